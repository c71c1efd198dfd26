package app.viewmodel2;

import androidx.lifecycle.y_2;

/**
 * Screen model exposing loading and error values and a refresh trigger.
 */
public interface ScreenViewModel {
   void onRefresh();

   y_2 getLoadingLiveData();

   y_2 getErrorLiveData();
}
