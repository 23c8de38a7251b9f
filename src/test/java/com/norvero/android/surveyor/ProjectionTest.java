/*
 * Checks the ground-plane mapping of the ProjectionService singleton against the fixed sensor
 * poses Phone provides, in landscape. Phone is created before the main screen starts, so its
 * sensors are registered when the screen looks for them. The projection is then sized at 400 by
 * 200, which puts the picture centre at (200, 100). After hold feeds three seconds of steady
 * readings, screenToWorld maps a pixel to a ground point and worldToScreen maps a point back to a
 * pixel.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ProjectionService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ProjectionTest {
    private Phone phone;
    private ProjectionService projection;

    @Before
    public void start() {
        phone = new Phone();
        Phone.startSurveyor();
        projection = ProjectionService.getInstance();
        projection.setScreenSize(400, 200);
    }

    @Test
    public void aPixelBelowTheHorizonMeetsTheGroundAndProjectsBack() {
        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        float[] ground = new float[3];
        // One camera height ahead, 30 degrees east of north.
        projection.screenToWorld(200, 100, ground);
        // The east part is sin 30 = 0.5 and the north part cos 30 = 0.866, with z 0 on the ground.
        assertArrayEquals(new float[] {0.5f, 0.866f, 0}, ground, 0.01f);

        projection.screenToWorld(37, 171, ground);
        float[] pixel = new float[3];
        projection.worldToScreen(ground, pixel);
        assertEquals(37, pixel[0], 0.01f);
        assertEquals(171, pixel[1], 0.01f);

        // The spot under the camera is out of the picture, and one behind it on no pixel.
        projection.worldToScreen(new float[] {0, 0, 0}, pixel);
        // The ground straight below lies more than 45 degrees under the centre ray, past the
        // bottom edge at y 200.
        assertTrue(pixel[1] > 200);
        projection.worldToScreen(new float[] {0, 0, 2}, pixel);
        // A point at z 2 yields NaN instead of a pixel.
        assertTrue(Float.isNaN(pixel[0]));
    }

    @Test
    public void aPixelAboveTheHorizonLeavesThePointAsItWas() {
        phone.hold(Phone.GRAVITY_LEVEL, Phone.FIELD_LEVEL);
        float[] ground = {7, 8, 9};
        projection.screenToWorld(200, 20, ground);
        // A ray at or above the horizon never meets the ground, so the output array is left
        // untouched rather than cleared.
        assertArrayEquals(new float[] {7, 8, 9}, ground, 0);
        // Just below the horizon the ground is far away.
        projection.screenToWorld(200, 101, ground);
        // At y 101, one pixel under the centre of a level camera, the ray is nearly flat, so the
        // hit lies more than 50 units away horizontally.
        assertTrue(Math.hypot(ground[0], ground[1]) > 50);
    }
}
