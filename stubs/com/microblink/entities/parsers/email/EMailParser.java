// Stand-in for Microblink's e-mail address parser (native core not served).
package com.microblink.entities.parsers.email;

import com.microblink.entities.parsers.TextParser;

public class EMailParser extends TextParser {
    @Override
    public EMailParser clone() {
        return new EMailParser();
    }
}
