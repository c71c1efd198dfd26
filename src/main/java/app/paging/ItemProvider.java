/*
 * Single-method interface that returns the item at a position as a plain Object.
 */
package app.paging;

public interface ItemProvider {
    Object getItem(int position);
}
