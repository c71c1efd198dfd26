// Stand-in for the document-reader SDK's result container summary, filled by FieldParser.
package app.result.model;

public class ContainerInfo {
    public int containerType;
    public String source;
    public int validityStatus;
}
