/*
 * Builds the Swing panel that lets a user assign each mode of a mux block to one of the block's
 * inputs, and turns those choices into property writes. The constructor finds the block's
 * non-deleted mux input ports, builds MuxData from them and creates one labelled button per input.
 * setViewData then loads the default-input and mode-setup property data into MuxData and keeps a
 * snapshot of it. Each button opens a modal mode-selection dialog; afterwards updateData copies
 * MuxData back into the two view properties and compares the result with the snapshot to set the
 * modified flag. getChanges sends those properties in one write, and port deletion or a diagram
 * refresh renumbers or rebuilds the inputs.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.muxdetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPortDataUtility;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GenericBlockDetailView;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.StatesTextContextObserver;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The Mux Block details dialog panel
 */
public class MuxPanel extends JPanel implements GOVCustomPanel, ActionListener, HelpTargetSupplier {
    /**
     * Button text shown by getInputDisplayString when an input's only selected mode is the default
     * mode.
     */
    public static final String DEFAULT = "Default";

    /**
     * Id of the view sub-group that setViewData scans for the default-input and mode-setup
     * properties.
     */
    private static final int SETUP_GROUP = 11;

    /** the height for each row of the mux */
    private static final int MUX_ROW_HEIGHT = 20;

    /** logger instance for mux panel */
    private static final Logger LOGGER = Logger.getLogger(MuxPanel.class);

    /**
     * One button per mux input; the button at index i stands for input number i + 1, because input
     * numbers start at 1.
     */
    private JButton[] buttons;

    /**
     * Input number chosen for the default mode; it stays -1 until it is read from view data or
     * recomputed by updateData.
     */
    private int defaultInput = -1;

    private boolean isCancelChanges = false;
    /**
     * Set by updateData when the mode setup differs from originalModeSetup; isModified reads it.
     */
    private boolean isMuxChanged = false;

    /**
     * Holds the input ports, the input count and the mode-to-input map that the buttons, the
     * dialogs and the property writes all share.
     */
    private MuxData muxData = null;

    /**
     * Copy of the mode setup taken at the end of setViewData, used as the baseline for
     * hasModeSetupChanged.
     */
    private HashMap<Integer, Integer> originalModeSetup;

    /**
     * True while init rebuilds the buttons, so actionPerformed ignores any events fired in that
     * window.
     */
    private boolean stopEvents = false;

    /**
     * View built from viewProperties; getChanges sends its whole property list.
     */
    private View theView = null;

    /**
     * The default-input and mode-setup properties, created lazily by setViewData or updateData and
     * edited in place by the read, update and write helpers.
     */
    private Collection<ViewProperty> viewProperties = null;

    private GenericBlockDetailView gbdv;

    /**
     * True when the port with id 961 is of the boolean input block class; getModeEnumSetId then
     * uses a fixed enum set.
     */
    private boolean isBool = false;

    private GBDVPortDataUtility inputDataUtil;

    /**
     * Enum set id read from port 961 in the constructor, used until a port data utility is
     * supplied.
     */
    private int tempModeEnumSetId = -1;

    /**
     * Watches the states-text enum set of port 961; when that set changes, the old mode selections
     * no longer match, so the mode setup is cleared and the buttons are relabelled.
     */
    private StatesTextContextObserver modeEnumSetObserver = new StatesTextContextObserver(961) {
        @Override
        protected void enumSetIdChanged(final int newEnumSetId) {
            resetButtons(true);
        }
    };

    /**
     * Create the Mux panel
     *
     * @param gbdv the generic block detail view holding the mux block
     */
    public MuxPanel(GenericBlockDetailView gbdv) {
        // The view is kept because later calls read the diagram, the selected item and the view
        // context from it.
        this.gbdv = gbdv;

        // get the common data for all Muxs
        Block block = DiagramUtils.findBlock(gbdv.getParentDiagram().getBlocks(), gbdv.getSystemNode().getItemId());
        // Scans the ports for id 961 and stops at the first match; that port decides both the
        // boolean flag and the starting mode enum set.
        ArrayList<Port> portList = block.getPorts();
        if (portList != null) {
            for (int i = 0; i < portList.size(); i++) {
                Port port = portList.get(i);
                int currentPortId = port.getPortId();
                if (currentPortId == 961) {
                    int classId = port.getClassId();
                    if (classId == ObjectType.INPUT_BOOL_BLOCK_CLASS)
                    {
                        isBool = true;
                    }
                    if (port.getEnumSetId() != null) {
                        tempModeEnumSetId = port.getEnumSetId();
                    }
                    break;
                }
            }
        }
        // Only non-deleted mux input ports count, so the input count matches the buttons that init
        // creates.
        List<Port> inputPortsList = getInputPortsList(portList);
        muxData = new MuxData(inputPortsList.size(), inputPortsList, isBool);

        // viewProperties is still null at this point, so createView only clears the panel and
        // theView stays null until view data arrives.
        createView();
        removeAll();

        init();
    }

    /**
     * receive the input ports from the block ports
     *
     * @param ports Collection of ports for the block
     * @return List of the input ports
     */
    private List<Port> getInputPortsList(ArrayList<Port> ports) {
        // Keeps the order of the block's ports, so a port's position in the result gives its input
        // number minus one.
        ArrayList<Port> portList = new ArrayList<Port>(ports.size());
        for (Port port : ports) {
            if (DialogUtils.isMuxInputPort(port) && !port.isDeletePort()) {
                portList.add(port);
            }
        }
        return portList;
    }

    // event handlers

    /**
     * mux panel action performed event handler
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        // Events raised while init is building the buttons are dropped.
        if (stopEvents) {
            return;
        }
        if (command.equals("Button")) {
            onButton(event.getSource());
        }
    }


    public boolean canHide() {
        return true;

    }

    /**
     * Sends all properties of theView in a single write for the selected item. A failure is logged
     * and thrown, so the save fails.
     */
    public Function[] getChanges() {
        // Builds one write for the selected item that carries every property of theView, so the
        // default input and the mode setup are saved together. Any exception is logged and
        // rethrown as IllegalStateException, which makes the save fail.
        WritePropertyMultipleFunction muxWritePropertyMultipleFn = null;
        try {
            muxWritePropertyMultipleFn = new WritePropertyMultipleFunctionImpl();
            Item item = gbdv.getViewContext().getContextSelectable();
            muxWritePropertyMultipleFn.setClassId(item.getClassId());
            muxWritePropertyMultipleFn.setClassVersion(new Float(item.getClassVersion()));
            muxWritePropertyMultipleFn.setReference(item.getIdentifier());
            ViewProperty[] propertyArray = new ViewProperty[theView.getPropertyList().size()];
            muxWritePropertyMultipleFn.setPropertyArray(theView.getPropertyList().toArray(propertyArray));

        } catch (Exception exc) {
            LOGGER.error("Unable to save Mux Mode Setup changes", exc);
            throw new IllegalStateException("Unable to save Mux Mode Setup changes", exc);
        }

        return new Function[] { muxWritePropertyMultipleFn };
    }

    public String getInputDisplayString(Integer input) {
        // Builds the button caption for a 1-based input number. The default-only case gives
        // "Default". Otherwise the selected modes are grouped into runs that sit next to each
        // other in the dictionary's sorted key list, and each run is written by appendItems. For
        // example, with keys 1 to 6 and modes 1, 2, 3 and 5 selected, the caption is the name of
        // 1, a dash, the name of 3, a comma, then the name of 5.
        List<Integer> selectedModes = muxData.getModesForInput(input);
        if (selectedModes.size() == 1 && selectedModes.get(0) == MuxData.DEFAULT_MODE) {
            return DEFAULT;
        }
        StringBuilder buf = new StringBuilder();
        List<String> keys = DictionaryUtil.getEnumDictionary(getModeEnumSetId()).getSortedKeyList();
        ArrayList<Integer> groupedItems = new ArrayList<Integer>();
        for (String enumMemberString : keys) {
            Integer enumMemberId = Integer.valueOf(enumMemberString);
            if (selectedModes.contains(enumMemberId)) {
                groupedItems.add(enumMemberId);
            } else if (!groupedItems.isEmpty()) {
                appendItems(buf, groupedItems);
            }
        }
        // Flushes a run that reaches the last key.
        if (!groupedItems.isEmpty()) {
            appendItems(buf, groupedItems);
        }
        return buf.toString();
    }

    /**
     * Writes one run and then clears the list for the next run. A run of one gives a single name,
     * a run of two gives "first,last" and a longer run gives "first-last". Runs after the first
     * are separated by a comma.
     */
    private void appendItems(StringBuilder buf, ArrayList<Integer> groupedItems) {
        if (buf.length() > 0) {
            buf.append(",");
        }
        String startString = DictionaryUtil.getValue(getModeEnumSetId(), groupedItems.get(0));
        buf.append(startString);
        if (groupedItems.size() >= 2) {
            buf.append(groupedItems.size() == 2 ? "," : "-");
            String endString = DictionaryUtil.getValue(getModeEnumSetId(), groupedItems.get(groupedItems.size() - 1));
            buf.append(endString);
        }
        groupedItems.clear();
    }

    /**
     * @return true if Cancel is not selected and if there is a change to the
     * Mux Mode Setup properties
     */
    public boolean isModified() {
        return !isCancelChanges && isMuxChanged;
    }

    public boolean isDataValid() {
        // When changes are cancelled no check is made; otherwise an invalid setup shows an error
        // dialog before false is returned.
        if (isCancelChanges) {
            return true;
        }
        boolean valid = isDataValidHandler();
        if (!valid) {
            Dialogs.displayError(null, ResourceManager.getInstance().getString("MuxPanel.DataInvalid"));
        }
        return valid;
    }

    public void setEditState(boolean state) {
        // Enables or disables this panel through the shared component helper.
        ComponentUtil.setEnabled(this, state);
    }

    //support changes in the diagram
    public void refresh() {
        // Rebuilds the panel from the block's current ports. It resets MuxData's port list and
        // input count, makes a new view from the existing properties, recreates the buttons and
        // registers the enum-set observer again.
        removeAll();
        Block block = DiagramUtils.findBlock(gbdv.getParentDiagram().getBlocks(), gbdv.getSystemNode().getItemId());
        List<Port> pList = getInputPortsList(block.getPorts());
        muxData.setConnectedPortList(pList);
        muxData.setNumberOfInputs(pList.size());
        theView = ViewUtils.createViewWithProperties(viewProperties);
        init();
        inputDataUtil.registerStatesTextContextObserver(modeEnumSetObserver);
        updateUI();
        invalidate();
        repaint();
    }

    /**
     * Passing true first resets the mode setup, for example when the mode enum set changes; the
     * captions are then recomputed for inputs 1 to n.
     */
    public void resetButtons(boolean clearValues) {
        if (clearValues) {
            muxData.resetModeSetup();
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(getInputDisplayString(i + 1));
        }
    }

    public boolean isModeSetupPart(Block block, Port delPort) {
        // Returns true when the port about to be deleted still has modes assigned to it. Otherwise
        // it renumbers the stored inputs above that port and returns false.
        int delInput = MuxData.getIndexOfPort(block.getPorts(), delPort);
        List<Integer> selectedModes = muxData.getModesForInput(delInput);
        if (!selectedModes.isEmpty()) {
            return true;
        }

        //adjust indices in mode setup data structure
        writeUpdatedModeSetup(delInput);
        return false;
    }

    /**
     * Shifts every stored input number greater than delInput down by one and writes each changed
     * property straight away through ServiceUtil. For example, with delInput 2, mode entries [1,
     * 3, 0] become [1, 2, 0]. The same entries are also copied into MuxData's mode map, keyed by
     * array position.
     */
    private void writeUpdatedModeSetup(int delInput) {
        Iterator<ViewProperty> it = viewProperties.iterator();
        while (it.hasNext()) {
            ViewProperty prop = it.next();
            switch (prop.getId().intValue()) {
                case 2381: //STD_VP_MODE_SETUPNA_ID
                    {
                        Data dat = prop.getData();
                        ValueList array = dat.getListof();
                        ValueList inputValues = new ValueList();
                        // A null current value gives an empty array, so an empty list is written
                        // back.
                        IntegerPointer[] values = new IntegerPointer[array.getCurValue() == null ? 0 : array.getCurValue().length];
                        if (null != array.getCurValue()) {
                            for (int i = 0; i < array.getCurValue().length; ++i) {
                                IntegerPointer intPtr = (IntegerPointer) array.getCurValue()[i];
                                int intPtrValue = intPtr.getValue();
                                if (intPtrValue > delInput) {
                                    intPtrValue--;
                                }
                                muxData.getModeSetup().put(i, intPtrValue);
                                IntegerPointer valuePtr = new IntegerPointer();
                                valuePtr.setValue(intPtrValue);
                                values[i] = valuePtr;
                            }
                        }
                        inputValues.setUnsignedShort(values);
                        dat.setListof(inputValues);
                        prop.setData(dat);
                        Item item = gbdv.getViewContext().getContextSelectable();
                        ServiceUtil
                            .writePropertyValue(item.getIdentifier().getIdentifier(), prop, item.getClassId());

                    }
                    break;

                case 3122: //STD_VP_DEFAULT_INPUT_CHOICE_ID
                    {
                        Data dat = prop.getData();
                        if (null != dat) {
                            // The default input is shifted the same way, and the default-mode
                            // entry of the map is updated only if it already exists.
                            if (this.defaultInput > delInput) {
                                this.defaultInput--;
                            }
                            if (null != muxData.getModeSetup() && muxData.getModeSetup().containsKey(MuxData.DEFAULT_MODE)) {
                                muxData.getModeSetup().put(MuxData.DEFAULT_MODE, Integer.valueOf(this.defaultInput));
                            }
                            IntegerPointer defaultValuePtr = new IntegerPointer(this.defaultInput);
                            dat.setUnsignedShort(defaultValuePtr);
                            prop.setData(dat);
                            Item item = gbdv.getViewContext().getContextSelectable();
                            ServiceUtil.writePropertyValue(item.getIdentifier().getIdentifier(), prop, item
                                .getClassId());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Rewrites the mode-setup array so that the index equals the enum member value: the array
     * length is the largest member plus one. For example, a largest member of 4 gives slots 0 to
     * 4. Each slot holds the input mapped to that mode, or 0 when the mode has no input. Only the
     * first mode-setup property is handled.
     */
    private void updateModeSetup() {
        for (ViewProperty prop : viewProperties) {
            switch (prop.getId().intValue()) {

                case 2381: //STD_VP_MODE_SETUPNA_ID
                {
                    Data dat = prop.getData();
                    ValueList theModeArray = dat.getListof();
                    EnumDictionary enumD = DictionaryUtil.getEnumDictionary(getModeEnumSetId());
                    int maxModeEntry = findMaxEnumMember(enumD);
                    IntegerPointer modeArrayValues[] = new IntegerPointer[maxModeEntry + 1];
                    theModeArray.setUnsignedShort(modeArrayValues);
                    for (int i = 0; i < modeArrayValues.length; ++i) {
                        Integer modeIndex = Integer.valueOf(i);
                        Integer input;
                        if (!muxData.getModeSetup().containsKey(modeIndex)) {
                            input = 0;
                        } else {
                            input = muxData.getModeSetup().get(modeIndex);
                        }
                        IntegerPointer aNewModePtr = new IntegerPointer();
                        aNewModePtr.setValue(input);
                        modeArrayValues[i] = aNewModePtr;
                    }
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Copies defaultInput, which updateData computed just before, into the default-input
     * property's data when that data exists.
     */
    private void updateDefaultInput() {
        for (ViewProperty prop : viewProperties) {
            switch (prop.getId().intValue()) {
                case 3122: //STD_VP_DEFAULT_INPUT_CHOICE_ID
                {
                    Data dat = prop.getData();
                    // defaultInput is set prior.
                    if (null != dat) {
                        IntegerPointer defaultValuePtr = new IntegerPointer(this.defaultInput);
                        dat.setUnsignedShort(defaultValuePtr);
                    }
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Takes the last entry of the sorted key list as the largest member, so the dictionary must
     * have at least one key and its keys must parse as integers.
     */
    private int findMaxEnumMember(EnumDictionary dictionary)
    {
        List<String> keys = dictionary.getSortedKeyList();
        String lastKey = keys.get(keys.size()-1);
        return Integer.parseInt(lastKey);
    }

    /**
     * Sets defaultInput from the supplied data and attaches that data to the default-input
     * property; nothing happens before the properties exist.
     */
    private void readDefaultInput(final Data dat)
    {
        if (null == viewProperties)
        {
            return;
        }
        for (ViewProperty prop : viewProperties) {
            switch (prop.getId().intValue()) {

                case 3122: //STD_VP_DEFAULT_INPUT_CHOICE_ID
                {
                    //  get data from view
                    IntegerPointer intPtr = dat.getUnsignedShort();
                    this.defaultInput = intPtr.getValue();
                    prop.setData(dat);
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Replaces MuxData's mode map with a fresh one built from the list data, keyed by array
     * position, so index 3 holding 2 means mode 3 uses input 2. A null current value leaves the
     * map empty.
     */
    private void readModeSetup(final Data dat)
    {
        if (null == viewProperties)
        {
            return;
        }

        for (ViewProperty prop : viewProperties) {
            switch (prop.getId().intValue()) {
                case 2381: //STD_VP_MODE_SETUPNA_ID
                {
                    HashMap<Integer, Integer> modeSetupMap = new HashMap<Integer, Integer>();
                    muxData.setModeSetup(modeSetupMap);

                    ValueList array = dat.getListof();
                    if (null != array.getCurValue()) {
                        for (int i = 0; i < array.getCurValue().length; ++i) {
                            IntegerPointer intPtr = (IntegerPointer) array.getCurValue()[i];
                            Integer intPtrValue = intPtr.getValue();
                            modeSetupMap.put(i, intPtrValue);
                        }
                    }
                    prop.setData(dat);
                    return;
                }
                default:
                    break;
            }
        }
    }

    private void storeDefaultInput()
    {
        // Stores the default input under key -1 only when it is from 0 to the input count and a
        // mode map exists.
        if ((this.defaultInput >= 0) && (null!=muxData.getModeSetup()) && this.defaultInput <= muxData.getNumberOfInputs() )
        {
            muxData.getModeSetup().put(-1, Integer.valueOf(this.defaultInput)) ;
        }
    }

    /**
     * Creates the two properties this panel edits, the default-input choice and the mode setup.
     */
    private Collection<ViewProperty> createProperties()
    {
        ArrayList<ViewProperty> propertyLst = new ArrayList<ViewProperty>(2);
        ViewProperty propDIA = ViewProperty.createProperty(3122);
        ViewProperty propMSA = ViewProperty.createProperty(2381);
        propertyLst.add(propDIA);
        propertyLst.add(propMSA);
        return propertyLst;
    }

    /**
     * Without properties there is nothing to build, so the panel is only cleared.
     */
    private void createView()
    {
        if (null == viewProperties) {
            removeAll();
            return;
        }
        theView = ViewUtils.createViewWithProperties(viewProperties);

    }

    /**
     * Chooses the mode enum set: a fixed set for boolean muxes, the id captured from the port
     * until a data utility is set, and after that the utility's current states-text enum set for
     * port 961.
     */
    private int getModeEnumSetId() {
        if (isBool) {
            return 1701;
        }
        if (inputDataUtil == null) {
            return tempModeEnumSetId;
        }
        return inputDataUtil.getStatesTextEnumSet(961);
    }

    public void setInputDataUtility(GBDVPortDataUtility inputDataUtil) {
        this.inputDataUtil = inputDataUtil;
    }

    /**
     * Uses the utility's user name for the port when a utility is present, and the plain port name
     * otherwise.
     */
    private String getPortLabel(Port port) {
        if (inputDataUtil == null) {
            return PortUtils.getPortName(port);
        }
        return inputDataUtil.getUserName(port.getPortId());
    }

    private void init() {
        // Rebuilds the whole panel content. It creates a label and a button for each input, sizes
        // the inner panel to 2 plus 20 pixels per row (62 for three inputs) and wraps it in a
        // scroll pane.
        stopEvents = true;
        buttons = new JButton[muxData.getNumberOfInputs()];
        setLayout(new BorderLayout());
        removeAll();

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new JCColumnLayout(this,
                                               "70,0"));
        for (int i = 0; i < buttons.length; ++i) {
            String inputLabel = getPortLabel(muxData.getInputPort(i)) + " - "
            + ResourceManager.getInstance().getString("MuxPanel.modes"); //$NON-NLS-1$
            mainPanel.add(new JLabel(inputLabel));
            buttons[i] = new JButton(getInputDisplayString(i + 1));
            buttons[i].setFocusPainted(false);
            mainPanel.add(buttons[i]);
            buttons[i].setActionCommand("Button");
        }
        stopEvents = false;
        mainPanel.setPreferredSize(new Dimension(-19, 2 + (MUX_ROW_HEIGHT * muxData.getNumberOfInputs())));
        JPanel pnlScp = new JPanel();
        pnlScp.setLayout(new GridLayout(1, 0));
        JScrollPane scpContent = new JScrollPane(mainPanel);
        pnlScp.add(scpContent);
        this.add(pnlScp,BorderLayout.CENTER );
        invalidate();
        validate();
    }

    private boolean isDataValidHandler() {
        // The setup is valid when the default mode maps to an input from 1 to the input count. For
        // example, with three inputs and the default mapped to 2, the loop matches at i = 1.
        // Failing that, it is valid when every dictionary mode has an input assigned.
        boolean isValid = false;
        Integer defaultMode = MuxData.DEFAULT_MODE;
        for (int i = 0; i < muxData.getNumberOfInputs(); ++i) {
            if (muxData.getModeSetup().containsKey(defaultMode)
                    && (muxData.getModeSetup().get(defaultMode).intValue() == i + 1)) {
                isValid = true;
                break;
            }
        }

        if (!isValid) {

            //Valid if all user modes selected
            if (areAllModesChecked()) {
                isValid = true;
            }

        }

        return isValid;
    }

    /**
     * Each key of the mode enum set must appear in the map with an input greater than 0; a missing
     * key or a value of 0 or less makes the result false.
     */
    private boolean areAllModesChecked() {
        EnumDictionary enumD = DictionaryUtil.getEnumDictionary(getModeEnumSetId());
        Set<String> enumMembers = enumD.getDictionaryEntries().keySet();

        for (String enumMember : enumMembers) {
            Integer enumMemberInt = Integer.valueOf(enumMember);
            if (!muxData.getModeSetup().containsKey(enumMemberInt)) {
                return false;
            } else {
                if (muxData.getModeSetup().get(enumMemberInt).intValue() <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens a modal mode-selection dialog for the pressed button's input, then copies the result
     * into the properties through updateData. When the largest enum member plus 2 exceeds 500, for
     * example a largest member of 499, an error is shown instead.
     */
    private void onButton(Object eventSource) {
        int enumSetIdForModeDlg = getModeEnumSetId();
        EnumDictionary enumD = DictionaryUtil.getEnumDictionary(enumSetIdForModeDlg);
        int maxEnumMember = findMaxEnumMember(enumD);
        if (500 >= (maxEnumMember + 2)) {
            for (int i = 0; i < buttons.length; ++i) {
                if (buttons[i] == eventSource) {
                    MuxModeSelectionPanel muxModePanel = new MuxModeSelectionPanel(this, i + 1, enumSetIdForModeDlg, muxData);
                    GenericDialog container = new GenericDialog(CCTApplication.getFrame());
                    container.setDelegate(muxModePanel);
                    container.setHelpTargetSupplier(this);
                    container.setVisible(true);
                    container.dispose();
                    updateData();
                    return;
                }
            }
        } else {
            Dialogs.displayError(null, ResourceManager.getInstance().getString("MuxPanel.CannotHandle"));
        }
    }

    /**
     * updates the data for the Mux Mode setup
     */
    public void updateData() {
        // Creates the properties and the view if no view data has been set yet, so the update
        // below always has properties to write into.
        if (null == viewProperties) {
            viewProperties = createProperties();
            if (null == theView) {
                theView = ViewUtils.createViewWithProperties(viewProperties);
            }
        }
        Integer defaultMode = MuxData.DEFAULT_MODE;
        // A missing default-mode entry makes the default input 0.
        if (muxData.getModeSetup().containsKey(defaultMode)) {
            defaultInput = muxData.getModeSetup().get(defaultMode);
        } else {
            defaultInput = 0;
        }
        updateDefaultInput();
        updateModeSetup();
        // Compares the result with the snapshot from setViewData; once set, isMuxChanged stays
        // true.
        if (hasModeSetupChanged(originalModeSetup)) {
            isMuxChanged = true;
        }
    }

    /**
     * @param original - map containing the original Mux mode setup information
     * @return true when the current modeSetup is different from the original, and false otherwise
     */
    private boolean hasModeSetupChanged(Map<Integer, Integer> original) {
        // The maps differ when their sizes differ, when a current key is missing from the
        // original, or when a value differs under equals.
        Map<Integer, Integer> current = muxData.getModeSetup();
        if (original.size() != current.size()) {
            return true;
        }
        for (Map.Entry<Integer, Integer> entry : current.entrySet()) {
            if (!original.containsKey(entry.getKey())) {
                return true;
            } else {
                if (!original.get(entry.getKey()).equals(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void dispose() {
        // Removes the enum-set observer from the application context so it stops receiving changes
        // after the panel is closed.
        AppContext.getDefault().deleteObserver(modeEnumSetObserver);
    }

    @Override
    public GOVModel getModel() {
        // Returns null; this panel has no table model.
        return null;
    }

    @Override
    public JTable getTable() {
        return null;
    }

    @Override
    public void setTableModel(GOVModel model) {

    }

    /**
     * Reads the default-input and mode-setup data only from the setup sub-group. It then loads
     * that data into MuxData, adds the default input to the map and keeps a copy as the baseline
     * for change detection. A view with no groups leaves everything as it was.
     */
    @Override
    public void setViewData(View viewData) {
        if (viewData.getGroup() == null) {
            return;
        }
        Data defaultInputData = null;
        Data modeSetupData = null;
        for (ViewGroup viewGroup: viewData.getGroup()) {
            for (ViewSubGroup subGr: viewGroup.getSubGroup()) {
                if (subGr.getId() == SETUP_GROUP) {
                    for (ViewProperty propObj: subGr.getProperty()) {
                        if (propObj.getId() == 3122) {
                            defaultInputData = propObj.getData();
                        }
                        if (propObj.getId() == 2381) {
                            modeSetupData = propObj.getData();
                        }
                    }
                }
            }
        }

        if (viewProperties == null) {
            viewProperties = createProperties();
        }
        readDefaultInput(defaultInputData);
        readModeSetup(modeSetupData);
        storeDefaultInput();
        originalModeSetup = new HashMap<Integer, Integer>(muxData.getModeSetup());

    }

    @Override
    public Function[] createWritePropertyMultipleFunction(Object changes) {
        return null;
    }

    @Override
    public ViewProperty[] getPropsFromView(View theView) {
        return null;
    }

    @Override
    public String getHelpTarget() {
        return "modeselection";
    }

}
