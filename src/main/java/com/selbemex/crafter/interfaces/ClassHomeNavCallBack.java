/*
 * Notifies a listener that an entry with the given id, name and type was selected.
 */
package com.selbemex.crafter.interfaces;

public interface ClassHomeNavCallBack {
    void navSelected(String id, String name,String type);
}
