// Stand-in for the document-reader SDK's validity of a field in one source, filled by FieldParser.
package app.result.model;

public class FieldValidity {
    public int status;
    public int containerType;
}
