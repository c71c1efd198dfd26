package com.microblink.entities.parsers.photopay.bih.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * BosniaAndHerzegovinaAccountParser is used to extract bih account number.
 */
public final class BosniaAndHerzegovinaAccountParser extends Parser<BosniaAndHerzegovinaAccountParser.Result> {

    static {
        // The native library has to be loaded before any native method of this class or its Result
        // runs; the static block runs once, on first use of the class.
        NativeBridge.loadLibrary();
    }

    /**
     * Result holds the resulting fields extracted by {@link BosniaAndHerzegovinaAccountParser}.
     */
    public static final class Result extends Parser.Result {

        /**
         * Public static field that holds methods to create
         * {@link BosniaAndHerzegovinaAccountParser.Result} from parcel.
         */
        public static final Parcelable.Creator<BosniaAndHerzegovinaAccountParser.Result> CREATOR =
                new Parcelable.Creator<BosniaAndHerzegovinaAccountParser.Result>() {

                    @Override
                    public BosniaAndHerzegovinaAccountParser.Result createFromParcel(Parcel in) {
                        // A parcel carries only data, so a new native result is constructed first
                        // and the parcel contents are then read into it.
                        Result result = new Result(Result.createNativeContext());
                        Result.readFromParcel(result, in);
                        return result;
                    }

                    @Override
                    public BosniaAndHerzegovinaAccountParser.Result[] newArray(int size) {
                        return new BosniaAndHerzegovinaAccountParser.Result[size];
                    }
                };

        private static native long nativeConstruct();

        private static native String accountNativeGet(long nativeContext);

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
         * Returns the extracted account number.
         *
         * @return extracted account number.
         */
        public String getAccount() {
            // Read from native memory on every call; nothing is cached on the Java side.
            return accountNativeGet(getNativeContext());
        }

        /**
         * String representation of Result.
         *
         * @return account number
         */
        @Override
        public String toString() {
            return getAccount();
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
        public BosniaAndHerzegovinaAccountParser.Result clone() {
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
     * {@link BosniaAndHerzegovinaAccountParser} from parcel.
     */
    public static final Parcelable.Creator<BosniaAndHerzegovinaAccountParser> CREATOR =
            new Parcelable.Creator<BosniaAndHerzegovinaAccountParser>() {

                @Override
                public BosniaAndHerzegovinaAccountParser createFromParcel(Parcel source) {
                    // A fresh native parser is created first, then the superclass restores the
                    // parcel contents into it.
                    return new BosniaAndHerzegovinaAccountParser(source, createNativeContext());
                }

                @Override
                public BosniaAndHerzegovinaAccountParser[] newArray(int size) {
                    return new BosniaAndHerzegovinaAccountParser[size];
                }
            };

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeObjectContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    public static long createNativeContext() {
        return nativeConstruct();
    }

    /**
     * Creates a new BosniaAndHerzegovinaAccountParser.
     */
    public BosniaAndHerzegovinaAccountParser() {
        this(nativeConstruct());
    }

    /**
     * Creates a new BosniaAndHerzegovinaAccountParser. Do not use constructor, just for internal use
     *
     * @param nativeContext native object context
     */
    private BosniaAndHerzegovinaAccountParser(long nativeContext) {
        // The result is not constructed on its own: it wraps the result context held by this
        // native parser, so it shows whatever the parser extracted.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Creates a new BosniaAndHerzegovinaAccountParser using parcel and native context.
     * Do not use constructor, just for internal use.
     *
     * @param source given parcel with data
     * @param nativeContext native object context
     */
    private BosniaAndHerzegovinaAccountParser(Parcel source, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), source);
    }

    @Override
    public BosniaAndHerzegovinaAccountParser clone() {
        // The clone starts from a newly constructed native parser, not from a copy of this
        // parser's native state.
        return new BosniaAndHerzegovinaAccountParser(nativeConstruct());
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // result will be 'moved' from other to current object
        if (this != other) {
            // A null argument also fails this check and ends in IllegalArgumentException rather
            // than NullPointerException.
            if (!(other instanceof BosniaAndHerzegovinaAccountParser)) {
                throw new IllegalArgumentException(
                        "Parameter type has to be BosniaAndHerzegovinaAccountParser");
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

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void deserialize(byte[] bytes) {
        // nothing to deserialize
    }

    @Override
    public byte[] serialize() {
        // Callers that persist parsers must accept null here; deserialize on this class ignores
        // its input to match.
        return null; // cannot be serialized
    }

}
