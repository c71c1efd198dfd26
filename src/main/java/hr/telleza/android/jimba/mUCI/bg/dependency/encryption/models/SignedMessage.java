/*
 * Holds a data string and a signature string, both nullable and null until set, with plain
 * accessors; nothing here signs or verifies them.
 */
package hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models;

import org.jetbrains.annotations.Nullable;

public final class SignedMessage {
	@Nullable
	private String Data;
	@Nullable
	private String Signature;

	@Nullable
	public final String getData() {
		return Data;
	}

	@Nullable
	public final String getSignature() {
		return Signature;
	}

	public final void setData(@Nullable String value) {
		Data = value;
	}

	public final void setSignature(@Nullable String value) {
		Signature = value;
	}
}
