// Stand-in for the wallet SDK's missing internals: the TLS versions the SDK's connections allow.
package com.sybetra.mtp;

final class TlsConfig {
    static final String[] PROTOCOLS = {"TLSv1.2", "TLSv1.3"};

    private TlsConfig() {
    }
}
