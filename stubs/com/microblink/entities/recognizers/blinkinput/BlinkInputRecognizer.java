// Stand-in for Microblink's field-by-field recognizer (native core not served): it holds the
// parser groups it would run.
package com.microblink.entities.recognizers.blinkinput;

import com.microblink.entities.Entity;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.Recognizer;

public class BlinkInputRecognizer extends Recognizer<BlinkInputRecognizer.Result> {
    private final ParserGroupProcessor[] processors;

    public BlinkInputRecognizer(ParserGroupProcessor... processors) {
        super(0, new Result());
        this.processors = processors;
    }

    @Override
    public BlinkInputRecognizer clone() {
        return new BlinkInputRecognizer(processors);
    }

    @Override
    public void consumeResultFrom(Entity other) {
    }

    public static final class Result extends Recognizer.Result {
        Result() {
            super(0);
        }

        @Override
        public Result clone() {
            return new Result();
        }
    }
}
