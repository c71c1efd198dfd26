package app.listeners;

import java.util.List;

public interface ResultCallback {
    void onItemsAdded(List<String> items);
    void onItemsRemoved(List<String> items);
    void onItemsChanged(List<String> items, boolean refresh);
    void onGroupChanged(String group, List<String> items, boolean refresh);
}
