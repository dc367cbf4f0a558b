/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The host's frame around a mode's controls: an initializer bar above the panel that the viewer
 * lays its controls in. The viewer's events go to its listeners.
 */
public class ModeContainer extends JPanel {

    private final JPanel it = new JPanel();

    private final JComboBox<String> initializerCombo = new JComboBox<>();

    private final JButton addButton = new JButton("Add");

    private final JButton removeButton = new JButton("Remove");

    private final JTextField nameField = new JTextField(12);

    private final JTextField commentField = new JTextField(20);

    private final List<ViewerEventListener> listeners = new ArrayList<>();

    private List<Initializer> initializers = Collections.emptyList();

    /**
     * True while listeners handle an event or the bar is refreshed: events fired then are dropped.
     */
    private boolean busy;

    public ModeContainer() {
        initializerCombo.addActionListener(e -> fireViewerEvent("action", "initializerChanged",
                initializerCombo.getSelectedIndex()));
        addButton.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeButton.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        nameField.addActionListener(e -> fireViewerEvent("action", "initializerNameChanged", nameField.getText()));
        commentField.addActionListener(e -> fireViewerEvent("action", "initializerComment", commentField.getText()));
    }

    /**
     * @return the panel that the viewer lays its controls in.
     */
    public JPanel getIt() {
        return it;
    }

    /**
     * Puts the initializer bar above the viewer's panel.
     */
    public void relayout() {
        JPanel bar = new JPanel();
        bar.add(initializerCombo);
        bar.add(addButton);
        bar.add(removeButton);
        bar.add(new JLabel("Name"));
        bar.add(nameField);
        bar.add(new JLabel("Comment"));
        bar.add(commentField);
        setLayout(new BorderLayout());
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    /**
     * Refreshes the bar from the initializers and shows that one, firing nothing.
     */
    public void setSelectedInitializer(int index) {
        boolean wasBusy = busy;
        busy = true;
        initializerCombo.removeAllItems();
        for (Initializer initializer : initializers) {
            initializerCombo.addItem(initializer.getName());
        }
        initializerCombo.setSelectedIndex(index);
        nameField.setText(initializers.get(index).getName());
        commentField.setText(initializers.get(index).getComment());
        busy = wasBusy;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Hands the event to each listener on this thread; an event fired while they handle an earlier
     * one, such as a control echoing the value pushed back into it, is dropped.
     */
    public void fireViewerEvent(String type, String property, Object value) {
        if (busy) {
            return;
        }
        busy = true;
        try {
            for (ViewerEventListener listener : new ArrayList<>(listeners)) {
                listener.viewerChanged(new ViewerEvent(type, property, value));
            }
        } finally {
            busy = false;
        }
    }

    protected void cleanUp() {
        listeners.clear();
    }
}
