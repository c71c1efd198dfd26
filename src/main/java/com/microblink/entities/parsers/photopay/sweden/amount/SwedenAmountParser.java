/*
 * Wraps a native parser that extracts a Swedish payment amount as text, keeping all parser and
 * result state behind long native handles. The parser's Result is created from the result handle
 * of the parser's own native context, so reading the Result reads that parser's native result.
 * Results are moved into a parser by a native consume call, with a zero handle meaning discard.
 * The parser CREATOR and the Result CREATOR each make a native context first and then read the
 * parcel into the new object. With no settings to store, settings serialization returns null and
 * clone just builds another native parser.
 */
package com.microblink.entities.parsers.photopay.sweden.amount;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * A parser for scanning Swedish Amount information as text.
 *
 */
public final class SwedenAmountParser
        extends Parser<SwedenAmountParser.Result> {
    static {
        // Java runs this once before any constructor, static method or CREATOR here, so it always
        // precedes the native calls below.
        NativeBridge.createNativeContext();
    }

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Default constructor.
     */
    public SwedenAmountParser() {
        // A new native parser is built for each public instance.
        this(nativeConstruct());
    }

    /**
     * Used by the CREATOR below, which has to build the native parser before calling the private
     * parcel constructor.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    private SwedenAmountParser(final long nativeContext) {
        // The Result takes the result handle reported for this parser's native context rather than
        // constructing its own native result.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SwedenAmountParser(final Parcel parcel, final long nativeContext) {
        // Mirrors the constructor above, additionally giving the parcel to the base constructor.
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
        // Destroys the handle it is given, which is not read from getNativeContext here.
        nativeDestruct(nativeContext);
    }

    @Override
    public SwedenAmountParser clone() {
        // A fresh native parser is enough as there are no settings; this parser's current result
        // is not copied into the clone.
        return new SwedenAmountParser(nativeConstruct());
    }

    /**
     * Discards the current parser result.
     */
    @Override
    public void clearResult() {
        // Passing zero as the source result handle is how the result gets discarded.
        nativeConsumeResult(getNativeContext(), 0);
    }

    /**
     * Consumes the result from the give parser.
     *
     * @param parser parser from which to consume the result.
     */
    @Override
    public void consumeResultFrom(final Entity parser) {
        // Self-consumption is skipped so the native call never sees the same parser as both source
        // and target.
        if (this == parser) {
            // nothing to do, consuming result from self
        } else if (!(parser instanceof SwedenAmountParser)) {
            // null also fails the instanceof test and throws here.
            throw new IllegalArgumentException("Parameter type has to be SwedenAmountParser");
        } else {
            // Hands the other parser's result handle to native code, which takes that result into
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
    public void consumeResult(final SwedenAmountParser.Result result) {
        // Compared by identity: this parser's own Result is ignored, and every other Result is
        // consumed, even one holding the same amount.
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
            // Writes into the existing native result; no new handle is created.
            nativeDeserialize(getNativeContext(), data);
        }

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native String amountNativeGet(long nativeContext);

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
            // Frees the handle passed as argument through the Result's own native destructor.
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // The copy lives under a new handle from nativeCopy, separate from this result's
            // handle.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Exists so the CREATOR can reach readFromParcel through a static call.
         */
        public static void readResultFromParcel(final Result result, final Parcel parcel) {
            result.readFromParcel(parcel);
        }

        /**
         * Returns the scanned amount.
         *
         * @return the scanned amount.
         */
        public String getAmount() {
            // Read from native code on each call, so it always reflects the current native result.
            return amountNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            // Printing a result gives the amount text itself.
            return getAmount();
        }

        public static final Parcelable.Creator<SwedenAmountParser.Result> CREATOR =
                new Parcelable.Creator<SwedenAmountParser.Result>() {
                    @Override
                    public SwedenAmountParser.Result createFromParcel(Parcel p) {
                        // Constructing the native result first gives readFromParcel a backing
                        // handle to fill.
                        final SwedenAmountParser.Result result = new SwedenAmountParser.Result(SwedenAmountParser.Result.createNativeContext());
                        SwedenAmountParser.Result.readResultFromParcel(result, p);
                        return result;
                    }

                    @Override
                    public SwedenAmountParser.Result[] newArray(int length) {
                        return new SwedenAmountParser.Result[length];
                    }
                };
    }

    public static final Parcelable.Creator<SwedenAmountParser> CREATOR =
            new Parcelable.Creator<SwedenAmountParser>() {
                @Override
                public SwedenAmountParser createFromParcel(Parcel p) {
                    // createNativeContext runs before the constructor because both the parser and
                    // its Result are built from that handle.
                    return new SwedenAmountParser(p, SwedenAmountParser.createNativeContext());
                }

                @Override
                public SwedenAmountParser[] newArray(int length) {
                    return new SwedenAmountParser[length];
                }
            };
}
