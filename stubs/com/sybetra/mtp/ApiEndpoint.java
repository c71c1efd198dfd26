// Stand-in for the wallet SDK's missing internals: a wallet server endpoint, by its path.
package com.sybetra.mtp;

interface ApiEndpoint {
    String getValue();
}
