/*
 * Runs RootDetector with the ROOT_NOTIFY_USER flag and reports through notifyRootResult whether
 * the result set contains ROOT.
 */
package app.analytics

import android.app.Application
import java.util.EnumSet
import security.DetectionResult
import security.detection.DetectionFlag
import security.detector.RootDetector

object RootDetectionChecker {

    fun checkRoot(application: Application?, notifyRootResult: (Boolean) -> Unit) {
        try {
            RootDetector(application).withLicenseKey("YOUR_LICENSE_KEY")
                .check(
                    { set -> notifyRootResult.invoke(set.contains(DetectionResult.ROOT)) },
                    { set -> realValue(set) },
                    { set -> fakeValue(set) },
                    EnumSet.of(DetectionFlag.ROOT_NOTIFY_USER))
        } catch (exception: Exception) {
            // If building or starting the check throws, the caller is told false.
            notifyRootResult.invoke(false)
        }
    }

    /**
     * Both helpers return fixed strings whatever set they receive.
     */
    private fun realValue(detectionFlags: Set<DetectionResult>) = "Real value"

    private fun fakeValue(detectionFlags: Set<DetectionResult>) = "Fake value"
}
