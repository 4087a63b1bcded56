/*
 * A Swing panel that asks the user whether to upgrade the current system and reports the choice
 * through getResponse. The constructor creates a GenericDialog with this panel as its delegate.
 * initialize builds the buttons, a version table, module lists, help links and, when the upgrade
 * would leave the system unlicensed or missing data, a field device picker with a warning.
 * showDialog then composes the notes text, optionally adds the module list panel, packs and shows
 * the dialog. initialize must run before showDialog or updateListModels, and setExtendedDlg before
 * showDialog, because those methods use components and flags set earlier.
 */
package com.rennovio.cct.ui.component.dialogs.upgrade;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.ChangeFieldDeviceWorkflow;
import com.rennovio.cct.ui.component.dialogs.definehardware.PartDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.HelpHyperlink;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Form that will display a description of the steps necessary to complete a system upgrade.
 */
public class UpgradeSystemDlg extends JPanel implements DialogDelegate,
WindowActionEventListener, ActionListener, HelpTargetSupplier {
   private static final Logger LOGGER = Logger.getLogger(UpgradeSystemDlg.class);
   /**
    * Left and right padding of 16 pixels, shared by the main rows of this panel's grid.
    */
   private static final Insets DIALOG_INSETS = new Insets( 0, 16, 0, 16 );

   /**
    * Action commands given to the No and Yes buttons in buildButtons; actionPerformed compares
    * against them to tell the buttons apart.
    */
   private static final String NO_ACTION = "no";
   private static final String YES_ACTION = "yes";
   /**
    * Threshold for the release mode's ACS version; when it is reached and the DMCS version is
    * exactly 65, showDialog adds the time message to the notes.
    */
   private static final int TEN_THREE_ACS_VERSION = 63;

   private JButton btnNo = null;
   private JButton btnYes = null;
   private JTextArea descLabel;
   private String description = null;
   private String dialogTitle = null;
   /**
    * When true, showDialog adds the module list panel at grid row 1 and includes the upgrade
    * message in the notes.
    */
   private boolean extendedDlg = false;

   private GenericDialog genericDialog = null;
   private JLabel headerLabel;
   private JLabel dbVersionLabel;
   private JPanel listPanel;

   /**
    * Starts as NO and becomes YES only in processBtnOk, so closing the window, pressing No or a
    * failed click all leave it at NO.
    */
   private DialogOption response = DialogOption.NO;
   private JList standardModList;
   private JLabel stdmodLabel;
   private JPanel stdmodPanel;
   private JLabel usermodLabel;
   private JList userModList;
   private JPanel usermodPanel;
   private JPanel warningPanel;
   private JTextField controllerTextField;
   /**
    * Item id of the chosen field device. It is set by the search in initComponents or by
    * selectNewFieldDevice, and stays null when the field device panel is not needed.
    */
   private String controllerItemIdSelected = null;


   /**
    * Constructs a new dialog owned by the given frame.
    */
   public UpgradeSystemDlg(Frame owner) {
      // Re-asserts the NO default before any button can be pressed.
      response = DialogOption.NO;

      // This dialog can later be replaced through setContainer; the window-closing listener below
      // stays attached to this first instance.
      genericDialog = new GenericDialog(owner);
      genericDialog.setDelegate(this);
      genericDialog.setHelpTargetSupplier(this);

      // Registration lets windowSelected bring the dialog to the front; hideDialog removes it
      // again.
      WindowSupport.getDefault().addWindowActionEventListener(this);

      // Closing the window counts as pressing No, which includes the no-upgrade message and
      // resetting the upgradeable flag.
      genericDialog.addWindowListener(new WindowAdapter() {
         @Override
		public void windowClosing(WindowEvent e) {
            processBtnCancel();
         }
      });

   }


   @Override
   public void actionPerformed( ActionEvent evt ) {
      try {
         // Only btnYes and btnNo register this listener in buildButtons; a source of another type
         // would throw and land in the catch below.
         JButton btn = ( JButton ) evt.getSource();
         if ( btn.getActionCommand().equals( YES_ACTION ) ) {
            processBtnOk();
         } else if ( btn.getActionCommand().equals( NO_ACTION ) ) {
            processBtnCancel();
         }
      } catch ( Exception e ) {
         // Any failure while handling a click is logged and the dialog is hidden, leaving response
         // as it was when the exception struck.
         LOGGER.error( "Unable to process button click:  " + e );
         hideDialog();
      }
   }


   @Override
   public JButton[] getButtons() {
      // Yes comes first, then No; both are null until initialize has called buildButtons.
      return new JButton[] {btnYes, btnNo};
   }


   @Override
   public JComponent getContent() {
      return this;
   }


   @Override
   public String getDescription() {
      return description;
   }


   @Override
   public String getHelpTarget() {
      // Help topic key that the GenericDialog receives through the HelpTargetSupplier registration
      // in the constructor.
      return "sysupgrade";
   }


   @Override
   public String getTitle() {
      return dialogTitle;
   }


   /**
    * hide this dialog
    */
   public void hideDialog() {
      // remove from the window support listener set
      WindowSupport.getDefault().removeWindowActionEventListener( this );

      // The listener is removed first, even when no dialog is attached, so hiding twice is
      // harmless.
      if ( null != genericDialog ) {
         genericDialog.setVisible( false );
         genericDialog.dispose();
      }
   }


   @Override
   public void initialize() {
      // Overwrites any title set earlier through setTitle; a later setTitle call still wins.
      dialogTitle = ResourceManager.getInstance().getString( "upgradesystemdlg.title" );
      buildButtons();
      initComponents();
   }


   @Override
   public void setContainer( GenericDialog dialog ) {
      // Replaces the dialog created in the constructor; hideDialog, showDialog and windowSelected
      // act on whichever instance is current.
      genericDialog = dialog;
   }


   @Override
   public void setDescription( String description ) {
      this.description = description;
   }


   @Override
   public void setTitle( String title ) {
      dialogTitle = title;
   }


   public DialogOption getResponse() {
      return response;
   }


   public String getFieldDeviceChangeRequest() {
      // Returns the field device item id chosen for the upgrade, or null when initComponents chose
      // none and the user picked none.
      return controllerItemIdSelected;
   }


   /**
    * Display the dialog to the user.
    */
   public void showDialog() {
      // Word wrapping keeps the long notes text within the dialog width instead of widening it.
      descLabel.setLineWrap( true );
      descLabel.setWrapStyleWord( true );

      // set the description
      ReleaseModePackageInfo cache = ReleaseModeCache.getInstance().getCurrentReleaseMode();

      String message = null;

      // Row 1 sits between the version panel at row 0 and the description at row 2; it stays empty
      // unless this branch runs.
      if ( extendedDlg ) {
         GridBagConstraints listPanelConstraints = new GridBagConstraints();
         listPanelConstraints.anchor = GridBagConstraints.NORTH;
         listPanelConstraints.insets = DIALOG_INSETS;
         listPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
         listPanelConstraints.gridy = 1;
         
         add( listPanel, listPanelConstraints );

         // For an extended dialog with ACS version 63 and DMCS version 65, the text is notes,
         // newline, upgrade message, blank line, time message, blank line, PID message. With other
         // versions the time message and its blank line are left out.
         message = ResourceManager.getInstance().getString( "upgradesystemdlg.notes" )
                  + "\n" + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.message" ) + "\n\n";

         if(cache.getAcsVersion() >= TEN_THREE_ACS_VERSION && cache.getDmcsVersion() == 65){
            message = message + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.timemessage" ) + "\n\n";
         }

         message = message + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.PIDmessage" );
      } else {
         // The non-extended dialog never shows the upgrade message; it differs from the extended
         // case only in that omission.
         if (cache.getAcsVersion() >= TEN_THREE_ACS_VERSION && cache.getDmcsVersion() == 65) {
            message = ResourceManager.getInstance().getString( "upgradesystemdlg.notes" )
                     + "\n" + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.timemessage" ) + "\n\n"
                     + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.PIDmessage" );
         } else {
            message = ResourceManager.getInstance().getString( "upgradesystemdlg.notes" )
                     + "\n" + ResourceManager.getInstance().getString( "upgradesystemdlg.upgrade.PIDmessage" );
         }
      }
      descLabel.setText( message );
      descLabel.setEditable( false );
      // A null background makes the text area take its parent's background, so it reads as a label
      // rather than an input.
      descLabel.setBackground( null );

      // Dialog Panel Constraints
      GridBagConstraints descConstraints = new GridBagConstraints();
      descConstraints.anchor = GridBagConstraints.SOUTH;
      descConstraints.fill = GridBagConstraints.HORIZONTAL;
      descConstraints.insets = DIALOG_INSETS;
      descConstraints.gridy = 2;
      // Row 2 carries the only nonzero row weight set in initComponents, so the description
      // absorbs extra height when the dialog is resized.
      add( descLabel, descConstraints );

      // Show the dialog
      genericDialog.pack();

      // Make sure the dialog wasn't reduced to below its original ideal size.
      genericDialog.setMinimumSize(genericDialog.getPreferredSize());

      // Now that the dialog is packed and has a minimum size, let the user resize it.
      genericDialog.setResizable(true);

      genericDialog.setVisible(true);
   }


   @Override
   public void windowSelected( WindowActionEvent e )
   throws EventVetoException {
      // Raises this dialog above other windows whenever a window action event selects it.
      genericDialog.toFront();
   }

   /**
    * Update the module list models with the given standard and user module names.
    */
   public void updateListModels( List<String> stdmod, List<String> umod ) {

      // A null list clears the list; either way the "building" placeholder set in initComponents
      // is replaced.
      if ( stdmod != null ) {
         standardModList.setListData( stdmod.toArray() );
      } else {
         // Set the list to empty
         standardModList.setListData( new Object[0] );
      }

      if ( umod != null ) {
         userModList.setListData( umod.toArray() );
      } else {
         // Set the list to empty
         userModList.setListData( new Object[0] );
      }
   }

   /**
    * Initialize and build the supported buttons for this Dialog
    */
   private void buildButtons() {
      // Both buttons route their clicks to actionPerformed, which dispatches on the command
      // strings set here.
      btnYes = ButtonUtils.createYesButton();
      btnYes.setActionCommand( YES_ACTION );
      btnYes.addActionListener( this );

      btnNo = ButtonUtils.createNoButton();
      btnNo.setActionCommand( NO_ACTION );
      btnNo.addActionListener( this );
   }


   /**
    * Builds the top block: a titled question label above the version table.
    */
   private JPanel buildVersionPanel() {
       
    // The label must exist before getVersionTable runs, because that method sets its text.
    dbVersionLabel = new JLabel();
       headerLabel = MSEALookAndFeel.createTitledLabel();
       // The HTML line breaks add blank space above and below the question.
       headerLabel.setText("<html><br>" + ResourceManager.getInstance().getString( "upgradesystemdlg.headerquestion" ) + "<br><br></html>");

       JPanel northpanel = new JPanel();

       northpanel.setLayout(new BorderLayout());

       northpanel.add(headerLabel, BorderLayout.NORTH);
       northpanel.add(getVersionTable(), BorderLayout.CENTER);
       
       return northpanel;
   }
   

   /**
    * Builds the form: version panel, module lists, help links and, when the upgrade
    * requires it, the field device selection panel.
    */
   private void initComponents() {

       listPanel = new JPanel();
       stdmodPanel = new JPanel();
       stdmodLabel = new JLabel();
       JScrollPane stdmodScrollPane = new JScrollPane();
       // The one-item "building" placeholder shows until updateListModels supplies the real module
       // names.
       Object[] smodel = new Object[] {ResourceManager.getInstance().getString( "upgradesystemdlg.building" )};

       standardModList = new JList( smodel );
       usermodPanel = new JPanel();
       usermodLabel = new JLabel();
       JScrollPane usermodScrollPanel = new JScrollPane();
       Object[] umodel = new Object[] {ResourceManager.getInstance().getString( "upgradesystemdlg.building" )};

       userModList = new JList( umodel );
       // The user module list is display-only.
       userModList.setEnabled( false );
       descLabel = new JTextArea();
       dbVersionLabel = new JLabel();

       GridBagLayout layout = new GridBagLayout();
       // Six rows: version panel, module lists, description, two help links, and the field device
       // panel. Only the description row grows vertically, and the single column fills the full
       // width.
       layout.rowWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.0, 0.0};
       layout.columnWeights = new double[] {1.0};
       this.setLayout( layout );

       // versionPanel
       GridBagConstraints versionPanelConstraints = new GridBagConstraints();
       versionPanelConstraints.anchor = GridBagConstraints.NORTH;
       versionPanelConstraints.insets = DIALOG_INSETS;
       versionPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
       // With no grid position set, this first added component lands in row 0.
       this.add( buildVersionPanel(), versionPanelConstraints );

      // listPanel
       listPanel.setBorder( new TitledBorder( ResourceManager.getInstance().getString( "upgradesystemdlg.bordertitle" ) ) );
       // One row, two columns: standard modules on the left, user modules on the right, with
       // 3-pixel gaps.
       listPanel.setLayout( new GridLayout( 1, 2, 3, 3 ) );

       // stdmodPanel
       stdmodPanel.setLayout( new BorderLayout( 3, 3 ) );

       // Ten-pixel spacers to the west and south pad the standard list; the user list mirrors this
       // with east and south spacers.
       JPanel wpanel = new JPanel();
       wpanel.setPreferredSize( new Dimension( 10, 10 ) );

       JPanel spanel = new JPanel();
       spanel.setPreferredSize( new Dimension( 10, 10 ) );

       stdmodPanel.add( wpanel, BorderLayout.WEST );
       stdmodPanel.add( spanel, BorderLayout.SOUTH );

       // stdmodLabel
       stdmodLabel
                .setText( "<html><br>" + ResourceManager.getInstance().getString( "upgradesystemdlg.standard.modules" ) + "</html>" );
       stdmodLabel.setFont( LnFUtil.boldLabelFont_12 );
       stdmodPanel.add( stdmodLabel, BorderLayout.NORTH );

       // stdmodScrollPane
       stdmodScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
       stdmodScrollPane.setViewportView( standardModList );

       stdmodPanel.add( stdmodScrollPane, BorderLayout.CENTER );

       listPanel.add( stdmodPanel );

       // usermodPanel
       usermodPanel.setLayout( new BorderLayout( 3, 3 ) );

       JPanel epanel = new JPanel();
       epanel.setPreferredSize( new Dimension( 10, 10 ) );

       JPanel spanel1 = new JPanel();
       spanel1.setPreferredSize( new Dimension( 10, 10 ) );

       usermodPanel.add( epanel, BorderLayout.EAST );
       usermodPanel.add( spanel1, BorderLayout.SOUTH );

       // usermodLabel
       usermodLabel
                .setText( "<html><br>" + ResourceManager.getInstance().getString( "upgradesystemdlg.usermod.modules" ) + "</html>" );
       usermodLabel.setFont( LnFUtil.boldLabelFont_12 );
       usermodPanel.add( usermodLabel, BorderLayout.NORTH );

       // usermodScrollPanel
       usermodScrollPanel.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
       usermodScrollPanel.setViewportView( userModList );

       usermodScrollPanel.setMinimumSize( new java.awt.Dimension( 50, 50 ) );
       usermodScrollPanel.setMaximumSize( new java.awt.Dimension( 50, 50 ) );

       usermodPanel.add( usermodScrollPanel, BorderLayout.CENTER );

       listPanel.add( usermodPanel );

       // The field device panel is created and added at row 5 in every case. It stays empty when
       // neither upgrade condition below holds.
       final JPanel changeFieldDevicePanel =new JPanel();
       final GridBagLayout changeFieldDeviceLayout = new GridBagLayout();
       changeFieldDeviceLayout.rowWeights = new double[]{1.0,0.0};
       changeFieldDeviceLayout.columnWeights = new double[]{1.0,0.0};
       changeFieldDevicePanel.setLayout(changeFieldDeviceLayout);

       GridBagConstraints linkConstraints = new GridBagConstraints();
       linkConstraints.anchor = GridBagConstraints.WEST ;
       linkConstraints.insets = DIALOG_INSETS;

       // Two help links go at rows 3 and 4; the same constraints object is reused, changing only
       // gridy.
       JPanel upgradeImplicationsLink = new HelpHyperlink(ResourceManager.getInstance().getString( "opensystem.help.upgradeImplications" ), "effectsofupgrading",  0, 4);
       linkConstraints.gridy = 3;
       add( upgradeImplicationsLink, linkConstraints );

       JPanel afterUpgradeLink = new HelpHyperlink(ResourceManager.getInstance().getString( "opensystem.help.afterUpgrading" ), "nextstepsafterupgrading", 0, 4);
       linkConstraints.gridy = 4;
       add( afterUpgradeLink, linkConstraints );

       // Either condition means the user must confirm or choose a field device before upgrading,
       // so the picker and warning are built.
       boolean unlicensedUpgrade = UpgradeUtils.currentSystemIsUnlicensedAfterUpgrade();
       boolean missingDataUpgarde = UpgradeUtils.currentSystemIsMissingDataForUpgrade();

       if (unlicensedUpgrade || missingDataUpgarde) {

           controllerTextField = ChangeFieldDeviceWorkflow.constructFieldDeviceTextArea();

           JButton controllerButton = ChangeFieldDeviceWorkflow.constructFieldDeviceSelectButton();

           try {
             // try to find a default controller
             DefaultControllerRow defaultController = ChangeFieldDeviceWorkflow.getDefaultController();
             String controllerNameSelected = null;
             if (defaultController != null) {

                 final FieldControllerData fData =
                          FieldControllerCache.getInstance().getDevice(
                          defaultController.getDefaultControllerName(),
                          ReleaseModeCache.getInstance().getCurrentReleaseMode());

                 // make sure that the default controller is licensed
                 if (fData.isLicensed()) {
                   controllerNameSelected = defaultController.getDefaultControllerName();
                   controllerItemIdSelected = defaultController.getDefaultControllerItemId();
                 }
             }
             // no default controller found, check to see if we can get a valid
             // station from the current system
             if (controllerItemIdSelected == null) {
                final Collection<ControllerTreeRow> controllerTree = ServiceFactory.getInstance()
                         .getHardwareServices().getTreeStructure(false);
                 for (final ControllerTreeRow row : controllerTree) {

                     // check for the correct port type
                     if (!row.getPortType().equals("FCB Trunk") && !row.getPortType().equals("IOM_ON_FCB")) {
                         continue;
                     }

                     final FieldControllerData fData =
                              FieldControllerCache.getInstance().getDevice(row.getCodeNumber(),
                              ReleaseModeCache.getInstance().getCurrentReleaseMode());
                     // stop searching at the first unlicensed controller
                     if (!fData.isLicensed()) {
                         break;
                     }

                     controllerNameSelected = row.getDisplayName();
                     controllerItemIdSelected = row.getDeviceItemId();
                 }

            // As a last resort, the device named "Artificial Field Device" is looked up in the
            // cache, and its display name and library id are used.
            if (controllerNameSelected == null && controllerItemIdSelected == null) {//if still no default found, just set to "Artificial Field Device"
                final FieldControllerData fData =
                    FieldControllerCache.getInstance().getDevice("Artificial Field Device",
                    ReleaseModeCache.getInstance().getCurrentReleaseMode());
                controllerNameSelected = fData.getDisplayName();
                controllerItemIdSelected = fData.getLibraryId();
            }
        }

        // Shows the chosen device's name; the item id is kept separately in
        // controllerItemIdSelected.
        controllerTextField.setText(controllerNameSelected);

        // The select button opens the part picker, which may replace both the shown name and the
        // stored item id.
        controllerButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                selectNewFieldDevice();
            }
        });

        JLabel fieldDeviceLabel = new JLabel();
        fieldDeviceLabel.setText(ResourceManager.getInstance().getString(
            "upgradesystemdlg.newfielddevice"));
        fieldDeviceLabel.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);

        JLabel warningIcon = new JLabel();
        JLabel warningHeader = new JLabel();
        JTextArea warningMessage = new JTextArea();
        warningPanel = new JPanel();

        warningIcon.setIcon(ResourceManager.getInstance().getIcon("alert_large.png"));
        warningHeader.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        warningHeader.setText(ResourceManager.getInstance().getString("common.warning"));

        String mappingWarning = ResourceManager.getInstance().getString("upgradesystemdlg.mappingwarning");
        final SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);

        // read the offline model name of the device
        Data modelData = ServiceUtil.readPropertyValue(Mode.OFFLINE, new GUIDIdentifier(deviceNode.getItemId()),
            70);
        // The model name is inserted into the hardware warning below.
        String modelName = modelData.getString().getString();

        String warningResource = "opensystem.incompatible.upgrade";

        // When both conditions hold, the unlicensed wording takes precedence over the
        // incompatible-upgrade wording.
        if (unlicensedUpgrade) {
          warningResource = "opensystem.incompatible.unlicensed";
        }

        String hardwareWarning;

        // The unlicensed format receives only the release mode name, and the model name is
        // appended after a blank line. The upgrade format receives both the release mode name and
        // the model name as format arguments.
        if (unlicensedUpgrade) {
          hardwareWarning = String.format(ResourceManager.getInstance().getString(warningResource),
                  ReleaseModeCache.getInstance().getCurrentReleaseMode().getName()).concat(String.format("%n%n%s%n", modelName));
        }
        else {
          hardwareWarning = String.format(ResourceManager.getInstance().getString(warningResource),
                  ReleaseModeCache.getInstance().getCurrentReleaseMode().getName(), modelName);
        }

        // The hardware warning comes first and the mapping warning follows on the next line.
        String warningMessageText = String.format("%1$s\n%2$s", hardwareWarning, mappingWarning);

        warningMessage.setText(warningMessageText);
        // A transparent, borderless, read-only, wrapping text area so the warning reads like a
        // label.
        warningMessage.setOpaque(false);
        warningMessage.setBorder(null);
        warningMessage.setMinimumSize(new Dimension(50, 50));
        warningMessage.setEditable(false);
        warningMessage.setWrapStyleWord(true);
        warningMessage.setLineWrap(true);

        GridBagLayout warningLayout = new GridBagLayout();
        warningPanel.setLayout(warningLayout);
        warningLayout.rowWeights = new double[] {0.0, 1.0};
        warningLayout.columnWeights = new double[] {0.0, 1.0};

        // The icon spans both rows of column 0; the header sits in row 0 and the message in row 1
        // of column 1.
        GridBagConstraints warningIconConstraints = new GridBagConstraints();
        warningIconConstraints.gridheight = 2;
        warningIconConstraints.anchor = GridBagConstraints.NORTH;
        warningPanel.add(warningIcon, warningIconConstraints);

        GridBagConstraints warningHeaderConstraints = new GridBagConstraints();
        warningHeaderConstraints.gridx = 1;
        warningHeaderConstraints.fill = GridBagConstraints.HORIZONTAL;
        warningPanel.add(warningHeader, warningHeaderConstraints);

        GridBagConstraints warningMessageConstraints = new GridBagConstraints();
        warningMessageConstraints.insets = new Insets(0, 8, 8, 8);
        warningMessageConstraints.gridx = 1;
        warningMessageConstraints.gridy = 1;
        warningMessageConstraints.fill = GridBagConstraints.HORIZONTAL;
        warningPanel.add(warningMessage, warningMessageConstraints);

        GridBagConstraints warningPanelConstraints = new GridBagConstraints();
        warningPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        warningPanelConstraints.gridwidth = 2;
        // In the field device panel, the warning spans both columns of row 0, the label takes row
        // 1, and the text field and select button share row 2.
        changeFieldDevicePanel.add(warningPanel, warningPanelConstraints);

        GridBagConstraints fieldDeviceLabelConstraints = new GridBagConstraints();
        fieldDeviceLabelConstraints.anchor = GridBagConstraints.WEST;
        fieldDeviceLabelConstraints.gridy = 1;
        changeFieldDevicePanel.add(fieldDeviceLabel, fieldDeviceLabelConstraints);

        GridBagConstraints controllerTextFieldConstraints = new GridBagConstraints();
        controllerTextFieldConstraints.gridy = 2;
        controllerTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        changeFieldDevicePanel.add(controllerTextField, controllerTextFieldConstraints);

        GridBagConstraints controllerButtonConstraints = new GridBagConstraints();
        controllerButtonConstraints.gridy = 2;
        controllerButtonConstraints.gridx = 1;
        changeFieldDevicePanel.add(controllerButton, controllerButtonConstraints);

       }
       catch (ServiceException ex) {

         LOGGER.error("Could not get controller tree structure", ex);
       }

     }
       // Row 5 is the last row of the layout; the extra top inset separates it from the help
       // links.
       GridBagConstraints changeModelConstraints = new GridBagConstraints();
       changeModelConstraints.anchor = GridBagConstraints.SOUTH;
       changeModelConstraints.insets = new Insets(12, 16, 16, 16);
       changeModelConstraints.gridy = 5;
       changeModelConstraints.fill = GridBagConstraints.HORIZONTAL;
       this.add( changeFieldDevicePanel, changeModelConstraints);
   }

   protected void selectNewFieldDevice()
   {
     // The selection changes only when OK was pressed, an item id came back, and the workflow
     // confirms that the new device supports the needed primitives. Otherwise the previous device
     // stays.
     final PartDialog partDialog = ChangeFieldDeviceWorkflow.constructSelectFieldDeviceDialog();
     partDialog.prepareForShow();

     if(partDialog.okButtonPressed())
     {
       final String itemId = partDialog.getSelectedItemId();
       if (itemId != null && ChangeFieldDeviceWorkflow.confirmPrimitivesSupportForNewFieldDevice(itemId, null, this)) {
         controllerTextField.setText(partDialog.getSelectedName());
         controllerItemIdSelected = partDialog.getSelectedItemId();
       }
     }
   }

   /**
    * Records NO and tells the user no upgrade will happen. It then marks the system as upgradeable
    * again, firing the change event, before hiding. The message is parented to the dialog while it
    * is still open.
    */
   private void processBtnCancel() {
      response = DialogOption.NO;
      Dialogs.displayMessage( genericDialog, ResourceManager.getInstance().getString( "upgradesystemdlg.noupgrade" ) );
      CCTContext.getContext().getSystem().setUpgradeableAndFireEvent(true);
      hideDialog();
   }


   /**
    * Starts the frame's wait cursor and records YES. The cursor is not stopped in this method.
    */
   private void processBtnOk() {
      CCTApplication.getFrame().startWaitCursor();
      response = DialogOption.YES;
      hideDialog();
   }

   /*
    * @return A table that gets added to the center portion of the version panel
    */
   private JTable getVersionTable() {

      // Needs dbVersionLabel already created by buildVersionPanel.
      dbVersionLabel.setText(ResourceManager.getInstance().getString("common.cct.version"));

      // Each row pairs a label with a value. Row 0 is a heading with an empty value, and the final
      // empty row adds padding below.
      Object[][] cells = {
         {ResourceManager.getInstance().getString("upgradesystemdlg.upgrade.versioninfo"), ""},
         {ResourceManager.getInstance().getString("upgradesystemdlg.upgrade.fileversion"), getCAFFileVersion()},
         {ResourceManager.getInstance().getString("error.versionDB.msg"), CCTContext.getContext().getString("application.dbVersion")},
         {ResourceManager.getInstance().getString("AboutDlg.dbVersionPatchNameLabel"), CCTContext.getContext().getPatchName()},
         {ResourceManager.getInstance().getString("AboutDlg.dbVersionInstallDateLabel"), CCTContext.getContext().getPatchInstallDate()},
         {"", ""}};
      String[] columnNames = {"", ""};

      // The renderer is installed on column 0 only, so just the heading text in row 0 is drawn
      // bold.
      DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
         @Override
		public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected,
                     hasFocus, row, column);

                if (row == 0) {
                    comp.setFont(LnFUtil.boldLabelFont_12);
                }

            return comp;
         }
      };

      JTable table = new JTable(cells, columnNames);
      table.setBackground(null);
      // A disabled table cannot be selected or edited, so it works as a read-only grid.
      table.setEnabled(false);
      table.setShowGrid(false);
      table.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);

      return table;
   }

   /**
    * Splits the system file version on dots and reparses each part as an integer, dropping leading
    * zeros: "10.03.007" becomes "10.3.7".
    */
   private String getCAFFileVersion() {
      try{
         StringBuilder newFileVersion = new StringBuilder();
         StringTokenizer tokenizer =
            new StringTokenizer(CCTContext.getContext().getSystem().getFileVersion(), ".");
         while(tokenizer.hasMoreTokens()){
            newFileVersion.append(new Integer(tokenizer.nextToken()).toString() + ".");
         }
         // Removes the trailing dot. With no parts this throws, and a part that is not a number
         // throws earlier; both return the error title instead.
         return newFileVersion.substring(0,newFileVersion.length()-1);
      }
      catch (Exception e){
         return ResourceManager.getInstance().getString("application.exception.title");
      }

   }
   /**
    * Must be called before showDialog, which reads the flag to decide on the module list and
    * upgrade message.
    */
   public void setExtendedDlg(boolean extended)
   {
      this.extendedDlg = extended;
   }
}
