/*
 * Stores fourteen flags and maps them to a JSON object keyed "DG1" through "DG14". Subclasses add
 * further groups by overriding toJson and readJson, calling the base version first and then
 * putting or reading their own keys on the same object. The fields are public, so they can be
 * changed directly as well as through the setters.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

/**
 * Flags selecting data groups DG1 to DG14.
 */
public abstract class DataGroupSelection {
    /**
     * toJson reads these through the isDgN getters, so a subclass overriding a getter changes what
     * is serialised, while readJson writes the fields directly.
     */
    public boolean dg1;
    public boolean dg2;
    public boolean dg3;
    public boolean dg4;
    public boolean dg5;
    public boolean dg6;
    public boolean dg7;
    public boolean dg8;
    public boolean dg9;
    public boolean dg10;
    public boolean dg11;
    public boolean dg12;
    public boolean dg13;
    public boolean dg14;

    public boolean isDg1() {
        return dg1;
    }

    public void setDg1(boolean dg1) {
        this.dg1 = dg1;
    }

    public boolean isDg2() {
        return dg2;
    }

    public void setDg2(boolean dg2) {
        this.dg2 = dg2;
    }

    public boolean isDg3() {
        return dg3;
    }

    public void setDg3(boolean dg3) {
        this.dg3 = dg3;
    }

    public boolean isDg4() {
        return dg4;
    }

    public void setDg4(boolean dg4) {
        this.dg4 = dg4;
    }

    public boolean isDg5() {
        return dg5;
    }

    public void setDg5(boolean dg5) {
        this.dg5 = dg5;
    }

    public boolean isDg6() {
        return dg6;
    }

    public void setDg6(boolean dg6) {
        this.dg6 = dg6;
    }

    public boolean isDg7() {
        return dg7;
    }

    public void setDg7(boolean dg7) {
        this.dg7 = dg7;
    }

    public boolean isDg8() {
        return dg8;
    }

    public void setDg8(boolean dg8) {
        this.dg8 = dg8;
    }

    public boolean isDg9() {
        return dg9;
    }

    public void setDg9(boolean dg9) {
        this.dg9 = dg9;
    }

    public boolean isDg10() {
        return dg10;
    }

    public void setDg10(boolean dg10) {
        this.dg10 = dg10;
    }

    public boolean isDg11() {
        return dg11;
    }

    public void setDg11(boolean dg11) {
        this.dg11 = dg11;
    }

    public boolean isDg12() {
        return dg12;
    }

    public void setDg12(boolean dg12) {
        this.dg12 = dg12;
    }

    public boolean isDg13() {
        return dg13;
    }

    public void setDg13(boolean dg13) {
        this.dg13 = dg13;
    }

    public boolean isDg14() {
        return dg14;
    }

    public void setDg14(boolean dg14) {
        this.dg14 = dg14;
    }

    /**
     * Returns null only when toJson returns null, which happens when building the object throws.
     */
    public String toJsonString() {
        JSONObject jo = toJson();
        if (jo != null)
            return jo.toString();
        return null;
    }

    /**
     * Any exception while filling the object is passed to o1_2.a0().b.a and the partial object is
     * dropped by returning null; subclass overrides then start from an empty object so that their
     * own keys are still written.
     */
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("DG1", isDg1());
            result.put("DG2", isDg2());
            result.put("DG3", isDg3());
            result.put("DG4", isDg4());
            result.put("DG5", isDg5());
            result.put("DG6", isDg6());
            result.put("DG7", isDg7());
            result.put("DG8", isDg8());
            result.put("DG9", isDg9());
            result.put("DG10", isDg10());
            result.put("DG11", isDg11());
            result.put("DG12", isDg12());
            result.put("DG13", isDg13());
            result.put("DG14", isDg14());
        } catch (Exception e) {
            o1_2.a0().b.a(e);
            return null;
        }
        return result;
    }

    /**
     * A null object changes nothing. Otherwise every flag is replaced and a missing key reads as
     * false, so reading {"DG2":true} into a default selection clears DG1 and the others; if an
     * exception stops the reads partway, earlier flags keep their new values and later ones their
     * old.
     */
    public void readJson(JSONObject object) {
        if (object == null)
            return;
        try {
            dg1 = object.optBoolean("DG1");
            dg2 = object.optBoolean("DG2");
            dg3 = object.optBoolean("DG3");
            dg4 = object.optBoolean("DG4");
            dg5 = object.optBoolean("DG5");
            dg6 = object.optBoolean("DG6");
            dg7 = object.optBoolean("DG7");
            dg8 = object.optBoolean("DG8");
            dg9 = object.optBoolean("DG9");
            dg10 = object.optBoolean("DG10");
            dg11 = object.optBoolean("DG11");
            dg12 = object.optBoolean("DG12");
            dg13 = object.optBoolean("DG13");
            dg14 = object.optBoolean("DG14");
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }
    }
}
