/*
 * Describes a group by its title, logo, counts, id, status, tags, approval flag and palette color,
 * and moves it through a Parcel. Six fields are ints, two are strings, and tags is a list written
 * with writeValue. The protected constructor reads the same nine values in order, and CREATOR
 * calls it.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Organization implements Parcelable {
    private String title;
    private String logo;
    private int member_count;
    private int group_id;
    private int status;
    private List<Tag> tags;
    private int has_approval;
    private int moment_count;
    /**
     * palette_color is a plain int kept as given; nothing in this class derives or checks it.
     */
    private int palette_color;

    public Organization() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public int getMoment_count() {
        return moment_count;
    }

    public void setMoment_count(int moment_count) {
        this.moment_count = moment_count;
    }

    public int getPalette_color() {
        return palette_color;
    }

    public void setPalette_color(int palette_color) {
        this.palette_color = palette_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeInt(this.member_count);
        dest.writeInt(this.group_id);
        dest.writeInt(this.status);
        // tags sits between the ints in the layout. A null list is written as a null tag and read
        // back as null.
        dest.writeValue(this.tags);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.moment_count);
        dest.writeInt(this.palette_color);
    }

    protected Organization(Parcel in) {
        this.title = in.readString();
        this.logo = in.readString();
        this.member_count = in.readInt();
        this.group_id = in.readInt();
        this.status = in.readInt();
        // Tag elements are resolved with this class loader. The cast does not check that the
        // elements really are Tags.
        this.tags = (List<Tag>) in.readValue(Organization.class.getClassLoader());
        this.has_approval = in.readInt();
        this.moment_count = in.readInt();
        this.palette_color = in.readInt();
    }

    /**
     * The framework looks up this static field by name to rebuild an Organization, including the
     * ones nested inside a Moment.
     */
    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
