// Stand-in for the liveness SDK's outcome of a face-scan session.
package com.jalvolia.sdk;

public enum JalvoLiaSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY, USER_CANCELLED, NOT_INITIALIZED, CAMERA_PERMISSION_DENIED
}
