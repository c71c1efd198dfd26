// Stand-in for the wallet SDK's missing internals: where a server command stands.
package com.sybetra.mtp;

enum CommandState {
    NEW, SENT, SUCCESS, FAILED, CANCELED, DUPLICATE, TOO_MANY_COMMANDS_IN_QUEUE
}
