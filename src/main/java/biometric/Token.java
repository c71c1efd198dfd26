package biometric;

import app.codec.DestroyableChars;

/** An unlocked mobile token: OTPs, challenge responses and MACs, as the app uses it. */
public interface Token {
    String getTokenId();

    String getLocalTokenId();

    DestroyableChars calculateMac(DestroyableChars input, String keyType);

    DestroyableChars calculateResponse(DestroyableChars challenge, String keyType);

    DestroyableChars generateOtp(String keyType);

    CharsetType getCharacterState(String keyType);

    int getRetryCount(String keyType);

    app.token2.Token getTokenImpl();

    void release();
}
