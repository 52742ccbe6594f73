// Stand-in for CameraView (com.otaliastudios, not served; a camera device): there is no camera sensor here.
// open/destroy track the state; a picture is taken from what the sensor sees, which a caller hands in with
// setSensorFrame (the device's part); with no frame the preview is a blank frame of the view's size.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    private Mode mode = Mode.PICTURE;
    private Facing facing = Facing.BACK;
    private Preview preview = Preview.GL_SURFACE;
    private float zoom;
    private boolean playSounds = true;
    private boolean opened;
    private Bitmap sensorFrame;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    /**
     * Always returns true and stores any pair, while CameraView returns false when the gesture
     * cannot take that action.
     */
    public boolean mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
        return true;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        if (opened) return;
        opened = true;
        for (CameraListener l : new ArrayList<>(listeners)) l.onCameraOpened();
    }

    public void close() {
        if (!opened) return;
        opened = false;
        for (CameraListener l : new ArrayList<>(listeners)) l.onCameraClosed();
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    /** What the sensor currently sees (the device's part). */
    public void setSensorFrame(Bitmap frame) {
        this.sensorFrame = frame;
    }

    public void takePicture() {
        capture();
    }

    public void takePictureSnapshot() {
        // This runs the same capture as takePicture, while CameraView takes a snapshot of the
        // preview instead.
        capture();
    }

    private void capture() {
        if (!opened || mode != Mode.PICTURE) return;
        Bitmap frame = sensorFrame;
        if (frame == null) {
            frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        PictureResult result = new PictureResult(out.toByteArray(), facing);
        // Listeners hear the picture right away, on the calling thread, while CameraView delivers
        // it later.
        for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(result);
    }
}
