/*
 * Shows an AttributeTable in a modal dialog with one Close button, and sends both that button and
 * the window's close box to a single close routine. prepareForShow must run before the dialog is
 * displayed: it builds the content, marks the shared context as editing and restores the saved
 * bounds. Closing offers to save modified data and may return the user to the dialog to correct
 * errors; otherwise it stores the bounds under the key that initialization reads, clears the
 * editing flag and disposes the dialog.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EnumSet;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * UI Dialog for creating and manipulating AttributeTemplate Editor.
 */
public class AttributeTemplateDialog extends ModalDialog {
    
    /** Declare a logger */
    private static final Logger LOGGER = Logger.getLogger(AttributeTemplateDialog.class);
    
    private JButton closeButton;
    private AttributeTable table = null;

    //-------------------------------------------------------------------------

    public AttributeTemplateDialog() {
        super(null);
        // The close box must not dispose the window by itself, because closeAction can decline to
        // close when the user chooses to correct errors; windowClosing routes every close request
        // through it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setHelpTargetSupplier(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) { closeAction(); }
        });
    }
    
    //-------------------------------------------------------------------------
    // Private methods
    //-------------------------------------------------------------------------

    private void initializeUI() {
        // The editing flag stays set while the dialog is open and is cleared in closeAction just
        // before dispose.
        CCTContext.getContext().setIsEditing(true);
        
        // Set dialog title
        setTitle(ResourceManager.getInstance().getString("attributetemplate.title"));
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        // Set main border
        TitledBorder mainBorder = new TitledBorder(ResourceManager.getInstance().getString("attributetemplate.paneltitle")); //$NON-NLS-1$
        mainPanel.setBorder(mainBorder);

        // AUTO_ADD_DEVICE is always requested, while ADD_ATTRIBUTE is added only when the context
        // has a system loaded.
        EnumSet<SelectionOption> options = EnumSet.of(SelectionOption.AUTO_ADD_DEVICE);
        if(CCTContext.getContext().hasSystem()){
            options.add(SelectionOption.ADD_ATTRIBUTE);
        }
        table = new AttributeTable( options );
        mainPanel.add(table, BorderLayout.CENTER);

        // Create Close button
        closeButton = ButtonUtils.createCloseButton();
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeAction();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(closeButton);
        
        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(mainPanel, java.awt.BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        setDialogContent(dialogPanel);
        
        // Restore the last dialog size
        String frameBoundsString = null;
        // Any exception while reading or applying the saved bounds falls back to a fixed 774 by
        // 481 size, centered.
        try {
            // Populate dialog's size if previous value exists
            frameBoundsString = CCTContext.getContext().getString("AttributeTemplateDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (Exception e) {
            setSize(774, 481);
            UserInterfaceUtility.centerWindow(this);
        }
    }
    
    @Override
    public String getHelpTarget() {
        // Returned to the help system, since the constructor registers this dialog as its own help
        // target supplier.
        return "attributetemplateutility";
    }
        
    //-------------------------------------------------------------------------

    /**
     * Closes the dialog, offering to save modified data first, and stores the dialog bounds
     */
    private void closeAction() {
        
        // If the data model has been modified, prompt the user to see if hse would like to save or cancel.
        if( table.isModified() ) {
            
            // Ask if they want to save
            Icon icon = UIManager.getIcon("OptionPane.informationIcon");
            DialogOption[] options = {DialogOption.SAVE, DialogOption.CLOSE_WITHOUT_SAVING};
            // A null result, from dismissing the prompt, fails the SAVE check below and closes
            // without saving, the same as CLOSE_WITHOUT_SAVING.
            DialogOption validDataOption =
                Dialogs.displayOptionDialog(getParent(),
                                                           Dialogs.getConfirmationTitle(),
                                                           null,
                                                           ResourceManager.getInstance().getString("attributetemplate.savechangesmessage"),
                                                           icon,
                                                           options);
            
            // If the user wants to save changes, save to the model first.
            if((validDataOption != null)  &&  validDataOption.equals(DialogOption.SAVE)) {
                
                // If there are any errors during save, ask if they want to abandon changes to the model and close, or return to the dialog.
                DialogOption[] validOptions = {DialogOption.DISCARD_CHANGES_AND_CLOSE, DialogOption.CORRECT_ERRORS};
                // Both checks must pass before the template is exported; if either fails, the user
                // picks between discarding the changes and going back to fix them.
                if (table.isDataValid() && table.checkIsDataValid(AttributeTable.Action.CLOSE)) {
                    table.exportXmlTemplate();                
                }
                else {
                    DialogOption option = Dialogs.displayOptionDialog(getParent(), Dialogs.getConfirmationTitle(), null,
                        ResourceManager.getInstance().getString("attributetemplate.invaliddata"), icon, validOptions);
                    // Returning here skips storing the bounds and disposing, so the dialog stays
                    // open with its data intact; any other answer, including a dismissed prompt,
                    // falls through and closes without saving.
                    if ((option != null) && (option.equals(DialogOption.CORRECT_ERRORS))) {
                        return; // stay here, return to the dialog
                    }
                }
            }
        }

        // Save current window location to software constants
        Rectangle bounds = getBounds();

        // Builds "x,y,width,height" from double values, so a window at (10, 20) sized 774 by 481
        // is stored as "10.0,20.0,774.0,481.0" under the same key initializeUI reads.
        StringBuilder framesize = new StringBuilder();
        framesize.append(bounds.getX()); 
        framesize.append(","); 
        framesize.append(bounds.getY()); 
        framesize.append(","); 
        framesize.append(bounds.getWidth()); 
        framesize.append(","); 
        framesize.append(bounds.getHeight()); 
        CCTContext.getContext().setString("AttributeTemplateDialog.frame.size", framesize.toString()); 
        CCTContext.getContext().setIsEditing(false);
        
        // Runs only after the bounds and the editing flag have been written, so the next opening
        // restores this size.
        dispose();
    }

    public void prepareForShow() {
        // An exception from initializeUI is logged rather than thrown, and validate runs in either
        // case.
        try {
            initializeUI();
        }
        catch (Exception ex) {
            LOGGER.error("Unable to initialize AttributeTemplateDialog", ex);
        }
        validate();
    }
}
