/*
 * Checks each requested permission with ContextCompat and calls the callback at once when all are
 * held. Otherwise it registers a one-off RequestMultiplePermissions launcher under a string key
 * and launches it. When the result arrives, it calls the callback only if every permission is now
 * held. request builds the key from the permission list, so two requests for the same list share
 * one key.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Runs a callback once every permission asked for is granted: at once when it already is, else
 * after the user grants the system request.
 */
public final class PermissionUtils {

    public interface Callback {
        void onPermissionGranted();
    }

    private PermissionUtils() {
    }

    public static void request(Activity activity, String reason, Callback callback, String... permissions) {
        // For CAMERA and RECORD_AUDIO the key is
        // "PermissionUtils_android.permission.CAMERA,android.permission.RECORD_AUDIO".
        requestWithKey(activity, reason, "PermissionUtils_" + String.join(",", permissions), callback, permissions);
    }

    /** key names this request among the activity's result callbacks. */
    public static void requestWithKey(Context context, String reason, String key, Callback callback,
                                      String... permissions) {
        if (granted(context, permissions)) {
            callback.onPermissionGranted();
            return;
        }
        // This line is reached only when a permission is missing; the context must then be a
        // ComponentActivity, or this cast throws ClassCastException.
        ComponentActivity activity = (ComponentActivity) context;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Unregistering frees the key, so a later request under the same key can
                    // register again.
                    launcher[0].unregister();
                    // Checks the permissions again instead of reading result, so on a denial the
                    // callback is not called.
                    if (granted(context, permissions)) {
                        callback.onPermissionGranted();
                    }
                });
        launcher[0].launch(permissions);
    }

    /**
     * Returns true for an empty list, so a request naming no permissions calls back at once.
     */
    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
