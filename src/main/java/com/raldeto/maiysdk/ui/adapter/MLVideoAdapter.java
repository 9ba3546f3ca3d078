/*
 * Shows video files in a RecyclerView, pairing each File with the thumbnail Bitmap at the same
 * index in a second list. onBindViewHolder fills a row with the file's name and last-modified
 * time, and loads the thumbnail through Glide when one exists. Taps and long presses go to one
 * OnCallBackListener as a VideoCallBackBean: type 0 for a click, 1 for a long press, plus the
 * bound position. updata swaps both lists together and redraws every row.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MLVideoAdapter  extends RecyclerView.Adapter<MLVideoAdapter.ViewHolder>{
    private List<File> mList=new ArrayList<>();
    private List<Bitmap> mListThumb=new ArrayList<>();
    private Context mContext;
    OnCallBackListener onCallBackListener;
    /**
     * Keeps the caller's lists by reference, replacing the empty lists from the field
     * initializers.
     */
    public MLVideoAdapter(Context context, List<File> list, List<Bitmap> listThumb, OnCallBackListener onCallBackListener){
        this.mList=list;
        this.mListThumb=listThumb;
        this.mContext=context;
        this.onCallBackListener=onCallBackListener;
    }
    /**
     * Inner non-static class, so each instance holds a reference to the adapter. Type 0 marks a
     * click and 1 a long press, as set in onBindViewHolder.
     */
    public class VideoCallBackBean{
        private int type;
        private int pos;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
        public  VideoCallBackBean(int type,int pos){
            this.type=type;
            this.pos=pos;
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the layout params resolve, but with attachToRoot false, because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(ResourceUtil.getLayoutId(mContext, "ml_item_video"), parent, false);
        return new ViewHolder(itemView, mContext);
    }

    /**
     * Replaces both lists together. notifyDataSetChanged rebinds every visible row, which also
     * refreshes the positions the click listeners captured.
     */
    public void updata(List<File> list, List<Bitmap> listThumb){
        this.mList=list;
        this.mListThumb=listThumb;
        notifyDataSetChanged();
    }

    /**
     * Static, so the context for id lookups is passed in. Its itemView field shadows
     * RecyclerView.ViewHolder.itemView and holds the child with id itemView, which is the click
     * target.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup itemView;
        ImageView img;
        TextView tv_name;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.itemView = itemView.findViewById(ResourceUtil.getId(context, "itemView"));
            this.img = itemView.findViewById(ResourceUtil.getId(context, "img"));
            this.tv_name = itemView.findViewById(ResourceUtil.getId(context, "tv_name"));
            this.tv_time = itemView.findViewById(ResourceUtil.getId(context, "tv_time"));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File bean = mList.get(position);
        // Thumbnails may lag behind files, so a row without a thumbnail shows none rather than the
        // image of the view it was recycled from.
        if(position< mListThumb.size()){
            Glide.with(mContext).load(mListThumb.get(position))
                    .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.img);
        }else{
            holder.img.setImageDrawable(null);
        }
        holder.tv_name.setText(bean.getName());
        // lastModified is in milliseconds since the epoch and is 0 when the file no longer exists.
        holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormat, bean.lastModified()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position from this bind: the third row reports 2 until it is bound
                // again.
                onCallBackListener.callBack(new VideoCallBackBean(0,position));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onCallBackListener.callBack(new VideoCallBackBean(1,position));
                // Returns true, so a long press is not also delivered as a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts files only. Thumbnails beyond mList.size() are never shown, and missing ones are
        // handled in onBindViewHolder.
        return mList.size();
    }
}
