/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A field of a register at a bit position: one of its named options, each with a field value, or,
 * when it has no options, a decimal number.
 */
public class Setting {

    private final String name;

    private final int position;

    private final Map<String, Integer> options = new LinkedHashMap<>();

    private String option = "0";

    public Setting(String name, int position) {
        this.name = name;
        this.position = position;
    }

    /**
     * Adds an option; the first one added is the setting's default.
     */
    public Setting addOption(String optionName, int fieldValue) {
        if (options.isEmpty()) {
            option = optionName;
        }
        options.put(optionName, fieldValue);
        return this;
    }

    public String getName() {
        return name;
    }

    public List<String> getOptionNames() {
        return new ArrayList<>(options.keySet());
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * @return the setting's bits in its register.
     */
    public int getValue() {
        int field = options.isEmpty() ? Integer.parseInt(option) : options.get(option);
        return field << position;
    }

    /**
     * @return a copy at the default option.
     */
    public Setting copy() {
        Setting copy = new Setting(name, position);
        for (Map.Entry<String, Integer> each : options.entrySet()) {
            copy.addOption(each.getKey(), each.getValue());
        }
        return copy;
    }
}
