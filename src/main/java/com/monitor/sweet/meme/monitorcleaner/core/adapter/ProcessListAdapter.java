/*
 * Adapts AppProcessInfo entries from a process scan to rows with an icon, label, memory and
 * checkbox. Each bind goes through the base first for click wiring and fade-in, then copies the
 * item's public fields into the row's views. Binding only reads the item: nothing here writes the
 * checkbox state back to it, so whoever holds the items keeps their checked flags.
 */
package com.monitor.sweet.meme.monitorcleaner.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseRecyclerViewAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.entry.AppProcessInfo;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;

import java.util.List;

/**
 * Rows of the memory-boost list: each process's icon, name, memory and check.
 */
public class ProcessListAdapter extends BaseRecyclerViewAdapter<AppProcessInfo> {

    public ProcessListAdapter(List<AppProcessInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_process_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder row = (ViewHolder) holder;
        AppProcessInfo item = list.get(position);
        // A process whose package was not found has no icon, so setting the drawable is skipped
        // for it.
        if (item.icon != null) {
            row.icon.setImageDrawable(item.icon);
        }
        row.name.setText(item.appName);
        // memory is in bytes (total PSS times 1024 when the scan fills it), so 20971520 shows as
        // "20.0 MB".
        row.memory.setText(StorageUtil.convertStorage(item.memory));
        // Every new AppProcessInfo starts with checked true, so rows come up ticked until an
        // item's flag is changed.
        row.isClean.setChecked(item.checked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView memory;
        CheckBox isClean;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.process_icon);
            name = itemView.findViewById(R.id.process_name);
            memory = itemView.findViewById(R.id.process_memory);
            isClean = itemView.findViewById(R.id.is_clean);
        }
    }
}
