/*
 * Plain holder of a city id and name with getters and setters. Unlike the Model-based beans here,
 * it does not extend Model.
 */
package com.brasavia.xuejiebang.dataEntity;

/**
 * 城市
 */
public class CityBean {
    private String id;
    private String mName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
