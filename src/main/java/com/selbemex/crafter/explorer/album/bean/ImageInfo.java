package com.selbemex.crafter.explorer.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 选出的一张图片：路径，是否为主图，是否已是网络图片（已上传）
 */
public class ImageInfo implements Serializable, Parcelable {
    public String path;
    public boolean isMain;
    public boolean isNet;

    public ImageInfo() {
    }

    public ImageInfo(String path, boolean isMain) {
        this.path = path;
        this.isMain = isMain;
    }

    protected ImageInfo(Parcel in) {
        path = in.readString();
        isMain = in.readByte() != 0;
        isNet = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (isMain ? 1 : 0));
        dest.writeByte((byte) (isNet ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
