/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

/**
 * The host's combo box for the panels of the modes.
 */
public class WideComboBox extends JComboBox<String> {
}
