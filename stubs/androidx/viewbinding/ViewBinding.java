// Stand-in for androidx.viewbinding's ViewBinding (the library is not served here): the type
// every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
