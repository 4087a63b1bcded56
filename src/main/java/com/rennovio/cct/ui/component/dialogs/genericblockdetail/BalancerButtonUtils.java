/*
 * Adds balancer commissioning commands to a block detail panel, showing four command buttons while
 * the application is in test mode and opening a modal dialog for each one. Each dialog gathers
 * input, builds a Command with a parameter list, and hands it to sendCommandCall. sendCommandCall
 * sends the command to itemId through the system service and reports the reply. The system type id
 * is read once at construction from the first VAV balancer node that the node collection finds. It
 * decides which override and duct choices the dialogs offer, and the same entries are matched back
 * to enum values when sending. The open dialog is held in one static field shared by all
 * instances. dispose must be called to remove the test mode listener that the constructor
 * registers.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.Range;
import com.rennovio.cct.dataaccess.domain.core.StringProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.Session;
import com.rennovio.cct.ui.commissioning.TestModeListener;
import com.rennovio.cct.ui.commissioning.TestModeManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

/**
 * Test mode listener that keeps the panel's balancer buttons in step with the application's test
 * mode and runs the command dialogs those buttons open.
 */
public class BalancerButtonUtils implements TestModeListener
{
	private static final Logger LOGGER = Logger.getLogger(BalancerButtonUtils.class);
	private String systemTypeId;
	/**
	 * Static, so every instance shares one current dialog; whichever dialog was opened last is the
	 * one that disposeCommandDialog closes.
	 */
	private static JDialog commandDialog;
	/**
	 * Set each time the gain dialog opens and read by its send handler, so it holds that dialog's
	 * components only while the dialog is shown.
	 */
	private JComboBox<String> ductComboBox;
	private JTextField flowTextField;
	/**
	 * Set by the flow override dialog and read by onFlowOverrideSendCommand to find the chosen
	 * override.
	 */
	private JComboBox<String> valueCombo;
	
	/**
	 * System type ids compared against systemTypeId; SD and SDX take the supply duct choices, and
	 * DD and DDX take the cold and hot duct choices.
	 */
	public static final int SD = 972;
	public static final int SDX = 1100;
	public static final int DD = 973;
	public static final int DDX = 1099;
	
	/**
	 * Each command name is paired with the user id sent with it (auto calibration, test, restore
	 * and recalculate gain).
	 */
	public static final String autoCalUserCommand = "Start Autocalibration";
	public static final String autoCalUserId = "160";
	public static final String testUserCommand = "Test";
	public static final String testUserId = "134";
	public static final String restoreUserCommand = "Restore";
	public static final String restoreUserId = "135";
	public static final String gainUserCommand = "Recalculate Gain";
	public static final String gainUserId = "162";
	
	/**
	 * Names given to the CommandParameter objects built by the send handlers.
	 */
	public static final String sessionParameter = "Session ID";
	public static final String attributeParameter = "Attribute";
	public static final String valueParameter = "Value";
	public static final String ductParameter = "Duct Selection";
	public static final String currentflowParameter = "Current Flow";
	
	/**
	 * Accepted range for the measured flow; it is checked before sending and also sent as the flow
	 * parameter's range.
	 */
	public static final double LOW_LIMIT = 1.0;
    public static final double HIGH_LIMIT = 9999.0;
    /**
     * Written as the size and size property id of the value parameter's EnumProp in the flow
     * override command.
     */
    public static final int MAX_DEFAULT = 65535;
    public static final int PROP_SIZE = 74;
    
    /**
     * Enum contents sent as the override value; FLOW_1 covers the supply or cold duct and FLOW_2
     * the hot duct (or the BalancerPanel.12 entry).
     */
    public static final String BAL_OVR_NORMAL = "0";
    public static final String BAL_OVR_CLOSE_ALL = "1";
    public static final String BAL_OVR_FLOW_1_MIN = "2";
    public static final String BAL_OVR_FLOW_1_MAX = "3";
    public static final String BAL_OVR_FLOW_2_MIN = "4";
    public static final String BAL_OVR_FLOW_2_MAX = "5";
    
    /**
     * Enum contents sent as the duct selection in the recalculate gain command.
     */
    public static final String VAV_DUCT_EXHAUST = "0";
    public static final String VAV_DUCT_FLOW_1 = "1";
    public static final String VAV_DUCT_FLOW_2 = "2";
    /**
     * Set by the override, restore and gain dialogs so that disposeCommandDialog can strip their
     * listeners. The auto calibration dialog uses local buttons and leaves these fields unchanged.
     */
    private JButton sendButton = null;
	private JButton cancelButton = null;
	private GenericBlockDetailView parent;
	private TitledEditModePanel editModePanel;
	private Identifier itemId;
	
	/**
	 * Stores the collaborators before setupBalancerButtons runs, because the setup reads
	 * editModePanel and the later sends use itemId as their target.
	 */
	public BalancerButtonUtils(GenericBlockDetailView p, final TitledEditModePanel e, Identifier referenceId)
	{
		parent = p;
		editModePanel = e;
		itemId = referenceId;
		setupBalancerButtons();
	}
	
	/**
	 * Enables or disables the K factor, restore override and test override buttons together; the
	 * auto calibration button is not included.
	 */
	public void setCommandButtonsState(boolean	flag)
	{
		editModePanel.setKFactorButtonState(flag);
		editModePanel.setRestoreOverrideButtonState(flag);
		editModePanel.setTestOverrideButtonState(flag);		
	}
	
	/**
	 * getReference must run first so that systemTypeId is set before any dialog parses it.
	 * Visibility is set from the current mode before the listener is registered, so the buttons
	 * are right even if the mode never changes later.
	 */
	private void setupBalancerButtons()
	{
		getReference();
		updateButtonVisibilities();
		TestModeManager.getInstance().addTestModeListener(this);
		editModePanel.addAutoCalListener(new ActionListener()		{
			
			@Override
			public void actionPerformed(ActionEvent e) {			
				showAutoCalCommandDialog();
			}
		});
		editModePanel.addTestOverrideListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				showTestFlowOverrideCommandDialog();					
			}
		});
		editModePanel.addRestoreOverrideListener(new ActionListener()
		{			
			@Override
			public void actionPerformed(ActionEvent e) {
				showRestoreFlowOverrideCommandDialog();					
			}
		});
		editModePanel.addKFactorListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				showCalKFactorCommandDialog();
			}
		});
	}
	
	/**
	 * The same flag drives all four buttons, so either all of them show (test mode) or none of
	 * them do.
	 */
	private void updateButtonVisibilities()
	{
		boolean isInTestMode = CCTContext.getContext().isApplicationInTestMode();
		editModePanel.setShowAutoCalButton(isInTestMode);
		editModePanel.setShowTestOverrideButton(isInTestMode);
		editModePanel.setShowRestoreOverrideButton(isInTestMode);
		editModePanel.setShowKFactorButton(isInTestMode);
		editModePanel.refreshButtonVisibility();
	}
	
	/**
	 * Confirmation dialog with no input fields. It is modal, so setVisible blocks until a send or
	 * cancel disposes it.
	 */
	private void showAutoCalCommandDialog()
	{	
		// DEFAULT_MODALITY_TYPE is application modal, so the rest of the application is blocked
		// while the dialog is open.
		commandDialog = new JDialog(Dialogs.getActiveWindow(),getString("BalancerPanel.cv"), Dialog.DEFAULT_MODALITY_TYPE);
		commandDialog.getContentPane().setLayout(new BorderLayout());
		commandDialog.setSize(280, 100);
		commandDialog.setTitle(getString("BalancerPanel.accommand"));	
		JLabel confirmLabel = new JLabel(getString("BalancerPanel.accommandmessage"));
		commandDialog.getContentPane().add(confirmLabel,BorderLayout.CENTER);		
		commandDialog.setResizable(false);
		
		JPanel buttonPanel = new JPanel();
		JButton sendButton = ButtonUtils.createSendButton();
		JButton cancelButton = ButtonUtils.createCancelButton();
		buttonPanel.add(sendButton);
		buttonPanel.add(cancelButton);
		commandDialog.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		// Makes Enter trigger Send.
		commandDialog.getRootPane().setDefaultButton(sendButton);
		sendButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onAutoCalSendCommand();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				onCommandCancelAction();					
			}
		});	
		commandDialog.validate();
		
		UserInterfaceUtility.centerWindowUponWindow(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),commandDialog);
		commandDialog.setVisible(true);		
	}
	
	/**
	 * Sends auto calibration with an empty parameter list. The command buttons are disabled before
	 * the call and stay disabled whatever the result, because nothing here re-enables them.
	 */
	private void onAutoCalSendCommand()
    {	
		Command command = new Command();			
		CommandParameterList pl = new CommandParameterList();
		command.setParameters(pl);			
		command.setUserCmdName(autoCalUserCommand);
		command.setUserId(autoCalUserId);
		command.setAccess(4);
		setCommandButtonsState(false);
		sendCommandCall(command);
    }
	
	/**
	 * A null response means the call threw (the exception is logged) or the service returned null,
	 * and the user sees the send error. A response with an error shows that error and leaves the
	 * dialog open for another try. Any other response closes the dialog.
	 */
	private void sendCommandCall(Command command)
	{	
		Command responseCommand = null;
		try
		{
			RequestHeader header = ServiceUtil.createRequestHeader();						
			// Runs on the calling thread (the Swing event thread when started from a Send button),
			// so the UI waits for the service to return.
			responseCommand = ServiceFactory.getInstance().getSystemService().sendCommand(itemId,command,header);	
		}
		catch (Exception e1)
		{
			LOGGER.error("BalancerPanel.sendCommandCall failed", e1);
		}
		if (responseCommand != null && responseCommand.getError() != null)
		{
			JOptionPane.showMessageDialog(parent, getString("command.error.response") + DomainObjectUtilities.getErrorString(responseCommand.getError()));
		}
		else if(responseCommand != null)
		{			
			// Success closes the dialog by the same path as Cancel. That unblocks the modal
			// setVisible call in the show method.
			onCommandCancelAction();
		}
		else
		{
			JOptionPane.showMessageDialog(parent, getString("command.error.send"));
		}
	}
	
	/**
	 * Cancel only disposes the dialog; no command is sent.
	 */
	private void onCommandCancelAction()
    {	
		disposeCommandDialog();
    }
	
	/**
	 * Does nothing when no dialog is open. This makes a second call safe, as when a show method
	 * calls it after a successful send has already disposed the dialog.
	 */
	private void disposeCommandDialog()
    {
        if (commandDialog != null)
        {
            // Listeners are removed so the anonymous classes, which hold this instance, no longer
            // stay referenced by the buttons.
            if (sendButton != null)
            {
                for (ActionListener aL:sendButton.getListeners(ActionListener.class))
                {
                	sendButton.removeActionListener(aL);
                }
            }
            if (cancelButton != null)
            {
                for (ActionListener aL:cancelButton.getListeners(ActionListener.class))
                {
                	cancelButton.removeActionListener(aL);
                }
            }
            // Removes window listeners too, such as the one the gain dialog adds to focus the flow
            // field.
            for (WindowListener wL:commandDialog.getListeners(WindowListener.class))
            {
            	commandDialog.removeWindowListener(wL);
            }
            commandDialog.setVisible(false);
            commandDialog.removeAll();
            commandDialog.dispose();
            // Clearing the static field is what makes later calls return early until a new dialog
            // is created.
            commandDialog = null;         
        }
    }
	
	
	/**
	 * Builds the override choices from systemTypeId, shows them modally, and disposes the dialog
	 * once setVisible returns, whether the user sent, cancelled or closed the window.
	 */
	private void showTestFlowOverrideCommandDialog()
	{		
		commandDialog = new JDialog(Dialogs.getActiveWindow(),getString("BalancerPanel.cv"), Dialog.DEFAULT_MODALITY_TYPE);
		commandDialog.getContentPane().setLayout(new BorderLayout());
		commandDialog.setSize(new Dimension(300,150));
		commandDialog.setTitle(getString("BalancerPanel.flowoverride"));	
		    
	    JPanel dataPanel = new JPanel(new SpringLayout());
	    JLabel attrLabel = new JLabel();
	    JTextField attrText = new JTextField();
	    JLabel valueLabel = new JLabel();	    
	    Vector<String> overrideAttrList = new Vector<String>();
	    overrideAttrList.add(getString("common.normal"));
	    overrideAttrList.add(getString("BalancerPanel.closeall"));
	    // Example: for SDX (1100) the list is Normal, Close all, supply min, supply max,
	    // BalancerPanel.12. For any type other than the four the list has only Normal and Close
	    // all. A null or non-numeric systemTypeId makes parseInt throw.
	    if((Integer.parseInt(systemTypeId) == SD) || Integer.parseInt(systemTypeId) == SDX)
	    {
	    	overrideAttrList.add(getString("BalancerPanel.supplyductmin"));
	    	overrideAttrList.add(getString("BalancerPanel.supplyductmax"));
	    	overrideAttrList.add(getString("BalancerPanel.12"));	    	
	    }
	    else if((Integer.parseInt(systemTypeId) ==  DD) || (Integer.parseInt(systemTypeId) == DDX))
	    {
	    	overrideAttrList.add(getString("BalancerPanel.coldductmin"));
	    	overrideAttrList.add(getString("BalancerPanel.coldductmax"));
	    	overrideAttrList.add(getString("BalancerPanel.hotductmin"));
	    	overrideAttrList.add(getString("BalancerPanel.hotductmax"));	    	
	    }
	    // The combo starts on its first entry, so a selection is always present when Send is
	    // pressed.
	    valueCombo = new JComboBox<String>(overrideAttrList);
	    attrLabel.setText(ResourceManager.getInstance().getString("common.attribute")
                + " " + ResourceManager.getInstance().getString("common.colon"));	    
	    attrText.setText(getString("BalancerPanel.baloverride"));
	    // The attribute is shown for context only and cannot be edited; the send handler uses a
	    // fixed attribute enum.
	    attrText.setEnabled(false);
	    valueLabel.setText(getString("common.value"));	    
	    dataPanel.add(attrLabel);
	    dataPanel.add(attrText);	    
	    dataPanel.add(valueLabel);
	    dataPanel.add(valueCombo);	    
	    
	    // Lays out the two label and field pairs as a 2 by 2 SpringLayout grid with 6 pixel insets
	    // and gaps.
	    DialogUtils.makeCompactGrid(dataPanel, 2, 2, // rows, cols
                6, 6,  // initX, initY
                6, 6); // xPad, yPad
	    
	    JPanel buttonPanel = new JPanel();
		sendButton = ButtonUtils.createSendButton();
		cancelButton = ButtonUtils.createCancelButton();
		buttonPanel.add(sendButton);
		buttonPanel.add(cancelButton);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(dataPanel,BorderLayout.NORTH);
		mainPanel.add(buttonPanel,BorderLayout.SOUTH);
		
		commandDialog.getContentPane().add(mainPanel);
		commandDialog.getRootPane().setDefaultButton(sendButton);
		sendButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onFlowOverrideSendCommand();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				onCommandCancelAction();					
			}
		});	
		commandDialog.validate();		
		UserInterfaceUtility.centerWindowUponWindow(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),commandDialog);
		commandDialog.setVisible(true);	
		// Reached only after the modal dialog is hidden, so this closes it after a window close or
		// after a failed send that left it open.
		disposeCommandDialog();
	}
	
	/**
	 * Builds a test command with three parameters: session, attribute and value. The value is
	 * chosen by matching the combo text back to the resource strings the dialog listed.
	 */
	private void onFlowOverrideSendCommand()
	{
		// toString is safe to call because the combo always has a selection (see the show method).
		String value = valueCombo.getSelectedItem().toString();
		Command command = new Command();			
		CommandParameterList pl = new CommandParameterList();
		command.setParameters(pl);			
		command.setUserCmdName(testUserCommand);
		command.setUserId(testUserId);
		command.setAccess(3);
		// Initial capacity only; the three parameters are added below in the order session,
		// attribute, value.
		Vector<CommandParameter> collParam = new Vector<CommandParameter>(3);
		
		CommandParameter sessionParam = new CommandParameter();
        sessionParam.setId(35);
        sessionParam.setName(sessionParameter);
        sessionParam.setInternalParm(Boolean.valueOf(true));
        sessionParam.setNil(Boolean.valueOf(false));
        // The session id is sent as a string, and the StringProp size is set to its length. A
        // default session must exist, or the getId calls will throw.
        final Session session = AppSessionManager.instance().getDefaultSession();
        DomainString sessionval = new DomainString();
        sessionval.setString(session.getId());
        StringProp stringProp = new StringProp();
        stringProp.setSize(session.getId().length());
        UniqueProp uProp = new UniqueProp();
        uProp.setStringProp(stringProp);
        Data data = new Data();
        data.setCurVal(sessionval);
        data.setString(sessionval);
        data.setUniqueProp(uProp);
        sessionParam.setData(data);
        collParam.add(sessionParam);		
		// Attribute parameter built with fixed enum content and set ids; it is identical in the
		// restore command.
		CommandParameter attrParam = new CommandParameter();
        attrParam.setId(2);
        attrParam.setName(attributeParameter);
        attrParam.setInternalParm(Boolean.valueOf(true));
        attrParam.setNil(Boolean.valueOf(false));
        CCTEnum enumval = new CCTEnum();
        enumval.setContent(String.valueOf(3884));
        enumval.setNil(Integer.valueOf(1));
        enumval.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
        EnumProp enumProp = new EnumProp();
        enumProp.setSet(String.valueOf(509));
        UniqueProp ueProp = new UniqueProp();
        ueProp.setEnumProp(enumProp);
        Data attrdata = new Data();
        attrdata.setEnum(enumval);
        attrdata.setUniqueProp(ueProp);
        attrParam.setData(attrdata);
        collParam.add(attrParam);		
        // Value parameter; it is the only one not flagged as internal.
        CommandParameter valueParam = new CommandParameter();
        valueParam.setId(0);
        valueParam.setName(valueParameter);
        valueParam.setInternalParm(Boolean.valueOf(false));
        valueParam.setNil(Boolean.valueOf(false));
        CCTEnum val = new CCTEnum();
        // Matching ignores case and compares against the current resource text. Example: selecting
        // the cold duct max entry on a DD system yields BAL_OVR_FLOW_1_MAX, which is "3". If no
        // entry matches, the content is left unset.
        if(value.equalsIgnoreCase(getString("common.normal")))
        	val.setContent(BAL_OVR_NORMAL);
        else if(value.equalsIgnoreCase(getString("BalancerPanel.closeall")))
        	val.setContent(BAL_OVR_CLOSE_ALL);
        else if(value.equalsIgnoreCase(getString("BalancerPanel.supplyductmin")) || value.equalsIgnoreCase(getString("BalancerPanel.coldductmin")) )
        	val.setContent(BAL_OVR_FLOW_1_MIN);
        else if(value.equalsIgnoreCase(getString("BalancerPanel.supplyductmax")) || value.equalsIgnoreCase(getString("BalancerPanel.coldductmax")) )
        	val.setContent(BAL_OVR_FLOW_1_MAX);
        else if(value.equalsIgnoreCase(getString("BalancerPanel.hotductmin")) || value.equalsIgnoreCase(getString("BalancerPanel.12")) )
        	val.setContent(BAL_OVR_FLOW_2_MIN);
        else if(value.equalsIgnoreCase(getString("BalancerPanel.hotductmax")))
        	val.setContent(BAL_OVR_FLOW_2_MAX);
        val.setSet(EnumSetConstants.OFF_ON_ENUM_SET);
        val.setText(getString("BalancerPanel.off"));
        // Property description for the value enum, with set, set property id, size and size
        // property id all passed as strings.
        EnumProp Prop = new EnumProp();
        Prop.setSet(String.valueOf(411));
        Prop.setSetPropId(String.valueOf(110));
        Prop.setSize(String.valueOf(MAX_DEFAULT));
        Prop.setSizePropId(String.valueOf(PROP_SIZE));
        UniqueProp uvProp = new UniqueProp();
        uvProp.setEnumProp(Prop);
        Data valdata = new Data();
        valdata.setEnum(val);
        valdata.setUniqueProp(uvProp);
        valdata.setPropId(663);
        valueParam.setData(valdata);
        collParam.add(valueParam);
        // The parameter vector must be attached to pl before sending; pl was set on the command
        // earlier, so the command picks it up.
        pl.setParameter(collParam);		
        sendCommandCall(command);
	}
	
	/**
	 * Confirmation dialog for restoring the override, shown modally and disposed once setVisible
	 * returns.
	 */
	private void showRestoreFlowOverrideCommandDialog()
	{		
		commandDialog = new JDialog(Dialogs.getActiveWindow(),getString("BalancerPanel.cv"), Dialog.DEFAULT_MODALITY_TYPE);
		commandDialog.getContentPane().setLayout(new BorderLayout());
		commandDialog.setSize(280, 100);
		commandDialog.setTitle(getString("BalancerPanel.flowrestore"));	
		JLabel confirmLabel = new JLabel(getString("BalancerPanel.flowrestoremessage"));
		// JDialog.add forwards to the content pane, so this matches the layout set on the content
		// pane above.
		commandDialog.add(confirmLabel,BorderLayout.CENTER);		
		commandDialog.setResizable(false);
		
		JPanel buttonPanel = new JPanel();
		sendButton = ButtonUtils.createSendButton();
		cancelButton = ButtonUtils.createCancelButton();
		buttonPanel.add(sendButton);
		buttonPanel.add(cancelButton);
		commandDialog.add(buttonPanel,BorderLayout.SOUTH);
		commandDialog.getRootPane().setDefaultButton(sendButton);
		sendButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onFlowRestoreSendCommand();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				onCommandCancelAction();					
			}
		});	
		commandDialog.validate();		
		
		UserInterfaceUtility.centerWindowUponWindow(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),commandDialog);		
		commandDialog.setVisible(true);
		disposeCommandDialog();
	}
	
	/**
	 * Sends the restore command with the same session and attribute parameters as the override
	 * command but no value parameter, because restore takes no chosen setting.
	 */
	private void onFlowRestoreSendCommand()
    {	
		Command command = new Command();			
		CommandParameterList pl = new CommandParameterList();
		command.setParameters(pl);			
		command.setUserCmdName(restoreUserCommand);
		command.setUserId(restoreUserId);
		command.setAccess(3);
		Vector<CommandParameter> collParam = new Vector<CommandParameter>(2);
		
		CommandParameter sessionParam = new CommandParameter();
        sessionParam.setId(35);
        sessionParam.setName(sessionParameter);
        sessionParam.setInternalParm(Boolean.valueOf(true));
        sessionParam.setNil(Boolean.valueOf(false));
        final Session session = AppSessionManager.instance().getDefaultSession();
        DomainString sessionval = new DomainString();
        sessionval.setString(session.getId());
        StringProp stringProp = new StringProp();
        stringProp.setSize(session.getId().length());
        UniqueProp uProp = new UniqueProp();
        uProp.setStringProp(stringProp);
        Data data = new Data();
        data.setCurVal(sessionval);
        data.setString(sessionval);
        data.setUniqueProp(uProp);
        sessionParam.setData(data);
        collParam.add(sessionParam);		
		CommandParameter attrParam = new CommandParameter();
        attrParam.setId(2);
        attrParam.setName(attributeParameter);
        attrParam.setInternalParm(Boolean.valueOf(true));
        attrParam.setNil(Boolean.valueOf(false));
        CCTEnum enumval = new CCTEnum();
        enumval.setContent(String.valueOf(3884));
        enumval.setNil(Integer.valueOf(1));
        enumval.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
        EnumProp enumProp = new EnumProp();
        enumProp.setSet(String.valueOf(509));
        UniqueProp ueProp = new UniqueProp();
        ueProp.setEnumProp(enumProp);
        Data attrdata = new Data();
        attrdata.setEnum(enumval);
        attrdata.setUniqueProp(ueProp);
        attrParam.setData(attrdata);
        collParam.add(attrParam);			
        pl.setParameter(collParam);			
		sendCommandCall(command);
    }
	
	/**
	 * Gain dialog that asks for a duct and a measured flow. Its duct list depends on systemTypeId:
	 * SD offers supply; SDX adds exhaust; DD offers cold and hot; DDX adds exhaust.
	 */
	private void showCalKFactorCommandDialog()
	{		
		commandDialog = new JDialog(Dialogs.getActiveWindow(),getString("BalancerPanel.cv"), Dialog.DEFAULT_MODALITY_TYPE);
		commandDialog.getContentPane().setLayout(new BorderLayout());
		commandDialog.setSize(new Dimension(300,150));
		commandDialog.setTitle(getString("BalancerPanel.kfactorcommand"));
		JLabel ductLabel = new JLabel();
	    JLabel flowLabel = new JLabel();
	    JPanel dataPanel = new JPanel(new SpringLayout());
	    Vector<String> ductList = new Vector<String>(3);
	    	    
	    if(Integer.parseInt(systemTypeId) == SD)
	    {
	    	ductList.add(getString("BalancerPanel.supplyduct"));
	    }
	    else if(Integer.parseInt(systemTypeId) == SDX)
	    {
	    	ductList.add(getString("BalancerPanel.supplyduct"));
	    	ductList.add(getString("BalancerPanel.exhaustduct"));
	    }
	    else if(Integer.parseInt(systemTypeId) == DD)
	    {
	    	ductList.add(getString("common.coldduct"));
	    	ductList.add(getString("BalancerPanel.hotduct"));
	    }
	    else if(Integer.parseInt(systemTypeId) == DDX)
	    {
	    	ductList.add(getString("common.coldduct"));
	    	ductList.add(getString("BalancerPanel.hotduct"));
	    	ductList.add(getString("BalancerPanel.exhaustduct"));
	    }
	    // For a type outside the four, the list is empty, so the combo has no selection and the
	    // send handler returns without sending.
	    ductComboBox = new JComboBox<String>(ductList);
	    flowTextField = new JTextField();
	    ductLabel.setText(getString("BalancerPanel.duct"));	
	    flowLabel.setText(getString("BalancerPanel.measuredflow"));	    
		
	    dataPanel.add(ductLabel);
	    dataPanel.add(ductComboBox);
	    dataPanel.add(flowLabel);
	    dataPanel.add(flowTextField);
	    
	    DialogUtils.makeCompactGrid(dataPanel, 2, 2, // rows, cols
                6, 6,  // initX, initY
                6, 6); // xPad, yPad
		JPanel buttonPanel = new JPanel();
		sendButton = ButtonUtils.createSendButton();
		cancelButton = ButtonUtils.createCancelButton();
		buttonPanel.add(sendButton);
		buttonPanel.add(cancelButton);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(dataPanel,BorderLayout.NORTH);
		mainPanel.add(buttonPanel,BorderLayout.SOUTH);
		commandDialog.getContentPane().add(mainPanel);
		// Moves focus to the flow field once the window opens, so the user can type the measured
		// value at once.
		commandDialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e)
			{
				flowTextField.requestFocusInWindow();				
			}
		});
		commandDialog.getRootPane().setDefaultButton(sendButton);
		sendButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onCalKFactorSendCommand();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				onCommandCancelAction();					
			}
		});	
		commandDialog.validate();
		
		UserInterfaceUtility.centerWindowUponWindow(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),commandDialog);		
		commandDialog.setVisible(true);
		// Runs after the modal dialog closes; it does nothing if a successful send already
		// disposed it.
		disposeCommandDialog();
	}
	
	/**
	 * Checks the input, then sends recalculate gain with a duct parameter and a flow parameter.
	 * Any validation failure shows the same flow error and leaves the dialog open.
	 */
	private void onCalKFactorSendCommand()
    {	
		// Nothing is sent without a selected duct. The duct list is empty for system types other
		// than SD, SDX, DD and DDX.
		if(ductComboBox.getSelectedItem() == null)
		{
			return;
		}
		String selDuct = ductComboBox.getSelectedItem().toString().trim();
		String flow = flowTextField.getText().trim();
		
		if(flow == null)
		{
			Dialogs.displayError(getString("BalancerPanel.flowvalidationerror"));
			return;
		}
		// An empty field fails here before any parsing.
		if(flow.trim().equalsIgnoreCase(""))
		{
			Dialogs.displayError(getString("BalancerPanel.flowvalidationerror"));
			return;
		}
		// Character check first: "-5" or "5e2" fail here. "1.2.3" passes and is caught by
		// parseDouble below.
		if(!validateMeasuredFlow(flow.trim()))
		{
			Dialogs.displayError(getString("BalancerPanel.flowvalidationerror"));
			return;
		}
		try
		{
			// Range check, inclusive at both ends. Example: "0.5" passes the character check but
			// is below 1.0 and is rejected. "9999" is accepted.
			if(Double.parseDouble(flow) < LOW_LIMIT || Double.parseDouble(flow) > HIGH_LIMIT)
			{
				Dialogs.displayError(getString("BalancerPanel.flowvalidationerror"));
				return;
			}
		}
		catch (Exception ex)
		{
			// Catches parse failures such as "1.2.3" or ".", which pass the character check.
			Dialogs.displayError(getString("BalancerPanel.flowvalidationerror"));
			return;
		}
		Command command = new Command();			
		CommandParameterList pl = new CommandParameterList();
		command.setParameters(pl);			
		command.setUserCmdName(gainUserCommand);
		command.setUserId(gainUserId);
		// Access level 4, the same as auto calibration; override and restore use 3.
		command.setAccess(4);
		Vector<CommandParameter> collParam = new Vector<CommandParameter>(2);
		
		CommandParameter ductParam = new CommandParameter();
		ductParam.setId(39);
        ductParam.setName(ductParameter);        
        CCTEnum enumval = new CCTEnum();
        // Supply and cold both map to FLOW_1, hot to FLOW_2 and exhaust to EXHAUST. Example:
        // choosing exhaust on an SDX system sends "0".
        if(selDuct.equalsIgnoreCase(getString("BalancerPanel.supplyduct")) || selDuct.equalsIgnoreCase(getString("common.coldduct")))
        	enumval.setContent(VAV_DUCT_FLOW_1);
        else if(selDuct.equalsIgnoreCase(getString("BalancerPanel.hotduct")))
        	enumval.setContent(VAV_DUCT_FLOW_2);
        else if(selDuct.equalsIgnoreCase(getString("BalancerPanel.exhaustduct")))
        	enumval.setContent(VAV_DUCT_EXHAUST);
        enumval.setSet(EnumSetConstants.VAV_DUCT_SELECTION_ENUM_SET);
        enumval.setText(getString("BalancerPanel.exhaustduct"));
        EnumProp enumProp = new EnumProp();
        enumProp.setSet(String.valueOf(413));
        UniqueProp uProp = new UniqueProp();
        uProp.setEnumProp(enumProp);
        Data data = new Data();
        data.setEnum(enumval);
        data.setUniqueProp(uProp);
        ductParam.setData(data);
        collParam.add(ductParam);        
	    CommandParameter flowParam = new CommandParameter();
	    flowParam.setId(41);
        flowParam.setName(currentflowParameter);        
        FloatPointer floatval = new FloatPointer();
        // Parsed again as a Float; the text has already passed parseDouble, so this conversion
        // succeeds.
        floatval.setValue(new Float(flow));
        NumericProp numProp = new NumericProp();
        Range range = new Range();
        // The limits are sent as strings, so 1.0 and 9999.0 become "1.0" and "9999.0".
        range.setLowLimit(String.valueOf(LOW_LIMIT));
        range.setHiLimit(String.valueOf(HIGH_LIMIT));
        numProp.setRange(range);
        UniqueProp ufProp = new UniqueProp();
        ufProp.setNumericProp(numProp);
        Data floatdata = new Data();
        floatdata.setFloatVal(floatval);
        floatdata.setUniqueProp(ufProp);
        flowParam.setData(floatdata);
        collParam.add(flowParam);
        pl.setParameter(collParam);    
        sendCommandCall(command);
    }
	
	/**
	 * Returns true when every character is a digit or a dot. It does not check the format of the
	 * number, which is left to the parse in the caller.
	 */
	private boolean validateMeasuredFlow(String input)
	{
		// The caller passes an already trimmed string, so the bound and the indexes refer to the
		// same characters.
		for(int i=0;i<input.trim().length();i++)
		{
			if(!Character.isDigit(input.charAt(i)) && input.charAt(i) != '.')
				return false;
		}
		return true;
	}
	
	/**
	 * Looks up localized text. The same keys are used both to fill the combos and to match the
	 * selection back, so the two always agree.
	 */
	private String getString(String key)
	{
		return ResourceManager.getInstance().getString(key);
	}
	
	/**
	 * Sets systemTypeId from the standard name enum member of the VAV balancer node that findNode
	 * returns, and returns that node's item id. If no node is found, systemTypeId is left
	 * unchanged and null is returned.
	 */
	private String getReference()
	{
		SystemNode node = SystemNodeCollection.getInstance().findNode(new Predicate<SystemNode>(){
			public boolean test(SystemNode o){
				return (o.getClassId() == ObjectType.VAV_BALANCER_CLASS);
			}
		});
		if(node != null)
		{
			// Unboxed through toString, so a node without a standard name id would throw here.
			Integer stdNameId = node.getStandardNameEnumMemberId();
			systemTypeId = stdNameId.toString();
			return node.getItemId();			
		}
		return null;
	}

	/**
	 * Called by TestModeManager on each mode change; it shows or hides the buttons to match.
	 */
	@Override
	public void testModeChanged(boolean inTestMode) {
		updateButtonVisibilities();		
	}
	
	/**
	 * Unregisters from the singleton TestModeManager. Without this, the manager keeps a reference
	 * to this instance and its panel, and keeps calling it.
	 */
	public void dispose()
	{
		TestModeManager.getInstance().removeTestModeListener(this);
	}
}
