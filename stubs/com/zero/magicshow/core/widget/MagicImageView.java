// Stand-in for the filter library's MagicImageView (not served here; the real one renders on a
// GL surface): an ImageView that shows its bitmap through the chosen filter's colour matrix and
// renders the filtered bitmap on request.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import filter.FilterType;

public class MagicImageView extends ImageView {
    private FilterType filterType = FilterType.NONE;
    private Bitmap source;
    private Bitmap bitmap;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A GL surface's z-order; an ImageView draws in the view tree, so there is nothing to order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    public void setFilter(FilterType type) {
        filterType = type;
        g();
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /** Shows the source bitmap through the current filter. */
    public void g() {
        setColorFilter(filterType == FilterType.NONE ? null : new ColorMatrixColorFilter(matrixOf(filterType)));
    }

    /** Renders the source bitmap through the current filter into getBitmap(). */
    public void h() {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrixOf(filterType)));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        bitmap = out;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private static ColorMatrix matrixOf(FilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case GRAY:
                m.setSaturation(0);
                break;
            case SEPIA:
                m.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case INVERT:
                m.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case WARM:
                m.setScale(1.2f, 1.0f, 0.8f, 1f);
                break;
            case COOL:
                m.setScale(0.8f, 1.0f, 1.2f, 1f);
                break;
            default:
                break;
        }
        return m;
    }
}
