/*
 * Reads a characteristic straight from the platform CameraCharacteristics with no caching;
 * CharacteristicsCache adds caching on top.
 */
package camera.compat;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsWrapper implements CharacteristicsCache.CharacteristicsReader {

  public final CameraCharacteristics characteristics;

  public CharacteristicsWrapper(CameraCharacteristics characteristics) {
    this.characteristics = characteristics;
  }

  @Override
  public Object get(CameraCharacteristics.Key key) {
    return characteristics.get(key);
  }
}
