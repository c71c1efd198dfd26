/*
 * Wraps a native ABN parser and its Result so that Java code can create, parcel, copy and read
 * them. Every constructor path first gets a native context, and the Result is built on the result
 * context that Entity.nativeGetNativeResultContext derives from that parser context. Results move
 * between objects only through nativeConsumeResult, which is guarded against moving a result into
 * itself and, for entities, against other parser types. Result reads its ABN string from native
 * memory on each call and keeps no Java-side copy.
 */
package com.microblink.entities.parsers.photopay.australia.abn;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class AustraliaAbnParser extends Parser<AustraliaAbnParser.Result> {

    public static final Parcelable.Creator<AustraliaAbnParser> CREATOR;

    static {
        // Runs once, when the class is first initialized, so the native bridge is set up before
        // any constructor or CREATOR path can reach the native methods below.
        NativeBridge.initialize();
        CREATOR = new Parcelable.Creator<AustraliaAbnParser>() {
            @Override
            public AustraliaAbnParser createFromParcel(Parcel parcel) {
                // A fresh native context is built first and then passed in with the parcel, so the
                // base class restores the parcelled state onto a live context.
                return new AustraliaAbnParser(parcel, AustraliaAbnParser.constructNativeContext());
            }

            @Override
            public AustraliaAbnParser[] newArray(int size) {
                return new AustraliaAbnParser[size];
            }
        };
    }


    public AustraliaAbnParser() {
        this(nativeConstruct());
    }

    private AustraliaAbnParser(long nativeContext) {
        // The Result wraps the result context derived from this parser's context, so reading it
        // shows what the native parser currently holds.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private AustraliaAbnParser(Parcel parcel, long nativeContext) {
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
        // Passes a zero result context in place of a real one, using the same native call that
        // consumes results.
        nativeConsumeResult(getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result result) {
        // This is a reference check: passing in this parser's own getResult() object does nothing,
        // so a result is never consumed into itself.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // A call with the same object is skipped. A null entity fails the instanceof test and so
        // ends in the IllegalArgumentException below.
        if (this != entity) {
            if (entity instanceof AustraliaAbnParser) {
                nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
            } else {
                throw new IllegalArgumentException("Parameter type has to be AustraliaAbnParser");
            }
        }
    }

    private static native long nativeConstruct();

    @Override
    public AustraliaAbnParser clone() {
        return new AustraliaAbnParser(nativeConstruct());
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
                // The native result context must exist before readFromParcel runs, because that
                // call fills the context from the parcel.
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

        private static native String abnNativeGet(long nativeContext);

        @Override
        public void destruct(long jniContext) {
            nativeDestruct(jniContext);
        }

        /**
         * @return the recognized ABN
         */
        public String getAbn() {
            // Each call goes through the native getter and nothing is cached, so the value follows
            // any later consume or deserialize on this context.
            return abnNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getAbn();
        }

        @Override
        public Result clone() {
            // nativeCopy returns a separate native context, so the clone wraps its own context
            // instead of sharing this one.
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
