/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * What a mode saves: its initializers and settings of its own. ReloadModuleData reads it back.
 */
public class SaveConfigurationData {

    private final List<Initializer> initializers;

    private final Map<String, String> settings = new LinkedHashMap<>();

    public SaveConfigurationData(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    public void addSetting(String key, String value) {
        settings.put(key, value);
    }

    /**
     * @return every option of every setting of each initializer, its name, comment and additional
     *         settings, and the added settings, as the keys that ReloadModuleData reads.
     */
    public Properties toProperties() {
        Properties properties = new Properties();
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = "initializer." + i + ".";
            properties.setProperty(prefix + "name", initializer.getName());
            properties.setProperty(prefix + "comment", initializer.getComment());
            for (Register register : initializer.getRegisters()) {
                for (Setting setting : register.getSettings()) {
                    properties.setProperty(prefix + "setting." + setting.getName(), setting.getOption());
                }
            }
            for (Map.Entry<String, String> additional : initializer.getAdditionalSettings().entrySet()) {
                properties.setProperty(prefix + "additional." + additional.getKey(), additional.getValue());
            }
        }
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            properties.setProperty("setting." + setting.getKey(), setting.getValue());
        }
        return properties;
    }
}
