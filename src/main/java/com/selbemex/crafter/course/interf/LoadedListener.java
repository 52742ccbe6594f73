/*
 * One no-argument callback, onLoaded, for telling a listener that loading has finished.
 */
package com.selbemex.crafter.course.interf;

public interface LoadedListener {
    void onLoaded();
}
