/*
 * Stores bookmarks as a single JSON array of SearchContent in the default shared preferences,
 * using Gson to convert in both directions. Each operation loads the whole list, changes it in
 * memory and writes all of it back, so every save replaces the previous list entirely.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.monitor.sweet.meme.monitorcleaner.MonitorApp;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper {
    public static final String BROWSE_BOOK_MARKS = "browse_book_marks";

    /**
     * Scans all stored entries in order, and returns false when nothing has been saved yet.
     */
    public static boolean isBookMark(String url) {
        ArrayList<SearchContent> searchContents = loadBookMarks();
        if (searchContents == null) {
            return false;
        }

        for (SearchContent searchContent : searchContents) {
            if (isSameUrl(url, searchContent)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses an exact string comparison, so URLs that differ only in letter case or a trailing slash
     * count as different.
     */
    private static boolean isSameUrl(String url, SearchContent searchContent) {
        if (searchContent.getUrl().equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null rather than an empty list when the key is missing or holds an empty string. The
     * callers here check for null before using the result.
     */
    public static ArrayList<SearchContent> loadBookMarks() {
        String json = PreferenceManager.getDefaultSharedPreferences(MonitorApp.getInstance()).getString(BROWSE_BOOK_MARKS, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<ArrayList<SearchContent>>() {
            }.getType());
        } else {
            return null;
        }
    }

    public static void saveBookMarks(List<SearchContent> searchContents) {
        Gson gson = new Gson();
        String json = gson.toJson(searchContents);
        // apply() writes to disk asynchronously, but later reads in the same process see the new
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(MonitorApp.getInstance()).edit().putString(BROWSE_BOOK_MARKS, json).apply();
    }

    /**
     * Removes only the first matching entry, and saves the list again even when no entry matched.
     */
    public static void removeBookmark(String url) {
        ArrayList<SearchContent> searchContents = loadBookMarks();
        if (searchContents == null) {
            return;
        }

        SearchContent searchContent = null;
        for (SearchContent content : searchContents) {
            if (isSameUrl(url, content)) {
                searchContent = content;
                break;
            }
        }
        searchContents.remove(searchContent);
        saveBookMarks(searchContents);
    }

    /**
     * Appends without checking isBookMark, so adding the same URL twice stores two entries, and
     * removeBookmark then takes them out one at a time.
     */
    public static void addBookmark(String title, String url, boolean isHotWord) {
        SearchContent searchContent = new SearchContent();
        searchContent.setTitle(title);
        searchContent.setUrl(url);
        searchContent.setIsHotWord(isHotWord);
        ArrayList<SearchContent> bookMarks = loadBookMarks();
        if (bookMarks == null) bookMarks = new ArrayList<>();
        bookMarks.add(searchContent);
        saveBookMarks(bookMarks);
    }
}
