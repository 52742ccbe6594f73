/*
 * A Serializable data holder for one album: its name, id, stored picture count, cover path and
 * PhotoItem list. The list is created empty with the object and returned directly, so callers fill
 * it through getThumbList. count is set separately and is not kept in step with the list size.
 */
package com.selbemex.photoaibum.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册：名称、ID、图片数、封面及其中的图片
 */
public class PhotoAibum implements Serializable {
    private String name;
    private String id;
    private int count;
    private String thumbPath;
    /**
     * Never null, because it is set here and no setter replaces it. Serializing an album with a
     * filled list also requires PhotoItem to be Serializable.
     */
    private List<PhotoItem> thumbList = new ArrayList<PhotoItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public List<PhotoItem> getThumbList() {
        return thumbList;
    }
}
