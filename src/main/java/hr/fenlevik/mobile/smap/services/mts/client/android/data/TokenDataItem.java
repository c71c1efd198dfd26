package hr.fenlevik.mobile.smap.services.mts.client.android.data;

import java.util.ArrayList;

/** One typed value of the token service's check2 reply: a type code and the value's bytes. */
public class TokenDataItem {
    public String type;
    public ArrayList value = new ArrayList();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList getValue() {
        return value;
    }
}
