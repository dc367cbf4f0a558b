/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.modules.models;

import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

/**
 * The configuration of an MSSP mode: the initializers, and the I2C driver's address mode and buffer
 * sizes, kept as text.
 */
public class MSSPDefaultModel extends ModuleConfigurationModel {

    private final String name;

    private final String instanceNumber;

    private String sevenBitAddress = "true";

    private String readBufferSize = "8";

    private String writeBufferSize = "8";

    public MSSPDefaultModel(String name, String instanceNumber) {
        this.name = name;
        this.instanceNumber = instanceNumber;
    }

    public String getName() {
        return name;
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    public String getSevenBitAddress() {
        return sevenBitAddress;
    }

    public void setSevenBitAddress(boolean sevenBit) {
        sevenBitAddress = Boolean.toString(sevenBit);
    }

    public String getReadBufferSize() {
        return readBufferSize;
    }

    public void setReadBufferSize(String size) {
        readBufferSize = size;
    }

    public String getWriteBufferSize() {
        return writeBufferSize;
    }

    public void setWriteBufferSize(String size) {
        writeBufferSize = size;
    }
}
