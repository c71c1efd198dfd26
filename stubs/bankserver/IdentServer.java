// Stand-in for the identification server (identification.bank.example/api/): the calls of api.JalnevelApi
// that the identification flow makes before the document reader's and the liveness SDK's licence checks.
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers POST /api/&lt;path&gt; with an HTTP status (the app reads it as ApiStatus) and a JSON body whose
 * fields the app reads as response headers. Its users are "identUsers" of bank-data.json (userID,
 * identification number, phone, e-mail, blocked). The identifier types are UserProfile.IdentifierType's
 * codes: 1 identification number, 2 phone, 3 e-mail, 4 user id.
 *
 * - user/check: 200 with a new process id "AG" for a known user, 447 for a blocked one, 438 for none.
 * - session/token: a face-scan session token for a known user, with the liveness SDK's settings "env";
 *   no liveness keys are shipped, so they are empty (the SDK's licence check refuses them).
 * - identification/speedTest: 204, the connection is fit.
 * - identification/start: a video identification session token for the bearer of a session token it
 *   handed out, else 401.
 */
final class IdentServer {
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    /** The users of the session tokens handed out, by token. */
    final Map<String, JsonNode> sessions = new ConcurrentHashMap<>();

    void handle(HttpExchange exchange, byte[] request, JsonNode data) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonNode body = json.readTree(request);
        ObjectNode reply = json.createObjectNode();
        int status;
        switch (path) {
            case "user/check": {
                JsonNode user = find(data, body);
                status = user == null ? 438 : user.path("blocked").asBoolean() ? 447 : 200;
                if (status == 200) reply.put("AG", hex());
                break;
            }
            case "session/token": {
                JsonNode user = find(data, body);
                status = user == null || user.path("blocked").asBoolean() ? 438 : 200;
                if (status == 200) {
                    String token = hex();
                    sessions.put(token, user);
                    reply.put("sessionToken", token);
                    reply.putObject("env").put("jalvoLiaToken", "").put("jalvoLiaPublicKey", "").put("jalvoLiaProductionKey", "");
                }
                break;
            }
            case "identification/speedTest":
                status = 204;
                break;
            case "identification/start": {
                String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
                status = sessions.containsKey(bearer) ? 200 : 401;
                if (status == 200) reply.put("sessionToken", hex());
                break;
            }
            default:
                status = 404;
        }
        byte[] out = json.writeValueAsBytes(reply);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (status != 204) os.write(out);
        }
    }

    /** The user the request names by its identifier type, or null. */
    private static JsonNode find(JsonNode data, JsonNode body) {
        String[] field = {null, "identificationNumber", "phone", "email", "userID"};
        int type = body.path("identifierType").asInt();
        if (type < 1 || type > 4) return null;
        String value = body.path(field[type]).asText();
        for (JsonNode user : data.path("identUsers")) {
            if (!value.isEmpty() && user.path(field[type]).asText().equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    private String hex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return new BigInteger(1, b).toString(16);
    }
}
