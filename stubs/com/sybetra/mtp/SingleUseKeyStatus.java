// Stand-in for the wallet SDK's missing internals: state of one single-use payment key.
package com.sybetra.mtp;

enum SingleUseKeyStatus {
    UNUSED, USED, DISCARDED
}
