/*
 * A combo box bound to a DataType: selecting an item writes it back into that data type.
 * setDataType fills the list in one of two ways. For property 17 it lists the notification class
 * nodes from the system node collection, adding a placeholder when the stored instance is not
 * among them. Otherwise it lists the data type's options. When the box is editable and serves as a
 * table cell editor, closing its popup with a mouse click, or with any key except Left or Right,
 * ends the table's editing.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.common.constants.BACnetExposedAttributeState;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.dictionary.ObjectType;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.log4j.Logger;

/**
 * This component displays a ComboBox control.
 *
 */
public class DataTypeComboBox extends JComboBox implements DataTypeComponent, Cloneable {
    /**
     * Class number given to the placeholder node that is built for a stored instance not found
     * among the known nodes.
     */
    private static final int NOTIFICATION_BACNET_CLASS = 15;

    private static final Logger LOGGER = Logger.getLogger(DataTypeComboBox.class);

    protected DataType dataType = null;

    /**
     * Fixed at construction; clone passes it to the new box.
     */
    private boolean isEditMode;

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * This constructor stores the edit mode and, when editable, connects the popup menu listener.
     *
     */
    public DataTypeComboBox(final boolean editable) {
        super();

        isEditMode = editable;
        if (editable) {
            addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    // When the box is used as a table cell editor, JTable adds it as a child, so
                    // this checks whether it is the active editor.
                    if (getParent() instanceof JTable) {
                        JTable table = (JTable) getParent();

                        if (table.isEditing()) {
                            AWTEvent currentEvent = EventQueue.getCurrentEvent();

                            if (currentEvent instanceof KeyEvent) {
                                KeyEvent ke = (KeyEvent) currentEvent;

                                // Left and Right are left out so arrow keys don't end editing;
                                // other keys that close the popup, such as Enter, commit the edit.
                                if (!KeyStroke.getKeyStrokeForEvent(ke).equals(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0))
                                        && !KeyStroke.getKeyStrokeForEvent(ke).equals(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0))) {
                                    // The editor has closed in response keyboard event 
                                    table.editingStopped(new ChangeEvent(this));
                                }
                            } else if (currentEvent instanceof MouseEvent) {
                                // The editor has closed in response to a mouse event
                                table.editingStopped(new ChangeEvent(this));
                            }
                        }
                    }
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }
    }

    /**
     * Sets the selected item in the JComboBox to anObject.
     *
     * @param anObject the value to select
     */
    @Override
    public void setSelectedItem(final Object anObject) {
        // Requires setDataType to have run. A node is stored as its instance number in text form
        // (instance 5 becomes "5"). Any other item must be an Option, and it is written only when
        // it differs from the current option.
        if (anObject instanceof SystemNode) {
            dataType.setData(Integer.toString(((SystemNode) anObject).getInstance()));
        } else if (!dataType.getOptionData().equals(anObject)) {
            dataType.setData((Option) anObject);
        }

        super.setSelectedItem(anObject);
    }

    /**
     * This method sets the first option as the data type's value when the
     * current value has no display text.
     *
     * @param aValue value on the combobox
     */
    public void updateComboboxSelection(final String aValue) {
        // A display text containing the not-found marker means there is no current value, so the
        // first option becomes the value; the options must then be non-empty.
        if (aValue.contains("text not found")) {
            //When data type does not have current value, it set option[0] as default selected item
            Option[] options = dataType.getOptions();
            dataType.setData(options[0]);
        }
    }

    /**
     * This method returns the DataType.
     *
     * @return The DataType
     */
    @Override
    public DataType getDataType() {
        return dataType;
    }

    /**
     * This method sets the DataType.
     *
     * @param aDataType DataType to set
     * @param anEditMode
     */
    @Override
    public void setDataType(final DataType aDataType, final boolean anEditMode, final boolean aConfigMode) {
        // A null data type is ignored and the box keeps its previous contents.
        if (aDataType == null) {
            return;
        }
        Object currentItem;
        removeAllItems();
        dataType = aDataType;
        // The plain renderer is restored on every call, so an option renderer from an earlier data
        // type doesn't carry over to the node list.
        setRenderer(new BasicComboBoxRenderer.UIResource());
        // Notification class property: list the known notification class objects
        if (dataType.getPropertyId() == 17) {
            // currentItem starts as the raw stored text and is swapped for the node whose instance
            // matches; stored "3" selects the node with instance 3.
            currentItem = dataType.getData();
            List<SystemNode> notificationNodes = SystemNodeCollection.getInstance()
                    .findNodes(
                            new Predicate<SystemNode>() {
                                @Override
                                public boolean test(SystemNode o) {
                                    return o.getClassId() == ObjectType.NOTIFICATION_CLASS;
                                }
                            }
                    );
            for (SystemNode node : notificationNodes) {
                addItem(node);
                if (Integer.toString(node.getInstance()).equals(currentItem)) {
                    currentItem = node;
                }
            }
            if (!(currentItem instanceof SystemNode)) {
                // The stored data must be a decimal integer string here. The placeholder label
                // shows that number with the invalid-object text and is added so that the value
                // can still be selected.
                int instanceId = Integer.parseInt((String) currentItem);
                currentItem = new SystemNode(313,
                        NOTIFICATION_BACNET_CLASS, instanceId,
                        GUIDIdentifier.ALL_ZEROES,
                        currentItem + " - " + ResourceManager.getInstance().getString("Notification.invalidOid"),
                        "",
                        false, false, false, false, false, false, false, false,
                        0, false,
                        -1,
                        -1,
                        BACnetExposedAttributeState.ALWAYS);
                addItem(currentItem);
            }
        } else {
            currentItem = dataType.getOptionData();
            Option[] options = dataType.getOptions();
            if (options == null) {
                // With no options, a single empty option is used, so the model is never empty.
                setModel(new DefaultComboBoxModel<>(new Option[]{new Option("", null)}));
            } else {
                setModel(new DefaultComboBoxModel<>(options));
                setRenderer(new OptionListCellRenderer(options));
            }
        }
        try {
            // The first-option default may change the data, so the current option is read again
            // afterwards. Any failure is logged together with the raw data and not rethrown.
            updateComboboxSelection(aDataType.getOptionData().getDisplayValue());
            if (!(currentItem instanceof SystemNode)) {
                currentItem = dataType.getOptionData();
            }
            setSelectedItem(currentItem);
        } catch (Exception e) {
            LOGGER.error("Unable to set DataTypeComboBox selection: ", e);
            LOGGER.error("DataType data='" + dataType.getData() + "'");
        }
        setToolTipText(aDataType.getToolTipText());
    }

    /**
     * This method returns a cloned DataTypeComboBox.
     *
     * @return a cloned DataTypeComboBox
     */
    @Override
    public Object clone() {
        // Returns a new, empty box with the same edit mode; it carries no data type or items.
        return new DataTypeComboBox(isEditMode());
    }

    /**
     * <code>refresh</code> {@inheritDoc}.
     */
    @Override
    public void refresh() {
    }

    @Override
    public boolean isVisible() {
        // Reports the box as hidden while the application context's drag-and-drop flag is TRUE; if
        // the flag is missing or holds any other value, the normal visibility is returned.
        if (Boolean.TRUE.equals(AppContext.getDefault().get("Is Drag Drop Processing"))) {
            return false;
        }
        return super.isVisible();
    }
}
