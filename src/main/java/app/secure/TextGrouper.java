/*
 * Cuts a string into chunks of step characters joined by hyphens, for example "abcdefg" with step
 * 3 gives "abc-def-g".
 */
package app.secure;

import java.util.Objects;

public class TextGrouper {

    public String groupWithSeparator(final String input, final char separator, final int step) {
        Objects.requireNonNull(input, "input == null");
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be greater than zero!");
        }

        final int len = input.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i = i + step) {
            // Math.min keeps the last chunk inside the string, so with "abcdefg" and step 3 the
            // third pass appends just "g".
            builder.append(input.substring(i, Math.min(i + step, len)));
            builder.append('-');
        }
        // Drops the hyphen added after the final chunk; for empty input the loop never runs,
        // nothing is deleted and an empty string is returned.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }
}
