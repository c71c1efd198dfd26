// Holder under the shrunk name of lifecycle's AndroidViewModel (androidx.lifecycle.b): b() is
// getApplication().
package androidx.lifecycle;

import android.app.Application;

public class b_2 extends AndroidViewModel {
    public b_2(Application application) {
        super(application);
    }

    public Application b() {
        return getApplication();
    }
}
