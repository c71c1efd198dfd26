/*
 * Reaches the core library's NativeWrapper only through reflection. initialize creates one shared
 * instance, and its constructor loads the native library or throws. Each operation fetches the
 * NativeWrapper singleton, looks up the public method by name and parameter types and invokes it,
 * so these signatures must stay in step with NativeWrapper's. setDataTransceiver adapts a typed
 * transceiver to the untyped send(Object) callback that native code uses, converting the data
 * through RequestResponseData.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.core.NativeWrapper;

import java.lang.reflect.Array;

import reflection.ReflectionHelper;

/**
 * A door to native Core library
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class CoreWrapper {
	public static CoreWrapper instance;
	public final String className = "com.ralnevio.core.NativeWrapper";

	// A null result means the native library did not load. It is turned into an exception, so no
	// CoreWrapper exists without a loaded core.
	public CoreWrapper() {
		Object nativeWrapper = ReflectionHelper.invoke(null, ReflectionHelper.findMethod(NativeWrapper.class, "initNativeWrapper"));
		if (nativeWrapper == null) {
			throw new NullPointerException("Core was not initialized. API and Core versions are not compatible");
		}
	}

	public static CoreWrapper getInstance() {
		return instance;
	}

	// The instance is created only on the first call, and later calls keep it. Until that first
	// call, getInstance returns null.
	public static void initialize() {
		DocumentReaderSession.getInstance().logger.log("initializeCoreWrapper");
		if (instance == null) {
			instance = new CoreWrapper();
		}
	}

	public String process(int scanningType, byte[] imgBytes, String jsonParamsString) {
		// Passes a null Context to the four-argument Process overload.
		return processWithContext(null, scanningType, imgBytes, jsonParamsString);
    }

	public String processImages(int scanningType, CoreImageData[] imgContainer, String jsonParamsString) {
		// The element type is the core ImageResult class, so the array's runtime class is
		// ImageResult[] and matches the image-container overload of Process looked up below. Each
		// element holds the converted image, or null if the conversion failed.
		Object[] coreImageArray = (Object[])Array.newInstance(CoreImageData.getImageResultClass(), imgContainer.length);

		for (int i = 0; i < imgContainer.length; i++) {
			Array.set(coreImageArray, i, imgContainer[i].toImageResult());
		}

		Object nativeWrapper = getNativeWrapperInstance();
		// Both the Context and the trailing byte array are passed as null.
		return (String) ReflectionHelper.invoke(nativeWrapper, ReflectionHelper.getMethod(nativeWrapper, "Process", Context.class, int.class, coreImageArray.getClass(),
                String.class, byte[].class), null, scanningType, coreImageArray, jsonParamsString, null);
	}

	public String processWithContext(Context context, int scanningType, byte[] imgBytes, String jsonParamsString) {
		Object nativeWrapper = getNativeWrapperInstance();
		return (String) ReflectionHelper.invoke(nativeWrapper, ReflectionHelper.getMethod(nativeWrapper, "Process", Context.class, int.class, byte[].class,
                String.class), context, scanningType, imgBytes, jsonParamsString);
	}

	public String readRfid(String readingModuleData) {
		Object nativeWrapper = getNativeWrapperInstance();
		return (String) ReflectionHelper.invoke(nativeWrapper, ReflectionHelper.getMethod(nativeWrapper, "ReadRFID", String.class), readingModuleData);
	}

	public void setDataTransceiver(final DataTransceiver dataTransceiver) {
		Object nativeWrapper = getNativeWrapperInstance();

		// Native code hands in a core RequestResponse. Its fields are copied into a
		// RequestResponseData and passed to the caller's transceiver, and the reply is copied into
		// a new core object. NativeWrapper finds this send(Object) by reflection on the anonymous
		// class, which declares it.
		Object[] args = {new DataTransceiverWrapper() {
			@Override
            public Object send(Object requestObj) {
				RequestResponseData request = new RequestResponseData();
				request.copyFieldsFrom(requestObj);

				return dataTransceiver.send(request).toCoreResponse();
			}
		}};

		ReflectionHelper.invoke(nativeWrapper, ReflectionHelper.getMethod(nativeWrapper, "SetSender", Object.class), args);
	}

	public final Object getNativeWrapperInstance() {
		Object nativeWrapper = ReflectionHelper.invoke(null, ReflectionHelper.findMethod(NativeWrapper.class, "getNativeWrapper"));

		if (nativeWrapper == null) {
			// Thrown when the native singleton was never created or the library failed to load.
			throw new NullPointerException("API and Core versions are not compatible");
		}

		return nativeWrapper;
	}

	public void setEnableLogs(boolean enabled) {
		Object nativeWrapper = getNativeWrapperInstance();
		ReflectionHelper.invoke(nativeWrapper, ReflectionHelper.getMethod(nativeWrapper, "setEnableLogs", boolean.class), enabled);
	}

	@Keep
	public interface DataTransceiverWrapper {
		Object send(Object request);
	}

	@Keep
	public interface DataTransceiver {
		RequestResponseData send(RequestResponseData request);
	}
}
