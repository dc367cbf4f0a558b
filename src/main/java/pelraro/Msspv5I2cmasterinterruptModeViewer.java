/*
 * Builds the Swing settings panel for an I2C master in interrupt mode and turns user edits into
 * fireViewerEvent calls with the category "setting" and a key such as SSPEN, CKE, SMP, SDAHT,
 * addressMode, clockChanged or clockdividerChanged. Values come in the other direction through
 * displayCurrentInitializerSettings, setAddressMode, setMinMaxFreq and the buffer setters. Those
 * calls also record the last* fields, which the text-field verifiers put back when typed input
 * cannot be parsed. The constructor must build the components before anything touches them; it
 * then installs the verifiers and hides the read and write buffer rows. A text field's Enter key
 * and its focus loss both run the same verifier, so typed values are checked in one place.
 */
package pelraro;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;
import com.microchip.mplab.modules.pcg.core.utils.Pair;
import com.microchip.mplab.modules.pcg.core.utils.UserInputUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Msspv5I2cmasterinterruptModeViewer extends ModeContainer {

	public static final int CONFIGURATION_ERROR = -1;
	private static final String[] bufferoptions = {"2", "4", "8", "16", "32", "64"};
	Color unpressed;

	/**
	 * These hold the last values pushed in from outside, and the verifiers write them back into
	 * their fields when the typed text is not a number. They should be set by
	 * displayCurrentInitializerSettings or the buffer setters before the user edits; until then a
	 * bad entry restores null, which a JTextField shows as empty text.
	 */
	private String lastclockdivider;
	private String lastclock;
	private String lastreadbuffer;
	private String lastwritebuffer;
	private JLabel ClockdividerLabel1;
	private JTextField ClockdividerTextField;
	private JLabel I2CClockLabel1;
	private JTextField I2CClockTextField;
	private JTextField ReadBufferTextField;
	private JLabel sdaHoldTimeLabel;
	private WideComboBox SDAHoldTimeCmbBx;
	private JTextField WriteBufferTextField;
	private ButtonGroup addressbuttonGroup;
	private ButtonGroup buttonGroup1;
	private ButtonGroup buttonGroup2;
	private ButtonGroup buttonGroup3;
	private ButtonGroup buttonGroup4;
	private ButtonGroup buttonGroup5;
	private JCheckBox enableSMBus;
	private JCheckBox enableSerialPort;
	private JLabel minDividerLabel;
	private JLabel maxDividerLabel;
	private JLabel maxFrequencyLabel,jLabel13,jLabel14,jLabel15,jLabel16;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4,jLabel9;
	private JLabel minFrequencyLabel;
	private JPanel jPanel1;
	private JPanel settings;
	private JRadioButton sevenbitaddress;
	private WideComboBox slewratecombo;
	private JRadioButton tenbitaddress;

	/**
	 * holdtime decides whether the SDA hold-time row appears at all: null hides the combo and its
	 * label, and otherwise the combo is backed by a SettingComboBoxModel built from that Setting.
	 */
	public Msspv5I2cmasterinterruptModeViewer(List<Initializer> initializers,
			Setting holdtime) {
		// Must run first, because every component field is null until initComponents creates it
		// and the lines below dereference them.
		initComponents();

		super.relayout();
		super.setInitializers(initializers);
		// The colour is read from the look-and-feel defaults under the PCG.backgroundColor key. It
		// is applied to this container and to the inner settings panel too, which would otherwise
		// keep its own background.
		Color color = (Color) UIManager.getDefaults().get("PCG.backgroundColor");
		setBackground(color);
		settings.setBackground(color);
		if (holdtime == null) {
			SDAHoldTimeCmbBx.setVisible(false);
			sdaHoldTimeLabel.setVisible(false);
		} // end if
		else {
			SDAHoldTimeCmbBx.setVisible(true);
			sdaHoldTimeLabel.setVisible(true);
			SDAHoldTimeCmbBx.setModel(new SettingComboBoxModel(holdtime));
		} // end else
		
		// getFrequency returns a Pair whose first value is either a parsed number or
		// INVALID_FORMAT. A number is sent as clockChanged and anything else restores lastclock.
		// Returning true in both cases means focus is never held in the field.
		I2CClockTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent jc) {
				Pair<Long, String> frequency = UserInputUtils.getFrequency(I2CClockTextField.getText());
				if (frequency.getValue1() != UserInputUtils.INVALID_FORMAT) {
					fireViewerEvent("setting", "clockChanged", frequency.getValue1());
				}
				else {
					I2CClockTextField.setText(lastclock);
				} // end else
				return true;
			} // end verify
		});
		
		// Accepts decimal or 0x-prefixed hex after all whitespace is removed, so "0x 1F" becomes
		// "0x1F" and then 31. A number outside the range is pulled to I2C_MIN_CLOCK_DIVIDER or
		// I2C_MAX_CLOCK_DIVIDER before clockdividerChanged is fired, and the field keeps the text
		// as typed. Text that fails to parse restores lastclockdivider and fires nothing; an
		// uppercase "0X1F" is one such case, since it misses the prefix test and Integer.parseInt
		// rejects it.
		ClockdividerTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent jc) {
				JTextField tf = (JTextField)jc;
				String divider = tf.getText().replaceAll("\\s+", "");
				try {
					// The prefix test uses contains rather than startsWith. "10x5" passes it,
					// substring(2) leaves "x5", and the parse failure lands in the catch.
					if (divider.contains("0x")) {
						divider = Integer.toString(Integer.parseInt(divider.substring(2), 16));
					} // end if
					else {
						divider = Integer.toString(Integer.parseInt(divider));
					}// end else
					int clockDivider = Integer.parseInt(divider);
					// If the user types a value below I2C_MIN_CLOCK_DIVIDER, the event carries the
					// minimum itself, so the receiver only ever gets a divider between the two
					// bounds. Hex too large for an int throws and is handled by the catch instead.
					if (clockDivider < Msspv5I2cmasterinterruptMode.I2C_MIN_CLOCK_DIVIDER) {
						clockDivider = Msspv5I2cmasterinterruptMode.I2C_MIN_CLOCK_DIVIDER;
					} // end if
					else if (clockDivider > Msspv5I2cmasterinterruptMode.I2C_MAX_CLOCK_DIVIDER) {
						clockDivider = Msspv5I2cmasterinterruptMode.I2C_MAX_CLOCK_DIVIDER;
					} // end else if
					fireViewerEvent("setting", "clockdividerChanged", clockDivider);
				} // end try
				catch (NumberFormatException e) {
					tf.setText(lastclockdivider);
				} // end catch
				return true;
			} // end verify
  		});
		
		// Uses the same parse-and-clamp scheme as the divider, bounded by I2C_MIN_BUFFER and
		// I2C_MAX_BUFFER and fired as readbufferchanged. Whitespace is not removed first, so " 8"
		// or "8 " fails Integer.parseInt and restores lastreadbuffer.
		ReadBufferTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent jc) {
				JTextField tf = (JTextField)jc;
				String readbuffer = ReadBufferTextField.getText();
				try {
					if (readbuffer.contains("0x")) {
						readbuffer = Integer.toString(Integer.parseInt(readbuffer.substring(2), 16));
					} // end if
					else {
						readbuffer = Integer.toString(Integer.parseInt(readbuffer));
					}// end else
					int readBufferSize = Integer.parseInt(readbuffer);
					if (readBufferSize < Msspv5I2cmasterinterruptMode.I2C_MIN_BUFFER) {
						readBufferSize = Msspv5I2cmasterinterruptMode.I2C_MIN_BUFFER;
					} // end if
					else if (readBufferSize > Msspv5I2cmasterinterruptMode.I2C_MAX_BUFFER) {
						readBufferSize = Msspv5I2cmasterinterruptMode.I2C_MAX_BUFFER;
					} // end else if
					fireViewerEvent("setting", "readbufferchanged", readBufferSize);
				} // end try
				catch (NumberFormatException e) {
					tf.setText(lastreadbuffer);
				} // end catch
				return true;
			} // end verify
  		});
		
		// Mirrors the read-buffer verifier: it clamps to I2C_MIN_BUFFER and I2C_MAX_BUFFER, fires
		// writebufferchanged and restores lastwritebuffer on a parse failure. Whitespace is
		// likewise not stripped.
		WriteBufferTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent jc) {
				JTextField tf = (JTextField)jc;
				String writebuffer = WriteBufferTextField.getText();
				try {
					if (writebuffer.contains("0x")) {
						writebuffer = Integer.toString(Integer.parseInt(writebuffer.substring(2), 16));
					} // end if
					else {
						writebuffer = Integer.toString(Integer.parseInt(writebuffer));
					}// end else
					int writeBufferSize = Integer.parseInt(writebuffer);
					if (writeBufferSize < Msspv5I2cmasterinterruptMode.I2C_MIN_BUFFER) {
						writeBufferSize = Msspv5I2cmasterinterruptMode.I2C_MIN_BUFFER;
					} // end if
					else if (writeBufferSize > Msspv5I2cmasterinterruptMode.I2C_MAX_BUFFER) {
						writeBufferSize = Msspv5I2cmasterinterruptMode.I2C_MAX_BUFFER;
					} // end else if
					fireViewerEvent("setting", "writebufferchanged", writeBufferSize);
				} // end try
				catch (NumberFormatException e) {
					tf.setText(lastwritebuffer);
				} // end catch
				return true;
			} // end verify
  		});
		
		// Hides the read and write buffer rows: the fields, their captions and their range labels.
		// GroupLayout by default gives no space to invisible components, so the address row sits
		// directly under the settings panel. The verifiers stay installed, and setReadBuffer and
		// setWriteBuffer still update the hidden fields.
		ReadBufferTextField.setVisible(false);
		settings.remove(ReadBufferTextField);
		jLabel3.setVisible(false);
		settings.remove(jLabel3);
		jLabel13.setVisible(false);
		settings.remove(jLabel13);
		jLabel14.setVisible(false);
		settings.remove(jLabel14);
		WriteBufferTextField.setVisible(false);
		settings.remove(WriteBufferTextField);
		jLabel9.setVisible(false);
		settings.remove(jLabel9);
		jLabel15.setVisible(false);
		settings.remove(jLabel15);
		jLabel16.setVisible(false);
		settings.remove(jLabel16);
	} // end constructor

	/**
	 * Pushes one initializer's stored values into the controls. clockdivider must be decimal text,
	 * since Integer.parseInt throws NumberFormatException otherwise; it is shown as lowercase hex,
	 * so "31" becomes "0x1f", which the divider verifier reads back as 31. Calling setSelected on
	 * a checkbox fires no ActionEvent, so SSPEN and CKE are not echoed back. A combo whose
	 * selection actually changes runs its ItemListener and sends SMP or SDAHT back out.
	 */
	public void displayCurrentInitializerSettings(int selectedInitializer,
			String  slewRateControl, String sdaHoldTime,
			String SMBusspecificInputs, String serialportenable, String clockdivider,
			String clock) {
		super.setSelectedInitializer(selectedInitializer);
		// Only the exact strings "enabled" and "Active to Idle" tick the boxes, and any other
		// value unticks them. These are the same strings the two checkbox handlers send; a null
		// argument here throws NullPointerException.
		enableSerialPort.setSelected(serialportenable.equals("enabled"));
		enableSMBus.setSelected(SMBusspecificInputs.equals("Active to Idle"));
		slewratecombo.setSelectedItem(slewRateControl);
		// Stored before the fields are filled, so a later bad entry in either field has a value to
		// fall back to.
		lastclockdivider = clockdivider;
		lastclock = clock;
		ClockdividerTextField.setText("0x" + Integer.toHexString(Integer.parseInt(clockdivider)));
		I2CClockTextField.setText(clock);
		SDAHoldTimeCmbBx.setSelectedItem(sdaHoldTime);
	} // end displayCurrentInitializerSettings

	/**
	 * Runs the superclass cleanup first, then detaches all child components from this container
	 * with removeAll.
	 */
	@Override
	protected void cleanUp() {
		super.cleanUp();
		removeAll();
	} // end cleanUp
	
	/**
	 * Records the size as the fallback for a bad entry and shows it in the field. Nothing is
	 * fired, so this only reflects a value the caller already holds.
	 */
	public void setReadBuffer(String size) {
		lastreadbuffer = size;
		ReadBufferTextField.setText(size);
	} // end setReadBuffer
	
	/**
	 * Same as setReadBuffer, but for the write-buffer field and its fallback, lastwritebuffer.
	 */
	public void setWriteBuffer(String size) {
		lastwritebuffer = size;
		WriteBufferTextField.setText(size);
	} // end setWriteBuffer
	
	/**
	 * true selects 7-bit and false selects 10-bit, and the shared ButtonGroup clears the other
	 * button. setSelected fires no ActionEvent, so no addressMode event is sent back; the boolean
	 * means the same as the one the radio handlers fire.
	 */
	public void setAddressMode(boolean mode) {
		if (mode) sevenbitaddress.setSelected(true);
		else tenbitaddress.setSelected(true);
	} // end setAddressMode
	
	/**
	 * Replaces the placeholder bounds set in initComponents, putting the ≤ sign on the side that
	 * faces the frequency field. For example, ("31.25 kHz", "1 MHz") shows "31.25 kHz ≤" and "≤ 1
	 * MHz".
	 */
	public void setMinMaxFreq(String min, String max) {
		minFrequencyLabel.setText(min + " \u2264");
		maxFrequencyLabel.setText("\u2264 " + max);
	}

	/**
	 * Creates the widgets and attaches listeners that forward to the private handlers at the end
	 * of the class. It then builds three nested GroupLayouts: jPanel1 for the clock rows, settings
	 * for the checkboxes and combos beside jPanel1, and the getIt() layout that stacks settings
	 * above the address and buffer rows. Each component is created before any layout refers to it.
	 */
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		buttonGroup2 = new javax.swing.ButtonGroup();
		buttonGroup3 = new javax.swing.ButtonGroup();
		buttonGroup4 = new javax.swing.ButtonGroup();
		addressbuttonGroup = new javax.swing.ButtonGroup();
		buttonGroup5 = new javax.swing.ButtonGroup();
		settings = new javax.swing.JPanel();
		enableSerialPort = new javax.swing.JCheckBox();
		enableSMBus = new javax.swing.JCheckBox();
		slewratecombo = new WideComboBox();
		jLabel4 = new javax.swing.JLabel();
		sdaHoldTimeLabel = new javax.swing.JLabel();
		SDAHoldTimeCmbBx = new WideComboBox();
		jPanel1 = new javax.swing.JPanel();
		minDividerLabel = new JLabel();
		maxDividerLabel = new javax.swing.JLabel();
		I2CClockLabel1 = new javax.swing.JLabel();
		minFrequencyLabel = new javax.swing.JLabel();
		maxFrequencyLabel = new javax.swing.JLabel();
		ClockdividerLabel1 = new javax.swing.JLabel();
		ClockdividerTextField = new javax.swing.JTextField();
		I2CClockTextField = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		sevenbitaddress = new javax.swing.JRadioButton();
		tenbitaddress = new javax.swing.JRadioButton();
		jLabel3 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		ReadBufferTextField = new javax.swing.JTextField();
		WriteBufferTextField = new javax.swing.JTextField();
		jLabel13 = new JLabel();
		jLabel14 = new javax.swing.JLabel();
		jLabel15 = new JLabel();
		jLabel16 = new javax.swing.JLabel();

		// A black 1-pixel matte border on the left, bottom and right sides, with none on top.
		settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1,
				new java.awt.Color(0, 0, 0)));
		settings.setMaximumSize(new java.awt.Dimension(370, 376));

		// Starts ticked; displayCurrentInitializerSettings overwrites this from the stored SSPEN
		// value.
		enableSerialPort.setSelected(true);
		enableSerialPort.setText("Enable I2C");
		enableSerialPort.setBorder(null);
		enableSerialPort.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enableSerialPortActionPerformed(evt);
			} // end actionPerformed
		});

		enableSMBus.setText("Enable SM Bus Input "); // NOI18N
		enableSMBus.setBorder(null);
		enableSMBus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enableSMBusActionPerformed(evt);
			} // end actionPerformed
		});

		// The slew-rate items are fixed strings. The stored slewRateControl value must equal one
		// of them for setSelectedItem to select it.
		slewratecombo.setModel(new DefaultComboBoxModel<String>(
				new String[] { "High Speed", "Standard Speed" }));
		slewratecombo.setFont(new java.awt.Font("Tahoma", 0, 11));
		// The prototype string sets the combo's preferred width from its own text instead of from
		// the longest item.
		slewratecombo.setPrototypeDisplayValue("midsample");
		slewratecombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				slewratecomboItemStateChanged(evt);
			} // end itemStateChanged
		});

		jLabel4.setText("Slew Rate Control"); // NOI18N
		jLabel4.setPreferredSize(null);

		sdaHoldTimeLabel.setText("SDA Hold time");
		sdaHoldTimeLabel.setPreferredSize(null);

		SDAHoldTimeCmbBx
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						SDAHoldTimeCmbBxItemStateChanged(evt);
					} // end itemStateChanged
				});

		jPanel1.setBorder(javax.swing.BorderFactory
				.createTitledBorder("I2C Clock"));

		minDividerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// The divider range captions are fixed literals. Nothing in this class ties them to
		// I2C_MIN_CLOCK_DIVIDER or I2C_MAX_CLOCK_DIVIDER, so changing those limits leaves this
		// text unchanged.
		minDividerLabel.setText("0x03\u2264"); // NOI18N
		minDividerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

		maxDividerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		maxDividerLabel.setText("\u2264" + "0xFF"); // NOI18N
		maxDividerLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		I2CClockLabel1.setText("I2C Clock Frequency");
		// Placeholder frequency bounds, shown until setMinMaxFreq replaces them.
		minFrequencyLabel.setText("7.8125 kHz\u2264");
		maxFrequencyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		maxFrequencyLabel.setText("\u2264 2.0 MHz");
		maxFrequencyLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		ClockdividerLabel1.setText("Baud Rate Generator Value");

		ClockdividerTextField.setHorizontalAlignment(JTextField.CENTER);
		// Pressing Enter in the field runs the same verifier that runs on focus loss.
		ClockdividerTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ClockdividerTextFieldActionPerformed(evt);
			} // end actionPerformed
		});

		I2CClockTextField.setHorizontalAlignment(JTextField.CENTER);
		I2CClockTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				I2CClockTextFieldActionPerformed(evt);
			} // end actionPerformed
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);

		jPanel1.setLayout(jPanel1Layout);
		// Lays out three columns: the caption with its lower-bound label, then the text field,
		// then the upper-bound label. Both rows share these columns, so the divider and frequency
		// fields line up. The frequency field defaults to 96 pixels wide and may grow.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING,
												false)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(
																ClockdividerLabel1)
														.addGap(10, 10, 10)
														.addComponent(minDividerLabel))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(I2CClockLabel1)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(minFrequencyLabel)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
										.addComponent(ClockdividerTextField)
										.addComponent(I2CClockTextField,
												GroupLayout.DEFAULT_SIZE, 96,
												Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(maxDividerLabel)
										.addComponent(maxFrequencyLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		// Puts the divider row on top and the frequency row below it. The second row's labels are
		// baseline-aligned with each other after a 10-pixel gap, while its field follows a related
		// gap, and 10 pixels close the panel.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(10, 10, 10)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.CENTER)
										.addComponent(minDividerLabel)
										.addComponent(maxDividerLabel)
										.addComponent(ClockdividerLabel1)
										.addComponent(ClockdividerTextField,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addGap(10, 10, 10)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				minFrequencyLabel)
																		.addComponent(
																				maxFrequencyLabel)
																		.addComponent(
																				I2CClockLabel1)))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																I2CClockTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)))
						.addGap(10, 10, 10)));

		GroupLayout settingsLayout = new GroupLayout(settings);
		settings.setLayout(settingsLayout);
		// The left column holds the two checkboxes and the slew-rate and hold-time rows, whose
		// combos are fixed at 130 pixels. jPanel1 follows 20 pixels to the right, and trailing
		// space absorbs any extra width.
		settingsLayout
				.setHorizontalGroup(settingsLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								settingsLayout
										.createSequentialGroup()
										.addGroup(
												settingsLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addGap(10,
																				10,
																				10)
																		.addComponent(
																				enableSerialPort))
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				enableSMBus))
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				settingsLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addGroup(
																								settingsLayout
																										.createSequentialGroup()
																										.addComponent(
																												sdaHoldTimeLabel,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(23,
																												23,
																												23)
																										.addComponent(
																												SDAHoldTimeCmbBx,
																												GroupLayout.PREFERRED_SIZE,
																												130,
																												GroupLayout.PREFERRED_SIZE))
																						.addGroup(
																								settingsLayout
																										.createSequentialGroup()
																										.addComponent(
																												jLabel4,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												slewratecombo,
																												GroupLayout.PREFERRED_SIZE,
																												130,
																												GroupLayout.PREFERRED_SIZE)))))
										.addGap(20, 20, 20)
										.addComponent(jPanel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// jPanel1 and the left column start side by side. After a 13-pixel top gap, the left
		// column spaces its four rows 10 pixels apart.
		settingsLayout
				.setVerticalGroup(settingsLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								settingsLayout
										.createSequentialGroup()
										.addGroup(
												settingsLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				jPanel1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addGap(13,
																				13,
																				13)
																		.addComponent(
																				enableSerialPort)
																		.addGap(10,
																				10,
																				10)
																		.addComponent(
																				enableSMBus)
																		.addGap(10,
																				10,
																				10)
																		.addGroup(
																				settingsLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								slewratecombo,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								jLabel4,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGap(10,
																				10,
																				10)
																		.addGroup(
																				settingsLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								sdaHoldTimeLabel,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								SDAHoldTimeCmbBx,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))))
										.addGap(10, 10, 10)));

		jLabel2.setText("Slave Address");
		jLabel2.setPreferredSize(null);

		// Both address radios share buttonGroup5, which keeps at most one of them selected.
		buttonGroup5.add(sevenbitaddress);
		sevenbitaddress.setText("7-Bit");
		sevenbitaddress.setBorder(null);
		sevenbitaddress.setCursor(new java.awt.Cursor(
				java.awt.Cursor.DEFAULT_CURSOR));
		sevenbitaddress.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sevenbitaddressActionPerformed(evt);
			}
		});

		buttonGroup5.add(tenbitaddress);
		tenbitaddress.setText("10-Bit");
		tenbitaddress.setBorder(null);
		tenbitaddress.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tenbitaddressActionPerformed(evt);
			} // end actionPerformed
		});

		// Captions for the buffer rows; the constructor hides them together with their fields.
		jLabel3.setText("Read Buffer Size");
		jLabel3.setPreferredSize(null);
		jLabel9.setText("Write Buffer Size");
		jLabel9.setPreferredSize(null);
		
		ReadBufferTextField.setHorizontalAlignment(JTextField.CENTER);
		ReadBufferTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ReadBufferTextFieldActionPerformed(evt);
			} // end actionPerformed
		});
		WriteBufferTextField.setHorizontalAlignment(JTextField.CENTER);
		WriteBufferTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				WriteBufferTextFieldActionPerformed(evt);
			} // end actionPerformed
		});
		
		// Fixed range captions for the buffer fields. They are not derived from I2C_MIN_BUFFER or
		// I2C_MAX_BUFFER, and the constructor hides them.
		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("1\u2264"); // NOI18N
		jLabel13.setHorizontalTextPosition(SwingConstants.RIGHT);

		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("\u2264" + "255"); // NOI18N
		jLabel14.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel15.setText("1\u2264"); // NOI18N
		jLabel15.setHorizontalTextPosition(SwingConstants.RIGHT);

		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("\u2264" + "255"); // NOI18N
		jLabel16.setHorizontalTextPosition(SwingConstants.RIGHT);

		// The outer layout belongs to the container returned by getIt(). settings fills the width
		// at the top, the address row shares a vertical slot with the read-buffer row below it,
		// and the write-buffer row sits under that.
		GroupLayout layout = new GroupLayout(
				getIt());
		getIt().setLayout(layout);
		// The 232-pixel leading gap places the write-buffer caption under the read-buffer caption,
		// which a flexible gap pushes right of the address radios.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(settings, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING,
												false)
												.addGroup(
														layout.createSequentialGroup()
														.addGap(232,232,232)
														.addComponent(jLabel9,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
												.addGroup(
														GroupLayout.Alignment.LEADING,
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		sevenbitaddress)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		tenbitaddress)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.addComponent(
																		jLabel3,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel13)
										.addComponent(jLabel15,GroupLayout.Alignment.TRAILING))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
										.addComponent(ReadBufferTextField,GroupLayout.DEFAULT_SIZE,47,Short.MAX_VALUE)
										.addComponent(WriteBufferTextField))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel14)
										.addComponent(jLabel16))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(settings,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,	Short.MAX_VALUE)
						.addGap(10,10,10)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(sevenbitaddress)
										.addComponent(tenbitaddress)
										.addComponent(jLabel2,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(ReadBufferTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel3,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel13)
										.addComponent(jLabel14)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(WriteBufferTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel15)
								.addComponent(jLabel16)
								.addComponent(jLabel9,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))));
		// end GroupLayout
	} // end initComponents

	/**
	 * Enter calls the installed verifier directly, and its boolean result is ignored because the
	 * verifier handles both outcomes itself.
	 */
	private void ClockdividerTextFieldActionPerformed(ActionEvent evt) {
		ClockdividerTextField.getInputVerifier().verify(ClockdividerTextField);
	} // end ClockdividerTextFieldActionPerformed

	private void I2CClockTextFieldActionPerformed(ActionEvent evt) {
		I2CClockTextField.getInputVerifier().verify(I2CClockTextField);
	} // end I2CClockTextFieldActionPerformed

	/**
	 * Sends SSPEN as the text "enabled" or "disabled", the same strings
	 * displayCurrentInitializerSettings tests for.
	 */
	private void enableSerialPortActionPerformed(ActionEvent evt) {
		fireViewerEvent("setting", "SSPEN",
				enableSerialPort.isSelected()? "enabled" : "disabled");
	} // end enableSerialPortActionPerformed

	/**
	 * CKE is sent as "Active to Idle" when ticked and "Idle to Active" when not; only the first
	 * string ticks the box when values are displayed.
	 */
	private void enableSMBusActionPerformed(ActionEvent evt) {
		fireViewerEvent("setting", "CKE",
				enableSMBus.isSelected()? "Active to Idle" : "Idle to Active");
	} // end enableSMBusActionPerformed

	/**
	 * Only the SELECTED half of a selection change is forwarded, so switching items sends one SMP
	 * event carrying the new item.
	 */
	private void slewratecomboItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			fireViewerEvent("setting", "SMP", slewratecombo.getSelectedItem());
		} // end if
	} // end slewratecomboItemStateChanged

	/**
	 * Both radio handlers send the same expression: true when 10-bit is not selected, meaning
	 * 7-bit mode, matching the argument of setAddressMode.
	 */
	private void sevenbitaddressActionPerformed(ActionEvent evt) {
		fireViewerEvent("setting", "addressMode", !tenbitaddress.isSelected());
	} // end sevenbitaddressActionPerformed

	private void tenbitaddressActionPerformed(ActionEvent evt) {
		fireViewerEvent("setting", "addressMode", !tenbitaddress.isSelected());
	} // end tenbitaddressActionPerformed

	/**
	 * There is no state-change filter here, so a selection change runs this for both the
	 * DESELECTED and the SELECTED item event. Each run sends whatever getSelectedItem returns at
	 * that moment as SDAHT.
	 */
	private void SDAHoldTimeCmbBxItemStateChanged(ItemEvent evt) {
		fireViewerEvent("setting", "SDAHT", SDAHoldTimeCmbBx.getSelectedItem());
	} // end SDAHoldTimeCmbBxItemStateChanged
	
	/**
	 * Follows the pattern of the clock fields: Enter runs the verifier, even though the
	 * constructor hides this field.
	 */
	private void ReadBufferTextFieldActionPerformed(ActionEvent evt) {
		ReadBufferTextField.getInputVerifier().verify(ReadBufferTextField);
	} // end ReadBufferTextFieldActionPerformed
	
	private void WriteBufferTextFieldActionPerformed(ActionEvent evt) {
		WriteBufferTextField.getInputVerifier().verify(WriteBufferTextField);
	} // end WriteBufferTextFieldActionPerformed

} // end Msspv5I2cmasterinterruptModeViewer
