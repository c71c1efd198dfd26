/*
 * Chooses a frame filter mode from the global capture settings together with a region's own
 * filter. Modes are checked in the fixed priority 1, 4, 3, 2, and 0 is returned when none of them
 * match.
 */
package com.ralnevio.documentreader.api;

import app.result.model.RegionSpec;

public abstract class ScanModeResolver {
  // picks the first frame filter requested by the capture settings or by the region
  public static int resolveScanMode(RegionSpec regionSpec) {
    // Either source can raise the mode: settings mode 2 with a region filter of 4 gives 4. A
    // region named FullAuth gets 1 whenever infrared is allowed.
    if (CaptureSettings.getFilterMode() == 1
            || regionSpec.frameFilter == 1
            || (regionSpec.name.equals("FullAuth") && CaptureSettings.isInfraredAllowed())) {
      return 1;
    } else if (CaptureSettings.getFilterMode() == 4
            || regionSpec.frameFilter == 4) {
      return 4;
    } else if (CaptureSettings.getFilterMode() == 3
            || regionSpec.frameFilter == 3) {
      return 3;
    } else if (CaptureSettings.getFilterMode() == 2
            || regionSpec.frameFilter == 2) {
      return 2;
    } else {
      return 0;
    }
  }
}
