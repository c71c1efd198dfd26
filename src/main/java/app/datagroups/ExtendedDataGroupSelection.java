/*
 * Extends the DG1 to DG14 selection with DG15 and DG16, serialising them as "DG15" and "DG16"
 * after the base keys. The default enables DG1, DG2, DG5, DG7 and DG11 to DG15 and leaves DG16
 * off; null, empty or unparsable input to parse or fromJson yields that default. DG16 has no
 * setter, so it changes only through readJson or the public field.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds data groups DG15 and DG16.
 */
public class ExtendedDataGroupSelection extends DataGroupSelection {
    public boolean dg15;
    public boolean dg16;

    public static ExtendedDataGroupSelection defaultSelection() {
        ExtendedDataGroupSelection selection = new ExtendedDataGroupSelection();
        selection.setDg1(true);
        selection.setDg2(true);
        selection.setDg5(true);
        selection.setDg7(true);
        selection.setDg11(true);
        selection.setDg12(true);
        selection.setDg13(true);
        selection.setDg14(true);

        selection.setDg15(true);
        return selection;
    }

    public static ExtendedDataGroupSelection parse(String groupsStr) {
        if (groupsStr == null || groupsStr.isEmpty())
            return defaultSelection();
        try {
            return fromJson(new JSONObject(groupsStr));
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }

        return defaultSelection();
    }

    public static ExtendedDataGroupSelection fromJson(JSONObject object) {
        if (object == null)
            return defaultSelection();
        ExtendedDataGroupSelection result = new ExtendedDataGroupSelection();
        result.readJson(object);
        return result;
    }

    @Override
    public String toJsonString() {
        JSONObject jo = toJson();
        if (jo != null)
            return jo.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // If the base toJson failed and returned null, a fresh object is used, so the result then
        // carries only DG15 and DG16 and is never null.
        JSONObject result = super.toJson();
        if (result == null)
            result = new JSONObject();
        try {
            result.put("DG15", getDg15());
            result.put("DG16", getDg16());
        } catch (JSONException e) {
            o1_2.a0().b.a(e);
        }
        return result;
    }

    @Override
    public void readJson(JSONObject object) {
        if (object == null)
            return;
        // Base flags are read first from the same object; absent DG15 or DG16 keys become false.
        super.readJson(object);
        dg15 = object.optBoolean("DG15");
        dg16 = object.optBoolean("DG16");
    }

    public boolean getDg15() {
        return dg15;
    }

    public boolean getDg16() {
        return dg16;
    }

    public void setDg15(boolean dg15) {
        this.dg15 = dg15;
    }
}
