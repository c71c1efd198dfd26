/*
 * Sends a provision request for a token by POST to a fixed path, turns the reply into
 * CardProfileData, and builds a payment card from it using the stored mobile keys. execute
 * serialises a TokenRequestPayload with Gson, passes the HTTP reply through parseResponse and then
 * to onResponse, and maps each failure type to onFailure with its own error code. Results reach
 * listeners through CommandNotifier, tagged with the requestId given at construction. The state,
 * error code and success or failure action fields are left for the queue to read afterwards.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.io.IOException;

class ProvisionCommand extends BaseCommand<CardProfileData>
{
    private static final String EMPTY_TEXT = "";

    private String requestId;

    public ProvisionCommand(String requestId,
                            String deviceId,
                            HttpClient httpClient,
                            CommandContext commandContext,
                            CommandListenerHolder commandListenerHolder,
                            CommandSettings commandSettings,
                            CommandHelper commandHelper,
                            CommandScheduler commandScheduler,
                            CommandLogger commandLogger)
    {
        super(deviceId, httpClient, commandContext, commandListenerHolder, commandSettings, commandHelper, commandScheduler, commandLogger);

        this.requestId = requestId;
    }

    ////////////////////////////
    // BaseCommand - overrides
    ////////////////////////////
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public boolean equals(final Object other)
    {
        // Returns false even when compared with itself, so no two provision commands ever count as
        // equal.
        return false; // provision commands are never equal to each other
    }

    @Override
    public String getPath()
    {
        return "/paymentapp/1/0/provision";
    }

    @Override
    public MeaHttpMethod getHttpMethod()
    {
        return MeaHttpMethod.POST;
    }

    /**
     * The request body is the UTF-8 JSON of the token reference and requestId. Every caught
     * failure asks for REMOVE_FROM_QUEUE, each with its own error code.
     */
    @Override
    public void execute(Gson gson)
    {
        try
        {
            TokenRequestPayload payload = new TokenRequestPayload(this.getTokenReference(), this.requestId);
            payload.toString();
            onResponse(parseResponse(gson, httpClient.send(getUrl(), getHttpMethod(), payload.toJson(gson).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        }
        catch (NetworkException e)
        {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.NETWORK_ERROR, "Failed to execute Provision HTTP request.", e);
        }
        catch (MeaCryptoException e)
        {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.SDK_CRYPTO_OPERATION_FAILED, "Failed to execute provision command.", e);
        }
        catch (ServiceException e)
        {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, e.getErrorCode(), e.getMessage(), e);
        }
        catch (IOException e)
        {
            onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.REMOTE_DATA_ERROR, e.getMessage(), e);
        }
    }

    /**
     * An IOException from CardProfileData.fromBytes propagates to execute, which reports it as
     * REMOTE_DATA_ERROR.
     */
    @Override
    public CardProfileData parseResponse(Gson gson, byte[] response) throws IOException
    {
        return CardProfileData.fromBytes(gson, response);
    }

    /**
     * The two queue-rejection states report their own cancel message without changing state. Any
     * other state becomes CANCELED, reports a generic message and asks to be removed from the
     * queue.
     */
    @Override
    public void cancel()
    {
        if (getState() == CommandState.TOO_MANY_COMMANDS_IN_QUEUE)
        {
            CommandNotifier.notifyFailure(this, requestId, CmsDErrorCode.COMMAND_CANCELED, "Too many commands already in queue.", null);
        }
        else if (getState() == CommandState.DUPLICATE)
        {
            CommandNotifier.notifyFailure(this, requestId, CmsDErrorCode.COMMAND_CANCELED, "Duplicate Request.", null);
        }
        else
        {
            setState(CommandState.CANCELED);
            CommandNotifier.notifyFailure(this, requestId, CmsDErrorCode.COMMAND_CANCELED, "Provision command cancelled or Could not get a valid session from CMS-D.", null);
            failureAction = CommandFailureAction.REMOVE_FROM_QUEUE;
        }
    }

    /**
     * Listeners are notified only when the action is REMOVE_FROM_QUEUE. For other actions the
     * failure is recorded in the state and fields without a notification.
     */
    @Override
    public void onFailure(CommandFailureAction failureAction, CmsDErrorCode errorCode, String errorMessage, final Exception e)
    {
        this.errorCode = errorCode;
        setState(CommandState.FAILED);
        this.failureAction = failureAction;

        if (failureAction == CommandFailureAction.REMOVE_FROM_QUEUE)
        {
            CommandNotifier.notifyFailure(this, this.requestId, errorCode, errorMessage, e);
        }
    }

    @Override
    public void onResponse(CardProfileData cardProfileData)
    {
        // A null profile is reported as REMOTE_DATA_ERROR, with the %s placeholder filled by an
        // empty string.
        if (cardProfileData == null)
        {
            this.onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.REMOTE_DATA_ERROR, String.format("Command %s response is null", EMPTY_TEXT), null);
            return;
        }

        MobileKeyset mobileKeysHolder = environment.getMobileKeyset();
        CryptoKey cmsDEncPub = null;
        KeySet mobileKeys = mobileKeysHolder.getKeySet();
        WalletSession session = mobileKeysHolder.getWalletSession();

        // Without a valid key set no card can be built, so the command fails with
        // MOBILE_KEYS_MISSING before it reads the profile keys.
        if (!environment.isKeySetValid(mobileKeys))
        {
            this.onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.MOBILE_KEYS_MISSING, "Failed to process provision response", null);
            return;
        }

        IccKeyHolder iccKeyHolder = null;
        CryptoKey cmsDIccKeK = cardProfileData.getIccKek();
        // The ICC key holder stays null when the profile carries no ICC key or an empty one, and
        // the builder then receives null.
        if (cmsDIccKeK != null && !cmsDIccKeK.isEmpty())
        {
            iccKeyHolder = new IccKeyHolder(cmsDIccKeK.getBytes());
        }

        // ogk is the third array of the key material. The session key is passed only when a wallet
        // session exists, otherwise null.
        CryptoKey ogk = CryptoKey.wrap(mobileKeys.getMaterial().getThird());
        if(session != null)
        {
            cmsDEncPub = session.getKey();
        }

        PaymentCardSource paymentCard = null;
        try
        {
            // A failure to build the card, whether ApiException2 or MeaCryptoException, is
            // reported as INTERNAL with the exception message.
            paymentCard = PaymentCardBuilder.build(cardProfileData.getCardProfile(), iccKeyHolder, ogk, cmsDEncPub, this.paymentKey);
        }
        catch (ApiException2 | MeaCryptoException e)
        {
            this.onFailure(CommandFailureAction.REMOVE_FROM_QUEUE, CmsDErrorCode.INTERNAL, e.getMessage(), e);
            return;
        }

        // The state and success action are set before notifySuccess runs, so handlers see a
        // finished command.
        setState(CommandState.SUCCESS);
        successAction = CommandSuccessAction.REMOVE_FROM_QUEUE;
        CommandNotifier.notifySuccess(this, paymentCard, this.requestId);
    }
}
