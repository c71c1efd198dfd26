/*
 * Wraps a native Swedish slip-code parser and its result as Java objects holding long native
 * handles. A parser builds its native context, then wraps the result context obtained from it in a
 * Result. Results pass between parsers as result handles given to nativeConsumeResult. Parcel
 * round trips go through each class's CREATOR.
 */
package com.microblink.entities.parsers.photopay.sweden.slipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * A parser used for parsing sweden slip code related information on bank slips. This class does not hold any configuration options.
 */
public final class SwedenSlipCodeParser extends Parser<SwedenSlipCodeParser.Result> {
    static {
        // Java finishes this initializer before any constructor or static native method of the
        // class can run.
        NativeBridge.constructNative();
    }

    /**
     * The native context is made before the parcel is handed to the base constructor, so the
     * parcel is read with it.
     */
    public static final Parcelable.Creator<SwedenSlipCodeParser> CREATOR = new Parcelable.Creator<SwedenSlipCodeParser>() {
        @Override
        public SwedenSlipCodeParser createFromParcel(Parcel in) {
            return new SwedenSlipCodeParser(in, constructNative());
        }


        @Override
        public SwedenSlipCodeParser[] newArray(int size) {
            return new SwedenSlipCodeParser[size];
        }
    };

    public SwedenSlipCodeParser() {
        // The native parser context comes first, and the private constructor wraps it.
        this(nativeConstruct());
    }

    private SwedenSlipCodeParser(long nativeContext) {
        // The Result wraps the result context derived from this parser's native context rather
        // than its own freshly constructed one.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SwedenSlipCodeParser(Parcel in, long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * Gives the Parcelable creator a native context ahead of the private parcel constructor.
     */
    public static long constructNative() {
        return nativeConstruct();
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] serializedState) {
    }

    @Override
    public void consumeResult(Result result) {
        // Identity, not equals, decides the skip, so a distinct Result object, even a clone, is
        // always consumed through its handle.
        if (getResult() != result) { // if result to consume equals to this parser's result, do nothing
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    @Override
    public void clearResult() {
        // Clearing goes through the consume path with a zero handle instead of a result context.
        nativeConsumeResult(getNativeContext(), 0);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (this != other) {
            // A null argument fails this instanceof test and throws too, and consuming from the
            // parser itself is a no-op.
            if (!(other instanceof SwedenSlipCodeParser)) {
                throw new IllegalArgumentException("Parameter type has to be SwedenSlipCodeParser");
            }
            nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
        }
    }

    @Override
    public SwedenSlipCodeParser clone() {
        // The clone gets a freshly constructed native context, and this parser's native state is
        // not copied.
        return new SwedenSlipCodeParser(nativeConstruct());
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * Result of the <code>SwedenSlipCodeParser</code> object.
     */
    public static final class Result extends Parser.Result {
        public static final Parcelable.Creator<SwedenSlipCodeParser.Result> CREATOR = new Parcelable.Creator<SwedenSlipCodeParser.Result>() {
            @Override
            public SwedenSlipCodeParser.Result createFromParcel(Parcel in) {
                // The native result context is created before readFromParcel runs.
                Result result = new Result(constructNative());
                readFromParcel(result, in);
                return result;
            }

            @Override
            public SwedenSlipCodeParser.Result[] newArray(int size) {
                return new SwedenSlipCodeParser.Result[size];
            }
        };

        /**
         * Returns parsed slip code string.
         *
         * @return parsed slip code string
         */
        public String getSlipCode() {
            // The value comes from native code on every call, with no Java-side field.
            return slipCodeNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            // Printing or concatenating a Result yields the parsed slip code itself.
            return getSlipCode();
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long constructNative() {
            return nativeConstruct();
        }

        private static native long nativeConstruct();

        public static void readFromParcel(Result result, Parcel in) {
            result.readFromParcel(in);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] serializedState) {
            nativeDeserialize(getNativeContext(), serializedState);
        }

        @Override
        public Result clone() {
            // The clone wraps the handle nativeCopy returns, so it does not share this Result's
            // context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void destruct(long nativeContext) {
            // The context to release is passed in as a parameter, not read from getNativeContext.
            nativeDestruct(nativeContext);
        }

        /**
         * Get a slip code string.
         *
         * @param nativeContext native context
         * @return slip code string
         */
        private static native String slipCodeNativeGet(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serializedState);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDestruct(long nativeContext);


    }

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    /**
     * This is the parser's nativeDestruct, separate from the Result's same-named method.
     */
    private static native void nativeDestruct(long nativeContext);

}
