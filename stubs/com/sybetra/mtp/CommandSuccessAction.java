// Stand-in for the wallet SDK's missing internals: what the command queue does after a command succeeded.
package com.sybetra.mtp;

enum CommandSuccessAction {
    REMOVE_FROM_QUEUE, WAIT_FOR_SESSION
}
