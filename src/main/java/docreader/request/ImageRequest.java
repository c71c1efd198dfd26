/*
 * Builds the JSON string for an image-processing request from a RequestSource, from image strings
 * or ImageInputData entries, and from three static fields that callers set beforehand. The two
 * shorter methods both funnel into buildWithImageData. While building, it temporarily rewrites
 * flags on the shared ProcessRequest (face API, scan check, log level, flash) so the serialized
 * processParam reflects derived settings. It then puts back the face API, scan check, log level
 * and flashAllowed values before returning.
 */
package docreader.request;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.o1_2;
import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.params.ImageInputData;

import valvono.processing.ProcessingSettings;
import valvono.processing.ScanCheckSettings;
import valvono.processing.SecureString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selvovel.LogLevel;

public abstract class ImageRequest {

    /**
     * Static and shared by every call. When non-null, each portrait is sent base64-encoded as
     * livePortrait or extPortrait, and it also forces useFaceApi to true in the serialized params.
     */
    public static Bitmap portraitBitmap;
    public static Bitmap extPortraitBitmap;
    /**
     * When non-null, it is appended as one more List entry carrying base64 bytes and result_type
     * 109, after any image entries.
     */
    public static byte[] imageBytes;

    public static String buildWithImage(RequestSource requestSource, ProcessingSettings processingSettings, String image) {
        // A null image becomes a null array, so no image entries are produced from it.
        return buildWithImages(requestSource, processingSettings, null, image != null ? new String[]{image} : null);
    }

    public static String buildWithImages(RequestSource requestSource, ProcessingSettings processingSettings, SecureString secureString, String[] images) {
        return buildWithImageData(requestSource, processingSettings, secureString, images, null);
    }

    /**
     * Image strings take precedence: imagesData is read only when images is null or empty.
     */
    public static String buildWithImageData(RequestSource requestSource, ProcessingSettings processingSettings, SecureString secureString, String[] images, ImageInputData[] imagesData) {
        JSONObject request = new JSONObject();

        // Saved because the config block below overwrites flashAllowed; it is put back just before
        // returning.
        Boolean savedFlashAllowed = requestSource.getRequest().flashAllowed;
        // A null config means no imageInputParam or cameraType is sent and the request's flash
        // flags are left as they were.
        if (requestSource.getConfig() != null) {
            JsonUtils.putJsonOrString(request, "imageInputParam", requestSource.getConfigJson());
            JsonUtils.putJsonOrString(request, "cameraType", requestSource.getConfig().cameraType);
            requestSource.getRequest().enableFlash = requestSource.getConfig().enableFlash;
            requestSource.getRequest().flashAllowed = requestSource.getConfig().flashAllowed;
        }

        JSONArray jsonArray = new JSONArray();
        // For example, two strings give two List entries, each shaped as
        // {"ImageData":{"image":...}}.
        if (images != null && images.length > 0) {
            for (String image : images) {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                JsonUtils.putJsonOrString(data, "image", image);
                JsonUtils.putValue(jsonObject, "ImageData", data);
                jsonArray.put(jsonObject);
            }
        } else if (imagesData != null && imagesData.length > 0) {
            for (ImageInputData imageInputData : imagesData) {
                try {
                    if (imageInputData != null) {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject imageData = new JSONObject();
                        // A bitmap wins over raw bytes and supplies its own dimensions, while
                        // bytes rely on the declared height and width. If neither is set, the
                        // entry still carries page_idx, light and type with no image.
                        if (imageInputData.getBitmap() != null) {
                            JsonUtils.putJsonOrString(imageData, "image", ImageUtils.compressBitmapToBase64(imageInputData.getBitmap(), secureString));
                            imageData.put("height", imageInputData.getBitmap().getHeight());
                            imageData.put("width", imageInputData.getBitmap().getWidth());
                        } else if (imageInputData.getImgBytes() != null) {
                            JsonUtils.putJsonOrString(imageData, "image", Base64.encodeToString(imageInputData.getImgBytes(), Base64.NO_WRAP));
                            imageData.put("height", imageInputData.getHeight());
                            imageData.put("width", imageInputData.getWidth());
                        }
                        imageData.put("page_idx", imageInputData.getPageIndex());
                        imageData.put("light", imageInputData.getLight());
                        imageData.put("type", imageInputData.getType());
                        JsonUtils.putValue(jsonObject, "ImageData", imageData);
                        jsonArray.put(jsonObject);
                    }
                } catch (Exception e) {
                    o1_2.a0().b.a(e);
                }
            }
        }

        if (imageBytes != null) {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putValue(jsonObject, "ByteArray", Base64.encodeToString(imageBytes, Base64.NO_WRAP));
            JsonUtils.putValue(jsonObject, "result_type", 109);
            jsonArray.put(jsonObject);
        }
        // With no images, no image data and no imageBytes, the List key is omitted entirely.
        if (jsonArray.length() > 0) {
            JsonUtils.putValue(request, "List", jsonArray);
        }
        if (processingSettings.isCheckColorness()) {
            JsonUtils.putJsonOrString(request, "dbAutoUpdate", String.valueOf(true));
        }

        FaceApiParams faceApiParams = requestSource.getRequest().faceApiParams;
        Boolean useFaceApi = requestSource.getRequest().useFaceApi;

        // An explicit false clears faceApiParams, while null together with params present turns it
        // on. For example, useFaceApi null, no params and a portraitBitmap set gives useFaceApi
        // true in the JSON.
        if (useFaceApi != null) {
            if (!useFaceApi) {
                requestSource.getRequest().faceApiParams = null;
            }
        } else if (faceApiParams != null) {
            requestSource.getRequest().useFaceApi = true;
        }
        if (useFaceApi == null || !useFaceApi) {
            if (portraitBitmap != null || extPortraitBitmap != null) {
                requestSource.getRequest().useFaceApi = true;
            }
        }

        ScanCheckSettings scanCheckSettings = requestSource.getRequest().scanCheckSettings;
        Boolean scanCheckEnabled = requestSource.getRequest().scanCheckEnabled;
        // An explicit false drops the settings; otherwise, settings that are present turn scan
        // checking on.
        if (scanCheckEnabled != null && !scanCheckEnabled) {
            requestSource.getRequest().scanCheckSettings = null;
        } else if (scanCheckSettings != null) {
            requestSource.getRequest().scanCheckEnabled = true;
        }

        LogLevel logLevel = requestSource.getRequest().logLevel;
        Boolean isLogEnabled = requestSource.getRequest().isLogEnabled();
        // logLevel is serialized only when logging is enabled; a null or false flag removes it.
        if (isLogEnabled == null || !isLogEnabled) {
            requestSource.getRequest().logLevel = null;
        }

        // The overrides must be in place at this point, because this is the only moment the
        // request is serialized.
        JsonUtils.putJsonOrString(request, "processParam", requestSource.getRequestJson());

        // Puts back the values captured before the overrides, so the caller's request keeps its
        // own face API, scan check and log settings.
        requestSource.getRequest().faceApiParams = faceApiParams;
        requestSource.getRequest().useFaceApi = useFaceApi;
        requestSource.getRequest().scanCheckEnabled = scanCheckEnabled;
        requestSource.getRequest().scanCheckSettings = scanCheckSettings;
        requestSource.getRequest().logLevel = logLevel;

        if (requestSource.getRequest().faceMetadata != null && requestSource.getRequest().faceMetadata.length > 0) {
            JSONArray faceMetadataArray = new JSONArray();
            for (FaceMetadata faceMetadata : requestSource.getRequest().faceMetadata) {
                faceMetadataArray.put(faceMetadata.toJson());
            }
            try {
                // A failure here leaves out faceMetadata but the rest of the request is still
                // returned.
                request.put("faceMetadata", faceMetadataArray);
            } catch (JSONException e) {
                o1_2.a0().b.e(e);
            }
        }

        JsonUtils.putValue(request, "tag", o1_2.a0().B);
        JsonUtils.putValue(request, "tenant", o1_2.a0().C);
        JsonUtils.putValue(request, "env", o1_2.a0().D);

        String liveImageJson = portraitBitmap == null ? null : ImageUtils.encodeBitmapBase64(portraitBitmap);
        String extLiveImageJson = extPortraitBitmap == null ? null : ImageUtils.encodeBitmapBase64(extPortraitBitmap);

        JsonUtils.putValue(request, "livePortrait", liveImageJson);
        JsonUtils.putValue(request, "extPortrait", extLiveImageJson);
        // Undoes the config's flashAllowed override from the start of the method.
        requestSource.getRequest().flashAllowed = savedFlashAllowed;

        return request.toString();
    }
}
