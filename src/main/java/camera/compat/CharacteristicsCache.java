/*
 * Caches camera characteristic values per key in front of a reader chosen by platform level, and
 * builds the stream configuration wrapper lazily. Keys other than sensor orientation are read
 * through the cache under the object's lock. The stream configuration map is fetched once through
 * that same get and wrapped together with the camera id.
 */
package camera.compat;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import identity.CameraIdentity;

import java.util.HashMap;
import java.util.Map;

public class CharacteristicsCache {

  public final Map cache = new HashMap<>();
  public final CharacteristicsReader reader;
  public final String cameraId;

  public StreamConfigurationWrapper streamConfigMap = null;

  public CharacteristicsCache(CameraCharacteristics characteristics, String cameraId) {
    if (Build.VERSION.SDK_INT >= 28) {
      this.reader = new CharacteristicsWrapperApi28(characteristics);
    } else {
      this.reader = new CharacteristicsWrapper(characteristics);
    }

    this.cameraId = cameraId;
  }

  public static CharacteristicsCache create(CameraCharacteristics characteristics, String cameraId) {
    return new CharacteristicsCache(characteristics, cameraId);
  }

  public Object get(CameraCharacteristics.Key key) {
    // Bypassed keys skip the lock as well as the map.
    if (shouldBypassCache(key)) return reader.get(key);

    synchronized (this) {
      Object value = cache.get(key);

      // Null results are not stored, so a key the device lacks goes to the reader again on every
      // call.
      if (value == null) {
        value = reader.get(key);
        if (value != null) cache.put(key, value);
        return value;
      }

      return value;
    }
  }

  public StreamConfigurationWrapper getStreamConfigurationMap() {
    // Built on the first call and reused after that; a failed build leaves the field null, so the
    // next call tries again.
    if (streamConfigMap == null) {
      StreamConfigurationMap map;

      try {
        map = (StreamConfigurationMap) get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      } catch (AssertionError e) {
        throw new IllegalArgumentException(e.getMessage());
      }

      if (map == null) throw new IllegalArgumentException("StreamConfigurationMap is null!");
      streamConfigMap = StreamConfigurationWrapper.create(map, new CameraIdentity(cameraId));
    }

    return streamConfigMap;
  }

  // Sensor orientation is always read directly and never cached.
  public final boolean shouldBypassCache(CameraCharacteristics.Key key) {
    return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
  }

  public interface CharacteristicsReader {
    Object get(CameraCharacteristics.Key key);
  }
}
