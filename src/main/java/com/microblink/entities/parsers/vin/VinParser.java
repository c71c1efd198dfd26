package com.microblink.entities.parsers.vin;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * Parser that supports VIN recognition.
 */
public final class VinParser extends Parser<VinParser.Result> {

    /**
     * VinParser result.
     */
    public static final class Result extends Parser.Result {

        /**
         * Creates an instance of result given a link of C++ heap object which created the result.
         * NOTE: Do not use this method unless you know what you're doing.
         *
         * @param nativeContext context of native instance
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Clone method.
         *
         * @return deep copy of this object.
         */
        @Override
        public Result clone() {
            // The copy gets its own native object from nativeCopy, so later changes to either
            // result do not affect the other.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Deserialize the given byte array.
         *
         * @param bytes Byte array from which this instance should be deserialized.
         */
        @Override
        public void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        /**
         * Serialize this object instance into an array of bytes.
         *
         * @return Array of bytes in which this object is serialized.
         */
        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * Get recognized VIN string.
         *
         * @return VIN string.
         */
        public String getVin() {
            return vinNativeGet(getNativeContext());
        }

        /**
         * Get string representation of the VIN.
         *
         * @return string representation of the VIN.
         */
        @Override
        public String toString() {
            // Returns exactly the string from getVin, so printing a result shows the bare VIN.
            return this.getVin();
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel in) {
                // The native result must exist before readFromParcel runs, because the parcel
                // state is read into that native object.
                long nativeContext = Result.createNativeContext();
                Result result = new Result(nativeContext);
                Result.readFromParcel(result, in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Does native part of initialization and returns valid native context handle.
         * NOTE: Do not use this unless you know what you're doing.
         *
         * @return handle to the valid native context.
         */
        public static long createNativeContext() {
            return Result.nativeConstruct();
        }

        /**
         * Reads the state of the given result from the parcel.
         * NOTE: Do not use this unless you know what you're doing!
         *
         * @param r  result
         * @param in parcel
         */
        public static void readFromParcel(Result r, Parcel in) {
            // Forwards to the instance readFromParcel so the CREATOR can fill a freshly
            // constructed result.
            r.readFromParcel(in);
        }

        /**
         * Calls native C++ destructor on object allocated on C++ heap.
         *
         * @param nativeContext handle to C++ object
         */
        @Override
        public void destruct(long nativeContext) {
            // Frees only the native result object behind the given handle.
            Result.nativeDestruct(nativeContext);
        }

        /**
         * Allocates C++ object and returns the link to it.
         *
         * @return link to C++ allocated object.
         */
        private static native long nativeConstruct();

        /**
         * Deallocate C++ allocated object.
         *
         * @param nativeContext handle to C++ allocated object.
         */
        private static native void nativeDestruct(long nativeContext);

        /**
         * Given raw native pointer to VinParser.Result object, it gets VIN from that structure.
         *
         * @param vinParserResultNativeHandle Raw native pointer to C++ object.
         * @return The same value as getVin() method.
         */
        private static native String vinNativeGet(long vinParserResultNativeHandle);

        /**
         * Native serialize() method.
         *
         * @param vinParserResultNativeHandle Raw native pointer to C++ object.
         * @return Serialized instance of VinParser.Result
         */
        private static native byte[] nativeSerialize(long vinParserResultNativeHandle);

        /**
         * Native deserialize() method.
         *
         * @param vinParserResultNativeHandle Raw native pointer to C++ object.
         * @param data                        Buffer containing serialized instance.
         */
        private static native void nativeDeserialize(long vinParserResultNativeHandle, byte[] data);

        /**
         * Native copy() method.
         *
         * @param vinParserResultNativeHandle Raw native pointer to C++ object.
         * @return Clone of the object that is passed into this method.
         */
        private static native long nativeCopy(long vinParserResultNativeHandle);

    }

    /**
     * Constructs native VinParser object and returns raw pointer to it.
     *
     * @return Raw pointer to C++ object.
     */
    private static native long nativeConstruct();

    /**
     * Calls native C++ destructor.
     *
     * @param nativeContext Raw native pointer to C++ object.
     */
    private static native void nativeDestruct(long nativeContext);

    /**
     * Native consumeResult() method.
     *
     * @param parserNativeContext Raw native pointer to C++ object which allocates parser.
     * @param resultNativeContext Raw native pointer to C++ object that holds parser result.
     */
    private static native void nativeConsumeResult(long parserNativeContext, long resultNativeContext);

    /**
     * Allocates and initializes underlying native parser.
     * NOTE: Do not use this unless you know what you're doing.
     */
    public VinParser() {
        this(VinParser.nativeConstruct());
    }

    /**
     * Clone method.
     *
     * @return new parser backed by a newly constructed native object.
     */
    @Override
    public VinParser clone() {
        // A new native parser is constructed rather than copied from this one, so the clone starts
        // without this parser's result.
        return new VinParser(nativeConstruct());
    }

    /**
     * Ignores the given byte array.
     *
     * @param bytes Byte array, not used.
     */
    @Override
    public void deserialize(byte[] bytes) {
    }

    /**
     * Serialization is not done for this parser.
     *
     * @return always null.
     */
    @Override
    public byte[] serialize() {
        return null;
    }

    /**
     * Creates VinParser object which holds given native pointer to C++ allocated object.
     * NOTE: Do not use this unless you know what you're doing.
     *
     * @param nativeHandle nativeHandle raw native pt to C++ object.
     */
    private VinParser(final long nativeHandle) {
        // The result wraps the native result context obtained from this parser's handle, so it
        // reflects whatever the native parser holds rather than a separate copy.
        super(nativeHandle, new VinParser.Result(Entity.nativeGetNativeResultContext(nativeHandle)));
    }

    /**
     * Creates VinParser object which holds given native pointer to C++ allocated object.
     * NOTE: Do not use this unless you know what you're doing.
     *
     * @param nativeHandle nativeHandle raw native pt to C++ object.
     * @param in           parcel containing raw data.
     */
    private VinParser(final long nativeHandle, Parcel in) {
        // Same as the other private constructor, except the base class then restores state from
        // the parcel into the native object just created.
        super(nativeHandle, new VinParser.Result(Entity.nativeGetNativeResultContext(nativeHandle)), in);
    }

    /**
     * Does native part of initialization and returns valid native handle.
     * NOTE: Do not use this unless you know what you're doing.
     *
     * @return handle to the valid native context.
     */
    public static long createNativeContext() {
        return VinParser.nativeConstruct();
    }

    /**
     * Calls native C++ destruct() method.
     *
     * @param nativeHandle handle to C++ object.
     */
    @Override
    public void destruct(long nativeHandle) {
        VinParser.nativeDestruct(nativeHandle);
    }

    /**
     * Clear parser result.
     */
    @Override
    public void clearResult() {
        // Passing 0 in place of a result handle is how clearing is requested from the native side.
        VinParser.nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Copies the result of the given entity into this.
     *
     * @param entity entity whose result is copied into this entity.
     */
    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself would pass this parser's own result as both source and target, so
        // it returns without a native call.
        if (this == entity) {
            return;
        }

        // Any other entity type is rejected before the native call, which is given this parser's
        // result context and the other entity's.
        if (!(entity instanceof VinParser)) {
            throw new IllegalArgumentException("Parameter type has to be VinParser");
        }

        VinParser.nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    /**
     * Copy the given VinParser.Result into this.
     *
     * @param result result to copy into (this).
     */
    @Override
    public void consumeResult(VinParser.Result result) {
        // The check compares references, so an equal but distinct Result is still copied.
        if (this.getResult() == result) {
            return;
        }

        // A null result throws NullPointerException here, before any native call.
        VinParser.nativeConsumeResult(getNativeContext(), result.getNativeContext());
    }

    public static final Parcelable.Creator<VinParser> CREATOR = new Parcelable.Creator<VinParser>() {

        @Override
        public VinParser createFromParcel(Parcel in) {
            // A fresh native parser is allocated first, so the parcel data has a native object to
            // be read into.
            return new VinParser(VinParser.createNativeContext(), in);
        }

        @Override
        public VinParser[] newArray(int size) {
            return new VinParser[size];
        }
    };

    // static initializer which initializes native library
    static {
        // The native library must be loaded before any native method in this class or Result runs,
        // so it is initialized when the class is first loaded.
        NativeBridge.initialize();
    }
}
