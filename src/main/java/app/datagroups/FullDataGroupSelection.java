/*
 * Extends the DG1 to DG14 selection with DG15 to DG21 and converts the whole set to and from one
 * JSON object keyed "DG1" to "DG21". parse and fromJson build from JSON, falling back to
 * defaultSelection for null, empty or unparsable input. toJson and readJson each delegate the
 * first fourteen keys to the base class and then handle the seven added ones on the same object.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds data groups DG15 to DG21.
 */
public class FullDataGroupSelection extends DataGroupSelection {
    public boolean dg15;
    public boolean dg16;
    public boolean dg17;
    public boolean dg18;
    public boolean dg19;
    public boolean dg20;
    public boolean dg21;

    /**
     * Turns on DG1 to DG12 and DG17 to DG21 and turns off DG13 to DG16; the explicit false calls
     * match the field defaults, so this set has 17 of its 21 flags on.
     */
    public static FullDataGroupSelection defaultSelection() {
        FullDataGroupSelection selection = new FullDataGroupSelection();
        selection.setDg1(true);
        selection.setDg2(true);
        selection.setDg3(true);
        selection.setDg4(true);
        selection.setDg5(true);
        selection.setDg6(true);
        selection.setDg7(true);
        selection.setDg8(true);
        selection.setDg9(true);
        selection.setDg10(true);
        selection.setDg11(true);
        selection.setDg12(true);
        selection.setDg13(false);
        selection.setDg14(false);

        selection.setDg15(false);
        selection.setDg16(false);
        selection.setDg17(true);
        selection.setDg18(true);
        selection.setDg19(true);
        selection.setDg20(true);
        selection.setDg21(true);
        return selection;
    }

    public static FullDataGroupSelection parse(String groupsStr) {
        if (groupsStr == null || groupsStr.isEmpty())
            return defaultSelection();
        try {
            // A parsed object is not merged with the default: {"DG17":true} yields only DG17 on,
            // with DG1 to DG12 off, whereas a malformed string falls through to the default set.
            return fromJson(new JSONObject(groupsStr));
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }

        return defaultSelection();
    }

    public static FullDataGroupSelection fromJson(JSONObject object) {
        if (object == null)
            return defaultSelection();
        FullDataGroupSelection result = new FullDataGroupSelection();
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
        // A null base result means filling the base keys failed; a fresh object then holds only
        // DG15 to DG21, so the method never returns null.
        JSONObject result = super.toJson();
        if (result == null)
            result = new JSONObject();
        try {
            result.put("DG15", getDg15());
            result.put("DG16", getDg16());
            result.put("DG17", getDg17());
            result.put("DG18", getDg18());
            result.put("DG19", getDg19());
            result.put("DG20", getDg20());
            result.put("DG21", getDg21());
        } catch (JSONException e) {
            o1_2.a0().b.a(e);
        }
        return result;
    }

    @Override
    public void readJson(JSONObject object) {
        if (object == null)
            return;
        // Base flags are read first; each of DG15 to DG21 is then overwritten, with a missing key
        // read as false.
        super.readJson(object);
        dg15 = object.optBoolean("DG15");
        dg16 = object.optBoolean("DG16");
        dg17 = object.optBoolean("DG17");
        dg18 = object.optBoolean("DG18");
        dg19 = object.optBoolean("DG19");
        dg20 = object.optBoolean("DG20");
        dg21 = object.optBoolean("DG21");
    }

    public boolean getDg15() {
        return dg15;
    }

    public boolean getDg16() {
        return dg16;
    }

    public boolean getDg17() {
        return dg17;
    }

    public boolean getDg18() {
        return dg18;
    }

    public boolean getDg19() {
        return dg19;
    }

    public boolean getDg20() {
        return dg20;
    }

    public boolean getDg21() {
        return dg21;
    }

    public void setDg15(boolean dg15) {
        this.dg15 = dg15;
    }

    public void setDg16(boolean dg16) {
        this.dg16 = dg16;
    }

    public void setDg17(boolean dg17) {
        this.dg17 = dg17;
    }

    public void setDg18(boolean dg18) {
        this.dg18 = dg18;
    }

    public void setDg19(boolean dg19) {
        this.dg19 = dg19;
    }

    public void setDg20(boolean dg20) {
        this.dg20 = dg20;
    }

    public void setDg21(boolean dg21) {
        this.dg21 = dg21;
    }
}
