/*
 * Implements a recognizer directly on native calls, with no settings object: constructing it
 * creates a native handle, and its Result wraps the result context that handle exposes.
 * consumeResultFrom moves another instance's result into this instance's native state. The Result
 * getters query native code on each call and cache nothing. Results can also be turned into bytes
 * and back through native code. To restore either the recognizer or its result from a Parcel, the
 * code builds a fresh native object first and then reads the parcel into it.
 */
package com.microblink.entities.recognizers.photopay.kosovo;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

public final class KosovoCode128PaymentRecognizer extends Recognizer<KosovoCode128PaymentRecognizer.Result> {

    public static final Creator<KosovoCode128PaymentRecognizer> CREATOR;

    static {
        NativeBridge.loadLibrary();
        // CREATOR is assigned inside the static block, after loadLibrary, so the native library is
        // loaded before the creator can call nativeConstruct.
        CREATOR = new Creator<KosovoCode128PaymentRecognizer>() {

            @Override
            public KosovoCode128PaymentRecognizer[] newArray(int size) {
                return new KosovoCode128PaymentRecognizer[size];
            }

            @Override
            public KosovoCode128PaymentRecognizer createFromParcel(Parcel source) {
                // Builds a new native handle, and the superclass constructor then reads the parcel
                // into it.
                return new KosovoCode128PaymentRecognizer(source,
                        KosovoCode128PaymentRecognizer.constructNative());
            }

        };
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming its own result is a no-op, so the native consume call never gets the same
        // context as both source and target.
        if (this == other) {
            return;
        }
        // Rejects any other type with IllegalArgumentException; null is rejected the same way
        // because null instanceof is false.
        if (!(other instanceof KosovoCode128PaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be KosovoCode128PaymentRecognizer");
        }

        KosovoCode128PaymentRecognizer otherRecognizer = (KosovoCode128PaymentRecognizer) other;
        // Passes the other recognizer's result context, not its recognizer handle, as the source
        // of the consumed result.
        nativeConsumeResult(getNativeContext(), otherRecognizer.getResult().getNativeContext());
    }

    @Override
    public void deserialize(byte[] bytes) {

    }

    @Override
    public byte[] serialize() {
        return null;
    }

    public KosovoCode128PaymentRecognizer() {
        this(nativeConstruct());
    }

    private KosovoCode128PaymentRecognizer(long nativeContext) {
        // Binds the Result to the result context of the new native handle, so the two share native
        // state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Public static access to nativeConstruct, used by CREATOR when it restores from a parcel.
     */
    public static long constructNative() {
        return nativeConstruct();
    }

    private KosovoCode128PaymentRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public KosovoCode128PaymentRecognizer clone() {
        // Builds the copy on a newly constructed native handle, the same way the public
        // constructor does.
        return new KosovoCode128PaymentRecognizer(nativeConstruct());
    }

    @Override
    public void destruct(long nativeContext) {
        // Frees whichever native context is passed in, not necessarily this instance's own.
        nativeDestruct(nativeContext);
    }

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native void nativeDestruct(long nativeContext);

    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result {

        public static final Creator<KosovoCode128PaymentRecognizer.Result> CREATOR = new Creator<KosovoCode128PaymentRecognizer.Result>() {

            @Override
            public KosovoCode128PaymentRecognizer.Result[] newArray(int size) {
                return new KosovoCode128PaymentRecognizer.Result[size];
            }

            @Override
            public KosovoCode128PaymentRecognizer.Result createFromParcel(Parcel source) {
                // Creates a new native result first, so readFromParcel always has a valid context
                // to fill.
                KosovoCode128PaymentRecognizer.Result result = new KosovoCode128PaymentRecognizer.Result(KosovoCode128PaymentRecognizer.Result.constructNative());
                KosovoCode128PaymentRecognizer.Result.readFromParcel(result, source);
                return result;
            }
        };

        public static long constructNative() {
            return nativeConstruct();
        }

        public Result(long nativeResultContext) {
            super(nativeResultContext);
        }

        public int getAmount() {
            // Every getter calls native code with the current result context on each access, so
            // the values reflect the latest native state.
            return amountNativeGet(getNativeContext());
        }

        public String getCode128Result() {
            return code128ResultNativeGet(getNativeContext());
        }

        public String getCustomerID() {
            return customerIDNativeGet(getNativeContext());
        }

        public String getDistrict() {
            return districtNativeGet(getNativeContext());
        }

        public String getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        public String getService() {
            return serviceNativeGet(getNativeContext());
        }

        public KosovoCode128SlipIdType getSlipId() {
            // The native int is used as an index into KosovoCode128SlipIdType.values(); any value
            // below 0 or at or above the number of constants throws
            // ArrayIndexOutOfBoundsException.
            return KosovoCode128SlipIdType.values()[slipIdNativeGet(getNativeContext())];
        }

        public String getUtilityID() {
            return utilityIDNativeGet(getNativeContext());
        }


        private static native int amountNativeGet(long nativeContext);

        private static native String code128ResultNativeGet(long nativeContext);

        private static native String customerIDNativeGet(long nativeContext);

        private static native String districtNativeGet(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] arg1);

        private static native void nativeDestruct(long nativeContext);

        private static native String dueDateNativeGet(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native long nativeConstruct();

        private static native String payerAccountNumberNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String serviceNativeGet(long nativeContext);

        private static native int slipIdNativeGet(long nativeContext);

        private static native String utilityIDNativeGet(long nativeContext);

        /**
         * Static bridge to the instance readFromParcel, which CREATOR uses after it constructs the
         * native result.
         */
        public static void readFromParcel(KosovoCode128PaymentRecognizer.Result result, Parcel parcel) {
            result.readFromParcel(parcel);
        }


        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public KosovoCode128PaymentRecognizer.Result clone() {
            // nativeCopy duplicates the native result, so the clone has an independent context.
            return new KosovoCode128PaymentRecognizer.Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void deserialize(byte[] bytes) {
            // Writes the bytes into this result's existing native context instead of creating a
            // new one.
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed label with no field values, the same label the template's Result
            // returns.
            return "Kosovo Code128payment Recognizer";
        }
    }

}
