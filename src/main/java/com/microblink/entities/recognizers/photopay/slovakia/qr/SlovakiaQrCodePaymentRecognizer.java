/*
 * Wraps a native Slovak QR payment recognizer. The Java objects hold only long handles to native
 * state, and every getter, setter, copy and serialization call is forwarded to a static native
 * method. The recognizer's Result is bound to the native result context that belongs to the
 * recognizer's own handle. Result.getPaymentInformationList turns a native array of per-payment
 * handles into SlovakiaQrPaymentInformation objects. Both classes cross a Parcel through their
 * CREATOR fields, each of which first creates a fresh native context and then restores the parcel
 * into it.
 */
package com.microblink.entities.recognizers.photopay.slovakia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public final class SlovakiaQrCodePaymentRecognizer extends Recognizer<SlovakiaQrCodePaymentRecognizer.Result> {

    static {
        // Loads the native library when the class is initialized, ahead of calls to the native
        // methods declared here.
        NativeBridge.ensureLoaded();
    }

    /**
     * Native side of the thorough-scan flag, reached only through isSlowerThoroughScan and
     * setSlowerThoroughScan below.
     */
    private static native boolean slowerThoroughScanNativeGet(long nativeContext);
    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean v);


    public static final class Result extends Recognizer.Result {
        @Override
        public String toString() {
            return "Slovakia QrCodePayment Recognizer";
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Asks native code for one handle per detected payment entry and wraps each in a
         * SlovakiaQrPaymentInformation that is also given this Result. A new list sized to the
         * native array is built on every call, so an empty native array gives an empty list.
         */
        public List<SlovakiaQrPaymentInformation> getPaymentInformationList() {
            long[] nativePaymentInformationList = paymentInformationListNativeGet(getNativeContext());

            List<SlovakiaQrPaymentInformation> paymentInformationList = new ArrayList<SlovakiaQrPaymentInformation>(nativePaymentInformationList.length);
            for (long nativePaymentInformationContext : nativePaymentInformationList) {
                paymentInformationList.add(new SlovakiaQrPaymentInformation(nativePaymentInformationContext, this));
            }

            return paymentInformationList;
        }

        private static native long[] paymentInformationListNativeGet(long context);


        // boilerplate code
        public static long createNativeContext() {
            // Creates an empty native result, which CREATOR uses as the target before parcel data
            // is restored into it.
            return nativeConstruct();
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // The clone owns the separate native handle returned by nativeCopy rather than sharing
            // this one.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long ctx);

        private static native byte[] nativeSerialize(long context);

        private static native void nativeDeserialize(long context, byte[] data);

        private static native void nativeDestruct(long context);

        public static void readFromParcel(Result result, Parcel in) {
            // The result must already own a native context, as CREATOR ensures by constructing it
            // before calling this.
            result.restoreFromParcel(in);
        }

        private static native String invoiceIdNativeGet(long nativeContext);

        public String getInvoiceId() {
            return invoiceIdNativeGet(getNativeContext());
        }

        public static final Parcelable.Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // The native context is created first so the parcel contents have somewhere to be
                // restored.
                Result result = new Result(createNativeContext());
                readFromParcel(result, in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }


    public SlovakiaQrCodePaymentRecognizer() {
        // Creates a new native recognizer and passes its handle to the private constructor.
        this(nativeConstruct());
    }

    private SlovakiaQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result context taken from this recognizer's native handle, so
        // reading the Result reads this recognizer's native result.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SlovakiaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        // Parcel variant with the same binding of Result to the native result context; the parcel
        // is passed to the superclass constructor for restoring state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }
    public static long constructNativeContext() {
        return nativeConstruct();
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public SlovakiaQrCodePaymentRecognizer clone() {
        // The copy gets its own native recognizer from nativeCopy and a fresh Result bound to that
        // copy's result context.
        return new SlovakiaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(Entity sourceRecognizer) {
        // Consuming from itself returns at once. Any other source must be the same recognizer
        // type, or IllegalArgumentException is thrown before any native call.
        if (this == sourceRecognizer) {
            return;
        }
        if (!(sourceRecognizer instanceof SlovakiaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SlovakiaQrCodePaymentRecognizer");
        }
        // Passes the source's result context, not its recognizer context, together with this
        // recognizer's own context.
        nativeConsumeResult(getNativeContext(), sourceRecognizer.getResult().getNativeContext());
    }

    @Override
    public void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    private static native long nativeConstruct();

    private static native long nativeCopy(long recognizerContext);

    private static native void nativeDeserialize(long recognizerContext, byte[] data);

    private static native byte[] nativeSerialize(long recognizerContext);

    private static native void nativeDestruct(long recognizerContext);

    private static native void nativeConsumeResult(long recognizerContext, long consumeResultFromContext);


    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    public void setSlowerThoroughScan(boolean v) {
        slowerThoroughScanNativeSet(getNativeContext(), v);
    }

    public static final Parcelable.Creator<SlovakiaQrCodePaymentRecognizer> CREATOR = new Creator<SlovakiaQrCodePaymentRecognizer>() {
        @Override
        public SlovakiaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // A new native recognizer is allocated first, and the private constructor then hands
            // the parcel to the superclass.
            return new SlovakiaQrCodePaymentRecognizer(in, constructNativeContext());
        }

        @Override
        public SlovakiaQrCodePaymentRecognizer[] newArray(int size) {
            return new SlovakiaQrCodePaymentRecognizer[size];
        }
    };

}
