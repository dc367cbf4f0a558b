/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * An event of the host, such as "clockChanged" fired by the manager with the old value.
 */
public class PCGEvent extends EventObject {

    private final String eventType;

    private final Object oldValue;

    public PCGEvent(Object source, String eventType, Object oldValue) {
        super(source);
        this.eventType = eventType;
        this.oldValue = oldValue;
    }

    public String getEventType() {
        return eventType;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
