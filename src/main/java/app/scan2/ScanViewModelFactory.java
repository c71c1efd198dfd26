package app.scan2;

import android.app.Application;

import androidx.lifecycle.y0_2;

/**
 * Passes the Application to the base factory and adds no logic of its own.
 */
public class ScanViewModelFactory extends y0_2.a_2 {
    public ScanViewModelFactory(Application application) {
        super(application);
    }
}
