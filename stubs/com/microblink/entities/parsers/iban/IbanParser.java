// Stand-in for Microblink's IBAN parser (native core not served).
package com.microblink.entities.parsers.iban;

import com.microblink.entities.parsers.TextParser;

public class IbanParser extends TextParser {
    @Override
    public IbanParser clone() {
        return new IbanParser();
    }
}
