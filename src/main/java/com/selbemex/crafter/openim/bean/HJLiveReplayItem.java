/*
 * Holds one replay or material item as four strings and implements Parcelable so it can be passed
 * through an Android Parcel. writeToParcel writes the fields in one fixed order, and CREATOR reads
 * them back in that same order.
 */
package com.selbemex.crafter.openim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回放数据类
 */

public class HJLiveReplayItem implements Parcelable{

    public String type;
    public String title;
    public String image;
    public String feed_id;


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.feed_id);
    }

    public static final Creator<HJLiveReplayItem> CREATOR = new Creator<HJLiveReplayItem>() {
        @Override
        public HJLiveReplayItem createFromParcel(Parcel source) {
            // Reads the strings back in write order; swapping two reads would put one field's
            // value into the other.
            HJLiveReplayItem live = new HJLiveReplayItem();
            live.type = source.readString();
            live.title = source.readString();
            live.image = source.readString();
            live.feed_id = source.readString();
            return live;
        }

        @Override
        public HJLiveReplayItem[] newArray(int size) {
            return new HJLiveReplayItem[size];
        }
    };
}
