// Stand-in for Microblink's status texts of the payment-slip screen: no text for any status.
package com.microblink.fragment.overlay.components.statusmsg;

public class PhotopayStatusMessageTranslator {
    public String translate(int status) {
        return null;
    }
}
