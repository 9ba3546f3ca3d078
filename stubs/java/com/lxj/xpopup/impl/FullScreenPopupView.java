/*
 * Stand-in (stubs/) for XPopup's FullScreenPopupView, a library no registry here serves: a view
 * that fills the activity's window with its layout (getImplLayoutId), over the content, until
 * dismissed.
 */
package com.lxj.xpopup.impl;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class FullScreenPopupView extends FrameLayout {
    private boolean created;

    public FullScreenPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated and shown. */
    protected void onCreate() {
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /** Shows the popup over the activity's content. */
    public FullScreenPopupView show() {
        if (isShow()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
        // Added at once, with no animation, unlike XPopup.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        return this;
    }

    /**
     * Removed at once; XPopup animates first.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
