package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark;

/**
 * A saved bookmark: its title, its URL, and whether it came from a hot word. Gson stores a list of
 * them.
 */
public class SearchContent {
    private String title;
    private String url;
    private boolean isHotWord;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsHotWord(boolean isHotWord) {
        this.isHotWord = isHotWord;
    }
}
