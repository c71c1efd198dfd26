// Stand-in for the document-reader SDK's one value of a text field, filled by FieldParser.
package app.result.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FieldValue2 {
    public final FieldResult field;
    public String originalValue;
    public String value;
    public int containerType;
    public int pageIndex;
    public int probability;
    public RfidOrigin rfidOrigin;
    public Rect fieldRect;
    public List<SymbolResult> symbols = new ArrayList<>();

    public FieldValue2() {
        this(null);
    }

    public FieldValue2(FieldResult field) {
        this.field = field;
    }
}
