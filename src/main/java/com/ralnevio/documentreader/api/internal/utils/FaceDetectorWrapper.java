/*
 * Finds faces in a raw camera frame with a Play Services vision face detector and returns their
 * bounds mapped back to the frame's own orientation. If no face is found, it retries at successive
 * quarter turns. The detector is built on a background thread only when Play Services is
 * available, so detectFaces returns null until it exists. The released flag is set by
 * releaseDetector or by a detection failing with IllegalStateException, and it makes every later
 * detectFaces call return null. close releases at most once and then drops the detector.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralnevio.documentreader.api.AppServices;

import docreader.request.FaceMetadata;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FaceDetectorWrapper {
    /**
     * Null until createDetector finishes on the executor thread, and null again after close.
     */
    public FaceDetector detector;
    public boolean released = false;

    public FaceDetectorWrapper(Context context) {
        if (isPlayServicesAvailable(context)) {
            // Building the detector runs off the calling thread. Without Play Services the
            // detector stays null for the object's whole life.
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> createDetector(context));
        }
    }

    public final boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


    /**
     * rotation is a vision Frame rotation code from 0 to 3, and level counts the attempts already
     * made. Called with level 0, at most four rotations are tried before null is returned. A
     * result slot stays null if the face lookup for it gave null.
     */
    public FaceMetadata[] detectFaces(ByteBuffer byteBuffer, int width, int height, int byteFormat, int rotation, int level) {
        if (detector == null || !detector.isOperational() || released) {
            AppServices.getInstance().logger.debug("Frame detector skipped");
            return null;
        }

        long startTime = System.currentTimeMillis();
        AppServices.getInstance().logger.debug("onFrame: Face detector is starting in level: " + level);
        Frame frame = new Frame.Builder()
                .setImageData(byteBuffer, width, height, byteFormat)
                .setRotation(rotation)
                .build();

        SparseArray<Face> faces = new SparseArray<>();

        try {
            faces = detector.detect(frame);
        } catch (IllegalStateException e) {
            AppServices.getInstance().logger.debug("Detector released. Frame skipped");
            released = true;
            return null;
        }

        long detectTime = System.currentTimeMillis() - startTime;
        AppServices.getInstance().logger.debug("onFrame: Face detector is finished, found faces count: " + faces.size() + " in: " + detectTime + " ms, level: "+ level+ " angle: " + rotation);
        if (faces.size() <= 0) {
            if (level == 3) {
                return null;
            }
            // The next quarter turn wraps 3 back to 0, while the buffer and dimensions are passed
            // unchanged. For example, rotation 3 at level 1 retries with rotation 0 at level 2.
            int newRotation = (rotation + 1) == 4 ? 0 : (rotation + 1);
            return detectFaces(byteBuffer, width, height, byteFormat, newRotation, level + 1);
        }
        FaceMetadata[] result = new FaceMetadata[faces.size()];
        for (int index = 0; index < faces.size(); index++) {
            Face face = faces.get(faces.keyAt(index), null);
            int x = 0;
            int y = 0;
            if (face == null) {
                continue;
            }
            // Map the face position back to the coordinates of the unrotated frame
            switch (rotation) {
                case 0: {
                    x = (int) face.getPosition().x;
                    y = (int) face.getPosition().y;
                    break;
                }
                // Example: with rotation 1 and height 480, a face at x 50, y 20 with width 100
                // maps to x 20 and y 480 - 50 - 100 = 330.
                case 1: {
                    x = (int) face.getPosition().y;
                    y = height - (int) face.getPosition().x - (int) face.getWidth();
                    break;
                }
                case 2: {
                    x = width - (int) face.getPosition().x - (int) face.getWidth();
                    y = height - (int) face.getPosition().y - (int) face.getHeight();
                    break;
                }
                case 3: {
                    x = width - (int) face.getPosition().y - (int) face.getHeight();
                    y = (int) face.getPosition().x;
                    break;
                }
            }

            FaceMetadata transformedFace = new FaceMetadata();
            transformedFace.id = index;
            // Each failed attempt added a quarter turn, so the roll angle gains 90 degrees per
            // level; eulerZ 5 found at level 2 gives 185.
            transformedFace.rollAngle = (int) face.getEulerZ() + 90 * level;
            transformedFace.bounds.height = (int) face.getHeight();
            transformedFace.bounds.width = (int) face.getWidth();
            transformedFace.bounds.x = x;
            transformedFace.bounds.y = y;
            result[index] = transformedFace;
            AppServices.getInstance().logger.debug("onFrame: face coordinates X: " + x + " Y: " + y + " rollAngle: " + transformedFace.rollAngle);
        }
        return result;
    }

    public final void createDetector(Context context) {
        AppServices.getInstance().logger.debug("Creation face detector");
        // Faces narrower than 40 percent of the image width are ignored, and only the most
        // prominent face is reported.
        detector = new FaceDetector.Builder(context)
                .setMinFaceSize(0.4f)
                .setProminentFaceOnly(true)
                .build();
        AppServices.getInstance().logger.debug("Face detector created");
    }

    public void close() {
        // Skips a second release when one already happened, then nulls the detector.
        if (!released) {
            releaseDetector();
        }
        detector = null;
    }

    public void releaseDetector() {
        // The flag is set even while the detector is still null, so a detector finished later is
        // never used by detectFaces.
        released = true;
        if (detector != null) {
            detector.release();
        }
    }
}
