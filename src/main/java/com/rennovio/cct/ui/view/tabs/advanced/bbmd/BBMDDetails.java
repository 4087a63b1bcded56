/*
 * Swing panel, hosted in a caller-supplied JDialog, that edits one address entry made of an IP
 * address, a UDP port and an IP mask. The constructor builds the fields, attaches the OK and
 * cancel handlers, then applies edit mode. Callers load an existing entry with setAddressData,
 * show the dialog, and after it closes call cancelled or getAddressData. The cancelled flag,
 * changed only by the two button handlers, decides whether getAddressData returns anything. Struct
 * elements are written and read in the index order given by the ELEMENT_ constants.
 */
package com.rennovio.cct.ui.view.tabs.advanced.bbmd;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.common.string.ValidationUtil;
import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

public class BBMDDetails extends JPanel {
	
	private static final Logger logger = Logger.getLogger(BBMDDetails.class);
	
	/**
	 * Positions of each element inside the Struct: getAddressData adds elements in this order and
	 * setAddressData reads them back by these indexes, so both must change together; ELEMENT_COUNT
	 * is the only list size setAddressData accepts.
	 */
	static final int ELEMENT_IP_ADDRESS = 0;
	static final int ELEMENT_UDP_PORT = 1;
	static final int ELEMENT_IP_BROADCAST_MASK = 2;
	static final int ELEMENT_COUNT = 3;
	
	private JDialog  theDialog = null;
	/**
	 * Starts true, so an entry counts as cancelled unless a save passes validation; closing the
	 * dialog any other way leaves getAddressData returning null.
	 */
	private boolean  cancelled = true;
	
	private JButton saveButton = ButtonUtils.createOKButton();
	private JButton cancelButton = ButtonUtils.createCancelButton();
	
	private JLabel ipAddrLabel = new JLabel();
	private DataTypeIPAddrField ipaddressValue = new DataTypeIPAddrField();
	private JLabel udpPortLabel = new JLabel();
	private JTextField udpPortValue = new JTextField();
	private JLabel maskLabel = new JLabel();
	private DataTypeIPAddrField maskValue = new DataTypeIPAddrField();
	
	/**
	 * createUI must run before manageEditMode, which enables, hides and relabels components that
	 * createUI has placed.
	 */
	public BBMDDetails( JDialog dialogIn ) {
		theDialog = dialogIn;
		createUI();
		setupListeners();
		manageEditMode();
	}

	private void createUI() {
		setLayout(new BorderLayout());
		add(createTopPanel(), BorderLayout.CENTER );
		add(createButtonPanel(), BorderLayout.SOUTH );
	}
	
	private JPanel createTopPanel() {
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
		
		topPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		
		ipAddrLabel.setLabelFor(ipaddressValue);
		ipAddrLabel.setText(ResourceManager.getInstance().getString("common.ip.address"));

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weighty = 0.0;

		constraints.weightx = 0.0;
		// RELATIVE puts the label in the next-to-last cell and REMAINDER on the field ends the
		// row, so each label and field pair forms one row; weightx 1.0 on the fields lets them
		// take the spare width.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.insets = new Insets(10,10,5,5);
		topPanel.add(ipAddrLabel, constraints);

		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
		constraints.insets = new Insets(10,5,5,10);
		topPanel.add(ipaddressValue, constraints);
		
		udpPortLabel.setLabelFor(udpPortValue);
		udpPortLabel.setText(ResourceManager.getInstance().getString("common.udpport"));

		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(5,10,5,5);
		topPanel.add(udpPortLabel, constraints);

		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
		constraints.insets = new Insets(5,5,5,5);
		topPanel.add(udpPortValue, constraints);

		maskLabel.setLabelFor(maskValue);
		maskLabel.setText(ResourceManager.getInstance().getString("BBMDAddressListView.masklabel"));

		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(5,10,5,5);
		topPanel.add(maskLabel, constraints);

		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
		constraints.insets = new Insets(5,5,5,10);
		topPanel.add(maskValue, constraints);
		
		// Mask and IP address start with the default address
		maskValue.setDataType(parseIPAddress(null), true, true);
		ipaddressValue.setDataType(parseIPAddress(null), true, true);
		
		// UDP port is a simple text field
		udpPortValue.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.bacnetudpporttooltip"));
		udpPortValue.setDocument(new IntegerFieldDocument(5));
		// Default port text from the resources, replaced when setAddressData loads an entry.
		udpPortValue.setText(ResourceManager.getInstance().getString("Notification.defaultUDP"));
		// Revalidates on every key release, so the OK button is disabled and the text turns red
		// while the port is invalid, before save is ever pressed.
		udpPortValue.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				saveButton.setEnabled(validateUdpPort());
			}
		});
		
		return topPanel;
	}
	
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		buttonPanel.add( saveButton );
		buttonPanel.add( cancelButton );
		return buttonPanel;
	}

	/**
	 * In read-only mode the OK button is hidden, the cancel button becomes a done button, and the
	 * fields are locked; leaving through it sets cancelled, so nothing is returned.
	 */
	private void manageEditMode() {
		boolean editMode = DataTypeUtilities.isListOfEditable();
		
		if( ! editMode ) {
			ButtonUtils.localizeDoneButton(cancelButton);
		}
		
		saveButton.setVisible(editMode);
		
		ipaddressValue.setEnabled(editMode);
		udpPortValue.setEditable(editMode);
		maskValue.setEnabled(editMode);
	}
	
	private void setupListeners() {
		saveButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveButtonPressed();
			}
		});
		
		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButtonPressed();
			}
		});
	}
	
	/**
	 * The checks short-circuit in order: a bad port stops before the IP check, and a bad IP stops
	 * before the mask check, so at most one error dialog appears per press; only when all three
	 * pass is cancelled cleared and the dialog disposed.
	 */
	private void saveButtonPressed() {
		if( validateUdpPort() && validateIPAddress() && validateIPMask() ) {
			cancelled = false;
			theDialog.setVisible(false);
			theDialog.dispose();	
		}
	}
	
	private void cancelButtonPressed() {
		cancelled = true;
		theDialog.setVisible(false);
		theDialog.dispose();			
	}
	
	public boolean cancelled() {
		return cancelled;
	}
	
	/**
	 * Builds a fresh Struct from the field contents. Returns null when cancelled or when any
	 * element cannot be built, for example empty or non-numeric port text makes buildUDPport
	 * return null, so callers get all three elements or nothing.
	 */
	public Struct getAddressData() {
		
		if( cancelled ) return null;
		
		ArrayList<StructElement> allElements = new ArrayList<StructElement>(ELEMENT_COUNT);
		StructElement theElement = null;
		ArrayDataType  arrayDT;

		arrayDT = (ArrayDataType) ipaddressValue.getDataType();
		theElement = buildIPAddress( arrayDT );
		if( theElement== null ) return null;
		allElements.add(theElement);
		
		theElement = buildUDPport();
		if( theElement== null ) return null;
		allElements.add(theElement);

		arrayDT = (ArrayDataType) maskValue.getDataType();
		theElement = buildIPAddress( arrayDT );
		if( theElement== null ) return null;
		allElements.add(theElement);
		
		Struct retVal = new Struct();
		retVal.setStructElement(allElements);
		return retVal;
	}

	/**
	 * Ignores a null struct, a missing element list or a list whose size is not three; otherwise
	 * it fills both address fields and the port text.
	 */
	public void setAddressData( Struct theData ) {
		
		if( theData == null ) return;
		
		ArrayList<StructElement> allElements = (ArrayList<StructElement>) theData.getStructElement();
		if( allElements== null ) return;
		if( allElements.size() != ELEMENT_COUNT ) return;
		
		// put data into fields
		// IP Address
		ipaddressValue.setDataType(parseIPAddress( allElements.get(ELEMENT_IP_ADDRESS) ), true, true);
		
		// Mask
		maskValue.setDataType( parseIPAddress( allElements.get(ELEMENT_IP_BROADCAST_MASK ) ), true, true );
		
		// UDP port
		IntegerPointer theUdpPort = parseUDPport( allElements.get(ELEMENT_UDP_PORT ) );
		udpPortValue.setText( theUdpPort.getValue().toString() );
	}
	
	/**
	 * Returns the element's unsigned short, or null when the element is null, holds no unsigned
	 * short, or reading it throws; the exception is logged, not rethrown.
	 */
	protected IntegerPointer parseUDPport( StructElement updPortValue ) {
		IntegerPointer theUdpPort = null;
		
		try {
			if( updPortValue == null) return null;
			
			// get the unsigned short value
			theUdpPort = updPortValue.getUnsignedShort();
			
			if( theUdpPort != null ) return theUdpPort;		// success
			
			// failed to retrieve the integer value.
			return null;
		}
		catch( Exception e ) {
			logger.error("Exception in theUdpPort of " + BBMDDetails.class.getSimpleName());
			return null;
		}
	}
	
	/**
	 * Parses the trimmed port text and wraps it as the element's unsigned short; text such as ""
	 * or "abc" throws NumberFormatException, which is logged and turned into null. No range check
	 * happens here; saveButtonPressed relies on validateUdpPort for that.
	 */
	protected StructElement buildUDPport() {
		
		try {	// create and load a IntegerPointer Object
			Integer theIntVal = new Integer( udpPortValue.getText().trim() );
			IntegerPointer theUshort = new IntegerPointer();
			theUshort.setValue( theIntVal );
			
			// create and load a StrucElement Object
			StructElement newValue = new StructElement();
			newValue.setUnsignedShort( theUshort );
			
			return newValue;	// success
		}
		catch( Exception e ) {
			logger.error("Exception in buildUDPport of " + BBMDDetails.class.getSimpleName() );
			return null;
		}
	}

	/**
	 * Wraps an IP value list in a Data object with a UniqueProp of category 12 and builds the
	 * ArrayDataType the address fields display. A null element yields the default IpAddress
	 * instance's list; an element without an array, or any exception, yields null.
	 */
	protected ArrayDataType parseIPAddress( StructElement ipAddrValue ) {
		ArrayDataType ipDT = null;
		
		try {
			ValueList theIpArray = null;
			
			if( ipAddrValue == null ) {	// null is a legal value, use the default address
				theIpArray = IpAddress.DEFAULT_INSTANCE.toValueList();
			}
			else {
				theIpArray = ipAddrValue.getArray();
				if(theIpArray == null) return null;  // no array exists in the struct element
			}
			
			Data theDataObject = new Data();
			UniqueProp theUP = new UniqueProp();
			theUP.setCategory(12);
			theDataObject.setUniqueProp(theUP);
			theDataObject.setArray(theIpArray);
			ipDT = new ArrayDataType( theDataObject, null );
			return ipDT;
		}
		catch( Exception e ) {
			logger.error("Exception in parseIpAddress of "+BBMDDetails.class.getSimpleName());
			return null;
		}
	}
	
	/**
	 * Reverse of parseIPAddress: copies the value list held by the field's data type into a new
	 * StructElement's array; a null data type or an exception gives null.
	 */
	protected StructElement buildIPAddress(ArrayDataType theArray) {
		StructElement newValue = null;
		
		try {
			if( theArray == null ) return null;
			
			newValue = new StructElement();

			ValueList newValues = theArray.getDomainData().getArray();
			newValue.setArray( newValues );
			return newValue;	// success
		}
		catch( Exception e ) {
			logger.error("Exception in buildIpAddress of "+BBMDDetails.class.getSimpleName());
			return null;
		}
	}
	
	/**
	 * Besides returning the result, recolours the port text black or red, so every caller also
	 * updates how the field looks.
	 */
	private boolean validateUdpPort() {
		boolean valid = ValidationUtil.validatePort(udpPortValue.getText());
		udpPortValue.setForeground(valid? Color.BLACK: Color.RED);
		return valid;
	}
	
	/**
	 * Builds an IpAddress from the field's data and shows a localized error dialog when it is not
	 * a valid address.
	 */
	private boolean validateIPAddress() {
		ArrayDataType arrayDT = (ArrayDataType) ipaddressValue.getDataType();
		IpAddress ipAddr = new IpAddress( arrayDT.getData() );
		
		if(ipAddr.isValid()) {
			return true;
		} else {
			Dialogs.displayError(ResourceManager.getInstance().getString("deviceinfo.ipaddress.invalid"));
			return false;
		}
	}
	
	/**
	 * Same pattern as validateIPAddress, but applies isValidIPMask to the mask field.
	 */
	private boolean validateIPMask() {
		ArrayDataType arrayDT = (ArrayDataType) maskValue.getDataType();
		IpAddress maskAddress = new IpAddress( arrayDT.getData() );
		
		if(maskAddress.isValidIPMask()) {
			return true;
		} else {
			Dialogs.displayError(ResourceManager.getInstance().getString("deviceinfo.ipmask.invalid"));
			return false;
		}
	}
}
