package com.microblink.entities.parsers.photopay.macedonia.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * This parser enables extraction of the payment reference number from the Macedonian payment forms.
 */
public final class MacedoniaReferenceParser extends Parser<MacedoniaReferenceParser.Result> {
    /**
     * Parcelable creator field. It enables your entity to be received as parcel.
     */
    public static final Parcelable.Creator<MacedoniaReferenceParser> CREATOR;

    static {
        // Native code must be loaded before any native method runs, including the nativeConstruct
        // call made by CREATOR below.
        NativeBridge.ensureLoaded();
        CREATOR = new Parcelable.Creator<MacedoniaReferenceParser>() {
            @Override
            public MacedoniaReferenceParser createFromParcel(Parcel in) {
                // The native parser is created first, then handed with the parcel to the
                // constructor that restores state from it.
                return new MacedoniaReferenceParser(in, createNativeHandle());
            }

            @Override
            public MacedoniaReferenceParser[] newArray(int size) {
                return new MacedoniaReferenceParser[size];
            }
        };
    }

    /**
     * Internal constructor of the MacedoniaReferenceParser native object.
     */
    private MacedoniaReferenceParser(long context) {
        // The Result wraps the result handle taken from this parser's native object, not a
        // separately constructed one.
        super(context, new Result(nativeGetNativeResultContext(context)));
    }

    /**
     * Creates a new native parser object.
     * @return native context pointer of the newly created object
     */
    public static long createNativeHandle() {
        // CREATOR uses this to get a native parser before the parcel constructor runs.
        return nativeConstruct();
    }

    /**
     * Creates new instance of {@link MacedoniaReferenceParser} class
     */
    public MacedoniaReferenceParser() {
        this(nativeConstruct());
    }

    @Override
    public MacedoniaReferenceParser clone() {
        // A fresh native parser is built and given a copy of this parser's result; this parser has
        // no settings to carry over.
        MacedoniaReferenceParser copy = new MacedoniaReferenceParser(nativeConstruct());
        copy.consumeResultFrom(this);
        return copy;
    }

    /**
     * Sets the provided result to this parser.
     * @param result result to set to this parser.
     */
    @Override
    public void consumeResult(Result result) {
        // nothing to do if the result is already this parser's own
        if (this.getResult() != result) {
            // A null result here throws NullPointerException unless this parser's own result is
            // also null.
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    /**
     * Removes any result data from the parser.
     */
    @Override
    public void clearResult() {
        // Passing 0L as the result handle means no result, so the native parser drops its result
        // data.
        nativeConsumeResult(getNativeContext(), 0L);
    }

    /**
     * Consumes result from provided entity.
     * @param entity entity from which result has to be consumed
     * @throws IllegalArgumentException when provided entity type is not the same as this entity type
     */
    @Override
    public void consumeResultFrom(Entity entity) {
        // don't take result from itself
        if (this == entity) {
            return;
        }

        // ensure that Entity types are the same
        if (!(entity instanceof MacedoniaReferenceParser)) {
            // A null entity also fails the instanceof test and ends up here.
            throw new IllegalArgumentException("Parameter type has to be MacedoniaReferenceParser");
        }

        // Only native handles are passed; neither Java Result object is replaced.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    @Override
    public byte[] serializeSettings() {
        // This parser has no settings, so callers get null rather than an empty array.
        return null;
    }

    /**
     * Nothing to restore; any data passed in, null included, is ignored.
     */
    @Override
    public void deserializeSettings(byte[] data) {
    }

    /**
     * Destroys C++ object managed by <code>nativeContext</code> field.
     * @param nativeContext native context pointer managed by this object
     */
    @Override
    public void destroyNativeEntity(long nativeContext) {
        // Destroys the handle it is given, not necessarily the one returned by getNativeContext.
        nativeDestruct(nativeContext);
    }

    /**
     * Internal constructor of the MacedoniaReferenceParser native object, used by the <code>CREATOR</code>
     * field to instantiate a MacedoniaReferenceParser object.
     * @param parcel Parcel which is being deserialized
     * @param context context of the native object
     */
    private MacedoniaReferenceParser(Parcel parcel, long context) {
        super(context, new Result(nativeGetNativeResultContext(context)), parcel);
    }

    /**
     * Creates a new native object.
     * @return newly created native object
     */
    private static native long nativeConstruct();

    /**
     * Destroys an existing native object.
     * @param nativeContext native context to native object
     */
    private static native void nativeDestruct(long nativeContext);

    /**
     * Consumes result from existing native result.
     * @param nativeContext native context to native object
     * @param nativeResultContext native context to native result
     */
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    /**
     * This class holds results produced by {@link MacedoniaReferenceParser} object.
     */
    public static final class Result extends Parser.Result {
        /**
         * Parcelable creator field. It enables your result to be received as parcel.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // An empty native result must exist before the parcel data is read into it.
                final Result result = new Result(createNativeResultHandle());
                restoreFromParcel(result, source);

                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
        /**
         * Internal constructor of the native MacedoniaReferenceParser.Result object.
         *
         * @param nativeContext context to native object
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Creates a new native object.
         * @return newly created native object
         */
        private static native long nativeConstruct();

        /**
         * Copies an existing native object.
         * @param nativeContext native context to native object
         * @return newly created native object which is a copy of the existing native one
         */
        private static native long nativeCopy(long nativeContext);

        /**
         * Destroys an existing native object.
         * @param nativeContext native context to native object
         */
        private static native void nativeDestruct(long nativeContext);

        /**
         * Serializes an existing native object.
         * @param nativeContext native context to native object
         * @return serialized native object as byte array
         */
        private static native byte[] nativeSerialize(long nativeContext);

        /**
         * Deserializes bytes into an existing native object.
         * @param nativeContext native context to native object
         * @param bytes byte array to deserialize into native object
         */
        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native String referenceNativeGet(long context);

        /**
         * Serializes the MacedoniaReferenceParser.Result object into byte array that can be later deserialized into the
         * original state.
         * @return serialized MacedoniaReferenceParser.Result object into byte array
         */
        @Override
        public byte[] serializeResult() {
            // The byte layout comes from the native side; deserializeResult reads the same bytes
            // back.
            return nativeSerialize(getNativeContext());
        }

        /**
         * Destroys C++ object managed by <code>nativeContext</code> field.
         * @param nativeContext native context pointer managed by this object
         */
        @Override
        public void destroyNativeResult(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public void deserializeResult(byte[] data) {
            // Fills the existing native result in place; no new handle is created.
            nativeDeserialize(getNativeContext(), data);
        }

        /**
         * Creates a new native result object.
         * @return native context pointer of the newly created object
         */
        public static long createNativeResultHandle() {
            return nativeConstruct();
        }

        /**
         * Returns the parsed reference.
         * @return the parsed reference
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            // toString shows only the reference text.
            return getReference();
        }

        @Override
        public Result clone() {
            // nativeCopy gives the clone its own native object, so destroying one leaves the other
            // intact.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * The Result must already hold a native handle; this only fills it.
         */
        public static void restoreFromParcel(final MacedoniaReferenceParser.Result object, final Parcel parcel) {
            object.readFromParcel(parcel);
        }
    }
}
