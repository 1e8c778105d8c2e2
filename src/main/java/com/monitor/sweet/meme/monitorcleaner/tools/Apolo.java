package com.monitor.sweet.meme.monitorcleaner.tools;

/**
 * The app's hidden strings pass through d(). Their texts are not part of this source, so d()
 * returns its argument as it is.
 */
public class Apolo {
    public static String d(String s) {
        return s;
    }
}
