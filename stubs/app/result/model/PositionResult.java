// Stand-in for the document-reader SDK's position of a document, MRZ or barcode on a page: four corners
// (0 left top, 1 right top, 2 left bottom, 3 right bottom), angle and page.
package app.result.model;

import org.json.JSONObject;

public class PositionResult {
    public Point2 point0;
    public Point2 point1;
    public Point2 point2;
    public Point2 point3;
    public Point2 center;
    public int width;
    public int height;
    public float angle;
    public int occupiedArea;
    public int pageIndex;

    public static PositionResult fromJson(JSONObject json) {
        PositionResult result = new PositionResult();
        result.point0 = Point2.fromJson(json.optJSONObject("LeftTop"));
        result.point1 = Point2.fromJson(json.optJSONObject("RightTop"));
        result.point2 = Point2.fromJson(json.optJSONObject("LeftBottom"));
        result.point3 = Point2.fromJson(json.optJSONObject("RightBottom"));
        result.center = Point2.fromJson(json.optJSONObject("Center"));
        result.width = json.optInt("Width");
        result.height = json.optInt("Height");
        result.angle = (float) json.optDouble("Angle", 0);
        result.occupiedArea = json.optInt("Inverse");
        result.pageIndex = json.optInt("page_idx");
        return result;
    }
}
