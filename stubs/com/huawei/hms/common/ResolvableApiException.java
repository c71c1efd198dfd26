// Stand-in for Huawei HMS's ResolvableApiException (a failure the user can resolve on a screen).
package com.huawei.hms.common;

import android.app.PendingIntent;
import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;
    private final Intent resolutionIntent;

    public ResolvableApiException(Status status, PendingIntent resolution, Intent resolutionIntent) {
        super(status);
        this.resolution = resolution;
        this.resolutionIntent = resolutionIntent;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public Intent getResolutionIntent() {
        return resolutionIntent;
    }
}
