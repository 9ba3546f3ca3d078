/*
 * Creates a QqWindow, a PopupWindow subclass, around a given content view: non-focusable,
 * touchable, with a transparent background, and with the content view wired so the back key and
 * touches call dismiss. QqWindow sends dismiss through its custom listener's onRequestDismiss and
 * calls the platform dismiss only when the input method manager reports inactive. fourceDismiss
 * always closes and sets a flag that makes later showAtLocation calls do nothing, so each window
 * is shown once. show waits until the activity's decor view has a window token before showing
 * centred on it.
 */
package com.orange.view.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.orange.core.utils.RunnableHandler;

public class PopupWindowFactory {
    /**
     * Only newInstance reads this; the factory object is dropped once the window is returned.
     */
    private QqWindow qqWindow;

    public PopupWindowFactory(Context context, View view, int w, int h) {
        init(context, view, w, h);
    }

    public static QqWindow newInstance(Context context, View view, int w, int h) {
        PopupWindowFactory popupWindowFactory = new PopupWindowFactory(context, view, w, h);
        return popupWindowFactory.qqWindow;
    }

    private void init(final Context activity, final View view, int w, int h) {
        qqWindow = new QqWindow(activity, view, w, h, false);
        qqWindow.setTouchable(true);
        // A drawable with colour 0 is fully transparent.
        qqWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.setOnKeyListener((v, keyCode, event) -> {
            // The back key is consumed and routed into the overridden dismiss, not a direct close.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                qqWindow.dismiss();
                return true;
            }
            return false;
        });
        view.setOnTouchListener((v, event) -> {
            // Requires focusable, so after setTouchOutsideDismissable(false) touches return false
            // and the window is not dismissed by them.
            if (qqWindow != null && qqWindow.isShowing()
                    && qqWindow.isFocusable()) {
                qqWindow.dismiss();
                return true;
            }
            return false;
        });
    }

    public static class QqWindow extends PopupWindow {
        private final Context mContext;
        private QqWindowDismissListener onCustomDismissListener;
        /**
         * Set by fourceDismiss and never cleared, so a force-dismissed window refuses further
         * showAtLocation calls.
         */
        private boolean dismiss;

        public QqWindow(Context context, View contentView, int width, int height, boolean focu) {
            super(contentView, width, height, focu);
            mContext = context;
        }

        /**
         * 设置自定义的消失监听
         */
        public void setOnCustomDismissListener(QqWindow.QqWindowDismissListener listener) {
            onCustomDismissListener = listener;
            // Also registering with the platform makes onDismiss fire whenever the popup really
            // closes.
            super.setOnDismissListener(listener);
        }

        @Override
        public void dismiss() {
            if (onCustomDismissListener != null) {
                onCustomDismissListener.onRequestDismiss();
            }
            // The platform dismiss is called only when the input method manager reports inactive;
            // the custom onRequestDismiss above runs either way.
            if (!((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                super.dismiss();
            }
            update();
        }

        public void fourceDismiss() {
            try {
                dismiss = true;
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            // Skips showing when already visible or after a forced dismiss.
            if (!isShowing() && !dismiss) {
                super.showAtLocation(parent, gravity, x, y);
            }
        }

        @Override
        public void showAsDropDown(View anchor) {
            this.showAsDropDown(anchor, 0, 0);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
        }

        public void show(Activity activity) {
            if (activity == null) {
                return;
            }
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null token means the decor view is not attached yet; the same runnable is
                    // reposted every 20 ms until it is.
                    if (activity.getWindow().getDecorView().getWindowToken() == null) {
                        RunnableHandler.postDelayed(this, 20L);
                    } else {
                        QqWindow.this.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        }

        /**
         * Focusable and outside-touchable always change together; LoadingDialog's onRequestDismiss
         * reads isOutsideTouchable.
         */
        public void setTouchOutsideDismissable(boolean outsideDismissable) {
            setFocusable(outsideDismissable);
            setOutsideTouchable(outsideDismissable);
        }

        /**
         * Extends the platform dismiss listener so one object receives both the request and the
         * actual close.
         */
        public interface QqWindowDismissListener extends PopupWindow.OnDismissListener {
            void onRequestDismiss();
        }
    }
}
