/*
 * Builds a Barcode from one JSON field entry. The type, result code and page index come from
 * integer keys, which read as 0 when missing. PDF417 geometry is read only for type 5, and data
 * holds the Base64-decoded text of the first data module. A missing required sub-object is handed
 * to o1_2.a0().b.a and leaves its field null.
 */
package app.result.model;

import android.util.Base64;

import com.ralnevio.documentreader.api.o1_2;
import selvovel.ValueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Barcode {

    public static Barcode fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            Barcode b = new Barcode();
            b.type = json.optInt("bcType_DECODE");
            b.codeResult = json.optInt("bcCodeResult");
            b.pageIndex = json.optInt("page_idx");

            // For type 5, the error level, column and row of bcPDF417INFO go into first, second
            // and third in that order.
            if (b.type == 5) {
                try {
                    JSONObject info = json.getJSONObject("bcPDF417INFO");
                    b.pdf417 = new ValueHolder();
                    b.pdf417.first = info.optInt("bcErrorLevel");
                    b.pdf417.second = info.optInt("bcColumn");
                    b.pdf417.third = info.optInt("bcRow");
                } catch (JSONException exc) {
                    o1_2.a0().b.a(exc);
                }
            }

            try {
                JSONArray arr = json.getJSONArray("bcDataModule");
                JSONObject mod = arr.getJSONObject(0);
                String data = mod.optString("mData");
                // Only JSONException is caught here, so a Base64 decoding error reaches the
                // caller.
                b.data = Base64.decode(data, 3);
            } catch (JSONException exc) {
                o1_2.a0().b.a(exc);
            }

            return b;
        }
    }

    public ValueHolder pdf417;
    public byte[] data;
    public int type;
    public int codeResult;
    public int pageIndex;
}
