/*
 * Returns the context's application context if it is an instance of the requested type, otherwise
 * the context itself if that matches, otherwise null.
 */
package app.context;

import android.content.Context;

public abstract class ContextCaster {

    public static Object findInstance(Context context, Class type) {
        Context applicationContext;
        applicationContext = context.getApplicationContext();
        if (type.isInstance(applicationContext)) {
            return type.cast(applicationContext);
        }
        if (type.isInstance(context)) {
            return type.cast(context);
        }
        return null;
    }
}
