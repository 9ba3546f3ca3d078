/*
 * Shows a topic's questions as code-built rows, each a title with a ▶ or ▼ mark over its answer,
 * the answer shown only for an open row. The adapter never changes selected: a tap passes the
 * position to the listener, whose owner must update selected and call a notify method to open or
 * close rows.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.QuickServiceDetailsBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Quick-service questions; the selected one (at most one, in selected) shows its answer. */
public class MLServiceQuickServiceDetailsAdapter extends RecyclerView.Adapter<MLServiceQuickServiceDetailsAdapter.Holder> {
    /**
     * Public so the listener's owner can edit it; keys are row positions.
     */
    public final Map<Integer, Boolean> selected = new HashMap<>();
    private final Context mContext;
    private final List<QuickServiceDetailsBean.DataDTO> list;
    private final OnCallBackListener listener;

    public MLServiceQuickServiceDetailsAdapter(Context context, List<QuickServiceDetailsBean.DataDTO> list, OnCallBackListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        int pad = DisplayUtil.dip2px(6, mContext);
        item.setPadding(pad, pad, pad, pad);
        TextView question = new TextView(mContext);
        TextView answer = new TextView(mContext);
        answer.setTextColor(Color.DKGRAY);
        item.addView(question);
        item.addView(answer);
        return new Holder(item, question, answer);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        QuickServiceDetailsBean.DataDTO dto = list.get(position);
        // A row is open when its key is present at all, whatever the value, so a position mapped
        // to false still shows its answer; removing the key closes it.
        boolean open = selected.get(position) != null;
        holder.question.setText((open ? "▼ " : "▶ ") + dto.getTitle());
        holder.answer.setText(dto.getContent());
        // GONE, not INVISIBLE, so a closed row takes no space for the answer.
        holder.answer.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing binds.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        Holder(View itemView, TextView question, TextView answer) {
            super(itemView);
            this.question = question;
            this.answer = answer;
        }
    }
}
