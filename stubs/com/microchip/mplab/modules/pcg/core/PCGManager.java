/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code. It holds one stand-in device instead of the host's device database.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The host's single manager: the device with its clock, pins and modules, the modes that listen
 * for its events, and the modes whose code is to be generated.
 */
public class PCGManager {

    private static final String CLOCK_CHANGED = "clockChanged";

    private static PCGManager manager;

    private long clockFrequency = 16_000_000;

    private final List<Pin> pins = Arrays.asList(new Pin("RC3", "SCL1"), new Pin("RC4", "SDA1"));

    private final Map<Pin, Module> pinHolders = new HashMap<>();

    private final Map<String, Module> modules = new HashMap<>();

    private final List<ModuleMode> listeners = new ArrayList<>();

    final Set<ModuleMode> generateList = new LinkedHashSet<>();

    private PCGManager() {
        modules.put("MSSP1", new Module("MSSP1", new ModuleData(Arrays.asList(
                new Register("SSP1STAT",
                        new Setting("SMP", 7).addOption("High Speed", 0).addOption("Standard Speed", 1),
                        new Setting("CKE", 6).addOption("Idle to Active", 0).addOption("Active to Idle", 1)),
                new Register("SSP1CON1",
                        new Setting("SSPEN", 5).addOption("disabled", 0).addOption("enabled", 1),
                        new Setting("SSPM", 0).addOption("FOSC/4_SSPxADD", 8)),
                new Register("SSP1CON3", new Setting("SDAHT", 3).addOption("100ns", 0).addOption("300ns", 1)),
                new Register("SSP1ADD", new Setting("SSPADD", 0))))));
    }

    /**
     * Builds the stand-in device anew: 16 MHz, pins RC3 (SCL1) and RC4 (SDA1), module MSSP1.
     */
    public static PCGManager loadDevice() {
        manager = new PCGManager();
        return manager;
    }

    public static PCGManager getManager() {
        return manager == null ? loadDevice() : manager;
    }

    public Module getModule(String name) {
        return modules.get(name);
    }

    public long getClockFrequency() {
        return clockFrequency;
    }

    /**
     * Sets the system clock and fires the change, with the old clock, to the listening modes.
     */
    public void setClockFrequency(long hz) {
        PCGEvent event = new PCGEvent(this, CLOCK_CHANGED, clockFrequency);
        clockFrequency = hz;
        for (ModuleMode listener : new ArrayList<>(listeners)) {
            listener.pcgSettingChanged(event);
        }
    }

    public void addPCGListener(ModuleMode mode) {
        listeners.add(mode);
    }

    public void removePCGListener(ModuleMode mode) {
        listeners.remove(mode);
    }

    /**
     * @return whether a pin with that function is free or already held by that module.
     */
    public boolean isPinAvailable(String function, Module module) {
        return findPin(function, module) != null;
    }

    /**
     * @return the pin with that function, now held by the module, or null.
     */
    public Pin requestPin(String function, Module module) {
        Pin pin = findPin(function, module);
        if (pin != null) {
            pinHolders.put(pin, module);
        }
        return pin;
    }

    private Pin findPin(String function, Module module) {
        for (Pin pin : pins) {
            Module holder = pinHolders.get(pin);
            if (pin.getFunctionName().equals(function) && (holder == null || holder == module)) {
                return pin;
            }
        }
        return null;
    }

    public void releasePin(Pin pin) {
        pinHolders.remove(pin);
    }

    public boolean isOnGenerateList(ModuleMode mode) {
        return generateList.contains(mode);
    }

    /**
     * Writes the mode's saved configuration and the functions of its module's pins to the file.
     */
    public void saveConfiguration(ModuleMode mode, File file) throws IOException {
        Properties properties = mode.getSaveConfiguration().toProperties();
        int count = 0;
        for (Pin pin : pins) {
            if (pinHolders.get(pin) == mode.moduleBase) {
                properties.setProperty("pin." + count++, pin.getFunctionName());
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, mode.getConfigurationDescription());
        }
    }

    /**
     * Hands a file written by saveConfiguration to the mode; the host does this before enabling it.
     */
    public void reloadConfiguration(ModuleMode mode, File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        mode.reloadConfiguration(new ReloadModuleData(properties));
    }

    /**
     * Fills the C and H templates of each mode on the generate list into the folder, as
     * &lt;api&gt;.c and &lt;api&gt;.h, and tells the mode whether that succeeded.
     *
     * @return the files written.
     */
    public List<File> generateCode(File folder) {
        List<File> written = new ArrayList<>();
        folder.mkdirs();
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            String api = mode.getGeneratedAPIName();
            Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
            configuration.setClassForTemplateLoading(mode.getClass(), "/");
            configuration.setDefaultEncoding("UTF-8");
            Map<String, Object> data = new HashMap<>();
            data.put("api", api);
            data.put("model", mode.getDataModel());
            try {
                File c = fill(configuration, mode.getCTemplate(), data, new File(folder, api + ".c"));
                File h = fill(configuration, mode.getHTemplate(), data, new File(folder, api + ".h"));
                written.add(c);
                written.add(h);
                mode.codeGenerationSuccessful();
            } catch (IOException | TemplateException e) {
                System.err.println(mode.getModuleName() + ": code generation failed: " + e.getMessage());
                mode.codeGenerationFailed();
            }
        }
        return written;
    }

    private static File fill(Configuration configuration, String template, Map<String, Object> data, File file)
            throws IOException, TemplateException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            configuration.getTemplate(template).process(data, out);
        }
        return file;
    }
}
