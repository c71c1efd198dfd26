// Stand-in for AndroidX CameraX (not served): takes a picture. There is no camera here: the picture is the
// JPEG file named by the system property "camera.image" (set by the run), saved where the options say.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver resolver;
        final Uri collection;
        final ContentValues values;

        OutputFileOptions(ContentResolver resolver, Uri collection, ContentValues values) {
            this.resolver = resolver;
            this.collection = collection;
            this.values = values;
        }

        public static final class Builder {
            private final OutputFileOptions options;

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                options = new OutputFileOptions(resolver, collection, values);
            }

            public OutputFileOptions build() {
                return options;
            }
        }
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            String source = System.getProperty("camera.image");
            if (camera == null || source == null) {
                callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "No camera picture available", null));
                return;
            }
            try {
                Uri uri = options.resolver.insert(options.collection, options.values);
                if (uri == null) {
                    throw new IOException("Cannot create " + options.collection);
                }
                try (OutputStream out = options.resolver.openOutputStream(uri)) {
                    if (out == null) {
                        throw new IOException("Cannot write " + uri);
                    }
                    out.write(Files.readAllBytes(Paths.get(source)));
                }
                callback.onImageSaved(new OutputFileResults(uri));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e));
            }
        });
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
