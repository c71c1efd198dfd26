// Stand-in for the root-detection SDK's detector. Its licence check stays in force: no licence server
// is reachable and no key is valid here, so check() always refuses before any detection runs.
package security.detector;

import android.app.Application;

import java.util.EnumSet;
import java.util.Set;

import security.DetectionResult;
import security.detection.DetectionFlag;

public class RootDetector {
    public interface ResultCallback {
        void onResult(Set<DetectionResult> results);
    }

    public interface ValueProvider {
        String provide(Set<DetectionResult> results);
    }

    private final Application application;
    private String licenseKey;

    public RootDetector(Application application) {
        this.application = application;
    }

    public RootDetector withLicenseKey(String key) {
        this.licenseKey = key;
        return this;
    }

    public void check(ResultCallback onResult, ValueProvider realValue, ValueProvider fakeValue, EnumSet<DetectionFlag> flags) {
        throw new SecurityException("Root detection licence refused for key \"" + licenseKey + "\"");
    }
}
