/*
 * Callbacks for choosing a photo or the gallery as the picture source, and for opening and
 * dismissing the chooser.
 */
package com.selbemex.crafter.interfaces;

public interface PictureSelectTypeListener {
    void onClickPhoto();
    void onClickGallery();
    void onOpen();
    void onDismiss();
}
