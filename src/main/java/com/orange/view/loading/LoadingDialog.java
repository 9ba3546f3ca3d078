/*
 * Shows one full-screen loading popup over an activity and tears it down, tracking it in the
 * static fields loadingDialog and qqWindow that every static method shares. showDialog first
 * queues hiddenDialog, then builds a LoadingDialog whose constructor creates a LoadingView and a
 * QqWindow from PopupWindowFactory, and shows that window. Any real close of the window stops the
 * view's animation timer and then calls the caller's OnDismissListener. hiddenDialog works on the
 * pair it captured when called and clears the statics only if they still point at that pair.
 */
package com.orange.view.loading;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.orange.core.utils.RunnableHandler;

public class LoadingDialog {

    /**
     * Rewritten by every constructor call; static methods copy it into a local first because a
     * queued hiddenDialog runnable may null it at any time.
     */
    private static PopupWindowFactory.QqWindow qqWindow;
    private static volatile LoadingDialog loadingDialog;
    private LoadingView loadingView;
    private LoadingDialog.OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Writing the static qqWindow here means constructing a LoadingDialog replaces the window that
     * all static methods act on.
     */
    public LoadingDialog(Activity activity) {
        loadingView = new LoadingView(activity);
        qqWindow = PopupWindowFactory.newInstance(activity, loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        qqWindow.setTouchOutsideDismissable(false);
        qqWindow.setOnCustomDismissListener(new PopupWindowFactory.QqWindow.QqWindowDismissListener() {
            @Override
            public void onRequestDismiss() {
                // Reached from QqWindow.dismiss on back key or touch; the close is forced only
                // when outside touch is enabled, otherwise QqWindow.dismiss decides for itself.
                if (qqWindow != null && qqWindow.isOutsideTouchable()) {
                    qqWindow.fourceDismiss();
                }
            }

            @Override
            public void onDismiss() {
                // Runs on every real close, including fourceDismiss, so the timer stops whichever
                // path closed the window.
                if (loadingView != null) {
                    loadingView.onDestroy();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public static void setTouchOutsideDismissable(boolean touchOutsideDismissable) {
        PopupWindowFactory.QqWindow window = qqWindow;
        if (window != null) {
            window.setTouchOutsideDismissable(touchOutsideDismissable);
        }
    }

    /**
     * 显示loading
     */
    public static void showDialog(Activity activity, OnDismissListener onDismissListener) {
        try {
            // Clears any previous dialog first; the clear runs through RunnableHandler and may run
            // after the new window is assigned below, so it closes only the window it was given.
            hiddenDialog();
            // The listener is set after construction, which works because the anonymous dismiss
            // listener reads the field only when the window closes.
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.onDismissListener = onDismissListener;
            if (activity instanceof FragmentActivity) {
                LoadingDialog.setTouchOutsideDismissable(false);
            } else {
                LoadingDialog.setTouchOutsideDismissable(false);
            }
            // This is the window the constructor on the line above just stored.
            qqWindow.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hiddenDialog() {
        final LoadingDialog dialog = loadingDialog;
        final PopupWindowFactory.QqWindow window = qqWindow;
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && window != null) {
                    try {
                        window.fourceDismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // These identity checks keep a newer dialog's references if showDialog replaced
                // them before this runnable ran.
                if (loadingDialog == dialog) {
                    loadingDialog = null;
                }
                if (qqWindow == window) {
                    qqWindow = null;
                }
            }
        });
    }

    /**
     * False when no window exists, including after hiddenDialog has cleared it.
     */
    public static boolean isShowing() {
        PopupWindowFactory.QqWindow window = qqWindow;
        return window != null && window.isShowing();
    }
}
