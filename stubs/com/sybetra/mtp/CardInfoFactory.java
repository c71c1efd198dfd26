// Stand-in for the wallet SDK's missing internals: the wallet's cardholder verification setup: the device unlock (the stand-in platform's verification too), asked on every payment.
package com.sybetra.mtp;

import android.content.Context;

final class CardInfoFactory {
    private CardInfoFactory() {
    }

    static CardInfo create(Context context) {
        return new CardInfo(context.getApplicationContext(), CdCvmType.DEVICE_UNLOCK, CardCvmModel.CDCVM_ALWAYS);
    }
}
