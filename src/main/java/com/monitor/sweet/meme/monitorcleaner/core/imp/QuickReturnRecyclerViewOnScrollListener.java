package com.monitor.sweet.meme.monitorcleaner.core.imp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Slides a bar out of the way while the list scrolls down and back while it scrolls up: a footer
 * moves down by up to its height, a header up by up to its height.
 */
public class QuickReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private final QuickReturnType mType;
    private final View mHeader;
    private final int mHeaderHeight;
    private final View mFooter;
    private final int mFooterHeight;
    private int mOffset = 0;

    public QuickReturnRecyclerViewOnScrollListener(QuickReturnType type, View header, int headerHeight, View footer, int footerHeight) {
        mType = type;
        mHeader = header;
        mHeaderHeight = headerHeight;
        mFooter = footer;
        mFooterHeight = footerHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mType == QuickReturnType.FOOTER) {
            mOffset = Math.max(0, Math.min(mFooterHeight, mOffset + dy));
            mFooter.setTranslationY(mOffset);
        } else {
            mOffset = Math.max(0, Math.min(mHeaderHeight, mOffset + dy));
            mHeader.setTranslationY(-mOffset);
        }
    }
}
