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

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int i, int i2) {
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = i;
        this.hyphenationFrequency = i2;
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(i).setHyphenationFrequency(i2).setTextDirection(textDirectionHeuristic).build();
    }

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

    @Override
    public final int hashCode() {
        return Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        StringBuilder stringBuilderAppend = new StringBuilder("textSize=");
        stringBuilderAppend.append(this.paint.getTextSize());
        sb.append(stringBuilderAppend.toString());
        StringBuilder stringBuilderAppend2 = new StringBuilder(", textScaleX=");
        stringBuilderAppend2.append(this.paint.getTextScaleX());
        sb.append(stringBuilderAppend2.toString());
        StringBuilder stringBuilderAppend3 = new StringBuilder(", textSkewX=");
        stringBuilderAppend3.append(this.paint.getTextSkewX());
        sb.append(stringBuilderAppend3.toString());
        StringBuilder stringBuilderAppend4 = new StringBuilder(", letterSpacing=");
        stringBuilderAppend4.append(this.paint.getLetterSpacing());
        sb.append(stringBuilderAppend4.toString());
        StringBuilder stringBuilderAppend5 = new StringBuilder(", elegantTextHeight=");
        stringBuilderAppend5.append(this.paint.isElegantTextHeight());
        sb.append(stringBuilderAppend5.toString());
        StringBuilder stringBuilderAppend6 = new StringBuilder(", textLocale=");
        stringBuilderAppend6.append(this.paint.getTextLocales());
        sb.append(stringBuilderAppend6.toString());
        StringBuilder stringBuilderAppend7 = new StringBuilder(", typeface=");
        stringBuilderAppend7.append(this.paint.getTypeface());
        sb.append(stringBuilderAppend7.toString());
        StringBuilder stringBuilderAppend8 = new StringBuilder(", variationSettings=");
        stringBuilderAppend8.append(this.paint.getFontVariationSettings());
        sb.append(stringBuilderAppend8.toString());
        StringBuilder stringBuilderAppend9 = new StringBuilder(", textDir=");
        stringBuilderAppend9.append(this.textDirection);
        sb.append(stringBuilderAppend9.toString());
        StringBuilder stringBuilderAppend10 = new StringBuilder(", breakStrategy=");
        stringBuilderAppend10.append(this.breakStrategy);
        sb.append(stringBuilderAppend10.toString());
        StringBuilder stringBuilderAppend11 = new StringBuilder(", hyphenationFrequency=");
        stringBuilderAppend11.append(this.hyphenationFrequency);
        sb.append(stringBuilderAppend11.toString());
        sb.append("}");
        return sb.toString();
    }

    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
