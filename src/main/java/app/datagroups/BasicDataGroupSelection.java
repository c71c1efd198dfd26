/*
 * Builds selections over DG1 to DG14 from JSON text or objects. Whenever input is null, empty or
 * cannot be parsed, it falls back to the default set, with DG1 to DG6 and DG11 to DG14 on and DG7
 * to DG10 off. Parse errors go to o1_2.a0().b.a and are not rethrown.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class BasicDataGroupSelection extends DataGroupSelection {
    public static BasicDataGroupSelection defaultSelection() {
        BasicDataGroupSelection selection = new BasicDataGroupSelection();
        selection.setDg1(true);
        selection.setDg2(true);
        selection.setDg3(true);
        selection.setDg4(true);
        selection.setDg5(true);
        selection.setDg6(true);
        selection.setDg11(true);
        selection.setDg12(true);
        selection.setDg13(true);
        selection.setDg14(true);
        return selection;
    }

    public static BasicDataGroupSelection parse(String groupsStr) {
        if (groupsStr == null || groupsStr.isEmpty())
            return defaultSelection();
        try {
            // new JSONObject throws on malformed text, which lands in the catch and yields the
            // default; a well-formed object sets each flag, with absent keys becoming false.
            return fromJson(new JSONObject(groupsStr));
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }

        return defaultSelection();
    }

    public static BasicDataGroupSelection fromJson(JSONObject object) {
        if (object == null)
            return defaultSelection();
        BasicDataGroupSelection result = new BasicDataGroupSelection();
        result.readJson(object);
        return result;
    }

    @Override
    public void readJson(JSONObject object) {
        if (object == null)
            return;
        super.readJson(object);
    }
}
