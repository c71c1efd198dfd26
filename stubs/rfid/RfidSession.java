// Stand-in for the document-reader SDK's chip reading session result (its core is not served).
package rfid;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RfidSession {
    public int status;
    public int totalBytesReceived;
    public int totalBytesSent;
    public List rawEntries = new ArrayList();

    public static RfidSession fromJson(JSONObject json) {
        RfidSession session = new RfidSession();
        session.status = json.optInt("Status");
        session.totalBytesReceived = json.optInt("TotalBytesReceived");
        session.totalBytesSent = json.optInt("TotalBytesSent");
        return session;
    }
}
