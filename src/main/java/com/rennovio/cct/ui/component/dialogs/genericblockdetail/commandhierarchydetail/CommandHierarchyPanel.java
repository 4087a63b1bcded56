/*
 * Hosts a LogicPanel that edits a block's map table of input and output port cells inside a
 * generic block detail view. setViewData captures the map table property from the view data,
 * refresh records which ports are connected and then loads the logic panel, and getChanges
 * packages the logic panel's edited properties into one write function for the selected item. The
 * two updateMapTable methods change the captured property's data when ports are added or removed
 * and write it to the item at once, so they need setViewData to have found the property first.
 * Validation and the modified flag only matter in config mode.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPortDataUtility;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GenericBlockDetailView;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * This class Displays the Table for Identifying the cells of Input and Output ports...
 */
public class CommandHierarchyPanel extends JPanel implements GOVCustomPanel {

    /**
     * Id of the view subgroup that setViewData scans for the map table property.
     */
    private static final int SETUP_GROUP = 11;
    private static final Logger LOGGER = Logger.getLogger(CommandHierarchyPanel.class);

    /**
     * Ids of ports connected to this block; null until refresh runs, replaced by a new list on
     * each refresh, and nulled by dispose.
     */
    private List<Integer> connectedPorts;

    private LogicPanel theLogicPanel = null;

    /**
     * Set only by setViewData; if several matching properties appear, the last one seen wins.
     */
    private ViewProperty mapTableProperty = null;

    private GenericBlockDetailView gbdv;

    public CommandHierarchyPanel(GenericBlockDetailView gbdv) {
        super();
        setLayout(new BorderLayout());
        this.gbdv = gbdv;
        // The logic panel gets a reference back to this panel and fills the whole panel area.
        theLogicPanel = new LogicPanel(this);
        add(theLogicPanel, BorderLayout.CENTER);
    }

    @Override
    public boolean canHide() {
        return true;
    }

    @Override
    public void dispose() {
        if (connectedPorts != null) {
            connectedPorts.clear();
            connectedPorts = null;
        }
        this.gbdv = null;

        if (theLogicPanel != null) {
            theLogicPanel.dispose();
            theLogicPanel = null;
        }
        removeAll();
    }

    /**
     * Used to get changes made to the customized panel.
     */
    @Override
    public Function[] getChanges() {

        // A cell still being edited is committed first so its current value is included in the
        // changes read below.
        if (theLogicPanel.isTableEditing()) {

            theLogicPanel.stopTableEditing();
        }
        try {
            // A single write function addressed to the context item's class id, class version and
            // reference carries every changed property from the logic panel.
            WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
            Item item = this.gbdv.getViewContext().getContextSelectable();
            writeFunction.setClassId(item.getClassId());
            writeFunction.setClassVersion(new Float(item.getClassVersion()));
            writeFunction.setReference(item.getIdentifier());

            ViewProperty[] allProps = theLogicPanel.getChanges();
            writeFunction.setPropertyArray(allProps);
            return new Function[] { writeFunction };
        } catch (Exception e) {
            CommandHierarchyPanel.LOGGER.error("Invalid Class Version/Reference in Context.", e);
            return null;
        }
    }

    /**
     * This will give valid data when the configuration is done properly...
     */
    @Override
    public boolean isDataValid() {

        // The underspecified check runs only in config mode; outside it the data is always
        // reported valid.
        if (CCTContext.getContext().isConfigMode()) {
            if (isUnderspecifiedTable()) {

                String message = ResourceManager.getInstance().getString(
                        "CommandHierarchyPanel.underspecified.description") + "\n\n"
                        + ResourceManager.getInstance().getString(
                                "CommandHierarchyPanel.underspecified.label");
                DialogOption status = Dialogs.displayConfirm(message);
                // Only an explicit NO blocks the save; any other answer is taken as acceptance of
                // the underspecified table.
                if (status == DialogOption.NO) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Not used; required by the interface.
     */
    @Override
    public GOVModel getModel() {
        return null;
    }

    public boolean isPortConnected(Integer portid) {

        // Relies on the list built by refresh; membership uses Integer equality on port ids.
        return connectedPorts.contains(portid);
    }

    /**
     * @UnUsed, From the API.
     */
    @Override
    public ViewProperty[] getPropsFromView(View theView) {
        // NOT USED - ONLY IMPLEMENTED, AS IT FROM THE API.
        return null;
    }

    /**
     * Not used; required by the interface.
     */
    @Override
    public Function[] createWritePropertyMultipleFunction(Object changes) {
        return null;
    }

    /**
     * Enables or disables the panel; the scroll bars always stay enabled.
     * @param state
     */
    public void setEditState(boolean state) {

        // Every child is enabled or disabled first, then both scroll bars are re-enabled so a
        // read-only table can still be scrolled.
        ComponentUtil.setEnabled(this, state);

        JScrollPane scrollPane = theLogicPanel.getScrollPane();

        if (null != scrollPane) {

            scrollPane.getVerticalScrollBar().setEnabled(true);
            scrollPane.getHorizontalScrollBar().setEnabled(true);
        }

    }

    /**
     * Reloads the logic panel for this block.
     * @param elementDataUtility
     */
    public void refresh(GBDVPortDataUtility elementDataUtility) {
        try {
            // The block is looked up by the system node's item id, and the connected-port list is
            // rebuilt before the logic panel loads, so it is current while loading; any failure is
            // only logged and the panel keeps its previous content.
            Block block = DiagramUtils.findBlock(this.gbdv.getParentDiagram().getBlocks(),
                    this.gbdv.getSystemNode().getItemId());
            setConnectedPortsList();
            theLogicPanel.loadView(block, elementDataUtility);
        } catch (Exception ex) {
            LOGGER.error("Unable to load view", ex);
        }

    }

    public ViewProperty getMapTableProperty() {
        return mapTableProperty;
    }

    /**
     * Stores the ids of the ports connected to this block.
     */
    private void setConnectedPortsList() {

        // Looks up the same block again and collects the ids of every port the diagram reports as
        // connected to it.
        Block block = DiagramUtils.findBlock(this.gbdv.getParentDiagram().getBlocks(),
                this.gbdv.getSystemNode().getItemId());
        List<Port> ports = DiagramUtils.getConnectedPorts(this.gbdv.getParentDiagram(), block);

        List<Integer> newList = new ArrayList<Integer>(ports.size());
        for (Port port : ports) {

            newList.add(port.getPortId());

        }
        // The field is replaced only after the new list is complete.
        connectedPorts = newList;
    }

    /*
     * (non-Javadoc)
     * un-used from the interface
     * @see
     * com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#getTable()
     */
    @Override
    public JTable getTable() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#setTableModel(com.
     * jci.cct.ui.component.dialogs.genericblockdetail.GOVModel)
     */
    @Override
    public void setTableModel(GOVModel model) {

    }

    @Override
    public void setViewData(View viewData) {
        // With no groups the previously captured map table property is left unchanged.
        if (viewData.getGroup() == null) {
            return;
        }
        final Iterator<ViewGroup> groupIt = viewData.getGroup().iterator();
        while (groupIt.hasNext()) {
            final ViewGroup viewGroup = groupIt.next();

            final Iterator<ViewSubGroup> subIt = viewGroup.getSubGroup().iterator();
            while (subIt.hasNext()) {
                final ViewSubGroup subGr = subIt.next();
                // Every group is walked, but properties are inspected only in subgroups whose id
                // matches SETUP_GROUP.
                if (subGr.getId().intValue() == SETUP_GROUP) {
                    final Iterator<ViewProperty> propIt = subGr.getProperty().iterator();
                    while (propIt.hasNext()) {
                        final ViewProperty propObj = propIt.next();
                        // property id of the map table
                        if (propObj.getId().intValue() == 3138) {
                            mapTableProperty = propObj;
                        }
                    }
                }
            }
        }

    }

    private boolean isUnderspecifiedTable() {
        return theLogicPanel.isUnderspecifiedTable();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#isModified()
     */
    @Override
    public boolean isModified() {
        // Changes count only in config mode; otherwise the panel always reports itself unmodified.
        return CCTContext.getContext().isConfigMode() && theLogicPanel.isModified();
    }

    /**
     * Updates the map Table for Deletion i.e., removing the column for deleted port.
     * @param portId
     */
    public void updateMapTableForDeletion(int portId) {

        // The column is removed from the logic panel's table first, then the table is serialized
        // back into the property's data and the property is written to the item immediately,
        // outside the getChanges path.
        theLogicPanel.deleteColumn(portId);
        ViewProperty prop = getMapTableProperty();
        Data dat = this.theLogicPanel.getPropDataFromTable();
        prop.setData(dat);
        Item item = this.gbdv.getViewContext().getContextSelectable();
        ServiceUtil.writePropertyValue(item.getIdentifier().getIdentifier(), prop,
                Integer.valueOf(item.getClassId()));

    }

    /**
     * Updates the map Table for Addition i.e., adding the column for new ports i.e., INsert them
     * into the table...
     * @param portsCount
     */
    public void updateMapTableForAddition(int portsCount) {

        // Unlike deletion, this edits the property's stored data directly rather than the logic
        // panel's table.
        ViewProperty prop = getMapTableProperty();
        Data dat = prop.getData();
        ValueList valueList = dat.getArray();
        Struct[] structs = valueList.getStruct();
        for (int rowIndex = 0; rowIndex < structs.length; rowIndex++) {

            // EACH ROW STRUCT IN THE TABLE READ FROM DEVICE CONTAINS ONLY 2 ElEMENTS
            // FIRST ELEMENT IS InputData, SECOND: OutputData

            Struct rowStruct = structs[rowIndex];
            // Rows that don't have exactly two elements are skipped; in matching rows only the
            // first, input data element gains the new cells.
            List<StructElement> elements = new ArrayList<StructElement>(rowStruct.getStructElement());
            if (elements.size() == 2) {

                addNewPortsColumn(portsCount, elements.get(0));
            }

        }
        // write array
        Item item = this.gbdv.getViewContext().getContextSelectable();
        // The whole property is written even when no row was changed.
        ServiceUtil.writePropertyValue(item.getIdentifier().getIdentifier(), prop,
                Integer.valueOf(item.getClassId()));

    }

    /**
     * Appends one "don't care" cell per new port to the given row element.
     * @param newPortsCount
     * @param structElement
     */
    private void addNewPortsColumn(int newPortsCount, StructElement structElement) {

        // A null row element is ignored and nothing is appended.
        if (null != structElement) {

            ValueList valueList = structElement.getListof();

            Struct[] oldStructs = valueList.getStruct();

            // Example: a row with 3 cells and 2 new ports gets an array of length 5, with indexes
            // 0 to 2 copied and indexes 3 and 4 filled with new cells.
            int totalLength = oldStructs.length + newPortsCount;
            Struct[] newStructs = new Struct[totalLength];
            int oldLength = oldStructs.length;
            for (int j = 0; j < oldLength; j++) {

                newStructs[j] = oldStructs[j];
            }
            int start = oldLength;

            for (int i = 0; i < newPortsCount; i++) {

                Struct newPortStruct = new Struct();
                ArrayList<StructElement> elements = new ArrayList<StructElement>(2);

                StructElement unsignedByteElement = new StructElement();
                // Each new cell is a two-element struct: an unsigned byte set to 0 followed by an
                // unsigned short holding DONTCAREVALUE, so new ports start as don't-care entries.
                IntegerPointer not = new IntegerPointer(Integer.valueOf(0));
                unsignedByteElement.setUnsignedByte(not);

                elements.add(unsignedByteElement);

                StructElement unsignedShortElement = new StructElement();
                IntegerPointer data = new IntegerPointer(CommandHierarchyConstants.DONTCAREVALUE);
                unsignedShortElement.setUnsignedShort(data);

                elements.add(unsignedShortElement);

                newPortStruct.setStructElement(elements);
                newStructs[start] = newPortStruct;
                start++;
            }

            // The array is replaced on the existing ValueList, so the change is already part of
            // the property's data when the caller writes it, without another setData.
            valueList.setStruct(newStructs);

        }
    }

}
