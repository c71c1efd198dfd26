// Stand-in for the wallet SDK's missing internals: is told when a server command completes or fails.
package com.sybetra.mtp;

interface CommandListenerHolder {
    void onCommandCompleted(ServerCommand command);

    void onCommandFailed(ServerCommand command, CmsDErrorCode errorCode, String errorDescription, Exception exception);
}
