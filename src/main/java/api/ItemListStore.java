/*
 * Shares one raw list across the process by reference. getItems returns null until setItems runs,
 * and it shows any later changes the caller makes to that list.
 */
package api;

import java.util.ArrayList;

public class ItemListStore {

    public static ItemListStore instance;

    public ArrayList items;

    public static ItemListStore getInstance(){
        if(instance == null){
            instance = new ItemListStore();
        }
        return instance;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }
}
