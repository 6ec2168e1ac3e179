package com.brasavia.xuejiebang.notifymsg;

/**
 * Plain holder of per-question counts, one field per numeric type suffix. It is not Parcelable.
 */
public class QuestionMsg {
    private int id;
    private String title;
    /**
     * Each typeCountNNN field is independent and starts at 0.
     */
    private int typeCount102;
    private int typeCount104;
    private int typeCount105;
    private int typeCount107;
    private int typeCount109;
    private int typeCount110;
    private int typeCount116;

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

    public int getTypeCount102() {
        return typeCount102;
    }

    public void setTypeCount102(int typeCount102) {
        this.typeCount102 = typeCount102;
    }

    public int getTypeCount104() {
        return typeCount104;
    }

    public void setTypeCount104(int typeCount104) {
        this.typeCount104 = typeCount104;
    }

    public int getTypeCount105() {
        return typeCount105;
    }

    public void setTypeCount105(int typeCount105) {
        this.typeCount105 = typeCount105;
    }

    public int getTypeCount107() {
        return typeCount107;
    }

    public void setTypeCount107(int typeCount107) {
        this.typeCount107 = typeCount107;
    }

    public int getTypeCount109() {
        return typeCount109;
    }

    public void setTypeCount109(int typeCount109) {
        this.typeCount109 = typeCount109;
    }

    public int getTypeCount110() {
        return typeCount110;
    }

    public void setTypeCount110(int typeCount110) {
        this.typeCount110 = typeCount110;
    }

    public int getTypeCount116() {
        return typeCount116;
    }

    public void setTypeCount116(int typeCount116) {
        this.typeCount116 = typeCount116;
    }

    @Override
    public String toString() {
        return "QuestionMsg{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", count102=" + typeCount102 +
                ", count104=" + typeCount104 +
                ", count105=" + typeCount105 +
                ", count107=" + typeCount107 +
                ", count109=" + typeCount109 +
                ", count110=" + typeCount110 +
                ", count116=" + typeCount116 +
                '}';
    }
}
