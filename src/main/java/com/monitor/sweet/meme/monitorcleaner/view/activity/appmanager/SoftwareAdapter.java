/*
 * Adapts a list of AppInfo to a ListView, one item_software row per app. The adapter keeps the
 * caller's list itself, not a copy, and reads it on every call, so changes to that list show once
 * the list view redraws. getView reuses recycled rows through a ViewHolder kept in each row's tag
 * and fills the icon, name, version and size views from the app at that position.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;

import java.util.List;

/**
 * Rows of the app manager's list: each app's icon, name, version and size.
 */
public class SoftwareAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AppInfo> mList;

    public SoftwareAdapter(Context context, List<AppInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names the same app only while the list's order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its four views; a recycled row brings its
        // holder in the tag set below, which spares the findViewById calls.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row to itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_software, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.version = convertView.findViewById(R.id.app_version);
            holder.size = convertView.findViewById(R.id.app_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo info = mList.get(position);
        holder.icon.setImageDrawable(info.getAppIcon());
        holder.name.setText(info.getAppName());
        holder.version.setText(info.getVersion());
        // Size in bytes to text: 15 × 1024 × 1024 bytes shows as "15.0 MB", as StorageUtilTest
        // checks; a size not yet set shows as "0 B".
        holder.size.setText(StorageUtil.convertStorage(info.getPkgSize()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView version;
        TextView size;
    }
}
