package com.raldeto.maiysdk.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** Places the landscape drawer panel, its side arrow and its guide image on one side. */
public class DealViewUtil {

    /** The panel against the right edge when right, else the left edge. */
    public static void setView(Context context, View panel, boolean right) {
        // The view's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        // The opposite rule is removed first, because a view aligned to both parent edges would
        // stretch between them.
        params.removeRule(right ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        panel.setLayoutParams(params);
    }

    /** The arrow on the panel's inner edge, pointing the way the panel can move. */
    public static void setViewArrow(Context context, View panel, View arrow, boolean right) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        // Example: right true drops RIGHT_OF and sets LEFT_OF the panel, so the arrow sits left of
        // a right-side panel.
        params.removeRule(right ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF);
        params.addRule(right ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, panel.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow.setLayoutParams(params);
    }

    /** The guide image on the side away from the panel. */
    public static void setTipsView(Context context, View tips, boolean right) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tips.getLayoutParams();
        // Mirrors setView: right puts the guide image on the left edge.
        params.removeRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(right ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        tips.setLayoutParams(params);
    }
}
