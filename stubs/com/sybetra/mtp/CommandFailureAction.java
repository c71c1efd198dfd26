// Stand-in for the wallet SDK's missing internals: what the command queue does after a command failed.
package com.sybetra.mtp;

enum CommandFailureAction {
    REMOVE_FROM_QUEUE, RETRY, CLEAR_QUEUE, INVALIDATE_SESSION_AND_TRY_AGAIN
}
