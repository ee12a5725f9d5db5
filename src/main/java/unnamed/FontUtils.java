/*
 * Static wrappers over the platform text APIs: copy a Font into a new Builder, take the font of
 * the first shaped glyph, and shape one space with a Paint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;

public abstract class FontUtils {
    public static Font.Builder newFontBuilder(Font previousInstanceFont) {
        return new Font.Builder(previousInstanceFont);
    }

    public static Font getGlyphsFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Shapes the range 0 to 1 of the one-character string, left to right, starting at origin
        // 0,0.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }
}
