// Stand-in for the document-reader SDK's chip origin of a field value, filled by FieldParser.
package app.result.model;

public class RfidOrigin {
    public int dg;
    public int dgTag;
    public int entryView;
    public int tagEntry;
}
