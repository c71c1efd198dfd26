/*
 * Turns the "Text" block of a result container into a ResultDetails. The "availableSourceList"
 * array is read twice: once as ContainerInfo entries, and once as a map from source name to
 * container type. That map lets each field's comparison and validity entries, which name their
 * sources as strings, be stored as container type numbers. Each field also collects its values,
 * and each value collects its symbols and rectangles. Absent arrays or objects are skipped rather
 * than treated as errors.
 */
package app.result.parse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.result.model.ContainerInfo;
import app.result.model.FieldResult;
import app.result.model.FieldValidity;
import app.result.model.FieldValue2;
import app.result.model.IntTriple;
import app.result.model.ResultDetails;
import app.result.model.RfidOrigin;
import app.result.model.SymbolResult;

public abstract class FieldParser {

    /**
     * Returns null when "Text" is absent or is not an object. Otherwise it builds the details in a
     * fixed order: statuses first, then containers, then the source map, then fields.
     */
    public static ResultDetails parseText(JSONObject object) {
        if (object == null || !object.has("Text")) {
            return null;
        }
        JSONObject jsonObject = object.optJSONObject("Text");
        if (jsonObject == null) {
            return null;
        }
        ResultDetails details = new ResultDetails();
        // Each of these three statuses falls back to 2 when its key is absent. At field level,
        // parseField uses 0 for status but keeps 2 for the other two.
        details.status = jsonObject.optInt("status", 2);
        details.comparisonStatus = jsonObject.optInt("comparisonStatus", 2);
        details.validityStatus = jsonObject.optInt("validityStatus", 2);
        addContainers(details, jsonObject.optJSONArray("availableSourceList"));
        // The source map must be built before addFields runs, because each comparison and validity
        // resolves its source names through it. A null array gives an empty map, not null, so
        // those lookups still run and simply find nothing.
        Map<String, Integer> availableSources = parseAvailableSources(jsonObject.optJSONArray("availableSourceList"));
        addFields(details, jsonObject.optJSONArray("fieldList"), availableSources);

        return details;
    }

    /**
     * Maps each entry's "source" string to its "containerType", with a missing type reading as 0.
     * When a name repeats, the later entry wins: {"source":"A","containerType":3} followed by
     * {"source":"A","containerType":7} yields {A=7}.
     */
    public static Map<String, Integer> parseAvailableSources(JSONArray array) {
        Map<String, Integer> sources = new HashMap<>();
        if (array == null) {
            return sources;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            sources.put(jsonObject.optString("source"), jsonObject.optInt("containerType"));
        }

        return sources;
    }

    /**
     * The left source's type goes to first, the right source's type goes to second, and the status
     * goes to third. With sourceLeft "A", sourceRight "B", the map {A=3, B=7} and status 1, the
     * result is (3, 7, 1). A name absent from the map leaves that side as IntTriple set it.
     */
    public static IntTriple parseComparison(JSONObject jsonObject, Map<String, Integer> availableSources) {
        if (availableSources == null || jsonObject == null) {
            return null;
        }
        IntTriple comparison = new IntTriple();
        String rightSource = jsonObject.optString("sourceRight");
        String leftSource = jsonObject.optString("sourceLeft");
        comparison.third = jsonObject.optInt("status");
        Integer rightType = availableSources.get(rightSource);
        Integer leftType = availableSources.get(leftSource);
        if (rightType != null) {
            comparison.second = rightType;
        }
        if (leftType != null) {
            comparison.first = leftType;
        }

        return comparison;
    }

    /**
     * Skips entries that are not objects and comparisons that come back null. Each kept comparison
     * is appended, in array order, to the field's existing comparisons list.
     */
    public static void addComparisons(FieldResult fieldResult, JSONArray array, Map<String, Integer> sources) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                IntTriple comparison = parseComparison(object, sources);
                if (comparison != null) {
                    fieldResult.comparisons.add(comparison);
                }
            }
        }
    }

    /**
     * The code and probability read as 0 when absent. A missing "rect" leaves rect null.
     */
    public static SymbolResult parseSymbol(JSONObject object) {
        if (object == null) {
            return null;
        }
        SymbolResult result = new SymbolResult();

        result.code = object.optInt("code");
        result.probability = object.optInt("probability");
        result.rect = RectParser.parseRect(object.optJSONObject("rect"));

        return result;
    }

    /**
     * lcid and status default to 0, while comparisonStatus and validityStatus default to 2. A
     * missing "value" reads as the empty string. The field is passed to addValues so that each
     * value is constructed with this field as its parent.
     */
    public static FieldResult parseField(JSONObject object, Map<String, Integer> sources) {
        if (object == null) {
            return null;
        }
        FieldResult field = new FieldResult();
        field.fieldType = object.optInt("fieldType");
        field.lcid = object.optInt("lcid", 0);
        field.status = object.optInt("status", 0);
        field.comparisonStatus = object.optInt("comparisonStatus", 2);
        field.validityStatus = object.optInt("validityStatus", 2);
        field.value = object.optString("value");
        addComparisons(field, object.optJSONArray("comparisonList"), sources);
        addValidities(field, object.optJSONArray("validityList"), sources);
        addValues(field, object.optJSONArray("valueList"));

        return field;
    }

    /**
     * Fields are appended in array order. Entries that are not objects make parseField return null
     * and are dropped.
     */
    public static void addFields(ResultDetails details, JSONArray fields, Map<String, Integer> sources) {
        if (fields == null) {
            return;
        }
        for (int i = 0; i < fields.length(); i++) {
            FieldResult field = parseField(fields.optJSONObject(i), sources);
            if (field != null) {
                details.fields.add(field);
            }
        }
    }

    /**
     * Unlike parseAvailableSources, this keeps the container's validityStatus as well as its
     * source and type.
     */
    public static ContainerInfo parseContainer(final JSONObject object) {
        if (object == null) {
            return null;
        }
        ContainerInfo info = new ContainerInfo();
        info.containerType = object.optInt("containerType");
        info.source = object.optString("source");
        info.validityStatus = object.optInt("validityStatus");

        return info;
    }

    /**
     * Adds one ContainerInfo per object entry of the source list, in order, and skips entries that
     * are not objects.
     */
    public static void addContainers(ResultDetails details, JSONArray containers) {
        if (containers == null) {
            return;
        }
        for (int i = 0; i < containers.length(); i++) {
            JSONObject object = containers.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ContainerInfo container = parseContainer(object);
            if (container != null) {
                details.containers.add(container);
            }
        }
    }

    /**
     * Appends one FieldValidity per object entry, in order. With a null source map, parseValidity
     * returns null and nothing is added.
     */
    public static void addValidities(FieldResult fieldResult, JSONArray array, Map<String, Integer> sources) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {

                    FieldValidity fieldValidity = parseValidity(object, sources);
                    if (fieldValidity != null) {
                        fieldResult.validities.add(fieldValidity);
                    }
                }
            }
        }
    }

    /**
     * Resolves the "source" string through the map to a container type. An unknown source leaves
     * containerType as FieldValidity set it, and the status is kept in either case.
     */
    public static FieldValidity parseValidity(JSONObject object, Map<String, Integer> sources) {
        if (sources == null || object == null) {
            return null;
        }
        FieldValidity fieldValidity = new FieldValidity();
        String source = object.optString("source");
        fieldValidity.status = object.optInt("status");
        Integer type = sources.get(source);
        if (type != null) {
            fieldValidity.containerType = type;
        }

        return fieldValidity;
    }

    /**
     * Each value is built with its parent field passed in, so it stays linked to that field. A
     * missing "originalSymbols" array returns the value with no symbols added.
     */
    public static FieldValue2 parseValue(JSONObject object, FieldResult parent) {
        if (object == null) {
            return null;
        }
        FieldValue2 value = new FieldValue2(parent);
        value.originalValue = object.optString("originalValue");
        value.containerType = object.optInt("containerType");
        // Turns each caret into a line break, so "A^B" becomes "A", a newline, then "B".
        // originalValue is stored without this replacement.
        value.value = object.optString("value").replace("^", "\n");
        value.pageIndex = object.optInt("pageIndex");
        value.probability = object.optInt("probability");
        value.rfidOrigin = parseRfidOrigin(object.optJSONObject("rfidOrigin"));
        value.fieldRect = RectParser.parseRect(object.optJSONObject("fieldRect"));
        JSONArray symbols = object.optJSONArray("originalSymbols");
        if (symbols == null) {
            return value;
        }
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject symbolJson = symbols.optJSONObject(i);
            if (symbolJson != null) {
                SymbolResult symbol = parseSymbol(symbolJson);
                if (symbol != null) {
                    value.symbols.add(symbol);
                }
            }
        }

        return value;
    }

    /**
     * Appends one FieldValue2 per object entry, in array order, and skips entries that are not
     * objects.
     */
    public static void addValues(FieldResult fieldResult, JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            FieldValue2 value = parseValue(object, fieldResult);
            if (value != null) {
                fieldResult.values.add(value);
            }
        }
    }

    /**
     * Copies four integers, each reading as 0 when absent. Null input gives null, which leaves the
     * value's rfidOrigin empty.
     */
    public static RfidOrigin parseRfidOrigin(JSONObject object) {
        if (object == null) {
            return null;
        }
        RfidOrigin rfidOrigin = new RfidOrigin();

        rfidOrigin.dg = object.optInt("dg");
        rfidOrigin.dgTag = object.optInt("dgTag");
        rfidOrigin.entryView = object.optInt("entryView");
        rfidOrigin.tagEntry = object.optInt("tagEntry");

        return rfidOrigin;
    }
}
