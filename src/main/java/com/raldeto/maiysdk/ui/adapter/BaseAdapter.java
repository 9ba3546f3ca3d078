/*
 * Shared base for the SDK's list adapters, holding context, inflater and untyped rows; the full
 * name in extends avoids clashing with this class's own name.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/** A list adapter with its context, inflater and rows. */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater layoutInflater;
    protected final List<Object> mList = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; neither method refreshes the list, so callers must
        // call notifyDataSetChanged.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public void clearData() {
        mList.clear();
    }
}
