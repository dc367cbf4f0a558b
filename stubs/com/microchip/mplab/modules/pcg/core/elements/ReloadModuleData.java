/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A saved configuration read back for a mode: the keys of SaveConfigurationData, and "pin.N" for
 * the functions of the pins that the module held.
 */
public class ReloadModuleData {

    private final List<ReloadedInitializer> initializers = new ArrayList<>();

    private final List<ReloadedPin> pins = new ArrayList<>();

    private final Map<String, String> otherSettings;

    public ReloadModuleData(Properties properties) {
        for (int i = 0; properties.getProperty("initializer." + i + ".name") != null; i++) {
            initializers.add(new ReloadedInitializer(properties, "initializer." + i + "."));
        }
        for (int i = 0; properties.getProperty("pin." + i) != null; i++) {
            pins.add(new ReloadedPin(properties.getProperty("pin." + i)));
        }
        otherSettings = withPrefix(properties, "setting.");
    }

    private static Map<String, String> withPrefix(Properties properties, String prefix) {
        Map<String, String> found = new TreeMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                found.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return found;
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    public Iterator<ReloadedPin> getReloadedPinsIterator() {
        return pins.iterator();
    }

    /**
     * @return the value saved under that key, or null.
     */
    public String getOtherSettingOption(String key) {
        return otherSettings.get(key);
    }

    /**
     * A saved initializer.
     */
    public static class ReloadedInitializer {

        private final String name;

        private final String comment;

        private final Map<String, String> settings;

        private final Map<String, String> additionalSettings;

        ReloadedInitializer(Properties properties, String prefix) {
            name = properties.getProperty(prefix + "name");
            comment = properties.getProperty(prefix + "comment", "");
            settings = withPrefix(properties, prefix + "setting.");
            additionalSettings = withPrefix(properties, prefix + "additional.");
        }

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public Iterator<String> getSettings() {
            return settings.keySet().iterator();
        }

        public String getOption(String setting) {
            return settings.get(setting);
        }

        public Iterator<String> getAdditionalSettings() {
            return additionalSettings.keySet().iterator();
        }

        public String getAdditionalSetting(String name) {
            return additionalSettings.get(name);
        }
    }

    /**
     * The function of a pin that the module held.
     */
    public static class ReloadedPin {

        private final String function;

        ReloadedPin(String function) {
            this.function = function;
        }

        public String getFunction() {
            return function;
        }
    }
}
