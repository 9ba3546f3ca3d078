/*
 * Shows messages as code-built rows of title over grey time, unread ones prefixed and in black,
 * read ones grey. Rows accumulate: addData appends a page and clearData empties the list, for
 * example before reloading page one. A tap passes that row's bean to the listener set through
 * setOnItemClickLitener, if any.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/** The message list: title and time, unread ones marked; a tap hands the message on. */
public class MLMessageAdapter extends RecyclerView.Adapter<MLMessageAdapter.Holder> {
    private final Context mContext;
    /**
     * The adapter's own list, so callers' lists are copied in, not shared.
     */
    private final List<MLMessageInfo.ListBean> mList = new ArrayList<>();
    private setOnItemClickListener listener;

    public MLMessageAdapter(Context context) {
        this.mContext = context;
    }

    public interface setOnItemClickListener {
        void onItemClick(MLMessageInfo.ListBean bean);
    }

    public void setOnItemClickLitener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<MLMessageInfo.ListBean> list) {
        if (list != null) {
            // A null page adds nothing but still refreshes the list.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        int pad = DisplayUtil.dip2px(6, mContext);
        item.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(mContext);
        TextView time = new TextView(mContext);
        time.setTextColor(Color.GRAY);
        item.addView(title);
        item.addView(time);
        return new Holder(item, title, time);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // bean is final so the click handler keeps this row's message; each rebind of a reused
        // holder sets a new handler.
        final MLMessageInfo.ListBean bean = mList.get(position);
        // Only readTag exactly "0" counts as unread; null or any other value shows as read.
        boolean unread = "0".equals(bean.getReadTag());
        holder.title.setText((unread ? "[未读] " : "") + bean.getTitle());
        holder.title.setTextColor(unread ? Color.BLACK : Color.GRAY);
        holder.time.setText(bean.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView, TextView title, TextView time) {
            super(itemView);
            this.title = title;
            this.time = time;
        }
    }
}
