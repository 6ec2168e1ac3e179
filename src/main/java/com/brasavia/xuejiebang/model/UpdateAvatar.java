/*
 * Holds an upload flag, an avatar path and a cover path, and carries them through Parcel. The
 * write order is the int flag, then the avatar, then the cover. The Parcel constructor must read
 * in exactly that order, because the two strings look alike in the stream.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAvatar implements Parcelable {
    private int has_not_upload;//是否以上传头像 0 否  1 是
    private String avatar_file;//头像
    private String cover;//封面

    public int getHas_not_upload() {
        return has_not_upload;
    }

    public void setHas_not_upload(int has_not_upload) {
        this.has_not_upload = has_not_upload;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public UpdateAvatar() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping the two string writes without also swapping the reads would silently exchange
        // the avatar and the cover.
        dest.writeInt(this.has_not_upload);
        dest.writeString(this.avatar_file);
        dest.writeString(this.cover);
    }

    protected UpdateAvatar(Parcel in) {
        // Null strings written above come back as null here.
        this.has_not_upload = in.readInt();
        this.avatar_file = in.readString();
        this.cover = in.readString();
    }

    public static final Parcelable.Creator<UpdateAvatar> CREATOR = new Parcelable.Creator<UpdateAvatar>() {
        @Override
        public UpdateAvatar createFromParcel(Parcel source) {
            return new UpdateAvatar(source);
        }

        @Override
        public UpdateAvatar[] newArray(int size) {
            return new UpdateAvatar[size];
        }
    };
}
