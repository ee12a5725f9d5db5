package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
    /**
     * Built once at class load from the builder for the running API level, checked newest first.
     */
    public static final WindowInsetsHolder CONSUMED;
    public final WindowInsetsHolder insets;

    static {
        CONSUMED = (Build.VERSION.SDK_INT >= 34 ? new Api34Impl()
                : Build.VERSION.SDK_INT >= 31 ? new Api31Impl()
                : Build.VERSION.SDK_INT >= 30 ? new Api30Impl()
                : Build.VERSION.SDK_INT >= 29 ? new Api29Impl()
                : new ApiBaseImpl()).build().impl.getInsets().impl.getInsetsIgnoringVisibility().impl.getStableInsets();
    }

    public InsetsCompat(WindowInsetsHolder host) {
        this.insets = host;
    }

    /**
     * The base class returns its own holder from all three getters; subclasses override these.
     */
    public WindowInsetsHolder getInsets() {
        return this.insets;
    }

    public WindowInsetsHolder getInsetsIgnoringVisibility() {
        return this.insets;
    }

    public WindowInsetsHolder getStableInsets() {
        return this.insets;
    }

    /**
     * All setters and onApplyToView do nothing in the base class.
     */
    public void onApplyToView(View view) {
    }

    /**
     * Null means no cutout; equals and hashCode handle it through Objects.
     */
    public DisplayCutout2 getDisplayCutout() {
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
        // Only round, consumed, system and mandatory insets and cutout are compared; hashCode uses
        // the same five, so equal objects hash alike.
        return isRound() == insetsCompat.isRound() && isConsumed() == insetsCompat.isConsumed() && Objects.equals(getSystemInsets(), insetsCompat.getSystemInsets()) && Objects.equals(getMandatoryInsets(), insetsCompat.getMandatoryInsets()) && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public InsetValues getMandatoryInsets() {
        return InsetValues.NONE;
    }

    public InsetValues getSystemInsets() {
        return InsetValues.NONE;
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

    public void setInsetsArray(InsetValues[] insetsArray) {
    }

    public void setRootInsets(WindowInsetsHolder rootInsets) {
    }

    public void setStableInsets(InsetValues stableInsets) {
    }

    public void setVisibility(int type) {
    }
}
