/*
 * Shows a modal notice that the application is unlicensed and offers two buttons, both of which
 * end the application. The Exit button, closing the window and the open-manager button each fire
 * an EXIT system command, dispose the dialog and call System.exit(0), in that order. The
 * open-manager button first starts the executable whose path RegistryUtils reports, then exits. If
 * firing the event throws, the error is logged and the dialog stays open, because disposal and
 * exit come after the event.
 */
package com.rennovio.cct.ui.component.dialogs.licensing;

import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.RegistryUtils;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.apache.log4j.Logger;

public class ExpiredLicensingDialog extends ModalDialog {
	
	static final Logger LOGGER = Logger.getLogger(ExpiredLicensingDialog.class);
	
	private JTextPane messagePane = new JTextPane();
	private JButton openManagerButton = new JButton();
	private JButton exitButton = new JButton();
	
	/**
	 * Log message shared by all three exit handlers.
	 */
	private static final String UNABLE_TO_FIRE_EVENT = "Unable to fire System Exit Event";
	

	public ExpiredLicensingDialog(Window parent) {

		// The title comes from the same resource key the expiring-licence dialog uses.
		super(ResourceManager.getInstance().getString("Licensing.dialog.title"));

		setIconImage(CCTApplicationFrame.getApplicationIcon().getImage());
		
        setResizable(false);
        
        messagePane.setPreferredSize(new Dimension(385, 130));
		messagePane.setOpaque(false);
		messagePane.setBorder(null);
		messagePane.setEditable(false);
		messagePane.setContentType("text/html");
		// Makes the HTML text use the component's own font and colour instead of the HTML
		// defaults.
		messagePane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
	        
		String messageHeader = "<b>" + ResourceManager.getInstance().getString("Licensing.dialog.unlicensed") + "</b>";
		String messageBody = ResourceManager.getInstance().getString("Licensing.dialog.unlicensed.message");
		// A bold header, a blank line made by two breaks, then the message body, all in one HTML
		// document.
		messagePane.setText("<html>" + messageHeader + "<br/><br/>" + messageBody + "</html>");

        openManagerButton.setText(ResourceManager.getInstance().getString("Licensing.dialog.button.open"));
        // Only the first character of the localized string becomes the mnemonic, so this resource
        // must not be empty.
        openManagerButton.setMnemonic(ResourceManager.getInstance().getString("Licensing.dialog.button.open.mnemonic").charAt(0));
        openManagerButton.setToolTipText(openManagerButton.getText());
        openManagerButton.setFocusPainted(false);
        
        exitButton.setText(ResourceManager.getInstance().getString("menu.exit"));
        exitButton.setMnemonic(ResourceManager.getInstance().getString("menu.exit.mnemonic").charAt(0));
        exitButton.setToolTipText(exitButton.getText());
        exitButton.setFocusPainted(false);
        
        JPanel textPanel = new JPanel();
        textPanel.add(messagePane);
        textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Wrapping the text panel in a scroll pane lets the fixed-size message scroll when the 400
        // by 190 main panel leaves it too little room.
        JScrollPane scrollPane = new JScrollPane(textPanel);
        
        JPanel colorPanel = new JPanel();
        // An empty panel coloured LnFUtil.JCI_BLUE forms a band at the top that matches the button
        // strip at the bottom.
        colorPanel.setBackground(LnFUtil.JCI_BLUE);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(LnFUtil.JCI_BLUE);
        
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setPreferredSize(new Dimension(400, 190));
        mainPanel.add(BorderLayout.NORTH, colorPanel);
        mainPanel.add(BorderLayout.CENTER, scrollPane);
        mainPanel.add(BorderLayout.SOUTH, buttonPanel);
        
        this.setDialogContent(mainPanel);
        
        exitButton.setFocusPainted(false);
        exitButton.addActionListener(new ActionListener() {
            
		    public void actionPerformed(ActionEvent e) {
		    	try{
		    		// The EXIT command is fired first, so registered listeners run before the
		    		// dialog is disposed and the process ends.
		    		SystemSupport.getDefault().fireEvent(
		    				new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
	              ExpiredLicensingDialog.this.dispose();
		          System.exit(0);
		    	}catch (Exception ee){
		    		LOGGER.error(ExpiredLicensingDialog.UNABLE_TO_FIRE_EVENT, ee);
		    	}
		    }
		    
		});
        
        this.addWindowListener(new WindowAdapter() {
            // Closing the window works the same as pressing Exit, so the dialog cannot be
            // dismissed while keeping the application running.
            public void windowClosing(WindowEvent windowEvent) {
            	try{
            		SystemSupport.getDefault().fireEvent(
            				new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
	              ExpiredLicensingDialog.this.dispose();
		          System.exit(0);
		    	}catch (Exception ee){
		    		LOGGER.error(ExpiredLicensingDialog.UNABLE_TO_FIRE_EVENT, ee);
		    	}
            }
        });
            
        openManagerButton.setFocusPainted(false);
        openManagerButton.addActionListener(new ActionListener() {
            
		    public void actionPerformed(ActionEvent e) {
		    	String samLocation = RegistryUtils.getInstance().getSAMLocation();
				Runtime runTime = Runtime.getRuntime();
				// The returned process is not waited on; the launched manager is left running
				// while this application exits below.
				try {
					// pass the path as a single argument so paths with spaces are not split
					@SuppressWarnings("unused") Process process = runTime.exec(new String[] { samLocation });
				} catch (IOException e1) {
					// A launch failure is only logged, and the exit sequence below still runs.
					LOGGER.error("Unable to open Software Manager", e1);
				}
				try{
		    		SystemSupport.getDefault().fireEvent(
		    				new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
		    	   ExpiredLicensingDialog.this.dispose();
	               System.exit(0);
		    	}catch (Exception ee){
		    		   LOGGER.error(ExpiredLicensingDialog.UNABLE_TO_FIRE_EVENT, ee);
		    	}
		    }
		    
		});
        
        buttonPanel.add(exitButton);
        buttonPanel.add(openManagerButton);
        
        // Centres the dialog over the given parent window.
        UserInterfaceUtility.centerWindowUponWindow(parent, this);
	}


	@Override
	public String getHelpTarget() {
		// Help topic shared with the expiring-licence dialog.
		return "licensingTool";

	}

}
