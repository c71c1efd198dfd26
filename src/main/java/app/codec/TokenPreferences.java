/*
 * Implements SharedPreferences over an in-memory map that is mirrored to a private binary file,
 * "mTokenPreferences", in the app's file area. The constructor loads the file into values. The
 * getters read from values under this object's lock. Changes are staged in a TokenEditor, and its
 * commit applies them to the map, rewrites the whole file through save and then notifies
 * registered listeners. save and load share a "_bak" file: save moves the current file aside
 * before writing and deletes the backup only after a clean close, and load restores any backup it
 * finds. getInstance hands out one shared instance.
 */
package app.codec;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class TokenPreferences implements SharedPreferences {

    /**
     * Maps each key to a String, Integer, Long, Float, Boolean, Set of Strings or null; the
     * getters and commit touch it only while holding this object's monitor.
     */
    public Map values;
    /**
     * Listeners are the keys and LOCK is the value, so a listener no longer referenced elsewhere
     * can drop out without being unregistered.
     */
    public WeakHashMap listeners;
    public ContextWrapper context;
    /**
     * Serves only as the placeholder value in listeners.
     */
    public static final Object LOCK = new Object();
    public static TokenPreferences instance = null;
    /**
     * Set from the file's timestamp at construction and stays 0 when no file exists.
     */
    public long lastModified = 0L;

    /**
     * Synchronized on the class; the context from the first call is kept, and contexts passed to
     * later calls are ignored.
     */
    public static synchronized TokenPreferences getInstance(ContextWrapper aContext) {
        if (instance == null)
            instance = new TokenPreferences(aContext);
        return instance;
    }

    public TokenPreferences(ContextWrapper aContext) {
        super();
        context = aContext;
        values = new HashMap();

        // The timestamp is taken before load, so it is that of the file as found, before any
        // backup is restored over it.
        File f = context.getFileStreamPath("mTokenPreferences");
        if (f.exists())
            lastModified = f.lastModified();
        load();
        listeners = new WeakHashMap();
    }

    /**
     * A string record is an int tag, an int byte length and the bytes; readString reads the tag
     * itself, while load reads a value's tag first and passes it on.
     */
    public static String readString(DataInputStream dataStream) throws IOException {
        return readStringWithEncoding(dataStream, dataStream.readInt());
    }

    public static String readStringWithEncoding(DataInputStream dataStream, int encoding) throws IOException {
        // A length of zero or less gives "" and reads no further bytes.
        int bytesLen = dataStream.readInt();
        String retval = "";
        if (bytesLen > 0) {
            byte[] bytes = new byte[bytesLen];
            dataStream.read(bytes);
            // Tag 0 means UTF-8; tag 6 is decoded with the platform's default charset.
            if (encoding == 0)
                retval = new String(bytes, "UTF-8");
            else
                retval = new String(bytes);
        }
        return retval;
    }

    /**
     * Writes tag 0 with UTF-8 bytes, or tag 6 with the platform's bytes if UTF-8 encoding throws;
     * "hi" becomes 0, 2, 'h', 'i', ten bytes in all.
     */
    public static void writeString(String value, DataOutputStream dataStream) throws IOException {
        int encoding = 0;
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        }
        catch (Exception e) {
            bytes = value.getBytes();
            encoding = 6;
        }
        dataStream.writeInt(encoding);
        dataStream.writeInt(bytes.length);
        // An empty string writes only the two ints and reads back as "".
        if (bytes.length > 0)
            dataStream.write(bytes);
    }

    public boolean contains(String s) {
        synchronized (this){
            // A key stored with a null value still counts as present.
            return values.containsKey(s);
        }
    }


    public SharedPreferences.Editor edit() {
        // Each editor has its own pending changes, and nothing reaches values until its commit.
        return new TokenEditor();
    }

    public final void load() {
        DataInputStream dataStream = null;
        try {
            File f = context.getFileStreamPath("mTokenPreferences");
            File backup = context.getFileStreamPath("mTokenPreferences_bak");
            // an unfinished save leaves the backup behind; restore it
            if (backup.exists()) {
                // The main file is deleted first so the backup can take its place.
                if (f.exists()) {
                    f.delete();
                }
                backup.renameTo(f);
            }

            if (f.exists()) {
                dataStream = new DataInputStream(new BufferedInputStream(context.openFileInput("mTokenPreferences"), 3072));
                // The file starts with the number of pairs; each pair is a key string record
                // followed by a tagged value.
                int pairs = dataStream.readInt();
                for (int i = 0; i < pairs; i++) {
                    String key = readString(dataStream);
                    // type tag: 0/6 string, 1 int, 2 long, 3 float, 4 boolean, 5 null, 7 string set
                    int encoding = dataStream.readInt();
                    Object value = null;
                    switch (encoding) {
                        case 0:
                            // For string values the tag just read is also the string's encoding,
                            // so reading continues with the length.
                            value = readStringWithEncoding(dataStream, encoding);
                            break;
                        case 1:
                            value = dataStream.readInt();
                            break;
                        case 2:
                            value = dataStream.readLong();
                            break;
                        case 3:
                            value = dataStream.readFloat();
                            break;
                        case 4:
                            value = dataStream.readBoolean();
                            break;
                        case 5:
                            value = null;
                            break;
                        case 6:
                            value = readStringWithEncoding(dataStream, encoding);
                            break;
                        case 7:
                            int size = dataStream.readInt();
                            // Sets load as HashSet, so element order is not preserved.
                            value = new HashSet(size);
                            for (int j = 0; j < size; j++) {
                                String tempStr = readString(dataStream);
                                ((Set)value).add(tempStr);
                            }
                            break;
                    }
                    // A key seen again overwrites the earlier value.
                    values.put(key, value);
                }
            }

        }
        catch (Exception e) {
        }
        finally {
            // A read failure above is swallowed, so pairs read before it remain in values; the
            // stream is closed either way.
            if (dataStream != null)
                try {
                    dataStream.close();
                } catch (IOException e) {}
        }
    }


    public Map getAll() {
        synchronized (this){
            // A shallow copy: changing the returned map does not touch values, but stored Sets are
            // shared.
            return new HashMap(values);
        }
    }

    public boolean getBoolean(String key, boolean defVal) {
        synchronized (this){
            // A stored value of another type throws ClassCastException here; a missing key or a
            // null value returns defVal.
            Boolean v = (Boolean)values.get(key);
            if (v != null)
                defVal = v.booleanValue();
        }
        return defVal;
    }

    public float getFloat(String key, float defVal) {
        synchronized (this){
            Float v = (Float)values.get(key);
            if (v != null)
                defVal = v.floatValue();
        }
        return defVal;
    }

    public int getInt(String key, int defVal) {
        synchronized (this){
            Integer v = (Integer)values.get(key);
            if (v != null)
                defVal = v.intValue();
        }
        return defVal;
    }

    public long getLong(String key, long defVal) {
        synchronized (this){
            Long v = (Long)values.get(key);
            if (v != null)
                defVal = v.longValue();
        }
        return defVal;
    }

    public String getString(String key, String defVal) {
        synchronized (this){
            String v = (String)values.get(key);
            if (v != null)
                defVal = v;
        }
        return defVal;
    }

    public Set getStringSet(String key, Set defVal) {
        synchronized (this){
            // Returns the stored set itself, not a copy.
            Set v = (Set) values.get(key);
            return v != null ? v : defVal;
        }
    }

    /**
     * Rewrites the whole file from values and returns true only when writing and closing both
     * succeed.
     */
    public final boolean save() {
        boolean retval = false;
        DataOutputStream dataStream = null;
        File f = context.getFileStreamPath("mTokenPreferences");
        File backup = context.getFileStreamPath("mTokenPreferences_bak");
        // An existing backup is kept as the last complete copy and the current file is dropped;
        // otherwise the current file becomes the backup, so a complete copy exists while writing.
        if (backup.exists())
            f.delete();
        else if (f.exists())
            f.renameTo(backup);
        try {
            dataStream = new DataOutputStream(new BufferedOutputStream(context.openFileOutput("mTokenPreferences", Context.MODE_PRIVATE), 3072));
            // The layout mirrors load: pair count, then key and tagged value for each entry.
            dataStream.writeInt(values.size());
            Iterator i = values.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry)i.next();
                writeString((String)entry.getKey(), dataStream);
                Object v = entry.getValue();
                // writeString's leading 0 or 6 doubles as the value's type tag.
                if (v instanceof String)
                    writeString((String)v, dataStream);
                else
                if (v instanceof Integer) {
                    dataStream.writeInt(1);
                    dataStream.writeInt(((Integer)v).intValue());
                }
                else
                if (v instanceof Boolean) {
                    dataStream.writeInt(4);
                    dataStream.writeBoolean(((Boolean)v).booleanValue());
                }
                else
                if (v instanceof Float) {
                    dataStream.writeInt(3);
                    dataStream.writeFloat(((Float)v).floatValue());
                }
                else
                if (v instanceof Long) {
                    dataStream.writeInt(2);
                    dataStream.writeLong(((Long)v).longValue());
                }
                else
                if (v == null)
                    dataStream.writeInt(5);
                else
                if (v instanceof Set) {
                    dataStream.writeInt(7);
                    dataStream.writeInt(((Set)v).size());
                    Iterator it = ((Set)v).iterator();
                    while (it.hasNext()) {
                        // Set elements are cast to String and written as string records.
                        writeString((String)it.next(), dataStream);
                    }

                }
            }
            // Flushed here; closing and deleting the backup happen only after both catch blocks
            // are passed.
            dataStream.flush();
        }
        catch (Exception e) {
            // keep the backup so that the next load restores it
            if (dataStream != null)
                try {
                    dataStream.close();
                } catch (IOException e1) {}
            // Returns false with the backup still in place.
            return retval;
        }
        catch (Throwable t) {
            // For errors that are not Exceptions, the backup is deleted and the error is rethrown.
            if (dataStream != null)
                try {
                    dataStream.close();
                    backup.delete();
                } catch (IOException e1) {}
            throw t;
        }
        // A failed close keeps the backup and returns false.
        try {
            dataStream.close();
            backup.delete();
            retval = true;
        } catch (IOException e) {}
        return retval;

    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        synchronized (this){
            // Registering the same listener twice keeps a single entry.
            listeners.put(listener, LOCK);
        }
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        synchronized (this){
            listeners.remove(listener);
        }
    }


    /**
     * Stages changes and applies them in commit; each put and remove locks the editor itself.
     */
    public final class TokenEditor implements SharedPreferences.Editor {

        /**
         * Maps a key to its new value, or to the editor itself to mark removal; a later put or
         * remove for the same key replaces the earlier one.
         */
        public final Map pending = new HashMap();
        public boolean clearRequested = false;

        public SharedPreferences.Editor putString(String key, String value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        public SharedPreferences.Editor putStringSet(String key, Set values) {
            synchronized (this){
                pending.put(key, values);
                return this;
            }
        }

        public SharedPreferences.Editor putInt(String key, int value) {
            synchronized (this){
                pending.put(key, value);
                return this;
            }
        }

        public SharedPreferences.Editor putLong(String key, long value) {
            synchronized (this){
                pending.put(key, value);
                return this;
            }
        }

        public SharedPreferences.Editor putFloat(String key, float value) {
            synchronized (this){
                pending.put(key, value);
                return this;
            }
        }

        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            synchronized (this){
                pending.put(key, value);
                return this;
            }
        }

        // the editor itself marks a key for removal
        public SharedPreferences.Editor remove(String key) {
            synchronized (this){
                pending.put(key, this);
                return this;
            }
        }

        public SharedPreferences.Editor clear() {
            synchronized (this){
                clearRequested = true;
                return this;
            }
        }

        public boolean commit() {
            boolean hasListeners;
            boolean retval = false;
            List keysModified = null;
            Set listenerSet = null;

            // Takes the preferences lock and then the editor's lock, so the map, pending changes
            // and file change as one step.
            synchronized (TokenPreferences.this){
                // Listeners are copied so callbacks later run outside the lock on a fixed set.
                hasListeners = listeners.size() > 0;
                if (hasListeners) {
                    keysModified = new ArrayList();
                    listenerSet = new LinkedHashSet(listeners.keySet());
                }

                synchronized (this) {
                    // Clear is applied before the pending entries, so clear() then putInt("a", 1)
                    // leaves only "a".
                    if (clearRequested) {
                        values.clear();
                        clearRequested = false;
                    }

                    for (Iterator i = pending.entrySet().iterator(); i.hasNext();) {
                        Map.Entry entry = (Map.Entry)i.next();
                        String key = (String)entry.getKey();
                        Object value = entry.getValue();
                        // The identity check against the editor marks removals.
                        if (value == this)
                            values.remove(key);
                        else
                            values.put(key, value);
                        // Every pending key is reported, including removed keys and keys put with
                        // an unchanged value.
                        if (hasListeners)
                            keysModified.add(key);
                    }

                    // Cleared so the editor can be reused for a further commit.
                    pending.clear();
                }

                // Saved while still holding the lock, so the file matches the map.
                retval = save();
            }

            if (hasListeners) {
                // Runs after the lock is released, in reverse of the order the pending map was
                // iterated, calling each listener once per key.
                for (int i = keysModified.size() - 1; i >= 0; i--) {
                    String key = (String)keysModified.get(i);
                    for (Iterator it = listenerSet.iterator(); it.hasNext();) {
                        OnSharedPreferenceChangeListener listener = (OnSharedPreferenceChangeListener)it.next();
                        if (listener != null)
                            listener.onSharedPreferenceChanged(TokenPreferences.this, key);
                    }

                }

            }

            // The map is updated even when save fails; only the result reports the failure.
            return retval;

        }

        public void apply() {
            // Runs the full commit, including the file write, on the calling thread and discards
            // its result.
            commit();
        }

    }

}
