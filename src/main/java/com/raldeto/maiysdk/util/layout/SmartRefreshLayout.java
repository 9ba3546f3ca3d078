/*
 * Places two tappable TextView bars around the children inflated from XML, adding them in
 * onFinishInflate. Tapping the header clears the no-more-data state and calls the refresh
 * listener. Tapping the footer calls the load-more listener unless the list was marked complete.
 * Callers report back through finishLoadMore or finishLoadMoreWithNoMoreData, which change only
 * the footer text and the flag.
 */
package com.raldeto.maiysdk.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeto.maiysdk.util.layout.api.RefreshLayout;
import com.raldeto.maiysdk.util.layout.listener.OnLoadMoreListener;
import com.raldeto.maiysdk.util.layout.listener.OnRefreshListener;

/**
 * A plain refresh / load-more container around its list: a "刷新" header and a "加载更多"
 * footer that the player taps; the footer reads "没有更多了" once the list is complete.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set by finishLoadMoreWithNoMoreData and cleared only by a header tap, so footer taps are
     * ignored between those two events.
     */
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = bar(context, "刷新");
        footer = bar(context, "加载更多");
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the footer are reset before the listener runs, so a listener that
                // finds the list complete again can set the flag back within the same call.
                noMoreData = false;
                footer.setText("加载更多");
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed load the footer shows the retry text but the flag stays false, so
                // tapping the footer starts the load again.
                if (!noMoreData && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private static TextView bar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp, so the bars get thinner on denser screens.
        bar.setPadding(0, 8, 0, 8);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 puts the header above the children inflated from XML, and the footer is added
        // without an index, so it goes last. Adding them after inflation is what makes the bars
        // enclose those children.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        footer.setText(success ? "加载更多" : "加载失败，点击重试");
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        footer.setText("没有更多了");
        return this;
    }
}
