/*
 * A ListView subclass that adds no behaviour of its own: its layout-inflation constructor and its
 * setAdapter override both pass straight through to ListView.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AnimListView extends ListView{

    private static final String TAG = AnimListView.class.getSimpleName();
    private int count = 0;

    public AnimListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
