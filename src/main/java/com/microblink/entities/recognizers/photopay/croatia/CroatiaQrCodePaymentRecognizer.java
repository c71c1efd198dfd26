package com.microblink.entities.recognizers.photopay.croatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

/**
 * Recognizer for the Croatia payment barcode QR code.
 */
public final class CroatiaQrCodePaymentRecognizer extends Recognizer<CroatiaQrCodePaymentRecognizer.Result> {

    /**
     * Result of {@link CroatiaQrCodePaymentRecognizer}
     */
    public static final class Result extends Recognizer.Result {

        /**
         * The recognizer result creator object
         **/
        public static final Parcelable.Creator<CroatiaQrCodePaymentRecognizer.Result> CREATOR = new Parcelable.Creator<CroatiaQrCodePaymentRecognizer.Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A fresh native result context is constructed first, and only then is the parcel
                // contents read into it. Reading needs that context to exist.
                Result result = new Result(Result.createNativeContext());
                Result.readFromParcel(result, in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serialized);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native boolean uncertainNativeGet(long nativeContext);

        private static native int slipIdNativeGet(long nativeContext);

        private static native String purposeCodeNativeGet(long nativeContext);

        private static native String paymentDescriptionNativeGet(long nativeContext);

        private static native String paymentDescriptionCodeNativeGet(long nativeContext);

        private static native String currencyNativeGet(long nativeContext);

        private static native int amountNativeGet(long nativeContext);

        private static native DateResult dueDateNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native String accountNumberNativeGet(long nativeContext);

        private static native String bankCodeNativeGet(long nativeContext);

        private static native String referenceModelNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String payerIbanNativeGet(long nativeContext);

        private static native String payerAccountNumberNativeGet(long nativeContext);

        private static native String payerBankCodeNativeGet(long nativeContext);

        private static native String payerReferenceModelNativeGet(long nativeContext);

        private static native String payerReferenceNativeGet(long nativeContext);

        private static native String payerNameNativeGet(long nativeContext);

        private static native String payerAddressNativeGet(long nativeContext);

        private static native String payerDetailedAddressNativeGet(long nativeContext);

        private static native String recipientNameNativeGet(long nativeContext);

        private static native String recipientAddressNativeGet(long nativeContext);

        private static native String recipientDetailedAddressNativeGet(long nativeContext);

        private static native String optionalDataNativeGet(long nativeContext);

        /**
         * Each call constructs a new native result context. Nothing here reuses one.
         */
        public static long createNativeContext() {
            return nativeConstruct();
        }

        public static void readFromParcel(Result recognizerResult, Parcel in) {
            recognizerResult.readFromParcel(in);
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Did the recognizer scan the payment with low probability
         *
         * @return true if payment was scanned with low certainty
         */
        public boolean isUncertain() {
            return uncertainNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code ID
         */
        public CroatiaBarcodeSlipIdType getSlipId() {
            // The native int is used directly as an index into CroatiaBarcodeSlipIdType.values(),
            // so it must be a valid ordinal. Reordering or inserting enum constants changes which
            // slip ID each native value maps to.
            return CroatiaBarcodeSlipIdType.values()[slipIdNativeGet(getNativeContext())];
        }

        /**
         * @return The Croatian QR Code purpose code
         */
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payment description
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payment description code
         */
        public String getPaymentDescriptionCode() {
            return paymentDescriptionCodeNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code currency
         */
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code amount
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code due date
         */
        public DateResult getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code IBAN
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code account number
         */
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code bank code
         */
        public String getBankCode() {
            return bankCodeNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code reference model
         */
        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code reference
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer IBAN
         */
        public String getPayerIban() {
            return payerIbanNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer account number
         */
        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer bank code
         */
        public String getPayerBankCode() {
            return payerBankCodeNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer reference model
         */
        public String getPayerReferenceModel() {
            return payerReferenceModelNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer reference
         */
        public String getPayerReference() {
            return payerReferenceNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer name
         */
        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code payer address
         */
        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        public String getPayerDetailedAddress() {
            return payerDetailedAddressNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code recipient name
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code recipient address
         */
        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        public String getRecipientDetailedAddress() {
            return recipientDetailedAddressNativeGet(getNativeContext());
        }

        /**
         * @return The Croatian QR Code optional data
         */
        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }

        /**
         * Serialization and deserialization both run in native code on this result's context. The
         * byte layout is whatever the native side produces and accepts.
         */
        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] serialized) {
            nativeDeserialize(getNativeContext(), serialized);
        }

        @Override
        public CroatiaQrCodePaymentRecognizer.Result clone() {
            // The copy wraps a new native context from nativeCopy, so the clone and this result
            // each hold their own context.
            return new CroatiaQrCodePaymentRecognizer.Result(nativeCopy(getNativeContext()));
        }

        /**
         * This destroys the context passed in, which need not be the one returned by
         * getNativeContext.
         */
        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // This is a fixed name, the same for every instance. It does not describe the scanned
            // contents.
            return "Croatia QrCodePayment Recognizer";
        }
    }

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] serialized);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native long nativeCopy(long nativeContext);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slowerThorough);

    private static native void nativeConsumeResult(long targetNativeContext, long sourceNativeContext);

    public static long createNativeContext() {
        return nativeConstruct();
    }

    static {
        // This runs once when the class is loaded, so it happens before any native method of this
        // class is called.
        NativeBridge.createNativeContext();
    }

    /*
     * The recognizer creator object
     */
    public static final Parcelable.Creator<CroatiaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<CroatiaQrCodePaymentRecognizer>() {
        @Override
        public CroatiaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // A fresh native recognizer context is built before the constructor reads the rest of
            // the parcel into it.
            return new CroatiaQrCodePaymentRecognizer(in, CroatiaQrCodePaymentRecognizer.createNativeContext());
        }

        @Override
        public CroatiaQrCodePaymentRecognizer[] newArray(int size) {
            return new CroatiaQrCodePaymentRecognizer[size];
        }
    };

    /**
     * Creates new instance of {@link CroatiaQrCodePaymentRecognizer}
     * with default settings
     */
    public CroatiaQrCodePaymentRecognizer() {
        // The default settings come entirely from the native constructor. Nothing is configured on
        // the Java side.
        this(nativeConstruct());
    }

    private CroatiaQrCodePaymentRecognizer(long nativeContext) {
        // The result wraps the result context obtained from this recognizer's native context. It
        // is not built separately, so it stays tied to this recognizer.
        super(nativeContext, new CroatiaQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * @return true if slower, more thorough scanning is enabled
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    private CroatiaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        // Same binding as the default constructor, and then the parcel contents are also read.
        super(nativeContext, new CroatiaQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * Enables or disables slower, more thorough scanning
     *
     * @param slowerThoroughScan true to enable slower, more thorough scanning
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void deserialize(byte[] serializedRecognizer) {
        nativeDeserialize(getNativeContext(), serializedRecognizer);
    }

    /**
     * Make a copy of the recognizer
     *
     * @return recognizer copy
     */
    @Override
    public CroatiaQrCodePaymentRecognizer clone() {
        // The clone gets a new native context from nativeCopy and a new Result bound to that
        // copy's result context.
        return new CroatiaQrCodePaymentRecognizer(nativeCopy(this.getNativeContext()));
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * Only another CroatiaQrCodePaymentRecognizer is accepted. Passing this recognizer itself is a
     * no-op.
     */
    @Override
    public void consumeResultFrom(Entity other) {
        if (this == other) {
            // self result consuming is pointless
            return;
        }
        // Any other Entity type is rejected before the native call, because the native side
        // receives the other entity's result context unchecked.
        if (!(other instanceof CroatiaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be CroatiaQrCodePaymentRecognizer");
        }
        // The source is the other recognizer's result context, not its recognizer context.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }
}
