/*
 * Abstract base whose one method takes a position to select.
 */
package app.paging;

public abstract class ItemSelector {
    public abstract void selectPosition(int i);
}
