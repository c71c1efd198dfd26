// Stand-in for the document-reader SDK's scenario description: the scenarios the licence allows are named
// by the core at init; each gets a spec with the capture settings of that scenario.
package app.result.model;

public class RegionSpec {
    public String name;
    public String scenario;
    public int previewHeight = 1080;
    public int previewWidth = 1920;
    public boolean useCoreVideoMode = true;
    public boolean documentMode;
    public double docWidth;
    public double docHeight;
    public double expectedRatio;
    public double fallbackRatio;
    public double availableExpectedRatio;
    public double availableFallbackRatio;
    public int frameFilter;
    public boolean faceDetection;
    /** Whether an external chip reader is used in this scenario (longer hint timeouts). */
    public boolean hintTimeoutMode;
    public int orientation;
    public boolean singlePage = true;
    public boolean uvTorch;

    /** Returns null for a missing or empty name. */
    public static RegionSpec fromName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        RegionSpec spec = new RegionSpec();
        spec.name = name;
        spec.scenario = name;
        spec.documentMode = !"Barcode".equals(name) && !"Capture".equals(name);
        spec.faceDetection = "FullAuth".equals(name) || "FullProcess".equals(name);
        spec.singlePage = "Mrz".equals(name) || "Barcode".equals(name) || "MrzAndLocate".equals(name);
        return spec;
    }
}
