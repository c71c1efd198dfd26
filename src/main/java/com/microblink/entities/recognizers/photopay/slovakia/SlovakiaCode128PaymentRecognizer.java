/*
 * Wraps a native Slovak Code128 payment-slip recognizer and its parsed result for Java callers.
 * Each Java object holds a long handle to native state, and every getter, copy, consume and
 * destruct call passes that handle to a static native method. The static block loads the native
 * library before any native method can run. The Parcelable creators rebuild objects from a Parcel
 * by first constructing fresh native state and then restoring into it. The recognizer's Result
 * wraps the result context obtained from the recognizer's own native context, so both read one
 * native object graph.
 */
package com.microblink.entities.recognizers.photopay.slovakia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

/**
 * Class representing recognizer for Slovakian Code128 slip.
 */
public final class SlovakiaCode128PaymentRecognizer extends Recognizer<SlovakiaCode128PaymentRecognizer.Result> {

    /**
     * Assigned inside the static block rather than inline, so it is set only after
     * NativeBridge.load() has run.
     */
    public static final Parcelable.Creator<SlovakiaCode128PaymentRecognizer> CREATOR;

    static {
        // Loads the native library at class initialization; the native methods declared below
        // cannot be linked until this has run.
        NativeBridge.load();
        CREATOR = new Parcelable.Creator<SlovakiaCode128PaymentRecognizer>() {
            @Override
            public SlovakiaCode128PaymentRecognizer createFromParcel(Parcel in) {
                // Native state is allocated first, and the new handle and the Parcel are then
                // handed together to the superclass constructor.
                return new SlovakiaCode128PaymentRecognizer(in, SlovakiaCode128PaymentRecognizer.constructNative());
            }

            @Override
            public SlovakiaCode128PaymentRecognizer[] newArray(int size) {
                return new SlovakiaCode128PaymentRecognizer[size];
            }
        };
    }

    /**
     * Creates an instance of the recognizer.
     */
    public SlovakiaCode128PaymentRecognizer() {
        // Allocates a new native recognizer, and the returned handle becomes this object's native
        // context.
        this(SlovakiaCode128PaymentRecognizer.nativeConstruct());
    }

    private SlovakiaCode128PaymentRecognizer(long nativeContext) {
        // The Result allocates nothing of its own here: it wraps the result context read from the
        // recognizer's handle, so its getters reflect this recognizer's native result.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SlovakiaCode128PaymentRecognizer(Parcel in, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * Public entry to the private nativeConstruct, used by the Parcel creator to get a fresh
     * handle before restoring.
     */
    public static long constructNative() {
        return nativeConstruct();
    }

    @Override
    public void destruct(long context) {
        // Forwards destruction of the given handle to native code, and no later native call should
        // use that handle.
        nativeDestruct(context);
    }

    @Override
    public SlovakiaCode128PaymentRecognizer clone() {
        // Passes a newly constructed context rather than this object's handle, so none of this
        // recognizer's native state is given to the clone.
        return new SlovakiaCode128PaymentRecognizer(nativeConstruct());
    }

    /**
     * Consumes the result of another recognizer of the same type into this recognizer.
     */
    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself returns early, so native code is never asked to merge a context
        // into itself.
        if (this == other) {
            // nothing to do here
            return;
        }
        // Any other Entity type, including null, fails the instanceof check and is rejected with
        // IllegalArgumentException before native code is reached.
        if (!(other instanceof SlovakiaCode128PaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SlovakiaCode128PaymentRecognizer");
        }
        // consume result
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    /*
     *
     * Serialization of this recognizer is not implemented.
     *
     */
    @Override
    public byte[] serialize() {
        // Returns null, and deserialize below ignores its input, so this recognizer yields no
        // serialized bytes at this level.
        return null;
    }

    @Override
    public void deserialize(byte[] bytes) {
    }

    /* Native methods */

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    /**
     * Takes this recognizer's native context and the other recognizer's result context, in the
     * order consumeResultFrom passes them.
     */
    private static native void nativeConsumeResult(long context, long resultContext);

    /**
     * Representation of the result of the Slovakia Code128 payment recognizer.
     */
    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result {

        /**
         * Wraps an existing native result handle: the recognizer passes its own result context,
         * while createFromParcel and clone pass newly allocated ones.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }


        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A parcelled Result gets standalone native result state from constructNative,
                // which restoreFromParcel then fills.
                Result result = new Result(constructNative());
                readFromParcel(result, in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        public static long constructNative() {
            return nativeConstruct();
        }

        /**
         * Needs a Result that already has a native context, as createFromParcel provides, because
         * restoring writes into that context.
         */
        public static void readFromParcel(Result result, Parcel in) {
            result.restoreFromParcel(in);
        }

        /* Native methods */

        private static native long nativeConstruct();



        /**
         * Each getter reads straight from native state on every call, and nothing is cached on the
         * Java side.
         */
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        private static native String accountNumberNativeGet(long nativeContext);

        public String getConstantSymbol() {
            return constantSymbolNativeGet(getNativeContext());
        }

        private static native String constantSymbolNativeGet(long nativeContext);

        public String getOperationalCode() {
            return operationalCodeNativeGet(getNativeContext());
        }

        private static native String operationalCodeNativeGet(long nativeContext);

        public String getProcessingCode() {
            return processingCodeNativeGet(getNativeContext());
        }

        private static native String processingCodeNativeGet(long nativeContext);

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        private static native String referenceNativeGet(long nativeContext);

        public String getServiceCode() {
            return serviceCodeNativeGet(getNativeContext());
        }

        private static native String serviceCodeNativeGet(long nativeContext);

        public String getSpecificSymbol() {
            return specificSymbolNativeGet(getNativeContext());
        }

        private static native String specificSymbolNativeGet(long nativeContext);

        public String getVariableSymbol() {
            return variableSymbolNativeGet(getNativeContext());
        }

        private static native String variableSymbolNativeGet(long nativeContext);

        public String getBankCode() {
            return bankCodeNativeGet(getNativeContext());
        }

        private static native String bankCodeNativeGet(long nativeContext);

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        private static native String currencyNativeGet(long nativeContext);

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        private static native String ibanNativeGet(long nativeContext);

        /**
         * Unlike the String fields, the amount comes back as a primitive int, so it cannot signal
         * absence with null.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        private static native int amountNativeGet(long nativeContext);

        public String getProductCode() {
            return productCodeNativeGet(getNativeContext());
        }

        private static native String productCodeNativeGet(long nativeContext);

        /**
         * Raw result as a String from native code, separate from the parsed field getters above.
         */
        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }
        private static native String rawResultNativeGet(long nativeContext);

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        private static native void nativeDestruct(long nativeContext);

        @Override
        public String toString() {
            // Fixed label naming the recognizer type, not a listing of the parsed fields.
            return "Slovakia Code128Payment Recognizer";
        }

        @Override
        public Result clone() {
            // Unlike the recognizer's clone, this passes the current handle to nativeCopy and
            // wraps the handle it returns.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeCopy(long nativeContext);

        @Override
        public byte[] serialize() {
            // Bytes come from native code, and deserialize writes such bytes back into this
            // Result's existing native context.
            return nativeSerialize(getNativeContext());
        }

        private static native byte[] nativeSerialize(long nativeContext);

        @Override
        public void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);
    }
}
