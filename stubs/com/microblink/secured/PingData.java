// Stand-in for Microblink's usage-ping data: what one ping reports (library, user id, scans since
// the last ping, app). Product and licensee come from a licence, which there is none of here.
package com.microblink.secured;

import android.os.Build;

class PingData {
    private String libraryVersion;
    private String userId;
    private long scans;
    private String packageName;
    private String displayName;
    private String product;
    private String licensee;

    public String getProduct() { return product; }
    public String getProductVersion() { return libraryVersion; }
    public String getLicensee() { return licensee; }
    public String getUserId() { return userId; }
    public long getScans() { return scans; }
    public String getPackageName() { return packageName; }
    public String getDisplayName() { return displayName; }
    public String getDevice() { return Build.MANUFACTURER + " " + Build.MODEL; }

    static class PingRequestBuilder {
        private final PingData data = new PingData();

        PingRequestBuilder setLibraryVersion(String version) { data.libraryVersion = version; return this; }
        PingRequestBuilder setUserId(String userId) { data.userId = userId; return this; }
        PingRequestBuilder setScansCount(long scans) { data.scans = scans; return this; }
        PingRequestBuilder setPackageName(String packageName) { data.packageName = packageName; return this; }
        PingRequestBuilder setDisplayName(String displayName) { data.displayName = displayName; return this; }

        PingData build() {
            return data;
        }
    }
}
