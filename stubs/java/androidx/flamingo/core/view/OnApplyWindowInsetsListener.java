/* Stand-in (stubs/) for the androidx library of that name, which no registry here serves: a thin wrapper over the framework. */
package androidx.flamingo.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
