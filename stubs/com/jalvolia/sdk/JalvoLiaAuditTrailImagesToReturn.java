// Stand-in for the liveness SDK's number of audit-trail images a session returns.
package com.jalvolia.sdk;

public enum JalvoLiaAuditTrailImagesToReturn {
    ONE, UP_TO_SIX;

    public int max() {
        return this == ONE ? 1 : 6;
    }
}
