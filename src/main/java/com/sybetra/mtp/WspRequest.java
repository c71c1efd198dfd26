/*
 * Base class for wallet service requests. The constructor sets up a Task2 with a request state
 * holding the session key and the cipher-enabled request, plus an HTTP connection factory, a
 * logger and converters. parseResponse reads every reply as a WspResponse envelope and maps error
 * envelopes through WspErrorParser. It passes the result element to buildResult as a string, and
 * each subclass implements buildResult. URLs are a fixed base followed by the endpoint value.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

abstract class WspRequest<R> extends Task2<R, MeaError>
{
    private static final String TAG = "";

    private final WspErrorParser errorMapper = new WspErrorParser();
    private final Gson gson;

    protected final LocalDataStore context;

    public WspRequest(LocalDataStore context, ConnectionConfig encryptor, Gson gson, BaseRequest req) throws StorageException
    {
        super(
            new RequestState(
                context.getSessionKey(),
                req.withCipher(new JsonCipher(context, encryptor))
            ),
            new HttpConnectionFactory(
                encryptor,
                1,
                "https://api.payments.example"
            ),
            new RequestLogger(TAG),
            new JsonConverter(),
            HttpResponseParser.DEFAULT,
            gson
        );

        this.context = context;
        this.gson = gson;
    }

    /**
     * When the request is encrypted, path is decrypted and the result is parsed. Otherwise path
     * itself is parsed as JSON into responseType.
     */
    public <T> T sendRequest(String path, Class<T> responseType) throws MeaCryptoException, StorageException, InvalidInputException, ApiException2, IOException
    {
        return getConfig().isEncrypted() ?
                super.parseJson(new String(getConfig().getEncryptor().decrypt(path).getBytes()), responseType, gson) :
                super.parseJson(path, responseType, gson);
    }

    @Override
    public String getUrl()
    {
        return "https://api.payments.example/wsp/wallet/v2/" + getEndpoint().getValue();
    }

    public abstract ApiResponse<R, MeaError> buildResult(String requestId, String responseJson);

    public BaseRequest getConfig()
    {
        return ((RequestState) getState())
                .getConfig();
    }

    @Override
    public ApiResponse<R, MeaError> parseResponse(HttpResponse response)
    {
        String requestId = null;
        try
        {
            // The request id is captured before the error check, so the error envelope, and any
            // failure after this line, keep it.
            final WspResponse resp = parseJson(response.getBody(), WspResponse.class, gson);
            requestId = resp.getRequestId();
            if(resp.isError())
                return new ApiResponse<R, MeaError>()
                    .setError(errorMapper.map(resp))
                    .setRequestId(requestId);

            final JsonElement result = resp.getResult();
            return buildResult(resp.getRequestId(), elementToString(result));
        }
        catch (final JsonSyntaxException | IOException | UnsupportedOperationException | IllegalStateException ex)
        {
            SdkLogger.logWithErrorCode(TAG, 507, "Failed to parse response JSON. message=%s", ex.getMessage());
            return new ApiResponse<R, MeaError>()
                .setError(new ApiError(507, "Failed to parse response JSON."))
                .setRequestId(requestId);
        }
    }

    /**
     * A missing result becomes an empty string, and an object keeps its JSON text. Any other
     * element goes through getAsString, which throws for JSON null or for an array whose size is
     * not one, and parseResponse catches both.
     */
    private String elementToString(final JsonElement element)
    {
        if (element == null)
            return "";

        if (element.isJsonObject() && !element.isJsonPrimitive())
            return element.toString();

        return element.getAsString();
    }
}
