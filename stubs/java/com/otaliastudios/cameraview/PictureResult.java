// Stand-in for CameraView (not served): a taken picture, as JPEG bytes.
package com.otaliastudios.cameraview;

public class PictureResult {
    private final byte[] data;
    private final Facing facing;

    PictureResult(byte[] data, Facing facing) {
        this.data = data;
        this.facing = facing;
    }

    public byte[] getData() {
        return data;
    }

    public Facing getFacing() {
        return facing;
    }
}
