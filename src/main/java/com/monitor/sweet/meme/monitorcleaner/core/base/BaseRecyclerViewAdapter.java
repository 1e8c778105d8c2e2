package com.monitor.sweet.meme.monitorcleaner.core.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

/**
 * RecyclerView adapter over a list of T. It passes clicks on chosen views of a row to a listener,
 * with the row's position and item, and fades rows in as they are bound. Subclasses create the
 * rows and call super.onBindViewHolder when they bind one.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> list;
    protected Context mContext;
    private SparseArray<onInternalClickListenerImpl<T>> mInViewClickListeners = new SparseArray<>();
    private int mDuration = 300;
    private boolean mFirstOnly = true;
    private int mLastPosition = -1;

    public BaseRecyclerViewAdapter(List<T> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        for (int i = 0; i < mInViewClickListeners.size(); i++) {
            final onInternalClickListenerImpl<T> listener = mInViewClickListeners.valueAt(i);
            View view = holder.itemView.findViewById(mInViewClickListeners.keyAt(i));
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        listener.OnClickListener(holder.itemView, v, current, list.get(current));
                    }
                }
            });
        }
        // With firstOnly, a row fades in only the first time its position is shown.
        if (!mFirstOnly || position > mLastPosition) {
            ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0f, 1f).setDuration(mDuration).start();
            mLastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnInViewClickListener(int viewId, onInternalClickListenerImpl<T> listener) {
        mInViewClickListeners.put(viewId, listener);
    }

    public void setFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void update(T item) {
        int position = list.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void remove(T item) {
        int position = list.indexOf(item);
        if (position >= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Listener for a click on a view inside a row. Callers extend it and override OnClickListener;
     * the base reacts to nothing.
     */
    public static class onInternalClickListenerImpl<T> {
        public void OnClickListener(View parentV, View v, Integer position, T values) {
        }
    }
}
