/*
 * Has the same four events as PictureSelectTypeListener, but the dismiss method is spelled
 * onDissmiss.
 */
package com.selbemex.crafter.interfaces;

public interface LessonTypeSelectTypeListener {
    void onClickPhoto();
    void onClickGallery();
    void onOpen();
    void onDissmiss();
}
