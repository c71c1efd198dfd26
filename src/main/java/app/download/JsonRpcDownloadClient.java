/*
 * Makes one JSON-RPC 2.0 call, named download, over a stream transport. download writes the whole
 * request, opens the response stream, and then parses the reply in a fixed order: version,
 * optional error, optional headers, result, id. The headers table is shared state: entries added
 * with setProperty are sent with the next request and are then replaced by the headers parsed from
 * the response, so getProperty afterwards returns response headers. Each step's failure is
 * rethrown as a ServiceException with a message for that step.
 */
package app.download;

import app.config.AppConstants;
import app.streams.CodedException;
import app.streams.StreamProvider;
import hr.telleza.android.stub.PropertyStore;
import hr.fenlevik.mobile.smap.services.download.client.android.data.DownloadResult;
import json.JsonStreamReader;
import json.JsonWriter;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Json RPC Download client implementation.
 */
public class JsonRpcDownloadClient implements PropertyStore {

    public StreamProvider transport;

    public JsonWriter writer;

    public JsonStreamReader reader;

    /**
     * Starts at 0 and is advanced only through nextRequestId.
     */
    public Long requestId;

    public Hashtable headers;

    public JsonRpcDownloadClient(final StreamProvider pTransport) {
        this.requestId = 0L;
        this.headers = new Hashtable();
        this.transport = pTransport;
    }

    @Override
    public Object getProperty(String name) {
        return this.headers.get(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        // Hashtable.put throws NullPointerException for a null name or value, so the table never
        // holds nulls.
        this.headers.put(name, value);
    }

    /**
     * Downloads the content with the given id.
     *
     * @param message the id of the content.
     * @return the download result.
     * @throws ServiceException if writing the request or reading the response fails.
     */
    public DownloadResult download(final String message) throws ServiceException {
        try {
            // Every write below goes to this writer, and writeRequestEnd closes it.
            this.writer = new JsonWriter(this.transport.openOutput());
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while obtaining request stream.", pE);
        }

        try {
            this.writeRequestStart("download");
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while serializing bethod beginning.", pE);
        }

        // The headers object is written only when at least one entry exists, so an empty table
        // produces no headers key at all.
        if (this.headers != null && this.headers.size() != 0) {
            try {
                this.writer.writeKey("headers");
                this.writer.writeObjectBegin();
            }
            catch (CodedException pE) {
                throw new ServiceException("Error while serializing headers block.", pE);
            }

            // Entries come out in the Hashtable's iteration order, not in insertion order. A key
            // that is not a String fails the cast with ClassCastException.
            for(Iterator it = this.headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();

                if (AppConstants.sdkEnabled) {
                    new StringBuilder().append("  Received a header: '").append(key).append("' with value: '").append(value).append("'");
                }

                if (key == null) {
                    throw new PropertyStore.ServiceException("Header with null key found.");
                }

                try {
                    this.writer.writeKey(key);
                    this.writer.writeValue(value);
                }
                catch (CodedException pE) {
                    throw new ServiceException("Error while serializing header.", pE);
                }
            }

            try {
                this.writer.writeObjectEnd();
            }
            catch (CodedException pE) {
                throw new ServiceException("Error while serializing headers end block.", pE);
            }
        }

        // The body is written in the order jsonrpc, optional headers, method, params, id.
        try {
            this.writer.writeKey("method");
            this.writer.writeString("download");
            this.writer.writeKey("params");
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while writing params key.", pE);
        }

        try {
            this.writer.writeObjectBegin();
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while writing param object beginning.", pE);
        }

        try {
            // The content id is the only field in params and is separate from the request id
            // written at the end.
            this.writer.writeKey("id");
            this.writer.writeValue(message);
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while preparing request message.", pE);
        }

        try {
            this.writer.writeObjectEnd();
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while writing param object ending.", pE);
        }


        try {
            // nextRequestId returns the current counter and then advances it, so the first call
            // sends id 0 and the next sends 1.
            this.writeRequestEnd(this.nextRequestId());
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while serializing method ending.", pE);
        }

        try {
            // The response stream is opened only after writeRequestEnd has closed the request
            // writer.
            this.reader = new JsonStreamReader(this.transport.openInput());
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while obtaining response stream.", pE);
        }


        try {
            this.readResponseStart();
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while parsing method response begining.", pE);
        }

        try {
            // readError always throws, so when an error key is present the call ends here with the
            // server's code and message.
            if (this.reader.hasNextKey("error")) {
                this.readError();
            }
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while parsing response message headers.", pE);
        }

        // The request headers are dropped here and replaced by the response headers, so a later
        // request sends only what the response held plus anything set again.
        this.headers = new Hashtable();
        try {
            if (this.reader.hasNextKey("headers")) {
                this.reader.expectKeyName("headers");
                this.reader.beginObject();
                while (!this.reader.isObjectEnd()) {
                    String key = this.reader.readKey();
                    // Each response header value is read as a string token and stored as a String.
                    String value = this.reader.readStringToken();
                    this.headers.put(key, value);
                }
                this.reader.skipValue();
            }
        } catch (CodedException pE) {
            throw new ServiceException("Error while parsing response message headers.", pE);
        }


        DownloadResult result;
        try {
            // Any Throwable from readResult, including its own ServiceException, is wrapped again
            // with this generic parse message.
            this.reader.expectKeyName("result");
            result = readResult();
        }
        catch (Throwable pE) {
            throw new ServiceException("Error while parsing response data.", pE);
        }
        try {
            // readResponseEnd consumes the trailing id and closes the reader, so the result must
            // be fully read before it.
            this.readResponseEnd();
        }
        catch (CodedException pE) {
            throw new ServiceException("Error while parsing method response ending.", pE);
        }

        return result;
    }

    /**
     * Returns and increases the request id.
     *
     * @return a request id
     */
    public final synchronized Long nextRequestId() {
        // Sets requestId to requestId + 1 and subtracts 1 from the new value, which gives back the
        // old value: with requestId 4 it returns 4 and leaves 5. Being synchronized, it never
        // gives concurrent callers the same id.
        return (requestId = requestId + 1L) - 1L;
    }

    /**
     * Reads the error response.
     *
     * @throws PropertyStore.ServiceException always, carrying the received error code and message.
     */
    public void readError() throws PropertyStore.ServiceException {

        boolean enabled = AppConstants.sdkEnabled;

        try {
            // The fields are read in the fixed order code, message, then the top-level id.
            this.reader.expectKeyName("error");
            this.reader.beginObject();
            this.reader.expectKeyName("code");
            // The code arrives as numeric text and is converted with Integer.parseInt below. Text
            // outside int range or with a fraction throws NumberFormatException, which the
            // CodedException handler does not catch.
            String code = this.reader.readNumberValue();
            this.reader.expectKeyName("message");
            String message;
            // The message may be JSON null; the null token is then consumed and the exception
            // carries a null message.
            if (!this.reader.isNextNull()) {
                message = this.reader.readStringToken();
            }
            else {
                this.reader.readNullToken();
                message = null;
            }
            this.reader.skipValue();
            this.reader.expectKeyName("id");
            // A non-null id is read and its value is not used.
            if (!this.reader.isNextNull())
                this.reader.readNumberValue();
            this.reader.skipValue();

            if (enabled) {
                new PropertyStore.ServiceException(Integer.valueOf(Integer.parseInt(code)),  message);
            }
            // This throw is the normal outcome: a well-formed error always surfaces as a
            // ServiceException with the parsed code.
            throw new PropertyStore.ServiceException(Integer.valueOf(Integer.parseInt(code)), message);
        }
        catch (CodedException pE) {
            throw new PropertyStore.ServiceException("Error while parsing received error messasge.", pE);
        }
    }

    /**
     * Reads the result.
     *
     * @return the result.
     * @throws PropertyStore.ServiceException if the result holds an invalid or missing field.
     * @throws CodedException if a problem occurs while reading.
     */
    public final DownloadResult readResult() throws PropertyStore.ServiceException, CodedException {
        // contentType is optional and is stored through setMessage. data is required, and every
        // element must come back as a Byte.
        DownloadResult result = new DownloadResult();

        this.reader.beginObject();
        if (this.reader.hasNextKey("contentType")) {
            this.reader.expectKeyName("contentType");
            Object value = this.reader.readTypedValue(String.class);

            if (value instanceof String) {
                result.setMessage((String) value);
            } else {
                throw new PropertyStore.ServiceException("Received an invalid type while parsing parameter: contentType");
            }
        }
        // A response without data fails here even when contentType was present.
        if (!this.reader.hasNextKey("data")) {
            throw new PropertyStore.ServiceException("Missing required response data filed: data");
        }

        this.reader.expectKeyName("data");
        this.reader.beginArray();
        while (!this.reader.isArrayEnd()) {
            // Any element that readTypedValue returns that is not a Byte stops the parse.
            Object value = this.reader.readTypedValue(Byte.class);
            if (value instanceof Byte) {
                result.getItems().add((Byte) value);
            } else {
                throw new ServiceException("Received an invalid type while parsing parameter: data");
            }
        }
        this.reader.endArray();
        this.reader.skipValue();

        return result;
    }

    /**
     * Read the response start.
     *
     * @throws CodedException if a problem occurs while reading.
     */
    public final void readResponseStart()
            throws CodedException {
        // The response must begin with the opening brace and the jsonrpc version before error,
        // headers or result.
        this.reader.beginObject();
        this.reader.expectKeyName("jsonrpc");
        this.reader.expectKey("2.0");
    }

    /**
     * Read the response end.
     *
     * @throws CodedException if a problem occurs while reading.
     */
    public final void readResponseEnd()
            throws CodedException {
        this.reader.expectKeyName("id");
        this.reader.readNumberValue();
        this.reader.close();
    }

    /**
     * Write the request start.
     *
     * @param pName the name of the method to call.
     * @throws CodedException if a problem occurs while writing.
     */
    public final void writeRequestStart(final String pName)
            throws CodedException {
        // Opens the top-level object, which stays open until writeRequestEnd closes it. pName is
        // not written here; download writes the method key itself.
        this.writer.writeObjectBegin();
        this.writer.writeKey("jsonrpc");
        this.writer.writeString("2.0");
    }

    /**
     * Write the request end.
     *
     * @param pId the request id.
     * @throws CodedException if a problem occurs while writing.
     */
    public final void writeRequestEnd(final Long pId)
            throws CodedException {
        this.writer.writeKey("id");
        // With a null id only the key is written; download always passes a non-null id.
        if (pId != null) {
            this.writer.writeNumber(pId.toString());
        }
        this.writer.writeObjectEnd();
        // Closing the writer ends the request before download opens the response stream.
        this.writer.close();
    }
}
