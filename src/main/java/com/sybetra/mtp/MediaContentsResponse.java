/*
 * Response carrying an array of media contents; validate() throws ValidationException when the
 * array is null, while an empty array passes.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class MediaContentsResponse extends BaseResponse {

    @SerializedName("mediaContents")
    private MeaMediaContent[] mediaContents;

    public void validate() throws ValidationException {
        if(mediaContents == null) {
            throw new ValidationException("Media contents are null.");
        }
    }

    public MeaMediaContent[] getMediaContents() {
        return mediaContents;
    }
}
