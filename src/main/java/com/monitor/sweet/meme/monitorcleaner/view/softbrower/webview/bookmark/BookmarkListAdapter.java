/*
 * Lists bookmarks by title. Tapping a row opens a dialog that shows the title and URL, with a
 * visit action and a delete action. The adapter keeps its own list, loaded once in the
 * constructor. Both actions change that list, write it back through BookmarkHelper and then rebind
 * every row.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.BrowserWebActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListAdapter extends RecyclerView.Adapter {
    /**
     * Never null after construction, since an empty list is used when nothing is stored.
     */
    List<SearchContent> searchContents;

    public BookmarkListAdapter() {
        searchContents = BookmarkHelper.loadBookMarks();
        if (searchContents == null) {
            searchContents = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_bookmark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder bookmarkHolder = (Holder) holder;
        bookmarkHolder.title.setText(searchContents.get(position).getTitle());
        bookmarkHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder rather than the position, so the dialog reads
                // getAdapterPosition when it runs. That position follows any inserts and removals
                // made since the row was bound.
                showItemSettingDialog(bookmarkHolder);
            }
        });
    }

    private void showItemSettingDialog(Holder holder) {
        // Built with the row's context, so the dialog belongs to the screen that shows the list.
        final Dialog dialog = new Dialog(holder.itemView.getContext());
        View rootView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.browse_bookmark_item_setting_layout, null);
        final TextView title = rootView.findViewById(R.id.browse_bookmark_setting_title);
        title.setText(searchContents.get(holder.getAdapterPosition()).getTitle());
        final TextView url = rootView.findViewById(R.id.browse_bookmark_setting_url);
        url.setText(searchContents.get(holder.getAdapterPosition()).getUrl());
        rootView.findViewById(R.id.browse_bookmark_setting_visit).requestFocus();
        // 访问事件
        rootView.findViewById(R.id.browse_bookmark_setting_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addLinks returns false when the text contains no web URL pattern. In that case
                // the error is shown and nothing is saved. On success it also turns the text into
                // a clickable link.
                if (!Linkify.addLinks(url, Linkify.WEB_URLS)) {
                    try {
                        url.setError("invalid url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Reads the title and URL back from the dialog views and stores them before
                // visiting, so the saved entry matches the page that is opened.
                searchContents.get(holder.getAdapterPosition()).setTitle(title.getText().toString());
                searchContents.get(holder.getAdapterPosition()).setUrl(url.getText().toString());
                BookmarkHelper.saveBookMarks(searchContents);
                notifyDataSetChanged();
                BrowserWebActivity.visit(v.getContext(), url.getText().toString());
            }
        });

        // 删除事件
        rootView.findViewById(R.id.browse_bookmark_setting_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by position rather than by URL, so only the tapped entry is removed even
                // when its URL appears more than once.
                searchContents.remove(holder.getAdapterPosition());
                BookmarkHelper.saveBookMarks(searchContents);
                // notifyDataSetChanged rebinds every row, since the exact removal position is not
                // reported to the adapter.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setContentView(rootView);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return searchContents.size();
    }

    /**
     * Holds only the title view. The click handler is attached again on each bind in
     * onBindViewHolder.
     */
    private class Holder extends RecyclerView.ViewHolder {
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.browse_bookmark_title);
        }
    }
}
