/*
 * Sends one CrashReportRequest to the collector URLs read from configuration, trying them in
 * order. upload reads the comma-separated list, fails at once if its size is outside the accepted
 * range, and otherwise starts uploadFrom at index 0. uploadFrom gets an HTTP client whose
 * interceptors point the request at the current URL and deflate the body, runs the request with
 * callbacks on a single-thread executor, and settles the shared taskSource. An
 * UnknownHostException moves on to the next URL; other failures become error results with codes 0,
 * 1 or 2.
 */
package crash.upload;

import android.content.Context;

import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;

import t9.d_2;
import t9.e_2;
import t9.f_2;
import t9.g_2;

public class CrashUploader {

    /**
     * Built on the first upload and reused while the URL stays the same. Its HostInterceptor keeps
     * the URL it was built with.
     */
    public OkHttpClient client;

    /**
     * The URL the cached client was built for; createClient compares against it.
     */
    private String clientUrl;

    /**
     * Shared by all uploads in flight: each upload call replaces it, and uploadFrom indexes into
     * whichever list is current.
     */
    public List collectorUrls = Collections.emptyList();

    /**
     * Passed to every request built in uploadFrom.
     */
    public static final p9.b_2 converter = new p9.b_2();

    /**
     * A single thread, so success and failure callbacks for all uploads run one at a time in
     * submission order.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static CrashUploader instance = new CrashUploader();

    public CrashUploader() {
    }

    public static CrashUploader getInstance() {
        return instance;
    }

    /**
     * Each call gets its own taskSource. It is settled with null on success, or with an error from
     * the first attempt that does not retry.
     */
    public f_2 upload(final Context context, final CrashReportRequest report) {
        this.collectorUrls = CrashUploader.readCollectorUrls(context);
        g_2 taskSource = new g_2();
        // More than ten URLs fails with an IOException before any network call.
        if (this.collectorUrls.isEmpty() || collectorUrls.size() > 10) {
            Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
            taskSource.c(new IOException("the collector_url is empty or large than 10, please check the json"));
            return taskSource.b();
        }
        return uploadFrom(0, context, report, taskSource);
    }

    /**
     * A value of "x,y" gives ["x", "y"]. Entries are not trimmed, so "x, y" gives " y" with a
     * leading space.
     */
    public static List readCollectorUrls(Context context) {
        String url = a9.c_2.c().d().b("service/analytics/collector_url");
        return Arrays.asList(url.split(","));
    }

    /**
     * index must be below collectorUrls.size(); upload starts at 0, and the retry path checks the
     * bound before calling.
     */
    public final f_2 uploadFrom(final int index, final Context context,
                                final CrashReportRequest report,
                                final g_2 taskSource) {
        final String uploadUrl = (String) collectorUrls.get(index);

        // createClient reuses the cached client when uploadUrl equals the last URL it was built
        // for.
        o9.c_2 httpClient = new o9.c_2.b_2()
                .b(createClient(context, uploadUrl))
                .a();

        final o9.e_2.b_2 request = new o9.e_2.b_2(report, converter);

        httpClient.b(context).a(request).e(executor, new e_2() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((o9.d_2) o);
            }
            public void handleResponse(o9.d_2 response) {
                // The response is not inspected; any success settles the task with null.
                taskSource.d(null);
            }
        }).c(executor, new d_2() {
            @Override
            public void onFailure(Exception e) {
                n9.a_2 errorResult;
                if (e instanceof o9.b_2) {
                    o9.b_2 httpException = (o9.b_2) e;
                    // When c() is false, the failure is reported with code 0 and no other URL is
                    // tried.
                    if (!httpException.c()) {
                        errorResult = new n9.b_2(e.getMessage(), 0);
                        taskSource.c(errorResult);
                        return;
                    }
                    // An unresolvable host moves on to the next collector URL
                    if (httpException.a() instanceof UnknownHostException) {
                        // With three URLs, an unknown host at index 0 retries with index 1. At
                        // index 2, next is 3, which is not below 3, so it falls through to code 1.
                        int next = index + 1;
                        if (next < collectorUrls.size()) {
                            Logger.e("CrashBackend", "UnknownHostException:" + uploadUrl);
                            // The retry reuses the same taskSource, so the caller's task is
                            // settled by the last attempt.
                            retryUploadFrom(CrashUploader.this, next, context, report, taskSource);
                            return;
                        }
                    }
                    errorResult = new n9.b_2(e.getMessage(), 1);
                    Logger.e("CrashBackend", "AGCNetworkException:" + uploadUrl);
                } else {
                    // Any exception that is not an o9.b_2 is reported with code 2.
                    errorResult = new n9.c_2(e.getMessage(), 2);
                }
                taskSource.c(errorResult);
            }
        });
        // On a retry this return value is discarded; callers rely on the task from the first call.
        return taskSource.b();
    }

    public static f_2 retryUploadFrom(CrashUploader crashUploader, int index, Context context, CrashReportRequest report, g_2 taskSource) {
        return crashUploader.uploadFrom(index, context, report, taskSource);
    }

    /**
     * Builds the client on the first call and again whenever uploadUrl differs from the last one.
     */
    public final OkHttpClient createClient(Context context, String uploadUrl) {
        OkHttpClient current = client;
        // Switching to another collector URL rebuilds the client and replaces the cached one;
        // repeated uploads to the same URL share it.
        if (current == null || !uploadUrl.equals(clientUrl)) {
            List<Interceptor> interceptors = new ArrayList<Interceptor>();
            interceptors.add(new HostInterceptor(uploadUrl));
            interceptors.add(new DeflateInterceptor());
            current = Client.build(context, interceptors);
            client = current;
            clientUrl = uploadUrl;
        }
        return current;
    }

    public static class HostInterceptor implements Interceptor {
        public String host;

        public HostInterceptor(String host) {
            this.host = host;
        }

        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String originalHostAndPort = originalRequest.url().scheme() + "://" + originalRequest.url().host();
            String newHostAndPort = "https://" + host;
            // Keep the original path and replace only scheme and host
            final String newUrl = originalRequest.url().toString().replace(originalHostAndPort, newHostAndPort);
            final Request newRequest = originalRequest.newBuilder().url(newUrl).build();
            return chain.proceed(newRequest);
        }
    }

    /**
     * Deflates the body, then buffers the compressed bytes so the request carries their real
     * length instead of -1, and sets the Content-Encoding header.
     */
    public static class DeflateInterceptor implements Interceptor {
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            final Request newRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "deflater")
                    .method(originalRequest.method(),
                            bufferRequestBody(deflateBody(originalRequest.body())))
                    .build();
            return chain.proceed(newRequest);
        }
    }

    public static RequestBody deflateBody(RequestBody body) {
        return newDeflateBody(body);
    }

    public static RequestBody bufferRequestBody(RequestBody r) throws IOException {
        return newBufferedBody(r);
    }

    /**
     * The wrapped body is written into memory by the constructor, so contentLength is its exact
     * size.
     */
    public static class BufferedRequestBody extends RequestBody {
        public RequestBody body;
        public Buffer buffer = null;

        public MediaType contentType() {
            return body.contentType();
        }

        public long contentLength() {
            return buffer.size();
        }

        public BufferedRequestBody(RequestBody rawRequestBody) throws IOException {
            body = rawRequestBody;
            buffer = new Buffer();
            body.writeTo(buffer);
        }

        public void writeTo(BufferedSink sink) throws IOException {
            // snapshot copies the bytes without consuming the buffer, so the body can be written
            // more than once.
            sink.write(buffer.snapshot());
        }
    }

    /**
     * Each instance has its own Deflater. The content type is always application/json, whatever
     * the wrapped body declares.
     */
    public static class DeflateRequestBody extends RequestBody {

        public final RequestBody body;

        public final Deflater deflater = new Deflater();

        public DeflateRequestBody(RequestBody body) {
            this.body = body;
        }

        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        @Override
        public long contentLength() {
            // The compressed length is not known in advance.
            return -1;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink gzipSink = Okio.buffer(new DeflaterSink(sink, deflater));
            body.writeTo(gzipSink);
            // Closing finishes the compressed stream, so its final bytes reach the sink.
            gzipSink.close();
        }
    }

    public static RequestBody newBufferedBody(RequestBody raw) throws IOException {
        return new BufferedRequestBody(raw);
    }

    public static RequestBody newDeflateBody(RequestBody raw) {
        return new DeflateRequestBody(raw);
    }
}
