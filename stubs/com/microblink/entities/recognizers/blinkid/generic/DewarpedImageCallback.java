// Stand-in for Microblink's callback that receives the straightened document image.
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.image.Image;

public interface DewarpedImageCallback extends Parcelable {
    void onImageAvailable(Image image);
}
