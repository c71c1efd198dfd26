/*
 * Mutable holder for a session id, a server public key string and a MessageEnvelope of user
 * actions. Each field is nullable, starts as null and is set or read through plain accessors;
 * nothing here validates the three values or ties them together.
 */
package hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models;

import crypto.MessageEnvelope;

import org.jetbrains.annotations.Nullable;

public final class Session {
	@Nullable
	private String serverPublicKey;
	@Nullable
	private String sessionId;
	@Nullable
	private MessageEnvelope userActions;

	@Nullable
	public final String getServerPublicKey() {
		return serverPublicKey;
	}

	@Nullable
	public final String getSessionId() {
		return sessionId;
	}

	@Nullable
	public final MessageEnvelope getUserActions() {
		return userActions;
	}

	public final void setServerPublicKey(@Nullable String value) {
		serverPublicKey = value;
	}

	public final void setSessionId(@Nullable String value) {
		sessionId = value;
	}

	public final void setUserActions(@Nullable MessageEnvelope messageEnvelope) {
		userActions = messageEnvelope;
	}
}
