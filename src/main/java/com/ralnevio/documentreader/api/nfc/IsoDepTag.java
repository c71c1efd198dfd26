/*
 * Wraps an Android IsoDep tag behind IUniversalNfcTag so that connecting, exchanging APDU commands
 * and setting the transceive timeout do not throw: IOException and SecurityException are logged
 * and turned into an early return, 0 or null. A positive timeout given to the constructor is
 * applied once and then blocks later setTransceiveTimeout calls.
 */
package com.ralnevio.documentreader.api.nfc;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.internal.utils.a_2;
import com.ralnevio.documentreader.api.o1_2;

import java.io.IOException;

@SuppressLint("MissingPermission")
@Keep
public class IsoDepTag implements IUniversalNfcTag {

    private final IsoDep tag;

    /**
     * True only when the constructor applied a positive timeout; then setTransceiveTimeout leaves
     * the tag's value untouched.
     */
    private final boolean isTimeoutSetUp;

    public IsoDepTag(IsoDep tag, float timeoutSec) {
        this.tag = tag;

        if (timeoutSec > 0)  {
            o1_2.a0().b.b("Set up default timeout to: " + timeoutSec);
            // Converts seconds to milliseconds, truncated by the int cast: 2.5 gives 2500 ms,
            // 0.0004 gives 0.
            tag.setTimeout((int) (timeoutSec * 1000));
            isTimeoutSetUp = true;
        } else {
            isTimeoutSetUp = false;
        }
    }

    public IsoDepTag(IsoDep tag) {
        this.tag = tag;
        isTimeoutSetUp = false;
    }

    @Override
    public void connect() {
        o1_2.a0().b.b("Connect to IsoDep");
        try {
            // An already connected tag is left as it is, so repeated connect calls do not
            // reconnect.
            if (tag.isConnected())
                return;
        } catch (SecurityException e) {
            o1_2.a0().b.e(e);
            return;
        }
        o1_2.a0().b.b("Try to connect to IsoDep");
        try {
            tag.connect();
        } catch (SecurityException | IOException e) {
            o1_2.a0().b.e(e);
        }
    }

    @Override
    public int getTransceiveTimeout() {
        o1_2.a0().b.b("get transceive timeout");
        try {
            return tag.getTimeout();
        } catch (SecurityException e) {
            o1_2.a0().b.e(e);
            return 0;
        }
    }

    @Override
    public byte[] sendApduCommand(byte[] command) {
        o1_2.a0().b.b("APDU to TAG: " + a_2.a(command));
        long start = System.currentTimeMillis();
        // Stays null when transceive fails, so the caller receives null instead of an exception;
        // the logged time includes a failed attempt.
        byte[] result = null;
        try {
            result = tag.transceive(command);
        } catch (IOException | SecurityException e) {
            o1_2.a0().b.e(e);
        }
        o1_2.a0().b.b("APDU to CORE (" + (System.currentTimeMillis() - start) + " ms): " + a_2.a(result));
        return result;
    }

    @Override
    public void setTransceiveTimeout(int timeoutMs) {
        o1_2.a0().b.b("Set timeout of transceive: " + timeoutMs);
        if (isTimeoutSetUp) {
            o1_2.a0().b.b("Timeout already set");
            return;
        }
        try {
            tag.setTimeout(timeoutMs);
        } catch (SecurityException e) {
            o1_2.a0().b.e(e);
        }
    }
}
