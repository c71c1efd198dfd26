/*
 * Client-side session for a JSON-RPC token service. It keeps one header map (session id,
 * challenge, download id, response, spv), and applyHeaders copies that map onto the fresh client
 * each remote method builds. Each endpoint URL is base URL + service path + service name + method.
 * Several calls store the challenge the server returns back into the headers, so the next call
 * sends it. Service errors become ApiException2 carrying the service code, or 1000 when there is
 * none. encrypt reads the download id from the headers at the moment it runs.
 */
package session;

import android.content.Context;
import android.text.TextUtils;

import app.codec.Base64Decoder;
import app.codec.ByteArrayHolder;
import app.codec2.ValueEncoder;
import app.config.AppConstants;
import app.download.JsonRpcDownloadClient;
import app.params.RequestParam;
import app.streams.StreamFactory;
import app.streams.StreamProvider;
import app.token2.Token;

import hr.telleza.android.stub.PropertyStore;
import hr.fenlevik.mobile.smap.services.download.client.android.data.DownloadResult;
import hr.fenlevik.mobile.smap.services.jimba.session.client.android.data.SetupResult;
import hr.fenlevik.mobile.smap.services.mts.client.android.data.TokenDataItem;

import jsonrpc.client.JsonRpcSetupClient;

import lombok.SneakyThrows;

import net.jalretec.JsonRpcClient;

import app.bridge.ExtendedHeaders.ApiException2;
import config.TokenServiceConfig;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ApiSession implements TokenServiceConfig {
    public String baseUrl;
    public String servicePath;
    public String appId;
    /**
     * RSA modulus and public exponent as hex text, parsed base 16 in encrypt.
     */
    public String modulusHex;
    public String exponentHex;
    public String appKey;
    public Context context;
    /**
     * Shared request headers; each entry is sent as a client property by applyHeaders.
     */
    public Map headers = new HashMap(8);
    public StreamFactory connectionFactory;

    public ApiSession(String serviceUrl, String servicePath, String appId, String modulusHex, String exponentHex, String appKey, Context context, StreamFactory connectionFactory) {
        // A trailing slash is added to both parts so openConnection can concatenate without
        // separators, e.g. base x and path svc become x/ and svc/.
        this.baseUrl = serviceUrl.endsWith("/")? serviceUrl: serviceUrl + "/";
        this.servicePath = servicePath.endsWith("/")? servicePath: servicePath + "/";
        this.appId = appId;
        this.modulusHex = modulusHex;
        this.exponentHex = exponentHex;
        this.appKey = appKey;
        this.context = context;
        this.connectionFactory = connectionFactory;
    }

    /**
     * Boxes each byte into the list form passed to callSetup and check2; toByteArray is the
     * inverse and throws ClassCastException on any element that is not a Byte.
     */
    public static ArrayList toByteList(byte[] value) {
        ArrayList result = new ArrayList(value.length);
        for (byte b : value) {
            result.add(b);
        }
        return result;
    }

    public static byte[] toByteArray(ArrayList value) {
        byte[] result = new byte[value.size()];
        int i = 0;
        for (Object b : value) {
            result[i++] = ((byte)b);
        }
        return result;
    }

    /**
     * Turns each TokenDataItem's bytes into a string in the platform default charset, then
     * converts it by type code. Codes i, l, d and b parse to Integer, Long, Double and Boolean,
     * and ba is Base64-decoded into a ByteArrayHolder. Any other code keeps the string, e.g. type
     * i with bytes of 42 gives Integer 42.
     */
    public static Object[] toTypedValues(List value) {
        Object[] result = new Object[value.size()];
        int i = 0;
        for (Object item: value) {
            String t = ((TokenDataItem)item).getType();
            Object v = new String(toByteArray(((TokenDataItem)item).getValue()));

            switch (t) {
                case "i":
                    v = Integer.parseInt((String) v);
                    break;
                case "l":
                    v = Long.parseLong((String) v);
                    break;
                case "d":
                    v = Double.parseDouble((String) v);
                    break;
                case "b":
                    v = Boolean.parseBoolean((String) v);
                    break;
                case "ba":
                    v = new ByteArrayHolder(Base64Decoder.decode((String) v));
                    break;
            }
            result[i++] = v;
        }
        return result;
    }

    /**
     * Rebuilds the RSA public key from the hex fields on each call. It sends the encrypted setup
     * key with appKey to Session/setup and returns the token from the result.
     */
    @Override
    @SneakyThrows
    public String encrypt(byte[] setupKey) {
        try {
            JsonRpcSetupClient client = new JsonRpcSetupClient(openConnection("Session", "setup"));
            applyHeaders(client);
            RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
            byte[] encrypted = encryptWithKey(setupKey, (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(rsaKeySpec));
            SetupResult challenge = client.callSetup(appKey, toByteList(encrypted));

            return challenge.getToken();
        } catch (PropertyStore.ServiceException e) {
            // Every remote method maps errors this way: the service error code is kept when
            // present, otherwise 1000 is used.
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    /**
     * The appKey parameter shadows the field; the value of the key stored under it in storage
     * becomes the response header.
     */
    @Override
    public void storeResponse(String appKey, Token storage) {
        headers.put(RequestParam.response.name(), new String(storage.loadNamedKey(appKey).getValue()));
    }

    /**
     * Returns the cached challenge header only; fetchChallenge is the call that asks the server.
     */
    @Override
    public String getChallenge() {
        return (String) headers.get(RequestParam.challenge.name());
    }

    @Override
    public Object getValue(String s) {
        return headers.get(s);
    }

    /**
     * A null value removes the header; any other value is stored as its String.valueOf text.
     */
    @Override
    public void setValue(String key, Object value) {
        setHeader(key, value != null? String.valueOf(value): null);
    }

    /**
     * Calls MTS/preparePinChange, then stores the challenge property the server set so later
     * requests send it.
     */
    @Override
    @SneakyThrows
    public void preparePinChange() {
        try {
            JsonRpcClient client = new JsonRpcClient(context, openConnection("MTS", "preparePinChange"));

            applyHeaders(client);
            client.preparePinChange();

            headers.put(RequestParam.challenge.name(), String.valueOf(client.getProperty(RequestParam.challenge.name())));
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    /**
     * Requests a new challenge from MTS/getChallenge, caches it in the headers and returns it.
     */
    @Override
    @SneakyThrows
    public String fetchChallenge() {
        try {
            JsonRpcClient client = new JsonRpcClient(context, openConnection("MTS", "getChallenge"));

            applyHeaders(client);
            client.getChallenge();

            String serverChallenge = String.valueOf(client.getProperty(RequestParam.challenge.name()));

            headers.put(RequestParam.challenge.name(), serverChallenge);

            return serverChallenge;
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    @Override
    public String getSessionId() {
        return (String) headers.get(RequestParam.sessionID.name());
    }

    @Override
    public void setSessionId(String sessionId) {
        headers.put(RequestParam.sessionID.name(), sessionId);
    }

    /**
     * Returns the tokenProfile property set on the client by MTS/activateToken; the challenge
     * header is left unchanged.
     */
    @Override
    @SneakyThrows
    public String activateToken() {
        try {
            JsonRpcClient client = new JsonRpcClient(context, openConnection("MTS", "activateToken"));

            applyHeaders(client);
            client.activateToken();

            return (String) client.getProperty(RequestParam.tokenProfile.name());
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    /**
     * Sends value as a byte list to MTS/check2 and converts the returned items with toTypedValues.
     * Before returning, it stores the new challenge the server sent.
     */
    @Override
    @SneakyThrows
    public Object[] checkSecondFactor(byte[] value) {
        try {
            JsonRpcClient client = new JsonRpcClient(context, openConnection("MTS", "check2"));

            applyHeaders(client);

            Object[] fields = toTypedValues(client.check2(toByteList(value)));

            headers.put(RequestParam.challenge.name(), String.valueOf(client.getProperty(RequestParam.challenge.name())));

            return fields;
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    @Override
    public void setDownloadId(String downloadID) {
        headers.put(RequestParam.downloadID.name(), downloadID);
    }

    /**
     * A non-empty toleranceData selects the unattended path, check1a with getCheck1Data(pin,
     * toleranceData). Otherwise check1 runs with no arguments and pin is not sent.
     */
    @Override
    @SneakyThrows
    public byte[] checkFirstFactor(String pin, String toleranceData) {
        try {
            boolean unattended = !TextUtils.isEmpty(toleranceData);
            JsonRpcClient client = new JsonRpcClient(context, openConnection("MTS", unattended ? "check1a" : "check1"));

            // Set before applyHeaders so this call carries the version; it also stays in the map
            // for later calls.
            headers.put("spv", getVersion());

            applyHeaders(client);

            ArrayList value = !unattended? client.check1(): client.getCheck1Data(pin, toleranceData);

            return toByteArray(value);
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    /**
     * Downloads the configuration for downloadID and appId. It returns the trimmed value of the
     * first line whose key equals Custom.TokenAppId, ignoring case.
     */
    @Override
    @SneakyThrows
    public String getTokenAppId(String downloadID) {
        try {
            JsonRpcDownloadClient client = new JsonRpcDownloadClient(openConnection("Download", "download"));

            applyHeaders(client);

            // The request path is the fixed prefix, then downloadID, a slash and appId.
            DownloadResult downloadResult = client.download("/SMAP/AP/12345678901234567890123456789012" + downloadID + "/" + appId);

            // The downloaded configuration is a list of key=value lines
            String[] config = new String(toByteArray(downloadResult.getItems())).split("\n");

            for (String line: config) {
                // Splitting on every '=' means a line a=b=c gives keyValue[1] = b, not b=c.
                String keyValue[] = line.split("=");

                if ("Custom.TokenAppId".equalsIgnoreCase(keyValue[0])) {
                  return keyValue[1].trim();
                }
            }

            // Reached only when no line carries the key.
            throw new ApiException2(1005, "Invalid downloadId");
        } catch (ApiException2 e) {
            throw e;
        } catch (PropertyStore.ServiceException e) {
            throw new ApiException2(e.getErrorCode() != null ? e.getErrorCode() : 1000, e.getMessage());
        } catch (Exception e) {
            throw new ApiException2(e.getMessage());
        }
    }

    /**
     * Copies every current header onto the client as a property, so header changes must come
     * before this call to reach the request.
     */
    public final void applyHeaders(PropertyStore client) {
        for (Object entry: headers.entrySet()) {
            client.setProperty((String) ((Map.Entry)entry).getKey(), ((Map.Entry)entry).getValue());
        }
    }

    /**
     * Strips one leading slash from the service path before joining. For example, base x/, path
     * /svc/, name MTS and method check2 give x/svc/MTS/check2. methodName is also passed to the
     * factory.
     */
    public final StreamProvider openConnection(String name, String methodName) {
        String servicePath = this.servicePath.startsWith("/")? this.servicePath.substring(1): this.servicePath;

        return connectionFactory.createProvider(context, baseUrl + servicePath + name + "/" + methodName, null, methodName);
    }

    public final byte[] encryptWithKey(byte[] data, RSAPublicKey key)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The download id header and data are packed into one buffer. With PKCS#1 v1.5 padding,
        // doFinal accepts at most the key size in bytes minus 11, so a larger buffer throws
        // IllegalBlockSizeException.
        byte[] binData = ValueEncoder.encode(new Object[]{headers.get(RequestParam.downloadID.name()), new ByteArrayHolder(data)}, true);

        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        rsaCipher.init(Cipher.ENCRYPT_MODE, key);

        return rsaCipher.doFinal(binData);
    }

    /**
     * Returns the live map rather than a copy, so edits through it change what later requests
     * send.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getHeaders() {
        return (Map<String, String>) headers;
    }

    @Override
    public String getHeader(String key) {
        return (String) headers.get(key);
    }

    @Override
    public void setExtraHeader(String key, String value) {
        setHeader(key, value);
    }

    /**
     * A null value removes the key instead of storing null; setExtraHeader and setValue both route
     * here.
     */
    @Override
    public void setHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        } else {
            headers.remove(name);
        }
    }

    /**
     * Picks the spv header sent by checkFirstFactor: 1.0.3 when AppConstants.initialStep is 1,
     * otherwise 1.0.2.
     */
    public final String getVersion() {
        return AppConstants.initialStep == 1 ? "1.0.3": "1.0.2";
    }
}
