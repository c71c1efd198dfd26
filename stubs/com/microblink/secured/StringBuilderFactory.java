// Stand-in for Microblink's string-builder helper: a builder that starts with the given text.
package com.microblink.secured;

public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
