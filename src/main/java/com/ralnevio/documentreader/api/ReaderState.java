/*
 * Holds globally shared static reader settings: an Options object, null until assigned, plus two
 * flags.
 */
package com.ralnevio.documentreader.api;

public abstract class ReaderState {
    public static class Options {
        public boolean enabled;
        public int count;
        public int timeout;
    }
    public static Options current;
    public static boolean optionOne;
    public static boolean optionTwo;
}
