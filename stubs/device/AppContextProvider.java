// Stand-in for the document-reader SDK's application-context accessor: the running application, as the
// framework's ActivityThread knows it.
package device;

import android.content.Context;

public class AppContextProvider {
    protected AppContextProvider() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
