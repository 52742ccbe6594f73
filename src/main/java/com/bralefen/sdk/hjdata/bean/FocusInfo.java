/*
 * Parcelable pair of a live session's figures and its author, built by LivingFragment.stopLiving
 * and sent as the "info" extra. Both nested objects go through writeParcelable, so either may be
 * null and comes back as null.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一场直播(feed)与它的主播
 */
public class FocusInfo implements Parcelable {
    public Feed feed;
    public AuthorBean author;

    public FocusInfo() {
    }

    protected FocusInfo(Parcel in) {
        // Each nested object is read with its own class loader and in the order writeToParcel
        // used; swapping the two reads would misread the stream.
        feed = in.readParcelable(Feed.class.getClassLoader());
        author = in.readParcelable(AuthorBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(feed, flags);
        dest.writeParcelable(author, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FocusInfo> CREATOR = new Creator<FocusInfo>() {
        @Override
        public FocusInfo createFromParcel(Parcel in) {
            return new FocusInfo(in);
        }

        @Override
        public FocusInfo[] newArray(int size) {
            return new FocusInfo[size];
        }
    };

    /**
     * 直播数据: duration 为时长(秒), watches 观看人数, praises 点赞数
     */
    public static class Feed implements Parcelable {
        public String feedid;
        public String title;
        /**
         * Whole seconds, filled from LivingFragment.getDuration.
         */
        public long duration;
        public long watches;
        public long praises;

        public Feed() {
        }

        /**
         * Strings come first, then the three longs, matching writeToParcel; one field out of order
         * shifts every later value.
         */
        protected Feed(Parcel in) {
            feedid = in.readString();
            title = in.readString();
            duration = in.readLong();
            watches = in.readLong();
            praises = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(feedid);
            dest.writeString(title);
            dest.writeLong(duration);
            dest.writeLong(watches);
            dest.writeLong(praises);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Feed> CREATOR = new Creator<Feed>() {
            @Override
            public Feed createFromParcel(Parcel in) {
                return new Feed(in);
            }

            @Override
            public Feed[] newArray(int size) {
                return new Feed[size];
            }
        };
    }
}
