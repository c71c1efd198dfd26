/*
 * Service contract over point-of-interest data and its elements, extending ExtendedHeaders. Every
 * list parameter and result is raw, so element types go unchecked at compile time.
 */
package app.json;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ElementValidityData;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageData;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIData;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails;

import java.util.List;

import app.bridge.ExtendedHeaders;

public interface PoiService extends ExtendedHeaders {

    public abstract String buildQuery(List categoryFilters);

    /**
     * Takes the id before the bearer token, while validate below takes the token first, so its two
     * String arguments are easily swapped.
     */
    public abstract ElementValidityData checkValidity(String id, String bearerToken, List elementUuids);

    public abstract ChartData getChart(String id, List elementUuids);
    public abstract ActionAbstract getAction(String id, List elementUuid);
    public abstract ImageData getImage(String id, List elementUuids);
    public abstract ElementValidityData validate(String token, String id, List elementUuids);
    public abstract List getElements(String id, List elementUuids);
    public abstract POIDetails getPoiDetails(String id);
    public abstract List searchPois(String query, List poiFilters);
    /**
     * Takes a list of coordinates rather than an id.
     */
    public abstract POIData getPoiData(List coordinate);
    public abstract List filterPois(List poiActions);
}
