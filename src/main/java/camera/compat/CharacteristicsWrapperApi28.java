/*
 * Chosen by CharacteristicsCache from API 28; it behaves exactly like its parent.
 */
package camera.compat;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsWrapperApi28 extends CharacteristicsWrapper {

  public CharacteristicsWrapperApi28(CameraCharacteristics characteristics) {
    super(characteristics);
  }
}
