/*
 * Carries one request or response as raw bytes, a UTF-8 JSON payload and a command code. It
 * converts to and from the core library's RequestResponse by copying public fields with the same
 * names through reflection: copyFieldsFrom fills this object from a core request, and
 * toCoreResponse builds a new core response from it.
 */
package com.ralnevio.common.http;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import device.AppState;

/**
 * Plain data carrier mirrored onto com.ralnevio.core.RequestResponse by matching public field names
 * through reflection.
 */
public class RequestResponseData implements Serializable {
	/**
	 * Both arrays start empty rather than null, so getJsonString works before any payload has been
	 * set.
	 */
	@Keep public byte[] buffer = new byte[0];
	@Keep public byte[] json = new byte[0];
	@Keep public int command = 1;

	public RequestResponseData() {
	}

	public String getJsonString() {
		return new String(json, StandardCharsets.UTF_8);
	}

	public Class forName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing core class is turned into an unchecked NullPointerException, which then
			// reaches the caller of toCoreResponse.
			throw new NullPointerException("Core API is absent. You should include Core API to your project.");
		}
	}

	public Object toCoreResponse() {
		Class coreResponseClass = forName("com.ralnevio.core.RequestResponse");
		Object coreResponseObj = null;
		try {
			coreResponseObj = coreResponseClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			AppState.logException(e);
		}
		// If the core class cannot be instantiated, the error is logged and the method returns
		// null.
		if (coreResponseObj != null) {
			for (Field field : this.getClass().getFields()) {
				// getFields already returns only public fields, and final ones are skipped because
				// they cannot be set. A field that the core class lacks is logged and skipped, so
				// the result can be only partly filled.
				if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isPrivate(field.getModifiers())) {
					try {
						coreResponseClass.getField(field.getName()).set(coreResponseObj, field.get(this));
					} catch (IllegalAccessException | NoSuchFieldException e) {
						AppState.logException(e);
					}
				}
			}
		}
		return coreResponseObj;
	}

	public void copyFieldsFrom(Object src) {
		for (Field field : src.getClass().getFields()) {
			// Static fields are skipped here, so only per-instance values are copied. A source
			// field with no field of the same name on this class is logged and skipped.
			if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
				try {
					getClass().getField(field.getName()).set(this, field.get(src));
				} catch (IllegalAccessException | NoSuchFieldException e) {
					AppState.logException(e);
				}
			}
		}
	}
}
