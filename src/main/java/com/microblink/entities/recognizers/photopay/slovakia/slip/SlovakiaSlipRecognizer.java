/*
 * Adapts the legacy Slovak payment-slip recognizer to the recognizer entity API. The wrapper holds
 * a SlovakSlipRecognizerSettings object plus a native recognizer built from that object's native
 * context. Its Result forwards each field to the legacy SlovakSlipRecognitionResult, and the
 * wrapper's settings accessors read and write the settings object directly. RecognizerCreator
 * reads the settings from the parcel first, because the native recognizer must be built from their
 * native context before the rest of the parcel is restored.
 */
package com.microblink.entities.recognizers.photopay.slovakia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.slovakia.slip.SlovakSlipRecognitionResult;
import com.microblink.recognizers.photopay.slovakia.slip.SlovakSlipRecognizerSettings;

import java.math.BigDecimal;

public class SlovakiaSlipRecognizer extends BaseLegacyRecognizerWrapper<SlovakSlipRecognizerSettings, SlovakiaSlipRecognizer.Result> {

	public static final class Result extends BaseLegacyRecognizerWrapper.Result<SlovakSlipRecognitionResult> {

        public Result(Parcel in) {
			// Passes -1 to the superclass as the native context and takes all state from the
			// parcel.
			super(-1);
			restoreFromParcel(in);
		}

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Each field getter here returns null, or 0 for the int amount, when no legacy result is
         * present, and otherwise reads that result's matching field.
         */
        public String getAccountNumber() {
			return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
		}


		public int getAmount() {
			return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
		}


		public String getConstantSymbol() {
			return getLegacyResult() != null ? getLegacyResult().getConstantSymbol() : null;
		}


		public String getCurrency() {
			return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
		}


		public BigDecimal getParsedAmount() {
			return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
		}


		public String getRecipientAddress() {
			return getLegacyResult() != null ? getLegacyResult().getRecipientAddress() : null;
		}


		public String getRecipientName() {
			return getLegacyResult() != null ? getLegacyResult().getRecipientName() : null;
		}


		public String getReferenceNumber() {
			return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
		}

		public String getSpecificSymbol() {
			return getLegacyResult() != null ? getLegacyResult().getSpecificSymbol() : null;
		}


		public String getVariableSymbol() {
			return getLegacyResult() != null ? getLegacyResult().getVariableSymbol() : null;
		}


		/**
		 * The instance comes from ResultCreator, whose private constructor is still reachable from
		 * code inside this outer class.
		 */
		public static final Parcelable.Creator<SlovakiaSlipRecognizer.Result> CREATOR = new ResultCreator();

		@Override
		public BaseLegacyRecognizerWrapper.Result clone() {
			// Copies the native result into a new handle; the override's declared return type is
			// the base Result.
			return new Result(nativeCopy(getNativeContext()));
		}
	}

	public static final class ResultCreator implements Parcelable.Creator<Result> {
		private ResultCreator() {}

		@Override
		public Result createFromParcel(Parcel in) {
			return new Result(in);
		}

		@Override
		public Result[] newArray(int size) {
			return new Result[size];
		}
	}

	/**
	 * Builds a native recognizer from a settings native context; RecognizerCreator calls it once
	 * the settings have been read from the parcel.
	 */
	public static long constructNativeFor(long settingsNativeContext) {
		return nativeConstruct(settingsNativeContext);
	}

	public SlovakiaSlipRecognizer() {
		// A default settings object is created here and kept by this recognizer for its native
		// context and accessors.
		this(new SlovakSlipRecognizerSettings());
	}

	private SlovakiaSlipRecognizer(SlovakSlipRecognizerSettings settings) {
		this(settings, nativeConstruct(settings.getNativeContext()));
	}

	private SlovakiaSlipRecognizer(SlovakSlipRecognizerSettings settings, long nativeContext) {
		// Binds Result to the result context of the native recognizer that was just constructed
		// from the settings.
		super(settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
	}

	private SlovakiaSlipRecognizer(Parcel in, SlovakSlipRecognizerSettings settings, long nativeContext) {
		super(nativeContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
	}

	@Override
	public SlovakiaSlipRecognizer clone() {
		// Settings are cloned first, and a new native recognizer is constructed from the cloned
		// settings instead of copying this one's native handle.
		SlovakSlipRecognizerSettings cloneOfSettings = settings.clone();
		return new SlovakiaSlipRecognizer(cloneOfSettings, nativeConstruct(cloneOfSettings.getNativeContext()));
	}

	public static final Parcelable.Creator<SlovakiaSlipRecognizer> CREATOR = new RecognizerCreator();

	static {
		// Loads the native library when the class is initialized, before its native methods run.
		NativeBridge.ensureLoaded();
	}

	/**
	 * The settings accessors pass straight through to the settings object whose native context
	 * this recognizer was built from.
	 */
	public boolean shouldReadRecipientName() {
		return settings.shouldReadRecipientName();
	}

	public void setReadRecipientName(boolean readRecipientName) {
		settings.setReadRecipientName(readRecipientName);
	}

	public boolean shouldReadRecipientAddress() {
		return settings.shouldReadRecipientAddress();
	}

	public void setReadRecipientAddress(boolean readRecipientAddress) {
		settings.setReadRecipientAddress(readRecipientAddress);
	}

	public static final class RecognizerCreator implements Creator<SlovakiaSlipRecognizer> {
        @Override
        public SlovakiaSlipRecognizer createFromParcel(Parcel in) {
            // Settings must be read before anything else, since their native context is needed to
            // construct the native recognizer that the remaining parcel data goes into.
            SlovakSlipRecognizerSettings settings = in.readParcelable(SlovakSlipRecognizerSettings.class.getClassLoader());
            return new SlovakiaSlipRecognizer(in, settings, constructNativeFor(settings.getNativeContext()));
        }

        @Override
        public SlovakiaSlipRecognizer[] newArray(int size) {
            return new SlovakiaSlipRecognizer[size];
        }
    }
}
