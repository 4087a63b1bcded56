/*
 * Shows a modal About dialog with a picture on the left and a read-only two-column table of label
 * and value pairs. The pairs give the installer version, the file version of the open system, the
 * release mode name, the build number and date, and the UI version, padded with blank rows. A
 * custom renderer makes the section labels bold, a Close button disposes of the dialog, and the
 * dialog is centred on its parent window.
 */
package com.rennovio.cct.ui.component.dialogs.help;

import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.RegistryUtils;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class creates the About dialog for display of the tool release
 * information, date, and build number.
 */
public class AboutDlg extends ModalDialog {

    /**
     * Each row constant indexes the cells array in the constructor: row 0 holds the tool version,
     * row 2 the file information and row 4 the release mode heading, and these are the rows drawn
     * in bold.
     */
    private static final int TOOL_VERSION_ROW = 0;

    private static final int FILE_VERSION_INFO_ROW = 2;

    private static final int RELEASE_INFO_ROW = 4;

    private JPanel           buttonPanel      = new JPanel();

    private JButton          btnClose         = ButtonUtils.createCloseButton();

    /**
     * Constructor, subclassing the ModalDialog class. Display information
     * regarding program version etc. in a table.
     * 
     * @param parent
     *            The graphic to center this dialog upon.
     */
    public AboutDlg( Window parent ) {
        // The second argument to the superclass makes the dialog modal.
        super( ResourceManager.getInstance().getString( "menu.about" ), true );

        // The dialog is its own help target supplier, so help for it resolves through
        // getHelpTarget.
        setHelpTargetSupplier( this );
        // Create simple table with two columns
        final Object[][] cells = { { ResourceManager.getInstance().getString( "common.cct.version" ),
                RegistryUtils.getInstance().getInstallerVersion() }, { "", "" },
                { ResourceManager.getInstance().getString( "AboutDlg.fileInformationLabel" ),
                        getCAFFileVersion() }, { "", "" },
                { ResourceManager.getInstance().getString( "AboutDlg.releaseModeInformationLabel" ), "" },
                { ResourceManager.getInstance().getString( "AboutDlg.releaseModeNameLabel" ),
                        ReleaseModeCache.getInstance().getCurrentReleaseModeName() },
                { ResourceManager.getInstance().getString( "AboutDlg.buildNumberLabel" ),
                        CCTContext.getContext().getString( "application.dbVersion" ) },
                { ResourceManager.getInstance().getString( "AboutDlg.buildDateLabel" ),
                        CCTContext.getContext().getString( "application.dbVersionBuildDate" ) },
                { ResourceManager.getInstance().getString( "AboutDlg.uiVersionLabel" ),
                        System.getProperty( "application.cctVersion" ) }, { "", "" }, { "", "" }, { "", "" },
                { "", "" }, { "", "" }, { "", "" }, { "", "\u00A9 2004-2023 Example Corp" } };

        // Both headers are empty because only the label and value pairs are meant to be read.
        final String[] columnNames = { "", "" };

        // Custom cell renderer to bold the section labels and the tool version
        final DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                                                            boolean hasFocus, int row, int column ) {
                // The superclass call resets the font to the table's font for each cell, so bold
                // set for one cell does not carry over to the next.
                final Component comp = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row,
                        column );
                if ( row == TOOL_VERSION_ROW || row == FILE_VERSION_INFO_ROW || row == RELEASE_INFO_ROW ) {
                    // Column 0 is bold on all three section rows, and column 1 is bold only on the
                    // tool version row; for example row 4, column 1 keeps the plain font.
                    if ( ( row == TOOL_VERSION_ROW && column == 1 ) || column == 0 ) {
                        final Font f = comp.getFont();
                        // Keeps the family and size of the current font and changes only the
                        // style.
                        comp.setFont( new Font( f.getFamily(), Font.BOLD, f.getSize() ) );
                    }
                }
                return comp;
            }
        };

        // Create the table with no editable cells
        final JTable table = new JTable( cells, columnNames );
        // A disabled table takes no edits and no selections, so the values are display only.
        table.setEnabled( false );
        table.setShowGrid( false );
        table.setDefaultRenderer( Object.class, cellRenderer );

        table.getColumnModel().getColumn( 0 ).setPreferredWidth( 180 );
        table.getColumnModel().getColumn( 1 ).setPreferredWidth( 250 );

        // Uses the dialog's background so the table blends in with it.
        table.setBackground( getBackground() );

        buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        buttonPanel.setBackground( LnFUtil.JCI_BLUE );
        buttonPanel.add( btnClose );

        // Create a picture box from the splash image resource
        final Icon icon = ResourceManager.getInstance().getIcon( "mseasplash.png" );
        final JLabel pictureLabel = new JLabel( icon );

        // Add the picture and the table to the dialog
        final JPanel test = new JPanel( new BorderLayout() );
        test.add( pictureLabel, BorderLayout.WEST );
        test.add( table, BorderLayout.CENTER );
        test.setBackground( LnFUtil.JCI_BLUE );

        final JPanel mainPanel = new JPanel( new BorderLayout() );
        mainPanel.add( BorderLayout.CENTER, test );
        mainPanel.add( BorderLayout.SOUTH, buttonPanel );

        setDialogContent( mainPanel );

        btnClose.setFocusPainted( false );

        // register the Close button ActionListener
        btnClose.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {

                // Dispose of the dialog
                dispose();
            }
        } );
        // Center the dialog in relationship to its parent
        UserInterfaceUtility.centerWindowUponWindow( parent, this );
    }

    /**
     * Falls back to a localized message when no system is open, so the file information row is
     * never left blank.
     */
    private String getCAFFileVersion() {
        return CCTContext.getContext().hasSystem() ? CCTContext.getContext().getSystem().getFileVersion()
                : ResourceManager.getInstance().getString( "AboutDlg.fileOpenError" );
    }

    @Override
    public String getHelpTarget() {
        // Help key returned to the help system for this dialog.
        return "abouttool";
    }
}
