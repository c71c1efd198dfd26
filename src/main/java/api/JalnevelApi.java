package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.Certificate2;
import app.country.Document2;
import app.country.DocumentGroup;
import app.country.ConsentFlag;
import app.country.Contact;
import app.country.CountryChoice;
import app.country.ProductRecord;
import app.country.SigningOptions;
import app.country.UserProfile;
import app.network.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the identification server: each call posts a JSON body to its path under BASE_URL
 * (the app's HTTP client, so -Dbank.server.url sends it to another server) and answers on the
 * main thread with an ApiResponse: the HTTP status as ApiStatus and, as headers, the JSON body's
 * fields (objects as HashMap, arrays as ArrayList) or, for a file, its bytes under "file" and its
 * type under "mimeType". A failed connection answers CODE1101 (the connection check fails). The
 * session's process and request ids (UserProfile) go with every call as the AH / PH headers, its
 * token as Authorization.
 */
public class JalnevelApi {

    public static final String BASE_URL = "https://identification.bank.example/api/";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static JalnevelApi instance;

    /** The answer of a call. */
    public interface ResponseCallback {
        void onResponse(ApiResponse response);
    }

    private final Context context;
    private final OkHttpClient client = HttpClientFactory.INSTANCE.getClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Call> calls = new ArrayList<>();

    public JalnevelApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JalnevelApi getInstance(Context context) {
        if (instance == null) {
            instance = new JalnevelApi(context);
        }
        return instance;
    }

    // region signing (DocumentSigningFragment)
    /** Marks a document ready to sign, with the face scan and its audit trail (204 on success). */
    public void documentReady(String documentId, String faceScan, ArrayList auditTrail, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "documentId", documentId);
        put(body, "faceScan", faceScan);
        put(body, "auditTrail", auditTrail == null ? JSONObject.NULL : toJsonValue(auditTrail));
        post("document/ready", body, callback);
    }

    /** Hands on the answer with its "document" as the given model (a document or a group of them). */
    static ResponseCallback withDocument(Class<?> type, ResponseCallback callback) {
        return response -> {
            if (response.getHeaders() != null && response.getHeaders().get("document") instanceof Map) {
                response.getHeaders().put("document", toModel(type, (Map) response.getHeaders().get("document")));
            }
            callback.onResponse(response);
        };
    }
    // endregion

    /** Cancels every call still running; their callbacks do not run. */
    public void cancelAllRequests() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    /** Changes the security context: NAH / NPH are the new process and request ids (204 on success). */
    public void changePin(HashMap<String, String> params, ResponseCallback callback) {
        post("user/changePin", new JSONObject(params), callback);
    }

    /** Checks whether a user with the given identifier (type: IdentifierType) is registered. */
    public void checkUser(UserProfile.IdentifierType type, HashMap<String, String> params, ResponseCallback callback) {
        JSONObject body = new JSONObject(params);
        put(body, "identifierType", type.code);
        post("user/check", body, callback);
    }

    /** Generates the document of a data request from its personal data; answers the file. */
    public void generateDocument(Document2 request, ResponseCallback callback) {
        post("document/generate", toJson(request), callback);
    }

    /** Checks the connection to the server before a video identification (204 when it is fit). */
    public void speedTest(ResponseCallback callback) {
        post("identification/speedTest", new JSONObject(), callback);
    }

    /** Opens a video identification session; answers its "sessionToken". */
    public void startUserIdentification(ResponseCallback callback) {
        post("identification/start", new JSONObject(), callback);
    }

    /** Loads the signed-up user: "user" (UserProfile) and the SDK settings "env". */
    public void getUser(ResponseCallback callback) {
        post("user/get", new JSONObject(), callback);
    }

    /** Asks for a session token of the given user (type: IdentifierType); answers "sessionToken". */
    public void requestSessionToken(UserProfile.IdentifierType type, HashMap params, ResponseCallback callback) {
        JSONObject body = new JSONObject(params);
        put(body, "identifierType", type.code);
        post("session/token", body, callback);
    }

    /** Activates this device of a registered user (identified by its stored id). */
    public void identifyRa(String userId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "userID", userId);
        post("device/identify", body, callback);
    }

    /**
     * Registers this device after a face scan: the user (type and params), the OTP, the scan's
     * headers, the face scan (Base64) and the audit-trail images.
     */
    public void addDevice(UserProfile.IdentifierType type, HashMap params, String otp, HashMap headers,
                          String faceScan, ArrayList auditTrails, ResponseCallback callback) {
        JSONObject body = new JSONObject(params);
        put(body, "identifierType", type.code);
        put(body, "otp", otp);
        put(body, "headers", new JSONObject(headers));
        put(body, "faceScan", faceScan);
        put(body, "auditTrail", new JSONArray(auditTrails));
        post("device/add", body, callback);
    }

    /** Whether the user's first certificate must be issued ("initialCertificateIssue"). */
    public void requestInitialCert(ResponseCallback callback) {
        post("certificate/initial", new JSONObject(), callback);
    }

    /** The user's certificates: "certificates" (Certificate2). */
    public void getCertificates(ResponseCallback callback) {
        post("certificate/list", new JSONObject(), callback);
    }

    /** The products a certificate may be issued for: "rauths" (ProductRecord). */
    public void getRauths(ResponseCallback callback) {
        post("certificate/rauths", new JSONObject(), callback);
    }

    /** Issues a certificate as requested (type, coverage, format, product, check info). */
    public void issueCertificate(Certificate2 request, ResponseCallback callback) {
        post("certificate/issue", toJson(request), callback);
    }

    /** Adds an e-mail to the profile; a code is sent to it. */
    public void addEmail(String email, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        post("contact/email/add", body, callback);
    }

    /** Adds a phone to the profile; a code is sent to it. */
    public void addPhone(String phone, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        post("contact/phone/add", body, callback);
    }

    /** Confirms an e-mail with the code sent to it. */
    public void activateEmail(String email, String code, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        put(body, "code", code);
        post("contact/email/activate", body, callback);
    }

    /** Confirms a phone with the code sent to it. */
    public void activatePhone(String phone, String code, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        put(body, "code", code);
        post("contact/phone/activate", body, callback);
    }

    /** Sends the e-mail code again. */
    public void resendEmailCode(String email, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        post("contact/email/resend", body, callback);
    }

    /** Sends the phone code again. */
    public void resendPhoneCode(String phone, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        post("contact/phone/resend", body, callback);
    }

    /** Registers a phone and an e-mail of a new user together. */
    public void addContact(ConsentFlag phone, Contact contact, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone.getText());
        put(body, "email", contact.getEmail());
        post("contact/add", body, callback);
    }

    /** Whether the user may sign (its certificates and documents are ready). */
    public void checkReadyToSign(ResponseCallback callback) {
        JSONObject body = new JSONObject();
        post("user/readyToSign", body, callback);
    }

    /** Starts a one-time identification with its access token. */
    public void startOneIdentification(String authToken, int identificationId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "authToken", authToken);
        put(body, "identificationId", identificationId);
        post("oneTime/start", body, callback);
    }

    /** Cancels a one-time identification. */
    public void cancelOneIdentification(String authToken, int identificationId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "authToken", authToken);
        put(body, "identificationId", identificationId);
        post("oneTime/cancel", body, callback);
    }

    /** Downloads a stored image of the user (by its index); answers the file. */
    public void downloadFile(int index, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "index", index);
        post("file/download", body, callback);
    }

    /** A document to sign (by its id): "document". */
    public void getDocument(String documentId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "documentId", documentId);
        post("document/get", body, withDocument(Document2.class, callback));
    }

    /** A group of documents to sign (by its id): "document". */
    public void getDocumentGroup(String groupId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "groupId", groupId);
        post("document/group", body, withDocument(DocumentGroup.class, callback));
    }

    /** Downloads a document (by id) in the given version, signed or not; answers the file. */
    public void downloadDocument(String documentId, int version, boolean signed, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "documentId", documentId);
        put(body, "version", version);
        put(body, "signed", signed);
        post("document/download", body, callback);
    }

    /** Uploads a file under the given name. */
    public void saveFile(String name, java.io.File file, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "name", name);
        put(body, "file", readBase64(file));
        post("file/save", body, callback);
    }

    /** Signs a document with a certificate (OTP and face-scan audit trail when the certificate needs them). */
    public void signDocument(Document2 document, int certificateId, String otp, ArrayList auditTrail, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "document", toJson(document));
        put(body, "certificateId", certificateId);
        put(body, "otp", otp);
        put(body, "auditTrail", auditTrail == null ? JSONObject.NULL : toJsonValue(auditTrail));
        post("document/sign", body, callback);
    }

    /** Signs the chosen documents of a group with a certificate. */
    public void signDocumentGroup(DocumentGroup group, ArrayList<Document2> documents, int certificateId, String otp, String faceScan, ArrayList auditTrail, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "group", toJson(group));
        put(body, "documents", toJsonValue(documents));
        put(body, "certificateId", certificateId);
        put(body, "otp", otp);
        put(body, "faceScan", faceScan);
        put(body, "auditTrail", auditTrail == null ? JSONObject.NULL : toJsonValue(auditTrail));
        post("document/group/sign", body, callback);
    }

    /** A session token for a face scan: "sessionToken". */
    public void getSessionToken(ResponseCallback callback) {
        JSONObject body = new JSONObject();
        post("session/faceScan", body, callback);
    }

    // region transport
    protected void post(String path, JSONObject body, ResponseCallback callback) {
        Request.Builder request = new Request.Builder()
                .url(BASE_URL + path)
                .post(RequestBody.create(body.toString(), JSON))
                .header("X-Device-Id", AppPreferences.getInstance(context).getDeviceId());
        UserProfile profile = UserProfile.getInstance();
        if (profile.getSessionToken() != null && !profile.getSessionToken().isEmpty()) {
            request.header("Authorization", "Bearer " + profile.getSessionToken());
        }
        if (profile.getProcessId() != null && !profile.getProcessId().isEmpty()) {
            request.header("AH", profile.getProcessId());
            request.header("PH", profile.getRequestId());
        }
        Call call = client.newCall(request.build());
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(c, new ApiResponse(ApiStatus.CODE1101), callback);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                ApiResponse result;
                try {
                    result = read(response);
                } catch (IOException e) {
                    result = new ApiResponse(ApiStatus.CODE1101);
                } catch (RuntimeException e) {
                    result = new ApiResponse(ApiStatus.CODE1100);
                }
                finish(c, result, callback);
            }
        });
    }

    private void finish(Call call, ApiResponse response, ResponseCallback callback) {
        synchronized (calls) {
            calls.remove(call);
        }
        if (!call.isCanceled() && callback != null) {
            mainHandler.post(() -> callback.onResponse(response));
        }
    }

    /** The status from the HTTP code; the body as headers (JSON fields, or the file and its type). */
    static ApiResponse read(Response response) throws IOException {
        ApiResponse result = new ApiResponse(ApiStatus.fromCode(response.code()));
        HashMap headers = new HashMap();
        MediaType type = response.body() == null ? null : response.body().contentType();
        byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
        if (type != null && "json".equals(type.subtype())) {
            try {
                headers.putAll((HashMap) fromJson(new JSONObject(new String(bytes, "UTF-8"))));
                toModels(headers);
            } catch (JSONException e) {
                result.setStatus(ApiStatus.CODE1100);
            }
        } else if (bytes.length > 0) {
            headers.put("file", bytes);
            headers.put("mimeType", type == null ? null : type.type() + "/" + type.subtype());
        }
        result.setHeaders(headers);
        return result;
    }

    /** The model lists' element types, by the field / key that holds them. */
    static final HashMap<String, Class<?>> ELEMENTS = new HashMap<>();

    static {
        ELEMENTS.put("contacts", Contact.class);
        ELEMENTS.put("documentEntries", ConsentFlag.class);
        ELEMENTS.put("certificates", Certificate2.class);
        ELEMENTS.put("rauths", ProductRecord.class);
        ELEMENTS.put("documents", Document2.class);
    }

    /** "user" becomes a UserProfile, "certificates" / "rauths" lists of their models. */
    static void toModels(HashMap headers) {
        if (headers.get("user") instanceof Map) {
            headers.put("user", toModel(UserProfile.class, (Map) headers.get("user")));
        }
        for (String key : new String[]{"certificates", "rauths"}) {
            if (headers.get(key) instanceof ArrayList) {
                headers.put(key, toModel(ArrayList.class, key, headers.get(key)));
            }
        }
    }

    /** A model from a JSON object: each public field takes the value under its name. */
    static <T> T toModel(Class<T> type, Map<?, ?> json) {
        try {
            T model = type.getConstructor().newInstance();
            for (java.lang.reflect.Field field : type.getFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && json.containsKey(field.getName())) {
                    field.set(model, toModel(field.getType(), field.getName(), json.get(field.getName())));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    static Object toModel(Class<?> type, String name, Object value) {
        if (value == null) {
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : toNumber(type, 0)) : null;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, value.toString());
        }
        if (type == java.util.Date.class) {
            return new java.util.Date(((Number) value).longValue());
        }
        if (type == byte[].class) {
            return android.util.Base64.decode(value.toString(), android.util.Base64.DEFAULT);
        }
        if (type == String.class) {
            return value.toString();
        }
        if (value instanceof Number && type != Object.class) {
            return toNumber(type, (Number) value);
        }
        if (value instanceof ArrayList && ELEMENTS.containsKey(name)) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (ArrayList) value) {
                list.add(item instanceof Map ? toModel(ELEMENTS.get(name), (Map) item) : item);
            }
            return list;
        }
        if (value instanceof Map && type != Object.class && type != Map.class && type != HashMap.class) {
            return toModel(type, (Map) value);
        }
        return value;
    }

    private static Object toNumber(Class<?> type, Number value) {
        if (type == int.class || type == Integer.class) return value.intValue();
        if (type == long.class || type == Long.class) return value.longValue();
        if (type == float.class || type == Float.class) return value.floatValue();
        if (type == double.class || type == Double.class) return value.doubleValue();
        return value;
    }

    static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** A model's public fields as JSON (nested models, lists and enums by name). */
    static JSONObject toJson(Object model) {
        JSONObject json = new JSONObject();
        for (java.lang.reflect.Field field : model.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                put(json, field.getName(), toJsonValue(field.get(model)));
            } catch (IllegalAccessException ignored) {
                // public fields only
            }
        }
        return json;
    }

    static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        if (value instanceof byte[]) {
            return android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP);
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            return new JSONObject((Map) value);
        }
        return toJson(value);
    }

    private static String readBase64(java.io.File file) {
        try {
            return android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException(file.getPath(), e);
        }
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
    // endregion
    // region identification flow screens (face scan, contact list)
    /** Sends a face scan (success: the face scan, its audit-trail images and the recorded video; failure: the attempt only). */
    public void identifyZoom(boolean success, String faceScan, ArrayList<byte[]> auditTrail, String videoPath, int attempt, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "success", success);
        put(body, "faceScan", faceScan == null ? JSONObject.NULL : faceScan);
        put(body, "auditTrail", auditTrail == null ? JSONObject.NULL : toJsonValue(auditTrail));
        java.io.File video = videoPath == null || videoPath.isEmpty() ? null : new java.io.File(videoPath);
        put(body, "video", video != null && video.exists() ? readBase64(video) : JSONObject.NULL);
        put(body, "attempt", attempt);
        post("identification/faceScan", body, callback);
    }

    /** Removes an e-mail from the profile. */
    public void deleteEmail(String email, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        post("contact/email/delete", body, callback);
    }

    /** Removes a phone from the profile. */
    public void deletePhone(String phone, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        post("contact/phone/delete", body, callback);
    }

    /** Makes an e-mail the primary one. */
    public void setPrimaryEmail(String email, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        post("contact/email/primary", body, callback);
    }
    // endregion
    // region document scan and one-time identification (DocumentScanFragment, OneTimeIdentificationFragment)
    /** Reads a scanned document's results: "user" (UserProfile) and the uncropped side images. */
    public void prepareUserData(app.result.model.DocumentResults results, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "results", toJsonValue(results));
        post("document/prepare", body, withImages(callback));
    }

    /** Updates the user's data from a new document scan, with its images and the captured file. */
    public void editUser(UserProfile user, byte[] frontImage, byte[] backImage, byte[] file, ResponseCallback callback) {
        JSONObject body = userWithImages(user, frontImage, backImage, file);
        post("user/edit", body, callback);
    }

    /** Registers a new user from its document scan, with the access token and the authentication data. */
    public void registerUser(UserProfile user, byte[] frontImage, byte[] backImage, byte[] file, String token,
                             HashMap authData, ResponseCallback callback) {
        JSONObject body = userWithImages(user, frontImage, backImage, file);
        put(body, "token", token);
        put(body, "authData", authData == null ? JSONObject.NULL : new JSONObject(authData));
        post("user/register", body, callback);
    }

    /** Reports a document scan's outcome (its results, check, start time and whether it passed). */
    public void uploadScanResult(UserProfile user, UserProfile.DocumentScanResult scanResult,
                                 UserProfile.RegisterCheckResult checkResult, String checkStatus, long startTime,
                                 boolean success, app.util.OperationType2 operation, ResponseCallback callback) {
        post("document/scanResult", scanResultBody(user, scanResult, checkResult, checkStatus, startTime, success, operation), callback);
    }

    /** Reports a one-time identification's document scan, for its identification and scenario. */
    public void saveScanDocument(UserProfile user, UserProfile.DocumentScanResult scanResult,
                                 UserProfile.RegisterCheckResult checkResult, String checkStatus, long startTime,
                                 boolean success, app.util.OperationType2 operation, int identificationId, int scenario,
                                 ResponseCallback callback) {
        JSONObject body = scanResultBody(user, scanResult, checkResult, checkStatus, startTime, success, operation);
        put(body, "identificationId", identificationId);
        put(body, "scenario", scenario);
        post("oneTime/scanResult", body, callback);
    }

    /** Sends a one-time identification's data: the user from the scan, its images and the captured file. */
    public void registerOneIdentificationData(String authToken, int identificationId, UserProfile user, byte[] frontImage,
                                              byte[] backImage, byte[] file, ResponseCallback callback) {
        JSONObject body = userWithImages(user, frontImage, backImage, file);
        put(body, "authToken", authToken);
        put(body, "identificationId", identificationId);
        post("oneTime/register", body, callback);
    }

    private static JSONObject userWithImages(UserProfile user, byte[] frontImage, byte[] backImage, byte[] file) {
        JSONObject body = new JSONObject();
        put(body, "user", toJsonValue(user));
        put(body, "frontImage", toJsonValue(frontImage));
        put(body, "backImage", toJsonValue(backImage));
        put(body, "file", toJsonValue(file));
        return body;
    }

    private static JSONObject scanResultBody(UserProfile user, UserProfile.DocumentScanResult scanResult,
                                             UserProfile.RegisterCheckResult checkResult, String checkStatus,
                                             long startTime, boolean success, app.util.OperationType2 operation) {
        JSONObject body = new JSONObject();
        put(body, "user", toJsonValue(user));
        put(body, "scanResult", toJsonValue(scanResult));
        put(body, "registerCheckResult", toJsonValue(checkResult));
        put(body, "registerCheckResultStatus", checkStatus == null ? JSONObject.NULL : checkStatus);
        put(body, "startTime", startTime);
        put(body, "success", success);
        put(body, "operationType", toJsonValue(operation));
        return body;
    }

    /** The uncropped side images (Base64 in the JSON) handed on as bytes. */
    private static ResponseCallback withImages(ResponseCallback callback) {
        return response -> {
            if (response.getHeaders() != null) {
                for (String key : new String[]{"userIDFrontUncroppedImageData", "userIDBackUncroppedImageData"}) {
                    if (response.getHeaders().get(key) instanceof String) {
                        response.getHeaders().put(key, toModel(byte[].class, key, response.getHeaders().get(key)));
                    }
                }
            }
            callback.onResponse(response);
        };
    }
    // endregion
}
