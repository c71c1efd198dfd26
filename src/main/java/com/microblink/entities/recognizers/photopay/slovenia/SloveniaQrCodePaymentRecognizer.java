package com.microblink.entities.recognizers.photopay.slovenia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

/**
 * Recognizer that can read Slovenian payment QR Codes.
 */
public final class SloveniaQrCodePaymentRecognizer extends Recognizer<SloveniaQrCodePaymentRecognizer.Result> {

    static {
        // The native library must be loaded before any native method of this class or its Result
        // is called, so this runs when the class is first initialized.
        NativeBridge.loadNativeLibrary();
    }

    /**
     * Creator used for creating the recognizer from parcel.
     */
    public static final Parcelable.Creator<SloveniaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<SloveniaQrCodePaymentRecognizer>() {
        @Override
        public SloveniaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // A fresh native recognizer is created first, and the superclass constructor then
            // reads the parcel into it. The parcel data needs that handle to land in.
            return new SloveniaQrCodePaymentRecognizer(in, createNativeContext());
        }

        @Override
        public SloveniaQrCodePaymentRecognizer[] newArray(int size) {
            return new SloveniaQrCodePaymentRecognizer[size];
        }
    };

    /**
     * Gives the parcel creator a public way to reach the private nativeConstruct.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }
    /**
     * Result class for Slovenian QR Code Payment Recognizer.
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Creator for parcelable.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // The restored Result gets its own new native handle, which readFromParcel then
                // fills. It does not share a handle with any recognizer.
                Result result = new Result(createNativeResultContext());
                readFromParcel(result, source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Only for building a standalone Result, as in parcel restore. A Result owned by a
         * recognizer uses the recognizer's result handle instead.
         */
        public static long createNativeResultContext() {
            return nativeConstruct();
        }

        /**
         * Returns the amount of payment.
         *
         * @return amount as number
         */
        public int getAmount() {
            // The value comes straight from the native result, and no unit or scale conversion
            // happens on the Java side.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Gets the due date of the payment.
         *
         * @return the due date
         */
        public DateResult getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }
    
        /**
         * Gets the execution date of the payment.
         *
         * @return the execution date
         */
        public DateResult getExecutionDate() {
            return executionDateNativeGet(getNativeContext());
        }
    
        /**
         * IBAN of recipient.
         *
         * @return IBAN
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }
    
        /**
         * IBAN of payer
         *
         * @return iban
         */
        public String getPayerIban() {
            return payerIbanNativeGet(getNativeContext());
        }

        /**
         * Gets name of payer.
         *
         * @return the name of the payer
         */
        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        /**
         * Gets place of payer.
         *
         * @return the place of the payer
         */
        public String getPayerPlace() {
            return payerPlaceNativeGet(getNativeContext());
        }

        /**
         * Gets reference of payer.
         *
         * @return the reference of the payer
         */
        public String getPayerReference() {
            return payerReferenceNativeGet(getNativeContext());
        }

        /**
         * Gets street of payer.
         *
         * @return the street of the payer
         */
        public String getPayerStreet() {
            return payerStreetNativeGet(getNativeContext());
        }
    
        /**
         * Gets text from payment description.
         *
         * @return the payment description text
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * Gets purpose code.
         *
         * @return the purpose code
         */
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Gets encoded content that is returned from the recognizer.
         *
         * @return the encoded content
         */
        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        /**
         * Gets name of the recipient.
         *
         * @return the name of the recipient
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }
    
        /**
         * Gets place of recipient.
         *
         * @return the place of the recipient
         */
        public String getRecipientPlace() {
            return recipientPlaceNativeGet(getNativeContext());
        }
    
        /**
         * Gets street of recipient.
         *
         * @return the street of the recipient
         */
        public String getRecipientStreet() {
            return recipientStreetNativeGet(getNativeContext());
        }
    
        /**
         * Gets the payment reference.
         *
         * @return the reference
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Returns true if the payment should be a deposit.
         *
         * @return true if deposit, false otherwise
         */
        public boolean isDeposit() {
            return depositNativeGet(getNativeContext());
        }
    
        /**
         * Returns true if the payment should be a withdraw.
         *
         * @return true if withdraw, false otherwise
         */
        public boolean isWithdraw() {
            return withdrawNativeGet(getNativeContext());
        }

        /**
         * Static entry point for CREATOR. It hands the given result to the inherited instance
         * readFromParcel.
         */
        public static void readFromParcel(Result self, Parcel parcel) {
            self.readFromParcel(parcel);
        }

        @Override
        public String toString() {
            return "Slovenia Qr Code Payment Recognizer";
        }

        // native methods
        private static native long nativeConstruct();
    
        /**
         * Each handle must be destroyed exactly once, through releaseNative.
         */
        private static native void nativeDestruct(long nativeContext);
    
        private static native int amountNativeGet(
                long nativeContext);
        private static native String ibanNativeGet(
                long nativeContext);
        private static native String referenceNativeGet(
                long nativeContext);
        private static native String recipientNameNativeGet(
                long nativeContext);
        private static native String recipientPlaceNativeGet(
                long nativeContext);
        private static native String recipientStreetNativeGet(
                long nativeContext);
        private static native String payerIbanNativeGet(
                long nativeContext);
        private static native String payerNameNativeGet(
                long nativeContext);
        private static native String payerPlaceNativeGet(
                long nativeContext);
        private static native String payerReferenceNativeGet(
                long nativeContext);
        private static native String payerStreetNativeGet(
                long nativeContext);
        private static native String paymentDescriptionNativeGet(
                long nativeContext);
        private static native String purposeCodeNativeGet(
                long nativeContext);
        private static native DateResult dueDateNativeGet(
                long nativeContext);
        private static native DateResult executionDateNativeGet(
                long nativeContext);
        private static native String rawResultNativeGet(
                long nativeContext);
        private static native boolean depositNativeGet(
                long nativeContext);
        private static native boolean withdrawNativeGet(
                long nativeContext);
        private static native byte[] nativeSerialize(
                long nativeContext);
        private static native long nativeCopy(
                long nativeContext);
        private static native void nativeDeserialize(
                long nativeContext, byte[] bytes);

        @Override
        public void releaseNative(long nativeContext) {
            // After this the handle is gone. No getter may be called with it.
            nativeDestruct(nativeContext);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public Result clone() {
            // The copy gets its own native handle, so original and clone are released on their
            // own.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] data) {
            // Loads the bytes into the existing native handle rather than creating a new one.
            nativeDeserialize(getNativeContext(), data);
        }
    }

    /**
     * Constructs new SloveniaQrCodePaymentRecognizer.
     */
    public SloveniaQrCodePaymentRecognizer() {
        // Every instance starts from its own newly constructed native recognizer.
        this(nativeConstruct());
    }

    private SloveniaQrCodePaymentRecognizer(Parcel parcel, long nativeCtx) {
        // The Result wraps the result handle fetched from this recognizer's native context, not a
        // separately constructed one. The recognizer and result are therefore tied to the same
        // native object.
        super(nativeCtx, new SloveniaQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(nativeCtx)), parcel);
    }

    private SloveniaQrCodePaymentRecognizer(final long recognizerHandle) {
        super(recognizerHandle, new SloveniaQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(recognizerHandle)));
    }

    @Override
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself is a no-op. The early return avoids passing this context's own
        // result back into it.
        if (this == recognizer) {
            return;
        }
        // Any other type throws IllegalArgumentException, and so does null, because instanceof is
        // false for null.
        if (!(recognizer instanceof SloveniaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SloveniaQrCodePaymentRecognizer");
        }
        // Takes the other recognizer's result handle and feeds it into this recognizer's native
        // context.
        nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
    }

    /**
     * Returns whether slower and more thorough image analysis is enabled.
     *
     * @return true if slower thorough scan is enabled
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Enables or disables slower and more thorough scanning.
     *
     * @param slowerThoroughScan True if slower thorough scan is enabled, false otherwise.
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    @Override
    public void releaseNative(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public SloveniaQrCodePaymentRecognizer clone() {
        // Copies the native recognizer, and the private constructor then binds a Result to the
        // copy's own result handle.
        return new SloveniaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    // native methods
    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native boolean slowerThoroughScanNativeGet(
            long nativeContext);
    private static native void slowerThoroughScanNativeSet(
            long nativeContext, boolean slowerThoroughScan);
    private static native byte[] nativeSerialize(
            long nativeContext);
    private static native long nativeCopy(
            long nativeContext);
    private static native void nativeDeserialize(
            long nativeContext, byte[] bytes);
    private static native void nativeConsumeResult(
            long recognizerHandle, long resultHandle);
}
