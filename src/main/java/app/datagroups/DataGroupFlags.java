/*
 * Holds on/off flags for DG17, DG18 and DG22 to DG24 and converts them to and from JSON under keys
 * "DG17" and so on. parse and fromJson return the all-enabled set for null, empty or unparsable
 * input, but a parsed object sets only the keys present, so "" gives all true while "{}" gives all
 * false.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGroupFlags {
    public boolean dg17;
    public boolean dg18;
    public boolean dg22;
    public boolean dg23;
    public boolean dg24;

    public static DataGroupFlags parse(String groupsStr) {
        if (groupsStr == null || groupsStr.isEmpty())
            return allEnabled();
        try {
            return fromJson(new JSONObject(groupsStr));
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }

        return allEnabled();
    }

    public static DataGroupFlags allEnabled() {
        DataGroupFlags result = new DataGroupFlags();
        result.setDg17(true);
        result.setDg18(true);
        result.setDg22(true);
        result.setDg23(true);
        result.setDg24(true);
        return result;
    }

    public static DataGroupFlags fromJson(JSONObject object) {
        if (object == null)
            return allEnabled();
        DataGroupFlags result = new DataGroupFlags();
        result.readJson(object);
        return result;
    }

    public boolean isDg17() {
        return dg17;
    }

    public void setDg17(boolean dg17) {
        this.dg17 = dg17;
    }

    public boolean isDg18() {
        return dg18;
    }

    public void setDg18(boolean dg18) {
        this.dg18 = dg18;
    }

    public boolean isDg22() {
        return dg22;
    }

    public void setDg22(boolean dg22) {
        this.dg22 = dg22;
    }

    public boolean isDg23() {
        return dg23;
    }

    public void setDg23(boolean dg23) {
        this.dg23 = dg23;
    }

    public boolean isDg24() {
        return dg24;
    }

    public void setDg24(boolean dg24) {
        this.dg24 = dg24;
    }

    public String toJsonString() {
        JSONObject jo = toJson();
        if (jo != null)
            return jo.toString();
        return null;
    }

    /**
     * Always returns a non-null object; if a put fails, the keys written before it stay and the
     * partial object is returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("DG17", isDg17());
            result.put("DG18", isDg18());
            result.put("DG22", isDg22());
            result.put("DG23", isDg23());
            result.put("DG24", isDg24());
        } catch (JSONException e) {
            o1_2.a0().b.a(e);
        }
        return result;
    }

    /**
     * A null object leaves the flags untouched; otherwise every flag is overwritten and optBoolean
     * yields false for a missing key, so {"DG18":true} read into an allEnabled instance leaves
     * only DG18 set.
     */
    public void readJson(JSONObject object) {
        if (object == null)
            return;
        dg17 = object.optBoolean("DG17");
        dg18 = object.optBoolean("DG18");
        dg22 = object.optBoolean("DG22");
        dg23 = object.optBoolean("DG23");
        dg24 = object.optBoolean("DG24");
    }
}
