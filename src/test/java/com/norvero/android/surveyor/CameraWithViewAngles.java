package com.norvero.android.surveyor;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in of the camera device: Robolectric's camera, whose parameters also report the view
 * angles of a typical phone camera, as a real device does.
 */
@Implements(Camera.class)
public class CameraWithViewAngles extends ShadowCamera {
    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("horizontal-view-angle", "60.0");
        parameters.set("vertical-view-angle", "47.0");
        return parameters;
    }
}
