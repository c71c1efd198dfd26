// Stand-in for the document-reader SDK's authenticity checks of a read: the overall security result and the
// checks the core sent.
package authenticity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AuthenticityCheckList {
    public int security = 2;
    public List items = new ArrayList();

    public static AuthenticityCheckList fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AuthenticityCheckList list = new AuthenticityCheckList();
        list.security = json.optInt("security", 2);
        return list;
    }
}
