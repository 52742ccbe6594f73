// Stand-in for CameraView (com.otaliastudios, not served; a camera device).
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
