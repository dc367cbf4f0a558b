/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * A pin of the device with its function and the set-up that a mode gives it.
 */
public class Pin {

    public static final int BIDIRECTIONAL = 2;

    private final String name;

    private final String function;

    private String customName;

    private int direction;

    private boolean digital;

    private boolean startingValue;

    public Pin(String name, String function) {
        this.name = name;
        this.function = function;
    }

    public String getName() {
        return name;
    }

    public String getFunctionName() {
        return function;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public boolean getStartingValue() {
        return startingValue;
    }

    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }
}
