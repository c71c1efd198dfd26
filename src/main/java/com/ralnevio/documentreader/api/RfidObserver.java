/*
 * Observer that hands each value to a_2.a and then calls RfidActivity.onScanEvent with null.
 */
package com.ralnevio.documentreader.api;

import android.support.v4.media.a_2;

import androidx.lifecycle.Observer;

public final class RfidObserver implements Observer {
    @Override
    public final void onChanged(Object it) {
        a_2.a(it);
        RfidActivity.onScanEvent(null);
    }
}
