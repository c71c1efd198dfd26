/*
 * Wraps a native parser that pulls a Slovenian payment reference out of text, with all state held
 * behind long handles to native memory. The parser and its nested Result each keep such a handle,
 * and the parser's Result is built from the result handle of the parser's own native context.
 * Results move between parsers through one native consume call, which clearResult also uses with a
 * zero handle. Both types rebuild from a Parcel by first making a fresh native context and then
 * handing the parcel on. The parser has no settings, so settings serialization is empty and
 * cloning only builds a new native parser.
 */
package com.microblink.entities.parsers.photopay.slovenia.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * A parser for scanning Slovenia Reference information as text.
 *
 */
public final class SloveniaReferenceParser extends Parser<SloveniaReferenceParser.Result> {
    static {
        // Runs once at class initialization, which Java guarantees happens before any constructor,
        // static method or CREATOR of this class is used.
        NativeBridge.createNativeContext();
    }

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Default constructor.
     */
    public SloveniaReferenceParser() {
        // Each public instance gets its own newly built native parser.
        this(nativeConstruct());
    }

    /**
     * Public so the parser CREATOR below can build the native parser before calling the private
     * parcel constructor.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    private SloveniaReferenceParser(final long nativeContext) {
        // The Result wraps the result handle taken from this parser's native context, not one from
        // Result.nativeConstruct, so no separate native result is made here.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SloveniaReferenceParser(final Parcel parcel, final long nativeContext) {
        // Same wiring as the constructor above, with the parcel passed on to the base constructor
        // together with both handles.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public byte[] serializeSettings() {
        // parser has no settings to serialize
        return null;
    }

    /**
     * Any data, including null, is ignored.
     */
    @Override
    public void deserializeSettings(final byte[] data) {
        // nothing, see serializeSettings
    }

    @Override
    public void destroyNativeContext(final long nativeContext) {
        // Releases whatever handle is passed in through the native destructor, not necessarily the
        // one getNativeContext returns.
        nativeDestruct(nativeContext);
    }

    @Override
    public SloveniaReferenceParser clone() {
        // Nothing is read from this parser: with no settings a new native parser is set up the
        // same way, and the current result is not carried over.
        return new SloveniaReferenceParser(nativeConstruct());
    }

    /**
     * Discards the current parser result.
     */
    @Override
    public void clearResult() {
        // Zero stands in for a source result handle, and consuming from it is how this class drops
        // its result.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Consumes the result from the give parser.
     *
     * @param parser parser from which to consume the result.
     */
    @Override
    public void consumeResultFrom(final Entity parser) {
        // Consuming from itself is skipped, so the native call never gets one context as both
        // source and target.
        if (this == parser) {
            // nothing to do, consuming result from self
        } else if (!(parser instanceof SloveniaReferenceParser)) {
            // A null argument also fails the instanceof test and ends up here.
            throw new IllegalArgumentException("Parameter type has to be SloveniaReferenceParser");
        } else {
            // Takes the other parser's result handle and lets native code move that result into
            // this parser.
            nativeConsumeResult(getNativeContext(), parser.getResult().getNativeContext());
        }
    }

    /**
     * Consumes the result from the given result.
     *
     * @param result result from which the result should be consumed.
     */
    @Override
    public void consumeResult(final SloveniaReferenceParser.Result result) {
        // Identity test only: this parser's own Result is a no-op, while any other Result, even
        // one with equal content, is consumed.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    public static final class Result extends com.microblink.entities.parsers.Parser.Result {
        @Override
        public byte[] serializeResult() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserializeResult(final byte[] data) {
            // Loads the bytes into the existing native result; the handle itself stays the same.
            nativeDeserialize(getNativeContext(), data);
        }

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        /**
         * Creates a result backed by the given native context.
         *
         * @param nativeResultContext native context of the result.
         */
        public Result(final long nativeResultContext) {
            super(nativeResultContext);
        }

        @Override
        public void destroyNativeResult(final long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // nativeCopy yields a separate native handle, so the clone does not share this
            // result's handle.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Static bridge that lets the CREATOR call readFromParcel on a result.
         */
        public static void readResultFromParcel(final Result result, final Parcel parcel) {
            result.readFromParcel(parcel);
        }

        /**
         * Returns the scanned reference.
         *
         * @return the scanned reference.
         */
        public String getReference() {
            // Fetched from native code on every call; nothing is cached in Java.
            return referenceNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getReference();
        }

        public static final Parcelable.Creator<SloveniaReferenceParser.Result> CREATOR = new Parcelable.Creator<SloveniaReferenceParser.Result>() {
            @Override
            public SloveniaReferenceParser.Result createFromParcel(Parcel p) {
                // A new native result is built first so readFromParcel has a backing handle to
                // fill.
                final SloveniaReferenceParser.Result result = new SloveniaReferenceParser.Result(SloveniaReferenceParser.Result.createNativeContext());
                SloveniaReferenceParser.Result.readResultFromParcel(result, p);
                return result;
            }

            @Override
            public SloveniaReferenceParser.Result[] newArray(int length) {
                return new SloveniaReferenceParser.Result[length];
            }
        };
    }

    public static final Parcelable.Creator<SloveniaReferenceParser> CREATOR = new Parcelable.Creator<SloveniaReferenceParser>() {
        @Override
        public SloveniaReferenceParser createFromParcel(Parcel p) {
            // The native context is made before the constructor runs, because the constructor
            // needs it for both the parser and its Result.
            return new SloveniaReferenceParser(p, SloveniaReferenceParser.createNativeContext());
        }

        @Override
        public SloveniaReferenceParser[] newArray(int length) {
            return new SloveniaReferenceParser[length];
        }
    };
}
