package app.camera;

import java.util.ArrayList;
import java.util.List;

/** The quirks that apply on this device, looked up by their class. */
public class QuirkRegistry {
    private final List<FrameData> quirks;

    public QuirkRegistry(List quirks) {
        this.quirks = new ArrayList<FrameData>(quirks);
    }

    /** The first quirk that is an instance of the class, or null when none applies. */
    public FrameData get(Class quirkClass) {
        for (FrameData quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
