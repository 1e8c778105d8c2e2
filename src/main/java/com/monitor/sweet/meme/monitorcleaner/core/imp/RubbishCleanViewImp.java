package com.monitor.sweet.meme.monitorcleaner.core.imp;

/**
 * The junk-clean screen as its presenter would see it. RubbishClean only declares a field of this
 * type; it has no members yet.
 */
public interface RubbishCleanViewImp {
}
