/*
 * Passes the text value from AppConfig.INSTANCE to the Huawei maps SDK as its API key.
 */
package app.icons;

import app.flags.AppConfig;

import com.huawei.hms.maps.MapsInitializer;

public final class MapsSetup {
    public static final MapsSetup instance = new MapsSetup();

    public static void applyApiKey() {
        MapsInitializer.setApiKey(AppConfig.INSTANCE.getTextL());
    }
}
