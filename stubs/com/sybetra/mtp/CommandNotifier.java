// Stand-in for the wallet SDK's missing internals: tells a card command's listener how the command ended.
package com.sybetra.mtp;

final class CommandNotifier {
    private CommandNotifier() {
    }

    static void notifyFailure(BaseCommand<?> command, String requestId, CmsDErrorCode errorCode, String errorDescription, Exception exception) {
        command.commandListener.onCommandFailed(command, errorCode, errorDescription, exception);
    }

    static void notifySuccess(BaseCommand<?> command, PaymentCardSource card, String requestId) {
        command.commandListener.onCommandCompleted(command);
    }
}
