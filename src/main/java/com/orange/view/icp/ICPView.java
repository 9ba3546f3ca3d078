/*
 * Shows one line of configured filing text in the top-right corner of the game activity as an
 * overlay on its decor view. createICP reads the text from shared preferences and does nothing
 * when it is empty or an overlay already exists; destroyICP detaches and forgets the overlay, and
 * icpShowing reports whether one is held. The static view field is the only state and keeps at
 * most one overlay.
 */
package com.orange.view.icp;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.ContextUtil;

public class ICPView {
    private static RelativeLayout view;


    public static void createICP(){
        if (view != null) {
            return;
        }

        String icpCode = SharedPreferencesUtils.getString(SpNames.ICP_CODE);
        if (TextUtils.isEmpty(icpCode)) {
            return;
        }

        // The full-width container is attached before the text is added, so addView finds it set.
        view = new RelativeLayout(ContextUtil.getGameActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup decorView = (ViewGroup) ContextUtil.getGameActivity().getWindow().getDecorView();
        decorView.addView(view, layoutParams);

        addView(icpCode);
    }

    private static void addView(String icpCode){
        TextView textView = new TextView(ContextUtil.getGameActivity());
        textView.setText(icpCode);
        // Size is in raw pixels, 30px regardless of screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,30);

        // 优先使用开发者配置的颜色
        String icpColor = ResourceUtil.findStringByName(RNames.S_ICP_TXTCOLOR);
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(icpColor)) {
            try {
                // Adds opaque alpha to the parsed RGB: "#FF0000" parses to 0xFF0000, plus
                // 0xFF000000 gives opaque red 0xFFFF0000. Text that does not parse as hex,
                // including an eight-digit value above the int range, leaves the color black.
                color = Color.BLACK + Integer.parseInt(icpColor.replace("#", "").replace("0x", ""), 16);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        textView.setTextColor(color);
        
        int topMargin;
        int rightMargin;
        Integer orientation = ResourceUtil.findIntegerByName("activity_screen_orientation");
        // Landscape puts the text a tenth of the screen height from the top, 108px on a
        // 1080px-tall screen; other orientations use a twenty-fifth of the width, 43px on 1080px.
        // The right margin is half the top margin in both cases.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            topMargin = ScreenUtil.getInstance(ContextUtil.getGameActivity()).getScreenHeight() / 10;
            rightMargin = topMargin /2;
        }else{
            topMargin = ScreenUtil.getInstance(ContextUtil.getGameActivity()).getScreenWidth() / 25;
            rightMargin = topMargin /2;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;

        if (view != null) {
            view.addView(textView, layoutParams);
        }
    }

    /**
     * Removes the text, then detaches the container; createICP can build a fresh one afterward.
     */
    public static void destroyICP(){
        if (view != null) {
            view.removeAllViews();
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            view = null;
        }
    }

    public static boolean icpShowing(){
        return view != null;
    }



}
