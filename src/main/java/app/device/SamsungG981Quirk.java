/*
 * FrameData quirk for one exact brand and model pair, reporting a constant count of one.
 */
package app.device;

import android.os.Build;
import android.util.Pair;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.camera.FrameData;

public class SamsungG981Quirk implements FrameData {

    public static final Set<Pair<String, String>> QUIRK_MODELS = new HashSet<Pair<String, String>>(Collections.singletonList(Pair.create("SAMSUNG", "SM-G981U1")));

    public static boolean isQuirkDevice() {
        String brand = Build.BRAND.toUpperCase(Locale.US);
        String model = Build.MODEL.toUpperCase(Locale.US);
        // Both parts are upper-cased and Pair equality compares each component, so brand samsung
        // with model sm-g981u1 matches.
        return QUIRK_MODELS.contains(Pair.create(brand, model));
    }

    public int getCount() {
        return 1;
    }
}
