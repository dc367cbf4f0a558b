/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;
import com.microchip.mplab.modules.pcg.core.utils.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * An operating mode of a module, as the host loads it: the host creates it, reloads its saved
 * configuration, enables it and shows its viewer. The host reads its alerts and interrupt sources.
 */
public abstract class ModuleMode {

    protected Module moduleBase;

    private final String modeName;

    private final Map<Integer, String> alerts = new TreeMap<>();

    private final Map<String, Pair<String, String>> interrupts = new LinkedHashMap<>();

    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
    }

    public ModuleData getModuleData() {
        return moduleBase.getModuleData();
    }

    public String getModuleName() {
        return moduleBase.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    /**
     * Keeps the alert by its id and prints it.
     */
    public void reportAlert(int id, String message) {
        alerts.put(id, message);
        System.err.println(getModuleName() + ": " + message);
    }

    public void removeAlert(int id) {
        alerts.remove(id);
    }

    public Map<Integer, String> getAlerts() {
        return alerts;
    }

    public void addToGenerateList() {
        PCGManager.getManager().generateList.add(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().generateList.remove(this);
    }

    /**
     * Adds an interrupt source with its display text and the name of its handler.
     */
    public void addToIntSrcList(String name, String display, String function) {
        interrupts.put(name, new Pair<>(display, function));
    }

    public void removeAllInterrupts() {
        interrupts.clear();
    }

    /**
     * @return each interrupt source's display text and handler, by its name.
     */
    public Map<String, Pair<String, String>> getInterrupts() {
        return interrupts;
    }

    /**
     * The stand-in shows one mode, so it has nothing to bring forward.
     */
    public void needsFocus() {
    }

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract String getGeneratedAPIName();

    public abstract void pcgSettingChanged(PCGEvent evt);
}
