/*
 * Declares saving byte data to named files and loading named bitmaps.
 */
package app.map;

import android.graphics.Bitmap;

public interface ImageStore {
   void saveFile(byte[] data, String name, String folder, boolean overwrite);

   Bitmap loadBitmap(String name, boolean fromCache);
}
