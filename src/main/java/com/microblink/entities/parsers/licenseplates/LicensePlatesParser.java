/*
 * LicensePlatesParser wraps a native parser that is addressed through a long handle, and its
 * Result wraps the native result context that belongs to that parser. The static block must load
 * the native bridge before any native method runs, and every constructor path, including
 * unparcelling, first creates a native handle and only then builds the Java wrappers around it.
 * Results move between parsers by copying native state with nativeConsumeResult, and consuming
 * handle 0 clears the current result.
 */
package com.microblink.entities.parsers.licenseplates;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * Parser that parses license plates strings from a given text
 */
public final class LicensePlatesParser extends Parser<LicensePlatesParser.Result> {
    static {
        // Runs once when the class is initialised, so the native library is available before
        // nativeConstruct is first called by a constructor or a Parcelable creator.
        NativeBridge.init();
    }

    public static final Parcelable.Creator<LicensePlatesParser> CREATOR = new Parcelable.Creator<LicensePlatesParser>() {
        @Override
        public LicensePlatesParser createFromParcel(Parcel in) {
            // A new native parser is made first, and the parcel is then passed together with it to
            // the superclass constructor.
            return new LicensePlatesParser(in, newNativeHandle());
        }

        @Override
        public LicensePlatesParser[] newArray(int size) {
            return new LicensePlatesParser[size];
        }
    };

    /**
     * Class containing license plate strings parser scan results
     */
    public static final class Result extends Parser.Result {

        /**
         * Creator instance
         */
        @SuppressWarnings("unused") // suppress "field is never used" warning
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // A native result is allocated first so that readFromParcel has a native context
                // to fill.
                Result result = new Result(newResultHandle());
                readFromParcel(result, source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * for internal use only
         */
        public Result(long ctx) {
            super(ctx);
        }

        /**
         * for internal use only
         */
        public static long newResultHandle() {
            return nativeConstruct();
        }

        /**
         * Returns license plate string from parser scan result
         * @return license plate string
         */
        public String getLicensePlateString() {
            return licensePlateStringNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getLicensePlateString();
        }


        @Override
        public void destruct(long ctx) {
            // Frees only the result's own native context, through the Result class's
            // nativeDestruct rather than the parser's.
            nativeDestruct(ctx);
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        public static void readFromParcel(Result result, Parcel in) {
            result.readFromParcel(in);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public Result clone() {
            // The copy wraps the handle returned by nativeCopy instead of sharing this result's
            // handle, so the two wrappers destruct separately.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeConstruct();

        private static native void nativeDeserialize(long ctx, byte[] data);

        private static native void nativeDestruct(long ctx);

        private static native byte[] nativeSerialize(long ctx);

        private static native long nativeCopy(long ctx);

        private static native String licensePlateStringNativeGet(long nativeContext);
    }

    private static native void nativeDestruct(long ctx);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long ctx, long other);

    /**
     * for internal use only
     */
    public static long newNativeHandle() {
        return nativeConstruct();
    }

    /**
     * Creates new license plates parser
     */
    public LicensePlatesParser() {
        this(nativeConstruct());
    }

    @Override
    public LicensePlatesParser clone() {
        // A new native parser is made with nativeConstruct rather than copied from this parser's
        // context.
        return new LicensePlatesParser(nativeConstruct());
    }

    /**
     * For internal use only
     */
    private LicensePlatesParser(long nativeContext) {
        // The Result wraps the result context taken from this parser's native context, so reading
        // it reflects the parser's current native state without a separate allocation.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * For internal use only
     */
    private LicensePlatesParser(Parcel p, long nativeContext) {
        super(nativeContext,
                new Result(Entity.nativeGetNativeResultContext(nativeContext)),
                p);
    }

    @Override
    public void destruct(long ctx) {
        nativeDestruct(ctx);
    }

    @Override
    public void consumeResult(Result r) {
        // This is a reference comparison, so consuming this parser's own Result object is skipped
        // and no native call is made.
        if (getResult() != r) {
            nativeConsumeResult(getNativeContext(), r.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself is skipped, and any other entity type is rejected because the
        // native call expects a license plates result handle.
        if (this != entity) {
            if (!(entity instanceof LicensePlatesParser)) {
                throw new IllegalArgumentException("Parameter type has to be LicensePlatesParser");
            }

            nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
        }
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] data) {

    }

    @Override
    public void clearResult() {
        // consuming a null native result clears the current one
        nativeConsumeResult(getNativeContext(), 0);
    }
}
