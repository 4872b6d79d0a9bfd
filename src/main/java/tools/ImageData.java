package tools;

import android.graphics.Bitmap;

/**
 * The editor's bitmaps shared between screens: the background being edited, and the merged
 * result handed to the save screen.
 */
public final class ImageData {
    public static Bitmap bitmap;
    public static Bitmap resultBitmap;

    private ImageData() {
    }
}
