/*
 * Shows the saved bookmarks in a vertical list below a toolbar that serves as the action bar.
 * BookmarkListAdapter does all the loading and editing of the data.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.CustomBaseActivity;

public class BookmarkListActivity extends CustomBaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        setSupportActionBar(findViewById(R.id.browse_bookmark_toolbar));
        recyclerView = findViewById(R.id.browse_bookmark_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads the stored list once when it is created, so bookmarks added elsewhere
        // appear only after this screen is created again.
        recyclerView.setAdapter(new BookmarkListAdapter());
    }
}
