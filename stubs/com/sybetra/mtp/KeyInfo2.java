// Stand-in for the wallet SDK's missing internals: single-use keys as loaded into the key store.
package com.sybetra.mtp;

class KeyInfo2 {
}
