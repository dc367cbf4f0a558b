/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

/**
 * The registers of a module at their defaults. In this stand-in a setting's alias is its name.
 */
public class ModuleData {

    private final List<Register> registers;

    public ModuleData(List<Register> registers) {
        this.registers = registers;
    }

    public Iterator<Register> getRegistersIterator() {
        return registers.iterator();
    }

    /**
     * @return the setting of that name, or null.
     */
    public Setting getSetting(String name) {
        for (Register register : registers) {
            for (Setting setting : register.getSettings()) {
                if (setting.getName().equals(name)) {
                    return setting;
                }
            }
        }
        return null;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSetting(alias) != null;
    }
}
