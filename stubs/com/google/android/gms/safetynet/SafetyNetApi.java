// Stand-in for Play Services' SafetyNet API types (not served on Maven Central).
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    /** An attestation result: the signed JWS statement. */
    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
