/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a mode: its initializers in order and the selected one.
 */
public class ModuleConfigurationModel {

    private final List<Initializer> initializers = new ArrayList<>();

    private int selectedInitializer;

    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public int getSelectedInitializerIndex() {
        return selectedInitializer;
    }

    public void setSelectedInitializer(int index) {
        selectedInitializer = index;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedInitializer);
    }

    /**
     * Removes the selected initializer and selects the one before it; the last one left stays.
     */
    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selectedInitializer);
            selectedInitializer = Math.max(0, selectedInitializer - 1);
        }
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializerByAlias(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    /**
     * Forgets the initializers, so that the next enable starts from a new default.
     */
    public void cleanUp() {
        initializers.clear();
        selectedInitializer = 0;
    }
}
