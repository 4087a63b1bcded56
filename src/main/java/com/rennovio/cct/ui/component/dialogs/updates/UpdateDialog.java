/*
 * A modal dialog that tells the user an update is available, using the version and two URLs read
 * from the map given to the constructor. One button launches the software manager path from the
 * registry and then exits the application. Two hyperlink buttons open the release notes and
 * product page. Two radio buttons set the reminder preference in CCTContext: the on-startup choice
 * stores an empty string, and the next-month choice stores an instant one month ahead. Closing the
 * dialog applies the next-month choice if it was preselected and never clicked.
 */
package com.rennovio.cct.ui.component.dialogs.updates;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.HyperlinkButton;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.RegistryUtils;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class UpdateDialog extends ModalDialog {
	static final Logger LOGGER = Logger.getLogger(UpdateDialog.class);
	/**
	 * Preference key for the reminder timestamp; the code below uses the same literal string
	 * directly.
	 */
	public static final String UPDATE_REMIND_ME_PREFERENCE_KEY = "UpdateNotification.ReminderTimestamp";
	
	
	/**
	 * Keys read from the constructor's map; a missing key leaves the matching field null.
	 */
	public static final String UPDATE_VERSION = "updateVersion";
	public static final String RELEASE_NOTES_URL = "releaseNoteUrl";
	public static final String MARKETING_URL = "marketingUrl";
	
	private String updateVersion;
	private String releaseNotesUrl;
	private String marketingUrl;
	/**
	 * Stops Close from rewriting the timestamp once the user has chosen next month. If next month
	 * was only preselected from an earlier setting, Close pushes the timestamp to one month from
	 * now.
	 */
	private boolean nextMonthButtonHasBeenClickedOn = false; // tracks whether the next month button has ever been clicked on
	
	public UpdateDialog(Window parent, Map<String, String> cctUpdate){
		super(ResourceManager.getInstance().getString("updateDialog.title"));
		
		updateVersion = cctUpdate.get(UPDATE_VERSION);
		releaseNotesUrl = cctUpdate.get(RELEASE_NOTES_URL);
		marketingUrl = cctUpdate.get(MARKETING_URL);
		
		initializeUI();
		UserInterfaceUtility.centerWindowUponWindow(parent, this);
	}
	
	@Override
	public String getHelpTarget() {
		return "cctupdateisavailabledialog";
	}
	
	private void initializeUI(){
		
		Border defaultBorder = new EmptyBorder(8, 8, 8, 8);
		
		getContentPane().setLayout(new BorderLayout());
		
		GridBagLayout layout = new GridBagLayout();
		layout.columnWeights = new double[] {1.0};
		// Only the second grid row, the links panel, takes extra vertical space.
		layout.rowWeights = new double[] {0.0, 1.0, 0.0, 0.0};
		JPanel dialogPanel = new JPanel(layout);
		
		JLabel versionUpdateText = new JLabel();
		versionUpdateText.setText(ResourceManager.getInstance().formatString("updateDialog.details", updateVersion));
		JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.setBorder(defaultBorder);
		messagePanel.add(versionUpdateText,BorderLayout.CENTER);
		
		
		JPanel smLinksPanel = new JPanel();
		smLinksPanel.setBorder(defaultBorder);
			JButton openSMButton = new JButton(ResourceManager.getInstance().getString("updateDialog.viewSM"));
			openSMButton.addActionListener(new ActionListener() {
				@Override
		        public void actionPerformed(ActionEvent e) {
		        	// A failure to launch the software manager is logged, and the application
		        	// still exits below.
		        	String samLocation = RegistryUtils.getInstance().getSAMLocation();
		        	 Runtime runTime = Runtime.getRuntime();
		        	  try {
		        	    runTime.exec(samLocation);
		        	  } catch (IOException e1) {
		        		  LOGGER.error("Unable to open Software Manager", e1);      		  
		        	   }
		        	  try {
		        		  // Fires the exit event, disposes the dialog, then calls System.exit(0).
		        		  // If anything throws first, the error is logged and the application
		        		  // stays open.
		        		  SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
		      			  UpdateDialog.this.dispose();
		      			   System.exit(0);
		      			} catch (Exception ee){
		      				LOGGER.error("Unable to exit CCT", ee);
		      			}
		        	      					
		        }
			});
			
			HyperlinkButton fullReleaseNotesButton = new HyperlinkButton(ResourceManager.getInstance().getString("updateDialog.fullReleaseNotes"));
			fullReleaseNotesButton.setToolTipText(fullReleaseNotesButton.getText());
			fullReleaseNotesButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					try {
						// Link errors are logged and shown to the user in an error dialog.
						HyperlinkButton.openLink(releaseNotesUrl);											
					} catch (URISyntaxException | IOException e) {
						
						LOGGER.error("Unable to open Release Notes", e);											
						Dialogs.displayError(ResourceManager.getInstance().getString("common.openLinkError"));							
					}
				}			
			});
			
			HyperlinkButton productPageButton = new HyperlinkButton(ResourceManager.getInstance().getString("updateDialog.productPage"));
			productPageButton.setToolTipText(productPageButton.getText());
			productPageButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					try {
						HyperlinkButton.openLink(marketingUrl);											
					} catch (URISyntaxException | IOException e) {
						
						// Logs the same message as the release-notes link.
						LOGGER.error("Unable to open Release Notes", e);											
						Dialogs.displayError(ResourceManager.getInstance().getString("common.openLinkError"));							
					}
				}			
			});
			
			smLinksPanel.setLayout(new BoxLayout(smLinksPanel, BoxLayout.Y_AXIS));
			smLinksPanel.add(openSMButton);
			smLinksPanel.add(fullReleaseNotesButton);
			smLinksPanel.add(productPageButton);	
				
		JPanel remindPanel = new JPanel(new BorderLayout());
		remindPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEmptyBorder(),
				ResourceManager.getInstance().getString("updateDialog.remindMe")));
		remindPanel.setLayout(new BoxLayout(remindPanel, BoxLayout.Y_AXIS));
		JRadioButton onStartupButton = new JRadioButton(
			new AbstractAction(ResourceManager.getInstance().getString("updateDialog.onStartUp")) {
				 public void actionPerformed(ActionEvent e) {
					 // An empty string means remind on startup, which matches the empty check used
					 // when the radio buttons are preselected.
					 CCTContext.getContext().setString("UpdateNotification.ReminderTimestamp", "");
				 }
		});
		JRadioButton nextMonthButton = new JRadioButton(
				new AbstractAction(ResourceManager.getInstance().getString("updateDialog.nextMonth")) {
					 public void actionPerformed(ActionEvent e) {
						 performNextMonthButtonAction();
					 }
			});
		ButtonGroup group = new ButtonGroup();
		group.add(onStartupButton);
		group.add(nextMonthButton);
		try {
			// A non-empty stored timestamp preselects next month. An empty value, or any exception
			// while reading it, preselects on startup.
			String remindMeSetting = CCTContext.getContext().getString("UpdateNotification.ReminderTimestamp");
			if (!remindMeSetting.isEmpty()){
				nextMonthButton.setSelected(true);
			} else {
				onStartupButton.setSelected(true);
			}
		} catch (Exception ex){
			onStartupButton.setSelected(true);
		}
		remindPanel.add(onStartupButton);
		remindPanel.add(nextMonthButton);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		JButton closeButton = ButtonUtils.createCloseButton();
		closeButton.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent e){
 				// Applies the next-month choice on close only if the user has not already clicked
 				// that button.
 				if (nextMonthButton.isSelected() && !nextMonthButtonHasBeenClickedOn){
 					performNextMonthButtonAction();
 				}
				dispose();
			}
		});
		buttonPanel.add(closeButton,null);
		
		GridBagConstraints panelConstraints = new GridBagConstraints();
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.gridwidth=1;
		panelConstraints.gridx = 0;
		panelConstraints.gridy = 0;
		dialogPanel.add(messagePanel, panelConstraints);
		panelConstraints.gridy++;
		dialogPanel.add(smLinksPanel, panelConstraints);
		panelConstraints.gridy++;
		dialogPanel.add(remindPanel, panelConstraints);
		panelConstraints.gridy++;
		dialogPanel.add(buttonPanel, panelConstraints);
		
		setDialogContent(dialogPanel);
		setMinimumSize(new Dimension(400, 200));
	}

	private void performNextMonthButtonAction(){
		// Calendar.add keeps the date within the target month, so the 31st of a month becomes the
		// last day of a shorter following month. The result is stored as an ISO-8601 UTC instant
		// string.
		Calendar currentDate = (Calendar) Calendar.getInstance().clone(); // get time
		currentDate.add(Calendar.MONTH, 1); // add one month
		CCTContext.getContext().setString("UpdateNotification.ReminderTimestamp", currentDate.toInstant().toString());
		nextMonthButtonHasBeenClickedOn = true;
	}
}
