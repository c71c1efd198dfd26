package app.listeners;

import java.util.List;

public interface ResultCallback {
    void onItemsAdded(List<?> items);
    void onItemsRemoved(List<?> items);
    void onItemsChanged(List<?> items, boolean refresh);
    void onGroupChanged(String group, List<?> items, boolean refresh);
}
