/*
 * Declares a string key-value preference store that also holds a zoom level and a debug mode, and
 * that reports connection state and the last error.
 */
package app.map;

import hr.telleza.services.ae.core.android.model.KeyValuePair;

public interface PreferenceStore {
   int getZoomLevel();

   void setZoomLevel(int zoomLevel);

   void setDebugMode(boolean debugMode);

   void putPreference(String key, String value);

   String getPreference(String key);

   boolean isConnected();

   String getLastError();

   void clearPreferences();

   KeyValuePair getKeyValuePair(String key);
}
