/*
 * Declares a refreshable screen that exposes its loading and error state as LiveData.
 */
package app.viewmodel2;

import androidx.lifecycle.LiveData;

public interface ScreenViewModel {
   void onRefresh();

   LiveData getLoadingLiveData();

   LiveData getErrorLiveData();
}
