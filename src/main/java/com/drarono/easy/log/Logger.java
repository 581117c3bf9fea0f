/*
 * Writes messages to the Android log, either under one fixed default tag or under a tag the caller
 * picks. The static methods log at debug, info, warn or error level. tag, withTag and forTag each
 * build a new Tagged holder, and its methods log at debug level under the tag it was given.
 */
package com.drarono.easy.log;

import android.util.Log;

/**
 * Static logging over android.util.Log. tag/withTag/forTag give a logger with its own tag.
 */
public class Logger {

    /**
     * The tag used by every static method that takes no tag argument.
     */
    private static final String DEFAULT_TAG = "Logger";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    /**
     * A logger bound to one tag.
     */
    public static class Tagged {
        private final String tag;

        /**
         * Package-private, so code outside this package gets a Tagged only through the three
         * factory methods.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void log(Object msg) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
