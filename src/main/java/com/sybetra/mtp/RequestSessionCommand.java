/*
 * Queued command that asks the wallet server for a session. execute checks the mobile keyset and
 * the app instance and provider ids, then POSTs a SessionRequest built from them to the
 * requestSession path and reports the outcome through onResponse or onFailure. A successful reply
 * carries no session, because the command only completes with WAIT_FOR_SESSION. The command is not
 * retryable, and any two instances compare equal.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.io.IOException;

class RequestSessionCommand extends BaseCommand {
    public RequestSessionCommand(String paymentAppInstanceId,
                                 HttpClient httpClient,
                                 CommandContext commandContext,
                                 CommandListenerHolder commandListener,
                                 CommandSettings commandSettings,
                                 CommandHelper commandHelper,
                                 CommandScheduler commandScheduler,
                                 CommandLogger commandLogger) {
        super(paymentAppInstanceId, httpClient, commandContext, commandListener, commandSettings, commandHelper, commandScheduler, commandLogger);
    }

    @Override
    public String getPath() {
        return "/paymentapp/1/0/requestSession";
    }

    @Override
    public String getUrl() {
        // The host comes from the environment, so only the path is fixed by this class.
        return environment.getBaseUrl() + getPath();
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    @Override
    public boolean isRetryable() {
        // A failed session request is not retried by the command itself.
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are ignored, so any two RequestSessionCommand objects are equal.
        return obj != null && (obj instanceof RequestSessionCommand);
    }

    @Override
    public void onResponse(BaseModel response) {
        // From execute the response is the null from parseResponse, so success depends only on the
        // HTTP send completing without an exception.
        super.setState(CommandState.SUCCESS);

        super.successAction = CommandSuccessAction.WAIT_FOR_SESSION;

        super.commandListener.onCommandCompleted(this);
    }

    @Override
    public void onFailure(CommandFailureAction failureAction, CmsDErrorCode cmsDErrorCode, String errorDescription, Exception exception) {
        // Error code, state and action are stored before the listener is told, so a listener that
        // reads them sees this failure.
        super.errorCode = cmsDErrorCode;

        super.setState(CommandState.FAILED);

        super.failureAction = failureAction;

        // Only these two actions reach the listener, and both are rewritten to CLEAR_QUEUE first,
        // while any other action is only recorded. Every call from execute uses REMOVE_FROM_QUEUE,
        // so those failures always notify with CLEAR_QUEUE.
        if ((failureAction == CommandFailureAction.REMOVE_FROM_QUEUE)
                || (failureAction == CommandFailureAction.INVALIDATE_SESSION_AND_TRY_AGAIN)) {
            super.failureAction = CommandFailureAction.CLEAR_QUEUE;

            super.commandListener.onCommandFailed(this, cmsDErrorCode, errorDescription, exception);
        }
    }

    @Override
    public void execute(Gson gson) {
        KeySet keySet = environment.getMobileKeyset().getKeySet();
        // Without a valid keyset there is no keyset id to send, so this check runs before the ids
        // are read.
        if (!environment.isKeySetValid(keySet)) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.MOBILE_KEYS_MISSING,
                    "Failed to execute request session command",
                    null);

            return;
        }

        byte[] wpid = appIdentity.getPaymentAppInstanceId();

        if (wpid == null) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.INTERNAL,
                    "Payment App Instance Id is null.",
                    null);

            return;
        }

        byte[] paymentAppProviderId = appIdentity.getProviderIdentifier();

        if (paymentAppProviderId == null) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.INTERNAL,
                    "Payment App Provider Id is null.",
                    null);

            return;
        }

        try {
            // new String(byte[]) decodes each id with the platform's default charset.
            SessionRequest sessionReq = new SessionRequest(new String(wpid), new String(paymentAppProviderId), keySet.getKeysetId());

            sessionReq.toString();

            // Any of the exceptions caught below skips onResponse entirely and leads to exactly
            // one onFailure call.
            onResponse(parseResponse(gson, httpClient.send(getUrl(), getHttpMethod(), sessionReq.toRequestBytes(gson))));
        } catch (NetworkException e) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.NETWORK_ERROR,
                    "Failed to execute Session HTTP request.",
                    e);
        } catch (MeaCryptoException e) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.SDK_CRYPTO_OPERATION_FAILED,
                    "Failed to execute request session command.",
                    e);
        } catch (ServiceException e) {
            // A ServiceException keeps its own error code and message instead of a fixed one.
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    e.getErrorCode(),
                    e.getMessage(),
                    e);
        } catch (IOException e) {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE,
                    CmsDErrorCode.REMOTE_DATA_ERROR,
                    e.getMessage(),
                    e);
        }
    }

    @Override
    public BaseModel parseResponse(Gson gson, byte[] responseBytes) {
        return null;
    }

    @Override
    public void cancel() {
        // The listener is notified before failureAction is set, so during the callback it still
        // sees the earlier action.
        super.setState(CommandState.CANCELED);

        super.commandListener.onCommandFailed(this, CmsDErrorCode.COMMAND_CANCELED, "Request Session command cancelled.", null);

        super.failureAction = CommandFailureAction.REMOVE_FROM_QUEUE;
    }
}
