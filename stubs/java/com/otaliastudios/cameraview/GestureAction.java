// Stand-in for CameraView (com.otaliastudios, not served; a camera device).
package com.otaliastudios.cameraview;

public enum GestureAction {
    NONE, FOCUS, FOCUS_WITH_MARKER, TAKE_PICTURE, ZOOM, EXPOSURE_CORRECTION
}
