/*
 * Wizard page that lets the user pick a country from a list built from two system properties, then
 * sends the matching channel value to one device. When the page is entered, moveOn starts a
 * background worker. It reads controller info for each MAC address in the wizard data, preselects
 * the country index the device reports, and enables Finish only if that report is usable. Finish
 * disables navigation and starts a second worker that sends command "682" with the selected
 * country index and the hex-parsed channel. Both workers use the shared fields deviceAddress,
 * featureSupport and channelBox, so a send relies on the info worker having set deviceAddress
 * first.
 */
package com.rennovio.cct.ui.component.wizard.load.configurezfrchannelwizard;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * 
 * Page to select the ZFR country channel and send it to the device
 */
@SuppressWarnings("serial")
public class ChannelInfoPage extends SummaryPage {

    private static final Logger LOGGER = Logger.getLogger(ChannelInfoPage.class);
    /**
     * Item order here matches the property order, and sendCommand sends the selected position as
     * the country index.
     */
    JComboBox channelBox = null;
    JLabel channellabel = null;
    /**
     * When checked, a successful send closes the wizard. The state is saved under
     * "zfrchannel.configure.close" in CCTContext.
     */
    JCheckBox closeCheck = new JCheckBox();
    JTextArea notice = new JTextArea();
    /**
     * Maps each country name to its channel text in hex. A duplicate country name keeps only its
     * last channel, but it appears twice in the combo box.
     */
    HashMap<String, String> countryChannelMap = new HashMap<String, String>();
    /**
     * Reset on each moveOn and set true once any device reports a country index inside the combo
     * range. ShowDeviceInfoSwingWorker.done reads it to decide whether Finish is enabled.
     */
    boolean featureSupport = false;

    /**
     * Position in the controller info list whose current value is read as the device's country
     * index.
     */
    public static final int COUNTRY_CODE_INDEX = 20;
    /**
     * Holds the MAC address, as decimal text, of the last device that returned a controller info
     * list. SendCommmandSwingWorker builds the target identifier from it.
     */
    String deviceAddress = "";
    

    @Override
    public void createGUI() {
        setLayout(new BorderLayout());
        channelBox = new JComboBox();
        channellabel = new JLabel(ResourceManager.getInstance().getString("summaryPage.channelinfopage.labelTitle"));
        JPanel pnlBox = new JPanel();
        pnlBox.add(channellabel);
        pnlBox.add(channelBox);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white),ResourceManager.getInstance().getString("summaryPage.channelinfopage.selectCountry"),TitledBorder.LEFT, TitledBorder.TOP,
                LnFUtil.boldLabelFont));
        add(pnlBox,BorderLayout.NORTH);
        JPanel noticePanel = new JPanel();
        notice.setText(ResourceManager.getInstance().getString("summaryPage.channelinfopage.notice"));
        noticePanel.add(notice);
        add(noticePanel, BorderLayout.CENTER);
        
        JPanel checkPanel = new JPanel();
        closeCheck.setText(ResourceManager.getInstance().getString("summaryPage.channelinfopage.closeCheckLabel"));
        //restore the checkbox state from CCTContext
        try {
        	// If the context has no stored value or throws, the checkbox keeps its default state
        	// and stays enabled.
        	closeCheck.setSelected(CCTContext.getContext().getBoolean("zfrchannel.configure.close"));
        }
        catch (Exception ex) {
        	closeCheck.setEnabled(true);
        }
        checkPanel.add(closeCheck);
        add(checkPanel, BorderLayout.SOUTH);
        populateChannels();
    }

    /**
     * Fills the combo box and map only when both ZFR_Countries and ZFR_Channels are set and split
     * into the same number of comma-separated tokens. For example, "A, B" and "1F,20" give A→"1F"
     * and B→"20", with items A then B. If the counts differ, only a warning is logged and the
     * combo stays empty.
     */
    private void populateChannels() {
    	if (System.getProperty("ZFR_Countries") != null && System.getProperty("ZFR_Channels") != null) {
    		String countryList = System.getProperty("ZFR_Countries");
    		String channelsList = System.getProperty("ZFR_Channels");
    		StringTokenizer countryTokens = new StringTokenizer(countryList, ",");
    		StringTokenizer channelTokens = new StringTokenizer(channelsList, ",");
    		
    		if (countryTokens.countTokens() == channelTokens.countTokens()) {
    			while (countryTokens.hasMoreTokens()) {
    				// Tokens are trimmed, so spaces after commas do not become part of the country
    				// name or the hex text.
    				String country = countryTokens.nextToken().trim();
    				String channel = channelTokens.nextToken().trim();
    				countryChannelMap.put(country, channel);
    				channelBox.addItem(country);
    			}
    		}
    		else {
    			LOGGER.warn("No of Country Code and Channel Mask are different...Exit");
    		}
    	}
	}

	@Override
    public void initializeUI() {
        createGUI();        
    }

    @Override
    public void moveOff(StepTransitionEvent event) {
    
    }

    @Override
	public void moveOn(StepTransitionEvent event) {
		// Cleared before the worker runs, so an earlier visit's result cannot enable Finish.
		featureSupport = false;
		//restore the checkbox state from CCTContext
        try {
        	closeCheck.setSelected(CCTContext.getContext().getBoolean("zfrchannel.configure.close"));
        }
        catch (Exception ex) {
        	closeCheck.setEnabled(true);
        }
		// The checkbox is restored again here because the page can be re-entered after its state
		// changed in a previous send.
		Collection<Short> macAddrsmap = getWizardData().getMacAddressesFromCommunicationInfoList();
		ShowDeviceInfoSwingWorker worker = new ShowDeviceInfoSwingWorker(
				Collections.synchronizedCollection(macAddrsmap));
		worker.execute();
    }

    /**
     * Returns false so the controller does not complete the step yet. SendCommmandSwingWorker.done
     * later either calls fireDone or re-enables the buttons once the send has finished.
     */
    @Override
    public boolean finish(StepTransitionEvent stepTransitionEvent) {
        fireFinishTransitionChange(false);
        firePreviousTransitionChange(false);
        fireCancelTransitionChange(false);
        // Locked while the send is running, so the saved close preference matches what the user
        // chose when pressing Finish.
        closeCheck.setEnabled(false);
        sendCommand();
        return false;
    }
    
    public void sendCommand()
	{
		Command command = new Command();
		command.setId("682");
		
		CommandParameterList pl =new CommandParameterList();
		command.setParameters(pl);
		
		Vector<CommandParameter> parameters = new Vector<CommandParameter>();
		CommandParameter parm = new CommandParameter();
		parm.setId(1);

		Data data=new Data();
		LongPointer countryIndex = new LongPointer();
		// Parameter 1 is the combo position, e.g. the second configured country sends 1.
		countryIndex.setValue((long) channelBox.getSelectedIndex());
		data.setUnsignedLong(countryIndex);
		parm.setData(data);
		parameters.add(parm);
		
		CommandParameter parm2 = new CommandParameter();
		parm2.setId(2);
		Data data2=new Data();
		LongPointer channelValue = new LongPointer();
		// The channel is looked up by the displayed country name and parsed as base 16. For
		// example, "1F" becomes 31.
		String hexvalue = countryChannelMap.get(channelBox.getSelectedItem().toString()).toString();
		channelValue.setValue(Long.valueOf(hexvalue, 16));
		data2.setUnsignedLong(channelValue);
		parm2.setData(data2);
		parameters.add(parm2);
		
		pl.setParameter(parameters);
		
		SendCommmandSwingWorker w = new SendCommmandSwingWorker(command);
		w.execute();
	}
    
 

    @Override
    public boolean done(StepTransitionEvent stepTransitionEvent) {
        return true;
    }

    @Override
    public void updateCommandStatusResult(Object[] rowData, DefaultWizardContext context) {
    	//NA
    }

    @Override
    public void submitNewCommand(DefaultWizardContext context) {
    	//NA
    }
    
    /**
     * Sends one command off the Swing thread and then restores the page's buttons or closes the
     * wizard, based on the outcome.
     */
    private class SendCommmandSwingWorker extends SwingWorker<Boolean, Void> {
    	
    	Command command = null;
    	Command responseCommand = null;
    	
    	public SendCommmandSwingWorker(Command commandObject)
    	{
    		// Runs on the caller's thread, so the wait cursor shows before the background work
    		// starts. done sets it back.
    		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    		command = commandObject;
    	}

		/**
		 *   Send the command in the background, get the command response and store it
		 */
		@Override
		protected Boolean doInBackground() throws Exception {
			
			// Request uses online mode and the default session key. The target identifier embeds
			// deviceAddress, which the info worker set when it last found a controller list.
			try {
				SystemAndDiagramService service = ServiceFactory.getInstance().getSystemService();
				RequestHeader header = new RequestHeader();
				header.setMode(Mode.ONLINE);
				header.setSessionKey(AppSessionManager.instance().getDefaultSession().getKey());
				DefaultIdentifier theId = new DefaultIdentifier();
				theId.setIdentifier("/$MSTP:1"
				+ ":" + deviceAddress
				+ ":8" + ":"
				+ "1" );				
		    	responseCommand = service.sendCommand(theId, command, header);

    		} catch (Exception e1) {
    			// An exception from the service leaves responseCommand unset, so in practice only
    			// the generic error text is shown.
    			JOptionPane.showMessageDialog(ChannelInfoPage.this, ResourceManager.getInstance().getString(
    	        		"zfrchannel.errorresponse") +  (responseCommand != null
    	                ? DomainObjectUtilities.getErrorString(responseCommand.getError()) : ""));
    			return false;
    		}

	    	//check for return errors
	    	if (responseCommand != null && responseCommand.getError() != null)
	    	{
	    		// A response that carries an error counts as a failure even though the call
	    		// returned.
	    		JOptionPane.showMessageDialog(ChannelInfoPage.this, ResourceManager.getInstance().getString(
	        		"zfrchannel.errorresponse") +  DomainObjectUtilities.getErrorString(responseCommand
	                .getError()));
	    		return false;
	    	}
	    	if (responseCommand == null)
	    	{
	    		Dialogs.displayError(ResourceManager.getInstance().getString("command.error.send"));
	    		return false;
	    	}
			return true;
		}
		/*
		 * On completion, store the close preference and either re-enable the buttons or close the wizard
		 */
		@Override
		protected void done() {
			// result starts true, and a failed get() leaves it unchanged. doInBackground itself
			// catches service failures and returns false.
			setCursor(Cursor.getDefaultCursor());
			boolean result = true;
			try {
				result = get();
			} catch (Exception e) {				
			}
			if (result)
			{
				// The close preference is saved only after a successful send, so it is restored on
				// the next visit or run.
				CCTContext.getContext().setBoolean("zfrchannel.configure.close", closeCheck.isSelected());
				// Keeps the wizard open for another send: Previous, Cancel and Done become
				// available instead of Finish.
				if (closeCheck.isSelected() == false)
				{
					closeCheck.setEnabled(true);
					firePreviousTransitionChange(true);
					fireCancelTransitionChange(true);
					fireDoneTransitionChange(true);
				}
				else
					multiStepController.fireDone();
				
			}
			else
			{
				// After a failure, Finish is re-enabled so the user can retry the same selection.
				closeCheck.setEnabled(true);
				firePreviousTransitionChange(true);
				fireCancelTransitionChange(true);
				fireFinishTransitionChange(true);
			}
		}
    }
    
	/**
	 * Reads controller info for every MAC address, records the device's country index in the combo
	 * and in featureSupport, then sets Next and Finish in done.
	 */
	private class ShowDeviceInfoSwingWorker extends SwingWorker<Boolean, Void> {
	    	Collection<Short> macAddrs;

	    	public ShowDeviceInfoSwingWorker(Collection<Short> macAddrs)
	    	{
	    			this.macAddrs = macAddrs;
	    	}	    	
			@Override
			public void done()
			{
				setCursor(Cursor.getDefaultCursor());
				// Next is always left disabled on this page; only Finish, Previous and Cancel are
				// offered.
				firePreviousTransitionChange(true);
				fireCancelTransitionChange(true);
				revalidate();
	    		// featureSupport is true only if some device reported a usable country index at
	    		// COUNTRY_CODE_INDEX.
	    		if (featureSupport == false)
	    		{
	    			channelBox.setSelectedIndex(0);
	    			Dialogs.displayError(ResourceManager.getInstance()
		    				.getString("summaryPage.channelinfopage.featurenotsupported") );
	    			fireNextTransitionChange(false);
	    			fireFinishTransitionChange(false);
	    		}
	    		else
	    		{
	    			fireNextTransitionChange(false);
	    			fireFinishTransitionChange(true);
	    		}
			}
			
			@Override
			public Boolean doInBackground() {			
				// Each device overwrites the selection in turn, so with several addresses the last
				// usable report decides the preselected country. featureSupport stays true once
				// any device set it.
				for (Short macAdress : macAddrs) {		
		    		Object conntrollerInfoObj = null;
		    		conntrollerInfoObj = getControllerList(Mode.ONLINE,
							macAdress, (short) 255);
					if(conntrollerInfoObj == null){
						// A failed service call stops the scan at once and leaves featureSupport
						// as it was, false unless an earlier device set it.
						return false;
					}
					if (conntrollerInfoObj instanceof StatusResult) {
						channelBox.setSelectedIndex(0);
					} else if(conntrollerInfoObj instanceof CCTList){
							
							CCTList controllerInfoList = (CCTList) conntrollerInfoObj;
				    		if(controllerInfoList.getListElement() == null){				    			
				    			return false;				    			
				    		}
				    		deviceAddress = macAdress.toString();
				    		Vector<ListElement> listElements = new Vector(
									(Collection) controllerInfoList.getListElement());
							// Only the element at COUNTRY_CODE_INDEX is examined. A list shorter
							// than 21 entries never sets featureSupport.
							for (int i = 0; i < listElements.size(); i++) {
								ListElement listElement = listElements
										.get(i);
								if (listElement.getCurVal() == null) {
									continue;
								}
								
								switch (i) {
								
									case COUNTRY_CODE_INDEX:
										if (listElement.getCurVal() != null && listElement.getCurVal() instanceof LongPointer)
										{
											// A value of -1, or one outside the configured
											// countries, is treated the same as missing
											// support: the first country is selected and Finish is
											// disabled.
											int countryIdx = ((LongPointer)listElement.getCurVal()).getValue().intValue();
											// For example, with three configured countries, a
											// reported 2 selects the third item, while 5 or -1
											// falls to the else branch.
											if (countryIdx >= 0 && countryIdx < channelBox.getItemCount())
											{
												// The device value is used directly as a combo
												// index.
												channelBox.setSelectedIndex(countryIdx);
												featureSupport = true;
												fireFinishTransitionChange(true);
											}
											else
											{
												channelBox.setSelectedIndex(0);
												Dialogs.displayError(ResourceManager.getInstance()
										    				.getString("summaryPage.channelinfopage.featurenotsupported") );
												fireFinishTransitionChange(false);
											}
										}
										else
										{
											channelBox.setSelectedIndex(0);
											Dialogs.displayError(ResourceManager.getInstance()
									    				.getString("summaryPage.channelinfopage.featurenotsupported") );
											fireFinishTransitionChange(false);
										}
										break;
								
								default:
									break;
								}
							}
						}						
					}
			return true;
	    	}	    	
	    }
	/**
	 * @param Mode
	 *            ,Controller MAC Address and Router MAC address
	 * @return the controller info, or null if the service call fails
	 */
	private Object getControllerList(Mode mode, short targetMacAddr,
			short routMacAddr) {
		Object controllerInfoObj = null;
		RequestHeader reqHeader = new RequestHeader();
		reqHeader.setSessionKey(AppSessionManager.instance().getDefaultSession()
				.getKey());
		reqHeader.setMode(mode);
		try {
			DiscoveryService discoveryService = ServiceFactory.getInstance()
			.getDiscoverService();
			controllerInfoObj = discoveryService.getControllerInfo(reqHeader,
					targetMacAddr, routMacAddr);
		} catch (ServiceException e) {
		}
		return controllerInfoObj;
	}
}
