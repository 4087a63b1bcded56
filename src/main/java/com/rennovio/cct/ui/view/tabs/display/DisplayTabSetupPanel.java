/*
 * Shows and edits a local display's contrast, backlight intensity, idle page timeout, backlight
 * timeout and password authorization level. The values are read from and written to properties of
 * the control sequence diagram's local display reference. populateData fills the four combo boxes
 * from enum dictionaries, labels the radio buttons, then reads the stored properties to choose
 * entries and load or mask the password. validateData checks the choices and the password, and
 * writeData turns the chosen labels back into enum keys through getSetupPropertiesList and saves
 * them. The flags populateData sets, and the password field's touched state, decide whether a
 * password is checked and sent, so populateData must run before validateData and validateData must
 * pass before writeData.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.util.DisplayUtils;

import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * Three titled sub-panels are stacked in one column: display settings, timeout settings and
 * authorization. Focus moves through their controls in the order they were added.
 */
public class DisplayTabSetupPanel extends JPanel
{
	/**
	 * Outer gap in pixels around the sub-panels and the timeout rows.
	 */
	private static final int COMPONENT_PADDING = 5;
	/**
	 * Preferred width, in columns, given to both password fields after construction. It replaces
	 * the width the field's own constructor set from MAX_PASSWORD_LENGTH.
	 */
	private static final int NO_OF_COLUMNS = 10;
	/**
	 * Initial text of both password fields. populateData clears it when the authorization
	 * dictionary has labels for keys 0, 1 or 3, or when a stored password property is read.
	 */
	private static final String DEFAULT_PASSWORD = "metasys";
	/**
	 * Used twice: each field's document refuses input past this many characters, and validateData
	 * also rejects longer text.
	 */
	private static final int MAX_PASSWORD_LENGTH = 40;
	
	private static final Logger LOGGER = Logger.getLogger(DisplayTabSetupPanel.class);
	
	private JLabel contrastLabel = new JLabel();
	private JLabel backLabel = new JLabel();
	private JLabel languageLabel = new JLabel();
	private JLabel idleLabel = new JLabel();
	private JLabel backTimeLabel = new JLabel();
	
	private JComboBox<String> contrastComboBox = new JComboBox<String>();
	private JComboBox<String> backComboBox = new JComboBox<String>();
	private JComboBox<String> idleComboBox = new JComboBox<String>();
	private JComboBox<String> backTimeComboBox = new JComboBox<String>();
	private JRadioButton disabledRadioButton = new JRadioButton();
	private JRadioButton localRadioButton = new JRadioButton();
	private JRadioButton defaultRadioButton = new JRadioButton();

	/**
	 * Holds the password being entered. Its touched state decides whether a local password is
	 * checked in validateData and sent in getSetupPropertiesList.
	 */
	MaxPasswordTextField passwordField = new MaxPasswordTextField(MAX_PASSWORD_LENGTH);
	private MaxPasswordTextField rePasswordField = new MaxPasswordTextField(MAX_PASSWORD_LENGTH);
	
	/**
	 * One preferred size for all four combo boxes, so both sub-panels' value columns have the same
	 * width.
	 */
	private static final Dimension comboBoxDefaultSize = new Dimension(203, 23);
	
	private JPanel displaySettingsPanel = new JPanel();
	private JPanel timeoutSettingsPanel = new JPanel();
	private JPanel authorizationSettingsPanel = new JPanel();
	/**
	 * True when the authorization level includes the default option. populateData sets it, and it
	 * controls whether the default radio button is visible and whether validateData shows the
	 * default-password notice.
	 */
	private boolean useDefaultRadioButton;
	/**
	 * When true, a stored password is never loaded back into the fields. A placeholder marks that
	 * one exists, and validateData may skip the password checks if the field is left untouched.
	 */
	private boolean useOneWayPasswordEncoding;
	/**
	 * Set only when a stored password property is read under one-way encoding, true when it was
	 * non-empty. If it stays false, choosing local always forces the password checks.
	 */
	private boolean hadPassword;
	
	/**
	 * The grid has one column and three content rows; the last row weight of Double.MIN_VALUE
	 * keeps the rows packed at the top. Texts are set after the sub-panels are built, which works
	 * because the labels and buttons are fields created before this constructor body runs.
	 */
	public DisplayTabSetupPanel()
	{
		GridBagLayout gbl_setupContentPanel = new GridBagLayout();
		gbl_setupContentPanel.columnWidths = new int[] { 0 };
		gbl_setupContentPanel.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_setupContentPanel.columnWeights = new double[] { 1.0 };
		gbl_setupContentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0,
			Double.MIN_VALUE };
		setLayout(gbl_setupContentPanel);
		// As a focus cycle root with a container-order policy, Tab moves through the child
		// controls in the order they were added and wraps inside this panel.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), 
				getString("display.setuppanel.title"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
		
		GridBagConstraints gbc_displaySettingsPanel = new GridBagConstraints();
		gbc_displaySettingsPanel.fill = GridBagConstraints.NONE;
		gbc_displaySettingsPanel.anchor = GridBagConstraints.LINE_START;
		gbc_displaySettingsPanel.insets = new Insets(COMPONENT_PADDING, COMPONENT_PADDING, COMPONENT_PADDING, 0);
		gbc_displaySettingsPanel.gridx = 0;
		gbc_displaySettingsPanel.gridy = 0;
		add(buildDisplaySettingPanel(), gbc_displaySettingsPanel);

		GridBagConstraints gbc_timeoutSettingsPanel = new GridBagConstraints();
		gbc_timeoutSettingsPanel.fill = GridBagConstraints.NONE;
		gbc_timeoutSettingsPanel.anchor = GridBagConstraints.LINE_START;
		gbc_timeoutSettingsPanel.insets = new Insets(0, COMPONENT_PADDING, COMPONENT_PADDING, 0);
		gbc_timeoutSettingsPanel.gridx = 0;
		gbc_timeoutSettingsPanel.gridy = 1;
		add(buildTimeoutPanel(), gbc_timeoutSettingsPanel);
		
		GridBagConstraints gbc_authorizationSettingsPanel = new GridBagConstraints();
		gbc_authorizationSettingsPanel.fill = GridBagConstraints.NONE;
		gbc_authorizationSettingsPanel.anchor = GridBagConstraints.LINE_START;
		gbc_authorizationSettingsPanel.insets = new Insets(0, COMPONENT_PADDING, COMPONENT_PADDING, 0);
		gbc_authorizationSettingsPanel.gridx = 0;
		gbc_authorizationSettingsPanel.gridy = 2;
		add(buildAuthorizationPanel(), gbc_authorizationSettingsPanel);

		contrastLabel.setText(getString("fecdisplaydlg.contrast"));
		backLabel.setText(getString("fecdisplaydlg.backlightintensity"));
		
		languageLabel.setText(getString("fecdisplaydlg.language"));
		disabledRadioButton.setText(getString("fecdisplaydlg.disabled"));
		localRadioButton.setText(getString("common.local"));
		defaultRadioButton.setText(getString("fecdisplaydlg.defaultPassword"));
		defaultRadioButton.setToolTipText(getString("fecdisplaydlg.defaultPassword.toolTip"));
		// Both fields start filled so they are not empty before populateData runs. Because these
		// fields are not focused, setText here does not mark them touched.
		passwordField.setText(DEFAULT_PASSWORD);
		rePasswordField.setText(DEFAULT_PASSWORD);
		
		idleLabel.setText(getString("fecdisplaydlg.idlepagetimeout"));
		backTimeLabel.setText(getString("fecdisplaydlg.backlighttimeout"));

		// Only the disabled and default buttons get a listener. Choosing local is therefore seen
		// as the deselection of whichever of those two was selected before.
		disabledRadioButton.addItemListener(new RadioListener());
		defaultRadioButton.addItemListener(new RadioListener());
	}

	/**
	 * Two rows: the label sits in column 0 and its combo box in column 1. Only the first row has a
	 * top inset, so the rows do not get a double gap. setLabelFor links each label to its combo
	 * for mnemonics and accessibility.
	 */
	private JPanel buildDisplaySettingPanel()
	{
		
		GridBagLayout gbl_displaySettingsPanel = new GridBagLayout();
		gbl_displaySettingsPanel.columnWidths = new int[] { 0, 0 };
		gbl_displaySettingsPanel.rowHeights = new int[] { 0, 0 };
		gbl_displaySettingsPanel.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_displaySettingsPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		displaySettingsPanel.setLayout(gbl_displaySettingsPanel);
		displaySettingsPanel.setFocusable(false);
		displaySettingsPanel.setBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(),
				getString("common.display"),
				TitledBorder.LEFT, TitledBorder.TOP,
				MSEALookAndFeel.BOLD_DIALOG_FONT_12));


		GridBagConstraints gbc_contrastLabel = new GridBagConstraints();
		gbc_contrastLabel.insets = new Insets(5, 5, 5, 5);
		gbc_contrastLabel.anchor = GridBagConstraints.WEST;
		gbc_contrastLabel.gridx = 0;
		gbc_contrastLabel.gridy = 0;
		displaySettingsPanel.add(contrastLabel, gbc_contrastLabel);
		contrastLabel.setFocusable(false);

		GridBagConstraints gbc_contrastComboBox = new GridBagConstraints();
		gbc_contrastComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_contrastComboBox.insets = new Insets(5, 0, 5, 5);
		gbc_contrastComboBox.gridx = 1;
		gbc_contrastComboBox.gridy = 0;
		displaySettingsPanel.add(contrastComboBox, gbc_contrastComboBox);
		contrastComboBox.setPreferredSize(comboBoxDefaultSize);
		contrastLabel.setLabelFor( contrastComboBox );

		GridBagConstraints gbc_backLabel = new GridBagConstraints();
		gbc_backLabel.insets = new Insets(0, 5, 5, 5);
		gbc_backLabel.anchor = GridBagConstraints.WEST;
		gbc_backLabel.gridx = 0;
		gbc_backLabel.gridy = 1;
		displaySettingsPanel.add(backLabel, gbc_backLabel);
		backLabel.setFocusable(false);

		GridBagConstraints gbc_backlightIntensityComboBox = new GridBagConstraints();
		gbc_backlightIntensityComboBox.insets = new Insets(0, 0, 5, 5);
		gbc_backlightIntensityComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_backlightIntensityComboBox.gridx = 1;
		gbc_backlightIntensityComboBox.gridy = 1;
		displaySettingsPanel.add(backComboBox, gbc_backlightIntensityComboBox);
		backComboBox.setPreferredSize(comboBoxDefaultSize);
		backLabel.setLabelFor( backComboBox );

		return displaySettingsPanel;
	}
	/**
	 * Same two-row, label-plus-combo layout as the display sub-panel, built with the padding
	 * constant.
	 */
	private JPanel buildTimeoutPanel()
	{
		GridBagLayout gbl_timeoutSettingsPanel = new GridBagLayout();
		gbl_timeoutSettingsPanel.columnWidths = new int[] { 0, 0 };
		gbl_timeoutSettingsPanel.rowHeights = new int[] { 0, 0 };
		gbl_timeoutSettingsPanel.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_timeoutSettingsPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		timeoutSettingsPanel.setLayout(gbl_timeoutSettingsPanel);
		timeoutSettingsPanel.setFocusable(false);
		timeoutSettingsPanel.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(),
				getString("fecdisplaydlg.timeoutsetting"),
				TitledBorder.LEFT, TitledBorder.TOP,
				MSEALookAndFeel.BOLD_DIALOG_FONT_12));
		
		GridBagConstraints gbc_idlePageTimeoutLabel = new GridBagConstraints();
		gbc_idlePageTimeoutLabel.anchor = GridBagConstraints.WEST;
		gbc_idlePageTimeoutLabel.insets = new Insets(COMPONENT_PADDING,
				COMPONENT_PADDING, COMPONENT_PADDING, COMPONENT_PADDING);
		gbc_idlePageTimeoutLabel.gridx = 0;
		gbc_idlePageTimeoutLabel.gridy = 0;
		timeoutSettingsPanel.add(idleLabel, gbc_idlePageTimeoutLabel);
		idleLabel.setFocusable(false);

		GridBagConstraints gbc_idlePageTimeoutComboBox = new GridBagConstraints();
		gbc_idlePageTimeoutComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_idlePageTimeoutComboBox.insets = new Insets(COMPONENT_PADDING, 0,
				COMPONENT_PADDING, 5);
		gbc_idlePageTimeoutComboBox.gridx = 1;
		gbc_idlePageTimeoutComboBox.gridy = 0;
		timeoutSettingsPanel.add(idleComboBox, gbc_idlePageTimeoutComboBox);
		idleComboBox.setPreferredSize(comboBoxDefaultSize);
		idleLabel.setLabelFor( idleComboBox );

		GridBagConstraints gbc_backlightTimeoutLabel = new GridBagConstraints();
		gbc_backlightTimeoutLabel.anchor = GridBagConstraints.WEST;
		gbc_backlightTimeoutLabel.insets = new Insets(0, COMPONENT_PADDING,
				COMPONENT_PADDING, COMPONENT_PADDING);
		gbc_backlightTimeoutLabel.gridx = 0;
		gbc_backlightTimeoutLabel.gridy = 1;
		timeoutSettingsPanel.add(backTimeLabel, gbc_backlightTimeoutLabel);
		backTimeLabel.setFocusable(false);

		GridBagConstraints gbc_backlightTimeoutComboBox = new GridBagConstraints();
		gbc_backlightTimeoutComboBox.insets = new Insets(0, 0,
				COMPONENT_PADDING, 5);
		gbc_backlightTimeoutComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_backlightTimeoutComboBox.gridx = 1;
		gbc_backlightTimeoutComboBox.gridy = 1;
		timeoutSettingsPanel.add(backTimeComboBox,
				gbc_backlightTimeoutComboBox);
		backTimeComboBox.setPreferredSize(comboBoxDefaultSize);
		backTimeLabel.setLabelFor( backTimeComboBox );
		return timeoutSettingsPanel;
	}

	/**
	 * The three radio buttons fill column 0, rows 0 to 2. The password and confirmation labels sit
	 * in column 1 and the fields in column 2, on rows 0 and 1. The ButtonGroup makes the radio
	 * buttons exclusive. Each button's model keeps a reference to the group, so the local variable
	 * is enough.
	 */
	private JPanel buildAuthorizationPanel()
	{

		GridBagLayout gbl_authorizationSettingsPanel = new GridBagLayout();
		gbl_authorizationSettingsPanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_authorizationSettingsPanel.rowHeights = new int[] { 0, 0, 0 };
		gbl_authorizationSettingsPanel.columnWeights = new double[] { 0.0, 0.0,
			Double.MIN_VALUE };
		gbl_authorizationSettingsPanel.rowWeights = new double[] { 0.0, 0.0,
			Double.MIN_VALUE };
		authorizationSettingsPanel.setLayout(gbl_authorizationSettingsPanel);
		authorizationSettingsPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(),
			getString("fecdisplaydlg.auth"),
			TitledBorder.LEFT, TitledBorder.TOP,
			MSEALookAndFeel.BOLD_DIALOG_FONT_12));

		authorizationSettingsPanel.setFocusable(false);

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(disabledRadioButton);
		buttonGroup.add(localRadioButton);
		buttonGroup.add(defaultRadioButton);

		GridBagConstraints gbc_disabledRadioButton = new GridBagConstraints();
		gbc_disabledRadioButton.anchor = GridBagConstraints.WEST;
		gbc_disabledRadioButton.insets = new Insets(5, 5, 5, 5);
		gbc_disabledRadioButton.gridx = 0;
		gbc_disabledRadioButton.gridy = 0;
		authorizationSettingsPanel.add(disabledRadioButton, gbc_disabledRadioButton);

		GridBagConstraints gbc_localRadioButton = new GridBagConstraints();
		gbc_localRadioButton.anchor = GridBagConstraints.WEST;
		gbc_localRadioButton.insets = new Insets(0, 5, 5, 5);;
		gbc_localRadioButton.gridx = 0;
		gbc_localRadioButton.gridy = 1;
		authorizationSettingsPanel.add(localRadioButton, gbc_localRadioButton);

		GridBagConstraints gbc_defaultRadioButton = new GridBagConstraints();
		gbc_defaultRadioButton.anchor = GridBagConstraints.WEST;
		gbc_defaultRadioButton.insets = new Insets(0, 5, 5, 5);;
		gbc_defaultRadioButton.gridx = 0;
		gbc_defaultRadioButton.gridy = 2;
		authorizationSettingsPanel.add(defaultRadioButton, gbc_defaultRadioButton);

		JLabel passwordLabel = new JLabel(getString("common.password"));
		passwordLabel.setLabelFor( passwordField );
		GridBagConstraints gbc_passwordLabel = new GridBagConstraints();
		gbc_passwordLabel.insets = new Insets(5, 0, 5, 5);
		gbc_passwordLabel.anchor = GridBagConstraints.WEST;
		gbc_passwordLabel.gridx = 1;
		gbc_passwordLabel.gridy = 0;
		authorizationSettingsPanel.add(passwordLabel, gbc_passwordLabel);
		passwordLabel.setFocusable(false);

		JLabel rePasswordLabel = new JLabel(getString("fecdisplaydlg.repassword"));
		rePasswordLabel.setLabelFor( rePasswordField );
		GridBagConstraints gbc_rePasswordLabel = new GridBagConstraints();		
		gbc_rePasswordLabel.insets = new Insets(0, 0, 5, 5);
		gbc_rePasswordLabel.anchor = GridBagConstraints.WEST;
		gbc_rePasswordLabel.gridx = 1;
		gbc_rePasswordLabel.gridy = 1;
		authorizationSettingsPanel.add(rePasswordLabel, gbc_rePasswordLabel);
		rePasswordLabel.setFocusable(false);

		GridBagConstraints gbc_passwordField = new GridBagConstraints();
		gbc_passwordField.insets = new Insets(5, 0, 5, 5);
		gbc_passwordField.fill = GridBagConstraints.HORIZONTAL;
		gbc_passwordField.gridx = 2;
		gbc_passwordField.gridy = 0;
		passwordField.setColumns(NO_OF_COLUMNS);
		authorizationSettingsPanel.add(passwordField, gbc_passwordField);

		GridBagConstraints gbc_rePasswordField = new GridBagConstraints();
		gbc_rePasswordField.insets = new Insets(0, 0, 5, 5);
		gbc_rePasswordField.fill = GridBagConstraints.HORIZONTAL;
		gbc_rePasswordField.gridx = 2;
		gbc_rePasswordField.gridy = 1;
		rePasswordField.setColumns(NO_OF_COLUMNS);
		authorizationSettingsPanel.add(rePasswordField, gbc_rePasswordField);
		
		return authorizationSettingsPanel;
	}
	
	/**
	 * Turns the panel on as a whole and then sets each combo and radio button to the given state.
	 * The password fields are enabled only when editing with local selected, so a disabled or
	 * default level never leaves them editable.
	 */
	public void setEditingState( boolean state )
	{
		ComponentUtil.setEnabled(DisplayTabSetupPanel.this, true);
		backComboBox.setEnabled(state);
		backTimeComboBox.setEnabled(state);
		contrastComboBox.setEnabled(state);
		disabledRadioButton.setEnabled(state);
		idleComboBox.setEnabled(state);
		localRadioButton.setEnabled(state);
		defaultRadioButton.setEnabled(state);
		
		 passwordField.setEnabled(state && localRadioButton.isSelected());
		 rePasswordField.setEnabled(state && localRadioButton.isSelected());
		// Entering edit mode clears the touched flag, so only later edits count. wasTouched still
		// reports true while the field holds any text.
		if( state )
		{
			passwordField.resetTouched();
		}
	}
	
	/**
	 * Checks run in a fixed order, and the first failure shows its message, focuses the control
	 * where that applies, and returns false. The four combo checks come first, then the check that
	 * one radio button is selected, then the password rules.
	 */
	public boolean validateData()
	{
		if( contrastComboBox.getSelectedItem() == null )
		{
			Dialogs.displayError(getString("fecdisplaydlg.contrastmessage"));
			contrastComboBox.requestFocus();
			return false;
		}
		else if( backComboBox.getSelectedItem() == null )
		{
			Dialogs.displayError(getString("fecdisplaydlg.backintensitymessage"));
			backComboBox.requestFocus();
			return false;
		}
		else if( idleComboBox.getSelectedItem() == null )
		{
			Dialogs.displayError(getString("fecdisplaydlg.idletimeoutmessage"));
			idleComboBox.requestFocus();
			return false;
		}
		else if( backTimeComboBox.getSelectedItem() == null )
		{
			Dialogs.displayError(getString("fecdisplaydlg.backtimeoutmessage"));
			backTimeComboBox.requestFocus();
			return false;
		}
		else if( !disabledRadioButton.isSelected() &&
				 !localRadioButton.isSelected() &&
				 !defaultRadioButton.isSelected())
		{
			Dialogs.displayError(getString("fecdisplaydlg.authmessage"));
			disabledRadioButton.requestFocus();
			return false;
		}
		
		// The password is checked only for local, and then only if the user edited it, encoding is
		// reversible, or no password was stored. Example: with one-way encoding, a stored password
		// and an untouched empty field, the checks are skipped and no password is sent.
		if(localRadioButton.isSelected() && (
				passwordField.wasTouched()
				|| !useOneWayPasswordEncoding
				|| !hadPassword
				)
		 )
		{
		 // Both entries are trimmed before checking, so leading and trailing spaces do not count
		 // toward emptiness, length or the character rule.
		 String password = String.valueOf(passwordField.getPassword()).trim();
		
		 if( password.isEmpty() )
		 {
		  Dialogs.displayError( getString("fecdisplaydlg.passwordmessage") );
		  // Every password failure clears both fields, so the user always retypes the pair.
		  passwordField.setText("");
		  rePasswordField.setText("");
		  return false;
		 }
		 else if(password.length() > MAX_PASSWORD_LENGTH)
		 {
			Dialogs.displayError(getString("fecdisplaydlg.passwordlengthmessage"));
			passwordField.setText("");
			rePasswordField.setText("");
			return false;
		 }
		 else if( !validatePassword( password ) )
		 {
			 Dialogs.displayError( getString("fecdisplaydlg.passwordmessage") );
			 passwordField.setText("");
			 rePasswordField.setText("");
			 return false;
		 }
		
		
		 String rePassword = String.valueOf( rePasswordField.getPassword() ).trim();
		 if( rePassword.isEmpty() )
		 {
		  Dialogs.displayError( getString("fecdisplaydlg.reentermessage") );
		  passwordField.setText("");
		  rePasswordField.setText("");
		  return false;
		 }
		 else if(rePassword.length() > MAX_PASSWORD_LENGTH)
		 {
			 Dialogs.displayError( getString("fecdisplaydlg.reentermessage") );
			 passwordField.setText("");
			 rePasswordField.setText("");
		  return false;
		 }
		 else if( !validatePassword( rePassword ) )
		 {
			 Dialogs.displayError( getString("fecdisplaydlg.reentermessage") );
			 passwordField.setText("");
			 rePasswordField.setText("");
			 return false;
		 }		
		 else if( !password.equalsIgnoreCase( rePassword ) )
		 {
			 Dialogs.displayError( getString("fecdisplaydlg.reentermessage") );
			 passwordField.setText("");
			 rePasswordField.setText("");
			 return false;
		 }		
		}
		else if(useDefaultRadioButton && defaultRadioButton.isSelected())
		{
			Dialogs.displayMessage(getString("fecdisplaydlg.defaultPassword.notice"));
		}
		return true;
	}
	
	/**
	 * Requires a prior successful validateData, because getSetupPropertiesList calls toString on
	 * each combo's selected item. The properties are saved against an identifier built from the
	 * diagram's local display reference.
	 */
	public boolean writeData()
	{

		Collection<ViewProperty> setupProperty = getSetupPropertiesList();
		
		WritePropertyMultipleResponseData resData = null;
		
		Identifier localDisplayReference = new DefaultIdentifier(DiagramCache.getInstance().getControlSequenceDiagram().getLocalDisplayRef());
		
		try
		{
			resData =  ServiceUtil.saveProperties(setupProperty, localDisplayReference, Integer.valueOf(640));
		}
		catch(Exception ex)
		{
			LOGGER.error("FECDisplayDlg: Could not WritePropertyMultiple", ex);
			return false;
		}		
		
		// A non-zero status code means the save was rejected. Its note is shown to the user and
		// the method returns false.
		if (resData.getStatusCode() != 0)
		{
			Dialogs.displayError(resData.getNote());
			return false;
		}
		
		// After a successful save the touched flag is cleared. An unedited field that is still
		// empty will then not resend a password.
		passwordField.resetTouched();
		return true;
	}
	
	/**
	 * Accepts only text made entirely of letters or digits, as Character.isLetterOrDigit defines
	 * them, and containing at least one. Example: "ab12" passes, "ab 1" fails at the space, and ""
	 * fails because the count stays 0. Callers pass trimmed text, so the loop bound and the
	 * indexes agree.
	 */
	private static boolean validatePassword(String input)
	{
		for(int i=0;i<input.trim().length();i++)
		{
			if(!(Character.isLetterOrDigit(input.charAt(i))))
				return false;
		}
		int alphanumericnumber = 0;

		for(int i=0;i<input.trim().length();i++)
		{
			if((Character.isLetterOrDigit(input.charAt(i))))
				alphanumericnumber++;
		}
		if(alphanumericnumber == 0)
		{
			return false;
		}
		return true;			
	}
	
	/**
	 * Looks up localized text through the shared ResourceManager instance.
	 */
	private String getString(String key)
	{
		return ResourceManager.getInstance().getString(key);
	}
	
	/**
	 * Detaches the radio listeners and drops references to the radio buttons and password fields,
	 * then removes every child. After this the panel cannot be used again, because the other
	 * methods dereference these fields.
	 */
	public void removeContent()
	{
		for(ItemListener listener: disabledRadioButton.getListeners(ItemListener.class))
		{
			disabledRadioButton.removeItemListener(listener);
		}
		
		disabledRadioButton = null;
		
		for(ItemListener listener: defaultRadioButton.getListeners(ItemListener.class))
		{
			defaultRadioButton.removeItemListener(listener);
		}
		
		defaultRadioButton = null;
		
		if( passwordField != null )
		{
			passwordField.removeAll();
			passwordField = null;
		}
		
		if(rePasswordField != null)
		{
			rePasswordField.removeAll();
			rePasswordField = null;
		}
		
		removeAll();
	}
	
	/**
	 * Order matters here. Dictionaries and labels are loaded first, so that the stored values read
	 * afterwards can pick combo indexes and radio buttons.
	 */
	public void populateData()
	{
		// These two DisplayUtils results set the flags that later decide visibility, the notice
		// and the password handling.
		useDefaultRadioButton = DisplayUtils.doesRDDEVAuthLevelIncludeDefault();
		defaultRadioButton.setVisible(useDefaultRadioButton);

		useOneWayPasswordEncoding = DisplayUtils.isRDDEVPasswordSaltedAndHashed();

		// The combo items come from these dictionary ids, in sorted key order.
		setComboBoxItems( 681, contrastComboBox);
		setComboBoxItems( 679, backComboBox);
		setComboBoxItems( 682, idleComboBox);
		setComboBoxItems( 680, backTimeComboBox);

		// The radio texts are replaced with the dictionary's labels for keys 0, 1 and 3.
		// getSetupPropertiesList later finds the key by matching button text against this same
		// dictionary, so the labels must come from here. Each labelled key also clears the
		// password fields.
		EnumDictionary passAuthNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.PSWD_AUTH_LEVEL_ENUM_SET);
		List<String> passkeys = passAuthNames.getSortedKeyList();
		for (String passKey : passkeys)
		{
			int enumId = Integer.parseInt(passKey);
			if(enumId == 0) 
			{
				String enumStr = passAuthNames.getUnCheckedStringValue(enumId);
				if (enumStr != null)
				{						
					disabledRadioButton.setText(enumStr);
					passwordField.setText("");
					rePasswordField.setText("");
					passwordField.setEnabled(false);
					rePasswordField.setEnabled(false);
				}
			}
			else if(enumId == 3)
			{
				String enumStr = passAuthNames.getUnCheckedStringValue(enumId);
				if (enumStr != null)
				{	
					defaultRadioButton.setText(enumStr);
					passwordField.setText("");
					rePasswordField.setText("");
					passwordField.setEnabled(false);
					rePasswordField.setEnabled(false);
				}
			}
			else if(enumId == 1)
			{
				String enumStr = passAuthNames.getUnCheckedStringValue(enumId);
				if (enumStr != null)
				{	
					localRadioButton.setText(enumStr);
					passwordField.setText("");
					rePasswordField.setText("");
					// For local, the fields stay editable only in edit mode.
					passwordField.setEnabled(CCTContext.getContext().isEditMode());
					rePasswordField.setEnabled(CCTContext.getContext().isEditMode());
				}
			}
		}
		
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		
		ReadProperties readProps = new ReadProperties();
		ReadPropertiesInputs propInput = new ReadPropertiesInputs();
		// Asks for all six properties in one space-separated list, for the local display
		// reference.
		String propStr = String.format("%s %s %s %s %s %s", 916, 914, 917, 915, 918, 4150);
		propInput.setPropList(propStr);
		propInput.setName(diagram.getLocalDisplayRef());
		List<ReadPropertiesInputs> propId = new ArrayList<ReadPropertiesInputs>(1);
		propId.add(propInput); 
		readProps.setObjects(propId);
		
		ReadPropertyMultipleResult result = null;
		try
		{
			RequestHeader header = ServiceUtil.createRequestHeader();
			result = ServiceFactory.getInstance().getSystemService().readPropertyMultiple(diagram.getLocalDisplayRef(), header, readProps);
		}
		catch(ServiceException ex)
		{
			LOGGER.error("Could not readPropertyMultiple.", ex);
		}
		if(result==null)
		{
			LOGGER.error("readPropertyMultiple not read.");
		}
		else
		{
			ReadPropertyItems items = result.getItems();
			if(items!=null)
			{
				// Copies the returned items and each item's properties into new lists before
				// walking them, and skips null entries at each level.
				List<ReadPropertyItem> itemList  = new ArrayList<ReadPropertyItem>(items.getItems());
				ListIterator<ReadPropertyItem> literator = itemList.listIterator(); 
				ViewProperty prop;
				while (literator.hasNext())
				{
					ReadPropertyItem item = literator.next();
					if(item!=null)
					{
						List<ViewProperty> properties = new ArrayList<ViewProperty>(item.getObject().getProperty());
						ListIterator<ViewProperty> piterator = properties.listIterator(); 
						while (piterator.hasNext())
						{
							prop = piterator.next();
							if(prop!=null)
							{
								if(prop.getId().intValue() == 916)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										CCTEnum data = dat.getEnum();
										if(data!=null)
										{
											String content = data.getContent();
											if(content!=null)
											{
												// The stored enum value is used directly as the
												// combo index. This gives the right entry only when
												// the dictionary's non-negative keys run 0, 1, 2 and
												// so on, each with a label, because setComboBoxItems
												// adds one item per such key in sorted order.
												// Example: keys 0, 1, 2 map to indexes 0, 1, 2. The
												// same holds for the three combos below.
												contrastComboBox.setSelectedIndex(Integer.parseInt(content));
											}
										}
									}
								}
								if(prop.getId().intValue() == 914)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										CCTEnum data = dat.getEnum();
										if(data!=null)
										{
											String content = data.getContent();
											if(content!=null)
											{
												backComboBox.setSelectedIndex(Integer.parseInt(content));
											}
										}
									}
								}
								if(prop.getId().intValue() == 917)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										CCTEnum data = dat.getEnum();
										if(data!=null)
										{
											String content = data.getContent();
											if(content!=null)
											{
												idleComboBox.setSelectedIndex(Integer.parseInt(content));
											}
										}
									}
								}
								if(prop.getId().intValue() == 915)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										CCTEnum data = dat.getEnum();
										if(data!=null)
										{
											String content = data.getContent();
											if(content!=null)
											{
												backTimeComboBox.setSelectedIndex(Integer.parseInt(content));
											}
										}
									}
								}
								if(prop.getId().intValue() == 918)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										CCTEnum data = dat.getEnum();
										if(data!=null)
										{
											String content = data.getContent();
											if(content!=null)
											{
												// Only 0, 1 and 3 select a radio button; any other
												// value leaves the selection as it was. Selecting
												// disabled or default through setSelected also fires
												// RadioListener, which clears and disables the
												// fields.
												int index = Integer.parseInt(content);
												if(index == 0)
												{
													disabledRadioButton.setSelected(true);
													passwordField.setText("");
													rePasswordField.setText("");
													passwordField.setEnabled(false);
													rePasswordField.setEnabled(false);
												}
												else if(index == 1)
												{
													localRadioButton.setSelected(true);
													passwordField.setText("");
													rePasswordField.setText("");
													passwordField.setEnabled(CCTContext.getContext().isEditMode());
													rePasswordField.setEnabled(CCTContext.getContext().isEditMode());
												}
												else if(index == 3)
												{
													defaultRadioButton.setSelected(true);
													passwordField.setText("");
													rePasswordField.setText("");
													passwordField.setEnabled(false);
													rePasswordField.setEnabled(false);
												}
											}
										}
									}
								}
								if(prop.getId().intValue() == 4150)
								{
									Data dat = prop.getData();
									if(dat!=null)
									{
										DomainString value = dat.getString();
										if(value != null && value.getString()!=null)
										{
											// Under one-way encoding the stored value cannot be
											// shown. A non-empty value becomes a placeholder and
											// sets hadPassword, while an empty one clears both,
											// and the fields are emptied either way.
											if( useOneWayPasswordEncoding )
											{
												if( dat.getString().getString().isEmpty() )
												{
													passwordField.setPlaceholder(null);
													hadPassword = false;
												}
												else
												{
													passwordField.setPlaceholder(getString("fecdisplaydlg.oneWayPasswordSet"));
													hadPassword = true;
												}

												passwordField.setText("");
												rePasswordField.setText("");
											}
											else
											{
												// With reversible encoding, the decoded password
												// fills both fields so they already match. No
												// placeholder is shown.
												String password = DisplayUtils.decodeOldPassword( value.getString() );
												passwordField.setText( password );
												rePasswordField.setText( password );
												passwordField.setPlaceholder(null);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Replaces the combo's items with the dictionary labels for keys of zero or more, skipping
	 * keys with no label, in the dictionary's sorted key order.
	 */
	private void setComboBoxItems( int dictionaryId, JComboBox<String> comboBox )
	{
		EnumDictionary dictionary = DictionaryUtil.getEnumDictionary( dictionaryId );
		comboBox.removeAllItems();
		for (String key : dictionary.getSortedKeyList())
		{
			int enumId = Integer.parseInt(key);
			if( enumId  > -1 )
			{
				String enumStr = dictionary.getUnCheckedStringValue(enumId);
				if(enumStr != null)
				{
					comboBox.addItem(enumStr);
				}
			}
		}
	}
	
	 /**
	  * Each selected combo label and the selected radio text are mapped back to their enum key by
	  * a case-insensitive label match, and the first match wins. Each match becomes an enum
	  * property with the same id used when reading. Example: a contrast label found under key 2
	  * yields property 916 with content "2".
	  */
	 private Collection<ViewProperty> getSetupPropertiesList()
	 {
		 List<ViewProperty> properties = new ArrayList<ViewProperty>(7);

		 String setContrast = contrastComboBox.getSelectedItem().toString();
		 String setIntensity = backComboBox.getSelectedItem().toString();
		 String setIdleTime = idleComboBox.getSelectedItem().toString();
		 String setBackTime = backTimeComboBox.getSelectedItem().toString();
		 // With no radio button selected, setAuth stays empty and setPassword stays null, so no
		 // password properties are added.
		 String setAuth = "";
		 String setPassword = null;
		 
		 if (disabledRadioButton.isSelected())
		 {
			 setAuth = disabledRadioButton.getText().trim();
			 setPassword = "";
		 }
		 else if(localRadioButton.isSelected())
		 {
			 setAuth = localRadioButton.getText().trim();
			 // A local password is sent only when wasTouched is true. That happens when the field
			 // was edited while focused, was touched by RadioListener, or holds any text.
			 if( passwordField.wasTouched() )
			 {
				 setPassword = String.valueOf( passwordField.getPassword() );
			 }
		 }
		 else if(defaultRadioButton.isSelected())
		 {
			 setAuth = defaultRadioButton.getText().trim();
			 setPassword = "";
		 }
		 
		 EnumDictionary contrastNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.DISP_CONTRAST_ENUM_SET);
		 List<String> contrastkeys = contrastNames.getSortedKeyList();
		 for (String conKey : contrastkeys)

		 {	
			 int enumId = Integer.parseInt(conKey);
			 if(enumId > -1) 
			 {
				 String enumStr = contrastNames.getUnCheckedStringValue(enumId);
				 // A label matching none of the dictionary's entries adds no property for that
				 // setting, and the loop simply ends.
				 if(enumStr.equalsIgnoreCase(setContrast)) 
				 {
					 ViewProperty property = new ViewProperty();
					 property.setId(916);
					 Data data = new Data();
					 CCTEnum propEnum = new CCTEnum();
					 propEnum.setContent(String.valueOf(enumId));
					 data.setEnum(propEnum);
					 property.setData(data);
					 properties.add(property);
					 break;						
				 }
			 }

		 }

		 EnumDictionary backIntensityNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.DISP_BKLT_INTEN_ENUM_SET);
		 List<String> intensitykeys = backIntensityNames.getSortedKeyList();
		 for (String intenKey : intensitykeys)
		 {
			 int enumId = Integer.parseInt(intenKey);
			 if(enumId > -1) 
			 {
				 String enumStr = backIntensityNames.getUnCheckedStringValue(enumId);
				 if(enumStr.equalsIgnoreCase(setIntensity))
				 {
					 ViewProperty property = new ViewProperty();
					 property.setId(914);
					 Data data = new Data();
					 CCTEnum propEnum = new CCTEnum();
					 propEnum.setContent(String.valueOf(enumId));
					 data.setEnum(propEnum);
					 property.setData(data);
					 properties.add(property);
					 break;						
				 }
			 }

		 }

		 EnumDictionary idleNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.IDLE_PAGE_TIMEOUT_ENUM_SET);
		 List<String> idlekeys = idleNames.getSortedKeyList();
		 for (String idleKey : idlekeys)
		 {
			 int enumId = Integer.parseInt(idleKey);
			 if(enumId > -1) 
			 {
				 String enumStr = idleNames.getUnCheckedStringValue(enumId);
				 if(enumStr.equalsIgnoreCase(setIdleTime))
				 {
					 ViewProperty property = new ViewProperty();
					 property.setId(917);
					 Data data = new Data();
					 CCTEnum propEnum = new CCTEnum();
					 propEnum.setContent(String.valueOf(enumId));
					 data.setEnum(propEnum);
					 property.setData(data);
					 properties.add(property);
					 break;						
				 }
			 }
		 }
		 
		 EnumDictionary backTimeoutNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.DISP_BKLT_TIMEOUT_ENUM_SET);
		 List<String> timekeys = backTimeoutNames.getSortedKeyList();
		 for (String timeKey : timekeys)
		 {
			 int enumId = Integer.parseInt(timeKey);
			 if(enumId > -1) 
			 {
				 String enumStr = backTimeoutNames.getUnCheckedStringValue(enumId);
				 if(enumStr.equalsIgnoreCase(setBackTime))
				 {
					 ViewProperty property = new ViewProperty();
					 property.setId(915);
					 Data data = new Data();
					 CCTEnum propEnum = new CCTEnum();
					 propEnum.setContent(String.valueOf(enumId));
					 data.setEnum(propEnum);
					 property.setData(data);
						 properties.add(property);
					 break;						
				 }
			 }			
		 }

		 EnumDictionary passAuthNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.PSWD_AUTH_LEVEL_ENUM_SET);
		 List<String> passkeys = passAuthNames.getSortedKeyList();
		 for (String passKey : passkeys)
		 {
			int enumId = Integer.parseInt(passKey);
			 if(enumId > -1) 
			 {
				 String enumStr = passAuthNames.getUnCheckedStringValue(enumId);
				 if(enumStr.equalsIgnoreCase(setAuth))
				 {
					 ViewProperty property = new ViewProperty();
					 property.setId(918);
					 Data data = new Data();
					 CCTEnum propEnum = new CCTEnum();
					 propEnum.setContent(String.valueOf(enumId));
					 data.setEnum(propEnum);
					 property.setData(data);
					 properties.add(property);
					 break;						
				 }
			 }
		}
		
		 // disabled/default clear the password; local sends it only if it was touched
		 if( setPassword != null )
		 {
			 properties.addAll( DisplayUtils.makeViewPropertiesForDisplayPassword(setPassword));
		 }

		 return properties;
	 	}
		
		
		/**
		 * Listens on the disabled and default buttons only. Selecting either one disables and
		 * clears the password fields.
		 */
		private class RadioListener implements ItemListener
		{

			public RadioListener()
			{
				
			}

			@Override
			public void itemStateChanged( ItemEvent e )
			{

				if( e.getStateChange() == ItemEvent.SELECTED )
				{
					passwordField.setEnabled( false );
					rePasswordField.setEnabled( false );
					passwordField.setPlaceholder( null );
					passwordField.setText( "" );
					rePasswordField.setText( "" );
				}
				else
				{
					boolean editMode = CCTContext.getContext().isEditMode();
					passwordField.setEnabled( editMode );
					rePasswordField.setEnabled( editMode );

					if( editMode )
					{
						passwordField.touch();
					}
				}
			}
		}
		
		/**
		 * Password field with a hard length limit, an optional greyed placeholder, and a touched
		 * flag for real user edits. It listens to its own focus and document. Edits count as
		 * touched only while the field has focus, so setText calls made from code while it is
		 * unfocused leave the flag unchanged.
		 */
		private static class MaxPasswordTextField extends JPasswordField implements FocusListener, DocumentListener
		{

			private final int maxChar;
			private String placeholder;
			private boolean touched;
			private boolean focused;

			/**
			 * super(maxChar) sets the initial column count and builds the document through
			 * createDefaultModel. The limit is checked when text is inserted, not when the
			 * document is created.
			 */
			public MaxPasswordTextField( int maxChar )
			{
				super( maxChar );
				this.maxChar = maxChar;
				addFocusListener( this );
				setText("");
			}

			public void setPlaceholder( String placeholderText )
			{
				this.placeholder = placeholderText;
				repaint();
			}

			public void resetTouched()
			{
				this.touched = false;
				repaint();
			}

			/**
			 * Also true whenever the field holds text, even if no edit happened.
			 */
			public boolean wasTouched()
			{
				return touched || getPassword().length > 0;
			}

			/**
			 * Marks the field as edited and drops the placeholder without repainting. The next
			 * repaint shows no hint.
			 */
			public void touch()
			{
				this.touched = true;
				this.placeholder = null;
			}

			@Override
			protected Document createDefaultModel()
			{
				// An insertion that would push the length past maxChar is dropped whole, not cut
				// short. Example: with a limit of 40 and 38 characters present, pasting 3 inserts
				// nothing.
				Document document = new PlainDocument()
				{
					@Override
					public void insertString( int offs, String str, AttributeSet attributes ) throws BadLocationException
					{
						int length = getLength();
						if( length + str.length() > maxChar )
						{
							return;
						}
						super.insertString( offs, str, attributes );
					}
				};
				// The field listens to its own document, so typing while focused sets touched.
				document.addDocumentListener( this );
				return document;
			}

			@Override
			protected void paintComponent( Graphics graphics )
			{
				super.paintComponent( graphics );
				// The placeholder is drawn only when the field is unfocused, untouched and empty,
				// and the placeholder is non-empty. It is drawn in the disabled text color at the
				// left inset, with the baseline at the top inset plus the font's maximum ascent.
				if(!focused && !touched && placeholder != null && placeholder.length() != 0)
				{
					if( getText().length() > 0 )
					{
						return;
					}
					Graphics2D g = (Graphics2D)graphics;
					g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
					g.setColor( getDisabledTextColor() );
					g.drawString( placeholder, getInsets().left, graphics.getFontMetrics().getMaxAscent() + getInsets().top );
				}
			}

			@Override
			public void focusGained( FocusEvent e )
			{
				// Focus state gates both the touched updates and the placeholder, so each change
				// repaints.
				focused = true;
				repaint();
			}

			@Override
			public void focusLost( FocusEvent e )
			{
				focused = false;
				repaint();
			}

			@Override
			public void changedUpdate( DocumentEvent e )
			{
				// Only edits made while the field has focus count as user changes.
				if(focused) touched = true;
			}

			@Override
			public void insertUpdate( DocumentEvent e )
			{
				if(focused) touched = true;
			}

			@Override
			public void removeUpdate( DocumentEvent e )
			{
				if(focused) touched = true;
			}
		}

}
