/*
 * A plain holder for a list of Organization objects and a next_page number. Unlike the other list
 * holders here, it has no Parcelable code.
 */
package com.brasavia.xuejiebang.model;

import java.util.List;

/**
 * v3 小组织列表（/?/api/v3/group/list/）：组织和下一页页码
 */
public class OrganizationListBean {
    private List<Organization> groups;
    private int next_page;

    public List<Organization> getGroups() {
        return groups;
    }

    public void setGroups(List<Organization> groups) {
        this.groups = groups;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }
}
