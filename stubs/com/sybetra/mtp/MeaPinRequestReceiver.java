// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): receiver of the platform's wallet and card PIN reset requests.
package com.sybetra.mtp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MeaPinRequestReceiver extends BroadcastReceiver {
    static final String ACTION_WALLET_PIN_RESET = "com.sybetra.mtp.intent.ON_WALLET_PIN_RESET_REQUEST";
    static final String ACTION_CARD_PIN_RESET = "com.sybetra.mtp.intent.ON_CARD_PIN_RESET_REQUEST";
    static final String EXTRA_CARD_ID = "card_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_WALLET_PIN_RESET.equals(intent.getAction())) {
            onWalletPinResetRequest(context);
        } else if (ACTION_CARD_PIN_RESET.equals(intent.getAction())) {
            onCardPinResetRequest(context, intent.getStringExtra(EXTRA_CARD_ID));
        }
    }

    public abstract void onWalletPinResetRequest(Context context);

    public abstract void onCardPinResetRequest(Context context, String cardId);
}
