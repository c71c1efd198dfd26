// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): what a digitization starts from.
package com.sybetra.mtp;

public class MeaInitializeDigitizationParameters {
    private final String pushToken;
    private final String cardSecret;

    private MeaInitializeDigitizationParameters(String pushToken, String cardSecret) {
        this.pushToken = pushToken;
        this.cardSecret = cardSecret;
    }

    public static MeaInitializeDigitizationParameters withCardSecret(String pushToken, String cardSecret) {
        return new MeaInitializeDigitizationParameters(pushToken, cardSecret);
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getCardSecret() {
        return cardSecret;
    }

    /** The card scheme; a card secret names none (null). */
    public PaymentNetwork getPaymentNetwork() {
        return null;
    }
}
