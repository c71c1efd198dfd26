package app.util;

/**
 * Settings of the identification flow. The liveness (JalvoLia, Zoom) and video-call (qb) settings
 * come from the server's "env" answer and are kept here for the session. The liveness SDK's keys
 * of this build are empty: no key is shipped, so the SDK starts in development mode.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static final String DEVICE_KEY_IDENTIFIER = "";
    public static final String PRODUCTION_KEY_TEXT = "";
    public static final String PUBLIC_FACE_SCAN_ENCRYPTION_KEY = "";

    public static String jalvoLiaToken;
    public static String jalvoLiaPublicKey;
    public static String jalvoLiaProductionKey;

    public static String zoomToken;
    public static String zoomPublicKey;
    public static String zoomProductionKey;

    public static String qbAppId;
    public static String qbAuthKey;
    public static String qbAuthSecret;
    public static String qbAccountKey;
    public static String qbApiEndpoint;
    public static String qbChatEndpoint;
}
