package ixritor;

import androidx.lifecycle.y_2;

import java.util.List;

import entities.FilterItem;

/**
 * Stores service filter items in poi_service and returns them through getAll.
 */
public interface PoiServiceDao {
    void insert(List<FilterItem> items);

    y_2 getAll();
}
