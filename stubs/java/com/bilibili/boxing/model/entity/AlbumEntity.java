// Stand-in for Boxing (not served): an album (a bucket of the media store).
package com.bilibili.boxing.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumEntity implements Serializable {
    public static final String DEFAULT_NAME = "";

    public int mCount;
    public boolean mIsSelected;
    public String mBucketId;
    public String mBucketName;
    public List<BaseMedia> mImageList = new ArrayList<>();

    public static AlbumEntity createDefaultAlbum() {
        AlbumEntity album = new AlbumEntity();
        album.mBucketId = null;
        album.mBucketName = DEFAULT_NAME;
        album.mIsSelected = true;
        return album;
    }

    public boolean hasImages() {
        return mImageList != null && !mImageList.isEmpty();
    }
}
