/*
 * Holds four key byte arrays, each stored as returned by ByteEncoder.copy at construction. Every
 * getter runs ByteEncoder.validate on its array before returning it.
 */
package com.sybetra.mtp;

class KeyMaterial
{
    private byte[] sessionTransportEncKey;
    private byte[] sessionTransportSignKey;
    private byte[] ogk;
    private byte[] certPayloadEncKey;

    public KeyMaterial(byte[] sessionTransportEncKey, byte[] sessionTransportSignKey, byte[] ogk, byte[] certPayloadEncKey)
    {
        this.sessionTransportEncKey = ByteEncoder.copy(sessionTransportEncKey);
        this.sessionTransportSignKey = ByteEncoder.copy(sessionTransportSignKey);
        this.ogk = ByteEncoder.copy(ogk);
        this.certPayloadEncKey = ByteEncoder.copy(certPayloadEncKey);
    }

    /**
     * getFirst to getFourth return the arrays in constructor order: session transport encryption
     * key, session transport signing key, ogk, certificate payload encryption key. Push decryption
     * uses the first and the fourth.
     */
    public byte[] getFirst()
    {
        ByteEncoder.validate(sessionTransportEncKey);
        return sessionTransportEncKey;
    }

    public byte[] getSecond()
    {
        ByteEncoder.validate(sessionTransportSignKey);
        return sessionTransportSignKey;
    }

    public byte[] getThird()
    {
        ByteEncoder.validate(ogk);
        return ogk;
    }

    public byte[] getFourth()
    {
        ByteEncoder.validate(certPayloadEncKey);
        return certPayloadEncKey;
    }
}
