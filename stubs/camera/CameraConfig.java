// Stand-in for the document-reader SDK's camera start options (scenario, camera, session tag, live
// portraits for face matching).
package camera;

import android.graphics.Bitmap;

public class CameraConfig {
    public String scenario;
    public int cameraId = -1;
    public String sessionTag;
    public Bitmap portraitBitmap;
    public Bitmap extPortraitBitmap;

    public CameraConfig(String scenario) {
        this.scenario = scenario;
    }

    public int getCameraId() { return cameraId; }
    public String getSessionTag() { return sessionTag; }
    public Bitmap getPortraitBitmap() { return portraitBitmap; }
    public Bitmap getExtPortraitBitmap() { return extPortraitBitmap; }

    /** The recognition parameters take this scenario for the coming session. */
    public void reset() {
        com.ralnevio.documentreader.api.DocumentReaderSession.getInstance().getRecognitionParams().setScenario(scenario);
    }
}
