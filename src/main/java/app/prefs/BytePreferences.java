/*
 * Extends Android SharedPreferences with byte-array values: getBytes reads them, and the editor
 * adds putBytes, narrows every put and remove to return ByteEditor for chaining, and takes a
 * callback through afterCommit.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface BytePreferences extends SharedPreferences {
    byte[] getBytes(String key);

    ByteEditor edit();

    public interface ByteEditor extends Editor {
        ByteEditor putBoolean(String key, boolean value);

        ByteEditor putFloat(String key, float value);

        ByteEditor putInt(String key, int value);

        ByteEditor putLong(String key, long value);

        ByteEditor putString(String key, String value);

        ByteEditor putStringSet(String key, Set values);

        ByteEditor remove(String key);

        void afterCommit(Function0<?> callback);

        ByteEditor putBytes(String key, byte[] value);
    }

}
