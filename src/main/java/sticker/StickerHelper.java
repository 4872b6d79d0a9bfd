/*
 * Creates drawable and text stickers and adds them to a StickerView, using the view's own context
 * for resources.
 */
package sticker;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.zero.magicshow.stickers.DrawableSticker;
import com.zero.magicshow.stickers.StickerView;

/**
 * Adds image and text stickers to a StickerView.
 */
public final class StickerHelper {
    private StickerHelper() {
    }

    public static void addImageSticker(StickerView view, int drawableRes) {
        // ContextCompat.getDrawable resolves the resource against the view's context, including
        // its theme.
        view.addSticker(new DrawableSticker(ContextCompat.getDrawable(view.getContext(), drawableRes)));
    }

    /** alpha is the text's opacity, 0 to 255. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        view.addSticker(new TextSticker(view.getContext(), text, color, typeface, alpha));
    }
}
