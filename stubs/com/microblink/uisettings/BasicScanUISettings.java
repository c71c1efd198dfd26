// Stand-in for Microblink's basic scan-screen settings.
package com.microblink.uisettings;

import android.content.Intent;

import com.microblink.entities.recognizers.RecognizerBundle;

public abstract class BasicScanUISettings extends UISettings {
    protected BasicScanUISettings(RecognizerBundle recognizerBundle) {
        super(recognizerBundle);
    }

    protected BasicScanUISettings(Intent intent) {
        super(intent);
    }
}
