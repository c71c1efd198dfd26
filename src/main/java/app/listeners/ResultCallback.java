/*
 * Callback contract reporting added item strings, removed or changed elements, and changes within
 * one named group, with a refresh flag.
 */
package app.listeners;

import java.util.List;

import hr.telleza.services.ae.core.android.model.ListElement;

public interface ResultCallback {
    void onItemsAdded(List<String> items);
    void onItemsRemoved(List<ListElement> items);
    void onItemsChanged(List<ListElement> items, boolean refresh);
    void onGroupChanged(String group, List<ListElement> items, boolean refresh);
}
