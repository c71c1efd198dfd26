// Stand-in for the liveness SDK's state: only a licence its server accepts makes it INITIALIZED.
package com.jalvolia.sdk;

public enum JalvoLiaSDKStatus {
    NEVER_INITIALIZED, INITIALIZED, LICENCE_REFUSED
}
