/*
 * Wraps a native parser for Czech account numbers behind a long native handle. The parser's Result
 * is built on the handle that nativeGetNativeResultContext returns for the parser, so both views
 * share one native object. nativeConsumeResult moves a result from another handle into this
 * parser, and clearResult passes 0 as that handle. Parcelable creators and clone allocate a fresh
 * native handle before building the wrapper, and the static block makes sure the native side is
 * loaded first.
 */
package com.microblink.entities.parsers.photopay.czechia.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * Parses Czechia account number.
 */
public final class CzechiaAccountParser extends Parser<CzechiaAccountParser.Result> {
    /**
     * Creates new parser.
     */
    public CzechiaAccountParser() {
        // The native object is created here and then given to the private constructor, which binds
        // the result to it.
        this(nativeConstruct());
    }

    private CzechiaAccountParser(long nativeContext) {
        // The result wraps the parser's own native result context; it is not separately allocated.
        super(nativeContext, new CzechiaAccountParser.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private CzechiaAccountParser(Parcel in, long nativeContext) {
        // The binding is the same as in the handle-only constructor, and the Parcel is also passed
        // to the Parser base constructor.
        super(nativeContext, new CzechiaAccountParser.Result(nativeGetNativeResultContext(nativeContext)), in);
    }


    private static native void nativeDestruct(long nativeContext);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Lets CREATOR and clone obtain a handle before they invoke a private constructor.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] serialized) {
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // A self-consume returns early, since the source and target handles would be identical.
        if (this == entity) {
            // nothing to do
            return;
        }

        // Any other Entity type, including null, fails instanceof and throws
        // IllegalArgumentException.
        if (!(entity instanceof CzechiaAccountParser)) {
            throw new IllegalArgumentException(
                    "Parameter type has to be CzechiaAccountParser");
        }

        // The native call receives this parser's handle and the source parser's result handle.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    @Override
    public void consumeResult(Result result) {
        // The comparison is by reference, so only the bound Result short-circuits; a null argument
        // throws NullPointerException on the next line.
        if (getResult() == result) {
            // nothing to do
            return;
        }

        nativeConsumeResult(getNativeContext(), result.getNativeContext());
    }

    @Override
    public void clearResult() {
        // 0 stands for no source result; the Result wrapper and its handle are kept.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Scanning result of this parser.
     */
    public static final class Result extends Parser.Result {

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serialized);

        private static native String accountNativeGet(long nativeContext);


        /**
         * Wraps a given handle with no allocation of its own.
         */
        public Result(long ptr) {
            super(ptr);
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Bridges the anonymous CREATOR to the readFromParcel that Result inherits.
         */
        public static void readFromParcel(Result result, Parcel parcel) {
            result.readFromParcel(parcel);
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] serialized) {
            nativeDeserialize(getNativeContext(), serialized);
        }

        /**
         * Recognized Czechia account number
         */
        public String getAccount() {
            // Reads from native on every call, with no Java-side caching.
            return accountNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getAccount();
        }

        @Override
        public Result clone() {
            // The copy gets its own handle from nativeCopy instead of sharing this one.
            long nativeContext = nativeCopy(getNativeContext());
            return new Result(nativeContext);
        }


        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // Allocates a standalone native result, not tied to any parser, for the parcel
                // data to be read into.
                long nativeContext = Result.createNativeContext();
                Result result = new Result(nativeContext);
                readFromParcel(result, in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

    }


    static {
        // Executes on class load, before any native method, including the nativeConstruct called
        // in constructors.
        NativeBridge.initialize();
    }

    public static final Parcelable.Creator<CzechiaAccountParser> CREATOR = new Parcelable.Creator<CzechiaAccountParser>() {
        @Override
        public CzechiaAccountParser createFromParcel(Parcel in) {
            // The handle has to exist before the private constructor binds the result and forwards
            // the parcel.
            long nativeContext = CzechiaAccountParser.createNativeContext();
            CzechiaAccountParser result = new CzechiaAccountParser(in, nativeContext);
            return result;
        }

        @Override
        public CzechiaAccountParser[] newArray(int size) {
            return new CzechiaAccountParser[size];
        }
    };

    @Override
    public CzechiaAccountParser clone() {
        // The copy is built on its own freshly allocated native handle, through the same private
        // constructor the public one uses.
        long nativeContext = CzechiaAccountParser.createNativeContext();
        CzechiaAccountParser result = new CzechiaAccountParser(nativeContext);
        return result;
    }
}
