// Stand-in for the document-reader SDK's crash handler of a logged session: logs the crash, then hands it to
// the handler that was installed before.
package device;

public class AppStateImpl implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    public Thread.UncaughtExceptionHandler getPreviousHandler() {
        return previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        AppState.logError(error);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, error);
        }
    }
}
