// Stand-in for the document-reader SDK's recognised symbol of a field value, filled by FieldParser.
package app.result.model;

import android.graphics.Rect;

public class SymbolResult {
    public int code;
    public int probability;
    public Rect rect;
}
