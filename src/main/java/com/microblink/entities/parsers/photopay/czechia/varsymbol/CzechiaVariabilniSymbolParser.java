/*
 * Wraps a native parser for the Czech variable symbol, with all state held behind a long native
 * handle. Its Result wraps the handle that nativeGetNativeResultContext returns for the parser, so
 * parser and result read the same native object. nativeConsumeResult transfers a result from
 * another handle into this parser, and clearResult passes 0 in its place. The static block
 * initialises the native bridge on class load, and the Parcelable creators and clone allocate a
 * native handle before building the Java wrapper around it.
 */
package com.microblink.entities.parsers.photopay.czechia.varsymbol;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class CzechiaVariabilniSymbolParser extends Parser<CzechiaVariabilniSymbolParser.Result> {
    /**
     * Creates new parser.
     */
    public CzechiaVariabilniSymbolParser() {
        // nativeConstruct runs before the delegating constructor, so the handle already exists
        // when the result is bound.
        this(nativeConstruct());
    }

    private CzechiaVariabilniSymbolParser(long nativeContext) {
        // The Result wraps the parser's native result context rather than a newly allocated
        // handle.
        super(nativeContext, new CzechiaVariabilniSymbolParser.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private CzechiaVariabilniSymbolParser(Parcel in, long nativeContext) {
        // The binding matches the handle-only constructor, and the Parcel is also passed to the
        // Parser base constructor.
        super(nativeContext, new CzechiaVariabilniSymbolParser.Result(nativeGetNativeResultContext(nativeContext)), in);
    }


    private static native void nativeDestruct(long nativeContext);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Used by CREATOR and clone to get a handle that a private constructor then wraps.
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
        // Consuming its own result is a no-op, because both handles would name the same native
        // object.
        if (this == entity) {
            // nothing to do
            return;
        }

        // An Entity of any other class, or null, fails this test and gets an
        // IllegalArgumentException.
        if (!(entity instanceof CzechiaVariabilniSymbolParser)) {
            throw new IllegalArgumentException(
                    "Parameter type has to be CzechiaVariabilniSymbolParser");
        }

        // The source parser's result handle, not its parser handle, goes to native together with
        // this parser's handle.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    @Override
    public void consumeResult(Result result) {
        // Identity comparison: only the bound Result returns early, and a null argument throws
        // NullPointerException below.
        if (getResult() == result) {
            // nothing to do
            return;
        }

        nativeConsumeResult(getNativeContext(), result.getNativeContext());
    }

    @Override
    public void clearResult() {
        // Passing 0 as the source resets the result, while the Result wrapper stays bound to the
        // same handle.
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

        private static native String variabilniSymbolNativeGet(long nativeContext);


        /**
         * Takes an existing native handle and does not allocate one.
         */
        public Result(long ptr) {
            super(ptr);
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Static hook so the anonymous CREATOR can invoke the inherited instance readFromParcel.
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
         * Czechia "variabilni symbol" (i.e. variable symbol)
         */
        public String getVariabilniSymbol() {
            // Each call goes through to native; the value is not stored in Java.
            return variabilniSymbolNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getVariabilniSymbol();
        }

        @Override
        public Result clone() {
            // The clone holds the separate handle that nativeCopy returns, not this result's
            // handle.
            long nativeContext = nativeCopy(getNativeContext());
            return new Result(nativeContext);
        }


        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // Creates a native result tied to no parser, so the parcel contents have a handle
                // to load into.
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
        // Initialises the native bridge once, on class load, ahead of the nativeConstruct calls
        // made by constructors.
        NativeBridge.initialize();
    }

    public static final Parcelable.Creator<CzechiaVariabilniSymbolParser> CREATOR = new Parcelable.Creator<CzechiaVariabilniSymbolParser>() {
        @Override
        public CzechiaVariabilniSymbolParser createFromParcel(Parcel in) {
            // Allocated first because the private constructor needs the handle to bind the result
            // and forward the parcel.
            long nativeContext = CzechiaVariabilniSymbolParser.createNativeContext();
            CzechiaVariabilniSymbolParser result = new CzechiaVariabilniSymbolParser(in, nativeContext);
            return result;
        }

        @Override
        public CzechiaVariabilniSymbolParser[] newArray(int size) {
            return new CzechiaVariabilniSymbolParser[size];
        }
    };

    @Override
    public CzechiaVariabilniSymbolParser clone() {
        // The copy is built on a newly allocated native handle, through the same private
        // constructor the public one uses.
        long nativeContext = CzechiaVariabilniSymbolParser.createNativeContext();
        CzechiaVariabilniSymbolParser result = new CzechiaVariabilniSymbolParser(nativeContext);
        return result;
    }
}
