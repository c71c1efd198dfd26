/*
 * Wraps a native parser that reads a Swedish giro number as text, with parser and result state
 * living in native memory reached by long handles. Each parser's Result is built from the result
 * handle of that parser's native context, and every Result getter asks native code directly.
 * Moving a result into a parser goes through one native consume call, and clearResult reuses it
 * with a zero handle. Parcel restoration builds a native context before the object so that state
 * can be read into it. The parser has no settings, so settings serialization is empty and clone
 * simply constructs another native parser.
 */
package com.microblink.entities.parsers.photopay.sweden.giro;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * A parser for scanning Swedish Giro Number information as text.
 *
 */
public final class SwedenGiroNumberParser
        extends Parser<SwedenGiroNumberParser.Result> {
    static {
        // As a static initializer this runs once, before any constructor, static call or CREATOR
        // of this class.
        NativeBridge.createNativeContext();
    }

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Default constructor.
     */
    public SwedenGiroNumberParser() {
        // Every public instance owns a freshly built native parser.
        this(nativeConstruct());
    }

    /**
     * Public so the parser CREATOR can create the native parser ahead of the private parcel
     * constructor.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    private SwedenGiroNumberParser(final long nativeContext) {
        // The Result is built from the result handle of this parser's native context, not from
        // Result.nativeConstruct, so no extra native result is made.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SwedenGiroNumberParser(final Parcel parcel, final long nativeContext) {
        // Same as above, but the parcel also goes to the base constructor alongside both handles.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public byte[] serializeSettings() {
        // parser has no settings to serialize
        return null;
    }

    @Override
    public void deserializeSettings(final byte[] data) {
        // nothing, see serializeSettings
    }

    @Override
    public void destroyNativeContext(final long nativeContext) {
        // Destroys the handle it receives, whichever one that is, through the native destructor.
        nativeDestruct(nativeContext);
    }

    @Override
    public SwedenGiroNumberParser clone() {
        // Nothing is copied: a new native parser has the same (empty) settings, and the current
        // result stays with this parser.
        return new SwedenGiroNumberParser(nativeConstruct());
    }

    /**
     * Discards the current parser result.
     */
    @Override
    public void clearResult() {
        // Zero as source handle makes the consume call discard the stored result.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Consumes the result from the give parser.
     *
     * @param parser parser from which to consume the result.
     */
    @Override
    public void consumeResultFrom(final Entity parser) {
        // Consuming from itself would hand native code one context as both source and target, so
        // it is skipped.
        if (this == parser) {
            // nothing to do, consuming result from self
        } else if (!(parser instanceof SwedenGiroNumberParser)) {
            // A null argument fails instanceof too and so also throws this exception.
            throw new IllegalArgumentException("Parameter type has to be SwedenGiroNumberParser");
        } else {
            // Passes the other parser's result handle so native code moves that giro number into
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
    public void consumeResult(final SwedenGiroNumberParser.Result result) {
        // Only identity matters: this parser's own Result is left alone, and any other Result is
        // consumed, even with equal content.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    public static final class Result
            extends com.microblink.entities.parsers.Parser.Result {
        @Override
        public byte[] serializeResult() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserializeResult(final byte[] data) {
            // The bytes are loaded into the current native result under its existing handle.
            nativeDeserialize(getNativeContext(), data);
        }

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native String giroNumberNativeGet(long nativeContext);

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
            // Frees the handle passed in via the Result's native destructor.
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // The clone gets its own handle from nativeCopy instead of sharing this one.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Static access to readFromParcel, used by the CREATOR.
         */
        public static void readResultFromParcel(final Result result, final Parcel parcel) {
            result.readFromParcel(parcel);
        }

        /**
         * Returns the scanned Swedish giro number.
         *
         * @return the scanned Swedish giro number.
         */
        public String getGiroNumber() {
            // Comes from native code on every call; no Java copy is kept.
            return giroNumberNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            // Printing a result shows just the giro number.
            return getGiroNumber();
        }

        public static final Parcelable.Creator<SwedenGiroNumberParser.Result> CREATOR =
                new Parcelable.Creator<SwedenGiroNumberParser.Result>() {
                    @Override
                    public SwedenGiroNumberParser.Result createFromParcel(Parcel p) {
                        // The native result must exist first so readFromParcel has a backing
                        // handle to fill.
                        final SwedenGiroNumberParser.Result result = new SwedenGiroNumberParser.Result(SwedenGiroNumberParser.Result.createNativeContext());
                        SwedenGiroNumberParser.Result.readResultFromParcel(result, p);
                        return result;
                    }

                    @Override
                    public SwedenGiroNumberParser.Result[] newArray(int length) {
                        return new SwedenGiroNumberParser.Result[length];
                    }
                };
    }

    public static final Parcelable.Creator<SwedenGiroNumberParser> CREATOR =
            new Parcelable.Creator<SwedenGiroNumberParser>() {
                @Override
                public SwedenGiroNumberParser createFromParcel(Parcel p) {
                    // The native handle is created before the constructor since both the parser
                    // and its Result are derived from it.
                    return new SwedenGiroNumberParser(p, SwedenGiroNumberParser.createNativeContext());
                }

                @Override
                public SwedenGiroNumberParser[] newArray(int length) {
                    return new SwedenGiroNumberParser[length];
                }
            };
}
