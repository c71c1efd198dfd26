/*
 * FrameData marker for listed device models. Build.MODEL is upper-cased before lookup, so matching
 * against the upper-case entries ignores case.
 */
package app.device;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.camera.FrameData;

public class ModelBlocklist implements FrameData {

    public static final Set<String> MODELS = new HashSet<String>(Arrays.asList("SM-A520W", "MOTOG3"));

    public static boolean isListedModel() {
        return MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
