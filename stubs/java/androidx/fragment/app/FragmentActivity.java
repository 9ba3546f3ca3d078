/* Stand-in (stubs/) for the androidx class of that name, whose served library brings resources that Debian's aapt cannot compile: a thin wrapper over the framework. */
package androidx.fragment.app;

import android.app.Activity;

/**
 * Has no support fragment manager, unlike androidx.
 */
public class FragmentActivity extends Activity {
}
