/*
 * Hyperlink-style button with a logo icon that opens a fixed library web address in the system
 * browser when clicked. It is hidden at construction when the licensing cache says the user is not
 * licensed as a technician. Failures to build the address or launch the browser are logged and
 * shown in an error dialog, both with the same localized message.
 */
package com.rennovio.cct.ui.lnf;

import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class OnlineLibraryButton extends HyperlinkButton {
    
    private static final String JCI_LOGO_PATH = "logo.png";
    
    private static final String ONLINE_LIBRARY_WEBSITE = "https://www.vendor.example/BASConfigLibrary";
	
    private static final Logger LOGGER = Logger.getLogger(OnlineLibraryButton.class);
    
    /**
     * Create the button with an icon and tooltip.
     * @param text The button's text
     */
    public OnlineLibraryButton(final String text) {
        super(text);
        
        // The tooltip repeats the label text passed to the superclass.
        setToolTipText(getText());        
        
        // The cast expects the resource manager to return an ImageIcon for this path; any other
        // Icon type would throw ClassCastException here.
        ImageIcon jciLogoIcon = (ImageIcon) ResourceManager.getInstance().getIcon(JCI_LOGO_PATH);
        setIcon(jciLogoIcon);
        
        //hide online library button if user is not licensed as a technician
        if(!LicensingCache.licensedAsTechnician()) {
        	// The license is checked only once, in the constructor, so a later change in licensing
        	// does not show the button again.
        	setVisible(false);
        }
        
        addActionListener(new ActionListener() {            
            @Override
            public void actionPerformed(ActionEvent e) {
                processBtnOpenOnlineLibary();
            }
        });
    }
    
    /**
     * Open the system default browser to online library website.
     */
    public void processBtnOpenOnlineLibary() {
    	try {
    		URL url = new URL(ONLINE_LIBRARY_WEBSITE);
	    	// The URI is rebuilt from protocol, host and path only, so any port or query in the
	    	// address would be dropped; the multi-argument constructor quotes characters that are
	    	// illegal in a path.
	    	URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), null);

	    	Desktop.getDesktop().browse(uri);
	    	
		}
		catch (URISyntaxException | IOException ex) {
			LOGGER.error(ResourceManager.getInstance().getString("onlineLibraryButton.error.FailedToOpen"), ex);
			Dialogs.displayError(ResourceManager.getInstance().getString("onlineLibraryButton.error.FailedToOpen"));
		}
    }
}
