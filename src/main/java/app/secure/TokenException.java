/*
 * Carries an integer error code next to its message so callers can branch on the code instead of
 * on text. The one-argument constructor looks the code up in the static messageFor table and
 * forwards to the two-argument constructor, which hands the message to Exception and stores the
 * code. getErrorCode then returns that code unchanged, whichever constructor was used.
 */
package app.secure;

/**
 * Exception for all token-generated errors
 */
public final class TokenException extends Exception {

    /**
     * Set once in the two-argument constructor; it is the only reliable way to tell apart codes
     * whose messages are identical.
     */
    private final int errorCode;

    /**
     * Pure lookup from code to fixed text with no state, so the same code always yields the same
     * message; negative and positive codes are separate ranges and are not mirror images of each
     * other.
     */
    private static String messageFor(final int errorCode) {
        switch (errorCode) {
            // Codes -1 to -10 describe token state and storage problems; -7 has no case and falls
            // through to the default text.
            case -1: return "General error";
            case -2: return "Token is not in memory";
            case -3: return "Requested token not loaded.";
            case -4: return "Token is not activated";
            case -5: return "Token with name requested name already exists";
            case -6: return "Token with requested name does not exist";
            case -8: return "Token internal slots can't be used";
            case -9: return "Error accessing internal storage";
            case -10: return "Token cannot have _Apocalypse name suffix";
            // Codes -32 and -33 share one message, as do -35 and -36, so the text alone cannot say
            // which was raised.
            case -31: return "Invalid algorithm for key generation";
            case -32: return "Java security exception.";
            case -33: return "Java security exception.";
            case -34: return "Signature verification didn't pass";
            case -35: return "Authorization exception, mobile token is not allowed to call the method";
            case -36: return "Authorization exception, mobile token is not allowed to call the method";
            // Biometrics codes run from -100 to -127; -112 to -115, -116 to -118 and -122 to -123
            // each share a single message.
            case -100: return "General biometrics error";
            case -101: return "Biometrics permission not set";
            case -102: return "This device does not support biometrics security";
            case -103: return "No enrolled fingerprints detected";
            case -104: return "Biometrics unavailable on the device";
            case -105: return "Unsupported Android version. Minimal required version is Android 6.0";
            case -106: return "Biometrics are not enabled";
            case -107: return "Biometrics are already enabled";
            case -108: return "Biometrics are not disabled";
            case -109: return "Advanced biometrics not enabled";
            case -110: return "Advanced biometrics are already enabled";
            case -111: return "Advanced biometrics are still enabled";
            case -112: return "Authentication failed!";
            case -113: return "Authentication failed!";
            case -114: return "Authentication failed!";
            case -115: return "Authentication failed!";
            case -116: return "Keyguard not secured with passcode";
            case -117: return "Keyguard not secured with passcode";
            case -118: return "Keyguard not secured with passcode";
            case -119: return "Fingerprint scanning canceled by user";
            case -120: return "System canceled fingerprint scanning (possibly too many tries)";
            case -121: return "Fingerprint scan aborted by user";
            case -122: return "Problem generating encryption keys for biometrics";
            case -123: return "Problem generating encryption keys for biometrics";
            case -124: return "Fatal error! Decryption keys could not be retrieved";
            case -125: return "Too many tries. Fingerprint scan disabled (system defined duration)";
            case -126: return "Invalid user authentication grace period";
            case -127: return "Secret key not recieved";
            case -128: return "Apocalypse slot could not be saved!";
            case -129: return "Secret for apocalypse slot could not be decrypted";
            case -130: return "Apocalypse slot is not loaded";
            // Codes -131 to -133 all map to the same text; only getErrorCode separates them.
            case -131: return "Token not initialized with Context";
            case -132: return "Token not initialized with Context";
            case -133: return "Token not initialized with Context";
            case -134: return "Invalid licence key";
            // Certificate pinning codes sit apart at -140 and -141, with -135 to -139 undefined.
            case -140: return "Certificate pinning failed";
            case -141: return "Given array of trusted certificates is null";
            case -1001: return "Unexpected http status code (not 200)";
            case -1002: return "Network call unsuccessfully (check connection status)";
            case -1003: return "Keychain error";
            // Positive codes cover request, data-structure and server-side validation failures; 2
            // reuses the message of -35, and gaps such as 1, 3 to 5, 8, 34 and 41 are undefined.
            case 2: return "Authorization exception, mobile token is not allowed to call the method";
            case 6: return "Error with http request.";
            case 7: return "Invalid token/mac key length";
            case 9: return "Requested slot does not exit. Please check 'authTypeId' and 'appProfileName'";
            case 10: return "Invalid ByteArray size";
            case 11: return "ByteArray is already recycled!";
            case 12: return "Unable to convert CharArray to Integer!";
            case 13: return "Unable to extract subsequence from CharArray. Please, check input arguments!";
            case 14: return "Invalid start index in chararray class. Please, check input arguments!";
            case 15: return "Encryption element for serialization is not set!";
            case 16: return "Unable to load token, argument 'pin' is null!";
            case 17: return "Crypto map disposed!";
            case 18: return "Crypto element is not initialized!";
            case 19: return "SecureTokenStorage constructor has some null values!";
            case 20: return "Unable to calcuclate acme extension to password!";
            case 21: return "Error occurred during password calculable construction!";
            case 22: return "Unable to encrypt random number!";
            case 23: return "Property file already exist!";
            case 24: return "Unable to update map item!";
            case 25: return "Unable to add map item!";
            case 26: return "Map allows duplicate keys, it can't be updated!";
            case 27: return "Unable to activate token";
            case 28: return "SxS server reported an error.";
            case 29: return "Unable to activate token.";
            case 30: return "HTTP timeout occurred!";
            case 31: return "Validate otp did not pass, mobile token is archived due to max otp try count limit has been exceeded. When received token should be deleted.";
            case 32: return "Validate otp did not pass, administration actions are temporary not possible due to pin try count limit per day.";
            case 33: return "Validate otp did not pass. Called method did not pass.";
            case 35: return "Validate otp did not pass, activation code try count exceeded. When received token should be deleted";
            case 36: return "Validate response did not pass.";
            case 37: return "Validate otp did not pass, mobile token is archived due to max pin try count limit has been exceeded. When received token should be deleted.";
            case 38: return "Mac validation did not pass. Payment has not been confirmed.";
            case 39: return "Validate response did not pass, mobile token is archived due to try count limit has been exceeded. When received thoken should be deleted.";
            case 40: return "Validate response did not pass, method is temporary not possible due to recover try count limit per day";
            case 42: return "Unable to activate token on this mobile application. Reinstall the application and try again.";
            case 43: return "Mobile token is blocked by admin";
            case 1001: return "Internal error";
            // Any code without a case, for example 34 or -7, gets "not defined" here, yet the
            // exception still records that code, so callers see the true value.
            default: return "not defined";
        }
    }

    public TokenException(final int errorCode) {
        // messageFor must be static because it is evaluated in the arguments of this(...), before
        // the object exists; new TokenException(-134) ends with message "Invalid licence key" and
        // code -134.
        this(errorCode, messageFor(errorCode));
    }

    /**
     * Takes any message without checking it against messageFor, so a custom text can accompany a
     * code that the table describes differently.
     */
    public TokenException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Returns the code exactly as passed in, including codes messageFor does not know.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
