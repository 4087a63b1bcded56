/*
 * Shows the license text and makes the user accept it or leave the application. The constructor
 * titles the dialog, builds its widgets through createDialog and centers it on the parent.
 * createDialog pulls the text from the file named by a system property via getEULAText and wires
 * both buttons and the window close. Accepting stores the running version in the shared context
 * and disposes the dialog. Cancelling or closing fires a system EXIT event, disposes the dialog
 * and ends the JVM.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Dialog showing the end user license agreement, which must be accepted
 * to continue or cancelled to exit the application.
 */
public class EULADialog extends GenericDialog {
	
    /** Header Logger **/
    static final Logger LOGGER = Logger.getLogger(EULADialog.class);

    public static final String UNABLE_TO_FIRE_EVENT = "Unable to fire System Exit Event";
    /**
     * System property whose value is the license file path read by getEULAText.
     */
    public static final String EULA_FILE_PATH = "eula.file.path";
    /**
     * Context key under which acceptance stores the value of the application.cctVersion system
     * property.
     */
    public static final String EULA_VERSION = "eula.system.version";
    
	private JTextArea eulaArea = new JTextArea();
	private JButton acceptButton = new JButton();
	private JButton cancelButton = new JButton();
	
    /**
     * Creates an instance of the EULA dialog centered on the given parent.
     */
    public EULADialog(Window parent) {
    	
    	super(parent);
		setTitle(ResourceManager.getInstance().getString("Eula.dialog.title"));
        setIconImage(CCTApplicationFrame.getApplicationIcon().getImage());
    	
    	// createDialog can end the JVM if the license file cannot be read, so in that case
    	// centering is never reached.
    	createDialog();
        UserInterfaceUtility.centerWindowUponWindow(parent, this);
    }
    
    /**
     * Creates the dialog containing all widgets
     */
    private void createDialog()
    {
    	JTextArea acceptTerms = new JTextArea();
    	acceptTerms.setText(ResourceManager.getInstance().getString("Eula.accept.message"));
    	acceptTerms.setPreferredSize(new Dimension(400,40));
    	acceptTerms.setWrapStyleWord(true);
    	acceptTerms.setLineWrap(true);
    	acceptTerms.setOpaque(false);
    	acceptTerms.setEditable(false);
    	// Keeps the family and size of the area's current font and changes only the style to bold.
    	Font boldFont = new Font(acceptTerms.getFont().getName(), Font.BOLD, acceptTerms.getFont().getSize());
    	acceptTerms.setFont(boldFont);
    	
    	eulaArea.append(getEULAText());
    	eulaArea.setEditable(false);
    	eulaArea.setOpaque(false);
    	eulaArea.setLineWrap(true);
    	eulaArea.setWrapStyleWord(true);
    	
    	acceptButton.setText(ResourceManager.getInstance().getString("Eula.button.accept"));
    	acceptButton.setToolTipText(acceptButton.getText());
    	acceptButton.setFocusPainted(false);
    	
    	cancelButton.setText(ResourceManager.getInstance().getString("menu.cancel"));
    	cancelButton.setToolTipText(cancelButton.getText());
    	cancelButton.setFocusPainted(false);
    	
       
    	JScrollPane scrollPane = new JScrollPane(eulaArea);
    	scrollPane.setPreferredSize(new Dimension(400,240));
    
        // Appending can leave the caret at the end of the text, which would open the scroll pane
        // at the bottom, so the caret goes back to the start.
        eulaArea.setCaretPosition(0); 
        
    	
    	JPanel buttonPanel = new JPanel();
    	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    	
    	JPanel mainPanel = new JPanel();
    	mainPanel.setPreferredSize(new Dimension(425,340));
    	mainPanel.add(BorderLayout.CENTER,scrollPane);
    	mainPanel.add(BorderLayout.SOUTH, acceptTerms);
    	mainPanel.add(BorderLayout.SOUTH, buttonPanel);
    	
    	setContent(mainPanel);

    	cancelButton.setFocusPainted(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
           	 try {        	 
            	 // Listeners hear about the exit before the dialog is disposed and the JVM stops.
            	 // If firing throws, dispose and exit are both skipped, only a log entry is
            	 // written, and the dialog stays open.
            	 SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
            	 dispose();
            	 System.exit(0);
                } catch (Exception ee) {
                    LOGGER.error(UNABLE_TO_FIRE_EVENT,ee);
                }
            }
        });
        
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowEvent) {
           	 try {        	 
            	 // Closing the window through its frame is handled exactly like Cancel, with the
            	 // same order of steps and the same failure path.
            	 SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.EXIT));
            	 dispose();
            	 System.exit(0);
                } catch (Exception ee) {
                    LOGGER.error(UNABLE_TO_FIRE_EVENT,ee);
                }
            }
          });

        acceptButton.setFocusPainted(false);
    	acceptButton.addActionListener(new java.awt.event.ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		// Acceptance is recorded as the running version string rather than a flag, and
    		// disposing then ends the dialog.
    		CCTContext.getContext().setString(EULA_VERSION, System.getProperty("application.cctVersion"));
    		dispose();
    		}
    	}
		);
    	
    	// Cancel is added before Accept, so in the right-aligned flow Accept ends up rightmost.
    	buttonPanel.add(cancelButton);
        buttonPanel.add(acceptButton);
    }

    private String getEULAText()
    {
    	// Returned only when reading fails, and in that case exit has already been requested.
    	String eula = "";
    	
    	try
    	{
    		// Reads the whole file at once. A missing property makes Paths.get throw a
    		// NullPointerException, which the catch below handles like an I/O error.
    		byte[] encoded = Files.readAllBytes(Paths.get(System.getProperty(EULA_FILE_PATH)));
    		// The platform default charset decodes the bytes, so the same file can read
    		// differently on machines with different defaults.
    		eula = new String(encoded, Charset.defaultCharset());
    	}
    	catch(Exception e)
    	{
    		Dialogs.displayError(ResourceManager.getInstance().getString("Eula.file.error"));
    		System.exit(0);
    	}
    	
    	return eula;
    }


}
