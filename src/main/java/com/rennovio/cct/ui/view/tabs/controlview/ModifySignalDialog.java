/*
 * Swing modal dialog that lets the user change the signal assigned to a selected control point or
 * sensor, then rewrites the point, its hardware and, when needed, a net device through the
 * hardware and system services. Callers set the node with setSelectedPoint and then call
 * prepareForShow, which reads the current signal, builds the UI and fills the signals table, in
 * that order. Selecting a row enables Update; selecting signal 63 also shows a second panel
 * listing net devices with a free point attribute that fits. Update runs modifySelectedSignal,
 * which takes one of several replace paths, then unmaps the port if needed and refreshes the tree,
 * the diagram cache and the save flag.
 */
package com.rennovio.cct.ui.view.tabs.controlview;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.constants.RomutecSignalIds;
import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.ClassItem;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Device;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ObjectClass;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.PortSignalMappingRow;
import com.rennovio.cct.dataaccess.packages.HardwareClassInfo;
import com.rennovio.cct.dataaccess.packages.SignalInfo;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.common.JTableCheckedCellRenderer;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.NetDeviceXmlHelper;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.PointReference;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Most fields are filled by prepareForShow and read later by the selection listener and the Update
 * handler, so setSelectedPoint must be called before prepareForShow, and both before any Update.
 */
public class ModifySignalDialog extends ModalDialog {

    private static final String INPUT_TYPE = "Input";
    private static final String OUTPUT_TYPE = "Output";
    /**
     * Set by populateSignalsData from the node's UI column: the control point column gives Output
     * and any other column gives Input. It filters port mapping rows, compared ignoring case, and
     * it picks which reference property updateWithNewHardwarePointData rewrites.
     */
    private String type = "Output";
    final private static Logger LOGGER = Logger.getLogger(ModifySignalDialog.class);

    /**
     * Preference key under which prepareForHide stores the dialog bounds and prepareForShow
     * restores them, with 1180 by 457 as the fallback size.
     */
    private static final String FRAME_SIZE_KEY = "ModifySignalDialog.frame.size";
    /**
     * Columns the filter text is matched against.
     */
    private static final int[] FILTER_INDICES = {SignalTableModel.SIGNAL_NAME_COLUMN_ID};

    /**
     * Filled by initializeCurrentSignalData from element 0 of the point's property 4126; they stay
     * null and -1 when that property is missing or its array is empty. The name appears in the
     * header label, and the id disables Update for the current row and drives the checks against
     * signal 63.
     */
    private String currentSignalName = null;
    private int currentSignalId = -1;
    /**
     * Point being edited, set by setSelectedPoint; every read and write of point properties goes
     * through selectedIOReference.
     */
    private GUIDIdentifier selectedIOReference = null;
    private SystemNode selectedIONode = null;
    /**
     * Item id of the point's child hardware and, if a controller point row lists that hardware,
     * the port it is mapped to; a null port id skips the whole unmap step after a change.
     */
    private String currentHardwareClassItemId = null;
    private String currentMappedPortId = null;

    private JButton updateButton;
    private JButton cancelButton;
    private JPanel signalsPanel;
    private JTextField filterTextField;
    /**
     * The table shows tableModel through sorter, so view row indexes must pass through
     * convertRowIndexToModel before the model is read.
     */
    private JTable table = new JTable();
    private SignalTableModel tableModel = null;
    private final TableRowSorter<SignalTableModel> sorter = new TableRowSorter<>();

    /**
     * Loaded once per show by populateSignalsData: candidate hardware classes, the release mode's
     * class to signal mapping, the offered signals keyed by id, the point's valid standard signals
     * and the port to signal rows.
     */
    private Collection<Integer> supportedHardwareClassIds = null;
    private Collection<HardwareClassInfo> hardwareSignalsMappingData = null;
    private HashMap<Integer, SignalInfo> supportedSignals = null;
    private Collection<AvailableInputsOutputsRow> supportedStandardSignals;
    private Collection<PortSignalMappingRow> portSupportedSignalMappingData;
    /**
     * Maps each offered signal id to the hardware class it came from; modifySelectedSignal
     * compares that class with the point's current hardware class to decide whether hardware must
     * be replaced.
     */
    private HashMap<Integer, Integer> signalToHardwareClassMap = new HashMap<Integer, Integer>();
    private int currentSignalHardwareClassId = -1;
    /**
     * The property 4126 value read at show time; updatePointSignalTypeAttribute edits element 0 in
     * place and writes the whole value back.
     */
    private Data currentSignalData = null;
    /**
     * Set by the selection listener to the signal of the last selected row; it is not cleared when
     * the selection becomes empty.
     */
    private SignalInfo selectedSignal = null;

    /**
     * True while the net device panel is visible, so the listener knows to hide it once a row
     * other than signal 63 is chosen.
     */
    private boolean deviceSelectPanelShown = false;
    private JPanel netDeviceSelectionPanel = null;
    private JTable deviceTable = new JTable();
    private JPanel devicePanel = new JPanel();
    private JComboBox<String> options = new JComboBox<String>();
    /**
     * Both maps are keyed by net device item id and filled as a side effect of
     * isNetDeviceAvailableForMapping; entries are overwritten but never cleared, and
     * modifySelectedSignal reads them for the device chosen in deviceTable.
     */
    private HashMap<String, String> deviceApplicationTypeMap = new HashMap<String, String>();
    private HashMap<String, String> deviceModuleDescriptorMap = new HashMap<String, String>();

    /**
     * Net device attribute the point can be bound to, found by createExistingNetDeviceTablePanel,
     * plus the point name, description and data type taken from the last device row that
     * isNetDeviceAvailableForMapping accepted.
     */
    private Integer associatedNetDeviceAttributeId = null;
    private String associatedNetDevicePointName = null;
    private String associatedNetDevicePointDescription = null;
    private String associatedNetDevicePointDataType = null;
    // netDeviceReference.BACnetClassId_pointInstance
    private String associatedNetDevicePointReference = null;

    /**
     * Applied in the constructor; saved bounds are restored later by prepareForShow.
     */
    private Dimension minimumDimension = new Dimension(1180, 500);

    /**
     * Constructor.
     *
     * @param title the title of the dialog.
     */
    public ModifySignalDialog(String title) {
        super(title);
        setHandleModeChanged(true);
        setMinimumSize(minimumDimension);
        // The window close box only hides the dialog after its listener saves the bounds; Cancel
        // and a successful Update also dispose it.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                prepareForHide();
            }

            @Override
            public void windowOpened(WindowEvent e) {
                // make sure Filter text field has initial focus and Update button is default
                filterTextField.requestFocusInWindow();
                // With Update as default button, Enter applies the choice, but only once a
                // selection has enabled Update.
                getRootPane().setDefaultButton(updateButton);
            }
        });
    }

    /**
     * Builds the header, the signals panel and the button row. It reads selectedIONode and
     * currentSignalName, so setSelectedPoint and initializeCurrentSignalData must have run, and
     * populateSignalsData relies on the table model and panel created here.
     */
    private void initializeUI() {
        getContentPane().setLayout(new BorderLayout());

        // Current signal panel
        JLabel signalTypeLabel = new JLabel(ResourceManager.getInstance().getString("modifysignaldialog.currentsignaltype"), SwingConstants.LEADING);
        Font font = signalTypeLabel.getFont();
        Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize() + 1);
        signalTypeLabel.setFont(boldFont);
        // If no current signal was found, currentSignalName is still null and the label ends in
        // the text null.
        JLabel currentSignalLabel = new JLabel(selectedIONode.getLabel() + " - " + currentSignalName, SwingConstants.LEADING);
        JPanel currentSignalPanel = new JPanel(new SpringLayout());
        currentSignalPanel.add(signalTypeLabel);
        currentSignalPanel.add(currentSignalLabel);
        createSignalsPanel();
        DialogUtils.makeCompactGrid(currentSignalPanel, 2, 1, 6, 6, 6, 6);

        // create the Update button that modifies the current signal
        updateButton = new JButton(ResourceManager.getInstance().getString("menu.update"));
        updateButton.setMnemonic(ResourceManager.getInstance().getString("menu.update.mnemonic").charAt(0));
        updateButton.setToolTipText(updateButton.getText());
        updateButton.setFocusPainted(false);
        // Stays disabled until the selection listener sees a row whose signal differs from the
        // current one.
        updateButton.setEnabled(false);
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // When modifySelectedSignal returns false the dialog stays open so the user
                    // can pick another option or cancel; the finally block restores the cursor
                    // even if the call throws.
                    boolean close = modifySelectedSignal();
                    if (close) {
                        prepareForHide();
                        dispose();
                    }
                } finally {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        // create Cancel button
        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                prepareForHide();
                dispose();
            }
        });

        // button panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(updateButton, null);
        buttonPanel.add(cancelButton, null);

        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(currentSignalPanel, BorderLayout.NORTH);
        dialogPanel.add(signalsPanel, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

        setDialogContent(dialogPanel);

    }

    /**
     * Modifies the current signal.
     */
    private boolean modifySelectedSignal() {

        // Applies the chosen signal. If its hardware class is the point's current class and the
        // current signal is not 63, only attributes change in place. Otherwise signal 63 takes the
        // net device path, a standard or recommended row replaces the hardware directly, and any
        // other row first replaces the hardware using a standard signal of its class and then
        // rewrites the attributes. Returns false to keep the dialog open.
        int selectedSignalHardwareClassId = signalToHardwareClassMap.get(selectedSignal.getSignalId());
        currentSignalHardwareClassId = selectedIONode.getChildHardwareNode().getClassId();
        // Example: the point's hardware is class 12 with current signal 5 and the user picks
        // signal 7, also offered by class 12; both writes then go to the existing hardware item.
        // With current signal 63 this branch is skipped even for the same class.
        if (selectedSignalHardwareClassId == currentSignalHardwareClassId && !(currentSignalId == 63)) {
            updatePointSignalTypeAttribute(selectedSignal);
            updateHardwareSignalAttributes(selectedSignal, currentSignalHardwareClassId, currentHardwareClassItemId);
        } else {
            // Signal 63 binds the point to a net device. The combo decides: the existing device
            // option needs a row in the device table, the new device option replaces the point by
            // signal ids alone.
            if (selectedSignal.getSignalId() == 63) {
                try {
                    String selectedNetDeviceId = null;
                    String selectedOption = ( String ) options.getSelectedItem();
                    // A null combo item returns false before any service call.
                    if (selectedOption == null) {
                        return false;
                    }
                    if (selectedOption.equalsIgnoreCase(ResourceManager.getInstance().getString("modifysignaldialog.optionexistingdevice"))) {
                        if ( deviceTable.getSelectedRow() == -1 ) {
                            Dialogs.displayError(ResourceManager.getInstance().getString("modifysignaldialog.existingdevicemessage"));
                            return false;
                        }
                        // The device id column is hidden from view, so the id is read from the
                        // model through the converted row.
                        int selectedModelRow = deviceTable.convertRowIndexToModel(deviceTable.getSelectedRow());
                        selectedNetDeviceId = ( String ) deviceTable.getModel().getValueAt(selectedModelRow, DeviceTableModel.DEVICE_ID_COLUMN_ID);
                        String appType = deviceApplicationTypeMap.get(selectedNetDeviceId);

                        // The point's property 2330 holds a hex value that is formatted as a GUID
                        // string and compared, ignoring case, with the application type recorded
                        // for the device; when nothing was recorded the map gives null and the
                        // comparison is false.
                        Data sensorTypeData = ServiceUtil.readPropertyValue(selectedIOReference, 2330);
                        String sensorType = sensorTypeData.getHexBinary().getHexBinary();
                        String typeGuid = GUIDIdentifier.getFormattedGUIDFromString(sensorType);
                        // Matching types need only the four argument replace call that passes the
                        // device id.
                        if ( typeGuid.equalsIgnoreCase(appType) ) {
                            // Application type is same
                            ServiceFactory.getInstance().getHardwareServices().replaceSensorOrControlPoint(selectedIOReference, selectedSignal.getSignalId(), currentSignalId, selectedNetDeviceId);
                        } else {
                            // Types differ: with a module descriptor the user confirms and the six
                            // argument call passes descriptor and application type; without one
                            // the point becomes a generic point on the device, built below. The
                            // descriptor is null whenever getDeviceApplicationType gave null or an
                            // empty string, because getModuleDescriptorId returns null for both.
                            String modDescriptorId = deviceModuleDescriptorMap.get(selectedNetDeviceId);
                            if (modDescriptorId != null) {
                                // Any choice other than CONTINUE returns false with nothing
                                // written.
                                DialogOption choice = Dialogs.displayConfirmWithContinue(this, ResourceManager.getInstance().getString("modifysignaldialog.differentapptypemessage"));
                                if (choice != DialogOption.CONTINUE) {
                                    return false;
                                }
                                ServiceFactory.getInstance().getHardwareServices().replaceSensorOrControlPoint(selectedIOReference, selectedSignal.getSignalId(), currentSignalId, selectedNetDeviceId, modDescriptorId, appType);
                            } else {
                                // Without a descriptor the user confirms conversion to a generic
                                // point; any other choice again returns false with nothing
                                // written.
                                DialogOption choice = Dialogs.displayConfirmWithContinue(this, ResourceManager.getInstance().getString("modifysignaldialog.changetogenericpointmessage"));
                                if (choice != DialogOption.CONTINUE) {
                                    return false;
                                }

                                // Generic point steps, in order: build the point XML, add it to
                                // the device with modifyNetDevice, delete the old sensor data,
                                // point the device attribute at the new point, rewrite the point's
                                // own properties, then associate point and hardware
                                // representation. The later steps rely on
                                // associatedNetDevicePointReference, which createAndAppendPointXML
                                // sets.
                                StringBuilder pointObjectXml = new StringBuilder();
                                // The device's property 32527 is read as a string and becomes the
                                // prefix of the new point reference.
                                Data propData = ServiceUtil.readPropertyValue( new GUIDIdentifier(selectedNetDeviceId), 32527);
                                String netDeviceReference = propData.getString().getString();

                                int netDeviceClassId = ( Integer ) deviceTable.getModel().getValueAt(selectedModelRow, DeviceTableModel.DEVICE_CLASS_ID_COLUMN_ID);
                                String netDeviceName = ( String ) deviceTable.getModel().getValueAt(selectedModelRow, DeviceTableModel.DEVICE_NAME_COLUMN_ID);
                                // Class id and name come from hidden model columns of the selected
                                // row; the class id also selects the ObjectClass used to build the
                                // point XML.
                                ObjectClass netDeviceClass = StaticInfoCache.getClass( String.valueOf(netDeviceClassId) );
                                // Read the point fields of the chosen device.
                                isNetDeviceAvailableForMapping(selectedNetDeviceId, netDeviceClassId, associatedNetDeviceAttributeId);
                                // The return value of the availability call above is ignored. If
                                // the device attribute allows no point class,
                                // createAndAppendPointXML appends nothing and the length check
                                // below skips every write.
                                createAndAppendPointXML(netDeviceReference, associatedNetDeviceAttributeId, associatedNetDevicePointName, associatedNetDevicePointDescription, associatedNetDevicePointDataType, pointObjectXml, netDeviceClass, netDeviceName);
                                StringBuilder objectXmlString = new StringBuilder();
                                // The wrapper element is opened here and closed only when a point
                                // was appended; with an empty pointObjectXml no request is sent
                                // and the code goes on to the common mapping and refresh steps and
                                // returns true.
                                objectXmlString.append("<objects xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                                                "xmlns=\"http://johnsoncontrols.com/MetasysIII/2002/3/Core\">");
                                if (pointObjectXml.length() > 0) {
                                    objectXmlString.append(pointObjectXml.toString());
                                    objectXmlString.append("</objects>");
                                    RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
                                    // The new point is added under the current system's id.
                                    String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
                                    StatusResult result = null;
                                    // A ServiceException from modifyNetDevice is logged and
                                    // returns false before this method writes anything else on
                                    // this path.
                                    try {
                                        result = ServiceFactory.getInstance().getSystemService().modifyNetDevice(objectXmlString.toString(), newSystemId, selectedNetDeviceId, reqHeader);
                                    } catch (ServiceException e) {
                                        LOGGER.error("Unable to add new hardware Point to system", e);
                                        return false;
                                    }

                                    // A null result is thrown as an IllegalStateException rather
                                    // than shown to the user; the Update handler's finally still
                                    // restores the cursor.
                                    if (result == null) {
                                        throw new IllegalStateException("StatusResult can not be null");
                                    }

                                    // The sensor or control point data is deleted once the new
                                    // point exists. Each step after this assumes the point has no
                                    // sensor data left.
                                    ServiceFactory.getInstance().getHardwareServices().deleteSensorOrControlPointData(selectedIOReference);

                                    // Writing the new point's reference into the device attribute
                                    // is what makes isNetDeviceAvailableForMapping reject this
                                    // device afterwards, since it returns false once that
                                    // attribute holds a non-nil object reference.
                                    ViewProperty prop = StaticInfoCache.getProperty(String.valueOf(netDeviceClassId), associatedNetDeviceAttributeId);
                                    Data data = new Data();
                                    data.setObjref(associatedNetDevicePointReference);
                                    prop.setData(data);
                                    // Write the Net device.
                                    ServiceUtil.writePropertyValue(selectedNetDeviceId, prop, netDeviceClassId);
                                    // Rewrites the point's application type, signal type and
                                    // reference properties before the association call.
                                    updateWithNewHardwarePointData();
                                    ServiceFactory.getInstance().getHardwareServices().associateNewHardwarePointWithHardwareRepresentation(selectedIOReference, associatedNetDevicePointReference);
                                }

                            }
                        }
                    } 
                    else {
                        // New device option: replace by signal ids only; the device table
                        // selection plays no part.
                        ServiceFactory.getInstance().getHardwareServices().replaceSensorOrControlPoint(selectedIOReference, selectedSignal.getSignalId(), currentSignalId);
                    }
                    
                } catch (ServiceException se) {
                    // Any ServiceException from the signal 63 branch ends here: it is logged and
                    // the dialog stays open, but writes made by earlier steps are not undone.
                    LOGGER.error("Unable to replace CP/S to modify signal", se);
                    return false;
                }                
            } 
            else if ((Boolean) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), SignalTableModel.STANDARD_RECOMMENDED_COLUMN_ID)) {
                // A row flagged standard or recommended replaces the hardware directly with the
                // selected signal; the flag is read from the model row of the current table
                // selection.
                try {
                    ServiceFactory.getInstance().getHardwareServices().replaceSensorOrControlPoint(selectedIOReference, selectedSignal.getSignalId(), currentSignalId);
                } catch (ServiceException se) {
                    LOGGER.error("Unable to replace CP/S to modify signal", se);
                    return false;
                }
            }
            else {

                // Get Standard signals for the hardware supporting the selected signal.
                SignalInfo standardSignal = getStandardSignalForHardwareClass(selectedSignalHardwareClassId);
                // Otherwise the replace goes through a standard signal of the selected signal's
                // class, and the selected signal is written afterwards. Example: selected signal 9
                // belongs to class 20 and the table holds standard signal 4 of class 20; the
                // replace runs with 4, then the point's signal type and the attribute copy use 9
                // on the returned item.
                if (standardSignal == null) {
                    LOGGER.error("Unable to modify signal of the selected CP/S");
                    return false;
                }

                // Replace current CP/S with the CP/S of the hardware supporting the selected signal.
                String newHardwareItemId = null;
                try {
                    // The replace call returns the new hardware item id; a failure is only logged
                    // here and the empty id check below turns it into a false return.
                    newHardwareItemId = ServiceFactory.getInstance().getHardwareServices().replaceSensorOrControlPoint(selectedIOReference, standardSignal.getSignalId(), currentSignalId);
                } catch (ServiceException se) {
                    LOGGER.error("Unable to replace CP/S to modify signal", se);
                }
                // The attribute copy that follows targets the item id returned by the replace, not
                // currentHardwareClassItemId.
                if (StringHelper.isNullOrEmpty(newHardwareItemId)) {
                    LOGGER.error("Unable to modify signal of the selected CP/S");
                    return false;
                }
                // Update point's signal type attribute as per selected signal.
                updatePointSignalTypeAttribute(selectedSignal);

                // Update Hardware attributes of existing hardware.
                updateHardwareSignalAttributes(selectedSignal, selectedSignalHardwareClassId, newHardwareItemId);
        }
        }
        
        // Mapping and Unmapping based on the selected input/output.
        if ( currentMappedPortId != null ) {
            // Runs after every path that got this far. A mapped port is kept only when the new
            // signal's coupled flag equals the old one and some port mapping row links the
            // selected signal, this point type and that same port; otherwise the hardware is
            // unmapped.
            boolean mappingNeedsChange = true;
            SignalInfo currentSignal = supportedSignals.get(currentSignalId);
            // The mapping stays if the coupling is unchanged and the mapped port supports the selected signal.
            find_mapping: {
                // If the current signal is missing from supportedSignals, currentSignal is null
                // and the mapping is always removed.
                if (currentSignal != null && selectedSignal.isCoupled() == currentSignal.isCoupled()) {
                    for ( PortSignalMappingRow row : portSupportedSignalMappingData ) {
                        if (row.getSignalId() == selectedSignal.getSignalId() && row.getPortType().equalsIgnoreCase(type) && row.getPortId().equalsIgnoreCase(currentMappedPortId)) {
                            mappingNeedsChange = false;
                            break find_mapping;
                        }
                    }    
                }
            }
            
            if ( mappingNeedsChange ) {
                StringBuilder xmlString = new StringBuilder("<ROOT>");
                // Example with port P and hardware H: <ROOT><NODE ControllerGUID="P"
                // HardwareObjectGUID="H"></NODE></ROOT>; the hardware id is read from the node
                // again at this point.
                xmlString.append("<NODE ControllerGUID=\"").append(currentMappedPortId).append("\" HardwareObjectGUID=\"").append(selectedIONode.getChildHardwareNode().getItemId()).append("\"></NODE>");
                xmlString.append("</ROOT>");
                
                try {
                    // Unmap point if port is mapped.
                    ServiceFactory.getInstance().getHardwareServices().unMapSystemPoints(xmlString.toString());
                } catch ( ServiceException se ) {
                    // An unmap failure is shown to the user, yet the system is still marked
                    // unmapped and the method still returns true.
                    Dialogs.displayError(se.getLocalizedMessage());
                }
                CCTContext.getContext().getSystem().setMapped(false);                
            }
        }
        
        // Refresh the system's mapped status.
        CCTContext.getContext().getSystem().refreshSystemMappedStatus();
        
        // Mark system as modified.
        CCTContext.getContext().getSystem().setSaveRequired(true);
        // Invalidate the current diagram, and make sure we get the updated diagram for the tree refresh (below)
        DiagramCache.getInstance().reset(CCTContext.getContext().getSystem().getControlSequenceGuid().getIdentifier());
        // Refresh the tree nodes
        SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
        // refresh is called with null arguments; returning true lets the Update handler save the
        // bounds and dispose the dialog.
        refresher.refresh(null, null);

        return true;
    }

    /**
     * Update the attributes of the selected hardware with the new hardware point data.
     */
    private void updateWithNewHardwarePointData() {
        // Collects three point properties and saves them in one call: property 2330 overwritten
        // with a fixed hex value, property 4126 with element 0 set to 63, and a reference array
        // holding only the new point. Each starts from the value just read, so other parts of that
        // Data are kept; a save failure is only logged.
        ViewProperty[] dataToSend = new ViewProperty[3];
        // When overriding with a new hardware point, modify its sensor type to be 0.
        Data appTypeData = ServiceUtil.readPropertyValue(selectedIOReference, 2330);
        ViewProperty appTypeProp = StaticInfoCache.getProperty(selectedIONode.getClassId(), 2330);
        appTypeData.setHexBinary("00000000000000000000000000000000");
        appTypeProp.setData(appTypeData);
        dataToSend[0] = appTypeProp;
        
        // Set the point's signal type to 63.
        Data signalTypeData = ServiceUtil.readPropertyValue(selectedIOReference, 4126);
        ViewProperty signalTypeProp = StaticInfoCache.getProperty(selectedIONode.getClassId(), 4126);
        ValueList signalList = signalTypeData.getArray();
        // Element 0 gets a new pointer object rather than a changed value; the array's other
        // elements remain as read.
        IntegerPointer[] signals = signalList.getUnsignedShort();
        IntegerPointer value = new IntegerPointer();
        value.setValue(63); 
        signals[0] = value;
        signalTypeProp.setData(signalTypeData);
        dataToSend[1] = signalTypeProp;
        
        // Input points rewrite property 3399 and all others property 3672; both branches build the
        // same single reference with id 85 whose content is the new point's reference, dropping
        // whatever references the array held.
        if ( type == INPUT_TYPE ) {
            Data sourceRefsData = ServiceUtil.readPropertyValue(selectedIOReference, 3399);
            ViewProperty sourceRefProp = StaticInfoCache.getProperty(selectedIONode.getClassId(), 3399);
            ValueList refArray = sourceRefsData.getArray();
            AttrRef[] updatedRefs = new AttrRef[1];
            AttrRef newRef = new AttrRef();
            newRef.setId(85);
            newRef.setContent(associatedNetDevicePointReference);
            updatedRefs[0] = newRef;
            refArray.setAttrref(updatedRefs);
            sourceRefsData.setArray(refArray);
            sourceRefProp.setData(sourceRefsData);
            dataToSend[2] = sourceRefProp;
        }
        else {
            Data destRefsData = ServiceUtil.readPropertyValue(selectedIOReference, 3672);
            ViewProperty destRefProp = StaticInfoCache.getProperty(selectedIONode.getClassId(), 3672);
            ValueList refArray = destRefsData.getArray();
            AttrRef[] updatedRefs = new AttrRef[1];
            AttrRef newRef = new AttrRef();
            newRef.setId(85);
            newRef.setContent(associatedNetDevicePointReference);
            updatedRefs[0] = newRef;
            refArray.setAttrref(updatedRefs);
            destRefsData.setArray(refArray);
            destRefProp.setData(destRefsData);
            dataToSend[2] = destRefProp;
        }
        
        try {
            // The three properties go to the edited point, not to the net device, using the node's
            // class id.
            ServiceUtil.saveProperties(dataToSend, selectedIOReference, selectedIONode.getClassId());
        } catch (ServiceException e) {
            LOGGER.error("Unable to update hardware signal attributes as per new selected signal", e);
        }
    }
    
    /**
     * Builds the XML for one new point on the net device and records its reference in
     * associatedNetDevicePointReference. The point class is the first class allowed by the device
     * attribute's object reference, and the instance number is the edited node's instance. It
     * returns without appending when the attribute has no object reference or no allowed class,
     * leaving the reference field as it was.
     */
    private void createAndAppendPointXML( String netDeviceReference, Integer netDeviceClassAttributeId, String pointName,
                    String pointDescription, String dataType, StringBuilder pointObjectXml, ObjectClass netDeviceClass, String netDeviceName ) {

        ViewProperty prop = NetDeviceXmlHelper.getPropertyData(netDeviceClass, netDeviceClassAttributeId);
        if ( prop.getUniqueProp() == null || prop.getUniqueProp().getObjrefProp() == null ) {
            return;
        }
        ClassItem[] classes = prop.getUniqueProp().getObjrefProp().getClassItem();
        if ( classes == null || classes.length == 0 ) {
            return;
        }
        int pointClassId = classes[0].getId();
        ObjectClass p = StaticInfoCache.getClass( Integer.toString(pointClassId) );
        String pointBacnetClassId = p.getBacnetClassid();
        int pointInstanceNumber = selectedIONode.getInstance();
        // The point class's BACnet class id is used when defined, otherwise the class id itself.
        // Example: device reference D1, BACnet class 3 and node instance 12 give the reference
        // D1.3_12.
        int bacnetClassId = (pointBacnetClassId != null) ? Integer.parseInt(pointBacnetClassId) : pointClassId;
        String pointReference = netDeviceReference + "." + bacnetClassId + "_" + pointInstanceNumber;

        // The reference field is set before the XML is built, so the later write and association
        // steps use the same string as the XML.
        PointReference pointData = new PointReference(pointReference, bacnetClassId, pointInstanceNumber, pointClassId);
        // Set newly created point reference.
        associatedNetDevicePointReference = pointData.getReference();
        // Create Point xml
        NetDeviceXmlHelper.createPointObjectXML(pointObjectXml, pointData.getReference(), pointClassId, pointData.getInstanceId(), pointData.getBacnetClassId(),
                        pointDescription, dataType, pointName, netDeviceName, null);
    }
    
    /**
     * Update the attributes of the selected hardware with the attributes of the selected signal.
     */
    private void updateHardwareSignalAttributes(SignalInfo selSignal, int hardwareClassId, String hardwareItemId) {
        // Copies up to four default attributes of the selected signal onto the hardware item in
        // one save: two enumerations and two float ranges, each added only if the signal defines
        // it. A save failure is only logged, so the caller still reports success.
        Collection<ViewProperty> dataToSend = new ArrayList<ViewProperty>();

        // copy "Default Setup" attribute
        ViewProperty defaultSetupProp = selSignal.getProperty(518);
        // The enumeration value comes from the signal but its set comes from the hardware class
        // property, so the value is stored under the set that class expects.
        if (defaultSetupProp != null) {
            ViewProperty setupProp = StaticInfoCache.getProperty(hardwareClassId, 518);
            CCTEnum e = defaultSetupProp.getData().getEnum();
            e.setSet(Integer.valueOf(setupProp.getUniqueProp().getEnumProp().getSet()));
            setupProp.setEnum(e);
            Data data = new Data();
            data.setEnum(setupProp.getEnum());
            setupProp.setData(data);
            dataToSend.add(setupProp);
        }
        
        // copy "Default Low Value Range" attribute
        ViewProperty defaultLowRangeProp = selSignal.getProperty(1293);
        // A nil default is written as 0.0 instead of being copied; a non-nil default is copied as
        // the signal's Data object.
        if (defaultLowRangeProp != null ) {
            ViewProperty lowRangeProp = StaticInfoCache.getProperty(hardwareClassId, 1293 );
            if ( !defaultLowRangeProp.getData().getFloatVal().isNil() ) {
                lowRangeProp.setData(defaultLowRangeProp.getData());
            }
            else {
                FloatPointer fp = new FloatPointer();
                fp.setValue(0.0f);                
                Data data = new Data();
                data.setFloatVal(fp);
                lowRangeProp.setData(data);
            }
            dataToSend.add(lowRangeProp);
        }
        
        // copy "Default High Value Range" attribute
        ViewProperty defaultHighRangeProp = selSignal.getProperty(1294);
        // High range follows the same nil to 0.0 rule as the low range.
        if (defaultHighRangeProp != null ) {
            ViewProperty highRangeProp = StaticInfoCache.getProperty(hardwareClassId, 1294 );
            if ( !defaultHighRangeProp.getData().getFloatVal().isNil() ) {
                highRangeProp.setData(defaultHighRangeProp.getData());
            }
            else {
                FloatPointer fp = new FloatPointer();
                fp.setValue(0.0f);                
                Data data = new Data();
                data.setFloatVal(fp);
                highRangeProp.setData(data);
            }
            dataToSend.add(highRangeProp);
        }
        
        // copy "Default Field Units" attribute
        ViewProperty defaultFieldUnitsProp = selSignal.getProperty(2180);
        // Field units use the same set substitution as the setup enumeration.
        if (defaultFieldUnitsProp != null) {
            ViewProperty fieldUnitsProp = StaticInfoCache.getProperty(hardwareClassId, 2180);
            CCTEnum e = defaultFieldUnitsProp.getData().getEnum();
            e.setSet(Integer.valueOf(fieldUnitsProp.getUniqueProp().getEnumProp().getSet()));
            fieldUnitsProp.setEnum(e);
            Data data = new Data();
            data.setEnum(fieldUnitsProp.getEnum());
            fieldUnitsProp.setData(data);
            dataToSend.add(fieldUnitsProp);
        }
        try {
            // An empty list is still sent when the signal defines none of the four attributes.
            ServiceUtil.saveProperties(dataToSend.toArray(new ViewProperty[0]), new GUIDIdentifier(hardwareItemId), hardwareClassId);
        } catch (ServiceException e) {
            LOGGER.error("Unable to update hardware signal attributes as per new selected signal", e);
        }
    }
    
    /**
     * Puts the selected signal id into element 0 of the array read at show time and writes the
     * whole array back to the point, keeping other elements. Nothing is written when the point's
     * class has no property 4126. Because currentSignalData is edited in place, a second call in
     * the same show starts from the last written value.
     */
    private void updatePointSignalTypeAttribute(SignalInfo selSignal) {
        // Update the point's signal type attribute.
        ViewProperty signalTypeProp = StaticInfoCache.getProperty(selectedIONode.getClassId(), 4126);
        if ( signalTypeProp != null ) {
            if (currentSignalData != null) {
                IntegerPointer[] signals = currentSignalData.getArray().getUnsignedShort();
                if(signals.length > 0) {
                    signals[0].setValue(selSignal.getSignalId());
                }
            }
            signalTypeProp.setData(currentSignalData);
            ServiceUtil.writePropertyValue(selectedIOReference, signalTypeProp, selectedIONode.getClassId());
        }
    }
    
    /**
     * Used after the net device panel appears; the rectangle of column 0 in the selected view row
     * is enough to scroll that row into view.
     */
    private void scrollToSelectedRow() {
        Rectangle firstSelectedCellRectangle = table.getCellRect(table.getSelectedRow(), 0, false);
        table.scrollRectToVisible(firstSelectedCellRectangle);
    }
    
    /**
     * Creates the Signals Panel.
     */
    private void createSignalsPanel() {
        // Create the content
        signalsPanel = new JPanel();
        // Stacks the filter row, the signals table and the hidden net device panel vertically.
        BoxLayout layout = new BoxLayout(signalsPanel, BoxLayout.Y_AXIS);
        signalsPanel.setLayout(layout);

        // Filter panel includes the filter label and text field
        JPanel filterPanel = new JPanel(new SpringLayout());
        JLabel signalOptionsLabel = new JLabel(ResourceManager.getInstance().getString("modifysignaldialog.signaloptions"), SwingConstants.LEADING);
        Font font = signalOptionsLabel.getFont();
        Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
        signalOptionsLabel.setFont(boldFont);
        filterPanel.add(signalOptionsLabel);
        filterPanel.add(Box.createHorizontalGlue());
        JLabel filterLabel = new JLabel(ResourceManager.getInstance().getString("common.filter"), SwingConstants.LEADING);
        filterPanel.add(filterLabel);
        filterTextField = new JTextField();
        filterLabel.setLabelFor(filterTextField);
        filterPanel.add(filterTextField);
        SpringUtilities.makeCompactGrid(filterPanel, 2, 2, 6, 6, 6, 6, 20);
        signalsPanel.add(filterPanel);

        // create the model and add it to the table
        tableModel = new SignalTableModel();
        table.setModel(tableModel);
        table.setRowHeight(25);
        table.setFillsViewportHeight(true);
        table.setShowGrid(true);
        table.setBackground(UIManager.getColor("Panel.background"));
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // makes the rows sortable
        sorter.setModel(tableModel);
        // Model rows are added in map order, so this sort key is what lists signals by name in the
        // view.
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(SignalTableModel.SIGNAL_NAME_COLUMN_ID, SortOrder.ASCENDING)));
        table.setRowSorter(sorter);

        // keep track of the selected row
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events are ignored, so the work below, which can call services
                // through createExistingNetDeviceTablePanel, runs once per final selection.
                if (!e.getValueIsAdjusting()) {
                    int selectedRow = table.getSelectedRow();
                    // no signal selected, so disable the update button
                    if (selectedRow == -1) {
                        updateButton.setEnabled(false);
                    } else {
                        int selectedSignalRow = table.convertRowIndexToModel(table.getSelectedRow());
                        selectedSignal = (SignalInfo) tableModel.getValueAt(selectedSignalRow, SignalTableModel.SIGNAL_DATA_COLUMN_ID);
                        int selectedSignalId = selectedSignal.getSignalId();
                        // Re-selecting the current signal disables Update again.
                        updateButton.setEnabled(selectedSignalId != currentSignalId);
                        // Choosing 63 from a point whose current signal is not 63 rebuilds and
                        // shows the device panel with the existing device option preselected;
                        // choosing any other row hides it. When the current signal is 63 the panel
                        // never appears, and selecting 63 leaves Update disabled.
                        if (selectedSignalId == 63 && currentSignalId != 63) {
                            createExistingNetDeviceTablePanel();
                            netDeviceSelectionPanel.setVisible(true);
                            options.setSelectedIndex(0);
                            deviceSelectPanelShown = true;
                            signalsPanel.validate();
                            // Scrolls after validate so the selected row stays visible once the
                            // panel below takes space.
                            scrollToSelectedRow();
                        } else if (deviceSelectPanelShown) {
                            netDeviceSelectionPanel.setVisible(false);
                            deviceSelectPanelShown = false;
                        }
                    }
                }
            }
        });

        // Removing view columns keeps their model data, so rows still carry the device and port
        // flags that later checks read by model index.
        if (!CCTContext.getContext().getSystem().getSystemInfo().isHardwareDefined()) {
            // Hide Asset(Hardware) Info columns if no hardware is defined for this system.
            table.removeColumn(TableUtilities.getColumn(table, SignalTableModel.DEVICE_SUPPORTED_COLUMN_ID));
            table.removeColumn(TableUtilities.getColumn(table, SignalTableModel.PORT_AVAILABLE_COLUMN_ID));
        }

        // Hide the signal data column.
        table.removeColumn(TableUtilities.getColumn(table, SignalTableModel.SIGNAL_DATA_COLUMN_ID));

        // getColumnClass maps only the name column to String, so this filter highlighting renderer
        // applies to that column alone.
        table.setDefaultRenderer(String.class, new PatternHighlightingRenderer(FILTER_INDICES, filterTextField, sorter));
        final JScrollPane scrollPane = new JScrollPane(table);

        scrollPane.setMinimumSize(new Dimension(scrollPane.getWidth(), 75));
        signalsPanel.add(scrollPane);
        
        // Create the panel for choosing the Net Device the point is assigned to.
        createNetDeviceSelectionPanel();
        // Added once here and only toggled visible later; its device table contents are rebuilt on
        // each selection of signal 63.
        signalsPanel.add(netDeviceSelectionPanel);
        netDeviceSelectionPanel.setVisible(false);

        // Starts at view column 1 to skip the name column; it runs after all removals, so only the
        // flag columns still in view get the checked renderer.
        for (int i = 1; i < table.getColumnCount(); i++) {
            // Render the Device Supported, Port Available, Standard and Recommended columns as checked cells.
            table.getColumnModel().getColumn(i).setCellRenderer(new JTableCheckedCellRenderer());
        }
    }

    /**
     * Built once per initializeUI: the combo gets two items with the existing device option first,
     * and the device panel below is shown only while that option is selected.
     */
    private void createNetDeviceSelectionPanel() {
        netDeviceSelectionPanel = new JPanel(new BorderLayout());

        JPanel optionPanel = new JPanel(new SpringLayout());
        JLabel optionLabel = new JLabel( ResourceManager.getInstance().getString("modifysignaldialog.selectionportlabel"), SwingConstants.LEADING);
        Font font = optionLabel.getFont();
        Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
        optionLabel.setFont(boldFont);
        optionPanel.add(optionLabel);
        options.addItem(ResourceManager.getInstance().getString("modifysignaldialog.optionexistingdevice"));
        options.addItem(ResourceManager.getInstance().getString("modifysignaldialog.optionnewdevice"));
        optionPanel.add(options);
        SpringUtilities.makeCompactGrid(optionPanel, 2, 1, 6, 6, 6, 6, 20);

        options.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                String selectedOption = (String) options.getSelectedItem();
                if ( selectedOption != null ) {
                    devicePanel.setVisible( selectedOption.equalsIgnoreCase( ResourceManager.getInstance().getString("modifysignaldialog.optionexistingdevice") ) );
                }
            }
        });

        netDeviceSelectionPanel.add(optionPanel, BorderLayout.NORTH);
        netDeviceSelectionPanel.add(devicePanel, BorderLayout.CENTER);

    }

    /**
     * Rebuilt every time signal 63 is selected: it clears devicePanel, installs a new model and
     * sorter on the same deviceTable and refills rows from the controller tree. A service failure
     * is logged and shown, and the finally block restores the cursor.
     */
    protected void createExistingNetDeviceTablePanel() {
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            devicePanel.removeAll();
            devicePanel.revalidate();
            devicePanel.repaint();

            // create the model and add it to the table
            DeviceTableModel deviceModel = new DeviceTableModel();
            deviceTable.setModel(deviceModel);
            deviceTable.setRowHeight(25);
            deviceTable.setFillsViewportHeight(true);
            deviceTable.setShowGrid(true);
            deviceTable.setBackground(UIManager.getColor("Panel.background"));
            deviceTable.setRowSelectionAllowed(true);
            deviceTable.setColumnSelectionAllowed(false);
            deviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            DefaultTableCellRenderer headerRenderer = ( DefaultTableCellRenderer ) deviceTable.getTableHeader().getDefaultRenderer();
            headerRenderer.setHorizontalAlignment(SwingConstants.LEFT);

            // makes the rows sortable
            final TableRowSorter<DeviceTableModel> deviceSorter = new TableRowSorter<DeviceTableModel>();
            deviceSorter.setModel(deviceModel);
            deviceSorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(DeviceTableModel.DEVICE_NAME_COLUMN_ID, SortOrder.ASCENDING)));
            deviceTable.setRowSorter(deviceSorter);

            // The id and class id columns are removed from the view only; the model keeps them and
            // modifySelectedSignal reads them by model column.
            deviceTable.removeColumn(TableUtilities.getColumn(deviceTable, DeviceTableModel.DEVICE_ID_COLUMN_ID));
            deviceTable.removeColumn(TableUtilities.getColumn(deviceTable, DeviceTableModel.DEVICE_CLASS_ID_COLUMN_ID));

            // Find out the attribute that point from connected hardware Net Device can be mapped to.
            associatedNetDeviceAttributeId = ServiceFactory.getInstance().getHardwareServices().getAssociatedNetDeviceClassAttributeId(selectedIOReference);
            // With no associated attribute the table stays empty, so choosing the existing device
            // option then fails the row check in modifySelectedSignal with an error message.
            if (associatedNetDeviceAttributeId != null) {
                // Get the controller tree structure.
                Collection<ControllerTreeRow> controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure();
                for ( ControllerTreeRow row : controllerTree ) {
                    // display only devices on the other controller port
                    if (row.getPortType().equals("OTHER")) {
                        String deviceName = row.getUserName();
                        String deviceItemId = row.getDeviceItemId();
                        String deviceCodeNumber = row.getCodeNumber();
                        // find class Id of existing net device
                        int netDeviceClassId;
                        // The device's code number picks one of three fixed class ids, and any
                        // code number other than the two checked gets 627; that id is stored in
                        // the hidden column and reused when building the new point.
                        if (deviceCodeNumber.equalsIgnoreCase("NetVSD")) {
                            netDeviceClassId = 632;
                        } else if (deviceCodeNumber.equalsIgnoreCase("NetRCM")) {
                            netDeviceClassId = 254;
                        } else {
                            netDeviceClassId = 627;
                        }
                        // Each candidate goes through the same check that modifySelectedSignal
                        // repeats later, which also fills the application type and descriptor maps
                        // for accepted devices.
                        if ( isNetDeviceAvailableForMapping(deviceItemId, netDeviceClassId, associatedNetDeviceAttributeId) ) {
                            Object[] rowData = new Object[DeviceTableModel.TOTAL_COLUMN_COUNT];
                            rowData[DeviceTableModel.DEVICE_NAME_COLUMN_ID] = deviceName;
                            rowData[DeviceTableModel.DEVICE_ID_COLUMN_ID] = row.getDeviceItemId();
                            rowData[DeviceTableModel.DEVICE_CLASS_ID_COLUMN_ID] = netDeviceClassId;

                            deviceModel.addRow(rowData);
                        }
                    }
                }
            }
            BoxLayout layout = new BoxLayout(devicePanel, BoxLayout.Y_AXIS);
            devicePanel.setLayout(layout);

            final JScrollPane scrollPane = new JScrollPane(deviceTable);

            devicePanel.add(scrollPane);
        } catch (ServiceException se) {
            LOGGER.error("Unable to show existing Net Device List", se);
            Dialogs.displayError(se.getLocalizedMessage());
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    /**
     * Decides whether a net device can take the point for the selected signal. It reads the
     * device's library id from property 3925, lists that library's inputs and outputs and looks
     * for rows with the given attribute id. If that attribute allows no point class the device is
     * accepted at once; if it allows the selected signal's class and the device attribute is still
     * empty, the device is accepted and its details recorded. Otherwise, or on a service error, it
     * returns false.
     */
    private boolean isNetDeviceAvailableForMapping( String netDeviceItemId, int netDeviceClassId, int associatedNetDeviceClassAttrId ) {
        List<AvailableInputsOutputsRow> allInputsOutputs = new ArrayList<AvailableInputsOutputsRow>();
        try {
            Data propData = ServiceUtil.readPropertyValue( new GUIDIdentifier(netDeviceItemId), 3925 );
            String libraryId = propData.getHexBinary().getHexBinary();
            // A null hex value skips the library lookup and returns false.
            if ( libraryId != null ) {
                libraryId = GUIDIdentifier.getFormattedGUIDFromString(libraryId);
                Collection<AvailableInputsOutputsRow> list  = ServiceFactory.getInstance().getHardwareServices().getNetDeviceAllAvailableInputsOutputs( libraryId );
                allInputsOutputs.addAll(list);
                for ( AvailableInputsOutputsRow row : allInputsOutputs ) {
                    if ( associatedNetDeviceClassAttrId == row.getNetDeviceClassAttributeId() ) {
                        ViewProperty attrId = StaticInfoCache.getProperty(netDeviceClassId, row.getNetDeviceClassAttributeId());
                        if ( attrId != null ) {
                            ClassItem[] classes = attrId.getUniqueProp().getObjrefProp().getClassItem();
                            // A device accepted here records nothing in the maps or point fields,
                            // so choosing it later reads null from both maps.
                            if ( classes == null || classes.length == 0 ) {
                                return true;
                            } else {
                                int pointClassId = classes[0].getId();                            
                                // Only the first allowed class is compared. The selected signal's
                                // class comes from signalToHardwareClassMap, so selectedSignal
                                // must already be set, as the selection listener does before
                                // building the device table.
                                int selectedSignalHardwareClassId = signalToHardwareClassMap.get(selectedSignal.getSignalId());
                                if ( pointClassId == selectedSignalHardwareClassId ) {
                                    Data netPropData = ServiceUtil.readPropertyValue( new GUIDIdentifier(netDeviceItemId), row.getNetDeviceClassAttributeId() );
                                    // A non-nil object reference in the device attribute means a
                                    // point is already bound there, so the device is left out.
                                    if ( netPropData != null && netPropData.getObjref() != null && !netPropData.getObjref().isNil() ) {
                                        return false;
                                    }
                                    else {
                                        // Matching AI/AO points are present for the selected signal. Get signal specific points and Module descriptor Id.
                                        String appType = getDeviceApplicationType( netDeviceItemId );
                                        // Add device Id to application type and module descriptor id Maps.
                                        deviceApplicationTypeMap.put(netDeviceItemId, appType);
                                        deviceModuleDescriptorMap.put(netDeviceItemId, getModuleDescriptorId(row, appType));
                                        // These fields are shared by all devices, not kept per
                                        // device. modifySelectedSignal fills them again for the
                                        // chosen device before the new point is created.
                                        associatedNetDevicePointName = row.getShortName();
                                        // An empty short name falls back to the function name,
                                        // which also serves as the description.
                                        if ( associatedNetDevicePointName.isEmpty() ) {
                                            associatedNetDevicePointName = row.getFunctionName();
                                        }
                                        associatedNetDevicePointDescription = row.getFunctionName();
                                        associatedNetDevicePointDataType = row.getDataType();                                        
                                        return true;
                                    }
                                }                            
                            }
                        }
                    }
                }
                // Reached when no row has the attribute id or no matching row's class fits the
                // selected signal.
                return false;
            }
            return false;
        } catch (ServiceException e) {
            LOGGER.error("Unable to get selected Net Device points", e);
            return false;
        }
    }

    /**
     * Returns null for a null or empty application type. Otherwise it lists the standard inputs
     * and outputs for that type and returns the module descriptor id of the first row whose
     * display name equals the device row's, ignoring case; null when none matches or the service
     * fails.
     */
    private String getModuleDescriptorId(AvailableInputsOutputsRow row, String appType) {
        if ( appType == null || appType.isEmpty() ) {
            return null;
        }
        try {
            Collection<AvailableInputsOutputsRow> stdList = ServiceFactory.getInstance().getHardwareServices().getNetDeviceAvailableInputsOutputs(appType);
            for (AvailableInputsOutputsRow stdPoint : stdList) {
                if ( stdPoint == null ) continue;
                if (stdPoint.getDisplayName().equalsIgnoreCase(row.getDisplayName()) ) {
                    return stdPoint.getModuleDescriptorId();
                }
            }
            return null;
        } catch (ServiceException e) {
            LOGGER.error("Unable to get module descriptor for selected device point", e);
            return null;
        }
    }

    /**
     * Finds the first block in the cached control sequence diagram whose point's device reference
     * equals the item id ignoring case, and returns that block's property 2330 as a formatted
     * GUID. It returns an empty string when that hex value is empty and null when no block
     * matches.
     */
    private String getDeviceApplicationType( String netDeviceItemId ) {
        Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
        for (Block block : diagram.getBlocks()) {
            if ( block.getPoint() != null ) {
                Device device = block.getPoint().getDevice();
                if ( device != null ) {
                    if (device.getReference().toLowerCase().contentEquals(netDeviceItemId.toLowerCase())) {
                        Data sensorTypeData = ServiceUtil.readPropertyValue(new GUIDIdentifier(block.getReference()), 2330);
                        String sensorType = sensorTypeData.getHexBinary().getHexBinary();
                        if (sensorType.isEmpty()) {
                            return "";
                        }
                        else {
                            return GUIDIdentifier.getFormattedGUIDFromString(sensorType);
                        }
                    }
                }
            }
        }
        return null;        
    }
    
    /**
     * Reads the point's property 4126 and takes element 0 of its unsigned short array as the
     * current signal, with its display name looked up in the signal type enum set. The Data read
     * is kept for updatePointSignalTypeAttribute.
     */
    private void initializeCurrentSignalData(){
        // Get current signal of CP/S
        currentSignalData = ServiceUtil.readPropertyValue(selectedIOReference, 4126);
        if (currentSignalData != null) {
            IntegerPointer[] signals = currentSignalData.getArray().getUnsignedShort();
            if(signals.length > 0) {
                currentSignalId = signals[0].getValue();
                currentSignalName = DictionaryUtil.getEnumItemValue(EnumSetConstants.SIGNAL_TYPE_ENUM_SET, currentSignalId);
            }
        }
    }
    
    /**
     * Set the selected reference.
     *
     * @param reference the items reference.
     */
    public void setReference(String reference) {
        // Every property read and write on the point goes through this identifier.
        selectedIOReference = new GUIDIdentifier(reference);
    }

    /**
     * Set the selected System Node. This determines the object to display current signal and set of available signals to be selected for modification.
     *
     * @param node the selected system tree node
     */
    public void setSelectedPoint(SystemNode node) {
        selectedIONode = node;
        // The reference is taken from the node's item id, so node and reference always describe
        // the same point.
        this.setReference(node.getItemId());
    }

    /**
     * Called when this dialog is closing. Saves preferences.
     */
    public void prepareForHide() {
        // Called by the window close box, Cancel and a successful Update before hiding or
        // disposing.
        UserInterfaceUtility.saveBoundsPreference(this.getBounds(), FRAME_SIZE_KEY);
    }

    /**
     * Called when the dialog is about to show.
     */
    public void prepareForShow() {
        // Runs the three setup steps in the order they need: the current signal for the header
        // label, the UI that creates tableModel and signalsPanel, then the data that fills them.
        // Any exception is logged and the dialog is still sized and shown with whatever was built.
        try {
            initializeCurrentSignalData();
            initializeUI();
            populateSignalsData();
        } catch (Exception ex) {
            LOGGER.error("Unable to initialize ModifySignalDialog", ex);
        }
        validate();
        UserInterfaceUtility.setWindowBounds(this, FRAME_SIZE_KEY, 1180, 457);
        setVisible(true);
    }
    
    /**
     * Loads everything the table and the Update handler need for this point: the point type,
     * candidate hardware classes, signal mappings, standard signals, port rows and the mapped
     * port. It then builds one table row per offered signal.
     */
    private void populateSignalsData() throws ServiceException {

        // Get input/output type flag to know what signals can be used.
        type = (selectedIONode.getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN) ? OUTPUT_TYPE : INPUT_TYPE;
        
        // Get all supported hardware list and signal for each hardware.
        supportedHardwareClassIds = ServiceFactory.getInstance().getHardwareServices().getSupportedHardwareClassList(selectedIOReference);
        // If the service lists no class, the point's current hardware class is added to the
        // returned collection itself, so that class's signals are still offered.
        if (supportedHardwareClassIds.isEmpty()) {
            // If no supported hardware is listed, add current hardware class.
            supportedHardwareClassIds.add(selectedIONode.getChildHardwareNode().getClassId());
        }

        hardwareSignalsMappingData = ReleaseModeCache.getInstance().getCurrentReleaseMode().getHardwareSignalsMapping();

        // Create supported Standard signals set.
        supportedStandardSignals = ServiceFactory.getInstance().getHardwareServices().getSensorOrControlPointValidSignals(selectedIOReference.getIdentifier());

        // Get Signals supported by device ports.
        portSupportedSignalMappingData = ServiceFactory.getInstance().getHardwareServices().getDevicePortAndSupportedSignalsList();

        // Info for mapping and unmapping device to/from Port respectively.
        currentHardwareClassItemId = selectedIONode.getChildHardwareNode().getItemId();
        // The first controller point row whose hardware item id equals the point's hardware,
        // ignoring case, gives the mapped port; with no match currentMappedPortId stays null.
        Collection<ControllerPointsRow> list = ServiceFactory.getInstance().getHardwareServices().getControllerPoints();
        for (ControllerPointsRow row : list) {
            if (currentHardwareClassItemId.equalsIgnoreCase(row.getHardwareObjectItemId())) {
                currentMappedPortId = row.getControllerPortId();
                break;
            }
        }

        supportedSignals = new HashMap<Integer, SignalInfo>();
        // Create supported set of signals along with their respective hardware class ID.
        boolean showRomutecSignals = CCTContext.getContext().shouldShowRomutecSignals();
        for ( Integer hardwareClassId : supportedHardwareClassIds ) {
            Collection<SignalInfo> signalsData = getSupportedSignalsData(hardwareClassId);
            for ( SignalInfo signal : signalsData ) {
                if ( isRomutecSignal(signal.getSignalId()) && !showRomutecSignals ) {
                    continue;
                }
                supportedSignals.put(signal.getSignalId(), signal);
                signalToHardwareClassMap.put(signal.getSignalId(), hardwareClassId);
            }
        }
        
        // Add a table row for each supported signal.
        for ( Integer signalId : supportedSignals.keySet() ) {
            // Rows are built in the map's key order; the sorter orders the view by name, but
            // getStandardSignalForHardwareClass scans the model in this insertion order.
            String signalName = DictionaryUtil.getEnumItemValue(EnumSetConstants.SIGNAL_TYPE_ENUM_SET, signalId);
            Object[] rowData = new Object[SignalTableModel.TOTAL_COLUMN_COUNT];
            rowData[SignalTableModel.SIGNAL_NAME_COLUMN_ID] = signalName;
            rowData[SignalTableModel.DEVICE_SUPPORTED_COLUMN_ID] = isDeviceSupportedSignal(signalId, false);
            rowData[SignalTableModel.PORT_AVAILABLE_COLUMN_ID] = isDeviceSupportedSignal(signalId, true);
            Boolean isStdSignal = isStandard(signalId);
            rowData[SignalTableModel.STANDARD_RECOMMENDED_COLUMN_ID] = isStdSignal;
            rowData[SignalTableModel.SIGNAL_DATA_COLUMN_ID] = supportedSignals.get(signalId);
            // Skip signal 74 unless it is a standard signal.
            if ( signalId == 74 && !isStdSignal ) {
                // The row is built before this check, so a skipped signal 74 remains in
                // supportedSignals and the class map but never appears in the table.
                continue;
            }
            tableModel.addRow(rowData);
        }
        // With exactly one row in the table, the whole signals panel, filter included, is replaced
        // by a message label.
        if ( table.getModel().getRowCount() == 1 ) {
            signalsPanel.removeAll();
            signalsPanel.revalidate();
            signalsPanel.repaint();
            JLabel noSignal = new JLabel(ResourceManager.getInstance().getString("modifysignaldialog.nosignalmessage"));
            signalsPanel.add(noSignal, BorderLayout.NORTH);
        }
    }
    
    /**
     * Compares the id with the value of every constant of that enum.
     */
    private boolean isRomutecSignal( int signalId ) {
        for ( RomutecSignalIds romutecSignal : RomutecSignalIds.values() ) {
            if ( romutecSignal.getValue() == signalId ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * With checkPortAvailability false, true if any port row links this signal to the point's
     * type. With it true, such a row must also be the currently mapped port or an available port.
     * Example: rows for the signal on port P2, not available, and on P1 with P1 mapped give true;
     * with no mapped port the P1 test fails and only available ports count.
     */
    private Boolean isDeviceSupportedSignal(Integer signalId, boolean checkPortAvailability ) {
        for ( PortSignalMappingRow row : portSupportedSignalMappingData ) {
            if ( row.getSignalId() == signalId && row.getPortType().equalsIgnoreCase(type) ) {
                if ( !checkPortAvailability ) return true;
                if ( row.getPortId().equalsIgnoreCase(currentMappedPortId) ) return true;
                if ( row.isPortAvailable() ) return true;
            }
        }
        return false;
    }
    
    /**
     * @return whether the signal is one of the standard signals.
     */
    private Boolean isStandard(Integer signalId) {
       // True when any of the point's valid signals from the service has this id; the flag drives
       // both the standard row path and getStandardSignalForHardwareClass.
       for ( AvailableInputsOutputsRow row : supportedStandardSignals ) {
           if(signalId == row.getSignalId()) {
               return true;
           }
       }
       return false;
    }

    /**
     * @return Signals that are supported for hardware class ID.
     */
    private Collection<SignalInfo> getSupportedSignalsData(Integer hardwareClassId) {
        // Returns the signal list of the first release mode entry for the class, or an empty list
        // so that class adds no rows.
        for ( HardwareClassInfo hwData : hardwareSignalsMappingData ) {
            if (hwData.getClassId() == hardwareClassId) {
                int selectedIONodeClassId = selectedIONode.getClassId();
                return hwData.getSupportedSignals();
            }
        }
        return new ArrayList<SignalInfo>();
    }

    /**
     * Get standard signal Info from the table for the hardware class passed.
     *
     * @return SignalInfo from the signal table, or null if none matches
     */
    private SignalInfo getStandardSignalForHardwareClass(int hardwareClassId) {

        // Scans model rows, so the first match in insertion order wins however the user sorted or
        // filtered. Only rows flagged standard count; null means the class has none, which
        // modifySelectedSignal treats as failure.
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            Boolean isStandardSignal = (Boolean) tableModel.getValueAt(i, SignalTableModel.STANDARD_RECOMMENDED_COLUMN_ID);
            if (isStandardSignal) {
                SignalInfo standardSignal = (SignalInfo) tableModel.getValueAt(i, SignalTableModel.SIGNAL_DATA_COLUMN_ID);

                int standardSignalHardwareClassId = signalToHardwareClassMap.get(standardSignal.getSignalId());
                if (standardSignalHardwareClassId == hardwareClassId) {
                    return standardSignal;
                }
            }
        }
        return null;
    }
    
    /**
     * Inherited method.
     *
     * @return corresponding help target.
     */
    @Override
    public String getHelpTarget() {
        // Help topic key that ModalDialog looks up for this dialog.
        return "modifysignal";
    }
    
    /**
     * A table model class for the signals table.
     */
    private static class SignalTableModel extends DefaultTableModel {

        /**
         * The number of columns in this model.
         */
        public static final int TOTAL_COLUMN_COUNT = 5;
        /**
         * Column ID's...
         */
        private static final int SIGNAL_NAME_COLUMN_ID = 0;
        /**
         * These are model indexes; view indexes shift once columns are hidden, so every model read
         * uses these constants.
         */
        private static final int DEVICE_SUPPORTED_COLUMN_ID = 1;
        private static final int PORT_AVAILABLE_COLUMN_ID = 2;
        private static final int STANDARD_RECOMMENDED_COLUMN_ID = 3;
        private static final int SIGNAL_DATA_COLUMN_ID = 4;

        /**
         * Constructor.
         */
        public SignalTableModel() {
            // Starts with no rows; populateSignalsData adds one per offered signal.
            super(createColumnVector(), 0);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<?> getColumnClass(int c) {
            // Only the name column reports String, which is what limits the highlighting renderer
            // to that column.
            return (c == SIGNAL_NAME_COLUMN_ID) ? String.class : Object.class;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell is editable, so clicks only select rows.
            return false;
        }

        /**
         * Create the columns to use in the signals table.
         *
         * @return the columns vector.
         */
        private static Vector<String> createColumnVector() {
            // Header texts are added in column id order; the last column holds the SignalInfo and
            // has an empty header because it is always hidden.
            Vector<String> columns = new Vector<String>(TOTAL_COLUMN_COUNT);
            ResourceManager rm = ResourceManager.getInstance();
            columns.add(rm.getString("modifysignaldialog.signaldefinition"));
            columns.add(rm.getString("modifysignaldialog.devicesupported"));
            columns.add(rm.getString("modifysignaldialog.portavailable"));
            columns.add(rm.getString("modifysignaldialog.standardrecommended"));
            columns.add("");
            return columns;
        }
    }
    
    /**
     * A table model class for the net devices table.
     */
    private static class DeviceTableModel extends DefaultTableModel {

        /**
         * The number of columns in this model.
         */
        public static final int TOTAL_COLUMN_COUNT = 3;
        /**
         * Column ID's...
         */
        private static final int DEVICE_NAME_COLUMN_ID = 0;
        /**
         * The id and class id columns hold lookup data for modifySelectedSignal and are removed
         * from view, leaving only the device name, which is the sort key.
         */
        private static final int DEVICE_ID_COLUMN_ID = 1;
        private static final int DEVICE_CLASS_ID_COLUMN_ID = 2;

        /**
         * Constructor.
         */
        public DeviceTableModel() {
            super(createColumnVector(), 0);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<?> getColumnClass(int c) {
            // Every column reports String; only the name column stays in view.
            return String.class;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Create the columns to use in the net devices table.
         *
         * @return the columns vector.
         */
        private static Vector<String> createColumnVector() {
            Vector<String> columns = new Vector<String>(TOTAL_COLUMN_COUNT);
            ResourceManager rm = ResourceManager.getInstance();
            columns.add(rm.getString("modifysignaldialog.availablenetdevices"));
            columns.add("");
            columns.add("");

            return columns;
        }
    }
}
