/*
 * Event that pairs a Moment with a type code and, optionally, the name of a component. The
 * two-argument constructor leaves componentName null, so receivers that read it have to allow for
 * null.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.Moment;

public class MomentEvent {

    /**
     * Codes are not in numeric order: THIRD is 6004 and FOURTH is 6003, so compare by constant,
     * never by order or range.
     */
    public static final int TYPE_MOMENT_FIRST = 6001;
    public static final int TYPE_MOMENT_SECOND = 6002;
    public static final int TYPE_MOMENT_THIRD = 6004;
    public static final int TYPE_MOMENT_FOURTH = 6003;

    private Moment moment;
    private int type;
    private String componentName;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MomentEvent(int type, Moment moment) {
        this.moment = moment;
        this.type = type;
    }

    public MomentEvent(int type, Moment moment, String componentName) {
        this.moment = moment;
        this.type = type;
        this.componentName = componentName;
    }
}
