/*
 * Declares one method that maps a string item to an int.
 */
package app.lookup;

public interface StringIndexer {
    int lookupIndex(String item);
}
