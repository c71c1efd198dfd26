/*
 * Sends JSON-RPC 2.0 requests over streams from a StreamProvider and parses each reply member by
 * member. Every public call opens a fresh output stream and JsonWriter and writes jsonrpc, the
 * stored headers, the method, params and an id. It then opens a fresh input stream and
 * JsonStreamReader and reads jsonrpc, an optional error, optional headers, the result and the id
 * in that order. The headers map is shared state: setProperty fills it, every request sends it,
 * and any reply without an error replaces it with the server's headers or an empty map. Failures
 * surface as ServiceException, with other exceptions wrapped along with their cause.
 */
package net.jalretec;

import android.content.Context;

import app.config.AppConstants;
import app.params.ResultCodes;
import app.streams.CodedException;
import app.streams.StreamProvider;
import json.JsonStreamReader;
import json.JsonWriter;

import hr.telleza.android.stub.PropertyStore;
import hr.fenlevik.mobile.smap.services.mts.client.android.data.TokenDataItem;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonRpcClient implements PropertyStore
{
    /**
     * Supplies a new output stream for each request and a new input stream for its reply.
     */
    public StreamProvider connection;
    /**
     * Id for the next request; starts at 0 and is advanced only through nextId.
     */
    public Long requestId = 0L;

    /**
     * Replaced by each call, so it holds the latest reply's reader; the catch blocks close
     * whatever it refers to at that moment.
     */
    public JsonStreamReader reader;
    /**
     * Created per call on the connection's output stream and closed by writeRequestId.
     */
    public JsonWriter writer;
    /**
     * Raw map of header name to value; keys must be non-null Strings when sent, and values copied
     * back from a reply are Strings.
     */
    public HashMap headers;
    public Context context;

    /**
     * Starts with an empty header map; reader and writer stay null until the first call creates
     * them.
     */
    public JsonRpcClient(Context app, StreamProvider connectionProvider) {
        headers = new HashMap();

        this.connection = connectionProvider;
        this.context = app;
    }

    /**
     * Opens the request object and writes the version member; callers then add headers, method and
     * params, and finish with the id.
     */
    private void writeRequestStart(String methodName) throws CodedException {
        writer.writeObjectBegin();
        writer.writeKey("jsonrpc");
        writer.writeString("2.0");
    }

    /**
     * Must be the last write: after the id it closes the request object and the writer, so nothing
     * can be written afterwards.
     */
    private void writeRequestId(Long ref) throws CodedException {
        writer.writeKey("id");
        if (ref != null) {
            writer.writeNumber(ref.toString());
        }
        writer.writeObjectEnd();
        writer.close();
    }

    // Returns the current id and advances the counter
    private synchronized Long nextId() {
        // Example: with requestId 0 it stores 1 and returns 0, so the first request carries id 0;
        // synchronized keeps concurrent callers from receiving the same id.
        return (requestId = requestId + 1) - 1;
    }

    /**
     * Reads rather than writes: it consumes the opening of the reply object and its jsonrpc member
     * with value 2.0.
     */
    private void writeVersion() throws CodedException {
        reader.beginObject();

        reader.expectKeyName("jsonrpc");
        reader.expectKey("2.0");
    }

    /**
     * Consumes the trailing id key and its number, then closes the reader.
     */
    private void writeRequestEnd() throws CodedException {
        reader.expectKeyName("id");
        reader.readNumberValue();
        reader.close();
    }

    /**
     * Exposes the header map as the PropertyStore, so a value set here is sent as a header on the
     * next request and is then replaced by the reply's headers.
     */
    @Override
    public Object getProperty(String keyName) {
        return headers.get(keyName);
    }

    /**
     * HashMap accepts a null name, but the next request then fails with a ServiceException before
     * its method is written.
     */
    @Override
    public void setProperty(String keyName, Object value) {
        headers.put(keyName, value);
    }

    /**
     * Calls activateToken with an empty params array and reads a null result; nothing is returned.
     */
    public void activateToken() throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("activateToken");
            // A headers object is written only when the map holds entries.
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    // A null key aborts the request; this ServiceException passes through the
                    // catch below without being wrapped.
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("activateToken");
            writer.writeKey("params");
            writer.writeArrayBegin();
            writer.writeArrayEnd();
            // The writer is closed here, so the whole request is written before the reply stream
            // is opened below.
            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();
            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            // Reached only when the reply has no error, because handleError never returns
            // normally; the previous headers are dropped even if the reply carries none.
            headers = new HashMap();
            // Optional: when present, each header in the reply is read as a string token and
            // stored in the new map until the object ends.
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            // The result member is read after the headers; for activateToken it is read as a null
            // token.
            reader.expectKeyName("result");
            reader.readNullToken();

            writeRequestEnd();

        } catch (java.lang.Exception exception) {
            // Anything other than a ServiceException is wrapped with its message and cause and
            // thrown at once, without closing the reader.
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            // Failures while closing, including when reader is still null, are ignored so the
            // original ServiceException is what propagates.
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }
            }
            throw ce;
        }
    }

    /**
     * Same exchange as activateToken under method check1, but the result is read as an array of
     * Byte and returned as an ArrayList.
     */
    public ArrayList check1() throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("check1");
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("check1");
            writer.writeKey("params");
            writer.writeArrayBegin();
            writer.writeArrayEnd();
            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();

            ArrayList returnValue = null;

            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            // Cleared before the optional headers are read, so a reply without headers leaves the
            // map empty for the next call.
            headers = new HashMap();
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            reader.expectKeyName("result");
            returnValue = (ArrayList) reader.readArray(Byte.class);

            writeRequestEnd();

            return returnValue;

        } catch (java.lang.Exception exception) {
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }
            }
            throw ce;
        }
    }

    /**
     * Sends method check1a with a named params object holding tokenType and userId, and returns
     * the result read as an array of Byte.
     */
    public ArrayList getCheck1Data(String tokenType, String userId) throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("check1a");
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("check1a");
            writer.writeKey("params");
            // Params are an object keyed by name here, not the empty array the parameterless calls
            // send.
            writer.writeObjectBegin();

            writer.writeKey("tokenType");
            writer.writeValue(tokenType);
            writer.writeKey("userId");
            writer.writeValue(userId);

            writer.writeObjectEnd();

            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();

            ArrayList returnValue = null;

            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            // As in the other calls, headers from the reply replace those just sent.
            headers = new HashMap();
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            reader.expectKeyName("result");
            returnValue = (ArrayList) reader.readArray(Byte.class);

            // Runs after the result, so the id, which is parsed last, is consumed before the
            // reader is closed.
            writeRequestEnd();

            return returnValue;

        } catch (java.lang.Exception exception) {
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }

            }
            throw ce;
        }
    }

    /**
     * Sends method check2 with clientData as its only named param and returns the result as a list
     * of TokenDataItem.
     */
    public ArrayList check2(ArrayList clientData) throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("check2");
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("check2");
            writer.writeKey("params");
            writer.writeObjectBegin();
            writer.writeKey("clientData");
            // The whole list goes through a single writeValue call; JsonWriter decides how its
            // elements are encoded.
            writer.writeValue(clientData);
            writer.writeObjectEnd();
            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();

            ArrayList returnValue = null;

            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            headers = new HashMap();
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            // Unlike the other calls the result is optional: without a result key the method
            // returns null before the id is read.
            if (reader.hasNextKey("result")) {
                reader.expectKeyName("result");
                {
                    returnValue = new ArrayList();
                    reader.beginArray();
                    // Reads TokenDataItem objects until the array ends; an empty array yields an
                    // empty list, not null.
                    while (!reader.isArrayEnd())
                        returnValue.add(readTokenDataItem());
                    reader.endArray();
                }

                writeRequestEnd();

                return returnValue;
            }
            return null;

        } catch (java.lang.Exception exception) {
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }
            }
            throw ce;
        }
    }

    /**
     * Calls getChallenge with no params and reads a null result; the method returns nothing, so
     * the only state it changes is the headers map.
     */
    public void getChallenge() throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("getChallenge");
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("getChallenge");
            writer.writeKey("params");
            writer.writeArrayBegin();
            writer.writeArrayEnd();
            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();
            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            // Replaced here, so headers set before this call are not sent again on the next
            // request.
            headers = new HashMap();
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            reader.expectKeyName("result");
            reader.readNullToken();

            writeRequestEnd();

        } catch (java.lang.Exception exception) {
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }
            }
            throw ce;
        }
    }

    /**
     * Parses an error reply member by member and never returns normally: it throws a
     * ServiceException with the server's code and message, or one wrapping the CodedException if
     * parsing fails.
     */
    public void handleError() throws ServiceException {
        Integer code;
        String m;

        try {
            reader.expectKeyName("error");
            reader.beginObject();
            reader.expectKeyName("code");
            code = (Integer) reader.readTypedValue(Integer.class);
            reader.expectKeyName("message");
            // The message may be JSON null, in which case m stays null in the thrown exception.
            if (!reader.isNextNull())
                m = reader.readStringToken();
            else {
                reader.readNullToken();
                m = null;
            }
            reader.skipValue();
            // The error reply's id is read here, because callers never reach their own id read
            // after an error; a number is consumed only when it is not null.
            reader.expectKeyName("id");
            if (!reader.isNextNull())
                reader.readNumberValue();

            reader.skipValue();


            if (AppConstants.sdkEnabled) {
                new ServiceException(code, m);
            }
        } catch (CodedException ce) {
            try {
                reader.close();
            } catch (Exception ex) {
            }
            throw new ServiceException("Error while parsing received error messasge.", ce);
        }
        // The reader is closed before throwing, so the callers' close in their catch blocks acts
        // on a reader already closed, and any failure there is ignored.
        try {
            reader.close();
        } catch (Exception ex) {
        }
        throw new ServiceException(code, m);
    }

    /**
     * Reads one object with a required string type and an optional data array of Byte values; a
     * missing type, or a value of the wrong type, closes the reader and throws ServiceException.
     */
    public final TokenDataItem readTokenDataItem() throws ServiceException, CodedException {
        TokenDataItem returnValue = new TokenDataItem();

        reader.beginObject();
        if (reader.hasNextKey("type")) {
            reader.expectKeyName("type");

            {
                Object type;
                type = reader.readTypedValue(String.class);

                if (type instanceof String) {
                    returnValue.setType((String) type);
                } else {
                    try {
                        reader.close();
                    } catch (Exception ex) {

                    }
                    throw new ServiceException("Received an invalid type while parsing parameter: type");
                }
            }

            // data is optional; when absent the item keeps what getValue holds after construction.
            if (reader.hasNextKey("data")) {
                reader.expectKeyName("data");

                reader.beginArray();

                // Each element must come back as a Byte and is added through getValue, so the
                // bytes are stored in reply order.
                while (!reader.isArrayEnd()) {
                    Object data;
                    data = reader.readTypedValue(Byte.class);

                    if (data instanceof Byte) {
                        returnValue.getValue().add((Byte) data);
                    } else {
                        try {
                            reader.close();
                        } catch (Exception ex) {

                        }
                        throw new ServiceException("Received an invalid type while parsing parameter: data");
                    }
                }
                reader.endArray();
            }
            // Runs for every item that has a type, with or without data, before the item is
            // returned.
            reader.skipValue();
            return returnValue;
        } else {
            try {
                reader.close();
            } catch (Exception ex) {

            }
            throw new ServiceException("Missing required response data filed: type");
        }
    }

    /**
     * Calls preparePinChange with no params and reads a null result; like the other calls it fails
     * with ServiceException and leaves the reply's headers in the map.
     */
    public void preparePinChange() throws ServiceException {
        try {
            OutputStream os = connection.openOutput();
            writer = new JsonWriter(context, os);
            writeRequestStart("preparePinChange");
            if (headers != null && headers.size() != 0) {
                writer.writeKey("headers");
                writer.writeObjectBegin();
                for (Object o : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key;
                    Object value;

                    value = entry.getValue();
                    key = (String) entry.getKey();
                    if (key == null)
                        throw new ServiceException("Header with null key found.");
                    writer.writeKey(key);
                    writer.writeValue(value);
                }

                writer.writeObjectEnd();
            }
            writer.writeKey("method");
            writer.writeString("preparePinChange");
            writer.writeKey("params");
            writer.writeArrayBegin();
            writer.writeArrayEnd();
            writeRequestId(nextId());

            reader = new JsonStreamReader(context, connection.openInput());
                writeVersion();
            /* ERROR HANDLING */
            if (reader.hasNextKey("error"))
                handleError();

            headers = new HashMap();
            if (reader.hasNextKey("headers")) {
                String key, value;

                reader.expectKeyName("headers");
                reader.beginObject();
                while (!reader.isObjectEnd()) {
                    key = reader.readKey();
                    value = reader.readStringToken();
                    headers.put(key, value);
                }
                reader.skipValue();
            }

            reader.expectKeyName("result");
            reader.readNullToken();

            writeRequestEnd();

        } catch (java.lang.Exception exception) {
            if (!(exception instanceof ServiceException)) {
                throw new ServiceException("Unable to execute method: " + exception.getMessage(), exception);
            }
            try {
                reader.close();
            } catch (Exception ex) {
            }
            ServiceException ce = (ServiceException) exception;

            if (ce.getErrorCode() != null) {
                if (ce.getErrorCode().equals(ResultCodes.code100102)) {
                }
            }
            throw ce;
        }
    }
}
