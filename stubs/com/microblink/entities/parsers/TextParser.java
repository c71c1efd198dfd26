// Stand-in for the base of Microblink's field parsers (e-mail, IBAN, regex); the native core that
// reads the text is not served, so a result stays Empty.
package com.microblink.entities.parsers;

import com.microblink.entities.Entity;

public abstract class TextParser extends Parser<TextParser.Result> {
    protected TextParser() {
        super(0, new Result());
    }

    @Override
    public void consumeResultFrom(Entity other) {
    }

    public static final class Result extends Parser.Result {
        Result() {
            super(0);
        }

        @Override
        public Result clone() {
            return new Result();
        }
    }
}
