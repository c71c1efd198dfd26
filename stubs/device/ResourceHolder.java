// Stand-in for the document-reader SDK's log holder (its core is not served): writes to
// android.util.Log and, once setLogger is called, to that java.util.logging logger.
package device;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourceHolder {
    public boolean enabled = true;
    public boolean consoleOutput = true;
    private Logger fileLogger;

    public void setLogger(Logger logger) {
        fileLogger = logger;
    }

    private void write(Level level, String message) {
        if (!enabled) {
            return;
        }
        if (consoleOutput) {
            Log.println(level == Level.SEVERE ? Log.ERROR : level == Level.WARNING ? Log.WARN : Log.DEBUG, "DocumentReader", String.valueOf(message));
        }
        if (fileLogger != null) {
            fileLogger.log(level, message);
        }
    }

    public void log(String message) { write(Level.INFO, message); }
    public void debug(String message) { write(Level.FINE, message); }
    public void info(String message) { write(Level.INFO, message); }
    public void logMessage(String message) { write(Level.INFO, message); }
    public void warn(Object message) { write(Level.WARNING, message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message)); }
    public void error(Throwable e) { write(Level.SEVERE, Log.getStackTraceString(e)); }
    public void error(String message) { write(Level.SEVERE, message); }
    public void logError(Throwable e) { error(e); }
    public void logException(Throwable e) { error(e); }
    public void printStackTrace(Throwable e) { error(e); }

    // the obfuscated names the reader's own classes call
    public void a(Throwable e) { error(e); }
    public void b(String message) { log(message); }
    public void e(Throwable e) { error(e); }
    public void f(String message) { write(Level.WARNING, message); }
}
