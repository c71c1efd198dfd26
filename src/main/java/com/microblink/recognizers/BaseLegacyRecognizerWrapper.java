package com.microblink.recognizers;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Base class for wrapping legacy recognizer.
 *
 * @param <S>
 *      Type of settings required by the recognizer wrapped by this wrapper
 * @param <R>
 *      Type of result that will the recognizer wrapped by this object produce
 */
@SuppressLint("UnknownNullness")
public abstract class BaseLegacyRecognizerWrapper<S extends RecognizerSettings, R extends BaseLegacyRecognizerWrapper.Result> extends Recognizer<R> {

    /**
     * Result implementation of {@link Recognizer.Result} that is used for wrapping legacy
     * implementations of recognizers.
     */
    public static abstract class Result<R extends BaseRecognitionResult> extends Recognizer.Result {

        /**
         * Filled by readFromParcel or by consumeResultFrom on the owning wrapper, and returned
         * only as a fallback.
         */
        R legacyResult;

        public static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        /**
         * Creates a result wrapping the given native object
         *
         * @param nativeContext
         *         pointer to internal native object
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public void destroyNative(long nativeContext) {
            nativeDestruct(getNativeContext());
        }

        /**
         * State follows the legacy result: null falls back to the base state, empty gives Empty,
         * non-empty but not valid gives Uncertain, anything else gives Valid.
         */
        @Override
        public final State getResultState() {
            R legacyResult = getLegacyResult();
            if (legacyResult == null) {
                // no legacy result available, fall back to the base state
                return super.getResultState();
            }

            if (legacyResult.isEmpty()) {
                return State.Empty;
            }

            if (!legacyResult.isEmpty() && !legacyResult.isValid()) {
                return State.Uncertain;
            }

            return State.Valid;
        }

        private static native <R extends BaseRecognitionResult> R nativeGetLegacyResult(long nativeContext);

        /**
         * Legacy results carry no auxiliary data, so this is a no-op and getAuxiliaryData always
         * returns null.
         */
        @Override
        public final void setAuxiliaryData(byte[] auxiliaryData) {

        }

        /**
         * Only the legacy result is written, not the base state, so readFromParcel must read back
         * exactly this one parcelable.
         */
        @Override
        @SuppressLint("MissingSuperCall")
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getLegacyResult(), 0);
        }

        @Override
        public final byte[] getAuxiliaryData() {
            return null;
        }

        /**
         * Returns internally aggregated data captured during scanning as a standard {@link BaseRecognitionResult}.
         *
         * @return internal result data
         */
        public final R getLegacyResult() {
            // The native result takes priority; the stored field is used only when native code
            // returns null, for example after the result was rebuilt from a parcel.
            BaseRecognitionResult res = nativeGetLegacyResult(getNativeContext());
            if (res == null) {
                return legacyResult;
            } else {
                return (R) res;
            }
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public final void readFromParcel(Parcel in) {
            // Uses the loader of BaseRecognitionResult to resolve the concrete result class
            // written by writeToParcel.
            this.legacyResult = in.readParcelable(BaseRecognitionResult.class.getClassLoader());
        }
    }



    /**
     * Settings stay on the Java side; autofocus and landscape requirements are answered from them.
     */
    public BaseLegacyRecognizerWrapper(S settings, R result, long nativeContext) {
        super(nativeContext, result);
        this.settings = settings;
    }

    protected S settings;

    public static native long nativeConstruct(long nativeSettings);

    @Override
    public final void setAuxiliaryData(byte[] auxiliaryData) {

    }

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long otherResultNativeContext);

    @Override
    public final void consumeResultFrom(Entity otherEntity) {
        // Consuming its own result is a no-op.
        if (this == otherEntity) {
            return;
        }

        // Only another legacy wrapper can hand over its result; any other entity type is rejected.
        if (!(otherEntity instanceof BaseLegacyRecognizerWrapper<?, ?>)) {
            throw new IllegalArgumentException("Parameter type has to be BaseLegacyRecognizerWrapper");
        }

        BaseLegacyRecognizerWrapper<?, ?> wrapper = (BaseLegacyRecognizerWrapper<?, ?>) otherEntity;
        if (wrapper.getResult() instanceof Result) {
            Result legacyResult = (Result) wrapper.getResult();
            // Native state is taken over first, then the Java-side legacy result is copied, so
            // both sides describe the same result.
            nativeConsumeResult(getNativeContext(), wrapper.getResult().getNativeContext());
            ((Result) getResult()).legacyResult = legacyResult.getLegacyResult();
        }
    }

    @Override
    public final boolean requiresAutofocus() {
        return settings.requiresAutofocus();
    }

    @Override
    public final boolean requiresLandscapeMode() {
        return settings.requiresLandscapeMode();
    }

    /**
     * Settings are written before the base recognizer state, so code rebuilding from a parcel must
     * read settings first and then call the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(settings, flags);
        super.writeToParcel(dest, flags);
    }

    @Override
    public final byte[] getAuxiliaryData() {
        return null;
    }

    /**
     * Creates the wrapper from the given parcel
     * @param nativeContext pointer to internal native object
     * @param parcel parcel holding the recognizer state
     */
    public BaseLegacyRecognizerWrapper(long nativeContext, S settings, R result, Parcel parcel) {
        super(nativeContext, result, parcel);
        this.settings = settings;
    }

    @Override
    public final void destroyNative(long nativeContext) {
        nativeDestruct(nativeContext);
    }
}
