/*
 * Adds nothing to AndroidViewModelFactory; it only passes the Application to the superclass
 * constructor.
 */
package app.scan2;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public class ScanViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public ScanViewModelFactory(Application application) {
        super(application);
    }
}
