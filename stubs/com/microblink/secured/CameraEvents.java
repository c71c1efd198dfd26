// Stand-in for Microblink's camera events.
package com.microblink.secured;

final class CameraEvents {
    private CameraEvents() {
    }

    interface CameraEventListener {
    }
}
