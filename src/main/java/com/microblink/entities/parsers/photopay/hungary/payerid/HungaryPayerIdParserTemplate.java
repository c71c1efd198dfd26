/*
 * Plain Java outline of a result with one payer ID string, which toString returns unchanged.
 */
package com.microblink.entities.parsers.photopay.hungary.payerid;

class HungaryPayerIdParserTemplate {

    public HungaryPayerIdParserTemplate() {}

    public class Result {

        String payerId;

        public String toString() {
            return payerId;
        }
    }
}
