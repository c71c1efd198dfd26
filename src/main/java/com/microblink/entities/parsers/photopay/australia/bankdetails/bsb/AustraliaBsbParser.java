/*
 * Wraps a native parser for Australian BSB numbers, together with its Result, so that Java code
 * can create, parcel, copy and read them. Each construction path obtains a native parser context
 * first, then builds the Result on the result context that Entity.nativeGetNativeResultContext
 * returns for it. Result transfer runs through nativeConsumeResult, with guards against
 * self-transfer and against entities of other types. The BSB string is read from the native result
 * context on every access rather than stored in Java.
 */
package com.microblink.entities.parsers.photopay.australia.bankdetails.bsb;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * Parser that parses Australian bank BSB numbers.
 */
public final class AustraliaBsbParser extends Parser<AustraliaBsbParser.Result> {

    public static final Parcelable.Creator<AustraliaBsbParser> CREATOR;

    static {
        // Initializing the native bridge in the static block means it has run before CREATOR or
        // any constructor can call a native method.
        NativeBridge.initialize();
        CREATOR = new Parcelable.Creator<AustraliaBsbParser>() {
            @Override
            public AustraliaBsbParser createFromParcel(Parcel parcel) {
                // A new native context is created before the parcel is handed to the constructor,
                // so the restored state has a context to land in.
                return new AustraliaBsbParser(parcel, AustraliaBsbParser.constructNativeContext());
            }

            @Override
            public AustraliaBsbParser[] newArray(int size) {
                return new AustraliaBsbParser[size];
            }
        };
    }

    /**
     * Constructs AustraliaBsbParser.
     */
    public AustraliaBsbParser() {
        this(nativeConstruct());
    }

    private AustraliaBsbParser(long nativeContext) {
        // The Result is bound to the result context derived from this parser's native context, so
        // the two stay linked for as long as that context lives.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private AustraliaBsbParser(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    public static long constructNativeContext() {
        return nativeConstruct();
    }

    @Override
    public void destruct(long jniContext) {
        nativeDestruct(jniContext);
    }

    @Override
    public void clearResult() {
        // Hands the native consume call a zero result context instead of one taken from a Result.
        nativeConsumeResult(getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result result) {
        // Because this compares references, passing this parser's own result object skips the
        // native call entirely.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Self-transfer is ignored. Any entity that is not an AustraliaBsbParser, including null,
        // ends in IllegalArgumentException.
        if (this != entity) {
            if (entity instanceof AustraliaBsbParser) {
                nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
            } else {
                throw new IllegalArgumentException("Parameter type has to be AustraliaBsbParser");
            }
        }
    }

    private static native long nativeConstruct();

    @Override
    public AustraliaBsbParser clone() {
        return new AustraliaBsbParser(nativeConstruct());
    }

    @Override
    public void deserialize(byte[] serializedResult) {
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    private static native void nativeDestruct(long nativeContext);


    private static native void nativeConsumeResult(long classNativeContext, long parserResultNativeContext);

    public static final class Result extends com.microblink.entities.parsers.Parser.Result {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // The order is fixed: first create the native result context, then let
                // readFromParcel populate it from the parcel.
                Result result = new Result(Result.constructNativeResultContext());
                Result.restoreFromParcel(result, parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long constructNativeResultContext() {
            return nativeConstruct();
        }

        public static void restoreFromParcel(Result result, Parcel parcel) {
            result.readFromParcel(parcel);
        }

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serializedResult);

        private static native String bsbNativeGet(long nativeContext);

        @Override
        public void destruct(long jniContext) {
            nativeDestruct(jniContext);
        }

        /**
         * @return the recognized Australian bank BSB number.
         */
        public String getBsb() {
            // There is no cached field; every call asks the native context, so consume or
            // deserialize calls show up on the next read.
            return bsbNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getBsb();
        }

        @Override
        public Result clone() {
            // nativeCopy gives the clone an independent native context, so the copy and this
            // result do not share state.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeCopy(long nativeContext);

        @Override
        public void deserialize(byte[] serializedResult) {
            nativeDeserialize(getNativeContext(), serializedResult);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }
    }

}
