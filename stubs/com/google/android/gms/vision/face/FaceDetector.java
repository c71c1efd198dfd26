// Stand-in for Play services' face detector (play-services-vision and its detection models are
// not served): without a model it is never operational, so callers skip face detection.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    private boolean released;

    public boolean isOperational() {
        return false;
    }

    public SparseArray<Face> detect(Frame frame) {
        if (released) {
            throw new IllegalStateException("Detector released");
        }
        return new SparseArray<>();
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private final Context context;
        private float minFaceSize;
        private boolean prominentFaceOnly;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public Builder setProminentFaceOnly(boolean prominentOnly) {
            prominentFaceOnly = prominentOnly;
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
