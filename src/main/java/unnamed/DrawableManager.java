/*
 * Builds, caches and tints drawables and tint lists through one lazily created shared instance.
 * getDrawable and getDrawableChecked first confirm once that vector drawables load. They then try
 * getCachedDrawable, fall back to Context.getDrawable, and pass the result through tintDrawable,
 * which asks getTintList and otherwise applies theme-colour filters chosen by resource id. Both
 * caches are keyed per Context in WeakHashMaps and hold sorted arrays in which a removed entry is
 * marked with BaseCallbackBase.DELETED instead of being shifted out. With tintHelper null, only
 * lists already stored by addTintList are applied and nothing is built.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.lorbevo.motomedialink.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.WeakHashMap;

public final class DrawableManager {
    /**
     * Created on the first getInstance call and reused afterwards; the synchronized getter keeps
     * two threads from creating two instances.
     */
    public static DrawableManager INSTANCE;
    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Shared by all callers of getPorterDuffColorFilter, so a repeated colour and mode pair reuses
     * one filter object.
     */
    public static final ColorFilterCache COLOR_FILTER_CACHE = new ColorFilterCache(6);
    /**
     * Per-context cache of drawable ConstantStates keyed by asset cookie and resource data. The
     * weak keys let a context's entries go once nothing else holds that context, and the values
     * are WeakReferences, so the states can be collected too.
     */
    public final WeakHashMap<Context, LongSparseMap> drawableCache = new WeakHashMap<>(0);
    /**
     * Per-context tint lists keyed by resource id; null until addTintList stores the first list.
     */
    public WeakHashMap<Context, IntObjectMap> tintLists;
    /**
     * Set once abc_vector_test has been confirmed to load as a platform VectorDrawable; reset when
     * that check fails, so the next call tries again.
     */
    public boolean vectorCheckDone;
    /**
     * When null, getCachedDrawable builds nothing, and tintDrawable applies only lists already
     * stored in tintLists.
     */
    public TintDelegate tintHelper;
    /**
     * Scratch value reused by getCachedDrawable for each resource lookup instead of allocating a
     * new one.
     */
    public TypedValue tmpTypedValue;

    public static synchronized DrawableManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DrawableManager();
        }
        return INSTANCE;
    }

    /**
     * Key example: colour 0 gives (31 + 0) * 31 = 961, plus the mode's hash code; on a miss a new
     * filter is created and stored under that key.
     */
    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        PorterDuffColorFilter porterDuffColorFilter;
        ColorFilterCache filterCache = COLOR_FILTER_CACHE;
        int filterHash = mode.hashCode() + ((31 + color) * 31);
        porterDuffColorFilter = (PorterDuffColorFilter) filterCache.get(filterHash);
        if (porterDuffColorFilter == null) {
            porterDuffColorFilter = new PorterDuffColorFilter(color, mode);
            filterCache.put(filterHash, porterDuffColorFilter);
        }
        return porterDuffColorFilter;
    }
    /**
     * Stores tintList for resId in the context's key array, keeping keys ascending so getTintList
     * can binary search them; an existing key has its value replaced.
     */
    public final void addTintList(Context context, int resId, ColorStateList tintList) {
        if (this.tintLists == null) {
            this.tintLists = new WeakHashMap<>();
        }
        IntObjectMap tintListsForContext = this.tintLists.get(context);
        if (tintListsForContext == null) {
            tintListsForContext = new IntObjectMap();
            this.tintLists.put(context, tintListsForContext);
        }
        // Fast path: an empty map, or a key above the current largest, is appended at the end with
        // no search or shift.
        if (tintListsForContext.size == 0 || resId > tintListsForContext.keys[tintListsForContext.size - 1]) {

            if (tintListsForContext.size >= tintListsForContext.keys.length) {
                // Growth example: size 4 gives 20, and k = 5 yields 32 - 12 = 20, which fits, so
                // the arrays grow to 20 / 4 = 5 slots; size 5 gives 24, first met by 64 - 12 = 52,
                // so 13 slots.
                int growSize = (tintListsForContext.size + 1) * 4;
                for (int k = 4; k < 32; k++) {
                    if (growSize <= (1 << k) - 12) {
                        growSize = (1 << k) - 12;
                        break;
                    }
                }
                int newSize = growSize / 4;
                tintListsForContext.keys = Arrays.copyOf(tintListsForContext.keys, newSize);
                tintListsForContext.values = Arrays.copyOf(tintListsForContext.values, newSize);
            }
            tintListsForContext.keys[tintListsForContext.size] = resId;
            tintListsForContext.values[tintListsForContext.size] = tintList;
            tintListsForContext.size++;
        } else {
            // A non-negative result is the slot that holds resId; a negative one is the bitwise
            // complement of the position where resId would be inserted.
            int index = ActionMapper.binarySearchInts(tintListsForContext.size, resId, tintListsForContext.keys);
            if (index >= 0) {
                tintListsForContext.values[index] = tintList;
                return;
            }
            int insertAt = ~index;
            // A DELETED slot at the insertion point is reused in place. Its neighbours stay below
            // and above resId, so the order holds without shifting and the size is unchanged.
            if (insertAt >= tintListsForContext.size || tintListsForContext.values[insertAt] != BaseCallbackBase.DELETED) {

                if (tintListsForContext.size >= tintListsForContext.keys.length) {
                    int growSize2 = (tintListsForContext.size + 1) * 4;
                    for (int k = 4; k < 32; k++) {
                        if (growSize2 <= (1 << k) - 12) {
                            growSize2 = (1 << k) - 12;
                            break;
                        }
                    }
                    int newSize2 = growSize2 / 4;
                    tintListsForContext.keys = Arrays.copyOf(tintListsForContext.keys, newSize2);
                    tintListsForContext.values = Arrays.copyOf(tintListsForContext.values, newSize2);
                }
                // Entries from insertAt onward move up one slot to open insertAt; when inserting
                // at the end there is nothing to move.
                if (tintListsForContext.size - insertAt != 0) {
                    int[] keys = tintListsForContext.keys;
                    ArrayUtils.copyInts(insertAt + 1, insertAt, tintListsForContext.size, keys, keys);
                    Object[] values = tintListsForContext.values;
                    ArrayUtils.copyObjects(values, values, insertAt + 1, insertAt, tintListsForContext.size);
                }
                tintListsForContext.keys[insertAt] = resId;
                tintListsForContext.values[insertAt] = tintList;
                tintListsForContext.size++;
            } else {
                tintListsForContext.keys[insertAt] = resId;
                tintListsForContext.values[insertAt] = tintList;
            }
        }
    }

    /**
     * Returns a fresh drawable from a cached ConstantState while one is still alive; otherwise
     * builds the few composite drawables it knows and caches their state. Returns null for other
     * ids, so the caller loads them itself.
     */
    public final Drawable getCachedDrawable(Context context, int resId) {
        Drawable vector = null;
        Drawable drawable = null;
        if (this.tmpTypedValue == null) {
            this.tmpTypedValue = new TypedValue();
        }
        TypedValue typedValue = this.tmpTypedValue;
        // Resolving references (the true flag) gives ids that point at the same final resource the
        // same cache key.
        context.getResources().getValue(resId, typedValue, true);
        // Key example: asset cookie 1 and data 0x10 give 0x1_0000_0010, so equal data under
        // different asset cookies stays apart.
        long drawableKey = ((long) typedValue.assetCookie << 32) | typedValue.data;
        // The map lookup and any DELETED marking happen under the instance lock, which the
        // synchronized getters also hold.
        synchronized (this) {
            LongSparseMap longSparseMap = this.drawableCache.get(context);
            if (longSparseMap != null) {
                int index = ActionMapper.binarySearchLongs(longSparseMap.keys, longSparseMap.size, drawableKey);
                Object val;
                // DELETED marks a removed entry and counts as a miss.
                if (index < 0 || (val = longSparseMap.values[index]) == BaseCallbackBase.DELETED) {
                    val = null;
                }
                WeakReference weakReference = (WeakReference) val;
                if (weakReference != null) {
                    Drawable.ConstantState constantState = (Drawable.ConstantState) weakReference.get();
                    if (constantState != null) {
                        // newDrawable gives each caller its own drawable that shares the cached
                        // state, built against this context's resources.
                        vector = constantState.newDrawable(context.getResources());
                    } else {
                        // The ConstantState was collected, so the entry is replaced by DELETED
                        // and the map flagged as garbage.
                        int staleIndex = ActionMapper.binarySearchLongs(longSparseMap.keys, longSparseMap.size, drawableKey);
                        if (staleIndex >= 0 && longSparseMap.values[staleIndex] != BaseCallbackBase.DELETED) {
                            longSparseMap.values[staleIndex] = BaseCallbackBase.DELETED;
                            longSparseMap.garbage = true;
                        }
                    }
                }
            }
        }
        if (vector != null) {
            return vector;
        }
        if (this.tintHelper != null) {
            // Only these four ids are built here, and only with tintHelper set; the three rating
            // bars differ just in the star dimension passed.
            if (resId != R.drawable.abc_cab_background_top_material) {
                if (resId != R.drawable.abc_ratingbar_material) {
                    if (resId != R.drawable.abc_ratingbar_indicator_material) {
                        if (resId == R.drawable.abc_ratingbar_small_material) {
                            drawable =  TintDelegate.createRatingDrawable(this, context, R.dimen.abc_star_small);
                        }
                    } else {
                        drawable = TintDelegate.createRatingDrawable(this, context, R.dimen.abc_star_medium);
                    }
                } else {
                    drawable = TintDelegate.createRatingDrawable(this, context, R.dimen.abc_star_big);
                }
            } else {
                // These nested getDrawable calls go through the full path, so each layer is itself
                // cached and tinted before the two are combined.
                Drawable drawable2 = getDrawable(context, R.drawable.abc_cab_background_internal_bg);
                Drawable drawable3 = getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha);
                drawable = new LayerDrawable(new Drawable[]{drawable2, drawable3});
            }
        }
        if (drawable != null) {
            // Copies the resource's configuration-change mask onto the new drawable before its
            // state is cached.
            drawable.setChangingConfigurations(typedValue.changingConfigurations);
            synchronized (this) {
                // A drawable without a ConstantState cannot be recreated later, so it is returned
                // uncached.
                Drawable.ConstantState constantState2 = drawable.getConstantState();
                if (constantState2 != null) {
                    LongSparseMap longSparseMap2 = this.drawableCache.get(context);
                    if (longSparseMap2 == null) {
                        longSparseMap2 = new LongSparseMap();
                        // initial capacity from the smallest ideal array size of at least 80 bytes
                        int shift = 4;
                        int capacity;
                        while (true) {
                            capacity = 80;
                            if (shift >= 32) {
                                break;
                            }
                            capacity = (1 << shift) - 12;
                            if (80 <= capacity) {
                                break;
                            }
                            shift++;
                        }
                        // With the loop above, shift 7 gives 116, the first value of at least 80,
                        // so the arrays start with 116 / 8 = 14 slots.
                        int initialSize = capacity / 8;
                        longSparseMap2.keys = new long[initialSize];
                        longSparseMap2.values = new Object[initialSize];
                        this.drawableCache.put(context, longSparseMap2);
                    }
                    // Only a weak reference is stored; once the state is collected, the next
                    // lookup finds null and marks the slot DELETED.
                    longSparseMap2.put(drawableKey, new WeakReference<>(constantState2));
                }
            }
            return drawable;
        }
        return drawable;
    }

    /**
     * The lock is reentrant, so the nested getDrawable calls made while building a drawable do not
     * block.
     */
    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawableChecked(context, resId);
    }

    public final synchronized Drawable getDrawableChecked(Context context, int resId) {
        // The flag is set before the nested getDrawable call, so that call skips this check
        // instead of recursing again.
        if (!this.vectorCheckDone) {
            this.vectorCheckDone = true;
            Drawable drawable = getDrawable(context, R.drawable.abc_vector_test);
            // Fails unless the test resource loads as the platform VectorDrawable class, compared
            // by class name.
            if (drawable == null || !"android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
                this.vectorCheckDone = false;
                // Clearing the flag first makes each later call repeat the check, and throw again
                // if the class still does not match.
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }
        Drawable drawable = getCachedDrawable(context, resId);
        if (drawable == null) {
            // Ids the cache cannot build fall back to the platform loader; those drawables are not
            // added to drawableCache.
            drawable = context.getDrawable(resId);
        }
        if (drawable != null) {
            drawable = tintDrawable(context, resId, drawable);
        }
        if (drawable != null) {
            DrawableStateHelper.applyDefaults(drawable);
        }
        return drawable;
    }

    /**
     * Checks the context's stored lists first, treating a DELETED slot as absent, then asks
     * tintHelper. Only non-null answers are stored, so ids without a list are asked for again on
     * every call.
     */
    public final synchronized ColorStateList getTintList(Context context, int resId) {
        WeakHashMap<Context, IntObjectMap> weakHashMap = this.tintLists;
        IntObjectMap tintListsForContext;
        ColorStateList colorStateList2;
        if (weakHashMap != null && (tintListsForContext = weakHashMap.get(context)) != null) {
            int index = ActionMapper.binarySearchInts(tintListsForContext.size, resId, tintListsForContext.keys);
            Object value;
            if (index < 0 || (value = tintListsForContext.values[index]) == BaseCallbackBase.DELETED) {
                value = null;
            }
            colorStateList2 = (ColorStateList) value;
        } else {
            colorStateList2 = null;
        }
        if (colorStateList2 == null) {
            TintDelegate tintDelegate = this.tintHelper;
            ColorStateList tintList = tintDelegate != null ? tintDelegate.getTintList(context, resId) : null;
            if (tintList != null) {
                addTintList(context, resId, tintList);
            }
            colorStateList2 = tintList;
        }
        return colorStateList2;
    }

    /**
     * Tries three ways in order and stops at the first that applies: a tint list from getTintList,
     * per-layer colour filters for the seek bar track and rating bars, then one filter chosen by
     * id set. Other ids return the drawable unchanged.
     */
    public final Drawable tintDrawable(Context context, int resId, Drawable drawable) {
        ColorStateList tintList = getTintList(context, resId);
        if (tintList != null) {
            // mutate keeps the tint off other drawables that share the same constant state.
            Drawable mutate = drawable.mutate();
            mutate.setTintList(tintList);
            PorterDuff.Mode mode = null;
            TintDelegate tintDelegate = this.tintHelper;
            // Only the switch thumb overrides the tint mode, to MULTIPLY; every other id keeps the
            // drawable's own mode.
            if (tintDelegate != null && resId == R.drawable.abc_switch_thumb_material) {
                mode = PorterDuff.Mode.MULTIPLY;
            }
            if (mode != null) {
                mutate.setTintMode(mode);
                return mutate;
            }
            return mutate;
        }
        TintDelegate tintDelegate2 = this.tintHelper;
        if (tintDelegate2 != null) {
            if (resId == R.drawable.abc_seekbar_track_material) {
                // The cast assumes these resources load as LayerDrawables; the three layers are
                // tinted by theme attribute through TintDelegate.applyTint.
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                Drawable backgroundLayer = layerDrawable.findDrawableByLayerId(android.R.id.background);
                int resolveColor = ThemeColors.resolveColor(context, R.attr.colorControlNormal);
                PorterDuff.Mode mode2 = TintDefaults.DEFAULT_MODE;
                TintDelegate.applyTint(backgroundLayer, resolveColor, mode2);
                TintDelegate.applyTint(layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.resolveColor(context, R.attr.colorControlNormal), mode2);
                TintDelegate.applyTint(layerDrawable.findDrawableByLayerId(android.R.id.progress), ThemeColors.resolveColor(context, R.attr.colorControlActivated), mode2);
                return drawable;
            } else if (resId == R.drawable.abc_ratingbar_material || resId == R.drawable.abc_ratingbar_indicator_material || resId == R.drawable.abc_ratingbar_small_material) {
                LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                Drawable backgroundLayer2 = layerDrawable2.findDrawableByLayerId(android.R.id.background);
                // For rating bars the background layer takes the disabled form of
                // colorControlNormal, while both progress layers use colorControlActivated.
                int resolveColor2 = ThemeColors.getDisabledColor(context, R.attr.colorControlNormal);
                PorterDuff.Mode mode3 = TintDefaults.DEFAULT_MODE;
                TintDelegate.applyTint(backgroundLayer2, resolveColor2, mode3);
                TintDelegate.applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.resolveColor(context, R.attr.colorControlActivated), mode3);
                TintDelegate.applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeColors.resolveColor(context, R.attr.colorControlActivated), mode3);
                return drawable;
            }
        }
        TintDelegate tintDelegate3 = this.tintHelper;
        if (tintDelegate3 != null) {
            PorterDuff.Mode tintMode = TintDefaults.DEFAULT_MODE;
            boolean shouldTint = true;
            int colorAttr;
            int alpha = -1;
            // Sets are checked in this order, so an id found in more than one set takes the first
            // match.
            if (TintDelegate.containsId(tintDelegate3.tintIds, resId)) {
                colorAttr = R.attr.colorControlNormal;
            } else if (TintDelegate.containsId(tintDelegate3.activatedIds, resId)) {
                colorAttr = R.attr.colorControlActivated;
            } else if (TintDelegate.containsId(tintDelegate3.backgroundIds, resId)) {
                colorAttr = android.R.attr.colorBackground;
                tintMode = PorterDuff.Mode.MULTIPLY;
            } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
                colorAttr = android.R.attr.colorForeground;
                // Math.round(40.8f) gives 41 on setAlpha's 0 to 255 scale.
                alpha = Math.round(40.8f);
            } else if (resId == R.drawable.abc_dialog_material_background) {
                colorAttr = android.R.attr.colorBackground;
            } else {
                colorAttr = 0;
                shouldTint = false;
            }
            if (shouldTint) {
                Drawable mutate2 = drawable.mutate();
                int resolveColor3 = ThemeColors.resolveColor(context, colorAttr);
                PorterDuffColorFilter porterDuffColorFilter;
                // The filter comes from the shared COLOR_FILTER_CACHE, so a repeated colour and
                // mode pair reuses one PorterDuffColorFilter.
                synchronized (TintDefaults.class) {
                    porterDuffColorFilter = getPorterDuffColorFilter(resolveColor3, tintMode);
                }
                mutate2.setColorFilter(porterDuffColorFilter);
                if (alpha != -1) {
                    mutate2.setAlpha(alpha);
                    return drawable;
                }
                return drawable;
            }
            return drawable;
        }
        return drawable;
    }
}
