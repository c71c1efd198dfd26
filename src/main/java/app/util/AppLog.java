package app.util;

/**
 * Logging hooks; all of them do nothing
 */
public abstract class AppLog {

	public static void logDebug(String message) {
	}

	public static void logInfo(String message) {
	}

	public static void logError(String message) {
	}

}
