package com.monitor.sweet.meme.monitorcleaner.core.imp;

/**
 * Which bar QuickReturnRecyclerViewOnScrollListener moves.
 */
public enum QuickReturnType {
    HEADER,
    FOOTER
}
