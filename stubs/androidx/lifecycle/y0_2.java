// Holder under the shrunk name of lifecycle's ViewModelProvider (androidx.lifecycle.y0): a_2 is
// its AndroidViewModelFactory.
package androidx.lifecycle;

import android.app.Application;

public final class y0_2 {
    private y0_2() {
    }

    public static class a_2 extends ViewModelProvider.AndroidViewModelFactory {
        public a_2(Application application) {
            super(application);
        }
    }
}
