package com.raldeto.maiysdk.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;

/** The SDK's sign-in screen, which hosts its help pages (type 0). */
public class MLLoginActivity extends Activity {

    /** Closes the page on top; with none left, the screen closes. */
    public void removeLastFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // Pops asynchronously, so the page is still there when this returns. With an empty
            // stack, the whole screen closes.
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
