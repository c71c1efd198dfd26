/*
 * Decodes the Base64 image text of a JSON object into the inherited data array. Nothing here
 * catches a decoding error, so it reaches the caller, and a missing key decodes as an empty array.
 */
package app.result.model;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import org.json.JSONObject;

public class ImageBitmap extends DocReaderBitmap {

    public static ImageBitmap fromJson(JSONObject json) {
        if (json != null) {
            ImageBitmap bmp = new ImageBitmap();
            String image = json.optString("image");
            bmp.data = Base64.decode(image, 3);
            return bmp;
        } else
            return null;
    }

}
