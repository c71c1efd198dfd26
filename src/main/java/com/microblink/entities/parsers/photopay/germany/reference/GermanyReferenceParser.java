/*
 * Wraps a native German reference parser. Each parser holds a native parser context and a Result
 * built on the result context that the native parser reports, and getReference asks native code
 * for the string on every call. A given Result, another parser's current result, or 0 from
 * clearResult goes to nativeConsumeResult for this parser's context. Results serialize to native
 * bytes, but the parser's serialize returns null and its deserialize ignores its input. Both
 * Parcelable creators start from a newly constructed native context.
 */
package com.microblink.entities.parsers.photopay.germany.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * This class represents a parser for German reference data.
 */
public final class GermanyReferenceParser extends Parser<GermanyReferenceParser.Result> {

    static {
        // Runs once when the class is initialized, before any of its constructors or static native
        // methods can be called.
        NativeBridge.ensureLoaded();
    }

    /**
     * This class represents a result object returned by {@code GermanyReferenceParser}.
     * It contains the recognized reference data.
     */
    public static final class Result extends Parser.Result {
        public String getReference() {
            // Nothing is cached in Java, so each call queries the native result context again.
            return referenceNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getReference();
        }

        /** Used during the un-parceling procedure */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /** Used during the un-parceling procedure */
        public static void restoreFromParcel(Result dest, Parcel in) {
            dest.readFromParcel(in);
        }

        /** Creates a new native result context. */
        public static long createNative() {
            return nativeConstruct();
        }

        /** Parcelable "cloner" */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            public Result createFromParcel(Parcel source) {
                // The native context must exist before readFromParcel runs, so a new one is built
                // first and the parcel is read into it.
                Result res = new Result(createNative());
                Result.restoreFromParcel(res, source);
                return res;
            }
            public Result[] newArray(int size) { return new Result[size]; }
        };

        @Override
        public byte[] serialize() {
            // The bytes come straight from native code, and deserialize hands such an array back
            // to the native context.
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize( final byte[] byteRepresentation ) {
            nativeDeserialize(getNativeContext(), byteRepresentation);
        }

        @Override
        public Result clone() {
            // The clone wraps the context that nativeCopy returns instead of reusing this Result's
            // handle.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] byteRepresentation);

        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);
    }

    /** Creates new German reference parser. */
    public GermanyReferenceParser() {
        this(nativeConstruct());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void clearResult() {
        // Passes 0 in place of a result context, through the same native call that consumeResult
        // uses.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void consumeResult(GermanyReferenceParser.Result result) {
        // Passing this parser's own Result object sends nothing to native code. A null argument
        // throws NullPointerException at getNativeContext() whenever getResult() is not null.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void consumeResultFrom(Entity parser) {
        // Consuming from itself does nothing. A null argument is not this and fails instanceof, so
        // it raises IllegalArgumentException.
        if (this != parser) {
            if (!(parser instanceof GermanyReferenceParser)) {
                throw new IllegalArgumentException("Parameter type has to be GermanyReferenceParser");
            }
            GermanyReferenceParser p = (GermanyReferenceParser) parser;
            nativeConsumeResult(getNativeContext(), p.getResult().getNativeContext());
        }
    }

    @Override
    public byte[] serialize() {
        // Only Result has a byte form. The parser returns null here and ignores the bytes given to
        // deserialize.
        return null;
    }

    @Override
    public void deserialize( final byte[] representation ) {

    }

    ////////////////// PARCEABLE INFRASTRUCTURE //////////////////

    /** Wraps the given native parser context. */
    private GermanyReferenceParser(long nativeContext) {
        // The Result gets no nativeConstruct of its own. It wraps the context that
        // nativeGetNativeResultContext reports for this parser context.
        super(nativeContext, new GermanyReferenceParser.Result(nativeGetNativeResultContext(nativeContext)));
    }

    /** Creates a new native parser context. */
    public static long createNative() {
        return nativeConstruct();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public GermanyReferenceParser clone() {
        // The clone is a new native parser from nativeConstruct, so nothing from this parser's
        // native context is carried into it.
        return new GermanyReferenceParser(nativeConstruct());
    }

    private GermanyReferenceParser(Parcel in, long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /** Parcelable "cloner" */
    public static final Parcelable.Creator<GermanyReferenceParser> CREATOR = new Parcelable.Creator<GermanyReferenceParser>() {
        public GermanyReferenceParser createFromParcel(Parcel source) {
            // A new native parser context is created first and then passed with the parcel to the
            // private constructor.
            return new GermanyReferenceParser(source, createNative());
        }
        public GermanyReferenceParser[] newArray(int size) {
            return new GermanyReferenceParser[size];
        }
    };

    /* native methods */

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

}
