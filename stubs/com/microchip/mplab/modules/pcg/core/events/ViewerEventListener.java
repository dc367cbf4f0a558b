/*
 * Stand-in of the host program's interface, written for this project from the mode's calls; not
 * the host's own code.
 */
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Receives the events of a mode's panel.
 */
public interface ViewerEventListener {

    void viewerChanged(ViewerEvent ve);
}
