/*
 * Movement method that turns touches on a TextView's ClickableSpans into clicks and gives them a
 * shared lazily created instance. On down the link's text range is selected, on up the span's
 * onClick runs and the selection is cleared, and on move the selection is cleared. On each of the
 * three, a fully transparent background span is laid over the link. Only touches landing on a link
 * return true, so other touches are left unhandled.
 */
package com.orange.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LyLinkMovementMethod extends LinkMovementMethod {

    private static LinkMovementMethod sInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new LyLinkMovementMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. For example, x = 50 with 10 px left
            // padding and scrollX = 20 gives 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at the offset finds spans that cover it. When several overlap, only
            // the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    // BackgroundColorSpan的第一个参数 是颜色，设为 完全透明
                    buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    buffer.setSpan(new BackgroundColorSpan(0x00000000), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                }

                return true;
            }
        }
        // Cancel and other actions, and touches that miss every link, return false without
        // reaching LinkMovementMethod's own handling.
        return false;
    }
}
