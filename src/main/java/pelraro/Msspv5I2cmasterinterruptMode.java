package pelraro;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;
import com.microchip.mplab.modules.pcg.modules.models.MSSPDefaultModel;

import java.util.Iterator;
import java.util.List;

/**
 * The pelraroMode class represents the definition of each
 * operation mode for I2C interrupt mode.
 */
public class Msspv5I2cmasterinterruptMode extends ModuleMode implements ViewerEventListener {

    public final static String SLEW_RATE_CONTROL = "SMP";

    public final static String MSSP_I2C_SLEW_RATE_HIGH_SPEED = "High Speed";

    public final static String MSSP_I2C_SLEW_RATE_STANDARD_SPEED = "Standard Speed";

    public final static String MSSP_I2C_CLOCK_STRETCH_ENABLE = "Clock Stretch";

    public final static String MSSP_I2C_CLOCK_STRETCH_RELEASE = "Clock Enable";

    public final static String SDA_HOLD_TIME = "SDAHT";

    public final static String OPTION_SDA_HOLD_TIME_300NS = "300ns";

    public final static String OPTION_SDA_HOLD_TIME_100NS = "100ns";

    public final static String CLOCK_ENABLE_I2C_SMBUSINPUT = "CKE";

    public final static String OPTION_CLOCK_ENABLE_I2C_SMBUSINPUT_DISABLE = "Idle to Active";

    public final static String OPTION_CLOCK_ENABLE_I2C_SMBUSINPUT_ENABLE = "Active to Idle";

    public final static String SERIAL_PORT = "SSPEN";

    public final static String CLOCK_DIVIDER = "SSPADD";

    /**
     * computeClockDividerInt and computeClockDivider clamp the divider to this range.
     */
    public final static int I2C_MAX_CLOCK_DIVIDER = 255;

    public final static int I2C_MIN_CLOCK_DIVIDER = 3;

    public final static int I2C_MAX_CLOCK_FREQUENCY = 400_000;

    public final static int I2C_MIN_CLOCK_FREQUENCY = 7_000;

    public final static int I2C_MAX_BUFFER = 255;

    public final static int I2C_MIN_BUFFER = 1;

    private final static int ALERT_ID_NO_SDA_PIN = 0;

    private final static String ALERT_MESSAGE_NO_SDA_PIN = "The SDA pin is not allocated to this module";

    private final static int ALERT_ID_NO_SCL_PIN = 1;

    private final static String ALERT_MESSAGE_NO_SCL_PIN = "The SCL pin is not allocated to this module";

    private final static String INTERRUPT_NAME = "SSPI";

    private final static String INTERRUPT_FUNCTION_NAME = "ISR";

    private final static String INTERRUPT_DISPLAY = "Byte sent or received";
    
    private final static String INTERRUPT_BUS_COLLISION_NAME = "BCLI";

    private final static String INTERRUPT_BUS_COLLISION_FUNCTION_NAME = "BusCollisionISR";

    private final static String INTERRUPT_BUS_COLLISION_DISPLAY = "Bus collision";

    /**
     * Viewer event type
     */
    public static final String CLOCK_DIVIDER_CHANGED = "clockdividerChanged";
    
    public static final String READ_BUFFER_CHANGED = "readbufferchanged";

    public static final String WRITE_BUFFER_CHANGED = "writebufferchanged";

    public static final String ADDRESS_MODE = "addressMode";

    /**
     * Seven-bit addressing is stored as true and ten-bit as false.
     */
    public static final boolean ADDRESS_MODE_7Bit = true;
    
    public static final boolean ADDRESS_MODE_10Bit = false;

    public static final String CLOCK_CHANGED = "clockChanged";
    
    public final static String SERIAL_PORT_MODE = "SSPM";
    
    public final static String OPTION_SSPM_MASTER_MODE = "FOSC/4_SSPxADD";

    private Msspv5I2cmasterinterruptModeViewer viewer;

    private MSSPDefaultModel model;

    private boolean codeGenerated;

    private Pin sdaPin;

    private Pin sclPin;
    
    boolean containsSDAHT = false;

    /**
     * Constructor of class <code>Msspv5I2cmasterinterruptMode</code>.
     * <br>
     *
     * @param moduleBase represents the reference to <code>ModuleBase</code> class of corresponding module.
     *
     */
    public Msspv5I2cmasterinterruptMode(Module moduleBase) {
        super(moduleBase, "Configuration of I2C master non-blocking mode");
        // The module name with every "MSSP" removed is passed to the model, so "MSSP1" becomes
        // "1".
        this.model = new MSSPDefaultModel("I2C Master Interrupt", moduleBase.getModuleName().replaceAll("MSSP", ""));
        // This is checked once per instance, and containsSDAHT alone decides whether SDAHT is ever
        // read.
        containsSDAHT = super.getModuleData().containsSettingByAlias(SDA_HOLD_TIME);
    }

    /**
     * This method is invoked when a new pin is allocated. The argument represents the pin object allocated. If the new
     * allocated pin is SDA/SCL associated with this module then it is stored along with alert removal if exists.
     * <br>
     *
     * @param pin
     * @return <code>String</code> null.
     */
    @Override
    public String pinAllocated(Pin pin) {
        // if allocated pin contains sclpin name
        String sclPinName = "SCL" + model.getInstanceNumber();
        // SCL is tested first and returns early, so a pin is taken as SDA only when its function
        // name does not contain the SCL name.
        if (pin.getFunctionName().contains(sclPinName)) {
            removeAlert(ALERT_ID_NO_SCL_PIN);
            setSCLPin(pin, sclPinName);
            return null;
        }
        // if allocated pin contains sdapin name
        String sdaPinName = "SDA" + model.getInstanceNumber();
        if (pin.getFunctionName().contains(sdaPinName)) {
            removeAlert(ALERT_ID_NO_SDA_PIN);
            setSDAPin(pin, sdaPinName);
        }
        return null;
    }

    /**
     * This method is invoked when a pin is deallocated. The argument represents the pin object deallocated. If the
     * device deallocated is SDA/SCL associated with this module then corresponding alerts are added.
     * <br>
     *
     * @param pin
     */
    @Override
    public void pinDeallocated(Pin pin) {
        // Handling the deallocation of SDA pin.
        if (pin.equals(sdaPin)) {
            // Only an alert is raised here. The field still holds the deallocated pin.
            reportAlert(ALERT_ID_NO_SDA_PIN, ALERT_MESSAGE_NO_SDA_PIN);
        } else if (pin.equals(sclPin)) {
            reportAlert(ALERT_ID_NO_SCL_PIN, ALERT_MESSAGE_NO_SCL_PIN);
        }
    }

    /**
     * This method adds a new Initializer to model.
     *
     * @param name Name of Initializer to be added.
     * <br>
     *
     * @return The new initializer
     */
    private Initializer addNewInitializer(String name) {
        // Create a new Initializer with unique name.
        Initializer init = new Initializer(Initializer.getInitializerUniqueName(name, model.getInitializers()));

        // Get default values from Module Data
        ModuleData moduleData = super.getModuleData();

        // Convert each Register to Interface and add it to Initializer.
        Iterator<Register> registersIterator = moduleData.getRegistersIterator();
        // Every register of the module data supplies its default values to the new initializer.
        while (registersIterator.hasNext()) {
            init.add(registersIterator.next().getRegisterInterface());
        }
       
     
        // The defaults are then overridden: master mode clocked from FOSC/4 and SSPxADD, divider 3
        // (the highest bus frequency), and the serial port enabled.
        init.setOptionByAlias(SERIAL_PORT_MODE, OPTION_SSPM_MASTER_MODE);
        
        // set the values for Initializer.
        init.setOptionByAlias(CLOCK_DIVIDER, Integer.toString(I2C_MIN_CLOCK_DIVIDER));
        
        init.setOptionByAlias(SERIAL_PORT,"enabled");
        
        // Add this new Initializer
        model.addInitializer(init);

        // Set last initializer added as the selected one.
        model.setSelectedInitializer(model.getInitializers().size() - 1);

        // The new initializer is already added to the model and selected when it is returned.
        return init;
    }

    /**
     * This method displays the selected Initializer in viewer's Initializer panel.
     * <br>
     */
    private void displayCurrentInitializerSettings() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer selectedInitializer = model.getSelectedInitializer();
        // The SSPADD option must hold a decimal integer, or NumberFormatException is thrown here.
        int clockDiv =Integer.parseInt(selectedInitializer.getOptionByAlias(CLOCK_DIVIDER));
         String sdaHoldTime = null;
         // Devices without an SDAHT setting pass null to the viewer instead of reading an alias
         // that does not exist.
         if(containsSDAHT){
                sdaHoldTime = selectedInitializer.getOptionByAlias(SDA_HOLD_TIME);
         }
         // Add the Initializer settings to viewer
         viewer.displayCurrentInitializerSettings(selectedInitializerIndex,
         selectedInitializer.getOption(SLEW_RATE_CONTROL),
         sdaHoldTime,
         selectedInitializer.getOption(CLOCK_ENABLE_I2C_SMBUSINPUT),
         selectedInitializer.getOption(SERIAL_PORT),
         selectedInitializer.getOptionByAlias(CLOCK_DIVIDER),
        formatClockFrequency(clockDiv));
}

    /**
     * This method returns the viewer object
     *
     * @return ModeContainer returns the Viewer
     */
    @Override
    public ModeContainer getViewer() {
        return this.viewer;
    }

    /**
     * This method defines the actions to be taken when <code>Module MSSP</code> is selected.
     */
    @Override
    public void enableMode() {
        Setting sdaHoldTime = null;
        Pin pin;

        ModuleData data = super.getModuleData();
        // add an initializer if there are none
        if (this.model.getInitializers().isEmpty()) {
            // At least one initializer always exists after this, so selecting index 0 below is
            // valid.
            addNewInitializer("InitializerDefault");
        }
        // Enabling the mode always selects the first initializer again.
        model.setSelectedInitializer(0);
        
        if (containsSDAHT) {
            sdaHoldTime = data.getSetting(SDA_HOLD_TIME);
        }

        // create a new viewer instance and populate it with data from the initializers
        this.viewer = new Msspv5I2cmasterinterruptModeViewer(model.getInitializers(), sdaHoldTime);
        // A new viewer is built on each enable. It must exist before the viewer setters and
        // displayCurrentInitializerSettings below.
        this.viewer.setName(this.getModuleName());

        // add the listener on the viewer
        viewer.addViewerListener(this);

        // Pins are requested only when not already held. cleanUp nulls both fields, so the next
        // enable requests them again.
        if (sdaPin == null) {
            String sdaPinName = "SDA" + model.getInstanceNumber();

            // Getting and setting SDA pin if exist.
            if (PCGManager.getManager().isPinAvailable(sdaPinName, moduleBase)) {
                // Getting the now allocated SDA Pin.
                pin = PCGManager.getManager().requestPin(sdaPinName, moduleBase);
                setSDAPin(pin, sdaPinName);
            } else {
                // The alert stays until pinAllocated sees a matching pin.
                reportAlert(ALERT_ID_NO_SDA_PIN, ALERT_MESSAGE_NO_SDA_PIN);
            }
        }

        if (sclPin == null) {
            String sclPinName = "SCL" + model.getInstanceNumber();

            // Getting and setting SCL pin if exist.
            if (PCGManager.getManager().isPinAvailable(sclPinName, moduleBase)) {
                // Getting the now allocated SCL Pin.
                pin = PCGManager.getManager().requestPin(sclPinName, moduleBase);
                setSCLPin(pin, sclPinName);
            } else {
                reportAlert(ALERT_ID_NO_SCL_PIN, ALERT_MESSAGE_NO_SCL_PIN);
            }
        }
        
        // Set model addressing mode details in the Viewer
        viewer.setAddressMode(Boolean.parseBoolean(model.getSevenBitAddress()));

        // Set model buffer details in the Viewer
        viewer.setReadBuffer(model.getReadBufferSize());
        viewer.setWriteBuffer(model.getWriteBufferSize());

        // Select the maximum and minimum frequency in Viewer
        viewer.setMinMaxFreq(formatClockFrequency(I2C_MAX_CLOCK_DIVIDER), formatClockFrequency(I2C_MIN_CLOCK_DIVIDER));
        
        // select the first Initializer
        displayCurrentInitializerSettings();
    }

    /**
     * This method defines all additional actions taken when enabling current mode.
     */
    @Override
    public void additionalActions() {
        PCGManager manager = PCGManager.getManager();
        // This registers for PCG events such as clock changes. cleanUp removes the listener.
        manager.addPCGListener(this);

        addToGenerateList();

        // add the interrupt
        addToIntSrcList(INTERRUPT_NAME, INTERRUPT_DISPLAY, INTERRUPT_FUNCTION_NAME);

        // Add the Bus collision interrupt
        addToIntSrcList(INTERRUPT_BUS_COLLISION_NAME, INTERRUPT_BUS_COLLISION_DISPLAY, INTERRUPT_BUS_COLLISION_FUNCTION_NAME);

        // needsFocus() call will give focus on this mode, if this mode is previously active mode
        needsFocus();
    }

    /**
     * This method is used to break down the elements of current module mode and remove the listeners.
     */
    @Override
    public void cleanUp() {
        // Clean up the viewer.
        if (viewer != null) {
            viewer.cleanUp();
        }

        // Clean up the model
        if (this.model != null) {
            this.model.cleanUp();
        }

        // Release the SDA or SCL pin if already requested.
        PCGManager manager = PCGManager.getManager();
        if (sdaPin != null) {
            manager.releasePin(sdaPin);
            // The fields are cleared after release so the pins are not released twice and
            // enableMode requests them anew.
            sdaPin = null;
        }
        if (sclPin != null) {
            manager.releasePin(sclPin);
            sclPin = null;
        }
        removeAllInterrupts();

        // un-register as PCG listener
        manager.removePCGListener(this);
    }

    /**
     * This method saves the various configurations done for the given module and provides an instance of
     * SaveConfigurationData for current module mode.
     *
     * @return SaveConfigurationData contains the initializers, the buffer sizes and the addressing mode.
     */
    @Override
    public SaveConfigurationData getSaveConfiguration() {
        // The setting keys used here are the ones reloadConfiguration reads back.
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        retVal.addSetting(READ_BUFFER_CHANGED, model.getReadBufferSize());
        retVal.addSetting(WRITE_BUFFER_CHANGED, model.getWriteBufferSize());
        retVal.addSetting(ADDRESS_MODE, model.getSevenBitAddress());
        return retVal;
    }

    /**
     * This method returns the configuration description, which is the mode name.
     *
     * @return String The return value of the configuration description is String.
     */
    @Override
    public String getConfigurationDescription() {
        return getModeName();
    }

    /**
     * This method removes the code generation executing when code generation for the module mode is successful.
     */
    @Override
    public void codeGenerationSuccessful() {
        removeFromGenerateList();
        // This flag makes a later viewer change put the mode back on the generate list.
        codeGenerated = true;
    }

    /**
     * This method adds code generation again when code generation is unsuccessful.
     */
    @Override
    public void codeGenerationFailed() {
        addToGenerateList();
    }

    /**
     * This method returns the configuration model associated with this mode. The model contains the configuration data
     * of Mode.
     *
     * @return ModuleConfigurationModel returns the configuration model.
     */
    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    /**
     * This method adjusts clock divider values, such that they are limited to the allowed range.
     *
     * @param init Initializer object to be modified.
     * @param divider clock divider value.
     *
     */
    private void updateInitializerFrequency(Initializer init, int divider) {
                     
         // The smallest divider gives the highest frequency, so max comes from divider 3 and min
         // from divider 255. At 16 MHz these are 1,000,000 Hz and 15,625 Hz.
         int max= computeClockFrequency(I2C_MIN_CLOCK_DIVIDER);
         int min= computeClockFrequency(I2C_MAX_CLOCK_DIVIDER);
         
         // The requested divider is turned into a frequency, clamped to that range, then turned
         // back into a divider, so the stored SSPADD always lies within 3 to 255.
         int val = computeClockFrequency(divider);
         
           if(val >max){
               val =max;
           }
           else if(val<min){
               val=min;
           } 
              
           init.setOptionByAlias(CLOCK_DIVIDER, Integer.toString(computeClockDividerInt(val)));
        }

    /**
     * This method reloads all the configuration settings from mentioned ReloadModuleData. It also get the information of
     * pins reallocated to particular configuration and at last update the information in model. The following data is
     * reloaded for I2C Mode:
     * <ul>
     * <li>Mode specific Settings of mentioned ReloadModuleData</li>
     * <li>Reallocated SDA/SCL pins.</li>
     * <li>Buffer sizes and addressing mode.</li>
     * </ul>
     *
     * @param data A ReloadModuleData instance that contains configuration data to be restored.
     * <br>
     *
     * @return String This method returns null.
     */
    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        Iterator<String> settingsIt;
         Iterator<String> additionalSettingsIt;

        // Copy initializers into model
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        while (initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            // Each reloaded initializer starts from the addNewInitializer defaults, and the stored
            // settings overwrite them. Settings absent from the saved data keep those defaults.
            Initializer init = addNewInitializer(next.getName());
            init.setComment(next.getComment());
            settingsIt = next.getSettings();
            while (settingsIt.hasNext()) {
                String setting = settingsIt.next();
                init.setOption(setting, next.getOption(setting));
            }
              additionalSettingsIt = next.getAdditionalSettings();
            while (additionalSettingsIt.hasNext()) {
                String settingName = additionalSettingsIt.next();
                String settingValue = next.getAdditionalSetting(settingName);
                init.setAdditionalSetting(settingName, settingValue);
            }
        }

        // Set SDA and SCL pins
        Iterator<ReloadModuleData.ReloadedPin> reloadedPinsIterator = data.getReloadedPinsIterator();
        Pin pin;
        String sdaPinName = "SDA" + model.getInstanceNumber();
        String sclPinName = "SCL" + model.getInstanceNumber();
        while (reloadedPinsIterator.hasNext()) {
            ReloadModuleData.ReloadedPin next = reloadedPinsIterator.next();
            // Function names are compared ignoring case. If the pin cannot be obtained and null
            // comes back, the field stays unset.
            if (next.getFunction().equalsIgnoreCase(sdaPinName)) {
                pin = PCGManager.getManager().requestPin(next.getFunction(), moduleBase);
                if (pin != null) {
                    setSDAPin(pin, sdaPinName);
                }
                continue;
            }
            if (next.getFunction().equalsIgnoreCase(sclPinName)) {
                pin = PCGManager.getManager().requestPin(next.getFunction(), moduleBase);
                if (pin != null) {
                    setSCLPin(pin, sclPinName);
                }
            }
        }

        String savedOption;

        // Get read buffer size
        savedOption = data.getOtherSettingOption(READ_BUFFER_CHANGED);
        if (savedOption != null) {
            try {
                // The value is parsed only to reject non-numbers, and the model keeps the string.
                // A value that fails to parse leaves the current size unchanged.
                Integer.parseInt(savedOption);
                model.setReadBufferSize(savedOption);
            } catch (NumberFormatException ex) {
                // an invalid stored value is ignored
            }
        }

        // Get write buffer size
        savedOption = data.getOtherSettingOption(WRITE_BUFFER_CHANGED);
        if (savedOption != null) {
            try {
                Integer.parseInt(savedOption);
                model.setWriteBufferSize(savedOption);
            } catch (NumberFormatException ex) {
                // an invalid stored value is ignored
            }
            
        }
        
        // Get addressing mode
        savedOption = data.getOtherSettingOption("tenbitchanged");
        // The "tenbitchanged" key is checked first. ADDRESS_MODE is used when that key is absent
        // or holds the text "null".
        if (savedOption == null || savedOption.equals("null")) {
            savedOption = data.getOtherSettingOption(ADDRESS_MODE);
        }
        // Boolean.parseBoolean yields true only for "true" in any case. A missing or other value
        // sets the flag to false, which equals ADDRESS_MODE_10Bit.
        model.setSevenBitAddress(Boolean.parseBoolean(savedOption));
        
        return null;
    }

    /**
     * This method returns the path of the code template file used to generate the code. This is used to return the path
     * of C file which actually defines the library for mssp module I2C operation.
     *
     * @return String String refer to Path of C template file.
     *
     */
    @Override
    public String getCTemplate() {
        return "/pelraro/templates/template_c.c";
    }

  
      
    /**
     * This method returns the path of the code template file used to generate
     * the code. This is used to return the path of H file which actually defines the structure for mssp module I2C operation.
     *
     * @return String
     *         refer to Path of H template file.
     *
     */
    @Override
    public String getHTemplate() {
        return "/pelraro/templates/template_h.h";
    }

     @Override
    public String getGeneratedAPIName() {
        // For instance number "1" this gives "i2c1".
        return "i2c" + model.getInstanceNumber();
    }

    /**
     * This method handles the clock change events sent by the PCG manager and recomputes the clock divider of every
     * initializer.
     * <br>
     * @param evt
     */
    @Override
    public void pcgSettingChanged(PCGEvent evt) {
        Object source = evt.getSource();

        // Handle the PCGManager events
        if (source instanceof PCGManager) {
            if (evt.getEventType().equals(CLOCK_CHANGED)) {
                
                // The old clock is needed to recover the bus frequency each stored divider
                // produced before the change, so the new divider keeps roughly the same bus
                // frequency. The event's old value must be a Long.
                Long oldFreq = (Long) evt.getOldValue();
                List<Initializer> initializers = model.getInitializers();
                for (int i=0 ; i < initializers.size() ; i++) {
                    Initializer init = initializers.get(i);
                    // need to update the SSPADD with the new frequency
                    String option = init.getOptionByAlias(CLOCK_DIVIDER);
                    int div = Integer.parseInt(option);
                    // For example, divider 39 at an old 16 MHz clock gave 100 kHz. At a new 8 MHz
                    // clock the same 100 kHz needs divider 8,000,000 / 400,000 - 1 = 19.
                    int frequency = computeClockFrequency(oldFreq, div);
                    // Only the upper bound is applied here. A frequency that is too low is clamped
                    // later by computeClockDividerInt to divider 255.
                    int max= computeClockFrequency(I2C_MIN_CLOCK_DIVIDER);
                    if (frequency > max)
                    {
                        frequency =max;
                      
                        
                    }
                    init.setOptionByAlias(CLOCK_DIVIDER, Integer.toString(computeClockDividerInt(frequency)));
                    }
                // The frequency limits depend on the device clock, so they are refreshed after
                // every clock change.
                viewer.setMinMaxFreq(formatClockFrequency(I2C_MAX_CLOCK_DIVIDER), formatClockFrequency(I2C_MIN_CLOCK_DIVIDER));
                displayCurrentInitializerSettings();
                // The stored dividers have changed, so the code must be generated again.
                addToGenerateList();
                needsFocus();
            }
        }
    }

    /**
     * This method is responsible for tracking user actions/changes on the Viewer.
     *
     * @param ve ViewerEvent object that represents what user did in viewer.ViewerEvent contains:
     * <ul>
     * <li>If the viewer value, initializer value was changes.</li> <li>The recently added initiliazer
     * <code>InitializerNew</code>.</li>
     * <li>The recently removed initiliazer <code>removeInit</code>.</li>
     * <li>The recently changed initializer <code>initializerChanged</code>.</li>
     * <li>Slew Rate Control <code>SMP</code>.</li>
     * <li>Serial Port Enable <code>SSPEN</code>.</li>
     * <li>Clock Enable on SMBUS Input Voltage <code>CKE</code>.</li>
     * <li>Serial Clock Divider <code>SSPADD</code>.</li>
     * <li>The recently changed initializer name <code>initializerNameChanged</code>.</li>
     * <li>The recently changed initializer comment <code>initializerComment</code>.</li>
     * </ul>
     * <br>
     */
    @Override
    public void viewerChanged(ViewerEvent ve) {
        String property = ve.getProperty();
        String type = ve.getType();
        // Events of any other type are not applied, but the display is still refreshed below.
        if (type.equals("action")) {
            viewerAction(ve);
        } else if (type.equals("setting")) {
            viewerSetting(ve);
        }

        // Display the initializer
        displayCurrentInitializerSettings();

        // Check if code is in generation list.
        if (codeGenerated && !property.equals("initializerChanged")) {
            // A selection change alone alters no configuration, so it does not put the mode back
            // on the generate list. Every other event after a successful generation does.
            codeGenerated = false;
            addToGenerateList();
        }
    }

    /**
     * This method is responsible for tracking actions between User and Viewer. Depending on the User Actions, it will
     * added, removed, changed the initializer.
     *
     * @param ve ViewerEvent object that represents what user did in viewer. <br>
     *
     */
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty();
        if (property.equals("addInitializer")) {
            addNewInitializer("InitializerNew");
        } else if (property.equals("removeInit")) {
            model.removeSelectedInitializer();
        } else if (property.equals("initializerChanged")) {
            int selectedInitializerIndex = (Integer) ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    /**
     * This method is responsible for tracking settings between User and Viewer. Depending on the User Actions, it will
     * changes the settings like read buffer size, write buffer size, address mode changes.
     * <br>
     *
     * @param ve ViewerEvent object that represents what user did in viewer.
     */
    private void viewerSetting(ViewerEvent ve) {
        String property = ve.getProperty();

        // Getting the corresponding option selected in string.
        String option = ve.getValue().toString();

        // If the property is to change the clock let's update the initializer accordingly
        if (property.equals(CLOCK_CHANGED)) {
            // The value was already turned into text above, so it must not be null. For
            // CLOCK_CHANGED it must be a Long, and for ADDRESS_MODE a Boolean.
            Long frequency = (Long) ve.getValue();
            // The frequency becomes a divider here and a frequency again inside
            // updateInitializerFrequency, which clamps and truncates it. For example, 16 MHz and
            // 99 kHz give divider 39, which maps back to 100 kHz and is stored as 39.
            updateInitializerFrequency(model.getSelectedInitializer(), computeClockDividerInt(frequency));
            return;
        }
        
        if (property.equals(CLOCK_DIVIDER_CHANGED)) {
            model.getSelectedInitializer().setOptionByAlias(CLOCK_DIVIDER, option);
            return;
        }

        // Handling ADDRESS MODE changes.
        if (property.equals(ADDRESS_MODE)) {
           model.setSevenBitAddress((Boolean) ve.getValue());
           return;
        }
        // Getting and setting corresponding Read Buffer Size. 
        if (property.equals(READ_BUFFER_CHANGED)){
            model.setReadBufferSize(option);
            viewer.setReadBuffer(option);
            return;
        }
        // Getting and setting corresponding Write Buffer Size.
        if (property.equals(WRITE_BUFFER_CHANGED)){
           model.setWriteBufferSize(option);
           viewer.setWriteBuffer(option);
          return;   
        }
        // Updating the selected Initializer by alias
        model.updateSelectedInitializerByAlias(property, option);
    }

    /**
     * This method calculate the Clock Value from Clock Divider.
     *
     * @param clockdiv Clock Divider of corresponding I2C Clock.
     * <br>
     *
     * @return The formatted clock frequency.
     */ 
    private String formatClockFrequency(int clockdiv) {
        // For example, divider 39 at 16 MHz shows as "100.0 kHz".
        return getStringFrequencyFromFloat(computeClockFrequency(clockdiv));
    }

    /**
     * This method calculate the clock frequency value from clock divider.
     *
     * @param clockdiv clock divider of corresponding I2C Clock.
     * <br>
     *
     * @return This method returns the clock value.
     *
     */
     private int computeClockFrequency(int clockdiv) {
        
        // The device clock is read from the manager on every call, so results follow clock
        // changes.
        long fosc = PCGManager.getManager().getClockFrequency();
        // Bus frequency = fosc / (4 * (divider + 1)), truncated by integer division. With a 16 MHz
        // clock and divider 39 this gives 16,000,000 / 160 = 100,000 Hz.
        return (int) (fosc/(4*(clockdiv+1)));
    }
     
      /**
       * This uses the same formula as computeClockFrequency but with an explicit device clock, so
       * it can be used for the clock from before a change.
       */
      private int computeClockFrequency(long deviceClock, int clockdiv) {
       
        return (int)(deviceClock/(4*(clockdiv+1)));
    }

    /**
     * This method calculate the clock divider from a clock frequency.
     *
     * @param frequency clock frequency
     * <br>
     *
     * @return This method returns clock divider.
     */
    private int computeClockDividerInt(long frequency) {
        long fosc = PCGManager.getManager().getClockFrequency();
        int dividerbits;
        // This is the inverse of computeClockFrequency: divider = fosc / (4 * frequency) - 1. For
        // example, 16 MHz and 100 kHz give 39. A zero frequency would divide by zero, so it maps
        // to Integer.MAX_VALUE and is then clamped to 255, the slowest setting.
        dividerbits = (frequency == 0) ? Integer.MAX_VALUE : (int) ((fosc/(frequency * 4))- 1);
        // Clamp to the I2C_MIN_CLOCK_DIVIDER..I2C_MAX_CLOCK_DIVIDER range, 3 to 255.
        dividerbits = (dividerbits < I2C_MIN_CLOCK_DIVIDER) ? I2C_MIN_CLOCK_DIVIDER : dividerbits;
        dividerbits = (dividerbits > I2C_MAX_CLOCK_DIVIDER) ? I2C_MAX_CLOCK_DIVIDER : dividerbits;
        return dividerbits;
    }

    /**
     * This method calculate clock divider.
     *
     * @param deviceClock Represent the device clock
     *            i.e, fosc
     * @param frequencyText string representation of the clock frequency
     * <br>
     *
     * @return This method returns clock divider.
     *
     */
    private int computeClockDivider(long deviceClock, String frequencyText) {
        double i2cclock = getDoubleFreqfromString(frequencyText);
        int dividerbits;
        // With i2cclock 0 the double division gives infinity, which the int cast turns into
        // Integer.MAX_VALUE, then clamped to 255.
        dividerbits = (int)((deviceClock/(i2cclock*4))- 1);
        dividerbits = (dividerbits < I2C_MIN_CLOCK_DIVIDER) ? I2C_MIN_CLOCK_DIVIDER : dividerbits;
        dividerbits = (dividerbits > I2C_MAX_CLOCK_DIVIDER) ? I2C_MAX_CLOCK_DIVIDER : dividerbits;
        return dividerbits;
        
    }
    /**
     * This method to obtain frequency from string passed.
     *
     * @param configuredclk Represent the clock value.
     * <br>
     *
     * @return This method return frequency value.
     */
    public double getDoubleFreqfromString(String configuredclk) {
        double multiplier = 0;
        // "kHz" and "MHz" both contain "Hz", so they must be tested before it. The number keeps a
        // trailing space, which Double.parseDouble ignores, so "100.0 kHz" gives 100000.0.
        if (configuredclk.contains("kHz")) {
            configuredclk = configuredclk.replace("kHz", "");
            multiplier = 1000;
        } else if (configuredclk.contains("MHz")) {
            configuredclk = configuredclk.replace("MHz", "");
            multiplier = 1000000;
        } else if (configuredclk.contains("Hz")) {
            configuredclk = configuredclk.replace("Hz", "");
            multiplier = 1;
        }
        // Without a unit the multiplier stays 0 and the result is 0. A non-numeric string throws
        // NumberFormatException.
        double calcclock = Double.parseDouble(configuredclk);
        return calcclock * multiplier;
    }

    /**
     * This method returns a formatted string that contains a frequency expressed by a float numeric value.
     *
     * @param freq
     * <br>
     *
     * @return The return value of the string frequency is the frequency and the format string.
     */
    public String getStringFrequencyFromFloat(float freq) {
        String suffix;
        // Float concatenation always shows at least one decimal, so 100000 becomes "100.0 kHz" and
        // 500 becomes "500.0 Hz".
        if (freq < 1000) {
            suffix = " Hz";
        } else if (freq < 1e6) {
            suffix = " kHz";
            freq /= 1e3;
        } else if (freq < 1e9) {
            suffix = " MHz";
            freq /= 1e6;
        } else {
            suffix = null;
        }

        return freq + suffix;
    }

    /**
     * Sets the SDA Pin to this {@link Pin}. This method adds pin information to the SDA Pin.
     *
     * @param pin represents the object of allocated {@link Pin}.
     * <br>
     *
     */
    private void setSDAPin(Pin pin, String sdaPinName) {
        this.sdaPin = pin;
        sdaPin.setCustomName(sdaPinName);
        // Both bus lines are driven and read, so the pin is bidirectional.
        sdaPin.setDirection(Pin.BIDIRECTIONAL);
        sdaPin.setDigital(true);
        // I2C lines idle high, so the pin starts high.
        sdaPin.setStartingValue(true);
    }

    /**
     * Sets the SCL Pin to this {@link Pin}. This method adds pin information to the SCL Pin.
     *
     * @param pin represents the object of allocated {@link Pin}.
     * <br>
     *
     */
    private void setSCLPin(Pin pin, String sclPinName) {
        this.sclPin = pin;
        sclPin.setCustomName(sclPinName);
        // SCL is driven and read like SDA, so it is also bidirectional.
        sclPin.setDirection(Pin.BIDIRECTIONAL);
        sclPin.setDigital(true);
        // SCL starts at the high idle level too.
        sclPin.setStartingValue(true);
    }
   
}
