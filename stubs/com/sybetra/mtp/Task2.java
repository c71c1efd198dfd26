// Stand-in for the wallet SDK's missing internals: a wallet server call: prepares and checks its body, sends it on a worker thread and hands the parsed answer to handleResponse on the main thread.
package com.sybetra.mtp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

abstract class Task2<R, E> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    private final RequestState state;
    private final HttpConnectionFactory connectionFactory;
    private final RequestLogger logger;
    private final JsonConverter converter;
    private final HttpResponseParser responseParser;
    private final Gson gson;

    Task2(RequestState state, HttpConnectionFactory connectionFactory, RequestLogger logger, JsonConverter converter,
          HttpResponseParser responseParser, Gson gson) {
        this.state = state;
        this.connectionFactory = connectionFactory;
        this.logger = logger;
        this.converter = converter;
        this.responseParser = responseParser;
        this.gson = gson;
    }

    RequestState getState() {
        return state;
    }

    abstract String getUrl();

    abstract ApiEndpoint getEndpoint();

    abstract MeaHttpMethod getHttpMethod();

    abstract ApiResponse<R, E> parseResponse(HttpResponse response);

    abstract void handleResponse(ApiResponse<R, E> response);

    <T> T parseJson(String json, Class<T> type, Gson gson) throws IOException {
        if (json == null || json.isEmpty()) {
            throw new IOException("Empty response.");
        }
        return gson.fromJson(json, type);
    }

    void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            ApiResponse<R, E> response = send();
            main.post(() -> handleResponse(response));
        });
    }

    /** The body is prepared first, then checked; either failing ends the call without a request. */
    ApiResponse<R, E> send() {
        BaseRequest body = state.getConfig();
        MeaError error = body.prepare();
        if (error == null) {
            error = (MeaError) body.validateRequest();
        }
        if (error != null) {
            return failed(error);
        }
        try {
            String json = body.isEncrypted()
                    ? body.getEncryptor().encrypt(gson.toJsonTree(body)).toString()
                    : converter.toJson(body, gson);
            HttpResponse response = connectionFactory.create(getHttpMethod(), getUrl(), responseParser).setBody(json).execute();
            logger.log(getUrl(), response.getStatusCode());
            return parseResponse(response);
        } catch (Exception e) {
            return failed(ErrorMapper.toMeaError(e));
        }
    }

    @SuppressWarnings("unchecked")
    private ApiResponse<R, E> failed(MeaError error) {
        return new ApiResponse<R, E>().setError((E) error);
    }
}
