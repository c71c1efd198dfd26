/*
 * Declares POI storage: insert and deleteByCountry are suspending calls taking a Continuation, and
 * getAll returns observable LiveData.
 */
package ixritor;

import androidx.lifecycle.LiveData;

import java.util.List;

import poi.PoiItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PoiItemDao {
    Object insert(List<PoiItem> items, Continuation<? super Unit> continuation);

    Object deleteByCountry(String countryId, Continuation<? super Unit> continuation);

    LiveData getAll();
}
