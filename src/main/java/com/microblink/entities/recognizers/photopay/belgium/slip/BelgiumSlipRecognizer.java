/*
 * Wraps a legacy Belgian slip settings object and its recognition result as a recognizer entity.
 * Constructors turn the settings' native context into a native recognizer context and wrap the
 * result context reached from it in a Result. Parcel restoration reads the settings, builds a
 * fresh native recognizer from them, and gives the remaining parcel to the base constructor.
 * Result getters read from getLegacyResult with null or 0 fallbacks. The free-form reference flag
 * is read and written directly on the held settings object.
 */
package com.microblink.entities.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.belgium.slip.BelgianSlipRecognitionResult;
import com.microblink.recognizers.photopay.belgium.slip.BelgianSlipRecognizerSettings;

import java.math.BigDecimal;

public class BelgiumSlipRecognizer extends BaseLegacyRecognizerWrapper<BelgianSlipRecognizerSettings, BelgiumSlipRecognizer.Result> {

    /**
     * Creator Android calls to rebuild the recognizer from a Parcel.
     */
    public static final Parcelable.Creator<BelgiumSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Loads the native library at class initialisation, before any constructor calls
        // nativeConstruct.
        NativeBridge.loadNativeLibrary();
    }

    public BelgiumSlipRecognizer() {
        this(new BelgianSlipRecognizerSettings());
    }

    private BelgiumSlipRecognizer(BelgianSlipRecognizerSettings settings) {
        this(settings, BaseLegacyRecognizerWrapper.nativeConstruct(settings.getNativeContext()));
    }

    private BelgiumSlipRecognizer(BelgianSlipRecognizerSettings settings, long recNativeContext) {
        // The result handle is looked up from the recognizer's native context, so both wrappers
        // address one native recognizer.
        super(settings, new BelgiumSlipRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)), recNativeContext);
    }

    public BelgiumSlipRecognizer clone() {
        // Builds the copy from cloneSettings() and constructs a new native recognizer from that
        // clone's context.
        BelgianSlipRecognizerSettings clonedSettings = settings.cloneSettings();
        return new BelgiumSlipRecognizer(clonedSettings, BaseLegacyRecognizerWrapper.nativeConstruct(clonedSettings.getNativeContext()));
    }

    public static long createNativeContext(long settingsNativeContext) {
        return nativeConstruct(settingsNativeContext);
    }

    private BelgiumSlipRecognizer(Parcel in, BelgianSlipRecognizerSettings recognizerSettings, long recNativeContext) {
        super(recNativeContext, recognizerSettings, new BelgiumSlipRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)), in);
    }

    public static final class RecognizerCreator implements Parcelable.Creator<BelgiumSlipRecognizer> {

        public BelgiumSlipRecognizer createFromParcel(Parcel in) {
            // Settings are read first because parcel reads are positional and the remaining data
            // belongs to the base constructor.
            BelgianSlipRecognizerSettings recognizerSettings = (BelgianSlipRecognizerSettings) in.readParcelable(BelgianSlipRecognizerSettings.class.getClassLoader());
            long recNativeContext = createNativeContext(recognizerSettings.getNativeContext());
            return new BelgiumSlipRecognizer(in, recognizerSettings, recNativeContext);
        }

        public BelgiumSlipRecognizer[] newArray(int size) {
            return new BelgiumSlipRecognizer[size];
        }
    }


    /**
     * Typed view over a BelgianSlipRecognitionResult. Each getter returns a fallback when
     * getLegacyResult() is null.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<BelgianSlipRecognitionResult> {

        public static final Parcelable.Creator<BelgiumSlipRecognizer.Result> CREATOR = new BelgiumSlipRecognizer.ResultCreator();

        public Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel parcel) {
            // Uses -1 as the native context, and readFromParcel supplies the state.
            super(-1);
            readFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Copies the native result with nativeCopy, so the clone owns a separate handle.
            return new BelgiumSlipRecognizer.Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }

        /**
         * Falls back to 0 without a legacy result; a missing result and a zero amount look the
         * same here.
         */
        public int getAmount() {
            if (getLegacyResult() == null) {
                return 0;
            }
            return getLegacyResult().getAmount();
        }

        public String getCurrency() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getCurrency();
        }

        public String getIBAN() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getIBAN();
        }

        /**
         * Returns null, not 0, when no legacy result exists.
         */
        public BigDecimal getParsedAmount() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getParsedAmount();
        }

        public String getRecipientName() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getRecipientName();
        }

        /**
         * Null until a legacy result exists, like the other String getters.
         */
        public String getReference() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getReference();
        }

    }

    public static final class ResultCreator implements Parcelable.Creator<BelgiumSlipRecognizer.Result> {
        /**
         * Private so that Result.CREATOR is the only instance.
         */
        private ResultCreator() {}

        public BelgiumSlipRecognizer.Result createFromParcel(Parcel in) {
            return new BelgiumSlipRecognizer.Result(in);
        }

        public BelgiumSlipRecognizer.Result[] newArray(int size) {
            return new BelgiumSlipRecognizer.Result[size];
        }
    }

    /**
     * Reads the flag from the settings object held by the base class, with no native call in this
     * method.
     */
    public boolean isFreeFormReferenceEnabled() {
        return settings.isFreeFormReferenceEnabled();
    }

    /**
     * Writes only to the held settings object; nothing here pushes the value to an already
     * constructed native recognizer.
     */
    public void setFreeFormReferenceEnabled(boolean freeFormReferenceEnabled) {
        settings.setFreeFormReferenceEnabled(freeFormReferenceEnabled);
    }

}
