package poi;

import app.icons.BranchHours;

import java.util.List;

import net.cytenix.googlemapsclustering.ClusterItem;

/**
 * A branch or ATM as the map, the list and the poi_items table hold it: the server's POIItem
 * fields plus the state the screen sets on it (selection, distance from the user).
 */
public class PoiItem implements ClusterItem {
    private final String id;
    private final String countryId;
    private final String countryName;
    private final String status;
    private final int type;
    private double lon;
    private double lat;
    private final String name;
    private final String address;
    private final String city;
    private final List<String> services;
    private boolean selected;
    private double distance;

    public PoiItem(String id, String countryId, String countryName, String status, int type, double lon,
                   double lat, String name, String address, String city, List<String> services) {
        this.id = id;
        this.countryId = countryId;
        this.countryName = countryName;
        this.status = status;
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.name = name;
        this.address = address;
        this.city = city;
        this.services = services;
    }

    public String getId() { return id; }
    public String getCountryId() { return countryId; }
    public String getCountryName() { return countryName; }
    public String getStatus() { return status; }
    public int getType() { return type; }
    public double getLon() { return lon; }
    public double getLat() { return lat; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public List<String> getServices() { return services; }

    @Override
    public double getLatitude() { return lat; }
    @Override
    public double getLongitude() { return lon; }
    public void setLatitude(double latitude) { lat = latitude; }
    public void setLongitude(double longitude) { lon = longitude; }
    public double lat() { return lat; }
    public double lng() { return lon; }
    public void updateLatitude(double latitude) { lat = latitude; }
    public void updateLongitude(double longitude) { lon = longitude; }

    /** Cells of 0.0001 degrees (about 10 m): markers in one cell are drawn around its first one. */
    public int getGridX() { return (int) Math.round(lat * 10000); }
    public int getGridY() { return (int) Math.round(lon * 10000); }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    /** Meters from the user, 0 until a location is known. */
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }

    /** The working hours ("#mon:08.00-16.00#tue:...") the server sends as the POI's status. */
    public String hours() { return status; }
    public boolean isOpen() { return BranchHours.INSTANCE.isOpen(hours()); }
}
