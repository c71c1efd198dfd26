/*
 * Declares logging of plain text messages and of thrown errors.
 */
package app.map;

public interface Logger2 {
   void log(String message);

   void logError(Throwable throwable);
}
