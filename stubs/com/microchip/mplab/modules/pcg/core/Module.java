/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

/**
 * A peripheral module of the device, such as MSSP1, with its registers.
 */
public class Module {

    private final String name;

    private final ModuleData data;

    public Module(String name, ModuleData data) {
        this.name = name;
        this.data = data;
    }

    public String getModuleName() {
        return name;
    }

    public ModuleData getModuleData() {
        return data;
    }
}
