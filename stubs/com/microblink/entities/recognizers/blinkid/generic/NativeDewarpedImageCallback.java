// Stand-in for Microblink's native side of the straightened-image callback: hands images on.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.image.Image;

class NativeDewarpedImageCallback {
    final DewarpedImageCallback mDewarpedImageCallback;

    NativeDewarpedImageCallback(DewarpedImageCallback callback) {
        mDewarpedImageCallback = callback;
    }

    void onImageAvailable(Image image) {
        mDewarpedImageCallback.onImageAvailable(image);
    }
}
