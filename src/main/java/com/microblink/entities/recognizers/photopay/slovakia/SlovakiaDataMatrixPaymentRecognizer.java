/*
 * Wraps a native Slovak DataMatrix payment-slip recognizer and its parsed result for Java callers.
 * Each Java object holds a long handle to native state, and every setting, getter, copy, consume,
 * serialize and destruct call passes that handle to a static native method. The static block loads
 * the native library before any native method can run. The Parcelable creators rebuild objects
 * from a Parcel by first constructing fresh native state and then restoring into it. The
 * recognizer's Result wraps the result context obtained from the recognizer's own native context.
 * The one tunable setting, slower thorough scanning, lives only in native state.
 */
package com.microblink.entities.recognizers.photopay.slovakia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

/**
 * Class representing recognizer for Slovakian DataMatrix slip.
 */
public final class SlovakiaDataMatrixPaymentRecognizer extends Recognizer<SlovakiaDataMatrixPaymentRecognizer.Result> {

    /**
     * Assigned inside the static block rather than inline, so it is set only after
     * NativeBridge.load() has run.
     */
    public static final Parcelable.Creator<SlovakiaDataMatrixPaymentRecognizer> CREATOR;

    static {
        // Loads the native library at class initialization; the native methods declared below
        // cannot be linked until this has run.
        NativeBridge.load();
        CREATOR = new Parcelable.Creator<SlovakiaDataMatrixPaymentRecognizer>() {
            @Override
            public SlovakiaDataMatrixPaymentRecognizer createFromParcel(Parcel in) {
                // Native state is allocated first, and the new handle and the Parcel are then
                // handed together to the superclass constructor.
                return new SlovakiaDataMatrixPaymentRecognizer(in,
                        SlovakiaDataMatrixPaymentRecognizer.constructNative());
            }

            @Override
            public SlovakiaDataMatrixPaymentRecognizer[] newArray(int size) {
                return new SlovakiaDataMatrixPaymentRecognizer[size];
            }
        };
    }

    /**
     * Public entry to the private nativeConstruct, used by the Parcel creator to get a fresh
     * handle before restoring.
     */
    public static long constructNative() {
        return nativeConstruct();
    }

    /**
     * Enables or disables slower and more thorough scanning.
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        // The flag is written straight into native state with no Java-side field, so
        // isSlowerThoroughScan reads back whatever the native context holds.
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    /**
     * Returns whether slower and more thorough scanning is enabled.
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Creates an instance of the recognizer.
     */
    public SlovakiaDataMatrixPaymentRecognizer() {
        // Allocates a new native recognizer, and the returned handle becomes this object's native
        // context.
        this(SlovakiaDataMatrixPaymentRecognizer.nativeConstruct());
    }

    private SlovakiaDataMatrixPaymentRecognizer(long nativeContext) {
        // The Result allocates nothing of its own here: it wraps the result context read from the
        // recognizer's handle, so its getters reflect this recognizer's native result.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SlovakiaDataMatrixPaymentRecognizer(Parcel in, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public void destruct(long context) {
        // Forwards destruction of the given handle to native code, and no later native call should
        // use that handle.
        nativeDestruct(context);
    }

    @Override
    public SlovakiaDataMatrixPaymentRecognizer clone() {
        // Passes the current handle to nativeCopy, so the clone starts from a copy of this
        // recognizer's native state, slower-scan flag included, rather than from fresh state.
        return new SlovakiaDataMatrixPaymentRecognizer(nativeCopy(getNativeContext()));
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
        if (!(other instanceof SlovakiaDataMatrixPaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SlovakiaDataMatrixPaymentRecognizer");
        }
        // consume result
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    public byte[] serialize() {
        // Recognizer-level bytes come from native code here, and deserialize writes such bytes
        // back into the existing native context.
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void deserialize(byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    /* Native methods */

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    /**
     * Takes this recognizer's native context and the other recognizer's result context, in the
     * order consumeResultFrom passes them.
     */
    private static native void nativeConsumeResult(long context, long resultContext);

    private static native long nativeCopy(long context);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean toSet);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    /**
     * Representation of the result of the Slovakian DataMatrix Recognizer.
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
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        private static native String paymentDescriptionNativeGet(long nativeContext);

        public String getConstantSymbol() {
            return constantSymbolNativeGet(getNativeContext());
        }

        private static native String constantSymbolNativeGet(long nativeContext);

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

        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        private static native String payerNameNativeGet(long nativeContext);

        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        private static native String payerAddressNativeGet(long nativeContext);

        public String getOrientationNumber() {
            return orientationNumberNativeGet(getNativeContext());
        }

        private static native String orientationNumberNativeGet(long nativeContext);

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
            return "Slovakia Data Matrix Payment Recognizer";
        }

        @Override
        public Result clone() {
            // Passes the current handle to nativeCopy and wraps the handle it returns, so the
            // clone does not share this Result's context.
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
