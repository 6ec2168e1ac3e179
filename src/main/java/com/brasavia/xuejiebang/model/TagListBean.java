/*
 * Carries a page of tags together with a has_reset flag through Parcel. The list goes first and
 * the flag second, in both writeToParcel and the Parcel constructor, and Tag.CREATOR rebuilds each
 * element.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TagListBean implements Parcelable {
    /**
     * tags : [{"tag_id":2,"tag_title":"光荣榜2","tag_color":1,"thumbnails":[{"thumbnail_id":0,
     * "thumbnail_name":"array()","thumbnail_file":"","thumbnail_file_name":"array()"}],"is_prize":1,
     * "focus_count":1,"related_count":1}]
     * has_reset : 1
     */

    private List<Tag> tags;
    /**
     * An int flag, 1 in the sample. This class gives it no meaning and puts no limit on its value.
     */
    private int has_reset;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getHas_reset() {
        return has_reset;
    }

    public void setHas_reset(int has_reset) {
        this.has_reset = has_reset;
    }

    public TagListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null tag list is written as -1 and read back as null rather than empty. The flag that
        // follows is only read correctly if each Tag reads back exactly what it wrote.
        dest.writeTypedList(this.tags);
        dest.writeInt(this.has_reset);
    }

    protected TagListBean(Parcel in) {
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.has_reset = in.readInt();
    }

    public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
        @Override
        public TagListBean createFromParcel(Parcel source) {
            return new TagListBean(source);
        }

        @Override
        public TagListBean[] newArray(int size) {
            return new TagListBean[size];
        }
    };
}
