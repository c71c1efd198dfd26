package com.microblink.entities.parsers.photopay.bih.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * BosniaAndHerzegovinaReferenceParser is used to extract bih reference number.
 */
public final class BosniaAndHerzegovinaReferenceParser extends Parser<BosniaAndHerzegovinaReferenceParser.Result> {

    static {
        // The native library has to be loaded before any native method of this class or its Result
        // runs; the static block runs once, on first use of the class.
        NativeBridge.loadLibrary();
    }

    /**
     * Result holds the resulting fields extracted by {@link BosniaAndHerzegovinaReferenceParser}.
     */
    public static final class Result extends Parser.Result {

        /**
         * Public static field that holds methods to create
         * {@link BosniaAndHerzegovinaReferenceParser.Result} from parcel.
         */
        public static final Parcelable.Creator<BosniaAndHerzegovinaReferenceParser.Result> CREATOR =
                new Parcelable.Creator<BosniaAndHerzegovinaReferenceParser.Result>() {

                    @Override
                    public BosniaAndHerzegovinaReferenceParser.Result createFromParcel(Parcel in) {
                        // A parcel carries only data, so a new native result is constructed first
                        // and the parcel contents are then read into it.
                        Result result = new Result(Result.createNativeContext());
                        Result.readFromParcel(result, in);
                        return result;
                    }

                    @Override
                    public BosniaAndHerzegovinaReferenceParser.Result[] newArray(int size) {
                        return new BosniaAndHerzegovinaReferenceParser.Result[size];
                    }
                };

        private static native long nativeConstruct();

        private static native String referenceNativeGet(long nativeContext);

        private static native long nativeCopy(long nativeOriginal);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        /**
         * Public so the parcel creator can allocate a native result before reading into it.
         */
        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Creates a new Result. Do not use constructor, just for internal use
         *
         * @param nativeContext native context object
         */
        public Result(long nativeContext) {
            // The result only wraps the given native handle and every getter reads through it, so
            // the handle must stay valid as long as this object is used.
            super(nativeContext);
        }

        /**
         * Returns the extracted reference number.
         *
         * @return extracted reference number.
         */
        public String getReference() {
            // Read from native memory on every call; nothing is cached on the Java side.
            return referenceNativeGet(getNativeContext());
        }

        /**
         * String representation of Result.
         *
         * @return reference number
         */
        @Override
        public String toString() {
            return getReference();
        }

        /**
         * Read the Result from the given parcel
         *
         * @param result result from which to read from parcel
         * @param in     parcel which contains information about this result
         */
        public static void readFromParcel(Result result, Parcel in) {
            // Delegates to the inherited instance method so the creator can fill a result it has
            // already constructed.
            result.readFromParcel(in);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public BosniaAndHerzegovinaReferenceParser.Result clone() {
            // nativeCopy gives the clone its own native result, so later changes to this result do
            // not reach the clone.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        public void destruct(long nativeContext) {
            // Releases the native result behind the given handle; the parser releases its own
            // handle through a separate nativeDestruct.
            nativeDestruct(nativeContext);
        }
    }

    /**
     * Public static field that holds methods to create
     * {@link BosniaAndHerzegovinaReferenceParser} from parcel.
     */
    public static final Parcelable.Creator<BosniaAndHerzegovinaReferenceParser> CREATOR =
            new Parcelable.Creator<BosniaAndHerzegovinaReferenceParser>() {

                @Override
                public BosniaAndHerzegovinaReferenceParser createFromParcel(Parcel source) {
                    // A fresh native parser is created first, then the superclass restores the
                    // parcel contents into it.
                    return new BosniaAndHerzegovinaReferenceParser(source, createNativeContext());
                }

                @Override
                public BosniaAndHerzegovinaReferenceParser[] newArray(int size) {
                    return new BosniaAndHerzegovinaReferenceParser[size];
                }
            };

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeObjectContext);

    private static native long nativeCopy(long nativeOriginal);

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native void allowAlphaCharactersNativeSet(long nativeContext, boolean nativeValue);

    private static native boolean allowAlphaCharactersNativeGet(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    public static long createNativeContext() {
        return nativeConstruct();
    }

    /**
     * Creates a new BosniaAndHerzegovinaReferenceParser.
     */
    public BosniaAndHerzegovinaReferenceParser() {
        this(nativeConstruct());
    }

    /**
     * Creates a new BosniaAndHerzegovinaReferenceParser. Do not use constructor, just for internal use
     *
     * @param nativeContext native object context
     */
    private BosniaAndHerzegovinaReferenceParser(long nativeContext) {
        // The result is not constructed on its own: it wraps the result context held by this
        // native parser, so it shows whatever the parser extracted.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Creates a new BosniaAndHerzegovinaReferenceParser using parcel and native context.
     * Do not use constructor, just for internal use.
     *
     * @param source given parcel with data
     * @param nativeContext native object context
     */
    private BosniaAndHerzegovinaReferenceParser(Parcel source, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), source);
    }

    @Override
    public BosniaAndHerzegovinaReferenceParser clone() {
        // nativeCopy starts the clone from this parser's native state rather than from a newly
        // constructed parser.
        return new BosniaAndHerzegovinaReferenceParser(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // result will be 'moved' from other to current object
        if (this != other) {
            // A null argument also fails this check and ends in IllegalArgumentException rather
            // than NullPointerException.
            if (!(other instanceof BosniaAndHerzegovinaReferenceParser)) {
                throw new IllegalArgumentException(
                        "Parameter type has to be BosniaAndHerzegovinaReferenceParser");
            }
            // The native call moves the other parser's result into this parser's result.
            nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
        }
    }

    /**
     * Move the data from a given result to this instance of result.
     *
     * @param result result from which to consume data
     */
    @Override
    public void consumeResult(Result result) {
        // make sure that result is not consumed from itself
        if (getResult() != result) {
            // Passing this parser's own result makes the call a no-op.
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    /**
     * Clears the result of this parser.
     */
    @Override
    public void clearResult() {
        // Passing 0 as the result context makes the same native move call clear this parser's
        // result.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Sets whether or not reference number should allow letters.
     * Use this if reference number can be alpha numeric.
     *
     * @param allowAlpha set to true if reference number allows letters
     */
    public void setAllowAlphaCharacters(boolean allowAlpha) {
        // The setting lives only in the native parser; no Java field mirrors it, so the getter
        // reads it back from native state.
        allowAlphaCharactersNativeSet(getNativeContext(), allowAlpha);
    }

    /**
     * See whether or not reference number allows letters.
     *
     * @return true if reference can be alphanumeric
     */
    public boolean shouldAllowAlphaCharacters() {
        return allowAlphaCharactersNativeGet(getNativeContext());
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void deserialize(byte[] bytes) {
        // Restores the parser's own native context from bytes, separately from its Result.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    public byte[] serialize() {
        // Serializes the parser's own native context, not the Result's; unlike some other parsers
        // this one never returns null by design.
        return nativeSerialize(getNativeContext());
    }

}
