package com.brasavia.xuejiebang.notifymsg;

/**
 * Plain holder of per-wish counts keyed by numeric suffixes 181 to 184. It is not Parcelable.
 */
public class WishMsg {
    private int id;
    private String title;
    private int typeCount181;
    private int typeCount182;
    private int typeCount183;
    private int typeCount184;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeCount181() {
        return typeCount181;
    }

    public void setTypeCount181(int typeCount181) {
        this.typeCount181 = typeCount181;
    }

    public int getTypeCount182() {
        return typeCount182;
    }

    public void setTypeCount182(int typeCount182) {
        this.typeCount182 = typeCount182;
    }

    public int getTypeCount183() {
        return typeCount183;
    }

    public void setTypeCount183(int typeCount183) {
        this.typeCount183 = typeCount183;
    }

    public int getTypeCount184() {
        return typeCount184;
    }

    public void setTypeCount184(int typeCount184) {
        this.typeCount184 = typeCount184;
    }

    @Override
    public String toString() {
        return "WishMsg{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", count181=" + typeCount181 +
                ", count182=" + typeCount182 +
                ", count183=" + typeCount183 +
                ", count184=" + typeCount184 +
                '}';
    }
}
