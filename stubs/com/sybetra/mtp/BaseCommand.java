// Stand-in for the wallet SDK's missing internals: a remote-management (CMS-D) server command: its state, the queue's success and failure actions, and what it runs with.
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.io.IOException;

abstract class BaseCommand<T extends BaseModel> implements ServerCommand {
    protected final String paymentAppInstanceId;
    protected final HttpClient httpClient;
    protected final CommandContext commandContext;
    protected final CommandListenerHolder commandListener;
    protected final CommandSettings appIdentity;
    protected final CommandHelper commandHelper;
    protected final CommandScheduler environment;
    protected final CommandLogger commandLogger;

    protected CommandState state = CommandState.NEW;
    protected CommandSuccessAction successAction = CommandSuccessAction.REMOVE_FROM_QUEUE;
    protected CommandFailureAction failureAction = CommandFailureAction.REMOVE_FROM_QUEUE;
    protected CmsDErrorCode errorCode;
    protected Gson gson;
    private int retryCount;

    BaseCommand(String paymentAppInstanceId, HttpClient httpClient, CommandContext commandContext,
                CommandListenerHolder commandListener, CommandSettings appIdentity, CommandHelper commandHelper,
                CommandScheduler environment, CommandLogger commandLogger) {
        this.paymentAppInstanceId = paymentAppInstanceId;
        this.httpClient = httpClient;
        this.commandContext = commandContext;
        this.commandListener = commandListener;
        this.appIdentity = appIdentity;
        this.commandHelper = commandHelper;
        this.environment = environment;
        this.commandLogger = commandLogger;
    }

    public abstract void execute(Gson gson);

    public abstract T parseResponse(Gson gson, byte[] responseBytes) throws IOException;

    public abstract void onResponse(T response);

    public abstract void onFailure(CommandFailureAction failureAction, CmsDErrorCode cmsDErrorCode, String errorDescription, Exception exception);

    public abstract void cancel();

    @Override
    public String getUrl() {
        return environment.getBaseUrl() + getPath();
    }

    @Override
    public CommandSuccessAction getSuccessAction() {
        return successAction;
    }

    @Override
    public CommandFailureAction getFailureAction() {
        return failureAction;
    }

    @Override
    public CommandState getState() {
        return state;
    }

    @Override
    public void setState(CommandState state) {
        this.state = state;
    }

    @Override
    public void setRetryCount(int count) {
        retryCount = count;
    }

    /** The wait before a retry grows with the retries made: 2 s, 4 s, 8 s... up to a minute. */
    @Override
    public long getTimeout() {
        return Math.min(60000L, 2000L << Math.min(retryCount, 5));
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public CmsDErrorCode getErrorCode() {
        return errorCode;
    }

    /** Back to a new command, as when it is queued again. */
    @Override
    public void reset() {
        state = CommandState.NEW;
        errorCode = null;
        successAction = CommandSuccessAction.REMOVE_FROM_QUEUE;
        failureAction = CommandFailureAction.REMOVE_FROM_QUEUE;
    }

    @Override
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /** The card (token unique reference) a card command works on; null for a command on no card. */
    protected String tokenReference;

    /** The key a card command's payment data is kept under; null for a command on no card. */
    protected CryptoKey paymentKey;

    String getTokenReference() {
        return tokenReference;
    }
}
