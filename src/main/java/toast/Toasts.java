/*
 * Shows short toasts through the application's context, which App.onCreate must have stored first.
 */
package toast;

import android.widget.Toast;

import com.zenreria.zdzq.App;

public final class Toasts {
    private Toasts() {
    }

    public static void showShortToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
