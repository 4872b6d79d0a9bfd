/*
 * Draws a horizontal gradient across its full size and reports touched colours to one listener.
 * colorAt works out a touched colour by interpolating the same stops the gradient is drawn with,
 * not by reading pixels. onDraw builds the shader lazily, and it is dropped whenever the stops or
 * the size change.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar, a hue rainbow unless setColors gives other stops. A touch picks the
 * colour under the finger.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs at least two stops, because both the gradient and colorAt's last-pair index assume it.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        paint.setShader(null);
        invalidate();
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    /** The bar's colour at x: the gradient between the two stops around it. */
    private int colorAt(float x) {
        // Maps x to a position along the stops. With width 600 and the default seven stops, x 300
        // gives 0.5 * 6 = 3.0, the cyan stop.
        float f = Math.max(0f, Math.min(1f, x / getWidth())) * (colors.length - 1);
        // Caps the pair index so the right edge still interpolates: x 600 gives f 6.0, i 5 and t
        // 1.0, which yields the final red stop.
        int i = Math.min((int) f, colors.length - 2);
        float t = f - i;
        int from = colors[i];
        int to = colors[i + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), t), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() == null) {
            // Built here rather than in the constructor because getWidth is only known after
            // layout.
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views when nobody listens.
        if (listener == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        // Called for every event of the gesture, down and up included, so the listener also sees
        // the colour where the finger lifts.
        listener.onColorChanged(this, colorAt(event.getX()));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
