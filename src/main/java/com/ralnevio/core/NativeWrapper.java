/*
 * Loads the native AndroidSdk library once and exposes its functions through a process-wide
 * singleton; getNativeWrapper returns null until initNativeWrapper has succeeded. Each capitalised
 * public method forwards to a private native method. The image and processing calls catch
 * failures, print them and return null, while ReadRFID and the certificate calls let exceptions
 * reach the caller. The nested transceiver lets native code call back into Java: SetSender wraps
 * any object that declares send(Object), and each native send finds and invokes that method by
 * reflection.
 */
package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import debug.DebugLog;

@Keep
public class NativeWrapper {
    private static NativeWrapper instance = null;
    private final String DEBUG = "NativeWrapper";

    /**
     * Bridges native code to a callback object that has no compile-time interface. The target's
     * own class must declare send(Object), because getDeclaredMethod ignores inherited methods.
     */
    @Keep
    public class RequestResponseTransceiver {
        Object callback;
        public RequestResponseTransceiver(Object callback) {
            this.callback = callback;
        }

        public RequestResponse send(RequestResponse request) {
            // The method is looked up again on every call. If invocation fails, executeCallback
            // logs it and null is returned to the native caller.
            return (RequestResponse) executeCallback(callback, getExecutionCallbackMethod(callback, "send", Object.class), request);
        }
    }

    public static NativeWrapper getNativeWrapper() {
        return instance;
    }

    /**
     * Catching Throwable also covers UnsatisfiedLinkError from loadLibrary, so a library that is
     * missing or cannot be loaded yields false instead of crashing the app.
     */
    private boolean init() {
        try {
            System.loadLibrary("AndroidSdk");
            DebugLog.log(DEBUG, "Native wrapper created v.7.7.13549");
            return true;
        } catch (Throwable ex) {
            DebugLog.log(DEBUG, "NativeWrapper creating failed!");
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * When init fails, instance is set back to null, so a later call tries to load the library
     * again. After a success, repeated calls return the same object.
     */
    public static NativeWrapper initNativeWrapper() {
        if (instance == null) {
            instance = new NativeWrapper();

            if (!instance.init())
                instance = null;
        }

        return instance;
    }

    public void AddPKDCertificates(PKDCertificate[] certificates) {
        addPKDCertificates(certificates);
    }

    public void ClearPKDCertificates() {
        clearPKDCertificates();
    }

    public Bitmap[] GetDocumentImages(Context context) {
        try {
            return getDocumentImages(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public Bitmap GetImageResults(Context context) {
        try {
            return getImageResults(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public ImageResult[] GetRichDocumentImages(Context context) {
        try {
            return getRichDocumentImages(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Throwable is caught rather than just Exception, so errors raised from native code are logged
     * with the command number and turned into a null result.
     */
    public String Process(Context context, int command, byte[] imageFile, String scanningModuleData) {
        try {
            return process(context, command, imageFile, scanningModuleData);
        } catch (Throwable ex) {
            DebugLog.log(DEBUG, "Failed on command:" + command);
            ex.printStackTrace();
        }

        return null;
    }

    public String Process(Context context, int command, ImageResult[] imgContainer, String scanningModuleData, byte[] bytes) {
        try {
            return processImgContainer(context, command, imgContainer, scanningModuleData, bytes);
        } catch (Throwable ex) {
            DebugLog.log(DEBUG, "Failed on command:" + command);
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the image and processing wrappers, this one lets exceptions reach the caller.
     */
    public String ReadRFID(String readingModuleData) {
        return readRfid(readingModuleData);
    }

    public void SetSender(Object sender) {
        setSender(new RequestResponseTransceiver(sender));
    }

    public void setEnableLogs(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /**
     * Only the two reflection exceptions are caught; on either, the message is logged and null is
     * returned. A caller therefore cannot tell a failed call from a callback that returned null.
     */
    private Object executeCallback(Object obj, Method method, Object... methodParams) {
        try {
            return method.invoke(obj, methodParams);
        } catch (IllegalAccessException e) {
            DebugLog.log(DEBUG, "callback method has not been called: " + e.getMessage());
        } catch (InvocationTargetException e) {
            DebugLog.log(DEBUG, "callback method has not been called: " + e.getMessage());
        }
        return null;
    }

    /**
     * Both lookup failures are rethrown as NullPointerException, with a message naming the class
     * or the method, so they surface as unchecked exceptions.
     */
    private Method getExecutionCallbackMethod(Object obj, String methodName, Class<?>... methodParams) {
        try {
            return Class.forName(obj.getClass().getName()).getDeclaredMethod(methodName, methodParams);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Make sure that class '" + obj.getClass().getName() + "' is exist");
        } catch (NoSuchMethodException e) {
            throw new NullPointerException("Make sure that called method '" + methodName + "' is implemented");
        }
    }

    private native void setSender(RequestResponseTransceiver transceiver);

    private native void addPKDCertificates(PKDCertificate[] certificates);

    private native void clearPKDCertificates();

    private static native Bitmap[] getDocumentImages(Context context);

    private static native Bitmap getImageResults(Context context);

    private static native ImageResult[] getRichDocumentImages(Context context);

    private static native String process(Context context, int command, byte[] imageFile, String scanningModuleData);

    private static native String processImgContainer(Context context, int command, ImageResult[] imgContainer, String scanningModuleData, byte[] bytes);

    private native String readRfid(String readingModuleData);
}
