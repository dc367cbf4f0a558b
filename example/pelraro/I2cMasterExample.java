/*
 * An example host for the mode on the stand-in device of stubs/: it does the host's part (create,
 * reload, enable, show) and offers the host's clock, Generate and Save. Not part of the plug-in.
 */
package pelraro;

import com.microchip.mplab.modules.pcg.core.PCGManager;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class I2cMasterExample {

    /**
     * @param args the configuration file (default i2c1.properties) and the output folder (default
     *            generated).
     */
    public static void main(String[] args) throws IOException {
        // With no arguments, both paths are relative to the working directory, and Save later
        // overwrites this same configuration file.
        File configuration = new File(args.length > 0 ? args[0] : "i2c1.properties");
        File output = new File(args.length > 1 ? args[1] : "generated");
        PCGManager manager = PCGManager.getManager();
        Msspv5I2cmasterinterruptMode mode = new Msspv5I2cmasterinterruptMode(manager.getModule("MSSP1"));
        // A missing file is not an error; the mode then starts from what its constructor set up.
        if (configuration.exists()) {
            // Reloading has to happen before enableMode in show, the order PCGManager's
            // reloadConfiguration asks for.
            manager.reloadConfiguration(mode, configuration);
        }
        // All Swing work, including enabling the mode, runs on the event dispatch thread; main
        // returns once it is queued.
        SwingUtilities.invokeLater(() -> show(manager, mode, configuration, output));
    }

    private static void show(PCGManager manager, Msspv5I2cmasterinterruptMode mode, File configuration, File output) {
        // The mode is enabled and its additional actions run before its viewer is read and placed
        // in the frame below.
        mode.enableMode();
        mode.additionalActions();

        JTextField clock = new JTextField(Long.toString(manager.getClockFrequency()), 10);
        // This fires on Enter. A non-number puts the current clock back into the field, so "16MHz"
        // reverts to 16000000. Otherwise listening modes get an event carrying the old clock.
        clock.addActionListener(e -> {
            try {
                manager.setClockFrequency(Long.parseLong(clock.getText().trim()));
            } catch (NumberFormatException ex) {
                clock.setText(Long.toString(manager.getClockFrequency()));
            }
        });
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> {
            // Each mode on the generate list gets an <api>.c and an <api>.h; an empty list writes
            // nothing.
            for (File file : manager.generateCode(output)) {
                System.out.println("Written: " + file);
            }
            // generateCode does not change the list itself, so a mode still on it afterwards is
            // reported as failed.
            if (manager.isOnGenerateList(mode)) {
                System.out.println("Generation failed");
            }
        });
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            try {
                // Writes the saved configuration plus pin.N entries for the pins the module holds,
                // the keys that reloading reads back.
                manager.saveConfiguration(mode, configuration);
                System.out.println("Saved: " + configuration);
            } catch (IOException ex) {
                System.out.println("Saving failed: " + ex.getMessage());
            }
        });
        JPanel bar = new JPanel();
        bar.add(new JLabel("System clock (Hz)"));
        bar.add(clock);
        bar.add(generate);
        bar.add(save);

        JFrame frame = new JFrame(mode.getModuleName() + " - " + mode.getConfigurationDescription());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(bar, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
