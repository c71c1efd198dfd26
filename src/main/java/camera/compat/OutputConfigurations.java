/*
 * Builds an OutputConfiguration for a surface size and target class by calling the platform
 * constructor directly.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public abstract class OutputConfigurations {

    public static OutputConfiguration createOutputConfiguration(Size size, Class<?> klass) {
        return new OutputConfiguration(size, klass);
    }
}
