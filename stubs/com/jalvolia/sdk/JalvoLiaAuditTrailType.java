// Stand-in for the liveness SDK's audit-trail image sizes.
package com.jalvolia.sdk;

public enum JalvoLiaAuditTrailType {
    DISABLED, FULL_RESOLUTION, HEIGHT_640
}
