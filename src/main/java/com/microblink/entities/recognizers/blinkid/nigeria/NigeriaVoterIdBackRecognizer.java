/*
 * Java face of a native Nigerian voter ID back-side recognizer, held through a long context
 * handle, where every setting, result field and lifecycle call forwards to a static native
 * function taking that handle. The public constructor or createNativeContext allocates the native
 * recognizer. The private constructors pass the handle to the base class along with a nested
 * Result bound to the result context derived from that same handle. Parceling, cloning and byte
 * serialization all go through native code. The static block loads the native library before
 * CREATOR exists.
 */
package com.microblink.entities.recognizers.blinkid.nigeria;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FullDocumentImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeBridge;
import com.microblink.results.date.DateResult;

public final class NigeriaVoterIdBackRecognizer extends Recognizer<NigeriaVoterIdBackRecognizer.Result> implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {
    /**
     * Assigned in the static block only after NativeBridge.ensureLoaded, so parcel restoration
     * never reaches native code before the library is loaded.
     */
    public static final Parcelable.Creator<NigeriaVoterIdBackRecognizer> CREATOR;
    private static native boolean detectGlareNativeGet(long context);

    private static native void detectGlareNativeSet(long context, boolean value);

    private static native boolean encodeFullDocumentImageNativeGet(long context);

    private static native void encodeFullDocumentImageNativeSet(long context, boolean value);

    private static native int fullDocumentImageDpiNativeGet(long context);

    private static native void fullDocumentImageDpiNativeSet(long context, int dpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long context);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long context, float[] factors);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long context, long resultContext);

    private static native long nativeCopy(long context);

    private static native void nativeDeserialize(long context, byte[] data);

    private static native void nativeDestruct(long context);

    private static native byte[] nativeSerialize(long context);

    private static native boolean returnFullDocumentImageNativeGet(long context);

    private static native void returnFullDocumentImageNativeSet(long context, boolean value);

    /**
     * Allocates a fresh native recognizer context for CREATOR. The handle then goes to the parcel
     * constructor, which gives it to the base class.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself is a no-op, because there is nothing to copy.
        if(this != entity) {
            if(!(entity instanceof NigeriaVoterIdBackRecognizer)) {
                throw new IllegalArgumentException("Parameter type has to be NigeriaVoterIdBackRecognizer");
            }

            // The other entity's result context, not its recognizer context, is handed to native
            // code, which pulls that result into this recognizer.
            nativeConsumeResult(this.getNativeContext(), entity.getResult().getNativeContext());
        }
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(this.getNativeContext());
    }

    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Native code returns the factors as a float array and createFromArray rebuilds them. The
        // setter below turns them back into an array with serializeToArray, so both directions use
        // the same layout.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(this.getNativeContext()));
    }

    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(this.getNativeContext(), detectGlare);
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(this.getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // DpiOptionsUtils checks the value first, so an out-of-range dpi is caught before the
        // native setter runs.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(this.getNativeContext(), dpi);
    }

    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors factors) {
        // factors is dereferenced here, so a null argument fails with a NullPointerException
        // before native code is called.
        fullDocumentImageExtensionFactorsNativeSet(this.getNativeContext(), factors.serializeToArray());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(this.getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(this.getNativeContext());
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(this.getNativeContext());
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(this.getNativeContext());
    }

    /**
     * Each instance built this way owns a newly constructed native context.
     */
    public NigeriaVoterIdBackRecognizer() {
        this(nativeConstruct());
    }

    @Override
    public void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    private NigeriaVoterIdBackRecognizer(long nativeContext) {
        // The Result reads from the result context of this same native recognizer, so its getters
        // reflect whatever that recognizer last produced.
        super(nativeContext, new NigeriaVoterIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(this.getNativeContext());
    }

    private NigeriaVoterIdBackRecognizer(Parcel parcel, long nativeContext) {
        // Starts from a fresh context, and the base constructor then restores state from the
        // parcel.
        super(nativeContext, new NigeriaVoterIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public NigeriaVoterIdBackRecognizer clone() {
        // nativeCopy duplicates the native state into a new context, so the clone and its Result
        // are independent of this instance.
        return new NigeriaVoterIdBackRecognizer(nativeCopy(this.getNativeContext()));
    }

    @Override
    public void deserialize(byte[] data) {
        // Overwrites the native state of the existing context in place rather than creating a new
        // one.
        nativeDeserialize(this.getNativeContext(), data);
    }

    static {
        NativeBridge.ensureLoaded();
        CREATOR = new Parcelable.Creator<NigeriaVoterIdBackRecognizer>() {
            @Override
            public NigeriaVoterIdBackRecognizer createFromParcel(Parcel parcel) {
                return new NigeriaVoterIdBackRecognizer(parcel, NigeriaVoterIdBackRecognizer.createNativeContext());
            }

            @Override
            public NigeriaVoterIdBackRecognizer[] newArray(int size) {
                return new NigeriaVoterIdBackRecognizer[size];
            }
        };
    }

    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {
        /**
         * Builds an empty native result and then lets readFromParcel fill it, because the
         * constructor needs a context before any state can be restored.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public NigeriaVoterIdBackRecognizer.Result createFromParcel(Parcel parcel) {
                NigeriaVoterIdBackRecognizer.Result result = new NigeriaVoterIdBackRecognizer.Result(NigeriaVoterIdBackRecognizer.Result.createNativeContext());
                NigeriaVoterIdBackRecognizer.Result.readFromParcel(result, parcel);
                return result;
            }

            @Override
            public NigeriaVoterIdBackRecognizer.Result[] newArray(int size) {
                return new NigeriaVoterIdBackRecognizer.Result[size];
            }
        };
        private static native String addressNativeGet(long context);

        private static native DateResult dateOfBirthNativeGet(long context);

        private static native byte[] encodedFullDocumentImageNativeGet(long context);

        private static native String firstNameNativeGet(long context);

        private static native long fullDocumentImageNativeGet(long context);

        private static native long nativeConstruct();

        private static native long nativeCopy(long context);

        private static native void nativeDeserialize(long context, byte[] data);

        private static native void nativeDestruct(long context);

        private static native byte[] nativeSerialize(long context);

        private static native String rawBarcodeDataNativeGet(long context);

        private static native String sexNativeGet(long context);

        private static native String surnameNativeGet(long context);

        public static long createNativeContext() {
            return nativeConstruct();
        }

        public String getAddress() {
            return addressNativeGet(this.getNativeContext());
        }

        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(this.getNativeContext());
        }

        @Override
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(this.getNativeContext());
        }

        public String getFirstName() {
            return firstNameNativeGet(this.getNativeContext());
        }

        @Override
        public Image getFullDocumentImage() {
            // A zero handle means no image is available, and the getter returns null in that case.
            // Otherwise the image is built around the native handle, with this result passed to
            // the builder as well.
            long imageContext = fullDocumentImageNativeGet(this.getNativeContext());
            return imageContext != 0L?ImageBuilder.buildImageFromNativeContext(imageContext, true, this):null;
        }

        public String getRawBarcodeData() {
            return rawBarcodeDataNativeGet(this.getNativeContext());
        }

        public String getSex() {
            return sexNativeGet(this.getNativeContext());
        }

        public String getSurname() {
            return surnameNativeGet(this.getNativeContext());
        }

        /**
         * Delegates to restoreFromParcel on the given result, which must already have a native
         * context.
         */
        public static void readFromParcel(NigeriaVoterIdBackRecognizer.Result result, Parcel parcel) {
            result.restoreFromParcel(parcel);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(this.getNativeContext());
        }

        @Override
        public NigeriaVoterIdBackRecognizer.Result clone() {
            // Copies the native result into a new context, giving an independent Result.
            return new NigeriaVoterIdBackRecognizer.Result(nativeCopy(this.getNativeContext()));
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(this.getNativeContext(), data);
        }

        @Override
        public void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed label and shows none of the recognized field values.
            return "Nigeria Voter Id Back Recognizer";
        }
    }
}
