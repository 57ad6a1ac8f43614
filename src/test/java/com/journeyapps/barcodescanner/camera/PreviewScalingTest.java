/*
 * Checks that FitXYStrategy ranks preview sizes best first by their score against a 1280x720
 * viewfinder and stretches any preview to the full frame, and that without a viewfinder the given
 * order is kept.
 */
package com.journeyapps.barcodescanner.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The preview size choice and its frame. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScalingTest {
    @Test
    public void bestPreviewComesFirstAndCoversTheWholeFrame() {
        List<Size> previews = new ArrayList<>(List.of(new Size(0, 0), new Size(640, 480),
                new Size(1280, 720), new Size(1920, 1080), new Size(640, 360)));
        Size viewfinder = new Size(1280, 720);
        FitXYStrategy scaling = new FitXYStrategy();
        assertEquals("1280x720", scaling.getBestPreviewSize(previews, viewfinder).toString());
        // Scores against 1280x720: itself 1; 1920x1080 is (1/1.5)^2 ≈ 0.44; 640x360 is 0.5 * 0.5 =
        // 0.25; 640x480 is 0.5 * 0.67 ≈ 0.33, times 1/1.33^3 ≈ 0.42 for its 4:3 shape, ≈ 0.14; 0x0
        // scores 0.
        assertEquals(List.of("1280x720", "1920x1080", "640x360", "640x480", "0x0").toString(), previews.toString());
        assertEquals(new Rect(0, 0, 1280, 720), scaling.scalePreview(new Size(1920, 1080), viewfinder));
    }

    @Test
    public void noViewfinderKeepsTheGivenOrder() {
        List<Size> previews = new ArrayList<>(List.of(new Size(640, 360), new Size(1280, 720)));
        // A copy goes in, so the expected list cannot be reordered along with the result.
        assertEquals(previews, new FitXYStrategy().getBestPreviewOrder(new ArrayList<>(previews), null));
    }
}
