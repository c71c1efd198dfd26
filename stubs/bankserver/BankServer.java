// Stand-in for the bank's server (mobile.bank.example): JSON-RPC services on 127.0.0.1, see the class comment.
package bankserver;

import app.codec.DigestUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceGray;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the bank's server (mobile.bank.example): a small JSON-RPC server on 127.0.0.1 that
 * answers the calls the app's clients send under /PS/&lt;Service&gt;/&lt;method&gt;, computing each answer
 * from the request and its own data (users with their tokens, activation codes, sessions).
 *
 * Its RSA key pair is made at start; the app reaches it with -Dbank.server.url=http://127.0.0.1:PORT
 * and -Dbank.server.key={@link #keyProperty()} (the server key: id, modulus and exponent).
 *
 * A user's token (by download id) is the app's OCRA token (check2 hands it out): it answers a
 * numeric text (challenge, MAC input) with OCRA {@link #SUITE} over the token secret, and its
 * one-time password is the time-based HOTP of the secret (30 s steps).
 *
 * Run (after the test build, see the README): java -cp "target/classes:$(cat target/classpath.txt)" bankserver.BankServer 8089
 */
public class BankServer {
    public static final int AUTH_ERROR = 300003;
    public static final int UNKNOWN_CODE = 300101;
    public static final int NO_SESSION = 100102;
    /** A login whose token answer does not match: the token was unlocked with a wrong PIN. */
    public static final int WRONG_PIN = 100000002;

    /** A user's activated token: download id, secret and the activation codes still open. */
    public static final class User {
        public final String downloadId;
        public final byte[] tokenSecret;
        public final String activationCode;
        public int activationCalls;
        /** The tokens handed out (check2): each activation's token gets its own name. */
        public int activations;
        /** The accounts saved at the widget settings' Save (IBANs, comma-separated), for fetches that name none. */
        public String widgetAccounts;

        User(String downloadId, String tokenSecretHex, String activationCode) {
            this.downloadId = downloadId;
            this.tokenSecret = new BigInteger(tokenSecretHex, 16).toByteArray();
            this.activationCode = activationCode;
        }
    }

    /** An authenticated session: its user, the session MAC key and the last challenge. */
    public static final class Session {
        public final User user;
        public final byte[] authKey;
        public String challenge;
        /** The key-value pairs of the session's silent actions. */
        public final Map<String, String> values = new ConcurrentHashMap<>();

        Session(User user, byte[] authKey) {
            this.user = user;
            this.authKey = authKey;
        }
    }

    public final String keyId = "9000001";
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, byte[]> hmacKeys = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The users' personal IDs (EGN): EGN to download id. */
    public final Map<String, String> egns = new HashMap<>(Map.of("8001010000", "40000001", "7502020000", "40000002"));
    /** The signed calls (method/id) whose token signature was verified. */
    public final java.util.List<String> signed = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final HttpServer http;

    public BankServer(int port) throws Exception {
        // Activation codes of digits only, as the app's SMS readers take them.
        addUser(new User("40000001", "5a1b2c3d4e5f60718293a4b5c6d7e8f9", "1234567890123456"));
        addUser(new User("40000002", "0f1e2d3c4b5a69788796a5b4c3d2e1f0", "8765432109876543"));
        // A user without a master password (bank-data.json): not eligible to move to a new device.
        addUser(new User("40000003", "2b3c4d5e6f708192a3b4c5d6e7f80912", "5555000011112222"));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/images/", this::image);
    }

    private void addUser(User user) {
        users.put(user.downloadId, user);
    }

    public BankServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String modulusHex() {
        return ((RSAPublicKey) keyPair.getPublic()).getModulus().toString(16);
    }

    public String exponentHex() {
        return ((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(16);
    }

    /** The server key as the app's setting bank.server.key takes it: "id,modulus,exponent". */
    public String keyProperty() {
        return keyId + "," + modulusHex() + "," + exponentHex();
    }

    /** The OCRA suite of the token's response and MAC slots: 8 digits for a numeric text of up to 8 digits. */
    public static final String SUITE = "OCRA-1:HOTP-SHA256-8:QN08";

    /** What a user's token answers for a numeric text (see the class comment); length and type are the suite's. */
    public static String tokenAnswer(byte[] secret, String text, int length, char type) {
        return new String(app.otp.OcraGenerator.generate(SUITE, secret, "0", text, null, null, null, false).value);
    }

    /** The token's one-time password for a time (ms): HOTP of the secret at the time's 30 s step. */
    public static String tokenOtp(byte[] secret, long timeMillis) {
        return new String(app.otp.OtpCodes.generateOtp(secret, timeMillis / 1000 / 30, 8, false, -1).value);
    }

    /** The check of a one-time password a user's token showed: the current 30 s step or the one before. */
    public boolean otpAccepted(String downloadId, String otp) {
        User user = users.get(downloadId);
        long now = System.currentTimeMillis();
        return user != null && (tokenOtp(user.tokenSecret, now).equals(otp) || tokenOtp(user.tokenSecret, now - 30_000).equals(otp));
    }

    /** A refused call: the JSON-RPC error sent back with its code. */
    static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final IdentServer ident = new IdentServer();

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (exchange.getRequestURI().getPath().startsWith("/api/")) {
            ident.handle(exchange, body, data());
            return;
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        String service = path.length > 2 ? path[path.length - 2] : "";
        String method = path[path.length - 1];
        ObjectNode reply = json.createObjectNode();
        boolean tokenService = service.equals("Session") || service.equals("MTS") || service.equals("Download");
        reply.put("jsonrpc", tokenService ? "2.0" : "2.1");
        try {
            JsonNode request = json.readTree(body);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            if (tokenService) {
                ObjectNode headers = json.createObjectNode();
                JsonNode result = tokenCall(method, request.path("headers"), request.path("params"), headers);
                reply.set("headers", headers);
                reply.set("result", result);
            } else {
                JsonNode result = call(service, method, request, text, cookie(exchange));
                if (result != null && result.has("authId")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "session=" + result.path("authId").asText() + "; Path=/");
                }
                if (result != null && result.has("challenge")) {
                    reply.putObject("headers").put("challenge", result.path("challenge").asText());
                }
                reply.set("result", result);
            }
        } catch (RpcError e) {
            ObjectNode error = reply.putObject("error");
            error.put("code", e.code);
            error.put("message", e.getMessage());
        } catch (Exception e) {
            ObjectNode error = reply.putObject("error");
            error.put("code", 1000);
            error.put("message", String.valueOf(e.getMessage()));
        }
        reply.put("id", 0);
        byte[] out = json.writeValueAsBytes(reply);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(Integer.getInteger("bank.server.status", 200), out.length); // a failing server: -Dbank.server.status=500
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonNode call(String service, String method, JsonNode request, String text, String cookie) throws Exception {
        JsonNode headers = request.path("headers");
        JsonNode params = request.path("params");
        switch (service + "/" + method) {
            case "AuthenticationService/storeHMAC": {
                User user = verifyTokenMac(headers, request, text);
                for (JsonNode pair : params.path("secrets")) {
                    hmacKeys.put(user.downloadId, rsaDecrypt(pair.path("secret").asText()));
                }
                return null;
            }
            case "AuthenticationService/authenticate": {
                User user;
                try {
                    user = verifyTokenMac(headers, request, text);
                } catch (RpcError e) {
                    throw e.code == AUTH_ERROR ? new RpcError(WRONG_PIN, "Wrong PIN") : e;
                }
                if (!keyId.equals(params.path("keyId").asText())) {
                    throw new RpcError(AUTH_ERROR, "Unknown key " + params.path("keyId").asText());
                }
                String sessionId = hex(16);
                sessions.put(sessionId, new Session(user, rsaDecrypt(params.path("secret").asText())));
                return json.createObjectNode().put("data#type", "AuthenticationResult").put("authId", sessionId);
            }
            case "AuthenticationService/getChallenge": {
                User user = user(headers);
                byte[] key = hmacKeys.get(user.downloadId);
                if (key == null || !macMatches("HmacSHA256", key, region(text), request.path("footers").path("shmac").asText())) {
                    throw new RpcError(AUTH_ERROR, "Request MAC refused");
                }
                Session session = sessions.get(headers.path("sessionID").asText());
                if (session == null || session.user != user) {
                    throw new RpcError(NO_SESSION, "No session");
                }
                session.challenge = String.valueOf(10_000_000 + random.nextInt(90_000_000));
                return json.createObjectNode().put("data#type", "ChallengeResult").put("challenge", session.challenge);
            }
            case "ActivationService/init2PhaseActivation": {
                String code = params.path("code").asText();
                for (User user : users.values()) {
                    // The code's first half (as a personal-ID activation gives it) or the whole code.
                    if (code.length() >= 8 && user.activationCode.startsWith(code)) {
                        user.activationCalls++;
                        return json.createObjectNode().put("data#type", "Init2PhaseActivationResult")
                                .put("eta", 60 * user.activationCalls)
                                .put("retryCounter", Math.max(0, 3 - user.activationCalls))
                                .put("maxCounter", 3)
                                .put("message", "Code sent for " + user.downloadId)
                                .put("activeRecoveryCode", false);
                    }
                }
                throw new RpcError(UNKNOWN_CODE, "Unknown activation code");
            }
            default:
                if (service.equals("BankService")) return bankCall(method, headers, params, request, text, cookie);
                throw new RpcError(1001, "Unknown method " + service + "/" + method);
        }
    }

    /** The session cookie the authenticate answer set (the app's clients share one cookie jar). */
    private static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith("session=")) return part.trim().substring(8);
            }
        }
        return null;
    }

    /**
     * The calls of the demo card and contact screens that need code. Every call's values get the
     * server key the card screens seal with ("${card/publicKey}"). card/pin and card/activate
     * (getKeyValueData) for the card "common/productId" names (bank-data.json "lists" "demo/cards":
     * the user's cards, product id to PIN) send an AES key RSA-encrypted as "card/key" (first 16
     * bytes the key, next 16 the GCM IV): card/pin answers the card's PIN sealed with it, card/details
     * the card's details ("cards": number, expiry, IBAN) as JSON sealed with it,
     * card/activate opens the new PIN sealed with it ("card/newPin"), which is the card's PIN for the
     * rest of the session. communitySync answers each contact the app sends (its "identifier", a
     * phone number) as a community contact: group 1 if a user of the bank has that phone ("phones"),
     * else group 2; choosing it sets "demo/contactPhone". Null for other calls.
     */
    private JsonNode demoCall(String method, String id, JsonNode params, Map<String, String> values, JsonNode data, Session session) throws Exception {
        values.put("card/publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        if (method.equals("communitySync")) {
            com.fasterxml.jackson.databind.node.ArrayNode contacts = json.createArrayNode();
            for (JsonNode phone : params.findValues("identifier")) {
                boolean client = false;
                for (JsonNode known : data.path("phones")) client |= known.asText().equals(phone.asText());
                ObjectNode contact = contacts.addObject().put("data#type", "CommunityContact").put("identifier", phone.asText())
                        .put("identifierForDisplay", phone.asText()).put("communityContact", client).put("groupId", client ? 1 : 2);
                contact.putObject("selectedLabel").put("data#type", "StyledString").put("value", "Pay");
                contact.putObject("selectAction").put("data#type", "ActionSetValues").putArray("data").addObject()
                        .put("data#type", "KeyValuePair").put("key", "demo/contactPhone").put("value", phone.asText());
            }
            return contacts;
        }
        if (!method.equals("getKeyValueData") || !String.valueOf(id).startsWith("card/")) return null;
        String productId = values.getOrDefault("common/productId", "");
        String pin = session.values.get("card/pin/" + productId);
        for (JsonNode owned : data.path("lists").path("demo/cards").path(session.user.downloadId)) {
            if (pin == null && owned.path("key").asText().equals(productId)) pin = owned.path("value").asText();
        }
        if (pin == null) throw new RpcError(1004, "Unknown card " + productId);
        byte[] key = rsaDecrypt(values.getOrDefault("card/key", ""));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        javax.crypto.spec.GCMParameterSpec iv = new javax.crypto.spec.GCMParameterSpec(128, key, 16, 16);
        com.fasterxml.jackson.databind.node.ArrayNode pairs = json.createArrayNode();
        if (id.equals("card/activate")) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), iv);
            String newPin = new String(cipher.doFinal(Base64.getDecoder().decode(values.getOrDefault("card/newPin", ""))), StandardCharsets.UTF_8);
            if (!newPin.matches("\\d{4}")) throw new RpcError(1005, "The PIN has 4 digits");
            session.values.put("card/pin/" + productId, newPin);
            session.values.put("card/status", "Card " + productId + " is active");
            pairs.addObject().put("data#type", "KeyValuePair").put("key", "card/status").put("value", session.values.get("card/status"));
            return pairs;
        }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), iv);
        String plain = id.equals("card/details") ? data.path("cards").path(productId).toString() : pin;
        String sealed = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        pairs.addObject().put("data#type", "KeyValuePair").put("key", id).put("value", sealed);
        return pairs;
    }

    /** The bank's own data: actions, accounts, lists, groups, phones, products and POIs (screens: screens/ beside it). */
    private java.io.File dataFile() {
        return new java.io.File(System.getProperty("bank.server.data", "stubs/bankserver/bank-data.json"));
    }

    /** The widget settings' choice: the IBANs of the user's accounts in the chosen currency ("all": every account). */
    private String widgetAccounts(String currency, JsonNode data, User user) {
        java.util.StringJoiner ibans = new java.util.StringJoiner(",");
        for (JsonNode account : data.path("accounts").path(user.downloadId)) {
            if ("all".equals(currency) || account.path("ccy").asText().equals(currency)) ibans.add(account.path("iban").asText());
        }
        return ibans.toString();
    }

    /**
     * The user's statement as services/documents offers it (Base64 of a PDF): a scanned copy, one page per
     * account (its name, IBAN and balance), each page typeset, drawn at 72 dpi in grey and kept as an
     * unfiltered picture, as a plain scanner writes it: about 500 kB a page, above the 400 kB of extras
     * that the app moves to an encrypted file (hr.telleza.android.fatbundle.FatParcelable).
     */
    private String statement(JsonNode data, User user) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDRectangle a4 = PDRectangle.A4;
            for (JsonNode account : data.path("accounts").path(user.downloadId)) {
                PDPage page = new PDPage(a4);
                pdf.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 22);
                    text.setLeading(32);
                    text.newLineAtOffset(50, 760);
                    for (String line : new String[] {"Statement of " + java.time.LocalDate.now(), account.path("name").asText(),
                            account.path("iban").asText(), "Balance: " + account.path("balance").asText() + " " + account.path("ccy").asText()}) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            PDFRenderer renderer = new PDFRenderer(pdf);
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                java.awt.image.BufferedImage scan = renderer.renderImage(i, 1, ImageType.GRAY);
                byte[] pixels = ((java.awt.image.DataBufferByte) scan.getRaster().getDataBuffer()).getData();
                PDImageXObject picture = new PDImageXObject(pdf, new java.io.ByteArrayInputStream(pixels), null,
                        scan.getWidth(), scan.getHeight(), 8, PDDeviceGray.INSTANCE);
                try (PDPageContentStream page = new PDPageContentStream(pdf, pdf.getPage(i), PDPageContentStream.AppendMode.OVERWRITE, false)) {
                    page.drawImage(picture, 0, 0, a4.getWidth(), a4.getHeight());
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            pdf.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    private JsonNode data() throws IOException {
        return json.readTree(dataFile());
    }

    /**
     * BankService: screens (screens/&lt;id&gt;.json), actions, lists and async groups by the request's
     * id, filled from the user's accounts and the key-value pairs of the request and of the
     * session's earlier silent actions; the user's accounts as key-value pairs, community contacts,
     * POIs and onboarding. Calls other than the public ones need the session (the cookie authenticate
     * set, or the sessionID header); a request MAC (shmac with the session key, or mac from the token)
     * and the token's response to the session's last challenge are checked when sent.
     */
    private JsonNode bankCall(String method, JsonNode headers, JsonNode params, JsonNode request, String text, String cookie) throws Exception {
        JsonNode data = data();
        boolean open = method.endsWith("Public") || method.startsWith("getPOI") || method.equals("getCountryData")
                || method.contains("OnBoarding") || method.equals("isUserEligibleForRedistribution")
                || REDISTRIBUTION.contains(method);
        Session session = sessions.get(headers.has("sessionID") ? headers.path("sessionID").asText() : String.valueOf(cookie));
        User user = session == null ? null : session.user;
        if (!open) {
            if (session == null) throw new RpcError(NO_SESSION, "No session");
            JsonNode footers = request.path("footers");
            if (footers.has("shmac")) {
                if (!macMatches("HmacSHA256", session.authKey, region(text), footers.path("shmac").asText())) {
                    throw new RpcError(AUTH_ERROR, "Request MAC refused");
                }
            } else if (footers.has("mac")) {
                verifyTokenMac(headers, request, text);
            }
            // A signed call carries the token's signature ("mac") over the request.
            if (method.endsWith("Signed")) {
                if (!footers.has("mac")) throw new RpcError(AUTH_ERROR, "Signature missing");
                signed.add(method + "/" + firstText(params));
            }
            if (headers.has("response") && (session.challenge == null || !tokenAnswer(user.tokenSecret, session.challenge, 8, 'n')
                    .equals(headers.path("response").asText()))) {
                throw new RpcError(AUTH_ERROR, "Response refused");
            }
        }
        String id = params.path("id").isTextual() ? params.path("id").asText() : firstText(params);
        Map<String, String> values = new HashMap<>();
        if (session != null) values.putAll(session.values);
        // A time five minutes on (the expiry of a generated payment code).
        values.put("server/inFiveMinutes", java.time.Instant.now().plusSeconds(300).toString());
        for (JsonNode pair : params.path("data")) {
            if (pair.has("key")) values.put(pair.path("key").asText(), pair.path("value").asText());
        }
        if (values.containsKey("widget/currency") && user != null) values.put("widget/accounts", user.widgetAccounts = widgetAccounts(values.get("widget/currency"), data, user));
        // An uploaded photo (Base64 picture under "profile/photo"): its size in pixels.
        if (values.containsKey("profile/photo")) {
            java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(values.get("profile/photo"))));
            if (photo == null) throw new RpcError(1005, "Not a picture");
            values.put("profile/photoSize", photo.getWidth() + " x " + photo.getHeight() + " px");
        }
        // A personal-ID activation: the user of the EGN, the first half of the activation code and the phone the rest goes to.
        User egnUser = users.get(egns.get(values.get("userdata/egn")));
        if (egnUser != null) {
            values.put("activation/code", egnUser.activationCode.substring(0, 8));
            values.put("activation/id", "act-" + egnUser.downloadId);
            values.put("activation/phone", data.path("phones").path(egnUser.downloadId).asText());
        }
        JsonNode demo = demoCall(method, id, params, values, data, session); if (demo != null) return demo;
        if (method.startsWith("getScreenManager")) {
            // The login keeps the device's push handle for the session, as action/pushUpdate does.
            if (session != null && id.equals("dash/login") && values.containsKey("common/pushHandle")) session.values.put("common/pushHandle", values.get("common/pushHandle"));
            java.io.File file = new java.io.File(new java.io.File(dataFile().getParentFile(), "screens"), id + ".json");
            if (id.contains("..") || !file.isFile()) throw new RpcError(1004, "Unknown screen " + id);
            if (id.equals("services/documents") && user != null) values.put("documents/statement", statement(data, user));
            return fill(json.readTree(file), values, data, user);
        }
        if (method.startsWith("getAction") || method.startsWith("silentAction")) {
            JsonNode action = data.path("actions").path(id);
            if (action.isMissingNode()) throw new RpcError(1004, "Unknown action " + id);
            if (!method.startsWith("silentAction")) return fill(action, values, data, user);
            // A silent action keeps the values it was sent for the session's later screens.
            if (session != null) session.values.putAll(values);
            return null;
        }
        if (method.equals("getListElements")) {
            JsonNode list = data.path("lists").path(id).path(user.downloadId);
            // "page" is the index of the page's first row (the app sends the count of rows it holds);
            // "finished" tells the app that it may ask for the next page (more rows follow).
            int start = params.path("page").asInt(), size = params.path("pageSize").asInt(list.size());
            ObjectNode pagination = json.createObjectNode().put("data#type", "LEPagination");
            com.fasterxml.jackson.databind.node.ArrayNode items = pagination.putArray("items");
            for (int i = start; i < Math.min(list.size(), start + size); i++) items.add(fill(list.get(i), values, data, user));
            return pagination.put("finished", start + size < list.size());
        }
        if (method.startsWith("getAsyncGroupData")) {
            JsonNode group = data.path("groups").path(id);
            if (group.isMissingNode()) throw new RpcError(1004, "Unknown group " + id);
            return fill(group, values, data, user);
        }
        switch (method) {
            case "getKeyValueData":
                return accounts(data, user);
            case "getElementValidity":
            case "getElementValidityPublic": {
                // The rule named by the id checks the value of the key sent first in the data.
                JsonNode rules = data.path("validators");
                String rule = id, key = firstText(params.path("data"));
                if (rule == null || !rules.has(rule)) throw new RpcError(1004, "Unknown validator " + id);
                boolean valid = values.getOrDefault(key, "").matches(rules.path(rule).path("pattern").asText());
                ObjectNode result = json.createObjectNode().put("data#type", "ElementValidityData").put("valid", valid);
                return valid ? result : result.put("message", rules.path(rule).path("message").asText());
            }
            case "getPOIDetails":
                for (JsonNode poi : data.path("pois")) {
                    if (!poi.path("id").asText().equals(id)) continue;
                    // The POI itself, its working hours by day (from the status "#mon:08.30-17.00#...")
                    // and its contacts as the details view handles them (tel, email).
                    ObjectNode details = json.createObjectNode().put("data#type", "POIDetails").setAll((ObjectNode) poi.deepCopy());
                    details.putArray("pairs").addObject().put("data#type", "KeyValuePair").put("key", "status").put("value", poi.path("status").asText());
                    ObjectNode hours = details.putObject("workingHours").put("data#type", "POIWorkingHours").put("title", "Working hours");
                    com.fasterxml.jackson.databind.node.ArrayNode days = hours.putArray("days");
                    for (String day : poi.path("status").asText().split("#")) {
                        String[] dayHours = day.split(":", 2);
                        if (dayHours.length == 2) days.addObject().put("data#type", "KeyValuePair").put("key", dayHours[0]).put("value", dayHours[1]);
                    }
                    com.fasterxml.jackson.databind.node.ArrayNode contacts = details.putArray("contacts");
                    if (poi.has("phone")) contacts.addObject().put("data#type", "POIContact").put("type", "tel").put("phone", poi.path("phone").asText()).put("label", "Phone").put("note", poi.path("phone").asText());
                    if (poi.has("email")) contacts.addObject().put("data#type", "POIContact").put("type", "email").put("email", poi.path("email").asText()).put("label", "E-mail").put("note", poi.path("email").asText());
                    return details;
                }
                throw new RpcError(1004, "Unknown POI " + id);
            case "getPOIs": {
                // The services and, per country, the digest of its POIs: without countries in the
                // request every country (no POIs), else the POIs of each country asked for.
                ObjectNode pois = json.createObjectNode().put("data#type", "POIData");
                com.fasterxml.jackson.databind.node.ArrayNode services = pois.putArray("services");
                for (JsonNode service : data.path("poiServices")) services.add(json.createObjectNode().put("data#type", "POIService").setAll((ObjectNode) service.deepCopy()));
                java.util.Set<String> asked = new java.util.HashSet<>();
                for (JsonNode country : params.path("data")) asked.add(country.path("countryId").asText());
                Map<String, com.fasterxml.jackson.databind.node.ArrayNode> byCountry = new java.util.LinkedHashMap<>();
                for (JsonNode poi : data.path("pois")) {
                    byCountry.computeIfAbsent(poi.path("countryId").asText(), k -> json.createArrayNode())
                            .add(json.createObjectNode().put("data#type", "POIItem").setAll((ObjectNode) poi.deepCopy()));
                }
                com.fasterxml.jackson.databind.node.ArrayNode countries = pois.putArray("data");
                for (Map.Entry<String, com.fasterxml.jackson.databind.node.ArrayNode> entry : byCountry.entrySet()) {
                    if (!asked.isEmpty() && !asked.contains(entry.getKey())) continue;
                    ObjectNode country = countries.addObject().put("data#type", "POICountryData");
                    country.putObject("countryDigest").put("data#type", "CountryDigest").put("countryId", entry.getKey())
                            .put("digest", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(entry.getValue().toString().getBytes(StandardCharsets.UTF_8))).toString(16));
                    country.set("pois", asked.isEmpty() ? json.createArrayNode() : entry.getValue());
                }
                return pois;
            }
            case "getOnBoardingProducts": {
                ObjectNode products = json.createObjectNode().put("data#type", "OnBoardingProducts").put("statusCode", "0").put("statusMessage", "");
                com.fasterxml.jackson.databind.node.ArrayNode list = products.putArray("products");
                for (JsonNode product : data.path("products")) list.add(json.createObjectNode().put("data#type", "OnBoardingProduct").setAll((ObjectNode) product.deepCopy()));
                return products;
            }
            case "createSessionForOnBoarding": {
                // An onboarding session: the app's public key and the server's, both as the app's XML keys.
                String sessionId = hex(16);
                onboardingSessions.put(sessionId, new OnboardingSession(xmlKey(params.path("clientPublicKey").asText())));
                return json.createObjectNode().put("data#type", "OnBoardingSession").put("statusCode", "0").put("statusMessage", "")
                        .put("sessionId", sessionId).put("serverPublicKey", xmlKey((RSAPublicKey) keyPair.getPublic()));
            }
            case "isUserEligibleForRedistribution":
                // A user without an activation here is sent to activate (the app's SMS verification);
                // a known user may move to a new device when the bank holds a master password for them.
                if (!users.containsKey(id)) throw new RpcError(ACTIVATION_REQUIRED, "Activation required");
                return json.getNodeFactory().booleanNode(data.path("masterPasswords").has(id));
            case "getKeyValueDataPublic": {
                // The public key-value data of the id (e.g. the landing's background picture on this server).
                JsonNode pairs = data.path("keyValues").path(String.valueOf(id));
                if (pairs.isMissingNode()) throw new RpcError(1004, "Unknown key-value data " + id);
                values.put("bank/url", url());
                return fill(pairs, values, data, user);
            }
            case "getFastCheckData": {
                // The widget's accounts (those named in settings/widgetAccounts, else those the user saved at
                // the widget settings' Save, else all) as the app's FastCheck JSON, sealed with AES/GCM under
                // the widget key sent RSA-encrypted (first 16 bytes the key, next 16 the IV), Base64.
                if (!keyId.equals(values.get("enc/keyId"))) throw new RpcError(AUTH_ERROR, "Unknown key " + values.get("enc/keyId"));
                byte[] widgetKey = rsaDecrypt(values.getOrDefault("enc/symmetricKey", ""));
                String chosen = values.getOrDefault("settings/widgetAccounts", java.util.Objects.toString(user.widgetAccounts, ""));
                ObjectNode fastCheck = json.createObjectNode().put("timestamp", String.valueOf(System.currentTimeMillis()));
                com.fasterxml.jackson.databind.node.ArrayNode list = fastCheck.putArray("data");
                for (JsonNode account : data.path("accounts").path(user.downloadId)) {
                    if (!chosen.isEmpty() && !chosen.contains(account.path("iban").asText())) continue;
                    ObjectNode item = list.addObject().put("label", account.path("name").asText());
                    item.put("balance", new java.math.BigDecimal(account.path("balance").asText()));
                    item.putObject("format").put("dec", 2).put("grpSize", 3).put("grpSym", " ").put("decSym", ".")
                            .put("suffix", " " + account.path("ccy").asText());
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(widgetKey, 0, 16, "AES"),
                        new javax.crypto.spec.GCMParameterSpec(128, widgetKey, 16, 16));
                return json.getNodeFactory().textNode(Base64.getEncoder().encodeToString(cipher.doFinal(json.writeValueAsBytes(fastCheck))));
            }
            default:
                if (REDISTRIBUTION.contains(method)) return redistribution(method, values, data);
                throw new RpcError(1001, "Unknown method BankService/" + method);
        }
    }

    public static final int ACTIVATION_REQUIRED = 100000006;

    /** An onboarding session: the app's key, and for the move to a new device its user, mTAN and checks passed. */
    public static final class OnboardingSession {
        public final java.security.PublicKey clientKey;
        public User user;
        public String mtan;
        public boolean mtanValid, passwordValid;

        OnboardingSession(java.security.PublicKey clientKey) {
            this.clientKey = clientKey;
        }
    }

    public final Map<String, OnboardingSession> onboardingSessions = new ConcurrentHashMap<>();

    /** The calls of the move to a new device, open before login (sealed for an onboarding session). */
    private static final java.util.Set<String> REDISTRIBUTION = java.util.Set.of("checkIfExistingAPersonByEgn", "requestMTAN",
            "validateMTAN", "checkMasterPassword", "activateRedistribution");

    /**
     * The move to a new device (redistribution), each call's operation sealed for the onboarding
     * session it names: the personal ID's user (its phone masked), an mTAN sent to that phone and its
     * check, the user's master password (bank-data.json "masterPasswords"), then the user ID the
     * activation goes on with. A refused step answers no body and a message.
     */
    private JsonNode redistribution(String method, Map<String, String> values, JsonNode data) throws Exception {
        OnboardingSession session = onboardingSessions.get(values.get("redistribution/sessionId"));
        if (session == null) throw new RpcError(NO_SESSION, "No session");
        JsonNode operation = json.readTree(openEnvelope(values.get("redistribution/encryptedRequestBody"), session.clientKey));
        JsonNode argument = json.readTree(operation.path("operationArgumentAsJSON").asText("{}"));
        ObjectNode answer = json.createObjectNode();
        answer.putObject("status").put("statusCode", "0");
        String refused = null;
        switch (method) {
            case "checkIfExistingAPersonByEgn": {
                session.user = users.get(egns.get(argument.path("egn").asText()));
                String phone = session.user == null ? "" : data.path("phones").path(session.user.downloadId).asText();
                if (session.user == null) refused = "No client with this personal ID";
                else answer.put("maskedCellphoneNumber", phone.substring(0, 4) + "*****" + phone.substring(phone.length() - 3));
                break;
            }
            case "requestMTAN":
                if (session.user == null) refused = "No client";
                else session.mtan = String.valueOf(10_000_000 + random.nextInt(90_000_000));
                break;
            case "validateMTAN":
                session.mtanValid = session.mtan != null && session.mtan.equals(argument.path("mtan").asText());
                if (!session.mtanValid) refused = "Wrong code";
                break;
            case "checkMasterPassword":
                if (!session.mtanValid) refused = "No valid code";
                else session.passwordValid = data.path("masterPasswords").path(session.user.downloadId).asText().equals(argument.path("masterPassword").asText());
                answer.put("masterPasswordValidity", session.passwordValid ? 0 : 1);
                break;
            default:
                if (!session.passwordValid) refused = "No valid password";
                else answer.put("userId", session.user.downloadId);
        }
        ObjectNode result = json.createObjectNode().put("data#type", "RedistributionOperation").put("statusCode", refused == null ? "0" : "1")
                .put("statusMessage", refused == null ? "" : refused);
        return result.put("encryptedResponseBody", refused == null ? sealEnvelope(answer.toString(), session.clientKey) : "");
    }

    /** Opens what the app's MessageEnvelope sealed: the AES key (JSON "IV", "Key") RSA-encrypted for the server, the signed message under it. */
    private String openEnvelope(String sealed, java.security.PublicKey clientKey) throws Exception {
        JsonNode envelope = json.readTree(sealed);
        JsonNode aesKey = json.readTree(rsaDecrypt(envelope.path("EncryptedDEK").asText()));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(aesKey.path("Key").asText()), "AES"),
                new javax.crypto.spec.IvParameterSpec(Base64.getDecoder().decode(aesKey.path("IV").asText())));
        JsonNode signed = json.readTree(aes.doFinal(Base64.getDecoder().decode(envelope.path("EncryptedData").asText())));
        java.security.Signature verifier = java.security.Signature.getInstance("SHA1withRSA");
        verifier.initVerify(clientKey);
        verifier.update(signed.path("Data").asText().getBytes(StandardCharsets.UTF_8));
        if (!verifier.verify(Base64.getDecoder().decode(signed.path("Signature").asText()))) throw new RpcError(AUTH_ERROR, "Signature refused");
        return signed.path("Data").asText();
    }

    /** Seals an answer as the app's MessageEnvelope opens it: signed by the server, under a new AES key RSA-encrypted for the app. */
    private String sealEnvelope(String text, java.security.PublicKey clientKey) throws Exception {
        byte[] key = new byte[16], iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        java.security.Signature signer = java.security.Signature.getInstance("SHA1withRSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(text.getBytes(StandardCharsets.UTF_8));
        ObjectNode signed = json.createObjectNode().put("Data", text).put("Signature", Base64.getEncoder().encodeToString(signer.sign()));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, clientKey);
        ObjectNode aesKey = json.createObjectNode().put("IV", Base64.getEncoder().encodeToString(iv)).put("Key", Base64.getEncoder().encodeToString(key));
        return json.createObjectNode().put("EncryptedDEK", Base64.getEncoder().encodeToString(rsa.doFinal(json.writeValueAsBytes(aesKey))))
                .put("EncryptedData", Base64.getEncoder().encodeToString(aes.doFinal(json.writeValueAsBytes(signed)))).toString();
    }

    /** An RSA public key as the app's XML key (RSAKeyValue: Modulus, Exponent, unsigned Base64), and back. */
    private static String xmlKey(RSAPublicKey key) {
        return "<RSAKeyValue><Modulus>" + unsigned(key.getModulus()) + "</Modulus><Exponent>" + unsigned(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    private static java.security.PublicKey xmlKey(String xml) throws Exception {
        BigInteger[] parts = new BigInteger[2];
        String[] names = {"Modulus", "Exponent"};
        for (int i = 0; i < 2; i++) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + names[i] + ">([^<]*)</" + names[i] + ">").matcher(xml);
            if (!m.find()) throw new RpcError(AUTH_ERROR, "Client key refused");
            parts[i] = new BigInteger(1, Base64.getMimeDecoder().decode(m.group(1)));
        }
        return java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.RSAPublicKeySpec(parts[0], parts[1]));
    }

    private static String unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return Base64.getEncoder().encodeToString(bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes);
    }

    /** Pictures the key-value data names (/images/&lt;name&gt;.png): a vertical gradient drawn from the name. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(180, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int hue = Math.abs(name.hashCode()) % 64;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 180; x++) picture.setRGB(x, y, (8 + hue / 4) << 16 | (30 + y / 4) << 8 | (60 + y / 3));
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /**
     * A copy of a screen, action, list item or group: the text "$accounts" becomes the user's
     * accounts as key-value pairs, "${key}" in a text the value of that key (empty when unknown).
     */
    private JsonNode fill(JsonNode node, Map<String, String> values, JsonNode data, User user) {
        if (node.isTextual()) {
            if (node.asText().equals("$accounts")) return accounts(data, user);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}]+)}").matcher(node.asText());
            StringBuilder filled = new StringBuilder();
            while (m.find()) m.appendReplacement(filled, java.util.regex.Matcher.quoteReplacement(values.getOrDefault(m.group(1), "")));
            return json.getNodeFactory().textNode(m.appendTail(filled).toString());
        }
        if (node.isObject()) {
            ObjectNode copy = json.createObjectNode();
            node.fields().forEachRemaining(field -> copy.set(field.getKey(), fill(field.getValue(), values, data, user)));
            return copy;
        }
        if (node.isArray()) {
            com.fasterxml.jackson.databind.node.ArrayNode copy = json.createArrayNode();
            node.forEach(item -> copy.add(fill(item, values, data, user)));
            return copy;
        }
        return node;
    }

    private com.fasterxml.jackson.databind.node.ArrayNode accounts(JsonNode data, User user) {
        com.fasterxml.jackson.databind.node.ArrayNode pairs = json.createArrayNode();
        if (user == null) return pairs;
        for (JsonNode account : data.path("accounts").path(user.downloadId)) {
            pairs.addObject().put("data#type", "KeyValuePair").put("key", account.path("iban").asText())
                    .put("value", account.path("name").asText() + " " + account.path("balance").asText() + " " + account.path("ccy").asText());
        }
        return pairs;
    }

    /** The first text value of the params (the screen, action or country id), or null. */
    private static String firstText(JsonNode params) {
        if (params.isTextual()) return params.asText();
        for (JsonNode value : params) {
            String text = firstText(value);
            if (text != null) return text;
        }
        return null;
    }

    /** A token-service session: its user, the activation keys and the last challenge. */
    public static final class TokenSession {
        public final User user;
        public byte[] activationKey;
        public String challenge;
        public String profile;

        TokenSession(User user) {
            this.user = user;
        }
    }

    public final Map<String, TokenSession> tokenSessions = new ConcurrentHashMap<>();

    /**
     * The mobile-token service (JSON-RPC 2.0): Download/download gives a token's configuration,
     * Session/setup opens a session for the download id, check1/check1a hand out the activation key
     * encrypted under the activation code's second half, check2 takes the PIN key encrypted under it
     * and answers the token's data, activateToken and preparePinChange take the token's response
     * to the last challenge.
     */
    private JsonNode tokenCall(String method, JsonNode headers, JsonNode params, ObjectNode replyHeaders) throws Exception {
        if (method.equals("download")) {
            String[] parts = params.path("id").asText().split("/");
            String code = parts.length > 3 ? parts[3].substring(Math.max(0, parts[3].length() - 8)) : "";
            for (User user : users.values()) {
                if (user.activationCode.startsWith(code)) {
                    return json.createObjectNode().put("contentType", "text/plain")
                            .set("data", bytes(("Custom.TokenAppId=" + user.downloadId + "\n").getBytes(StandardCharsets.UTF_8)));
                }
            }
            throw new RpcError(UNKNOWN_CODE, "Invalid downloadId");
        }
        if (method.equals("setup")) {
            User user = user(headers);
            byte[] initData = rsaDecrypt(Base64.getEncoder().encodeToString(bytes(params.path("initData"))));
            if (!new String(initData, StandardCharsets.ISO_8859_1).contains(user.downloadId)) {
                throw new RpcError(AUTH_ERROR, "Setup data refused");
            }
            // A session opened with an unlocked token carries its one-time password.
            if (headers.has("otp") && !otpAccepted(user.downloadId, headers.path("otp").asText())) {
                throw new RpcError(WRONG_PIN, "Wrong PIN");
            }
            String sessionId = hex(16);
            tokenSessions.put(sessionId, new TokenSession(user));
            return json.createObjectNode().put("sessionID", sessionId);
        }
        TokenSession session = tokenSessions.get(headers.path("sessionID").asText());
        if (session == null || session.user != user(headers)) throw new RpcError(NO_SESSION, "No session");
        String code2 = session.user.activationCode.substring(8);
        switch (method) {
            case "check1":
            case "check1a": {
                session.activationKey = new byte[32];
                random.nextBytes(session.activationKey);
                return bytes(aes(Cipher.ENCRYPT_MODE, sha1Prefix16(code2), session.activationKey));
            }
            case "check2": {
                if (session.activationKey == null) throw new RpcError(AUTH_ERROR, "No activation key");
                byte[] first = java.util.Arrays.copyOfRange(session.activationKey, 0, 16);
                byte[] plain = aes(Cipher.DECRYPT_MODE, first, bytes(params.path("clientData")));
                byte[] pinKey = java.util.Arrays.copyOfRange(plain, 0, 16);
                if (!MessageDigest.isEqual(java.util.Arrays.copyOfRange(plain, 16, 32), java.util.Arrays.copyOfRange(session.activationKey, 16, 32))) {
                    throw new RpcError(AUTH_ERROR, "Activation key refused");
                }
                newChallenge(session, replyHeaders);
                // The token as the app's OCRA token reads it (app.otp.OtpCredential): version, name,
                // three slots (1 one-time password, 2 response, 3 MAC), each with its secret
                // encrypted under the PIN key, then each secret's length.
                com.fasterxml.jackson.databind.node.ArrayNode items = json.createArrayNode();
                items.add(item("i", "1")).add(item("s", session.user.downloadId + "-" + ++session.user.activations)).add(item("i", "3"));
                byte[] secret = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, pinKey, session.user.tokenSecret));
                for (int slot = 1; slot <= 3; slot++) {
                    items.add(item("i", String.valueOf(slot))).add(item("b", "false")).add(item("s", slot == 1 ? "TOTP" : "<null>"))
                            .add(item("i", "8")).add(item("i", "8")).add(item("l", "0")).add(item("s", SUITE))
                            .add(item("ba", new String(secret, StandardCharsets.US_ASCII))).add(item("i", "-1"));
                }
                for (int slot = 1; slot <= 3; slot++) items.add(item("i", String.valueOf(session.user.tokenSecret.length)));
                return items;
            }
            case "getChallenge":
                newChallenge(session, replyHeaders);
                return null;
            case "activateToken":
            case "preparePinChange": {
                String expected = session.challenge == null ? null : tokenAnswer(session.user.tokenSecret, session.challenge, 8, 'n');
                if (expected == null || !expected.equals(headers.path("response").asText())) {
                    throw new RpcError(AUTH_ERROR, "Response refused");
                }
                session.challenge = null;
                if (method.equals("activateToken")) {
                    session.profile = "profile/" + session.user.downloadId;
                    replyHeaders.put("tokenProfile", session.profile);
                } else {
                    newChallenge(session, replyHeaders);
                }
                return null;
            }
            default:
                throw new RpcError(1001, "Unknown method MTS/" + method);
        }
    }

    private void newChallenge(TokenSession session, ObjectNode replyHeaders) {
        session.challenge = String.valueOf(10_000_000 + random.nextInt(90_000_000));
        replyHeaders.put("challenge", session.challenge);
    }

    private ObjectNode item(String type, byte[] value) {
        ObjectNode item = json.createObjectNode().put("type", type);
        item.set("data", bytes(value));
        return item;
    }

    private ObjectNode item(String type, String value) {
        return item(type, value.getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes as the token service writes them: an array of hex strings. */
    private com.fasterxml.jackson.databind.node.ArrayNode bytes(byte[] value) {
        com.fasterxml.jackson.databind.node.ArrayNode array = json.createArrayNode();
        for (byte b : value) array.add(Integer.toHexString(b & 0xff));
        return array;
    }

    private static byte[] bytes(JsonNode hexArray) {
        byte[] value = new byte[hexArray.size()];
        for (int i = 0; i < value.length; i++) value[i] = (byte) Integer.parseInt(hexArray.get(i).asText(), 16);
        return value;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] sha1Prefix16(String text) throws Exception {
        return java.util.Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)), 16);
    }

    private User user(JsonNode headers) throws RpcError {
        User user = users.get(headers.path("downloadID").asText());
        if (user == null) throw new RpcError(AUTH_ERROR, "Unknown token");
        return user;
    }

    /** The signed part of a request: from "headers" up to the footers. */
    static byte[] region(String text) {
        int start = text.indexOf("\"headers\"");
        int end = text.lastIndexOf(",\"footers\"");
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Checks the "mac" footer: the user's token answer to the encoded digest of the signed part. */
    private User verifyTokenMac(JsonNode headers, JsonNode request, String text) throws Exception {
        User user = user(headers);
        byte[] digest = MessageDigest.getInstance(headers.path("macDigestAlgorithm").asText()).digest(region(text));
        int length = headers.path("maclen").asInt();
        char type = headers.path("macInputType").asText("n").charAt(0);
        String input = DigestUtil.encodeDigest(digest, length, type);
        String expected = tokenAnswer(user.tokenSecret, input, length, type);
        if (!expected.equals(request.path("footers").path("mac").asText())) {
            throw new RpcError(AUTH_ERROR, "Request MAC refused");
        }
        return user;
    }

    private static boolean macMatches(String algorithm, byte[] key, byte[] data, String base64) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return MessageDigest.isEqual(mac.doFinal(data), Base64.getDecoder().decode(base64));
    }

    private byte[] rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return cipher.doFinal(Base64.getDecoder().decode(base64));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return new BigInteger(1, b).toString(16);
    }

    public static void main(String[] args) throws Exception {
        BankServer server = new BankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Bank server stand-in on " + server.url() + "; run the app with -Dbank.server.url=" + server.url()
                + " -Dbank.server.key=" + server.keyProperty());
    }
}
