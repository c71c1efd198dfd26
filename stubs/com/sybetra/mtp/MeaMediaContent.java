// Stand-in for the wallet SDK's missing internals: an image or text the issuer supplies for a card.
package com.sybetra.mtp;

public class MeaMediaContent {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
