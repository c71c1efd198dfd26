/*
 * Maps a resource entry name to replacement text; ResolvableBase keeps the default string when it
 * returns null.
 */
package app.ui4;

public interface NameResolver {
  String resolve(String name);
}
