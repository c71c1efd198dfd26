// Stand-in for Microblink's own maker of vendor camera keys: builds a camera characteristics key
// (kind 0) or capture request key (kind 1) with the framework's hidden (name, type) constructor.
package com.microblink.secured;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import java.lang.reflect.Constructor;

final class EmbeddedKeyMaker {
    private EmbeddedKeyMaker() {
    }

    static Object createKey(Object[] args) throws ReflectiveOperationException {
        String name = (String) args[0];
        Class<?> type = (Class<?>) args[1];
        int kind = (Integer) args[2];
        Class<?> keyClass = kind == 0 ? CameraCharacteristics.Key.class : CaptureRequest.Key.class;
        Constructor<?> constructor = keyClass.getDeclaredConstructor(String.class, Class.class);
        constructor.setAccessible(true);
        return constructor.newInstance(name, type);
    }
}
