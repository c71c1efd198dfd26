// Stand-in for the document-reader SDK's text result (fields and containers of a read document), filled by FieldParser.
package app.result.model;

import java.util.ArrayList;
import java.util.List;

public class ResultDetails {
    public int status;
    public int comparisonStatus;
    public int validityStatus;
    public List<FieldResult> fields = new ArrayList<>();
    public List<ContainerInfo> containers = new ArrayList<>();
    public boolean validated;

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
