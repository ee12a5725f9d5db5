/*
 * Base implementation behind a WindowInsetsCompat holder, returning neutral values that subclasses
 * override. The consume methods return the holder unchanged, the inset getters return Insets.NONE,
 * the cutout is null and the setters do nothing. Equality and hashing go through the overridable
 * getters for roundness, consumed state, system insets, mandatory insets and cutout. Two instances
 * are therefore compared by what they report. CONSUMED is derived once by chaining the three
 * consume calls.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

import java.util.Objects;

public class InsetsCompat {
    /**
     * Built once at class load from empty insets for the running API level.
     */
    public static final WindowInsetsCompat CONSUMED;
    /**
     * The holder this implementation belongs to, which the base consume methods return.
     */
    public final WindowInsetsCompat insets;

    static {
        // Each step calls through mImpl of the previous result, in this order: cutout, then stable
        // insets, then system window insets.
        CONSUMED = new ApiBaseImpl().build().mImpl.consumeDisplayCutout().mImpl.consumeStableInsets().mImpl.consumeSystemWindowInsets();
    }

    public InsetsCompat(WindowInsetsCompat host) {
        this.insets = host;
    }

    /**
     * The base class returns its own holder from all three consume methods; subclasses override
     * these.
     */
    public WindowInsetsCompat consumeDisplayCutout() {
        return this.insets;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.insets;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.insets;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public void onApplyToView(View view) {
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        // Compares the same five values that hashCode uses, so equal objects hash alike; stable
        // insets play no part in either.
        return isRound() == insetsCompat.isRound() && isConsumed() == insetsCompat.isConsumed() && Objects.equals(getSystemInsets(), insetsCompat.getSystemInsets()) && Objects.equals(getMandatoryInsets(), insetsCompat.getMandatoryInsets()) && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public Insets getMandatoryInsets() {
        return Insets.NONE;
    }

    public Insets getSystemInsets() {
        return Insets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isRound(), isConsumed(), getSystemInsets(), getMandatoryInsets(), getDisplayCutout());
    }

    public boolean isRound() {
        return false;
    }

    public void setInsetsArray(Insets[] insetsArray) {
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void setStableInsets(Insets stableInsets) {
    }

    public void setVisibility(int type) {
    }
}
