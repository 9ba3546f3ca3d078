/* Stand-in (stubs/) for the androidx library of that name, which no registry here serves: a thin wrapper over the framework. */
package androidx.flamingo.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
