// Stand-in for the wallet SDK's missing internals: what the command worker thread shares: its running flag, the session permit, the session and the queue.
package com.sybetra.mtp;

class CommandSessionState {
    /** Builds the command that asks the server for a new session. */
    interface CommandFactory {
        ServerCommand createSessionCommand();
    }

    private final java.util.concurrent.atomic.AtomicBoolean runningFlag = new java.util.concurrent.atomic.AtomicBoolean(false);
    private final java.util.concurrent.Semaphore semaphore = new java.util.concurrent.Semaphore(1);
    private final SessionManager sessionManager;
    private final CommandFactory commandFactory;
    private final BlockingCommandQueue queue;
    private volatile ServerCommand currentCommand;

    CommandSessionState(SessionManager sessionManager, CommandFactory commandFactory, BlockingCommandQueue queue) {
        this.sessionManager = sessionManager;
        this.commandFactory = commandFactory;
        this.queue = queue;
    }

    java.util.concurrent.atomic.AtomicBoolean getRunningFlag() {
        return runningFlag;
    }

    java.util.concurrent.Semaphore getSemaphore() {
        return semaphore;
    }

    SessionManager getSessionManager() {
        return sessionManager;
    }

    CommandFactory getCommandFactory() {
        return commandFactory;
    }

    ServerCommand getCurrentCommand() {
        return currentCommand;
    }

    void setCurrentCommand(ServerCommand command) {
        currentCommand = command;
    }

    /** A finished command leaves the queue. */
    void onCommandFinished(ServerCommand command) {
        queue.remove(command);
    }

    /** Drops every queued command. */
    void clearQueue() {
        queue.clear();
    }
}
