/*
 * Entry2 subtype that adds a nonce, a digest, a fragment string and an extras array to each entry.
 * setLocation splits a '#' suffix off into fragment before passing the rest to Entry2, and
 * Vault.writeSlotFields joins the two back when writing. erase also zeroes and drops the nonce.
 */
package app.vault;

import app.otp.Entry2;

import java.util.Arrays;

public class Slot extends Entry2 {
    public byte[] nonce;
    public byte[] digest;
    public String fragment;
    public Object[] extras;

    public byte[] getDigest() {
        return digest;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public void setDigest(byte[] digest) {
        this.digest = digest;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    @Override
    public void erase() {
        super.erase();
        if (nonce != null) {
            Arrays.fill(nonce, (byte) 0);
            nonce = null;
        }
    }

    @Override
    public void setLocation(String location) {
        // 35 is '#': the text after it is kept as the fragment
        if (location != null && location.indexOf(35) >= 0) {
            fragment = location.substring(location.indexOf(35) + 1);
            // Example: "a#b#c" stores fragment "b" and location "a"; text from a second '#' on is
            // dropped.
            if (fragment.indexOf(35) >= 0) {
                fragment = fragment.substring(0, fragment.indexOf(35));
            }
            if (location.indexOf(35) >= 0) {
                location = location.substring(0, location.indexOf(35));
            }
        }
        super.setLocation(location);
    }

    public Object[] getExtras() {
        return extras;
    }

    public String getFragment() {
        return fragment;
    }
}
