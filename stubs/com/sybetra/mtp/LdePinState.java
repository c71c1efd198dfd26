// Stand-in for the wallet SDK's missing internals: whether the wallet PIN is set.
package com.sybetra.mtp;

enum LdePinState {
    PIN_NOT_SET, PIN_SET
}
