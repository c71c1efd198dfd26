/*
 * Two path strings in the device-protected files directory, built once when the class loads; the
 * second is the first plus libVdr.so.
 */
package storage;

import java.io.File;

import appcontext.AppContextProvider;

public abstract class StoragePaths {
  public static final String filesDirPath = AppContextProvider.getContext()
      .createDeviceProtectedStorageContext()
      .getFilesDir().getPath() + File.separator;

  public static final String vdrLibraryPath = AppContextProvider.getContext()
      .createDeviceProtectedStorageContext()
      .getFilesDir().getPath() + File.separator + "libVdr.so";
}
