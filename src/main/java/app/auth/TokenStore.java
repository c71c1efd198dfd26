package app.auth;

import app.bridge.ExtendedHeaders;

/**
 * Keeps the locally generated HMAC keys and hands the server's RSA key (label = key id, key name =
 * modulus, alias = exponent) to those who send a key to the server.
 */
public interface TokenStore {
    String getLabel();

    String getKeyName();

    String getAlias();

    byte[] getRawData();

    void storeValue(String keyId, byte[] key);

    byte[] loadValue(String keyId);

    void removeValue(String keyId);

    void storeWithOwner(ExtendedHeaders client, byte[] key);
}
