package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * Four octet fields with dot labels between them. Every edit builds the full dotted address and
 * passes it to dataType.setData.
 */
public class DataTypeIPAddrField extends JPanel implements DataTypeComponent,
	Cloneable {
	private final static Logger LOGGER = Logger.getLogger(DataTypeIPAddrField.class);
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField byte1TextField = new JTextField();
	private JTextField byte2TextField = new JTextField();
	private JTextField byte3TextField = new JTextField();
	private JTextField byte4TextField = new JTextField();
	private ByteDocument byte1Document = new ByteDocument(1);
	private ByteDocument byte2Document = new ByteDocument(2);
	private ByteDocument byte3Document = new ByteDocument(3);
	private ByteDocument byte4Document = new ByteDocument(4);
	/**
	 * True only inside setDataType. While it is set, ByteDocument skips validation on removals.
	 */
	private boolean addingNewDataType = false;
	
	/**
	 * This enum represents user interface attributes used to
	 * indicate an invalid field.
	 */
	public enum InvalidIndicatorType {
		BACKGROUND_COLOR, FOREGROUND_COLOR;
	}
	
	/**
	 * The <code>settingIP</code> data member tells the
	 * <code>ByteDocument</code> that the IP address is being set
	 * programmatically.
	 */
	private boolean settingIP = false;
	private DataType dataType = null;
	private Color defaultBackground = null;
	private Color defaultForeground = null;
	private boolean zeroIPAddressInvalid = false;
	private InvalidIndicatorType invalidIndicator = InvalidIndicatorType.BACKGROUND_COLOR;
	private final EventListenerList subscribedListeners = new EventListenerList();

	/**
	 * Default constructor.
	 */
	public DataTypeIPAddrField() {
		try {
			jbInit();
		} catch (Exception e) {
			// If jbInit fails, the panel stays partly built and is still returned.
			LOGGER.error("Unable to construct DataTypeIPAddrField", e);
		}
	}

	/***************************************************************************
	 * Builds the octet fields, their documents and focus handling, and lays
	 * them out.
	 **************************************************************************/
	private void jbInit() {

		byte2TextField.setColumns(3);
		byte2TextField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				// Selecting all on focus lets typing replace the octet instead of appending to it.
				byte2TextField.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Leaving an octet re-evaluates the red invalid markers.
				refreshUI();
			}
		});
		byte2TextField.setPreferredSize(new Dimension(33, 18));
		byte1TextField.setDocument(byte1Document);
		byte1Document.setOwnerTextField(byte1TextField);

		byte2TextField.setDocument(byte2Document);
		byte2Document.setOwnerTextField(byte2TextField);

		byte3TextField.setDocument(byte3Document);
		byte3Document.setOwnerTextField(byte3TextField);

		byte4TextField.setDocument(byte4Document);
		byte4Document.setOwnerTextField(byte4TextField);

		byte4TextField.setPreferredSize(new Dimension(33, 18));
		jLabel1.setAlignmentY(0F);
		jLabel1.setText(".");
		jLabel2.setAlignmentY(0F);
		jLabel2.setText(".");
		byte3TextField.setPreferredSize(new Dimension(33, 18));
		byte3TextField.setColumns(3);
		byte3TextField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				byte3TextField.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				refreshUI();
			}
		});
		jLabel3.setAlignmentY(0F);
		jLabel3.setText(".");
		byte4TextField.setColumns(3);
		byte4TextField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				byte4TextField.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				refreshUI();
			}
		});
		byte1TextField.setPreferredSize(new Dimension(33, 18));
		byte1TextField.setColumns(3);
		byte1TextField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				byte1TextField.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				refreshUI();
			}
		});

		// //////////////////////////////////////////////////////////////////////////////
		// Create a FlowLayout for the overall layout of this panel.
		//
		FlowLayout flowLayout1 = new FlowLayout();
		setLayout(flowLayout1);
		// 0 is FlowLayout.LEFT.
		flowLayout1.setAlignment(0);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		setOpaque(false);
		// The colors are captured before any red is applied, so refreshUI can restore them later.
		defaultBackground = byte1TextField.getBackground();
		defaultForeground = byte1TextField.getForeground();
		add(byte1TextField, null);
		add(jLabel1, null);
		add(byte2TextField, null);
		add(jLabel2, null);
		add(byte3TextField, null);
		add(jLabel3, null);
		add(byte4TextField, null);
	}

	/**
	 * This method registers a <code>TextChangeListener</code> with this class.
	 * 
	 * The listener is notified if anything is
	 * typed into any one of the octet fields.
	 * 
	 * @param listener a <code>TextChangeListener</code>
	 */
	public void addTextChangeListener(TextChangeListener listener) {
		subscribedListeners.add(TextChangeListener.class, listener);
	}

	public void setDataType(DataType dataType, boolean editMode,boolean configMode) {
		// The flag makes setText clear the old octets without validating each removal against the
		// new data type.
		addingNewDataType = true;
		this.dataType = dataType;
		setText(this.dataType.getData());
		setToolTipText(dataType.getToolTipText());
		addingNewDataType = false;
	}

	public DataType getDataType() {
		return dataType;
	}

	/**
	 * An instance of this class will prevent user from entering non numeric and
	 * out of range (0-255).
	 */
	private class ByteDocument extends PlainDocument {
		private int position = -1;
		private JTextField owner = null;

		/***********************************************************************
		 * Creates a new instance of ByteDocument.
		 * @param bytePosition the position (1-4) of this octet in the address
		 **********************************************************************/
		public ByteDocument(int bytePosition) {
			position = bytePosition;
		}

		/***********************************************************************
		 * Sets the text field to which this byte document is attached.
		 * @param tf a text field
		 **********************************************************************/
		public void setOwnerTextField(JTextField tf) {
			owner = tf;
		}

		/***********************************************************************
		 * Inserts a string into this document.
		 * @param offs          the offset to begin insertion. 
		 * @param str           the string to insert 
		 * @param a             the attributes to associate with the inserted content
		 * @throws BadLocationException 
		 **********************************************************************/
		@Override
		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
			// Only an insert of exactly "." counts as a jump. A pasted "1.2" goes to the numeric
			// check and is rejected.
			if (str.equals(".")) {
				//
				// User wants to jump to the next field [.
				//
				if (position != 4) {
					// A dot in the fourth octet is discarded without moving focus.
					FocusManager.getCurrentManager().focusNextComponent(owner);
				}
				return;
			} else {

				StringBuilder s = new StringBuilder(getText(0, getLength()));
				s.insert(offs, str);
				// Non-digits and values above 255 are rejected before dataType is asked.
				if (!isByteValid(s.toString())) {
					return;
				}
				String nStr = DataTypeIPAddrField.this.getText(position, s.toString());
				// setData is still called while settingIP is set, so the data type sees
				// programmatic values too.
				if (dataType.setData(nStr) || settingIP) {
					super.insertString(offs, str, a);
				}
				// Listeners are notified even when the insertion was refused.
				updateListeners();
				//
				// If the number of digits in the octet is three, then go to the
				// next octect.
				//
				if (s.toString().length() == 3 && getLength() == 3 && !settingIP) {
					FocusManager.getCurrentManager()
					.focusNextComponent(owner);
				}
			}
		}

		@Override
		public void remove(int offset, int len) throws BadLocationException {
			// Removals during setDataType or setText bypass validation.
			if (addingNewDataType || settingIP) {
				super.remove(offset, len);
			} else {
				StringBuilder s = new StringBuilder(getText(0, getLength()));
				s.delete(offset, offset + len);
				// Deleting every digit is allowed. The empty octet is sent to setData as 0.
				if (!isByteValid(s.toString())) {
					return;
				}
				String nStr = DataTypeIPAddrField.this.getText(position, s.toString());

				if (dataType.setData(nStr)) {
					super.remove(offset, len);
				}
				updateListeners();
			}
		}
		
		/**
		 * Used to notify listeners of changed IP address values.
		 */
		private void updateListeners() {
			TextChangeListener[] listeners = subscribedListeners
			.getListeners(TextChangeListener.class);
			for (int i = 0; i < listeners.length; i++) {
				listeners[i].textChanged();
			}
		}

	}

	/***************************************************************************
	 * Checks if the byte string is valid. The string is valid if it is between
	 * 00 - 255. Also empty is valid
	 * @param byteStr 
	 * @return      <code>true</code> if the string is between 0 - 255;
	 * <code>false</code>otherwise.
	 **************************************************************************/
	private boolean isByteValid(String byteStr) {
		try {
			if (byteStr.equals("")){
				return true;
			}
			int val = Integer.parseInt(byteStr);
			if (val >= 256 || val < 0) {
				return false;
			}

			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/***************************************************************************
	 * Gets the current text in the field, at "position" is changed to "value".
	 * The other three being same.
	 * @param position the position that is changed
	 * @param value the changed value
	 * @return the new text
	 **************************************************************************/
	private String getText(int position, String value) {
		// Blank octets become "0". The other octets are copied unnormalised, so "007" stays "007".
		// A position outside 1 to 4 leaves every octet unchanged.
		StringBuilder buf = new StringBuilder();
		if (value.equals("")) {
			value = "0";
		}
		if (position == 1) {
			buf.append(value);
		} else {
			buf.append(byte1TextField.getText().equals("") ? "0"
					: byte1TextField.getText());
		}
		buf.append('.');
		if (position == 2) {
			buf.append(value);
		} else {
			buf.append(byte2TextField.getText().equals("") ? "0"
					: byte2TextField.getText());
		}
		buf.append('.');
		if (position == 3) {
			buf.append(value);
		} else {
			buf.append(byte3TextField.getText().equals("") ? "0"
					: byte3TextField.getText());
		}
		buf.append('.');
		if (position == 4) {
			buf.append(value);
		} else {
			buf.append(byte4TextField.getText().equals("") ? "0"
					: byte4TextField.getText());
		}

		return buf.toString();
	}

	/***************************************************************************
	 * Helper method to return string byte value of IP octet as integer. If not
	 * valid integer value then 0 is returned.
	 * @param ipOctetField
	 * @return string byte value of IP octet
	 **************************************************************************/
	private String getIPOctetByte(JTextField ipOctetField) {
		// Normalises the octet, so "007" becomes "7". Blank or unparseable text becomes "0".
		String todStr = ipOctetField.getText().trim();
		if (todStr.equals("")) {
			return new String("0");
		}
		Integer todDec = null;
		try {
			todDec = Integer.parseInt(todStr);
		} catch (NumberFormatException x) {
			todDec = 0;
		}
		return todDec.toString();
	}

	/***************************************************************************
	 * Gets the ip address text.
	 * @return ip address text 
	 **************************************************************************/
	public String getText() {
		// Always returns four parts. A blank octet reads as 0 here, so isDataTypeValid checks
		// blanks separately.
		StringBuilder buf = new StringBuilder();
		buf.append(getIPOctetByte(byte1TextField)).append(".");

		buf.append(getIPOctetByte(byte2TextField)).append(".");

		buf.append(getIPOctetByte(byte3TextField)).append(".");
		buf.append(getIPOctetByte(byte4TextField));
		return buf.toString();
	}

	/***************************************************************************
	 * Sets the ip address.
	 * @param ipaddr the ip address to be set
	 **************************************************************************/
	public void setText(String ipaddr) {
		// The limit of 4 keeps any extra parts in the fourth element. For example, "1.2.3.4.5"
		// gives "4.5", which isByteValid rejects. Missing parts leave their octets blank. A null
		// argument throws.
		String[] bytes = ipaddr.split("\\.", 4);
		int l = bytes.length;
		// Set before the octets are filled, so values the data type refuses are still shown.
		settingIP = true;
		if (l > 0) {
			byte1TextField.setText(bytes[0]);
		} else {
			byte1TextField.setText("");
		}
		if (l > 1) {
			byte2TextField.setText(bytes[1]);
		} else {
			byte2TextField.setText("");
		}
		if (l > 2) {
			byte3TextField.setText(bytes[2]);
		} else {
			byte3TextField.setText("");
		}
		if (l > 3) {
			byte4TextField.setText(bytes[3]);
		} else {
			byte4TextField.setText("");
		}
		settingIP = false;
	}

	/***************************************************************************
	 * Sets this IP address text field enabled or disabled.
	 * @param ena <code>true</code> for enabled; <code>false</code> for
	 *        disabled.
	 **************************************************************************/
	@Override
	public void setEnabled(boolean ena) {
		// Only editability changes. The panel's own enabled state is left as it is.
		byte1TextField.setEditable(ena);
		byte2TextField.setEditable(ena);
		byte3TextField.setEditable(ena);
		byte4TextField.setEditable(ena);
		// refreshUI does nothing once the fields are read-only, so the last colors stay.
		refreshUI();
	}
	
	public boolean isDataTypeValid() {
		if ((byte1TextField == null) || (byte2TextField == null)
				|| (byte3TextField == null) || (byte4TextField == null)) {		
			refreshUI();
			return false;
	
		}
		
		/*
		 * Do not allow a blank octet.
		 */
		boolean valid = !( byte1TextField.getText().equals("")
				| byte2TextField.getText().equals("")
				| byte3TextField.getText().equals("")
				| byte4TextField.getText().equals(""));
	
		/*
		 * Do not allow a zero IP address.
		 */
		valid &= !(zeroIPAddressInvalid && getText().equals("0.0.0.0"));	
		
		// Runs on every check, so calling this method also updates the colors.
		refreshUI();
		return valid;
	}
	

	/**
	 * This method change the indicator type of this <code>DataTypeIPAddrField</code>.
	 * The dealt with change can have effect on user interface.
	 * @param type The new invalid indicator type
	 **/
	public void setIndicatorType(InvalidIndicatorType type) {
		// The change shows only at the next refresh. Colors set under the previous indicator type
		// are not reset.
		invalidIndicator = type;
	}
	
	public void setZeroIPAddressInvalid(boolean invalid) {
		zeroIPAddressInvalid = invalid;
		refreshUI();
	}	
	
	private void refreshUI() {
		if (byte1TextField.isEditable()) {
			// An all-zero address marks all four octets. Otherwise each blank octet is marked on
			// its own.
			if (zeroIPAddressInvalid && getText().equals("0.0.0.0")) {
				switch (invalidIndicator) {
				case BACKGROUND_COLOR:
					byte1TextField.setBackground(Color.red);
					byte2TextField.setBackground(Color.red);
					byte3TextField.setBackground(Color.red);
					byte4TextField.setBackground(Color.red);
					break;
				case FOREGROUND_COLOR:
					byte1TextField.setForeground(Color.red);
					byte2TextField.setForeground(Color.red);
					byte3TextField.setForeground(Color.red);
					byte4TextField.setForeground(Color.red);
					break;
				default: break;
				}
			}
			else {
				switch (invalidIndicator) {
				case BACKGROUND_COLOR:
					updateFieldBackgroundColor(byte1TextField);
					updateFieldBackgroundColor(byte2TextField);
					updateFieldBackgroundColor(byte3TextField);
					updateFieldBackgroundColor(byte4TextField);
					break;
				case FOREGROUND_COLOR:
					updateFieldForegroundColor(byte1TextField);
					updateFieldForegroundColor(byte2TextField);
					updateFieldForegroundColor(byte3TextField);
					updateFieldForegroundColor(byte4TextField);
					break;
				default: break;
				}
			}
		}	
	}
	
	private void updateFieldBackgroundColor(JTextField field) {
		field.setBackground(field.getText().trim().equals("") ? Color.RED
				: defaultBackground);	
	}
	
	/**
	 * Sets the background color of all of the IP address fields. The null
	 * check is needed because the superclass constructor sets the background
	 * before the IP address fields exist.
	 * @param color The background color to use
	 */
	@Override
	public void setBackground(Color color) {
		if (byte1TextField != null) {
			byte1TextField.setBackground(color);
			byte2TextField.setBackground(color);
			byte3TextField.setBackground(color);
			byte4TextField.setBackground(color);
		}
	}
	
	private void updateFieldForegroundColor(JTextField field) {
		field.setForeground(field.getText().trim().equals("") ? Color.RED
				: defaultForeground);	
	}

	public Object clone() {
		// Returns a new DataTypeIPAddrField, not a copy of this field.
		return new DataTypeIPAddrField();
	}

	public void refresh() {
		
	}
}
