/*
 * Carries a type code with either a Group or a Tag. The constructor used decides which one is set,
 * and the other getter returns null.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Tag;

public class GroupEvent {
    private int type;
    private Group group;
    private Tag tag;

    public GroupEvent(int type, Group group) {
        this.type = type;
        this.group = group;
    }

    public GroupEvent(int type, Tag tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public Group getGroup() {
        return group;
    }

    public Tag getTag() {
        return tag;
    }
}
