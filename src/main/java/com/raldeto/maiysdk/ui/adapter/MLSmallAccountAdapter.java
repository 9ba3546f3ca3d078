/*
 * Binds a list of sub-account entries (SmallAccountInfo.ListBean) to rows and forwards taps on
 * each row to one of three caller-supplied listener interfaces. addData supplies the whole list.
 * removeItem and clearData trim it, and each first calls the matching BaseAdapter method and then
 * notifyDataSetChanged. getView recycles rows through Holder and chooses each row's label,
 * visibility and colours from the item's status, its last-login flag and the agent flag read from
 * DataUtil. Row callbacks are rebound on every getView call, so each listener reports the item the
 * row currently shows.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeto.maiysdk.bean.SmallAccountInfo;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.StringUtil;
import com.raldeto.maiysdk.util.OnNoDoubleClickListener;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MLSmallAccountAdapter extends BaseAdapter {
    /**
     * Fired from the ll_qh row. None of the three listeners is null-checked before use, so each
     * must be set before its row can be tapped.
     */
    private setOnItemClickListener mOnItemClickListener = null;
    private setOnItemClickListeners mOnItemClickListeners = null;
    private setOnItemClickListenera mOnItemClickListenera = null;
    /**
     * After addData this is the caller's own list, not a copy. getCount and getItem read it by
     * index.
     */
    private List<SmallAccountInfo.ListBean> mDatas=new ArrayList<>();
    private Context context;
    public MLSmallAccountAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickLitener(setOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public void setOnItemClickLiteners(setOnItemClickListeners mOnItemClickListeners) {
        this.mOnItemClickListeners = mOnItemClickListeners;
    }
    public void setOnItemClickLitenera(setOnItemClickListenera mOnItemClickListenera) {
        this.mOnItemClickListenera = mOnItemClickListenera;
    }

    @Override
    public void removeItem(int position) {
        // Removes index position from both the base adapter and mDatas. position must lie in
        // 0..getCount()-1, or List.remove throws IndexOutOfBoundsException.
        super.removeItem(position);
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after removeItem: once index 0 is removed,
        // the former index 1 reports id 0.
        return position;
    }
    /**
     * Replaces rather than appends. The passed list becomes mDatas, so later changes the caller
     * makes to it appear on the next redraw.
     */
    public void addData(List<SmallAccountInfo.ListBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // A row is inflated only when no recycled view is offered. Its Holder is stored as the
            // tag so the else branch can reuse the children already looked up.
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "ml_item_control_xhlist"), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // With an empty list the row is returned without any data bound.
        if (mDatas != null && mDatas.size() > 0) {
            final SmallAccountInfo.ListBean item = mDatas.get(position);
            holder.tv_xhName.setText(item.getAlias());
            // Status 1 rows split on isIsLastLogin. The last-login row shows ll_dqdl and hides the
            // switch action ll_qh, and every other status 1 row does the reverse.
            if (1 == item.getStatus()) {
                if (item.isIsLastLogin()) {
                    holder.tv_kh.setText("·当前登录");
                    holder.ll_dqdl.setVisibility(View.VISIBLE);
                    holder.ll_qh.setVisibility(View.GONE);
                    // The agent flag picks the highlight colour: 0 gives milu_orange, 1 gives
                    // ml_mine_blue, and any other value, for example 2 or -1, falls through to
                    // ml_mine_red.
                    if (DataUtil.getAgentFlag(mContext) == 0) {
                        holder.tv_kh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
                        holder.tv_xhName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
                    } else {
                        if (1==DataUtil.getAgentFlag(mContext)){//蓝色
                            holder.tv_kh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
                            holder.tv_xhName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
                        }else {
                            holder.tv_kh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
                            holder.tv_xhName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
                        }
                    }
                } else {
                    holder.ll_dqdl.setVisibility(View.GONE);
                    holder.ll_qh.setVisibility(View.VISIBLE);
                    holder.tv_xhName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_whitecolor")));
                }
            } else {
                // An account on sale cannot be switched to; the switch and colours a recycled row
                // last had are reset here.
                holder.tv_kh.setText("出售中");
                holder.ll_dqdl.setVisibility(View.VISIBLE);
                holder.ll_qh.setVisibility(View.GONE);
                holder.tv_kh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_whitecolor")));
                holder.tv_xhName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_whitecolor")));
            }

            // Empty content sets tv_qufu to GONE, so its space collapses instead of leaving a
            // blank line.
            if (!StringUtil.isEmpty(item.getContent())){
                holder.tv_qufu.setVisibility(View.VISIBLE);
                holder.tv_qufu.setText(item.getContent());
            }else {
                holder.tv_qufu.setVisibility(View.GONE);
            }

            // isIsDefault chooses between the ml_xh_xz and ml_nxh_xz drawables, which are set as
            // the background of img_xz.
            if (item.isIsDefault()){
                holder.img_xz.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext,"ml_xh_xz")));
            }else {
                holder.img_xz.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext,"ml_nxh_xz")));
            }

            // Listeners are replaced on every bind and capture the final item. A recycled row
            // therefore reports the entry it currently shows, not the one it was created for.
            holder.ll_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current default flag as is. The adapter itself never changes
                    // isIsDefault.
                    mOnItemClickListeners.onItemClick(item.getAltUsername(), item.isIsDefault());
                }
            });
            holder.ll_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListenera.onItemClick(item.getAltUsername(), item.getAlias());
                }
            });
            // Unlike the other two rows, this tap goes through OnNoDoubleClickListener, whose
            // onNoDoubleClick receives it.
            holder.ll_qh.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mOnItemClickListener.onItemClick(item.getAltUsername(), item.getAlias());
                }
            });


        }
        return convertView;
    }

    /**
     * Non-static, so initView can resolve ids through the adapter's context field.
     */
    class Holder {
        private TextView tv_xhName, tv_kh, tv_qufu;
        private ImageView img_xz;
        private LinearLayout ll_default, ll_qh, ll_bj, ll_dqdl;

        /**
         * Looks up each child by a resource name resolved at run time through ResourceUtil, so
         * these names must exist as ids in ml_item_control_xhlist.
         */
        void initView(View view) {

            tv_xhName = view.findViewById(ResourceUtil.getId(context, "tv_xhName"));
            tv_kh = view.findViewById(ResourceUtil.getId(context, "tv_kh"));
            tv_qufu = view.findViewById(ResourceUtil.getId(context, "tv_qufu"));
            img_xz = view.findViewById(ResourceUtil.getId(context, "img_xz"));

            ll_default = view.findViewById(ResourceUtil.getId(context, "ll_default"));
            ll_qh = view.findViewById(ResourceUtil.getId(context, "ll_qh"));
            ll_bj = view.findViewById(ResourceUtil.getId(context, "ll_bj"));
            ll_dqdl = view.findViewById(ResourceUtil.getId(context, "ll_dqdl"));

        }
    }

    /**
     * Receives the alternate username and the alias when ll_qh is tapped.
     */
    public interface setOnItemClickListener {
        void onItemClick(String altusername, String alias);
    }

    /**
     * Receives the alternate username and the item's current default flag when ll_default is
     * tapped.
     */
    public interface setOnItemClickListeners {
        void onItemClick(String altusername, boolean isDefault);
    }

    /**
     * Has the same shape as setOnItemClickListener but is fired from the ll_bj row.
     */
    public interface setOnItemClickListenera {
        void onItemClick(String altusername, String alias);
    }
}
