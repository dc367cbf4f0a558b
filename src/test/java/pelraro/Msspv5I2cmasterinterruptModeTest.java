/*
 * Drives the I2C master interrupt mode through the steps a host takes: create it for MSSP1, reload
 * a saved file if there is one, enable it, then run its additional actions. It then works the mode
 * by typing into and clicking its viewer's private controls, which are reached by reflection. Each
 * test starts from a freshly loaded device, so the clock, pin holders and generate list kept by
 * the manager singleton do not carry over between tests. Assertions read back the selected
 * initializer's options by alias, the pins the manager hands out, alerts, interrupts and the files
 * that code generation writes.
 */
package pelraro;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.modules.models.MSSPDefaultModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the mode, run as the stand-in host runs them: the mode is created for MSSP1, enabled,
 * and used through its panel and the host's initializer bar.
 */
class Msspv5I2cmasterinterruptModeTest {

    /**
     * Replaced before each test. PCGManager.getManager returns this same instance for the rest of
     * the test, so the mode's generate-list and pin calls act on the device the test inspects.
     */
    private PCGManager manager;

    private Module module;

    /**
     * Set by open, so every test must call open before touching the mode or its controls.
     */
    private Msspv5I2cmasterinterruptMode mode;

    /**
     * The mode's own viewer, cast to its concrete class so that control can read its private
     * fields.
     */
    private Msspv5I2cmasterinterruptModeViewer viewer;

    /**
     * JUnit gives each test an empty folder for saved properties and generated files.
     */
    @TempDir
    File folder;

    @BeforeEach
    void loadDevice() {
        // loadDevice replaces the static manager with a new 16 MHz device whose pins are all free.
        manager = PCGManager.loadDevice();
        module = manager.getModule("MSSP1");
    }

    /** The host's part: create, reload when there is a saved file, enable. */
    private void open(Module base, File saved) throws Exception {
        mode = new Msspv5I2cmasterinterruptMode(base);
        if (saved != null) {
            // The reload comes before enableMode, as the host does it, so enabling starts from the
            // saved initializers and settings.
            manager.reloadConfiguration(mode, saved);
        }
        mode.enableMode();
        mode.additionalActions();
        viewer = (Msspv5I2cmasterinterruptModeViewer) mode.getViewer();
    }

    @SuppressWarnings("unchecked")
    private <T> T control(String name) throws Exception {
        // getDeclaredField finds only fields declared in that exact class, not inherited ones. The
        // initializer bar's controls are declared in ModeContainer, so they are found by the
        // fallback. A name found in neither class throws NoSuchFieldException out of the test.
        Field field;
        try {
            field = Msspv5I2cmasterinterruptModeViewer.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            field = ModeContainer.class.getDeclaredField(name);
        }
        // The controls are private, so reading them needs access switched on first.
        field.setAccessible(true);
        // The cast is unchecked. A wrong T fails with ClassCastException only where the caller
        // uses the result.
        return (T) field.get(viewer);
    }

    private String type(String field, String text) throws Exception {
        JTextField textField = control(field);
        textField.setText(text);
        // postActionEvent runs the field's action listeners as pressing Enter would, so the mode
        // handles the text at once. The text returned is what the mode wrote back; for example,
        // "fast" comes back as "1.0 MHz".
        textField.postActionEvent();
        return textField.getText();
    }

    private void click(String button) throws Exception {
        // doClick runs the button's action listeners and toggles check boxes and radio buttons,
        // just as a user click does.
        this.<AbstractButton>control(button).doClick();
    }

    private String text(String name) throws Exception {
        Object control = control(name);
        // Handles only labels and text fields; any other control type throws ClassCastException.
        return control instanceof JLabel ? ((JLabel) control).getText() : ((JTextField) control).getText();
    }

    private MSSPDefaultModel model() {
        return (MSSPDefaultModel) mode.getDataModel();
    }

    private String option(String setting) {
        return model().getSelectedInitializer().getOptionByAlias(setting);
    }

    private void assertPinSetUp(String function, String pinName) {
        // findPin also accepts a pin already held by the asking module, so this returns the pin
        // the mode holds without taking it from anyone.
        Pin pin = manager.requestPin(function, module);
        assertEquals(pinName, pin.getName());
        assertEquals(function, pin.getCustomName());
        assertEquals(Pin.BIDIRECTIONAL, pin.getDirection());
        assertTrue(pin.isDigital());
        assertTrue(pin.getStartingValue());
    }

    @Test
    void openingTheModeSetsUpTheDefaultInitializerPinsPanelAndInterrupts() throws Exception {
        open(module, null);
        assertEquals("InitializerDefault", model().getSelectedInitializer().getName());
        assertEquals("FOSC/4_SSPxADD", option("SSPM"));
        assertEquals("3", option("SSPADD"));
        assertEquals("enabled", option("SSPEN"));
        assertPinSetUp("SDA1", "RC4");
        assertPinSetUp("SCL1", "RC3");
        assertTrue(mode.getAlerts().isEmpty());
        // With the 16 MHz default clock, SSPADD 3 gives 16 000 000 / (4 × (3 + 1)) = 1.0 MHz. The
        // limits fit the same relation: 255 gives 16 000 000 / 1024 = 15.625 kHz, and 3 gives 1.0
        // MHz.
        assertEquals("0x3", text("ClockdividerTextField"));
        assertEquals("1.0 MHz", text("I2CClockTextField"));
        assertEquals("15.625 kHz \u2264", text("minFrequencyLabel"));
        assertEquals("\u2264 1.0 MHz", text("maxFrequencyLabel"));
        assertTrue(manager.isOnGenerateList(mode));
        // Each Pair holds the display text as value1 and the handler name as value2.
        assertEquals("ISR", mode.getInterrupts().get("SSPI").getValue2());
        assertEquals("Byte sent or received", mode.getInterrupts().get("SSPI").getValue1());
        assertEquals("BusCollisionISR", mode.getInterrupts().get("BCLI").getValue2());
        assertEquals("Bus collision", mode.getInterrupts().get("BCLI").getValue1());
        assertTrue(this.<JComboBox<?>>control("SDAHoldTimeCmbBx").isVisible());
    }

    @Test
    void aModuleWithoutSdaHoldTimeHidesItsRow() throws Exception {
        // Copies every MSSP1 register except SSP1CON3, the one holding SDAHT, into a new module,
        // so the mode sees no SDA hold time setting.
        List<Register> registers = new ArrayList<>();
        for (Iterator<Register> it = module.getModuleData().getRegistersIterator(); it.hasNext();) {
            Register register = it.next();
            if (!register.getName().equals("SSP1CON3")) {
                registers.add(register);
            }
        }
        open(new Module("MSSP1", new ModuleData(registers)), null);
        assertFalse(this.<JComboBox<?>>control("SDAHoldTimeCmbBx").isVisible());
        assertFalse(this.<JLabel>control("sdaHoldTimeLabel").isVisible());
        assertEquals("0x3", text("ClockdividerTextField"));
    }

    @Test
    void theClockFrequencyTypedInThePanelSetsTheDivider() throws Exception {
        open(module, null);
        // Text that cannot be read as a frequency leaves SSPADD alone, and the field reverts to
        // the current 1.0 MHz.
        assertEquals("1.0 MHz", type("I2CClockTextField", "fast"));
        assertEquals("3", option("SSPADD"));
        // 100 kHz needs 16 000 000 / (4 × 100 000) − 1 = 39, which the divider field shows as
        // 0x27.
        assertEquals("100.0 kHz", type("I2CClockTextField", "100 kHz"));
        assertEquals("39", option("SSPADD"));
        assertEquals("0x27", text("ClockdividerTextField"));
        JTextField clock = control("I2CClockTextField");
        clock.setText("2 MHz");
        // 2 MHz is above the 1.0 MHz maximum. The verifier still lets focus go, but it puts the
        // current frequency back instead of storing a new divider.
        assertTrue(clock.getInputVerifier().shouldYieldFocus(clock));
        assertEquals("3", option("SSPADD"));
        assertEquals("1.0 MHz", clock.getText());
    }

    @Test
    void theBaudRateGeneratorValueTypedInThePanelIsClamped() throws Exception {
        open(module, null);
        // 0x1A is 26, giving 16 000 000 / (4 × 27) ≈ 148.148 kHz. The field echoes the value in
        // lower-case hex.
        assertEquals("0x1a", type("ClockdividerTextField", "0x1A"));
        assertEquals("26", option("SSPADD"));
        assertEquals("148.148 kHz", text("I2CClockTextField"));
        // Unreadable text keeps 26, and the field is left showing "26".
        assertEquals("26", type("ClockdividerTextField", "ten"));
        assertEquals("26", option("SSPADD"));
        // Values below the minimum of 3 are raised to 3, and values above 255 are lowered to 255,
        // shown as 0xff.
        type("ClockdividerTextField", "2");
        assertEquals("3", option("SSPADD"));
        assertEquals("0xff", type("ClockdividerTextField", "300"));
        assertEquals("255", option("SSPADD"));
    }

    @Test
    void busOptionsAndAddressModeAreStored() throws Exception {
        open(module, null);
        // The serial-port check box starts enabled, so one click stores SSPEN as disabled.
        click("enableSerialPort");
        assertEquals("disabled", option("SSPEN"));
        // The SMBus box switches CKE between its two options, and a second click restores the
        // first.
        click("enableSMBus");
        assertEquals("Active to Idle", option("CKE"));
        click("enableSMBus");
        assertEquals("Idle to Active", option("CKE"));
        this.<JComboBox<?>>control("slewratecombo").setSelectedItem("Standard Speed");
        assertEquals("Standard Speed", option("SMP"));
        this.<JComboBox<?>>control("SDAHoldTimeCmbBx").setSelectedItem("300ns");
        assertEquals("300ns", option("SDAHT"));
        // The address mode is kept in the model as the string "true" or "false", not as a boolean.
        click("tenbitaddress");
        assertEquals("false", model().getSevenBitAddress());
        click("sevenbitaddress");
        assertEquals("true", model().getSevenBitAddress());
    }

    @Test
    void initializersAreAddedSelectedRenamedCommentedAndRemovedFromTheBar() throws Exception {
        open(module, null);
        // Gives the default initializer a divider of its own, so that reselecting it later can be
        // told apart from the new ones.
        type("ClockdividerTextField", "0x10");
        // Each added initializer gets the default options rather than a copy of the selected one.
        // It is named InitializerNew, then InitializerNew1, and becomes the selected one.
        click("addButton");
        click("addButton");
        List<Initializer> initializers = model().getInitializers();
        assertEquals("InitializerNew", initializers.get(1).getName());
        assertEquals("InitializerNew1", initializers.get(2).getName());
        assertEquals(2, model().getSelectedInitializerIndex());
        assertEquals("3", option("SSPADD"));
        assertEquals("enabled", option("SSPEN"));
        assertEquals("0x3", text("ClockdividerTextField"));
        // Selecting in the combo fires initializerChanged, and the panel reloads that
        // initializer's divider, 0x10.
        this.<JComboBox<?>>control("initializerCombo").setSelectedIndex(0);
        assertEquals(0, model().getSelectedInitializerIndex());
        assertEquals("0x10", text("ClockdividerTextField"));
        // The name and comment fields act on Enter. The renamed item also appears in the combo,
        // since the bar is refreshed from the initializers.
        type("nameField", "Slow");
        type("commentField", "for the sensor");
        assertEquals("Slow", initializers.get(0).getName());
        assertEquals("for the sensor", initializers.get(0).getComment());
        assertEquals("Slow", this.<JComboBox<?>>control("initializerCombo").getSelectedItem());
        this.<JComboBox<?>>control("initializerCombo").setSelectedIndex(2);
        // Removing the selected last initializer moves the selection back to index 1.
        click("removeButton");
        assertEquals(2, initializers.size());
        assertEquals(1, model().getSelectedInitializerIndex());
        // Further removals stop once a single initializer is left, so "Slow" remains.
        click("removeButton");
        click("removeButton");
        assertEquals("Slow", initializers.get(0).getName());
        assertEquals(1, initializers.size());
    }

    @Test
    void aClockChangeKeepsEachInitializersBusFrequency() throws Exception {
        open(module, null);
        type("I2CClockTextField", "100 kHz");
        click("addButton");
        // Generation success takes the mode off the generate list, so the last assertion shows
        // that the clock change itself put it back.
        mode.codeGenerationSuccessful();
        // At 8 MHz, the first initializer's 100 kHz needs 8 000 000 / (4 × 100 000) − 1 = 19. The
        // selected one's 1.0 MHz would need 1, below the minimum 3, so it stays at 3 and shows 8
        // 000 000 / 16 = 500 kHz. The new minimum, 8 000 000 / 1024 = 7.8125 kHz, shows as 7.812
        // kHz.
        manager.setClockFrequency(8_000_000);
        assertEquals("19", model().getInitializers().get(0).getOptionByAlias("SSPADD"));
        assertEquals("3", option("SSPADD"));
        assertEquals("500.0 kHz", text("I2CClockTextField"));
        assertEquals("7.812 kHz \u2264", text("minFrequencyLabel"));
        assertEquals("\u2264 500.0 kHz", text("maxFrequencyLabel"));
        assertTrue(manager.isOnGenerateList(mode));
    }

    @Test
    void pinsHeldElsewhereRaiseAlertsThatTheHostsPinEventsClear() throws Exception {
        Module other = new Module("UART1", null);
        // Another module takes SDA1 first, so when the mode is enabled it cannot get that pin and
        // reports a single alert under id 0.
        Pin sda = manager.requestPin("SDA1", other);
        open(module, null);
        assertNotNull(mode.getAlerts().get(0));
        assertEquals(1, mode.getAlerts().size());
        manager.releasePin(sda);
        // Once SDA1 is freed and granted to MSSP1, the pin-allocated callback returns null and
        // clears that alert.
        assertEquals(null, mode.pinAllocated(manager.requestPin("SDA1", module)));
        assertTrue(mode.getAlerts().isEmpty());
        assertPinSetUp("SDA1", "RC4");
        Pin scl = manager.requestPin("SCL1", module);
        manager.releasePin(scl);
        // Losing SCL1 raises an alert under id 1.
        mode.pinDeallocated(scl);
        assertNotNull(mode.getAlerts().get(1));
        // A pin of an unrelated function adds no alert.
        mode.pinDeallocated(new Pin("RA0", "AN0"));
        assertEquals(1, mode.getAlerts().size());
    }

    @Test
    void aSavedConfigurationIsReloadedBeforeEnabling() throws Exception {
        open(module, null);
        type("I2CClockTextField", "100 kHz");
        this.<JComboBox<?>>control("SDAHoldTimeCmbBx").setSelectedItem("300ns");
        click("addButton");
        type("commentField", "second");
        click("enableSMBus");
        click("tenbitaddress");
        type("ReadBufferTextField", "16");
        model().getSelectedInitializer().setAdditionalSetting("speed", "fast");
        File saved = new File(folder, "i2c1.properties");
        manager.saveConfiguration(mode, saved);
        // cleanUp frees the mode's pins and listeners before a second mode is opened on the same
        // device.
        mode.cleanUp();

        open(module, saved);
        List<Initializer> initializers = model().getInitializers();
        assertEquals(2, initializers.size());
        assertEquals("InitializerDefault", initializers.get(0).getName());
        assertEquals("39", initializers.get(0).getOptionByAlias("SSPADD"));
        assertEquals("300ns", initializers.get(0).getOptionByAlias("SDAHT"));
        assertEquals("InitializerNew", initializers.get(1).getName());
        assertEquals("second", initializers.get(1).getComment());
        assertEquals("Active to Idle", initializers.get(1).getOptionByAlias("CKE"));
        assertEquals("fast", initializers.get(1).getAdditionalSettings().get("speed"));
        assertEquals("16", model().getReadBufferSize());
        assertEquals("false", model().getSevenBitAddress());
        // The first initializer is selected after the reload, so its divider of 39 shows as 0x27.
        assertEquals("0x27", text("ClockdividerTextField"));
        // After the reload the mode holds both pins again, so another module is refused them.
        assertFalse(manager.isPinAvailable("SDA1", new Module("UART1", null)));
        assertFalse(manager.isPinAvailable("SCL1", new Module("UART1", null)));
        assertPinSetUp("SDA1", "RC4");
    }

    @Test
    void aReloadIgnoresAnInvalidBufferSizeAndReadsTheOlderAddressKeyFirst() throws Exception {
        File saved = new File(folder, "old.properties");
        // "many" is not a number and leaves the read buffer at its default of 8. tenbitchanged is
        // read in preference to addressMode, so the stored address flag is "false".
        Files.write(saved.toPath(), Arrays.asList("setting.readbufferchanged=many", "setting.writebufferchanged=4",
                "setting.tenbitchanged=false", "setting.addressMode=true"), StandardCharsets.UTF_8);
        open(module, saved);
        assertEquals("8", model().getReadBufferSize());
        assertEquals("4", model().getWriteBufferSize());
        assertEquals("false", model().getSevenBitAddress());
        assertEquals("InitializerDefault", model().getSelectedInitializer().getName());
    }

    @Test
    void cleaningUpReleasesEverything() throws Exception {
        open(module, null);
        mode.cleanUp();
        assertTrue(model().getInitializers().isEmpty());
        assertEquals(0, viewer.getComponentCount());
        assertTrue(manager.isPinAvailable("SDA1", new Module("UART1", null)));
        assertTrue(manager.isPinAvailable("SCL1", new Module("UART1", null)));
        assertTrue(mode.getInterrupts().isEmpty());
        // The mode is no longer meant to react to the clock; the change must still go through
        // without an exception.
        assertDoesNotThrow(() -> manager.setClockFrequency(8_000_000));
        // A viewer event fired after cleanUp must not add an initializer.
        assertDoesNotThrow(() -> viewer.fireViewerEvent("action", "addInitializer", null));
        assertTrue(model().getInitializers().isEmpty());
    }

    @Test
    void generatingFillsBothTemplatesAndALaterChangeAsksForItAgain() throws Exception {
        open(module, null);
        type("I2CClockTextField", "100 kHz");
        click("addButton");
        type("commentField", "fastest");
        click("tenbitaddress");
        File c = new File(folder, "i2c1.c");
        File h = new File(folder, "i2c1.h");
        // Files come back in the order .c then .h, named after the generated API name "i2c1".
        assertEquals(Arrays.asList(c, h), manager.generateCode(folder));
        String code = new String(Files.readAllBytes(c.toPath()), StandardCharsets.UTF_8);
        // SSP1CON1 = 40 is SSPEN enabled (1 at bit 5, which is 32) plus SSPM FOSC/4_SSPxADD (8 at
        // bit 0). SSP1STAT and SSP1CON3 are 0 because SMP, CKE and SDAHT sit on options worth 0.
        assertTrue(code.contains("void i2c1_InitializerDefault(void)\n{\n    SSP1STAT = 0;\n    SSP1CON1 = 40;\n"
                + "    SSP1CON3 = 0;\n    SSP1ADD = 39;\n"));
        assertTrue(code.contains("/* fastest */\nvoid i2c1_InitializerNew(void)\n{\n"));
        assertTrue(code.contains("    SSP1ADD = 3;\n"));
        assertTrue(code.contains("SSP1CON2bits.RSEN = 1;"));
        String header = new String(Files.readAllBytes(h.toPath()), StandardCharsets.UTF_8);
        assertTrue(header.contains("#define I2C1_READ_BUFFER_SIZE 8\n#define I2C1_WRITE_BUFFER_SIZE 8\n"));
        assertTrue(header.contains("void i2c1_InitializerNew(void);"));
        assertFalse(manager.isOnGenerateList(mode));
        // Only changing a setting puts the mode back on the generate list; switching the selected
        // initializer does not.
        this.<JComboBox<?>>control("initializerCombo").setSelectedIndex(0);
        assertFalse(manager.isOnGenerateList(mode));
        type("ClockdividerTextField", "0x10");
        assertTrue(manager.isOnGenerateList(mode));
    }

    @Test
    void aFailedGenerationLeavesTheModeOnTheGenerateList() throws Exception {
        open(module, null);
        // A plain file passed as the folder makes mkdirs do nothing, and writing into it throws
        // IOException. Nothing is listed as written, and the failure leaves the mode queued.
        File file = new File(folder, "file");
        assertTrue(file.createNewFile());
        assertTrue(manager.generateCode(file).isEmpty());
        assertTrue(manager.isOnGenerateList(mode));
    }

    @Test
    void frequenciesAreReadAndWrittenAsText() throws Exception {
        open(module, null);
        assertEquals(100000, mode.getDoubleFreqfromString("100.0 kHz"), 1e-6);
        assertEquals(2000000, mode.getDoubleFreqfromString("2 MHz"), 1e-6);
        assertEquals(500, mode.getDoubleFreqfromString("500 Hz"), 1e-6);
        // Text with no unit suffix reads as 0, while an unreadable number before a unit throws.
        assertEquals(0, mode.getDoubleFreqfromString("400"), 1e-6);
        assertThrows(NumberFormatException.class, () -> mode.getDoubleFreqfromString("fast kHz"));
        assertEquals("500.0 Hz", mode.getStringFrequencyFromFloat(500));
        assertEquals("100.0 kHz", mode.getStringFrequencyFromFloat(100000));
        assertEquals("2.0 MHz", mode.getStringFrequencyFromFloat(2000000));
    }
}
