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
    public void generateDocument(SigningOptions request, ResponseCallback callback) {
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
                finish(c, read(response), callback);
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

    private static Object toJsonValue(Object value) {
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

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
    // endregion
}
