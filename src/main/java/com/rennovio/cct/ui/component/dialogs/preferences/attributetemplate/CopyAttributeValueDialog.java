/*
 * Modal dialog that shows an editor component for one DataType under a caller-supplied border
 * title and records whether the user pressed OK. The caller constructs it, calls prepareForShow to
 * build the content, shows the dialog, then reads getSelectedOption. OK, Cancel and the window
 * close button all end in saveSize, which stores the window bounds in the shared context under one
 * key and disposes the dialog. The same key is read back in initializeUI, so the next dialog opens
 * where the last one closed.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * This dialog is used to display and edit an attribute value.
 *
 */
public class CopyAttributeValueDialog extends ModalDialog
{

    private static final Logger LOGGER = Logger.getLogger(CopyAttributeValueDialog.class);
    public static final int OK_OPTION = 0;
    public static final int CANCEL_OPTION = 1;

    private JButton okButton;
    private JButton cancelButton;
    private DataType valueDataType = null;

    private String title;
    /**
     * Starts as CANCEL_OPTION, and only the OK listener changes it. Cancel or the window close
     * button therefore leave the cancel result without any extra code.
     */
    private int selectedOption = CANCEL_OPTION;

    /**
     * Constructor
     *
     * @param value data type to show
     * @param header title to show
     */
    public CopyAttributeValueDialog(DataType value, String header) {

        // No owner window is passed; the value and title are only stored here, and the UI is built
        // later by prepareForShow.
        super(null);
        valueDataType = value;
        title = header;

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setHelpTargetSupplier(this);
        // Sends the title-bar close through cancelAction, so the bounds are saved and the dialog
        // is disposed rather than only hidden by HIDE_ON_CLOSE.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelAction();
            }
        });
    }

    private void initializeUI() {
        // Sets the editing flag in the shared context each time the UI is built.
        CCTContext.getContext().setIsEditing( true );

        setTitle(ResourceManager.getInstance().getString("common.setvalue"));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        TitledBorder mainBorder = new TitledBorder(title);
        mainPanel.setBorder(mainBorder);

        // The editor is looked up in the application-wide cell editor map by the value's data
        // type. The second argument is passed as true.
        JComponent comp = CCTApplicationDataManager.INSTANCE.getDataTypeCellEditorComponentMap().getCellComponent(valueDataType, true);
        mainPanel.add( comp );

        okButton = ButtonUtils.createOKButton();
        okButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                // save off a flag to show that we are returning OK.
                selectedOption = OK_OPTION;
                // selectedOption is set before saveSize disposes the dialog, so a caller reading
                // getSelectedOption after the dialog returns sees OK_OPTION.
                saveSize();
            }
        });

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                cancelAction();
            }
        });

        JPanel bottomButtonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        bottomButtonPanel.setBackground( MSEALookAndFeel.JCI_BLUE );
        bottomButtonPanel.add( okButton );
        bottomButtonPanel.add( cancelButton );

        JPanel dialogPanel = new JPanel( new BorderLayout() );
        dialogPanel.add( mainPanel, BorderLayout.CENTER );
        dialogPanel.add( bottomButtonPanel, BorderLayout.SOUTH );

        setDialogContent( dialogPanel );

        // Restores the bounds saved by saveSize. Any exception, such as a missing key or a string
        // that cannot be applied, falls back to 400 by 140 and centers the window.
        String frameBoundsString = null;
        try {
            frameBoundsString = CCTContext.getContext().getString("CopyAttributeValueDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (Exception e) {
            // Use defaults if unable to load.
            setSize(400, 140);
            // Should only do the centering first time around.
            UserInterfaceUtility.centerWindow(this);
        }
    }

    @Override
    public String getHelpTarget() {
        return "attributetemplateutility";
    }

    private void cancelAction() {
        saveSize();
    }

    /**
     * Writes the bounds as x,y,width,height. Rectangle's getters return doubles, so a 400 by 140
     * window at 10,20 is stored as "10.0,20.0,400.0,140.0".
     */
    private void saveSize() {
        Rectangle bounds = getBounds();
        StringBuilder framesize = new StringBuilder();
        framesize.append(bounds.getX()).append( "," ).append( bounds.getY() ).append( "," );
        framesize.append( bounds.getWidth() ).append( "," ).append( bounds.getHeight() );
        CCTContext.getContext().setString("CopyAttributeValueDialog.frame.size", framesize.toString() );
        dispose();
    }

    /**
     *  Prepare the dialog for being shown or reshown. Currently simply initializes the UI
     *  and validates. The selectedOption is assumed to already be set by the user. Call
     *  getSelectedOption to retrieve the option selected by the user.
     */
    public void prepareForShow() {
        // Builds new buttons and panels on every call. If initialization fails, the error is
        // logged and validate still runs on whatever content was set.
        try {
            initializeUI();
        } catch( Exception ex ) {
            LOGGER.error("Unable to initialize CopyAttributeValueDialog",ex);
        }

        validate();
    }

    /**
     * Returns the user selection.
     *
     * @return CopyAttributeValueDialog.OK_OPTION if user hit OK button, else 
     * returns CopyAttributeValueDialog.CANCEL_OPTION
     */
    public int getSelectedOption() {
        return selectedOption;
    }

}
