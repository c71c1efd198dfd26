/*
 * Plain Java shape of the amount result, holding one amount string that toString returns
 * unchanged, without any native handle or parser logic.
 */
package com.microblink.entities.parsers.photopay.sweden.amount;

class SwedenAmountParserTemplate {
    public SwedenAmountParserTemplate() {}

    public class Result {
        /**
         * Amount as string.
         */
        String amount;

        /**
         * @return Amount information string.
         */
        @Override
        public String toString() {
            return amount;
        }
    }
}
