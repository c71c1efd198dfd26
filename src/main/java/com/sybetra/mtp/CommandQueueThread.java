/*
 * Takes server commands from a blocking queue one at a time and dispatches each by its state and
 * its configured success or failure action. A semaphore in the shared session state pauses the
 * loop while a session request is outstanding. Retryable commands that meet no valid session are
 * queued behind a new session command.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

class CommandQueueThread extends Thread {

    /**
     * Shared by every instance and set on each command before processing; Gson can be used from
     * several threads.
     */
    private static Gson gson = JsonUtils.createCompactGson();
    private static final String logTag = "j1";

    private final CommandSessionState session;
    private final BlockingCommandQueue commandQueue;

    public CommandQueueThread(CommandSessionState session, BlockingCommandQueue commandQueue) {
        this.session = session;
        this.commandQueue = commandQueue;
    }

    @Override
    public void run() {
        // Checking and setting the running flag under its own lock lets only one loop run per
        // session; a second thread returns at once.
        synchronized (session.getRunningFlag()) {
            if (session.getRunningFlag().get()) {
                return;
            }
            session.getRunningFlag().set(true);
        }

        while (session.getRunningFlag().get()) {
            try {
                waitForPermit();
                ServerCommand serverCommand = commandQueue.take();
                session.setCurrentCommand(serverCommand);
                // The session command is appended first and this command right after it, so the
                // session request runs before it. Commands already queued still run ahead of both.
                if ((serverCommand.isRetryable()) && (!hasValidSession())) {
                    enqueueSessionCommand();
                    commandQueue.add(serverCommand);
                } else {
                    processCommand(serverCommand, gson);
                }
                session.setCurrentCommand(null);
            } catch (InterruptedException interruptedException) {
                SdkLogger.logThrowableWithMessage(logTag, interruptedException, "QueueProcessingThread:run(): Error in QueueProcessingThread");
                session.getRunningFlag().set(false);
                currentThread().interrupt();
            }
        }
    }

    /**
     * Blocks for up to 10 minutes while no permit is free, then releases the one it took. On
     * timeout nothing is released, and processing continues.
     */
    private void waitForPermit() throws InterruptedException {
        session.getSemaphore().availablePermits();
        if (session.getSemaphore().tryAcquire(10, TimeUnit.MINUTES)) {
            session.getSemaphore().release();
        }
    }

    private boolean hasValidSession() {
        return session.getSessionManager().hasValidSession();
    }

    private void enqueueSessionCommand() {
        ServerCommand requestSessionCommand = session.getCommandFactory().createSessionCommand();
        commandQueue.add(requestSessionCommand);
    }

    private void processCommand(ServerCommand serverCommand, Gson gson) {
        if (serverCommand == null) {
            return;
        }

        serverCommand.setGson(gson);

        if (isSentOrSuccess(serverCommand)) {
            handleSuccess(serverCommand);
        } else {
            handleFailure(serverCommand);
        }
    }

    /**
     * Only SENT and SUCCESS count as success; every other state takes the failure path.
     */
    private boolean isSentOrSuccess(ServerCommand serverCommand) {
        return serverCommand.getState() == CommandState.SENT || serverCommand.getState() == CommandState.SUCCESS;
    }

    private void handleSuccess(ServerCommand serverCommand) {
        CommandSuccessAction successAction = serverCommand.getSuccessAction();
        serverCommand.getState();

        serverCommand.getUrl();
        serverCommand.getPath();

        // WAIT_FOR_SESSION takes a permit without returning it, so the next waitForPermit blocks
        // until another party releases one or ten minutes pass. A successful RequestSessionCommand
        // that left a valid session skips this.
        switch (successAction) {
            case WAIT_FOR_SESSION:
                session.getSemaphore().availablePermits();
                if (!(serverCommand instanceof RequestSessionCommand && serverCommand.getState() == CommandState.SUCCESS && hasValidSession())) {
                    try {
                        session.getSemaphore().acquire();
                    } catch (InterruptedException interruptedException) {
                        SdkLogger.logThrowable(logTag, interruptedException);
                        currentThread().interrupt();
                    }
                }
                break;
            default:
                session.onCommandFinished(serverCommand);
                break;
        }
    }

    private void handleFailure(ServerCommand serverCommand) {
        // Commands without an error code are logged as 501.
        SdkLogger.logWithErrorCode(logTag, serverCommand.getErrorCode() != null ? serverCommand.getErrorCode().getMeaErrorCode() : 501,
                "processCommandFailed(errorCode= %s)", serverCommand.getErrorCode());

        CommandFailureAction failureAction = serverCommand.getFailureAction();

        serverCommand.getPath();

        switch (failureAction) {
            // The sleep stalls the whole queue for the command's timeout, then addFirst makes the
            // command the next one taken. If the sleep is interrupted the command is still
            // re-queued, but the restored interrupt makes the next wait in run throw, which ends
            // the loop.
            case RETRY:
                try {
                    serverCommand.getTimeout();
                    Thread.sleep(serverCommand.getTimeout());
                } catch (InterruptedException interruptedException) {
                    SdkLogger.logThrowableWithMessage(logTag, interruptedException, "processCommandFailed(): Error in retry delay time");
                    currentThread().interrupt();
                }
                commandQueue.addFirst(serverCommand);
                break;
            // The failing command is neither re-queued nor passed to onCommandFinished.
            case CLEAR_QUEUE:
                session.clearQueue();
                break;
            case INVALIDATE_SESSION_AND_TRY_AGAIN:
                serverCommand.getErrorCode();
                session.getSessionManager().invalidateSession(serverCommand.getUrl());
                if (serverCommand.isRetryable()) {
                    commandQueue.add(serverCommand);
                }
                break;
            default:
                session.onCommandFinished(serverCommand);
                break;
        }
    }

}
