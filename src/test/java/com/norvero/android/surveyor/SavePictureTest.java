/*
 * Tests, in landscape, how the main screen saves a picture and how the renderer draws and hands
 * over a shot. The first test taps a point and presses the screenshot button. It then feeds by
 * hand the two inputs the saving thread waits on: a camera preview frame, and a GL frame read back
 * through RecordingGl. It polls the main looper until the button returns, then checks the toast,
 * the MediaStore insert and the JPEG bytes. The second test counts glDrawArrays calls per frame
 * and checks that one requested shot is delivered once, with GL's bottom row as the bitmap's last.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

import unnamed.MeasureScene;
import unnamed.MeasureTool;
import unnamed.ShotReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SavePictureTest {

    @Test
    public void saveWritesTheLabelledPictureAsJpeg() throws Exception {
        Surveyor surveyor = Phone.startSurveyor().get();
        Phone.tap(surveyor, 50, 50);
        ShadowContentResolver resolver = shadowOf(surveyor.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The stream is registered under the URI the first insert is expected to get, so the
        // written bytes land in jpeg.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);

        surveyor.findViewById(R.id.btn_take_screenshot).performClick();
        // While saving, the button gives way to the progress indicator, and the end of the test
        // checks that this is reversed.
        assertEquals(View.GONE, surveyor.findViewById(R.id.btn_take_screenshot).getVisibility());
        assertEquals(View.VISIBLE, surveyor.findViewById(R.id.screenshot_progress).getVisibility());

        // The saving thread asks the camera for one preview frame.
        Camera camera = ReflectionHelpers.getField(Surveyor.getCameraPreview(surveyor), "camera");
        ShadowCamera shadowCamera = Shadow.extract(camera);
        // The saving thread runs apart from the test thread, so this polls every 10 ms until it
        // has set a preview callback.
        while (ReflectionHelpers.getField(shadowCamera, "previewCallback") == null) {
            Thread.sleep(10);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is 12 bits per pixel, width times height times 3 / 2 bytes; for example, 640
        // by 480 gives 460800.
        shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        // Then the GL thread's next frame is read back.
        MeasureScene renderer = Surveyor.getRenderer(surveyor);
        RecordingGl gl = new RecordingGl();
        // No GL thread runs here, so the surface size is set by hand; 400 by 240 is the size the
        // read-back uses.
        renderer.onSurfaceChanged(gl.gl, 400, 240);
        // Frames are drawn until one calls glReadPixels, with at most 500 tries about 10 ms apart,
        // since the saving thread's request may arrive after several frames.
        for (int i = 0; i < 500 && gl.count("glReadPixels") == 0; i++) {
            renderer.onDrawFrame(gl.gl);
            Thread.sleep(10);
        }
        // The result reaches the UI through the main looper, so the looper is idled each round
        // until the button is visible again or 500 rounds pass.
        for (int i = 0; i < 500 && surveyor.findViewById(R.id.btn_take_screenshot).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, surveyor.findViewById(R.id.btn_take_screenshot).getVisibility());
        assertEquals(View.GONE, surveyor.findViewById(R.id.screenshot_progress).getVisibility());
        assertEquals(surveyor.getString(R.string.measure_image_result_msg), ShadowToast.getTextOfLatestToast());
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The display name is built from the same taken time; for example, taken 123 gives
        // measure_123.
        long taken = saved.getAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN);
        assertEquals("measure_" + taken, saved.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        // A JPEG starts with the SOI marker.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
        // The camera preview must be running again after the shot.
        assertTrue(shadowCamera.isPreviewing());
    }

    @Test
    public void theRendererDrawsVisibleObjectsAndHandsTheShotOnce() {
        Surveyor surveyor = Phone.startSurveyor().get();
        MeasureScene renderer = Surveyor.getRenderer(surveyor);
        RecordingGl gl = new RecordingGl();
        // A 4 by 3 surface gives a 12-pixel read-back, whose first 4 pixels in GL order form the
        // red bottom row.
        renderer.onSurfaceChanged(gl.gl, 4, 3);

        // Before any point the handles and the line are hidden.
        renderer.onDrawFrame(gl.gl);
        assertEquals(0, gl.count("glDrawArrays"));
        Phone.tap(surveyor, 50, 50);
        renderer.onDrawFrame(gl.gl);
        // One tapped point makes three glDrawArrays calls in a single frame.
        assertEquals(3, gl.count("glDrawArrays"));
        MeasureTool.getInstance().clear();
        renderer.onDrawFrame(gl.gl);
        // The count is cumulative, so a count still at 3 means the frame after clear drew nothing.
        assertEquals(3, gl.count("glDrawArrays"));

        final Bitmap[] shots = new Bitmap[2];
        final int[] count = {0};
        renderer.requestShot(new ShotReceiver() {
            @Override
            public void queueShot(Bitmap bit) {
                // A second delivery would fill shots[1], so a repeat would show in count rather
                // than overwrite the first bitmap.
                shots[count[0]++] = bit;
            }
        });
        renderer.onDrawFrame(gl.gl);
        // Two frames are drawn so that a shot handed over on every frame would raise count to 2.
        renderer.onDrawFrame(gl.gl);
        assertEquals(1, count[0]);
        // GL's bottom row is the bitmap's last.
        assertEquals(4, shots[0].getWidth());
        // Row 2 is the bitmap's bottom row of three and holds GL's red first row, while row 0 is
        // blue.
        assertEquals(Color.RED, shots[0].getPixel(0, 2));
        assertEquals(Color.BLUE, shots[0].getPixel(3, 0));
    }
}
