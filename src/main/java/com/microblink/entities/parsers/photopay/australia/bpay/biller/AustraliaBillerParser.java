package com.microblink.entities.parsers.photopay.australia.bpay.biller;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

/**
 * A PhotoPay parser for parsing Australia BPAY biller barcode format.
 */
public final class AustraliaBillerParser extends Parser<AustraliaBillerParser.Result> {

	static {
		// Loads the native library before any native method of this class runs.
		NativeBridge.initialize();
	}

	/** JNI */
	private static native long nativeConstruct();
	/**
	 * Constructs a new {@link AustraliaBillerParser} native object.
	 * @return pointer to newly created {@link AustraliaBillerParser} native object.
	 */
	public static long constructNative() {
		return nativeConstruct();
	}
	
	/** JNI */
	private static native void nativeDestruct(long ptr);
	@Override
	public void destruct(long nativeContext) {
		nativeDestruct(nativeContext);
	}
	
	/**
	 * Creates a new, empty AustraliaBillerParser.
	 * This is equivalent to <code>AustraliaBillerParser parser = new AustraliaBillerParser();</code>.
	 */
	public AustraliaBillerParser() {
		// The native parser must exist first, because its pointer is needed to look up the result
		// context in the private constructor.
		this(nativeConstruct());
	}
	
	/**
	 * Internal constructor for a {@link AustraliaBillerParser} around an existing native {@link AustraliaBillerParser} object.
	 * @param parserCtx existing native {@link AustraliaBillerParser} pointer
	 */
	private AustraliaBillerParser(long parserCtx) {
		// The Result wraps the native result context taken from parserCtx, so getResult() reads
		// this parser's own native state.
		super(parserCtx, new Result(nativeGetNativeResultContext(parserCtx)));
	}
	
	/**
	 * Creates a new {@link AustraliaBillerParser} around a freshly constructed native object.
	 * @return new parser
	 */
	@Override
	public AustraliaBillerParser clone() {
		// A new native object is built rather than copied, so the clone starts without this
		// parser's result. Result.clone uses nativeCopy instead.
		return new AustraliaBillerParser(nativeConstruct());
	}

	/** This parser has no settings to serialize. */
	@Override
	public byte[] serializeSettings() {
		// Returns null, not an empty array, and deserializeSettings ignores whatever it receives.
		return null;
	}

	@Override
	public void deserializeSettings(byte[] settings) {
	}

	private static native void nativeConsumeResult(long ptr, long resultPtr);

	@Override
	public void consumeResult(Result result) {
		// This is a reference comparison: passing this parser's own Result skips the native call.
		if (getResult() != result) {
			nativeConsumeResult(getNativeContext(), result.getNativeContext());
		}
	}

	@Override
	public void consumeResultFrom(Entity entity) {
		// Consuming from itself does nothing. A null entity fails the instanceof check and throws
		// IllegalArgumentException.
		if (this != entity) {
			if (!(entity instanceof AustraliaBillerParser)) {
				throw new IllegalArgumentException("Parameter type has to be AustraliaBillerParser");
			}
			nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
		}
	}

	@Override
	public void clearResult() {
		// 0L is passed in place of a result pointer, with no source to consume.
		nativeConsumeResult(getNativeContext(), 0L);
	}

	/**
	 * Represents the result of a {@link AustraliaBillerParser}
	 */
	public static final class Result extends Parser.Result {

		/** JNI */
		private static native long nativeConstruct();
		/**
		 * Constructs a new {@link AustraliaBillerParser}.{@link Result} native object.
		 * @return pointer to newly created {@link AustraliaBillerParser}.{@link Result} native object.
		 */
		public static long constructNative() {
			return nativeConstruct();

		}

		/** JNI */
		private static native String billerCodeNativeGet(long ptr);
		/**
		 * Returns a biller code
		 * @return biller code
		 */
		public String getBillerCode() {
			return billerCodeNativeGet(getNativeContext());
		}

		/** JNI */
		private static native byte[] nativeSerialize(long ptr);
		@Override
		public byte[] serialize() {
			return nativeSerialize(getNativeContext());
		}

		/** JNI */
		private static native long nativeCopy(long ptr);
		@Override
		public Result clone() {
			// Copies the native result, so unlike the parser's clone the new Result keeps the
			// parsed biller code.
			return new Result(nativeCopy(getNativeContext()));
		}

		/** JNI */
		private static native void nativeDeserialize(long ptr, byte[] byteArray);
		@Override
		public void deserialize(byte[] byteArray) {
			nativeDeserialize(getNativeContext(), byteArray);
		}

		/** JNI */
		private static native void nativeDestruct(long ptr);
		@Override
		public void destruct(long nativeContext) {
			nativeDestruct(nativeContext);
		}

		/**
		 * Constructor for {@link Result} from existing native {@link AustraliaBillerParser}.{@link Result} object.
		 *
		 * @param nativeContext native {@link AustraliaBillerParser}.{@link Result} pointer
		 */
		public Result(long nativeContext) {
			super(nativeContext);
		}

		@Override
		public String toString() {
			return getBillerCode();
		}

		public static void readFromParcel(Result result, Parcel parcel) {
			result.readFromParcel(parcel);
		}

		/**
		 * Creates and initializes a new {@link Result} object from {@link Parcel}.
		 */
		public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
			@Override
			public Result createFromParcel(Parcel in) {
				// The native object has to exist before readFromParcel can fill it.
				Result result = new Result(constructNative());
				Result.readFromParcel(result, in);
				return result;
			}

			@Override
			public Result[] newArray(int size) {
				return new Result[size];
			}
		};
	}

	public static final Parcelable.Creator<AustraliaBillerParser> CREATOR = new Parcelable.Creator<AustraliaBillerParser>() {
		@Override
		public AustraliaBillerParser createFromParcel(Parcel in) {
			return new AustraliaBillerParser(in, constructNative());
		}

		@Override
		public AustraliaBillerParser[] newArray(int size) {
			return new AustraliaBillerParser[size];
		}
	};

	private AustraliaBillerParser(Parcel in, long nativeContext) {
		super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
	}


}
