// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): receiver of the platform's transaction broadcasts.
package com.sybetra.mtp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MeaTransactionReceiver extends BroadcastReceiver {
    static final String ACTION_STARTED = "com.sybetra.mtp.intent.ON_TRANSACTION_STARTED_MESSAGE";
    static final String ACTION_SUBMITTED = "com.sybetra.mtp.intent.ON_TRANSACTION_SUBMITTED_MESSAGE";
    static final String ACTION_AUTH_REQUIRED = "com.sybetra.mtp.intent.ON_AUTHENTICATION_REQUIRED_MESSAGE";
    static final String ACTION_FAILURE = "com.sybetra.mtp.intent.ON_TRANSACTION_FAILURE_MESSAGE";
    static final String EXTRA_CARD_ID = "card_id";
    static final String EXTRA_DATA = "contactless_transaction_data";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_ERROR_MESSAGE = "error_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String cardId = intent.getStringExtra(EXTRA_CARD_ID);
        MeaContactlessTransactionData data = (MeaContactlessTransactionData) intent.getSerializableExtra(EXTRA_DATA);
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_STARTED:
                handleOnTransactionStartedIntent(context, cardId);
                break;
            case ACTION_SUBMITTED:
                handleOnTransactionSubmittedIntent(context, cardId, data);
                break;
            case ACTION_AUTH_REQUIRED:
                handleOnAuthenticationRequiredIntent(context, cardId, data);
                break;
            case ACTION_FAILURE:
                handleOnTransactionFailureIntent(context, cardId,
                        new ApiError(intent.getIntExtra(EXTRA_ERROR_CODE, 501), intent.getStringExtra(EXTRA_ERROR_MESSAGE)), data);
                break;
            default:
                break;
        }
    }

    public abstract void handleOnTransactionStartedIntent(Context context, String cardId);

    public abstract void handleOnTransactionSubmittedIntent(Context context, String cardId, MeaContactlessTransactionData transactionData);

    public abstract void handleOnAuthenticationRequiredIntent(Context context, String cardId, MeaContactlessTransactionData transactionData);

    public abstract void handleOnTransactionFailureIntent(Context context, String cardId, MeaError error, MeaContactlessTransactionData transactionData);
}
