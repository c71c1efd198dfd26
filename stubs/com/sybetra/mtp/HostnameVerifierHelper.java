// Stand-in for the wallet SDK's missing internals: a TLS session's host must be one of the allowed hosts (any host when none are set).
package com.sybetra.mtp;

import java.util.List;

import javax.net.ssl.SSLSession;

final class HostnameVerifierHelper {
    private HostnameVerifierHelper() {
    }

    static boolean verify(SSLSession session, List<?> allowedHosts) {
        return allowedHosts == null || allowedHosts.isEmpty() || allowedHosts.contains(session.getPeerHost());
    }
}
