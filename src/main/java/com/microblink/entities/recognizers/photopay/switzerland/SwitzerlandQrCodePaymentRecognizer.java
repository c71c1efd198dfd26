package com.microblink.entities.recognizers.photopay.switzerland;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

/**
 * Java wrapper around a native recognizer object. Every setting and result lives in native memory
 * and is reached through the context from nativeConstruct or nativeCopy. This class keeps no
 * Java-side copy of any value.
 */
public final class SwitzerlandQrCodePaymentRecognizer extends Recognizer<SwitzerlandQrCodePaymentRecognizer.Result> {

    /**
     * Assigned inside the static block only after the native library is loaded, so
     * createFromParcel cannot reach native code before the library is available.
     */
    public static final Parcelable.Creator<SwitzerlandQrCodePaymentRecognizer> CREATOR;

    static {
        // Must stay first in the static initializer. Java initializes the class before any
        // constructor, static method or CREATOR use, so every native method below is bound before
        // it can be called.
        NativeBridge.loadLibrary();
        CREATOR = new Parcelable.Creator<SwitzerlandQrCodePaymentRecognizer>() {
            @Override
            public SwitzerlandQrCodePaymentRecognizer createFromParcel(Parcel parcel) {
                // Each unparcelled recognizer gets a newly constructed native object. The parcel
                // is passed on to the base constructor together with that context.
                return new SwitzerlandQrCodePaymentRecognizer(parcel, SwitzerlandQrCodePaymentRecognizer.constructNative());
            }

            @Override
            public SwitzerlandQrCodePaymentRecognizer[] newArray(int size) {
                return new SwitzerlandQrCodePaymentRecognizer[size];
            }
        };
    }

    /**
     * The Result is built from the result context of this same native object, so it shows what
     * this recognizer produces instead of holding separate state.
     */
    private SwitzerlandQrCodePaymentRecognizer(long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Same pairing of native context and Result as the other constructor, with the parcel also
     * forwarded to the base class.
     */
    private SwitzerlandQrCodePaymentRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Create this class with a context
     *
     * @return context to a native code object
     */
    private static native long nativeConstruct();


    /**
     * Destroy the native object behind the given context
     *
     * @param classContext context to a native code object
     */
    private static native void nativeDestruct(long classContext);


    /**
     * Create a copy of this class
     *
     * @param classContext context to a native code object
     * @return a new copy of the provided classContext
     */
    private static native long nativeCopy(long classContext);


    /**
     * Serialize the classContext to bytes
     *
     * @param classContext context to a native code object
     * @return a serialized copy of the provided classContext
     */
    private static native byte[] nativeSerialize(long classContext);


    /**
     * Deserialize the provided bytes onto the provided classContext
     *
     * @param classContext context to a native code object
     * @param serialized   serialized object of the same type as the classContext
     */
    private static native void nativeDeserialize(long classContext, byte[] serialized);


    /**
     * Merge the results of this recognizer object to the results of another recognizer object.
     *
     * @param classContext context to a native code object
     * @param otherView    context to the other recognizer's result
     */
    private static native void nativeConsumeResult(long classContext, long otherView);

    /**
     * Get the Slower Thorough Scan value
     *
     * @param classContext context to a native code object
     * @return the current slower thorough scan value
     */
    private static native boolean slowerThoroughScanNativeGet(long classContext);


    /**
     * Set the Slower Thorough Scan value
     *
     * @param classContext context to a native code object
     * @param slowerScan   the slower thorough scan value
     */
    private static native void slowerThoroughScanNativeSet(long classContext, boolean slowerScan);

    /**
     * Create this class with a context
     *
     * @return context to a native code object
     */
    public static long constructNative() {
        // Returns a fresh native context that no Java object owns yet. CREATOR passes it straight
        // into the parcel constructor.
        return nativeConstruct();
    }

    /**
     * Select whether a slower and more thorough scan will be performed.
     *
     * @return selected value of a Slower Thorough Scan property
     */
    public boolean isSlowerThoroughScan() {
        // Reads the native object on every call. No Java field caches the value, so clone,
        // serialize and parcelling carry this setting only through the native object.
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Selects whether a slower and more thorough scan will be performed.
     *
     * @param slowerThoroughScan whether a slower and more thorough scan should be performed.
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        // Writes straight to the native object; there is no Java field to keep in step.
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    /**
     * Each instance made here gets its own native object from nativeConstruct.
     */
    public SwitzerlandQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    @Override
    public void destruct(long classContext) {
        // Frees the context it is given, which need not be this object's current one.
        nativeDestruct(classContext);
    }

    @Override
    public byte[] serialize() {
        // The bytes come from the native object. Pass them only to deserialize on the same type.
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void deserialize(byte[] bytes) {
        // Writes onto the existing native object instead of creating a new one, so the context,
        // and the Result bound to it, stay the same.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    public SwitzerlandQrCodePaymentRecognizer clone() {
        // The clone wraps a separate native copy and gets a Result built from that copy's result
        // context. No Java state is shared with this instance.
        return new SwitzerlandQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(Entity source) {
        // Consuming its own result is a no-op, so the native merge never has the same object as
        // both source and target.
        if (this == source) {
            return;
        }
        // A null source also ends up here, because null is not an instance of any type. It gets
        // IllegalArgumentException, not NullPointerException.
        if (!(source instanceof SwitzerlandQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SwitzerlandQrCodePaymentRecognizer");
        }

        // Passes the source's result context, not its recognizer context.
        nativeConsumeResult(getNativeContext(), source.getResult().getNativeContext());
    }

    /**
     * Every getter calls into native code on each access and nothing is cached. Read a field into
     * a local when it is needed more than once.
     */
    public static final class Result extends Recognizer.Result {

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A new native result is created first, so readFromParcel runs on an object that
                // already has its own native context.
                Result result = new Result(Result.constructNative());
                readFromParcel(result, parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Static form of the inherited instance method, used by CREATOR once the native result
         * exists.
         */
        public static void readFromParcel(Result object, Parcel parcel) {
            object.readFromParcel(parcel);
        }

        /**
         * Wraps an existing context. The recognizer passes its own result context here, so both
         * objects view the same native result.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Create this class with a context
         *
         * @return context to a native code object
         */
        public static long constructNative() {
            return nativeConstruct();
        }

        /**
         * Create this class with a context
         *
         * @return context to a native code object
         */
        private static native long nativeConstruct();

        /**
         * Destroy the native object behind the given context
         *
         * @param classContext context to a native code object
         */
        private static native void nativeDestruct(long classContext);

        /**
         * Create a copy of this class
         *
         * @param classContext context to an instance of a native code object
         * @return a new copy of the provided classContext
         */
        private static native long nativeCopy(long classContext);

        /**
         * Serialize the provided classContext to bytes
         *
         * @param classContext context to a native code object
         * @return a serialized copy of the provided classContext
         */
        private static native byte[] nativeSerialize(long classContext);


        /**
         * Deserialize the provided bytes onto the provided classContext
         *
         * @param classContext context to a native code object
         * @param serialized   serialized object of the same type as the classContext
         */
        private static native void nativeDeserialize(long classContext, byte[] serialized);

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public Result clone() {
            // Returns a Result over a new native copy, not over this object's context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        public void destruct(long classContext) {
            nativeDestruct(classContext);
        }

        @Override
        public String toString() {
            // Returns a fixed label and never field values, so printing a Result shows none of the
            // payment data.
            return "Switzerland Qr Code Payment Recognizer";
        }

        /**
         * Get the Street of the Debitor (the original payer).
         *
         * @param nativeContext context to a native code object
         * @return payer street
         */
        private static native String payerStreetNativeGet(long nativeContext);

        /**
         * Get the Street of the Debitor (the original payer).
         *
         * @return payer street
         */
        public String getPayerStreet() {
            // Like every String getter below, returns whatever the native side gives for this
            // field, with no trimming or default applied in Java.
            return payerStreetNativeGet(getNativeContext());
        }

        /**
         * Get the Postal code of the Debitor (the original payer).
         *
         * @param nativeContext context to a native code object
         * @return payer postal code
         */
        private static native String payerPostalCodeNativeGet(long nativeContext);

        /**
         * Get the Postal code of the Debitor (the original payer).
         *
         * @return payer postal code
         */
        public String getPayerPostalCode() {
            return payerPostalCodeNativeGet(getNativeContext());
        }

        /**
         * Get the Amount of money that will be transferred.
         *
         * @param nativeContext context to a native code object
         * @return amount
         */
        private static native int amountNativeGet(long nativeContext);

        /**
         * Get the Amount of money that will be transferred.
         *
         * @return amount
         */
        public int getAmount() {
            // An int straight from native code. No scaling or rounding happens here; getCurrency
            // gives the currency it is in.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Get the Name of the Debitor (the original payer).
         *
         * @param nativeContext context to a native code object
         * @return payer name
         */
        private static native String payerNameNativeGet(long nativeContext);

        /**
         * Get the Name of the Debitor (the original payer).
         *
         * @return payer name
         */
        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        /**
         * Get the City of the Debitor (the original payer).
         *
         * @param nativeContext context to a native code object
         * @return payer city
         */
        private static native String payerCityNativeGet(long nativeContext);

        /**
         * Get the City of the Debitor (the original payer).
         *
         * @return payer city
         */
        public String getPayerCity() {
            return payerCityNativeGet(getNativeContext());
        }

        /**
         * Get the Country of the Debitor (the original payer).
         *
         * @param nativeContext context to a native code object
         * @return payer country
         */
        private static native String payerCountryNativeGet(long nativeContext);

        /**
         * Get the Country of the Debitor (the original payer).
         *
         * @return payer country
         */
        public String getPayerCountry() {
            return payerCountryNativeGet(getNativeContext());
        }

        /**
         * Get the Name of the recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient name
         */
        private static native String recipientNameNativeGet(long nativeContext);

        /**
         * Get the Name of the recipient.
         *
         * @return recipient name
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Get the Address of the ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient address
         */
        private static native String ultimateRecipientAddressNativeGet(long nativeContext);

        /**
         * Get the Address of the ultimate recipient.
         *
         * @return ultimate recipient address
         */
        public String getUltimateRecipientAddress() {
            return ultimateRecipientAddressNativeGet(getNativeContext());
        }

        /**
         * Get the Alternative scheme parameter.
         *
         * @param nativeContext context to a native code object
         * @return alternative scheme parameter
         */
        private static native String alternativeSchemeParametersNativeGet(long nativeContext);

        /**
         * Get the Alternative scheme parameter.
         *
         * @return alternative scheme parameter
         */
        public String getAlternativeSchemeParameters() {
            return alternativeSchemeParametersNativeGet(getNativeContext());
        }

        /**
         * Get the Additional information.
         *
         * @param nativeContext context to a native code object
         * @return additional information
         */
        private static native String additionalInformationNativeGet(long nativeContext);

        /**
         * Get the Additional information.
         *
         * @return additional information
         */
        public String getAdditionalInformation() {
            return additionalInformationNativeGet(getNativeContext());
        }

        /**
         * Get the Address of the recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient address
         */
        private static native String recipientAddressNativeGet(long nativeContext);

        /**
         * Get the Address of the recipient.
         *
         * @return recipient address
         */
        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        /**
         * Get the Street name for recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient street
         */
        private static native String recipientStreetNativeGet(long nativeContext);

        /**
         * Get the Street name for recipient.
         *
         * @return recipient street
         */
        public String getRecipientStreet() {
            return recipientStreetNativeGet(getNativeContext());
        }

        /**
         * Get the Country of the recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient country
         */
        private static native String recipientCountryNativeGet(long nativeContext);

        /**
         * Get the Country of the recipient.
         *
         * @return recipient country
         */
        public String getRecipientCountry() {
            return recipientCountryNativeGet(getNativeContext());
        }

        /**
         * Get the Postal code for recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient postal code
         */
        private static native String recipientPostalCodeNativeGet(long nativeContext);

        /**
         * Get the Postal code for recipient.
         *
         * @return recipient postal code
         */
        public String getRecipientPostalCode() {
            return recipientPostalCodeNativeGet(getNativeContext());
        }

        /**
         * Get the IBAN of the recipient.
         *
         * @param nativeContext context to a native code object
         * @return IBAN
         */
        private static native String ibanNativeGet(long nativeContext);

        /**
         * Get the IBAN of the recipient.
         *
         * @return IBAN
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Get the House number for recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient house number
         */
        private static native String recipientHouseNumberNativeGet(long nativeContext);

        /**
         * Get the House number for recipient.
         *
         * @return recipient house number
         */
        public String getRecipientHouseNumber() {
            return recipientHouseNumberNativeGet(getNativeContext());
        }

        /**
         * Get the Country of the ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient country
         */
        private static native String ultimateRecipientCountryNativeGet(long nativeContext);

        /**
         * Get the Country of the ultimate recipient.
         *
         * @return ultimate recipient country
         */
        public String getUltimateRecipientCountry() {
            return ultimateRecipientCountryNativeGet(getNativeContext());
        }

        /**
         * Get the Reference string.
         *
         * @param nativeContext context to a native code object
         * @return reference string
         */
        private static native String referenceNativeGet(long nativeContext);

        /**
         * Get the Reference string.
         *
         * @return reference string
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Get the House number for ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient house number
         */
        private static native String ultimateRecipientHouseNumberNativeGet(long nativeContext);

        /**
         * Get the House number for ultimate recipient.
         *
         * @return ultimate recipient house number
         */
        public String getUltimateRecipientHouseNumber() {
            return ultimateRecipientHouseNumberNativeGet(getNativeContext());
        }

        /**
         * Get the Name of the ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient name
         */
        private static native String ultimateRecipientNameNativeGet(long nativeContext);

        /**
         * Get the Name of the ultimate recipient.
         *
         * @return ultimate recipient name
         */
        public String getUltimateRecipientName() {
            return ultimateRecipientNameNativeGet(getNativeContext());
        }

        /**
         * Get the Street name for ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient street
         */
        private static native String ultimateRecipientStreetNativeGet(long nativeContext);

        /**
         * Get the Street name for ultimate recipient.
         *
         * @return ultimate recipient street
         */
        public String getUltimateRecipientStreet() {
            return ultimateRecipientStreetNativeGet(getNativeContext());
        }

        /**
         * Get the currency of the amount.
         *
         * @param nativeContext context to a native code object
         * @return currency
         */
        private static native String currencyNativeGet(long nativeContext);

        /**
         * Get the currency of the amount.
         *
         * @return currency
         */
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * Get the City for ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient city
         */
        private static native String ultimateRecipientCityNativeGet(long nativeContext);

        /**
         * Get the City for ultimate recipient.
         *
         * @return ultimate recipient city
         */
        public String getUltimateRecipientCity() {
            return ultimateRecipientCityNativeGet(getNativeContext());
        }

        /**
         * Get the Postal code for ultimate recipient.
         *
         * @param nativeContext context to a native code object
         * @return ultimate recipient postal code
         */
        private static native String ultimateRecipientPostalCodeNativeGet(long nativeContext);

        /**
         * Get the Postal code for ultimate recipient.
         *
         * @return ultimate recipient postal code
         */
        public String getUltimateRecipientPostalCode() {
            return ultimateRecipientPostalCodeNativeGet(getNativeContext());
        }

        /**
         * Get the Payment due date.
         *
         * @param nativeContext context to a native code object
         * @return due date
         */
        private static native DateResult dueDateNativeGet(long nativeContext);

        /**
         * Get the Payment due date.
         *
         * @return due date
         */
        public DateResult getDueDate() {
            // Comes back as a DateResult object from native code, unlike the other fields, which
            // are strings.
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * Get the City name for recipient.
         *
         * @param nativeContext context to a native code object
         * @return recipient city
         */
        private static native String recipientCityNativeGet(long nativeContext);

        /**
         * Get the City for recipient.
         *
         * @return recipient city
         */
        public String getRecipientCity() {
            return recipientCityNativeGet(getNativeContext());
        }

        /**
         * Get the Reference model.
         *
         * @param nativeContext context to a native code object
         * @return reference model
         */
        private static native String referenceModelNativeGet(long nativeContext);

        /**
         * Get the Reference model.
         *
         * @return reference model
         */
        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

    }

}
