// Stand-in for Microblink's entity base (its native core is not served): a parser or recognizer
// backed by a native object, with its result; the subclasses' native methods stay declared and
// only run with the core present.
package com.microblink.entities;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Entity<T extends Entity.Result> implements Parcelable {
    private final long nativeContext;
    private final T result;

    protected Entity(long nativeContext, T result) {
        this.nativeContext = nativeContext;
        this.result = result;
    }

    protected Entity(long nativeContext, T result, Parcel in) {
        this(nativeContext, result);
        readFromParcel(in);
    }

    public long getNativeContext() {
        return nativeContext;
    }

    public T getResult() {
        return result;
    }

    /** The native result object that belongs to a native entity. */
    public static native long nativeGetNativeResultContext(long nativeContext);

    public abstract Entity<T> clone();

    /** The entity's settings as bytes (subclasses name this serialize or serializeSettings). */
    public byte[] serialize() {
        return serializeSettings();
    }

    public void deserialize(byte[] state) {
        deserializeSettings(state);
    }

    public byte[] serializeSettings() {
        return null;
    }

    public void deserializeSettings(byte[] state) {
    }

    // Frees the native entity; subclasses name this in several ways.
    public void destruct(long nativeContext) {
    }

    public void destroyNative(long nativeContext) {
    }

    public void destroyNativeContext(long nativeContext) {
    }

    public void destroyNativeEntity(long nativeContext) {
    }

    public void releaseNative(long nativeContext) {
    }

    public void releaseNativeContext(long nativeContext) {
    }

    public void clearResult() {
    }

    public abstract void consumeResultFrom(Entity other);

    public void consumeResult(T result) {
    }

    protected void readFromParcel(Parcel in) {
        byte[] state = in.createByteArray();
        if (state != null) {
            deserialize(state);
        }
        result.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(serialize());
        result.writeToParcel(dest, flags);
    }

    /** The result of an entity, backed by its native result object. */
    public abstract static class Result implements Parcelable {
        private final long nativeContext;

        protected Result(long nativeContext) {
            this.nativeContext = nativeContext;
        }

        public long getNativeContext() {
            return nativeContext;
        }

        public abstract Result clone();

        /** The result as bytes (subclasses name this serialize or serializeResult). */
        public byte[] serialize() {
            return serializeResult();
        }

        public void deserialize(byte[] state) {
            deserializeResult(state);
        }

        public byte[] serializeResult() {
            return null;
        }

        public void deserializeResult(byte[] state) {
        }

        // Frees the native result; subclasses name this in several ways.
        public void destruct(long nativeContext) {
        }

        public void destroyNative(long nativeContext) {
        }

        public void destroyNativeResult(long nativeContext) {
        }

        public void destroyNativeContext(long nativeContext) {
        }

        public void releaseNative(long nativeContext) {
        }

        public void releaseNativeContext(long nativeContext) {
        }

        public void restoreFromParcel(Parcel in) {
            readFromParcel(in);
        }

        public static void restoreFromParcel(Result dest, Parcel in) {
            dest.readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            byte[] state = in.createByteArray();
            if (state != null) {
                deserialize(state);
            }
        }

        public void loadFromParcel(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(serialize());
        }
    }
}
