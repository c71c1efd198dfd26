package com.microblink.entities.recognizers.photopay.czechia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.photopay.BankAccountFactory;
import com.microblink.entities.recognizers.photopay.IbanBicAccount;
import com.microblink.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * Recognizer for Czech payment QR codes, backed by a native implementation.
 */
public final class CzechiaQrCodeRecognizer extends Recognizer<CzechiaQrCodeRecognizer.Result> {

    static {
        // accesses the initializing class to make sure everything is loaded and initialized
        NativeBridge.initialize();
    }

    /**
     * Unparcelling builds a new native recognizer first and hands the parcel to the Recognizer
     * constructor, so parcelled state is applied to that fresh handle.
     */
    public final static Parcelable.Creator<CzechiaQrCodeRecognizer> CREATOR = new Parcelable.Creator<CzechiaQrCodeRecognizer>() {
        @Override
        public CzechiaQrCodeRecognizer createFromParcel(Parcel parcel) {
            return new CzechiaQrCodeRecognizer(parcel, constructNativeHandle());
        }

        @Override
        public CzechiaQrCodeRecognizer[] newArray(int size) {
            return new CzechiaQrCodeRecognizer[size];
        }
    };

    /**
     * Instantiates CzechiaQrCodeRecognizer with default settings.
     */
    public CzechiaQrCodeRecognizer() {
        // Each default instance owns a newly constructed native recognizer; nothing is shared with
        // other instances.
        this(nativeConstruct());
    }

    @Override
    public void deserialize(byte[] source) {
        nativeDeserialize(getNativeContext(), source);
    }

    /**
     * Clones the {@link CzechiaQrCodeRecognizer}.
     *
     * @return clone of the same instance of {@link CzechiaQrCodeRecognizer}
     */
    @Override
    public CzechiaQrCodeRecognizer clone() {
        // The clone is built on the handle returned by nativeCopy, and it gets its own Result
        // bound to that handle's result context.
        return new CzechiaQrCodeRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * @return whether the slower, more thorough scan is enabled.
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Enables or disables the slower, more thorough scan.
     *
     * @param slowerThoroughScan whether the slower, more thorough scan should be used
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    /**
     * Instantiates CzechiaQrCodeRecognizer from native context.
     */
    private CzechiaQrCodeRecognizer(long nativeContext) {
        // The Result is created from the result context of the same native handle, so a recognizer
        // and its Result always refer to one native object.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private CzechiaQrCodeRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public void destroyNativeContext(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming its own result would read and write the same native context, so that case
        // returns without doing anything.
        if (this == entity) {
            return;
        }

        // A null entity also fails this check, so null raises IllegalArgumentException rather than
        // a NullPointerException.
        if (!(entity instanceof CzechiaQrCodeRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be CzechiaQrCodeRecognizer");
        }

        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    public static final class Result extends Recognizer.Result {

        public final static Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A parcelled Result gets a standalone native result object, not one owned by a
                // recognizer, and is then filled from the parcel.
                Result r = new Result(constructNativeHandle());
                restoreFromParcel(r, parcel);
                return r;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * String representation of the form version.
         */
        public String getFormVersion() {
            return formVersionNativeGet(getNativeContext());
        }

        /**
         * The payment type.
         */
        public String getPaymentType() {
            return paymentTypeNativeGet(getNativeContext());
        }

        /**
         * Get the {@link IbanBicAccount} that should be used for the payment.
         */
        public IbanBicAccount getAccount() {
            // The default account is picked from a freshly built account list on every call.
            return PhotoPayUtils.getDefaultAccount(getAvailableAccounts());
        }

        /**
         * Get the list of available bank accounts encoded in the QR code.
         *
         * @return List of available bank accounts.
         */
        public List<IbanBicAccount> getAvailableAccounts() {
            // Accounts come from native code as string arrays, and every call builds a new list
            // from them; callers reading it repeatedly should keep one copy.
            return BankAccountFactory.createIbanBicAccounts(availableAccountsNativeGet(getNativeContext()));
        }

        /**
         * Numeric amount value as an integer.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        /**
         * Numeric amount value parsed as BigDecimal.
         */
        public BigDecimal getParsedAmount() {
            // This is derived from getAmount on every call, so the two values always come from the
            // same native amount.
            return PhotoPayUtils.parseAmount(getAmount());
        }

        /**
         * The currency of the payment.
         */
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * The name of the recipient.
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * The due date of the payment.
         */
        public DateResult getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * The payment description.
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * The variable symbol.
         */
        public String getVariableSymbol() {
            return variableSymbolNativeGet(getNativeContext());
        }

        /**
         * The specific symbol.
         */
        public String getSpecificSymbol() {
            return specificSymbolNativeGet(getNativeContext());
        }

        /**
         * The constant symbol.
         */
        public String getConstantSymbol() {
            return constantSymbolNativeGet(getNativeContext());
        }

        /**
         * The payment reference.
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Instantiates Result object from native context.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Fills the given result with the data read from the parcel.
         */
        public static void restoreFromParcel(Result result, Parcel parcel) {
            result.readFromParcel(parcel);
        }

        /**
         * Clones the {@link Result}.
         *
         * @return clone of the same instance of {@link Result}
         */
        @Override
        public Result clone() {
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] source) {
            nativeDeserialize(getNativeContext(), source);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void destroyNativeContext(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Fixed label that carries no recognized data.
            return "Czech QR code";
        }

        /**
         * Constructs native result object.
         */
        public static long constructNativeHandle() {
            // Used by Result.CREATOR to back an unparcelled Result.
            return nativeConstruct();
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native String formVersionNativeGet(long nativeContext);

        private static native String paymentTypeNativeGet(long nativeContext);

        private static native String[][] availableAccountsNativeGet(long nativeContext);

        private static native int amountNativeGet(long nativeContext);

        private static native String currencyNativeGet(long nativeContext);

        private static native String recipientNameNativeGet(long nativeContext);

        private static native DateResult dueDateNativeGet(long nativeContext);

        private static native String paymentDescriptionNativeGet(long nativeContext);

        private static native String variableSymbolNativeGet(long nativeContext);

        private static native String specificSymbolNativeGet(long nativeContext);

        private static native String constantSymbolNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);
    }

    /**
     * Constructs native recognizer object.
     */
    public static long constructNativeHandle() {
        // Used by CREATOR so that every unparcelled recognizer gets its own native object.
        return nativeConstruct();
    }

    private static native long nativeConstruct();

    private static native long nativeCopy(long sourceNativeHandle);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeDeserialize(long instanceNativeContext, byte[] sourceData);

    private static native byte[] nativeSerialize(long instanceNativeContext);

    private static native boolean slowerThoroughScanNativeGet(long instanceNativeContext);

    private static native void slowerThoroughScanNativeSet(long instanceNativeContext, boolean slowerThoroughScan);

    /**
     * Consumes result from the given recognizer (copies its content to current instance).
     *
     * @param instanceNativeContext mirror object's native context
     * @param fromResultInstanceNativeContext result's native context from which to consume data
     */
    private static native void nativeConsumeResult(long instanceNativeContext, long fromResultInstanceNativeContext);
}
