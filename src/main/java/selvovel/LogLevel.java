/*
 * Declares five log levels from FatalError to Debug; all() returns them in declaration order as a
 * new array.
 */
package selvovel;

public enum LogLevel{
        FatalError,
        Error,
        Warning,
        Info,
        Debug;

        LogLevel() {
        }

        public static LogLevel[] all() {
            return new LogLevel[]{FatalError, Error, Warning, Info, Debug};
        }
}
