// Stand-in for CameraView (com.otaliastudios, not served; a camera device).
package com.otaliastudios.cameraview;

public enum Gesture {
    TAP, LONG_TAP, PINCH, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
