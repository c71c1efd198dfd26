/*
 * Keeps app settings as public fields backed by a private SharedPreferences file. The constructor
 * calls loadPrefs to fill all thirteen fields from their keys, with defaults of 0, an empty string
 * or false. Each setter changes one field and then calls savePrefs, which rewrites all thirteen
 * keys and commits them synchronously. Because the fields are public, a direct assignment reaches
 * storage only when a later setter or savePrefs runs, and loadPrefs or clearPrefs throws it away.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.CryptoUtils;

public class AppPreferences {

    /**
     * The first getInstance call creates it; later calls return it and ignore the Context they
     * pass.
     */
    public static AppPreferences instance;

    public final SharedPreferences prefs;

    public int uiFlags;
    public String name;
    public String agreement;
    public String etag;
    public String os;
    public boolean mtcEnabled;
    public String iv;
    public String deviceId;

    public String lastNumber;

    public boolean signedUp;

    public boolean notUpdated;

    public boolean smsVerified;

    public boolean switched;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences(
                "jalnevel", Context.MODE_PRIVATE);
        loadPrefs();
    }

    public static AppPreferences getInstance(Context context) {
        if(instance == null){
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void clearPrefs(){
        // Only the SV, NU and SW keys are removed. The reload then sets smsVerified, notUpdated
        // and switched to false and refills every other field from storage, dropping unsaved
        // direct field writes.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("SV");
        editor.remove("NU");
        editor.remove("SW");
        editor.commit();
        loadPrefs();
    }

    public void setRegistration(int uiFlags, String name, String agreement, String etag,
                                String os) {
        this.uiFlags = uiFlags;
        this.name = name;
        this.agreement = agreement;
        this.etag = etag;
        this.os = os;
        // Registration always sets mtcEnabled to true, and no method in this class sets it back to
        // false.
        this.mtcEnabled = true;
        savePrefs();
    }

    public void setOs(String os) {
        this.os = os;
        savePrefs();
    }

    public void setSignedUp(boolean signedUp) {
        this.signedUp = signedUp;
        savePrefs();
    }

    public String getAgreement() {
        return agreement;
    }

    public void setEtag(String etag) {
        this.etag = etag;
        savePrefs();
    }

    public String getDeviceId() {
        // loadPrefs defaults this field to an empty string. When it is empty, a random id is
        // created and saved, so later calls and restarts return the same id until reset empties it
        // again.
        if (deviceId.isEmpty()) {
            deviceId = CryptoUtils.randomUuid();
            savePrefs();
        }
        return deviceId;
    }

    public void setIv(String newIv) {
        this.iv = newIv;
        savePrefs();
    }

    public String getOs() {
        return os;
    }

    public void setLastNumber(String lastNumber) {
        this.lastNumber = lastNumber;
        savePrefs();
    }

    public String getEtag() {
        return etag;
    }

    public String getIv() {
        return iv;
    }

    public String getLastNumber() {
        return lastNumber;
    }

    public int getUiFlags() {
        return uiFlags;
    }

    public boolean isMtcEnabled() {
        return mtcEnabled;
    }

    public boolean isSignedUp() {
        return signedUp;
    }

    public final void loadPrefs() {
        this.uiFlags = prefs.getInt("UI", 0);
        this.name = prefs.getString("NM", "");
        this.agreement = prefs.getString("AG", "");
        this.etag = prefs.getString("ET", "");
        this.os = prefs.getString("OS", "");
        this.mtcEnabled = prefs.getBoolean("MTC", false);
        this.iv = prefs.getString("IV", "");
        this.deviceId = prefs.getString("DI", "");
        this.lastNumber = prefs.getString("LN", "");
        this.signedUp = prefs.getBoolean("SU", false);
        this.smsVerified = prefs.getBoolean("SV", false);
        this.notUpdated = prefs.getBoolean("NU", false);
        this.switched = prefs.getBoolean("SW", false);
    }

    public void reset() {
        // Clears eight fields but leaves mtcEnabled, lastNumber, smsVerified, notUpdated and
        // switched as they are; savePrefs writes those kept values back unchanged.
        uiFlags = 0;
        name = "";
        agreement = "";
        etag = "";
        os = "";
        iv = "";
        deviceId = "";
        signedUp = false;
        savePrefs();
    }

    public final void savePrefs() {
        // Writes every key, not only the changed one, so any field assigned directly since the
        // last save is stored too. A null string is stored as a removal, which loadPrefs reads
        // back as an empty string.
        SharedPreferences.Editor el = prefs.edit();
        el.putInt("UI", uiFlags);
        el.putString("NM", name);
        el.putString("AG", agreement);
        el.putString("ET", etag);
        el.putString("OS", os);
        el.putBoolean("MTC", mtcEnabled);
        el.putString("IV", iv);
        el.putString("DI", deviceId);
        el.putString("LN", lastNumber);
        el.putBoolean("SU", signedUp);
        el.putBoolean("SV", smsVerified);
        el.putBoolean("NU", notUpdated);
        el.putBoolean("SW", switched);
        el.commit();
    }
}
