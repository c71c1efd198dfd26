/*
 * Builds a signed document description from JSON: text and integer metadata, the raw Message
 * object, Signature and Certificate as DataBlock values, an array of notification codes, and a
 * chain of CertificateData entries. Nothing here catches exceptions. Missing parts leave null
 * fields or an empty chain rather than failing.
 */
package app.result.model;

import certificates.CertificateData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignedDocument {

    public static SignedDocument fromJson(JSONObject json) {
        if (json != null) {
            SignedDocument signedDocument = new SignedDocument();
            signedDocument.type = json.optString("Type");
            signedDocument.version = json.optInt("Version");
            signedDocument.issuingCountry = json.optString("IssuingCountry");
            // Message is kept as a JSONObject and is not parsed further.
            signedDocument.message = json.optJSONObject("Message");
            signedDocument.signatureAlg = json.optString("SignatureAlg");
            signedDocument.signature = DataBlock.fromJson(json.optJSONObject("Signature"));
            signedDocument.certificate = DataBlock.fromJson(json.optJSONObject("Certificate"));
            long[] notif = null;
            JSONArray notifArray = json.optJSONArray("Notifications");
            // notifications stays null, not an empty array, when the key is absent or the array is
            // empty, and non-numeric entries read as 0.
            if (notifArray != null && notifArray.length() > 0){
                notif = new long[notifArray.length()];
                for (int i = 0; i < notifArray.length(); i++){
                    notif[i] = notifArray.optLong(i);
                }
            }
            signedDocument.notifications = notif;

            JSONArray certificates = json.optJSONArray("CertificateChain");
            // Non-object entries reach CertificateData.fromJson as null, and only non-null results
            // are added. The chain may therefore be shorter than the array, and it stays empty,
            // not null, when the key is absent.
            if (certificates!= null && certificates.length() > 0){
                for (int i = 0; i < certificates.length(); i++){
                    CertificateData cert = CertificateData.fromJson(certificates.optJSONObject(i));
                    if(cert != null)
                        signedDocument.certificateChain.add(cert);
                }
            }
            return signedDocument;
        } else
            return null;
    }

    public String type;
    public int version;
    public String issuingCountry;
    public JSONObject message;
    public String signatureAlg;
    public DataBlock signature;
    public DataBlock certificate;
    public long[] notifications;
    public List certificateChain = new ArrayList();
}
