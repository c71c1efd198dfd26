/*
 * Java wrapper around a native recognizer for United Kingdom QR code payments. Each recognizer
 * holds a pointer to a native recognizer, and its Result wraps a native result context obtained
 * from that pointer. The Result's getters read each payment field through JNI on every call. The
 * recognizer can be rebuilt from a parcel by first allocating a new native recognizer and then
 * letting the base class restore state into it. The native library is loaded in a static
 * initializer, so it is in place before any native method runs.
 */
package com.microblink.entities.recognizers.photopay.unitedkingdom;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

public final class UnitedKingdomQrCodePaymentRecognizer extends Recognizer<UnitedKingdomQrCodePaymentRecognizer.Result> {

    static {
        // Runs once when the class initializes, ahead of any native call in this file.
        NativeBridge.loadLibrary();
    }

    public static final Parcelable.Creator<UnitedKingdomQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<UnitedKingdomQrCodePaymentRecognizer>() {
        @Override
        public UnitedKingdomQrCodePaymentRecognizer createFromParcel(Parcel parcel) {
            // A fresh native recognizer is allocated first, and the base constructor then reads
            // the parcelled state into it.
            return new UnitedKingdomQrCodePaymentRecognizer(parcel, createNativeContext());
        }

        @Override
        public UnitedKingdomQrCodePaymentRecognizer[] newArray(int size) {
            return new UnitedKingdomQrCodePaymentRecognizer[size];
        }
    };

    /**
     * These take or return raw native pointers, and nativeDestruct frees the memory behind a
     * pointer that nativeConstruct returned.
     */
    private static native long nativeConstruct();
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);
    private static native void nativeDestruct(long nativeContext);


    /**
     * Static so the parcel creator can allocate a native recognizer without having an instance.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    public UnitedKingdomQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    private UnitedKingdomQrCodePaymentRecognizer(long nativeRecognizerPtr) {
        // The result is built from a context taken from the new recognizer's pointer, so the two
        // wrap related native objects.
        super(nativeRecognizerPtr, new Result(nativeGetNativeResultContext(nativeRecognizerPtr)));
    }

    private UnitedKingdomQrCodePaymentRecognizer(Parcel parcel, long nativeRecognizerPtr) {
        super(nativeRecognizerPtr, new Result(nativeGetNativeResultContext(nativeRecognizerPtr)), parcel);
    }

    @Override
    public UnitedKingdomQrCodePaymentRecognizer clone() {
        // Allocates a new native recognizer instead of copying this one's native state.
        return new UnitedKingdomQrCodePaymentRecognizer(nativeConstruct());
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself returns early, so the same native context is never passed as both
        // source and target.
        if (this == other) {
            return;
        }
        // Only another recognizer of this class is accepted; any other entity type causes an
        // IllegalArgumentException.
        if (other instanceof UnitedKingdomQrCodePaymentRecognizer) {
            nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
        } else {
            throw new IllegalArgumentException("Parameter type has to be UnitedKingdomQrCodePaymentRecognizer");
        }
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] data) {

    }

    public static final class Result extends Recognizer.Result {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // Unlike the recognizer's creator, the result gets its own newly constructed
                // native context, which readFromParcel then fills.
                Result entity = new Result(createNativeContext());
                entity.readFromParcel(parcel);
                return entity;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        /**
         * Each getter passes the current native context to its matching accessor, so values come
         * from native memory on each call and are not cached in Java.
         */
        private static native String accountNumberNativeGet(long nativeContext);
        private static native int amountNativeGet(long nativeContext);
        private static native String recipientNameNativeGet(long nativeContext);
        private static native String referenceNativeGet(long nativeContext);
        private static native String sortingCodeNativeGet(long nativeContext);

        public static long createNativeContext(){
            return nativeConstruct();
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        public String getAccountNumber() {
           return accountNumberNativeGet(getNativeContext());
        }

        public int getAmount() {
           return amountNativeGet(getNativeContext());
        }

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        public String getSortingCode() {
            return sortingCodeNativeGet(getNativeContext());
        }

        @Override
        public Result clone() {
            // nativeCopy duplicates the native result, so the clone wraps its own context rather
            // than sharing this one's.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public byte[] serialize() {
            // The byte layout is produced and parsed entirely in native code.
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public String toString() {
            return "United Kingdom Qr Code Payment Recognizer";
        }

    }
}
