package tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A new bitmap: background with top drawn over it, stretched to the background's size. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap top) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(top, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }
}
