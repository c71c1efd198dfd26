package app.map;

import android.webkit.WebView;

import poi.PoiItem;

import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData;

import java.util.List;

/**
 * Map screen contract covering the web view, tracking, panels, listeners and lifecycle. Helpers
 * for omitted arguments are in DefaultImpls.
 */
public interface MapScreen {
   void attachWebView(WebView webView);

   void startTracking();

   void stopTracking();

   void trackResource(TrackData trackData);

   /**
    * When called through DefaultImpls with arguments omitted, params becomes null and send becomes
    * true.
    */
   void trackAction(String action, List params, boolean send);

   void trackState(String state, List params, boolean send);

   /**
    * Omitted section and params arrive as null, so implementations must accept null for both.
    */
   void screenReached(String screenName, String section, List params);

   void pauseTracking();

   void resumeTracking();

   void enableViewport();

   void disableViewport();

   void openSettings();

   void closeSettings();

   void showDetails();

   void hideDetails();

   void openMenu();

   void closeMenu();

   void clearCache();

   void drawOverlay(PoiItem item, List items);

   void showTitleButton(String title);

   void zoomToFit();

   String getApiKey();

   String getPoiList();

   void showRadio();

   void hideRadio();

   String getStatusLabel(boolean first, boolean second);

   void hidePanels();

   void showPanels();

   void reload();

   void addTouchListener(LBSPanelLayout.PanelListener listener);

   void addPanelListener(LBSPanelLayout.PanelListener listener);

   void addPageListener(LBSPanelLayout.PanelListener listener);

   void removeTouchListener(LBSPanelLayout.PanelListener listener);

   void removePanelListener(LBSPanelLayout.PanelListener listener);

   void removePageListener(LBSPanelLayout.PanelListener listener);

   void startBackgroundRefresh();

   void cleanup();

   void switchFloor(boolean enabled);

   String getStatus();

   void togglePause();

   void updateLocationState(boolean first, boolean second);

   void updatePanelState(boolean first, boolean second);

   void updateMapState(boolean first, boolean second);

   String getLanguage();

   void onStart();

   void onStop();

   void onResume();

   void onPause();

   /**
    * Static helpers for calls that skip trailing arguments. A non-null marker is rejected with
    * UnsupportedOperationException before any defaulting.
    */
   public abstract class DefaultImpls {
      // Fills in omitted arguments; bit 2 and bit 4 of mask mark the second and third argument as omitted.
      public static void screenReached(MapScreen mapScreen, String screenName, String section, List params, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: screenReached");
         } else {
            // Mask value 1 is never checked, so the first argument is always used as passed.
            // Example: mask 6 yields (screenName, null, null).
            if ((mask & 2) != 0) {
               section = null;
            }

            if ((mask & 4) != 0) {
               params = null;
            }

            mapScreen.screenReached(screenName, section, params);
         }
      }

      public static void trackState(MapScreen mapScreen, String state, List params, boolean send, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackState");
         } else {
            // Mask 2 clears params and mask 4 forces send to true. Example: mask 6 with send false
            // still calls trackState(state, null, true).
            if ((mask & 2) != 0) {
               params = null;
            }

            if ((mask & 4) != 0) {
               // An omitted send defaults to true, not false.
               send = true;
            }

            mapScreen.trackState(state, params, send);
         }
      }

      public static void trackAction(MapScreen mapScreen, String action, List params, boolean send, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackAction");
         } else {
            // Same defaults as trackState. Mask 4 alone keeps the given params and sets send to
            // true.
            if ((mask & 2) != 0) {
               params = null;
            }

            if ((mask & 4) != 0) {
               send = true;
            }

            mapScreen.trackAction(action, params, send);
         }
      }
   }
}
