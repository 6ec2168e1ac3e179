/*
 * Event that pairs an OrganizationMoment with one of the 7001 to 7004 type codes. Both fields are
 * set in the constructor and can be replaced through the setters.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.OrganizationMoment;

public class OrganizationMomentEvent {

    public static final int TYPE_ORGANIZATION_MOMENT_FIRST = 7001;
    public static final int TYPE_ORGANIZATION_MOMENT_SECOND = 7002;
    public static final int TYPE_ORGANIZATION_MOMENT_THIRD = 7003;
    public static final int TYPE_ORGANIZATION_MOMENT_FOURTH = 7004;

    private OrganizationMoment moment;
    private int type;

    public OrganizationMoment getMoment() {
        return moment;
    }

    public void setMoment(OrganizationMoment moment) {
        this.moment = moment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the moment first and the type second, the opposite order from MomentEvent's
     * constructors.
     */
    public OrganizationMomentEvent(OrganizationMoment moment, int type) {
        this.moment = moment;
        this.type = type;
    }
}
