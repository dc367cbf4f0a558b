/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A register of a module and its settings.
 */
public class Register {

    private final String name;

    private final List<Setting> settings;

    public Register(String name, Setting... settings) {
        this.name = name;
        this.settings = Arrays.asList(settings);
    }

    public String getName() {
        return name;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * @return the value that the register is written with.
     */
    public int getValue() {
        int value = 0;
        for (Setting setting : settings) {
            value |= setting.getValue();
        }
        return value;
    }

    /**
     * @return a fresh copy of the register, its settings at their defaults.
     */
    public Register getRegisterInterface() {
        List<Setting> copies = new ArrayList<>();
        for (Setting setting : settings) {
            copies.add(setting.copy());
        }
        return new Register(name, copies.toArray(new Setting[0]));
    }
}
