/*
 * Mutable holder for a private-key string and a public-key string, each nullable and null until
 * set, with plain accessors and no validation.
 */
package hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models;

import org.jetbrains.annotations.Nullable;

public final class RSAKey {
	@Nullable
	private String privateKey;
	@Nullable
	private String publicKey;

	@Nullable
	public final String getPrivateKey() {
		return privateKey;
	}

	@Nullable
	public final String getPublicKey() {
		return publicKey;
	}

	public final void setPrivateKey(@Nullable String value) {
		privateKey = value;
	}

	public final void setPublicKey(@Nullable String value) {
		publicKey = value;
	}
}
