/*
 * Draws the drawer's tabs as code-built rows of a 24 dp icon over a centred name. The tab at
 * selected shows its icon in the theme colour from DataUtil.getAgentFlag and orange text; the
 * others are grey. A tap selects nothing itself: it hands the position to the listener, whose
 * owner must call updata to move the highlight.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.MainNavBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.util.DisplayUtil;

import java.util.List;

/**
 * The drawer's tabs: icon over name, the selected one in the theme colour. A tap hands its
 * position to the listener.
 */
public class MLMainNavAdapter extends RecyclerView.Adapter<MLMainNavAdapter.Holder> {
    private final Context mContext;
    private final List<MainNavBean> beans;
    private final boolean vertical;
    private final OnCallBackListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any updata; an index outside the list
     * highlights none.
     */
    private int selected = 0;

    public MLMainNavAdapter(Context context, List<MainNavBean> beans, boolean vertical, int columns, OnCallBackListener listener) {
        this.mContext = context;
        this.beans = beans;
        this.vertical = vertical;
        this.listener = listener;
    }

    /** Marks that tab selected. */
    public void updata(int index) {
        selected = index;
        // Redraws every row, since both the old and the new tab change.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // 8 dp padding when vertical, else 4 dp; vertical changes nothing else.
        int pad = DisplayUtil.dip2px(vertical ? 8 : 4, mContext);
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(mContext);
        int size = DisplayUtil.dip2px(24, mContext);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new Holder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MainNavBean bean = beans.get(position);
        boolean on = position == selected;
        // The flag is read at every bind, so a newly saved theme shows on the next redraw; flag 1
        // picks blueIcon.
        holder.icon.setImageResource(on ? bean.getSelectedIcon(DataUtil.getAgentFlag(mContext)) : bean.getGrayIcon());
        holder.name.setText(bean.getName());
        holder.name.setTextColor(on ? Color.rgb(240, 132, 44) : Color.GRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, which holds because this adapter never changes
                // its list; it arrives as a boxed Integer.
                listener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
