/*
 * Recognizer for Croatian PDF417 payment barcodes whose state lives entirely in native memory,
 * addressed through long handles. Each public method forwards the handle to a private static
 * native method. Construction, copying, destruction, serialisation and result transfer all go
 * through these natives. The outer recognizer owns the native recognizer context, and its Result
 * wraps the result context obtained from it. Parcel restoration builds a fresh native context
 * first and then lets the base class read the parcel. The nested Result exposes each decoded
 * payment field as a live native read.
 */
package com.microblink.entities.recognizers.photopay.croatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

public final class CroatiaPdf417PaymentRecognizer extends Recognizer<CroatiaPdf417PaymentRecognizer.Result> {
    /**
     * Assigned in the static block, after the native library is loaded, because the creator calls
     * natives.
     */
    public static final Parcelable.Creator<CroatiaPdf417PaymentRecognizer> CREATOR;

    static {
        NativeBridge.loadNativeLibrary();
        CREATOR = new Parcelable.Creator<CroatiaPdf417PaymentRecognizer>() {
            public CroatiaPdf417PaymentRecognizer createFromParcel(Parcel in) {
                // Creates a new native recognizer before reading anything, then the base
                // constructor fills it from the parcel.
                long context = CroatiaPdf417PaymentRecognizer.constructNative();
                return new CroatiaPdf417PaymentRecognizer(in, context);
            }

            public CroatiaPdf417PaymentRecognizer[] newArray(int size) {
                return new CroatiaPdf417PaymentRecognizer[size];
            }
        };
    }

    public CroatiaPdf417PaymentRecognizer() {
        this(nativeConstruct());
    }

    private CroatiaPdf417PaymentRecognizer(long recNativeContext) {
        // Wraps the result context obtained from the new recognizer context, so the Result reads
        // the recognizer's native output.
        super(recNativeContext, new CroatiaPdf417PaymentRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)));
    }

    private CroatiaPdf417PaymentRecognizer(Parcel parcel, long recNativeContext) {
        super(recNativeContext, new CroatiaPdf417PaymentRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)), parcel);
    }

    public CroatiaPdf417PaymentRecognizer clone() {
        // nativeCopy duplicates the whole native recognizer. The private constructor then wraps a
        // new Result around the copy's own result context.
        return new CroatiaPdf417PaymentRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Passing this recognizer itself does nothing. Any other type, including null (since
     * instanceof is false), throws IllegalArgumentException. Otherwise the other recognizer's
     * result context is the source and this recognizer's context is the destination.
     */
    public void consumeResultFrom(Entity fromRecognizer) {
        if (this != fromRecognizer) {
            if (fromRecognizer instanceof CroatiaPdf417PaymentRecognizer) {
                nativeConsumeResult(this.getNativeContext(), ((CroatiaPdf417PaymentRecognizer) fromRecognizer).getResult().getNativeContext());
            } else {
                throw new IllegalArgumentException("Parameter type has to be CroatiaPdf417PaymentRecognizer");
            }
        }
    }

    @Override
    public void destroyNative(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void deserialize(byte[] serializedData) {
        nativeDeserialize(getNativeContext(), serializedData);
    }



    /**
     * Public static wrapper over nativeConstruct, used by CREATOR.
     */
    public static long constructNative() {
        return nativeConstruct();
    }

    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeConsumeResult(long destNativeContext, long srcNativeContext);

    /**
     * The uncertain-decoding flag is stored in the native recognizer, not in a Java field, so it
     * is copied by clone and carried by serialize.
     */
    private static native boolean uncertainDecodingNativeGet(long nativeContext);

    private static native void uncertainDecodingNativeSet(long nativeContext, boolean uncertain);


    public boolean isUncertainDecoding() {
        // Reads the flag from native memory on every call.
        return uncertainDecodingNativeGet(getNativeContext());
    }

    public void setUncertainDecoding(boolean uncertainDecoding) {
        uncertainDecodingNativeSet(getNativeContext(), uncertainDecoding);
    }

    /**
     * Decoded payment fields are not cached in Java; each getter queries the native result context
     * on every call.
     */
    public static final class Result extends Recognizer.Result {
        public static final Parcelable.Creator<CroatiaPdf417PaymentRecognizer.Result> CREATOR = new Parcelable.Creator<CroatiaPdf417PaymentRecognizer.Result>() {
            public CroatiaPdf417PaymentRecognizer.Result createFromParcel(Parcel in) {
                // Unlike the recognizer's Result, this one gets a standalone native result context
                // that is not tied to any recognizer, and is then filled from the parcel.
                long nativeContext = CroatiaPdf417PaymentRecognizer.Result.constructNative();
                CroatiaPdf417PaymentRecognizer.Result result = new CroatiaPdf417PaymentRecognizer.Result(nativeContext);
                CroatiaPdf417PaymentRecognizer.Result.readResultFromParcel(result, in);
                return result;
            }

            public CroatiaPdf417PaymentRecognizer.Result[] newArray(int size) {
                return new CroatiaPdf417PaymentRecognizer.Result[size];
            }
        };

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Static helper that lets CREATOR call readFromParcel on the new result.
         */
        public static void readResultFromParcel(CroatiaPdf417PaymentRecognizer.Result result, Parcel parcel) {
            result.readFromParcel(parcel);
        }

        /**
         * Inside Result, nativeConstruct refers to Result's own native method, not the
         * recognizer's.
         */
        public static long constructNative() {
            return nativeConstruct();
        }

        public CroatiaBarcodeSlipIdType getSlipId() {
            // The native int is used as an index into values(), so the order of the enum constants
            // must match the native numbering; for example, 1 selects the second constant.
            return CroatiaBarcodeSlipIdType.values()[slipIdNativeGet(getNativeContext())];
        }
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }
        public DateResult getDueDate() {
            // The DateResult object is created by native code.
            return dueDateNativeGet(getNativeContext());
        }
        public String getPaymentDescriptionCode() {
            return paymentDescriptionCodeNativeGet(getNativeContext());
        }
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }
        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }
        public int getAmount() {
            // Returned as an int straight from native code, with no Java-side conversion.
            return amountNativeGet(getNativeContext());
        }
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }
        public String getIban() {
            return ibanNativeGet(getNativeContext());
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
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }
        public String getBankCode() {
            return bankCodeNativeGet(getNativeContext());
        }
        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }
        public String getReference() {
            return referenceNativeGet(getNativeContext());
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
        public String getPayerReferenceModel() {
            return payerReferenceModelNativeGet(getNativeContext());
        }
        public String getPayerReference() {
            return payerReferenceNativeGet(getNativeContext());
        }
        public String getPayerIban() {
            return payerIbanNativeGet(getNativeContext());
        }
        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }
        public String getPayerBankCode() {
            return payerBankCodeNativeGet(getNativeContext());
        }
        public boolean isUncertain() {
            // Native flag for the decoded result, separate from the recognizer's
            // uncertain-decoding setting.
            return uncertainNativeGet(getNativeContext());
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public String toString() {
            return "Croatia Pdf417Payment Recognizer";
        }

        @Override
        public CroatiaPdf417PaymentRecognizer.Result clone() {
            return new CroatiaPdf417PaymentRecognizer.Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        public void destroyNative(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        /**
         * These private natives share their names with the outer class's natives; Result's methods
         * resolve to these declarations instead.
         */
        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        /**
         * Returns the raw slip-type number that getSlipId maps onto CroatiaBarcodeSlipIdType.
         */
        private static native int slipIdNativeGet(long nativeContext);

        private static native String purposeCodeNativeGet(long nativeContext);

        /**
         * Each field getter below takes the result handle and returns one decoded value from
         * native memory.
         */
        private static native DateResult dueDateNativeGet(long nativeContext);

        private static native String paymentDescriptionCodeNativeGet(long nativeContext);

        private static native String paymentDescriptionNativeGet(long nativeContext);

        private static native String optionalDataNativeGet(long nativeContext);

        private static native int amountNativeGet(long nativeContext);

        private static native String currencyNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native String recipientNameNativeGet(long nativeContext);

        private static native String recipientAddressNativeGet(long nativeContext);

        private static native String recipientDetailedAddressNativeGet(long nativeContext);

        private static native String accountNumberNativeGet(long nativeContext);

        private static native String bankCodeNativeGet(long nativeContext);

        private static native String referenceModelNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String payerNameNativeGet(long nativeContext);

        private static native String payerAddressNativeGet(long nativeContext);

        private static native String payerDetailedAddressNativeGet(long nativeContext);

        private static native String payerReferenceModelNativeGet(long nativeContext);

        private static native String payerReferenceNativeGet(long nativeContext);

        private static native String payerIbanNativeGet(long nativeContext);

        private static native String payerAccountNumberNativeGet(long nativeContext);

        private static native String payerBankCodeNativeGet(long nativeContext);

        /**
         * Backs isUncertain.
         */
        private static native boolean uncertainNativeGet(long nativeContext);
    }

}
