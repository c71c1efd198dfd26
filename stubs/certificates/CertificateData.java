// Stand-in for the document-reader SDK's certificate entry of a signed document (its core is not served).
package certificates;

import org.json.JSONObject;

public class CertificateData {
    public String issuer;
    public String serialNumber;
    public String data;

    /** Returns null for a missing entry. */
    public static CertificateData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CertificateData cert = new CertificateData();
        cert.issuer = json.optString("Issuer");
        cert.serialNumber = json.optString("SerialNumber");
        cert.data = json.optString("Data");
        return cert;
    }
}
