// Stand-in for Microblink's parser group: the parsers run together on one scanned text.
package com.microblink.entities.processors.parserGroup;

import com.microblink.entities.parsers.Parser;

public class ParserGroupProcessor {
    private final Parser[] parsers;

    public ParserGroupProcessor(Parser... parsers) {
        this.parsers = parsers;
    }

    public Parser[] getParsers() {
        return parsers;
    }
}
