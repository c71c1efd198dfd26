// Stand-in for the liveness SDK's face-scan session result: its status, the face scan and the
// audit-trail images (Base64), empty when the session did not complete.
package com.jalvolia.sdk;

public class JalvoLiaSessionResult {
    private final JalvoLiaSessionStatus status;
    private final String faceScanBase64;
    private final String[] auditTrail;
    private final String[] lowQualityAuditTrail;

    public JalvoLiaSessionResult(JalvoLiaSessionStatus status, String faceScanBase64, String[] auditTrail, String[] lowQualityAuditTrail) {
        this.status = status;
        this.faceScanBase64 = faceScanBase64;
        this.auditTrail = auditTrail;
        this.lowQualityAuditTrail = lowQualityAuditTrail;
    }

    public JalvoLiaSessionStatus getStatus() { return status; }
    public String getFaceScanBase64() { return faceScanBase64; }
    public String[] getAuditTrailCompressedBase64() { return auditTrail; }
    public String[] getLowQualityAuditTrailCompressedBase64() { return lowQualityAuditTrail; }
}
