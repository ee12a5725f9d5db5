/*
 * Bundles many small jobs into one Runnable so they can be posted to handlers and executors. run()
 * switches on kind and casts target to the type that branch expects, so a kind paired with the
 * wrong target fails with ClassCastException. The jobs cover local broadcasts, view and menu
 * updates, keyboard display, emoji font loading, saved-state restore, listener fan-out, cover and
 * location updates, queued service actions and lifecycle events. Each branch reads or writes its
 * target's fields directly, so it shares state with the code that built the task.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import android.widget.AdapterView;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class RunnableTask implements Runnable {
    /**
     * Kinds 0 to 15 each have a branch; any other value takes the default branch.
     */
    public final int kind;
    /**
     * Read only in run(); its runtime type must match what the chosen branch casts to.
     */
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        AccessibilityService361 accessibilityService;
        switch (kind) {
            // Sends a local broadcast announcing that the accessibility service owning the
            // receiver is running; a failure is logged by that service instead of escaping run().
            case 0 -> {
                accessibilityService = (AccessibilityService361) ((MotoMediaReceiver) target).owner;
                try {
                    LocalBroadcastManager.getInstance(accessibilityService).sendBroadcast(new Intent("com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_ALIVE"));
                } catch (Throwable th) {
                    accessibilityService.logError("onReceive.ACCESIBILITY_SERVICE_CHECK", th);
                }
            }
            // -1 is AdapterView's invalid position, so no item stays selected.
            case 1 ->
                    ((AdapterView) target).setSelection(-1);
            case 2 ->
                    ((FragmentActivity) target).invalidateOptionsMenu();
            // Runs the scheduler's pending task once; the field is cleared only after the run, so
            // a task that throws stays pending.
            case 3 -> {
                DrawScheduler scheduler = (DrawScheduler) target;
                Runnable runnable = scheduler.pendingTask;
                if (runnable != null) {
                    runnable.run();
                    scheduler.pendingTask = null;
                }
            }
            case 4 ->
                    DeferredAction.execute((DeferredAction) target);
            case 5 -> {
                TextInputScreen dialog = (TextInputScreen) target;
                // Only an attached fragment with an edit text may ask for the keyboard, since
                // requireContext throws when the fragment is detached.
                if (dialog.isAdded() && dialog.editText != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(dialog.editText, InputMethodManager.SHOW_FORCED);
                    }
                }
            }
            case 6 -> {
                FontProviderState em = (FontProviderState) target;
                // With no callback there is nobody to report to, so the font fetch is skipped.
                synchronized (em.lock) {
                    if (em.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontResult = em.retrieveFontInfo();
                    int resultCode = fontResult.getResultCode();
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (em.lock) {
                        }
                    }
                    // Any code but RESULT_CODE_OK goes to the catch below and ends in onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repository;
                    try {
                        // Each Trace.beginSection is closed in a finally block, so the nested
                        // sections stay balanced when any step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontLoaderHelper helper = em.helper;
                        Context context = em.context;
                        helper.getClass();
                        FontsContractCompat.FontInfo[] fonts = new FontsContractCompat.FontInfo[]{fontResult};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface createFromFontInfo;
                        try {
                            // Builds the typeface from the single fetched font, with no
                            // cancellation signal and style 0.
                            createFromFontInfo = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The font file is also memory-mapped; MetadataRepo.create needs both the
                        // typeface and this buffer, so a missing one is treated as a failure.
                        ByteBuffer byteBuffer = TypefaceCompatUtil.mmap(em.context, null, fontResult.getUri());
                        if (byteBuffer == null || createFromFontInfo == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repository = MetadataRepo.create(createFromFontInfo, byteBuffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is fetched again under the lock rather than reused from the
                    // first check; cleanUp runs on both the success and the failure path.
                    synchronized (em.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback loadCallback = em.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(repository);
                        }
                    }
                    em.cleanUp();
                } catch (Throwable th) {
                    synchronized (em.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback failCallback = em.callback;
                        if (failCallback != null) {
                            failCallback.onFailed(th);
                        }
                    }
                    em.cleanUp();
                }
            }
            case 7 -> {
                // Restores the saved-state controller from the fragment's bundle; this must happen
                // before the lifecycle reaches STARTED and only once, otherwise
                // IllegalStateReporter throws.
                ScreenFragment sf = (ScreenFragment) target;
                SavedStateOwner registryOwner = sf.savedStateOwner;
                Bundle bundle = sf.savedState;
                SavedStateController stateController = registryOwner.controller;
                LifecycleOwner lifecycle = stateController.lifecycleOwner;
                if (!stateController.attached) {
                    stateController.performAttach();
                }
                if (lifecycle.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
                    if (!stateController.restored) {
                        // A null bundle or one without the registry key leaves restoredState null;
                        // the fragment's bundle is then dropped so it is not applied again.
                        stateController.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                        stateController.restored = true;
                        sf.savedState = null;
                    } else {
                        IllegalStateReporter.throwIllegalState("SavedStateRegistry was already restored.");
                    }
                } else {
                    IllegalStateReporter.throwIllegalState("performRestore cannot be called when owner is " + lifecycle.getLifecycle().getCurrentState());
                }
            }
            case 8 -> {
                // Runs every listener in list order on the calling thread.
                ListenerHost host = (ListenerHost) target;
                Iterator iterator = host.listeners.iterator();
                while (iterator.hasNext()) {
                    ((Runnable) iterator.next()).run();
                }
                return;
            }
            case 9 -> {
                AlbumArtTask task = (AlbumArtTask) target;
                MainActivity activity = task.activity;
                // Cancels the pending cover timeout before showing the result.
                activity.handler.removeCallbacks(activity.coverTimeout);
                NowPlayingFragment nowPlaying = activity.screenProvider.getNowPlayingFragment();
                Bitmap cover = task.cover;
                // A null cover falls back to the no-cover drawable, converted to a Bitmap.
                if (cover == null) {
                    Drawable placeholder = activity.getDrawable(R.drawable.no_cover_200dp);
                    cover = SupportBase.toBitmap(placeholder);
                }
                nowPlaying.setCover(cover);
            }
            case 10 -> {
                CityLookupTask lookup = (CityLookupTask) target;
                MainActivity activity = (MainActivity) lookup.activity;
                Handler handler = activity.handler;
                try {
                    String city = lookup.city;
                    // A null result clears both texts and hides the panel.
                    if (city == null) {
                        activity.locationText.setText("");
                        activity.distanceText.setText("");
                        activity.locationPanel.setVisibility(View.GONE);
                    } else {
                        activity.locationText.setText(city);
                        // Positive altitudes show as metres, e.g. 120 gives "120 m"; zero or a
                        // negative value hides both the distance text and its icon.
                        if (lookup.altitude > 0) {
                            activity.distanceText.setText(lookup.altitude + " m");
                            activity.distanceText.setVisibility(View.VISIBLE);
                            activity.distanceIcon.setVisibility(View.VISIBLE);
                        } else {
                            activity.distanceText.setText("");
                            activity.distanceText.setVisibility(View.GONE);
                            activity.distanceIcon.setVisibility(View.GONE);
                        }
                        activity.locationPanel.setVisibility(View.VISIBLE);
                    }
                    DelayedMainTask refreshTask = activity.locationRefresh;
                    // Removing before posting keeps a single pending refresh, and 180000 ms puts
                    // the next one three minutes out. An exception skips this step, so no further
                    // refresh is scheduled.
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 180000L);
                    return;
                } catch (Exception e) {
                    activity.locationPanel.setVisibility(View.GONE);
                    Log.e(activity.logTag, "onPostExecute", e);
                    return;
                }
            }
            case 11 ->
                    ((VolumeFragment) target).getHostActivity().popOrMinimize();
            case 12 -> {
                CallbackHolder aidlMapCallback = (CallbackHolder) target;
                // Tells the user in a long toast that the map service is not available.
                Toast.makeText(aidlMapCallback.context, "OsmAnd service is not available", Toast.LENGTH_LONG).show();
                aidlMapCallback.listener.getClass();
            }
            case 13 -> {
                CallbackHolder aidlServiceHelper = ((OsmAndCallbackStub) target).callback;
                // Only a service that is not released and is available gets marked initialized and
                // has its queue drained.
                if (!aidlServiceHelper.released && aidlServiceHelper.isAvailable()) {
                    aidlServiceHelper.initialized = true;
                    DebugLog.log("pk" + ": OsmAnd application initialized");
                    ArrayList pending = aidlServiceHelper.pendingActions;
                    if (aidlServiceHelper.initialized && aidlServiceHelper.isAvailable() && !pending.isEmpty()) {
                        // The queue is copied and cleared before any action runs, so actions added
                        // during the loop go into the emptied list instead of the copy being
                        // iterated.
                        ArrayList queued = new ArrayList(pending);
                        pending.clear();
                        int size = queued.size();
                        for (int index = 0; index < size; index++) {
                            PendingTask pendingTask = (PendingTask) queued.get(index);
                            // Each action's timeout is cancelled before the action runs; a
                            // RuntimeException is logged and the loop goes on, while other
                            // Throwables escape run().
                            aidlServiceHelper.handler.removeCallbacks(pendingTask.timeout);
                            try {
                                pendingTask.action.run();
                            } catch (RuntimeException e) {
                                DebugLog.log("pk" + ": Error executing queued OsmAnd AIDL action: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                            }
                        }
                    }
                }
            }
            case 14 -> {
                PhoneCallFragment fragment = (PhoneCallFragment) target;
                int viewWidth = fragment.contactPhotoView.getWidth();
                if (viewWidth > 0) {
                    // Padding is a fifth of the width on every side, e.g. 300 px gives 60 px; a
                    // zero width, as before layout, leaves the padding unchanged.
                    int paddingSize = (int) (viewWidth * 0.2f);
                    fragment.contactPhotoView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                }
            }
            case 15 -> {
                AppLifecycleTracker owner = (AppLifecycleTracker) target;
                LifecycleRegistry registry = owner.lifecycleRegistry;
                int resumed = owner.resumedActivities;
                // With no resumed activity, ON_PAUSE is sent and pendingResume set; ON_STOP
                // follows only when no activity is started and pendingResume is set, so stop is
                // sent only once a pause has been flagged.
                if (resumed == 0) {
                    owner.pendingResume = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                int started = owner.startedActivities;
                if (started == 0 && owner.pendingResume) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.pendingStop = true;
                }
            }
            default -> {
                // Every other kind expects an ActionHandler whose target is a SideSheetBehavior.
                SideSheetBehavior behavior = (SideSheetBehavior) ((ActionHandler) target).target;
                int state = behavior.l;
                if (state == 2 && state != 0) {
                    behavior.l = 0;
                }
            }
        }
    }
}
