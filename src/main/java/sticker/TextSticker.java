/*
 * A Sticker that draws one string with its own Paint. Its width and height are the measured text
 * bounds, recomputed by resizeText. The constructor sets size, typeface and colour before
 * measuring.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.zero.magicshow.stickers.Sticker;

/**
 * A line of text drawn in one colour and typeface; its size follows the measured text.
 */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int alpha;
    private int width;
    private int height;

    public TextSticker(Context context, String text, int color, Typeface typeface, int alpha) {
        this.text = text;
        this.alpha = alpha;
        // 32sp converted to pixels with the device's display metrics, so the text scales with the
        // user's font size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        paint.setTypeface(typeface);
        setTextColor(color);
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        // Must follow setColor, which overwrites alpha. The result scales the colour's alpha by
        // the sticker's: an opaque colour with alpha 128 gives 128, and a colour alpha of 128
        // gives 128 * 128 / 255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Measures the text again, after its typeface changed. */
    public void resizeText() {
        width = (int) Math.ceil(paint.measureText(text));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        height = (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The baseline sits at -ascent so the text's top touches y 0, matching the height measured
        // from ascent to descent.
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
