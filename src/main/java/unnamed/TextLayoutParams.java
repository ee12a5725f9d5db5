/*
 * Value holder for the paint, direction heuristic, break strategy and hyphenation frequency used
 * for precomputed text layout, built either from its parts or from a PrecomputedText.Params.
 * Equality and hashing read attributes from the paint rather than comparing paint objects, so two
 * distinct paints with matching settings give equal instances.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build();
    }

    /**
     * Two instances are equal when break strategy, hyphenation frequency and direction (compared
     * by reference) match, and the paints agree on size, scale, skew, letter spacing, font
     * features, flags, elegant height, locales and typeface. A null typeface equals only null, and
     * other paint state such as colour is ignored. getTextLocales needs API 24.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        int i = textLayoutParams.breakStrategy;
        TextPaint textPaint = textLayoutParams.paint;
        return this.breakStrategy == i && this.hyphenationFrequency == textLayoutParams.hyphenationFrequency && this.paint.getTextSize() == textPaint.getTextSize() && this.paint.getTextScaleX() == textPaint.getTextScaleX() && this.paint.getTextSkewX() == textPaint.getTextSkewX() && this.paint.getLetterSpacing() == textPaint.getLetterSpacing() && TextUtils.equals(this.paint.getFontFeatureSettings(), textPaint.getFontFeatureSettings()) && this.paint.getFlags() == textPaint.getFlags() && this.paint.isElegantTextHeight() == textPaint.isElegantTextHeight() && this.paint.getTextLocales().equals(textPaint.getTextLocales()) && (this.paint.getTypeface() == null ? textPaint.getTypeface() == null : this.paint.getTypeface().equals(textPaint.getTypeface())) && this.textDirection == textLayoutParams.textDirection;
    }

    /**
     * Hashes the same attributes as equals except font feature settings, which equals checks but
     * the hash leaves out.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    /**
     * Prints font variation settings, which equals and hashCode ignore, and leaves out font
     * features and flags; getFontVariationSettings needs API 26.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=").append(this.paint.getTextSize());
        sb.append(", textScaleX=").append(this.paint.getTextScaleX());
        sb.append(", textSkewX=").append(this.paint.getTextSkewX());
        sb.append(", letterSpacing=").append(this.paint.getLetterSpacing());
        sb.append(", elegantTextHeight=").append(this.paint.isElegantTextHeight());
        sb.append(", textLocale=").append(this.paint.getTextLocales());
        sb.append(", typeface=").append(this.paint.getTypeface());
        sb.append(", variationSettings=").append(this.paint.getFontVariationSettings());
        sb.append(", textDir=").append(this.textDirection);
        sb.append(", breakStrategy=").append(this.breakStrategy);
        sb.append(", hyphenationFrequency=").append(this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Takes the four values straight from an existing PrecomputedText.Params and stores the paint
     * reference it returns, with no copy made here.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
