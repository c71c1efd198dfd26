/*
 * Mutable holder for an IV string and a key string, each nullable, starting as null and set or
 * read through plain accessors with no checks.
 */
package hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models;

import org.jetbrains.annotations.Nullable;

public final class AESKey {
	@Nullable
	private String IV;
	@Nullable
	private String Key;

	@Nullable
	public final String getIV() {
		return IV;
	}

	@Nullable
	public final String getKey() {
		return Key;
	}

	public final void setIV(@Nullable String value) {
		IV = value;
	}

	public final void setKey(@Nullable String value) {
		Key = value;
	}
}
