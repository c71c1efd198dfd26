/*
 * Declares the operations of a map screen shown in a WebView: a start, stop, pause and resume
 * cycle for tracking, trackAction, trackState and screenReached calls that carry key-value
 * parameters, panel, menu, weather and detail visibility, and listener hooks that each take an
 * LBSPanelLayout.PanelState. The nested DefaultImpls fills in default arguments. Each of its
 * statics takes the screen, the arguments, a bit mask marking omitted arguments and a marker
 * object. It substitutes the defaults and then calls the screen's own three-argument method.
 */
package app.map;

import android.webkit.WebView;

import poi.PoiItem;

import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData;

import hr.telleza.services.ae.core.android.model.KeyValuePair;

import java.util.List;

public interface MapScreen {
   void attachWebView(WebView webView);

   void startTracking();

   void stopTracking();

   void pauseTracking();

   void resumeTracking();

   void sendTrack(TrackData trackData);

   /**
    * params can arrive as null, because DefaultImpls.trackAction passes null when the caller omits
    * it, and send then defaults to true.
    */
   void trackAction(String action, List<KeyValuePair> params, boolean send);

   void trackState(String state, List<KeyValuePair> params, boolean send);

   /**
    * section and params can each arrive as null when DefaultImpls.screenReached fills them in, so
    * implementations have to accept null for both.
    */
   void screenReached(String screenName, String section, List<KeyValuePair> params);

   void setButtonsEnabled(boolean first, boolean second);

   void setControlsVisible(boolean first, boolean second);

   void setEnabledState(boolean first, boolean second);

   String getStatusText(boolean first, boolean second);

   void setFullscreen(boolean fullscreen);

   void showPanel();

   void hidePanel();

   void expandPanel();

   void collapsePanel();

   void refreshMap();

   void resetView();

   void reloadMap();

   void clearRoute();

   void centerMap();

   void clearCache();

   void zoomToFit();

   void openMenu();

   void closeMenu();

   void closeMap();

   void release();

   void showTitle(String buttonName);

   void hideControls();

   void dismissDialog();

   void showError();

   void hideWeather();

   void showWeather();

   void showDetails();

   void hideDetails();

   void drawOverlay(PoiItem item, List<KeyValuePair> items);

   String getCurrentScreen();

   /** The page type the info pages are tracked under. */
   default String getInfoPageType() { return "info"; }

   String getLanguage();

   String getRegion();

   String getSessionId();

   void addLayerListener(LBSPanelLayout.PanelState previousState);

   void removeLayerListener(LBSPanelLayout.PanelState previousState);

   void addPanelListener(LBSPanelLayout.PanelState previousState);

   void removePanelListener(LBSPanelLayout.PanelState previousState);

   void setPanelListener(LBSPanelLayout.PanelState previousState);

   void setTouchListener(LBSPanelLayout.PanelState previousState);

   /**
    * Every static here needs a null marker. A non-null marker throws UnsupportedOperationException
    * before the screen is called, so only plain calls with defaults reach the interface.
    */
   public abstract class DefaultImpls {
      // Fills in omitted arguments; bit 2 and bit 4 of mask mark the second and third argument as omitted.
      public static void screenReached(MapScreen mapScreen, String screenName, String section, List<KeyValuePair> params, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: screenReached");
         } else {
            if ((mask & 2) != 0) {
               section = null;
            }

            if ((mask & 4) != 0) {
               params = null;
            }

            // Example: mask 6 with section "s" and a list sets both to null and calls
            // screenReached(name, null, null). Mask 0 passes all three unchanged.
            mapScreen.screenReached(screenName, section, params);
         }
      }

      /**
       * Bit 2 of mask omits params, which becomes null, and bit 4 omits send, which becomes true.
       * The other bits are never read.
       */
      public static void trackState(MapScreen mapScreen, String state, List<KeyValuePair> params, boolean send, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackState");
         } else {
            if ((mask & 2) != 0) {
               params = null;
            }

            if ((mask & 4) != 0) {
               send = true;
            }

            // Example: mask 4 with send false calls trackState(state, params, true). Mask 2 keeps
            // send as given and sends null params.
            mapScreen.trackState(state, params, send);
         }
      }

      /**
       * Takes the same defaults as trackState: bit 2 sets params to null and bit 4 sets send to
       * true.
       */
      public static void trackAction(MapScreen mapScreen, String action, List<KeyValuePair> params, boolean send, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackAction");
         } else {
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
