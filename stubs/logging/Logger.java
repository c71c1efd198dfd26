// Stand-in for the card payment engine's missing core: the engine's logger.
package logging;

public interface Logger {
    void d(String format, Object... args);

    void e(Throwable throwable, String message);

    /** One part of a multi-part log entry. */
    void append(String format, Object... args);

    void log(String format, Object... args);
}
