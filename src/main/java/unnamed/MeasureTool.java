/*
 * Holds one measured segment in world coordinates plus its on-screen handles and line. addPoint
 * chains segments from taps, while hitTestHandle, dragHandle and releaseHandle move either end by
 * touch, all converting positions through ProjectionService. Distances go to a single
 * MeasureListener, and setScene must run before any call that touches the handles or line.
 */
package unnamed;

import android.opengl.Matrix;

public class MeasureTool {
    private static MeasureTool instance;
    private float dragOffsetX;
    private float dragOffsetY;
    private float[] endPoint;
    private MeasureListener listener;
    private MeasureLine line;
    private PointHandle endHandle;
    /**
     * 0 when no handle is grabbed, 1 for the start point, 2 for the end point.
     */
    private int activeHandle;
    private float[] startPoint;
    private float[] screenPoint;
    private PointHandle startHandle;
    private MeasureScene scene;
    private int segmentCount;

    public static MeasureTool getInstance() {
        if (instance == null) {
            instance = new MeasureTool();
        }
        return instance;
    }

    public MeasureTool() {
        init();
    }

    private void updateGraphics() {
        startHandle.setPosition(startPoint[0], startPoint[1], startPoint[2]);
        // Each handle faces the other and the line runs from start toward end; lookAt receives
        // only x and y.
        startHandle.lookAt(endPoint[0], endPoint[1]);
        endHandle.setPosition(endPoint[0], endPoint[1], endPoint[2]);
        endHandle.lookAt(startPoint[0], startPoint[1]);
        line.setPosition(startPoint[0], startPoint[1], startPoint[2]);
        line.lookAt(endPoint[0], endPoint[1]);
        startHandle.setVisible(true);
        endHandle.setVisible(true);
        line.setVisible(true);
    }

    private float getDistance() {
        float dx = endPoint[0] - startPoint[0];
        float dy = endPoint[1] - startPoint[1];
        float dz = endPoint[2] - startPoint[2];
        // Euclidean world distance. Example: start (0,0,0) and end (3,4,0) give 5; with a
        // projection scale of 2, getScaledDistance reports 10.
        return Matrix.length(dx, dy, dz);
    }

    private void notifyInvalidPoint() {
        if (listener != null) {
            listener.onInvalidPoint();
        }
    }

    public void setListener(MeasureListener listener) {
        this.listener = listener;
        // Sends the current distance at once so a newly set listener starts in sync.
        notifyDistanceChanged();
    }

    public float getScaledDistance() {
        return getDistance()*ProjectionService.getInstance().getScale();
    }

    public void refresh() {
        notifyDistanceChanged();
    }

    protected void notifyDistanceChanged() {
        if (listener != null) {
            listener.onDistanceChanged(getScaledDistance(), segmentCount);
            if (null != line) {
                line.setScale(1.0f, getDistance(), 1.0f);
            }
        }
    }

    public void releaseHandle() {
        if (activeHandle == 1) {
            startHandle.setSelected(false);
        } else {
            endHandle.setSelected(false);
        }
    }

    public void init() {
        startPoint = new float[]{0.0F, 0.0F, 0.0F};
        endPoint = new float[]{0.0F, 0.0F, 0.0F};
        segmentCount = 0;
        screenPoint = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
        refresh();
    }

    public void setScene(MeasureScene scene) {
        this.scene = scene;

        startHandle = new PointHandle(startPoint[0], startPoint[1], startPoint[2]);
        endHandle = new PointHandle(endPoint[0], endPoint[1], endPoint[2]);
        line = new MeasureLine(startPoint, endPoint);
        this.scene.addObject(startHandle);
        this.scene.addObject(line);
        this.scene.addObject(endHandle);
        // Objects start hidden; updateGraphics shows them after the first valid tap or drag.
        startHandle.setVisible(false);
        endHandle.setVisible(false);
        line.setVisible(false);
    }

    public boolean hitTestHandle(float hitX, float hitY) {
        for (int handle=0; handle<2; handle++) {
            float[] point = handle == 0 ? startPoint : endPoint;
            ProjectionService.getInstance().worldToScreen(point, screenPoint);
            // Start is tested before end, so the start wins when both lie within 60 dp of the
            // touch; only screen x and y count.
            if (Matrix.length(screenPoint[0] - hitX, screenPoint[1] - hitY, 0) < AppSetup.dpToPx(60)) {
                activeHandle = handle + 1;
                // The offset keeps the handle under the same spot of the finger. Example: handle
                // at (100,200), touch at (110,195) gives offset (10,-5); a drag to (150,250)
                // places it at (140,255).
                dragOffsetX = hitX - screenPoint[0];
                dragOffsetY = hitY - screenPoint[1];
                if (activeHandle == 1) {
                    startHandle.setSelected(true);
                } else {
                    endHandle.setSelected(true);
                }
                return true;
            }
        }
        activeHandle = 0;
        return false;
    }

    public void dragHandle(float dragX, float dragY) {
        if (activeHandle != 0) {
            float[] point = activeHandle == 1 ? startPoint : endPoint;

            screenPoint[0] = dragX - dragOffsetX;
            screenPoint[1] = dragY - dragOffsetY;
            // screenToWorld writes into the start or end array in place.
            ProjectionService.getInstance().screenToWorld(screenPoint[0], screenPoint[1], point);
            updateGraphics();
            notifyDistanceChanged();
        }
    }

    public void clear() {
        if (startHandle != null) {
            startHandle.setVisible(false);
            endHandle.setVisible(false);
            line.setVisible(false);
        }
        init();
    }

    public void addPoint(float hitX, float hitY) {
        float[] point={0,0,0};
        ProjectionService.getInstance().screenToWorld(hitX, hitY, point);
        // A world x or y of exactly 0 is taken as a failed projection and reported as an invalid
        // point.
        if (point[0] == 0 || point[1] == 0) {
            notifyInvalidPoint();
        } else {
            segmentCount++;
            // The previous end becomes the new start, so successive taps measure consecutive
            // segments; the first tap after init starts from the origin.
            startPoint = endPoint.clone();
            endPoint = point.clone();
            updateGraphics();
            notifyDistanceChanged();
            // Selects the new end for dragging with no offset, so a drag right after the tap moves
            // this point.
            activeHandle = 2;
            dragOffsetX = 0;
            dragOffsetY = 0;
        }
    }
}
