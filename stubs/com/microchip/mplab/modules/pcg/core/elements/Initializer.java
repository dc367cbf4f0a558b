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
 * A named set of register values that the generated code writes in one function.
 */
public class Initializer {

    private String name;

    private String comment = "";

    private final List<Register> registers = new ArrayList<>();

    private final ModuleData settings = new ModuleData(registers);

    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    /**
     * @return the name itself when no initializer has it, else the name followed by the smallest
     *         number from 1 that is free.
     */
    public static String getInitializerUniqueName(String name, List<Initializer> existing) {
        String unique = name;
        for (int number = 1; isTaken(unique, existing); number++) {
            unique = name + number;
        }
        return unique;
    }

    private static boolean isTaken(String name, List<Initializer> existing) {
        for (Initializer initializer : existing) {
            if (initializer.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    /**
     * @return the option of the setting of that name, or null when there is no such setting.
     */
    public String getOption(String settingName) {
        Setting setting = settings.getSetting(settingName);
        return setting == null ? null : setting.getOption();
    }

    public String getOptionByAlias(String alias) {
        return getOption(alias);
    }

    public void setOption(String settingName, String option) {
        Setting setting = settings.getSetting(settingName);
        if (setting != null) {
            setting.setOption(option);
        }
    }

    public void setOptionByAlias(String alias, String option) {
        setOption(alias, option);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    public void setAdditionalSetting(String settingName, String value) {
        additionalSettings.put(settingName, value);
    }
}
