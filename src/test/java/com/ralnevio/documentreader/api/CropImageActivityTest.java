package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop screen's crop button. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void aCropTapAfterRejectedPointsChecksThePointsAgain() {
        final int[] checks = {0};
        CropImageActivity activity = new CropImageActivity();
        activity.fragment = new CropImageFragment() {
            @Override
            public Map getPoints() {
                // The points are rejected, as after the "change the points" dialog.
                checks[0]++;
                return null;
            }
        };

        activity.onCropButtonClicked(null);
        activity.onCropButtonClicked(null);

        assertEquals(2, checks[0]);
    }
}
