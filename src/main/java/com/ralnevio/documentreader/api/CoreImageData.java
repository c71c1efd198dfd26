/*
 * Holds one captured image and its capture settings as plain fields. It converts to the core
 * library's ImageResult by copying each public non-final field into the field with the same name
 * on a new instance. If that class cannot be found or instantiated, the conversion logs the error
 * and returns null.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Mirror of com.ralnevio.core.ImageResult. Public non-final field names must match that class, or
 * toImageResult logs and skips them.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
class CoreImageData {
	//region Fields
	@Keep public byte[] imgBytes;
	@Keep public int type;
	@Keep public double exposureTime;
	@Keep public int exposure, light, iso;
	@Keep public int width, height, pageIndex;
	//endregion

	public CoreImageData() {
	}

	// Logs the error and returns null when the core class cannot be loaded.
	public static Class getImageResultClass() {
		Class clazz = null;
		try {
			clazz = Class.forName("com.ralnevio.core.ImageResult");
		} catch (ClassNotFoundException e) {
			DocumentReaderSession.getInstance().logger.logException(e);
		}
		return clazz;
	}

	public Object toImageResult() {
		Object imgResultObj = null;

		try {
			Class imgResultClass = getImageResultClass();
			if (imgResultClass != null) {
				imgResultObj = imgResultClass.newInstance();
			}
		} catch (InstantiationException e) {
			DocumentReaderSession.getInstance().logger.logException(e);
		} catch (IllegalAccessException e) {
			DocumentReaderSession.getInstance().logger.logException(e);
		}

		if (imgResultObj != null) {
			for (Field field : getClass().getFields()) {
				if (!Modifier.isFinal(field.getModifiers())) {
					try {
						// The core class is looked up again for each field. A field the core class
						// lacks is logged and skipped, so the result can be partly filled.
						getImageResultClass().getField(field.getName()).set(imgResultObj, field.get(this));
					} catch (IllegalAccessException e) {
						DocumentReaderSession.getInstance().logger.logException(e);
					} catch (NoSuchFieldException e) {
						DocumentReaderSession.getInstance().logger.logException(e);
					}
				}
			}
		}

		return imgResultObj;
	}
}
