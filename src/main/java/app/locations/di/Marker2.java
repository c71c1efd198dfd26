/*
 * Declares an empty interface with no methods or constants.
 */
package app.locations.di;

public interface Marker2 {
}
