package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.documentreader.api.internal.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.result.model.RegionSpec;

/** What the capture screen feeds the reader: the picture's pixels and the cameras it may switch to. */
@RunWith(RobolectricTestRunner.class)
public class CaptureInputTest {

    @Test
    public void anRgb565PictureIsHandedOnAsFourBytesAPixel() {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.RGB_565);

        assertEquals(4 * 3 * 4, ImageUtils.toArgbBytes(picture).length);
    }

    @Test
    public void fullAuthOnADeviceWithOnlyFrontCamerasOffersNoCameraSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager cameras = context.getSystemService(CameraManager.class);
        for (String id : new String[] {"0", "1"}) {
            CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(cameras).addCamera(id, front);
        }
        DocumentReaderSession.instance = null;
        DocumentReaderSession.getInstance().getCoreParams().multiCameraEnabled = true;
        RegionSpec spec = new RegionSpec();
        spec.scenario = "FullAuth";

        assertFalse(CaptureSettings.isMultiCameraEnabled(context, spec, 2, new RegCameraFragment()));
    }
}
