/*
 * Declares storage for filter items: a list insert and an observable read-all.
 */
package ixritor;

import androidx.lifecycle.LiveData;

import java.util.List;

import entities.FilterItem;

public interface PoiServiceDao {
    void insert(List<FilterItem> items);

    LiveData getAll();
}
