/*
 * Wraps a native SEPA QR code payment recognizer identified by a long native context handle, and
 * keeps no Java copies of settings or results. Every setting and every result field is read or
 * written on each call through static native methods keyed by that handle. The Result is bound to
 * the result context taken from the recognizer's own context, so it reflects the native
 * recognizer's state. Cloning and parceling each allocate a fresh native recognizer (nativeCopy,
 * or nativeConstruct then restore from the Parcel) before the Java object is built around it. The
 * static initializer loads the native library before any native method can run.
 */
package com.microblink.entities.recognizers.photopay.sepa;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

/**
 * Recognizer that can scan and extract payment data from a SEPA QR Code.
 */
public final class SepaQrCodePaymentRecognizer extends Recognizer<SepaQrCodePaymentRecognizer.Result> {
    /**
     * The clone gets its own native context from nativeCopy, and the private constructor binds its
     * Result to that copy's result context rather than to the original's.
     */
    @Override
    public SepaQrCodePaymentRecognizer clone() {
        return new SepaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Construct a new SepaQrCodePaymentRecognizer, with all settings initialized to default values.
     */
    public SepaQrCodePaymentRecognizer() {
        // nativeConstruct creates the native recognizer with default settings; delegating keeps
        // the Result tied to that new context.
        this(nativeConstruct());
    }

    /**
     * Allocates a native recognizer for CREATOR before the Parcel constructor fills it in.
     */
    public static long constructNativeRecognizer() {
        return nativeConstruct();
    }

    /**
     * Construct a new SepaQrCodePaymentRecognizer with native part of recognizer already constructed.
     *
     * @param nativeContext native context to be used by recognizer
     */
    private SepaQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result context owned by this recognizer's native context, not a
        // separately allocated one.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Frees the native recognizer behind the given context; the handle must not be used
     * afterwards.
     */
    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * Returns the native recognizer state as bytes, the input that deserialize below expects.
     */
    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * The flag lives only in native settings, so this reads the current native value each time.
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    /**
     * Creator for SepaQrCodePaymentRecognizer class.
     */
    public static final Parcelable.Creator<SepaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<SepaQrCodePaymentRecognizer>() {

        // A fresh native recognizer is allocated first; the base constructor then restores its
        // state from the Parcel.
        @Override
        public SepaQrCodePaymentRecognizer createFromParcel(Parcel source) {
            return new SepaQrCodePaymentRecognizer(source, constructNativeRecognizer());
        }

        @Override
        public SepaQrCodePaymentRecognizer[] newArray(int size) {
            return new SepaQrCodePaymentRecognizer[size];
        }
    };

    /**
     * Construct a SepaQrCodePaymentRecognizer from a Parcel, with native part of recognizer
     * already constructed. Used by CREATOR.
     *
     * @param parcel Parcel from which recognizer should be created
     * @param nativeContext native context to be used by recognizer
     */
    private SepaQrCodePaymentRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Result of SepaQrCodePaymentRecognizer
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Creator for result objects.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            // Builds a standalone native result context with nativeConstruct, not tied to any
            // recognizer, and then loads the parcelled data into it.
            @Override
            public Result createFromParcel(Parcel source) {
                Result dest = new Result(Result.constructNativeContext());
                Result.readFromParcel(dest, source);
                return dest;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Wraps an existing native result handle without allocating a new one.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long constructNativeContext() {
            return nativeConstruct();
        }

        /**
         * Each getter from here on calls into native code on every call; nothing is cached in
         * Java.
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * The amount comes back from native code as a plain int, with no parsing in Java.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }

        public String getDisplayData() {
            return displayDataNativeGet(getNativeContext());
        }

        /**
         * Gives a fixed label whatever the result holds.
         */
        @Override
        public String toString() {
            return "Sepa Qr Code Payment Recognizer";
        }

        /**
         * Fills the given Result instance with data read from a Parcel.
         *
         * @param dest   instance to be filled
         * @param parcel Parcel from which the result should be read
         */
        public static void readFromParcel(Result dest, Parcel parcel) {
            // Delegates to the base class's loadFromParcel, which fills the native result already
            // owned by dest.
            dest.loadFromParcel(parcel);
        }

        /**
         * Frees the native result behind the given context.
         */
        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] resultState) {
            // Restores native result state from bytes produced by serialize.
            nativeDeserialize(getNativeContext(), resultState);
        }

        @Override
        public Result clone() {
            // nativeCopy gives the clone its own native result, detached from any recognizer.
            return new Result(nativeCopy(getNativeContext()));
        }

        /* native methods */
        private static native long nativeConstruct();

        /**
         * Result natives take the handle made by nativeConstruct or nativeCopy.
         */
        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeResultContext);

        private static native void nativeDeserialize(long nativeResultContext, byte[] recognizerState);

        private static native long nativeCopy(long nativeResultContext);

        private static native String recipientNameNativeGet(long nativeResultContext);

        private static native String referenceNativeGet(long nativeResultContext);

        private static native int amountNativeGet(long nativeResultContext);

        private static native String currencyNativeGet(long nativeResultContext);

        private static native String bicNativeGet(long nativeResultContext);

        private static native String ibanNativeGet(long nativeResultContext);

        private static native String paymentDescriptionNativeGet(long nativeResultContext);

        private static native String purposeCodeNativeGet(long nativeResultContext);

        private static native String rawResultNativeGet(long nativeResultContext);

        private static native String optionalDataNativeGet(long nativeResultContext);

        private static native String displayDataNativeGet(long nativeResultContext);
    }


    @Override
    public void deserialize(byte[] recognizerState) {
        // Restores native recognizer state from bytes produced by serialize.
        nativeDeserialize(getNativeContext(), recognizerState);
    }

    @Override
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself returns at once without a native call.
        if (this == recognizer) {
            return;
        }
        // Only another SepaQrCodePaymentRecognizer passes; any other type, or null, throws
        // IllegalArgumentException.
        if (!(recognizer instanceof SepaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SepaQrCodePaymentRecognizer");
        }
        // Hands the other recognizer's result context to this recognizer's native context.
        nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
    }

    /* native methods */
    private static native long nativeConstruct();

    /**
     * Recognizer natives take the recognizer's context; nativeConsumeResult also takes a result
     * context.
     */
    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] recognizerState);

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slowerScan);

    static {
        // Runs at class initialization, before any native method can be called.
        NativeBridge.loadNativeLibrary();
    }
}
