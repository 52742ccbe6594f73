/*
 * Parcelable holder for a user's id, name and two avatar URLs, so it can travel inside Intent
 * extras such as the FocusInfo passed to the finish page.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播信息
 */
public class AuthorBean implements Parcelable {
    public String uid;
    public String nickname;
    public String avatar;
    /** 大图头像 */
    public String avatar_l;

    public AuthorBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go in at
     * the same position in both methods.
     */
    protected AuthorBean(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        avatar_l = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(avatar_l);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel in) {
            return new AuthorBean(in);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
