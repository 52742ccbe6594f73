// Stand-in for CameraView (not served).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(PictureResult result) {
    }
}
