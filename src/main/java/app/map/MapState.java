/*
 * Reports whether the map is visible and whether it has loaded.
 */
package app.map;

public interface MapState {
   boolean isVisible();

   boolean isLoaded();
}
