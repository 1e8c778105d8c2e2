/*
 * Adapts CacheListItem entries to rows of the cache list layout. The base class owns the list and
 * context. This class inflates one row per holder, and on each bind it first lets the base attach
 * in-row click listeners and the fade-in, then fills in the icon, label and a readable size.
 */
package com.monitor.sweet.meme.monitorcleaner.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseRecyclerViewAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.entry.CacheListItem;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;

import java.util.List;

/**
 * Rows of the junk-clean list: each package's icon, name and cache size.
 */
public class CacheListAdapter extends BaseRecyclerViewAdapter<CacheListItem> {

    public CacheListAdapter(List<CacheListItem> list, Context context) {
        super(list, context);
    }

    /**
     * Passing the parent with attachToRoot false gives the row its layout params from the
     * RecyclerView, which adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cache_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keep the super call: it wires the registered in-view click listeners and starts this
        // row's alpha animation.
        super.onBindViewHolder(holder, position);
        ViewHolder row = (ViewHolder) holder;
        CacheListItem item = list.get(position);
        row.icon.setImageDrawable(item.getApplicationIcon());
        row.name.setText(item.getApplicationName());
        // Sizes show as e.g. "15.0 MB", and a size under 1024 bytes shows as its exact byte count.
        row.size.setText(StorageUtil.convertStorage(item.getCacheSize()));
    }

    /**
     * Holds the looked-up views so binding a recycled row skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cache_icon);
            name = itemView.findViewById(R.id.cache_name);
            size = itemView.findViewById(R.id.cache_size);
        }
    }
}
