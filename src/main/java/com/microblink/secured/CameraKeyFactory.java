/*
 * Creates Camera2 CameraCharacteristics and CaptureRequest keys from a name and a value type. On
 * supported devices the static initializer tries to load a key-maker class from a jar on the
 * system framework path and keeps its createKey method. If that fails, every request falls back to
 * EmbeddedKeyMaker. Both factory methods build the same argument array: the name, the resolved
 * type and a flag (0 for characteristics keys, 1 for capture request keys). They return null on
 * unsupported devices or when creation fails.
 */
package com.microblink.secured;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import com.microblink.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraKeyFactory {

    /**
     * Stays null when the class or method is missing, which sends both factory methods down the
     * embedded path.
     */
    private static Method createKeyMethod;
    /**
     * Delegates to this class's own loader first and searches the system jar only after that.
     */
    private static ClassLoader keyMakerLoader;

    static {
        if (DeviceSupport.isSupported()) {
            keyMakerLoader = new PathClassLoader("/system/framework/scamera_sdk_util.jar", CameraKeyFactory.class.getClassLoader());
            try {
                Class KeyMaker = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, keyMakerLoader);
                // Invoked later with a null receiver, so the method found here must be static.
                createKeyMethod = KeyMaker.getMethod("createKey", int.class, Object[].class);
                Log.d(CameraKeyFactory.class, "Key Maker createKey Impl. from preloaded jar.");
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.d(CameraKeyFactory.class, "No Key Maker createKey Impl. Fallback to embedded one.");
                createKeyMethod = null;
            }
        }
    }

    public static <T> CameraCharacteristics.Key<T> createCameraKey(String name, Class<T> type) {
        // Wraps the requested Class so that getType() yields the value placed in the argument
        // array.
        CameraKeyType keyType = new CameraKeyType.CameraKeyTypeBuilder(type);
        CameraCharacteristics.Key key = null;

        if (DeviceSupport.isSupported()) {
            if (createKeyMethod == null) {
                try {
                    // The embedded branch catches any Exception, while the reflective branch
                    // catches only the three reflection exceptions.
                    key = (CameraCharacteristics.Key) EmbeddedKeyMaker.createKey(new Object[]{name, keyType.getType(), 0});
                } catch (Exception e) {
                    Log.e(CameraKeyFactory.class, e, "Fail to create Camera Key.");
                }
            } else {
                try {
                    // The outer array maps onto the (int, Object[]) parameters, so the inner array
                    // reaches createKey as a single argument.
                    key = (CameraCharacteristics.Key) createKeyMethod.invoke(null, new Object[]{1, new Object[]{name, keyType.getType(), 0}});
                } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                    Log.e(CameraKeyFactory.class, e, "Fail to create Camera Key.");
                }
            }
        }

        // Null when the device is unsupported or creation failed, so callers must check before
        // use.
        return key;
    }

    public static <T> CaptureRequest.Key<T> createCaptureRequestKey(String name, Class<T> type) {
        CameraKeyType keyType = new CameraKeyType.CameraKeyTypeBuilder(type);
        CaptureRequest.Key key = null;

        if (DeviceSupport.isSupported()) {
            if (createKeyMethod == null)
                try {
                    // Same as createCameraKey except the flag is 1 and the result is cast to
                    // CaptureRequest.Key.
                    key = (CaptureRequest.Key) EmbeddedKeyMaker.createKey(new Object[]{name, keyType.getType(), 1});
                } catch (Exception e) {
                    Log.e(CameraKeyFactory.class, e, "Failed to create Camera Key");
                }
            else {
                try {
                    key = (CaptureRequest.Key) createKeyMethod.invoke(null, new Object[]{1, new Object[]{name, keyType.getType(), 1}});
                } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                    Log.e(CameraKeyFactory.class, e, "Fail to create Camera Key.");
                }
            }
        }
        return key;
    }
}
