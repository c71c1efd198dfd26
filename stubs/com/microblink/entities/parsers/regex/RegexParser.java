// Stand-in for Microblink's regular-expression parser (native core not served). An invalid
// pattern is refused with an IllegalArgumentException.
package com.microblink.entities.parsers.regex;

import com.microblink.entities.parsers.TextParser;

import java.util.regex.Pattern;

public class RegexParser extends TextParser {
    private final Pattern pattern;

    public RegexParser(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public RegexParser clone() {
        return new RegexParser(pattern.pattern());
    }
}
