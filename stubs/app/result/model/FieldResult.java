// Stand-in for the document-reader SDK's text field result, filled by FieldParser.
package app.result.model;

import java.util.ArrayList;
import java.util.List;

public class FieldResult {
    public int fieldType;
    public int lcid;
    public int status;
    public int comparisonStatus;
    public int validityStatus;
    public String value;
    public List<IntTriple> comparisons = new ArrayList<>();
    public List<FieldValidity> validities = new ArrayList<>();
    public List<FieldValue2> values = new ArrayList<>();
}
