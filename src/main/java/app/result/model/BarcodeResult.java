/*
 * Turns a JSON object holding a pArrayFields array into a list of Barcode objects, one per array
 * entry, via Barcode.fromJson. The parent's page index is copied into each entry first, so every
 * barcode reports the page of the whole result. Any exception, including a missing array or a
 * non-object entry, discards the whole result and returns null.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeResult {

    public static BarcodeResult fromJson(JSONObject json) {
        if (json != null) {
            try {
                BarcodeResult barcodeResult = new BarcodeResult();
                List barcodes = new ArrayList();
                JSONArray jsonArray = json.getJSONArray("pArrayFields");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject fieldJson = jsonArray.getJSONObject(i);
                    if (fieldJson != null) {
                        // This writes into the caller's JSON entry, so the input object is changed
                        // as a side effect.
                        if (json.has("page_idx"))
                            fieldJson.put("page_idx", json.optInt("page_idx"));
                        Barcode code = Barcode.fromJson(fieldJson);
                        if (code != null)
                            barcodes.add(code);
                    }
                }

                barcodeResult.barcodes = barcodes;
                return barcodeResult;
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }

        } else
            return null;
    }

    public List barcodes = new ArrayList();

}
