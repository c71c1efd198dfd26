/*
 * Wraps a native QR code payment recognizer and its result in Java objects that each hold a long
 * handle to native memory. The recognizer declares only construct, destruct and consume natives,
 * so it carries no settings: serialize yields null, deserialize ignores its input and clone starts
 * from a new native context. The Result wraps a result handle derived from the recognizer's
 * handle, and each of its getters queries that native result on every call. Parcels rebuild both
 * types on a freshly constructed native context.
 */
package com.microblink.entities.recognizers.photopay.serbia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.recognition.NativeBridge;

import java.math.BigDecimal;

public final class SerbiaQrCodePaymentRecognizer extends Recognizer<SerbiaQrCodePaymentRecognizer.Result> {

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself would pass its own result as the source, so the early return skips
        // the native call.
        if (this == entity) {
            return;
        }

        // Null also fails this instanceof check, so it throws this IllegalArgumentException rather
        // than a NullPointerException.
        if (!(entity instanceof SerbiaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SerbiaQrCodePaymentRecognizer");
        }
        // The native call gets this recognizer's handle as the target and the source recognizer's
        // result handle as the input.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    private static native void nativeConsumeResult(long context, long srcRecognizerContext);

    // This recognizer keeps no serializable settings.
    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] ctx) {

    }

    /**
     * Allocates a new native recognizer and passes it to the private handle constructor, which
     * also builds the matching Result.
     */
    public SerbiaQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    @Override
    public void releaseNativeContext(long context) {
        // Frees the handle given as the argument, not necessarily the one this instance holds.
        nativeDestruct(context);
    }

    /**
     * Restoring from a parcel first builds a fresh native recognizer, then passes the parcel to
     * the base constructor along with that handle.
     */
    public static final Parcelable.Creator<SerbiaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<SerbiaQrCodePaymentRecognizer>() {
        @Override
        public SerbiaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            return new SerbiaQrCodePaymentRecognizer(in, constructNativeContext());
        }

        @Override
        public SerbiaQrCodePaymentRecognizer[] newArray(int size) {
            return new SerbiaQrCodePaymentRecognizer[size];
        }
    };

    /**
     * Static so the creator can allocate a native context before any instance exists.
     */
    public static long constructNativeContext() {
        return nativeConstruct();
    }

    private SerbiaQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result handle derived from nativeContext, so that context must
        // exist first.
        super(nativeContext, new SerbiaQrCodePaymentRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SerbiaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        super(nativeContext, new SerbiaQrCodePaymentRecognizer.Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public SerbiaQrCodePaymentRecognizer clone() {
        long nativeContext = nativeConstruct();
        return new SerbiaQrCodePaymentRecognizer(nativeContext);
    }

    /**
     * Read-only view of a decoded QR payment whose getters each forward the handle to a static
     * native function.
     */
    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result {

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long constructNativeContext() {
            return nativeConstruct();
        }

        /**
         * Returns the amount as the raw native int; getParsedAmount reads the same value and
         * passes it to PhotoPayUtils.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }

        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        public String getRecipientAccountNumber() {
            return recipientAccountNumberNativeGet(getNativeContext());
        }

        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        public String getPaymentCode() {
            return paymentCodeNativeGet(getNativeContext());
        }

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        public String getRecipientDetailedAddress() {
            return recipientDetailedAddressNativeGet(getNativeContext());
        }

        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        public String getPayerDetailedAddress() {
            return payerDetailedAddressNativeGet(getNativeContext());
        }

        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        public String getIdentificationCode() {
            return identificationCodeNativeGet(getNativeContext());
        }

        /**
         * Uncertainty flag stored on the native result itself.
         */
        public boolean isUncertain() {
            return uncertainNativeGet(getNativeContext());
        }

        @Override
        public byte[] serialize() {
            // Unlike the recognizer, the result does serialize its native state into a byte array,
            // and deserialize writes such an array back into the existing handle.
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] ctx) {
            nativeDeserialize(getNativeContext(), ctx);
        }

        @Override
        public void releaseNativeContext(long ctx) {
            // Releases the handle passed as the argument through the result's own nativeDestruct.
            nativeDestruct(ctx);
        }

        @Override
        public Result clone() {
            // Builds the clone on the handle from nativeCopy instead of sharing this one.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Allocates a standalone native result before filling it, so the context exists before
         * restoreFromParcel runs.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                Result r = new Result(constructNativeContext());
                readFromParcel(r, in);
                return r;
            }

            @Override
            public SerbiaQrCodePaymentRecognizer.Result[] newArray(int size) {
                return new SerbiaQrCodePaymentRecognizer.Result[size];
            }
        };

        /**
         * Static helper that lets the creator fill an already constructed Result.
         */
        public static void readFromParcel(Result result, Parcel parcel) {
            result.restoreFromParcel(parcel);
        }

        public BigDecimal getParsedAmount() {
            // Uses the same native amount as getAmount, so both getters describe one stored value.
            return PhotoPayUtils.parseAmount(amountNativeGet(getNativeContext()));
        }

        public String getRawBarcodeData() {
            return rawBarcodeDataNativeGet(getNativeContext());
        }

        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        public String getOneTimePaymentCode() {
            return oneTimePaymentCodeNativeGet(getNativeContext());
        }

        public String getMerchantReference() {
            return merchantReferenceNativeGet(getNativeContext());
        }

        public String getMerchantCodeCategory() {
            return merchantCodeCategoryNativeGet(getNativeContext());
        }
        @Override
        public String toString() {
            // Returns a fixed label that contains none of the decoded values.
            return "Serbia QR code payment recognizer";
        }

        /**
         * Static natives that each take a result handle and act only on that handle.
         */
        private static native int amountNativeGet(long context);
        private static native String currencyNativeGet(long context);
        private static native String identificationCodeNativeGet(long context);
        private static native String merchantCodeCategoryNativeGet(long context);
        private static native String merchantReferenceNativeGet(long context);
        private static native long nativeConstruct();
        private static native long nativeCopy(long context);
        private static native void nativeDeserialize(long context, byte[] ctx);
        private static native void nativeDestruct(long context);
        private static native byte[] nativeSerialize(long context);
        private static native String oneTimePaymentCodeNativeGet(long context);
        private static native String optionalDataNativeGet(long context);
        private static native String payerAccountNumberNativeGet(long context);
        private static native String payerAddressNativeGet(long context);
        private static native String payerDetailedAddressNativeGet(long context);
        private static native String payerNameNativeGet(long context);
        private static native String paymentCodeNativeGet(long context);
        private static native String paymentDescriptionNativeGet(long context);
        private static native String purposeCodeNativeGet(long context);
        private static native String rawBarcodeDataNativeGet(long context);
        private static native String recipientAccountNumberNativeGet(long context);
        private static native String recipientAddressNativeGet(long context);
        private static native String recipientDetailedAddressNativeGet(long context);
        private static native String recipientNameNativeGet(long context);
        private static native String referenceModelNativeGet(long context);
        private static native String referenceNativeGet(long context);
        private static native boolean uncertainNativeGet(long context);
    }

    /**
     * Only construction and destruction exist at the recognizer level, which is why serialization
     * and cloning here need no other native calls.
     */
    private static native long nativeConstruct();
    private static native void nativeDestruct(long context);

    static {
        // Prepare the native side before any native method is used.
        NativeBridge.initialize();
    }
}
