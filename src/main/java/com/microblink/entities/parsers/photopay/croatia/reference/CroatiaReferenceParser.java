/*
 * Wraps a native parser for a Croatian reference, keeping all of its state behind a long native
 * handle. Each parser builds its Result on the result handle that nativeGetNativeResultContext
 * returns for the parser's own handle, so reading the result reads the parser's native state.
 * Results move between parsers only through nativeConsumeResult, and clearResult passes 0 in place
 * of a result handle. The static block loads the native side before any native method runs. The
 * two Parcelable creators and clone each allocate a native handle first and then wrap it.
 */
package com.microblink.entities.parsers.photopay.croatia.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class CroatiaReferenceParser extends Parser<CroatiaReferenceParser.Result> {
    /**
     * Creates new parser.
     */
    public CroatiaReferenceParser() {
        // Allocates the native parser first, then hands the handle to the private constructor so
        // the parser and its result share that one native object.
        this(nativeConstruct());
    }

    private CroatiaReferenceParser(long nativeContext) {
        // The Result is not given a handle of its own; it wraps the one the native parser exposes
        // for its result.
        super(nativeContext, new CroatiaReferenceParser.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private CroatiaReferenceParser(Parcel in, long nativeContext) {
        // The result is bound the same way as in the handle-only constructor, and the Parcel is
        // also handed to the Parser base constructor.
        super(nativeContext, new CroatiaReferenceParser.Result(nativeGetNativeResultContext(nativeContext)), in);
    }


    private static native void nativeDestruct(long nativeContext);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * CREATOR and clone use this to get a handle before calling a private constructor, which then
     * wraps it.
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
        // Consuming from itself is skipped, because the source and target handles would be the
        // same native object.
        if (this == entity) {
            // nothing to do
            return;
        }

        // Only this exact parser class is accepted; any other Entity, or null, fails the
        // instanceof test and throws.
        if (!(entity instanceof CroatiaReferenceParser)) {
            throw new IllegalArgumentException(
                    "Parameter type has to be CroatiaReferenceParser");
        }

        // The other parser's result handle is passed, not its parser handle, and it goes to the
        // native call on this parser's handle.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    @Override
    public void consumeResult(Result result) {
        // This is a reference check: the parser's own bound Result returns early, while a
        // different Result object goes to native; a null result throws NullPointerException at
        // getNativeContext.
        if (getResult() == result) {
            // nothing to do
            return;
        }

        nativeConsumeResult(getNativeContext(), result.getNativeContext());
    }

    @Override
    public void clearResult() {
        // The result is reset by passing 0 as the source handle; the bound Result object and its
        // handle stay in place.
        nativeConsumeResult(getNativeContext(), 0);
    }

    public static final class Result extends Parser.Result {

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serialized);

        private static native String referenceNativeGet(long nativeContext);


        /**
         * Wraps an existing handle without allocating; handles come from createNativeContext,
         * nativeCopy or a parser's result context.
         */
        public Result(long ptr) {
            super(ptr);
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Gives the anonymous CREATOR a static entry into the instance readFromParcel that Result
         * inherits from Parser.Result.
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
         * Recognized Croatia reference
         */
        public String getReference() {
            // Each call crosses into native code; nothing is cached on the Java side.
            return referenceNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getReference();
        }

        @Override
        public Result clone() {
            // nativeCopy returns a separate handle, so the clone wraps its own native result
            // instead of sharing this one's.
            long nativeContext = nativeCopy(getNativeContext());
            return new Result(nativeContext);
        }


        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A fresh native result, tied to no parser, is allocated first so that
                // readFromParcel has a handle to fill.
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
        // Runs once when the class loads, so the native side is ready before any constructor calls
        // nativeConstruct.
        NativeBridge.initialize();
    }

    public static final Parcelable.Creator<CroatiaReferenceParser> CREATOR = new Parcelable.Creator<CroatiaReferenceParser>() {
        @Override
        public CroatiaReferenceParser createFromParcel(Parcel in) {
            // The handle must exist before the private constructor runs, since that constructor
            // binds the result to it and passes the parcel on.
            long nativeContext = CroatiaReferenceParser.createNativeContext();
            CroatiaReferenceParser result = new CroatiaReferenceParser(in, nativeContext);
            return result;
        }

        @Override
        public CroatiaReferenceParser[] newArray(int size) {
            return new CroatiaReferenceParser[size];
        }
    };

    @Override
    public CroatiaReferenceParser clone() {
        // Builds a parser on a fresh native context and copies this instance's result into it.
        long nativeContext = CroatiaReferenceParser.createNativeContext();
        CroatiaReferenceParser result = new CroatiaReferenceParser(nativeContext);
        // This passes the instanceof check, and it is not skipped as a self-consume because the
        // source is a different object.
        result.consumeResultFrom(this);
        return result;
    }
}
