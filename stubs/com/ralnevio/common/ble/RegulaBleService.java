// Stand-in for the document-reader SDK's Bluetooth reader service (its BLE layer is not served): a bound
// service that hands out the reader connection; searching finds no device.
package com.ralnevio.common.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RegulaBleService extends Service {
    private final BLEWrapper bleWrapper = new BLEWrapper();
    private final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public RegulaBleService getService() {
            return RegulaBleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }

    public void startDeviceSearch() {
    }
}
