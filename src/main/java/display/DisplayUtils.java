/*
 * Converts dp to whole pixels: 10 dp at density 2.75 rounds 27.5 to 28.
 */
package display;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
