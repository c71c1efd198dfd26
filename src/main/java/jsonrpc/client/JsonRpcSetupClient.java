/*
 * Sends a JSON-RPC 2.0 "setup" call over a StreamProvider and parses the reply into a SetupResult.
 * callSetup drives the whole exchange: it creates _jw on the output stream, writes the request
 * with the stored headers, userKey and initData, then creates _jr on the input stream and reads
 * the reply. The private read and write helpers work only on whichever _jr or _jw callSetup last
 * created. The headers map is shared with getProperty and setProperty, so values set there are
 * sent with the next call and are then replaced by the headers the server returns. Stream and
 * parsing failures are rethrown as PropertyStore.ServiceException with a stage-specific message.
 */
package jsonrpc.client;

import app.config.AppConstants;
import hr.telleza.android.stub.PropertyStore;
import hr.fenlevik.mobile.smap.services.jimba.session.client.android.data.SetupResult;
import json.JsonStreamReader;
import json.JsonWriter;
import app.streams.CodedException;
import app.streams.StreamProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsonRpcSetupClient implements PropertyStore {
    /**
     * callSetup calls openOutput and then openInput on it for each request.
     */
    public StreamProvider _conn;
    public JsonStreamReader _jr;
    public JsonWriter _jw;

    public Long requestCounter = 0l;

    /**
     * Raw map shared with getProperty and setProperty; callSetup sends its entries as the
     * request's headers member and afterwards replaces it with the reply's headers, or an empty
     * map if none came back.
     */
    public Hashtable headers = new Hashtable();

    /**
     * Synchronized so concurrent callers never receive the same id; the post-increment returns the
     * old value, so the first call gets 0, then 1, 2 and so on.
     */
    private synchronized Long nextId() {
        return requestCounter++;
    }


    public JsonRpcSetupClient(StreamProvider conn) {
        _conn = conn;
    }

    private void readResponseStart()
            throws CodedException {

        // The reply must open with an object whose first member is jsonrpc, checked through
        // expectKey with "2.0".
        _jr.beginObject();
        _jr.expectKeyName("jsonrpc");
        _jr.expectKey("2.0");
    }
    private void readResponseEnd()
            throws CodedException {
        // Consumes the reply's trailing id member and then closes _jr, so id must be the last
        // member read.
        _jr.expectKeyName("id");
        _jr.readNumberValue();
        _jr.close();
    }

    private void writeRequestStart(String methodName)
            throws CodedException {

        // Only the opening brace and the jsonrpc member are written; callSetup adds headers,
        // method and params before writeRequestEnd.
        _jw.writeObjectBegin();
        _jw.writeKey("jsonrpc");
        _jw.writeString("2.0");
    }

    private void writeRequestEnd(Long id) throws CodedException {
        // id closes the request object, and the writer is closed here before callSetup opens the
        // response input.
        _jw.writeKey("id");
        if (id != null) {
            _jw.writeNumber(id.toString());
        }
        _jw.writeObjectEnd();
        _jw.close();
    }

    @Override
    public Object getProperty(String property) {
        return headers.get(property);
    }

    @Override
    public void setProperty(String property, Object value) {
        headers.put(property, value);
    }

    public void readErrorResponse()
            throws PropertyStore.ServiceException {

        boolean sdkEnabled = AppConstants.sdkEnabled;

        try {

            // Members are read by position: code must come first and message second.
            _jr.expectKeyName("error");
                        _jr.beginObject();
                _jr.expectKeyName("code");
                        // code is read as number text and later converted with Integer.parseInt; a
                        // non-integer code raises NumberFormatException, which the CodedException
                        // handler below does not catch.
                        String code = _jr.readNumberValue();

                _jr.expectKeyName("message");
                        String message = null;
                        // A JSON null message is consumed as a null token and leaves message null.
                        if (!_jr.isNextNull()) {
                            message = _jr.readStringToken();
                        }
                        else {
                            _jr.readNullToken();
                            message = null;
                        }

                    _jr.skipValue();
                _jr.expectKeyName("id");
                        if (!_jr.isNextNull()) {
                            _jr.readNumberValue();
                        }
                _jr.skipValue();

                if (sdkEnabled) {
                    new PropertyStore.ServiceException(Integer.parseInt(code), message);
                }
                // Reached after every successful parse, so this method never returns normally and
                // callSetup stops at any error reply.
                throw new PropertyStore.ServiceException(Integer.parseInt(code), message);
        }
        catch(CodedException ex) {

            // Reader failures while parsing the error are wrapped with the CodedException as
            // cause.
            throw new PropertyStore.ServiceException("Error while parsing received error messasge.", ex);
        }

    }

    public final SetupResult readSetupResult()
            throws PropertyStore.ServiceException, CodedException{

        // sessionID is required and must come first; sessionKey is optional and, when present,
        // each array element is appended to getItems() in order.
        SetupResult vResult = new SetupResult();

                _jr.beginObject();
                    if (_jr.hasNextKey("sessionID")) {
                        _jr.expectKeyName("sessionID");
                        var sessionInfo = _jr.readTypedValue(String.class);
                        // readTypedValue's result is checked at runtime; a non-String value raises
                        // ServiceException.
                        if (sessionInfo instanceof String) {
                            vResult.setToken((String)sessionInfo);
                        }
                        else {
                            throw new PropertyStore.ServiceException("Received an invalid type while parsing parameter: sessionID");
                        }
                    }
                    else {
                        throw new PropertyStore.ServiceException("Missing required response data filed: sessionID");
                    }

                    if (_jr.hasNextKey("sessionKey")) {
                        _jr.expectKeyName("sessionKey");
                        {
                            _jr.beginArray();
                            while (!_jr.isArrayEnd()) {
                                var sKey = _jr.readTypedValue(Byte.class);

                                // An element that is not a Byte aborts parsing with
                                // ServiceException, and the partly filled vResult is discarded.
                                if (sKey instanceof Byte) {
                                    vResult.getItems().add((Byte)sKey);
                                }
                                else {
                                    throw new PropertyStore.ServiceException("Received an invalid type while parsing parameter: sessionKey");
                                }
                            }
                            _jr.endArray();
                        }
                    }
                _jr.skipValue();

        return vResult;
    }


    /**
     * Request members are written in the order jsonrpc, headers, method, params (userKey then
     * initData) and id; for example, the first call on a new client sends id 0. The reply is read
     * as jsonrpc, optional error, optional headers, result and id.
     */
    public SetupResult callSetup(java.lang.String userKey, ArrayList initData)
            throws PropertyStore.ServiceException{

        try {
            _jw = new JsonWriter(_conn.openOutput());
        }
        catch(CodedException ex){
            throw new PropertyStore.ServiceException("Error while obtaining request stream.", ex);
        }

        try {
            writeRequestStart("setup");
        }
        catch(CodedException ex){
            throw new PropertyStore.ServiceException("Error while serializing bethod beginning.", ex);
        }

        // An empty map writes no headers member at all.
        if (headers != null && headers.size() != 0) {
            try {

                _jw.writeKey("headers");
                _jw.writeObjectBegin();
            } catch (CodedException ex) {
                throw new PropertyStore.ServiceException("Error while serializing headers block.", ex);
            }

            // Hashtable iteration order is unspecified, so header order in the request can vary.
            Set<Map.Entry> set = headers.entrySet();
            Iterator<Map.Entry> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry header = iter.next();

                String hName = (String) header.getKey(); 
                var hValue = header.getValue();

                if (AppConstants.sdkEnabled) {
                    new StringBuilder()
                            .append("  Received a header: '")
                            .append(hName)
                            .append("' with value: '")
                            .append(hValue)
                            .append("'");
                }

                if (hName == null) { 
                    throw new PropertyStore.ServiceException("Header with null key found.");
                }

                try {
                    _jw.writeKey(hName);
                    _jw.writeValue(hValue);
                } catch (CodedException ex) {
                    throw new PropertyStore.ServiceException("Error while serializing header.", ex);
                }
            }

            try {
                _jw.writeObjectEnd();
            } catch (CodedException ex) {
                throw new PropertyStore.ServiceException("Error while serializing headers end block.", ex);
            }
        }



        try {
            _jw.writeKey("method");
            _jw.writeString("setup");
            _jw.writeKey("params");
        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while writing params key.", ex);

        }

        //Start Content Writer
        try {
            _jw.writeObjectBegin();
        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while writing param object beginning.", ex);

        }

                try {
                    _jw.writeKey("userKey");
                    _jw.writeValue(userKey);
                }
                catch(CodedException ex) {
                    throw new PropertyStore.ServiceException("Error while preparing request message.", ex);

                }

                try {
                    _jw.writeKey("initData");
                    _jw.writeValue(initData);
                }
                catch(CodedException ex) {
                    throw new PropertyStore.ServiceException("Error while preparing request message.", ex);
                }


        try {
            _jw.writeObjectEnd();
        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while writing param object ending.", ex);
        }

        //END Content Writer

        try {
            // nextId is taken only now, so a call that fails while writing earlier members
            // consumes no id.
            writeRequestEnd(nextId());
        }
        catch(CodedException ex){
            throw new PropertyStore.ServiceException("Error while serializing method ending.", ex);
        }

        //Response Reader

        try {
            // The response stream is opened only after writeRequestEnd has closed the request
            // writer.
            _jr = new JsonStreamReader(_conn.openInput());
        }
        catch (CodedException ex) {
            throw new PropertyStore.ServiceException("Error while obtaining response stream.", ex);
        }

        try {
            readResponseStart();
        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while parsing method response begining.", ex);
        }

        try {
            // readErrorResponse always throws, so an error member ends the call here with a
            // ServiceException.
            if (_jr.hasNextKey("error")) {
                readErrorResponse();
            }

        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while parsing response message headers.", ex);
        }


        // Headers sent with this request are dropped here; afterwards the map holds only what the
        // reply returned, so callers must set them again before the next call.
        headers = new Hashtable();
        try {
            if (_jr.hasNextKey("headers")) {
                //if headers key existed in response payload.
                _jr.expectKeyName("headers");

                _jr.beginObject();
                // Each response header is stored under its key with the value read by
                // readStringToken.
                while (!_jr.isObjectEnd()) {
                    var key = _jr.readKey();
                    var val = _jr.readStringToken();
                    headers.put(key, val);
                }
                _jr.skipValue();
            }
        }
        catch (CodedException ex) {
            throw new PropertyStore.ServiceException("Error while parsing response message headers.", ex);
        }

        SetupResult vSetupResult;

        try {
            // result must follow the optional error and headers members; any Throwable from
            // parsing it, including a ServiceException from readSetupResult, is wrapped again with
            // this message.
            _jr.expectKeyName("result");
            vSetupResult = readSetupResult();

        }
        catch(Throwable ex)  {
            throw new PropertyStore.ServiceException("Error while parsing response data.", ex);
        }

        try {

            readResponseEnd();
        }
        catch(CodedException ex) {
            throw new PropertyStore.ServiceException("Error while parsing method response ending.", ex);
        }

        return vSetupResult;
    }

}
