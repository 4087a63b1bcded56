/*
 * Shows and edits the list of items a schedule writes to, with one SchedulePropRef per table row
 * holding its item name, scheduled attribute and an optional status log. Items are added through a
 * peer-reference selection dialog, retargeted through the ellipsis editor in the attribute column,
 * removed, or promoted to key item from a right-click popup that only appears in edit mode. The
 * inner table model holds the live row list, which is the same list object the caller passed to
 * setRefsList and gets back from getRefsList. When the key item changes, its captions are loaded
 * and sent to the parent Deck through updateParentCaptions. Each completed add, remove, key or
 * editor action sets the dirty flag.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.type.DataTypeOnOffBoxReferenceTable;
import com.rennovio.cct.ui.component.type.PeerReferenceDataType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Card panel owned by a Deck; its buttons, popup and cell editor call back into the Deck and its
 * parent view model for data types, scheduled events and caption updates.
 */
public class ItemsCard extends JPanel
{
    /**
     * Model column indexes; STATUS_LOG_COLUMN is also used as a view index, which holds while the
     * status log column is attached because it is re-added at the end of the column model.
     */
    private static final int ITEM_NAME_COLUMN = 0;
    private static final int ATTRIBUTE_COLUMN = 1;
    private static final int STATUS_LOG_COLUMN = 2;
    
    private CustomTableModel     model;
    private JTable               table;
    private boolean              isDirty = false;
    /**
     * Cloned peer-reference data types keyed by item display name. addItem and the attribute
     * editor fill it, and the editor reads it to pre-load its dialog; two items with the same name
     * share one entry, and the later put replaces the earlier.
     */
    private Hashtable<String, StructDataType> itemDataType;
    /**
     * AWT popup with the make-key and remove actions; it is added to this panel because an AWT
     * PopupMenu needs a parent before show can be called.
     */
    private PopupMenu            eventPop;   
    /**
     * Parent deck; besides receiving caption and event notices it gives access to
     * parentView.model, which supplies the scheduled-items data type and stores the list after an
     * add.
     */
    private Deck                 parentRef = null;
    private static final Logger  logger    = Logger.getLogger(ItemsCard.class);
    private boolean              editMode  = false;
    private JButton              addButton;
    private JButton              removeButton;
    /**
     * Holds the status log TableColumn after it is detached from the view so
     * displayStatusLogColumn can add the same column back; it stays null until the first removal.
     */
    private TableColumn          statusLogColumn;
    /**
     * Starts false, so the status log column is hidden at the first displayStatusLogColumn call
     * until setShowStatusLogColumn(true) is called.
     */
    private boolean              showStatusLogColumn = false;

    /**
     * Any exception thrown while building the components is logged and swallowed, so construction
     * itself never fails with it.
     */
    public ItemsCard(Deck ref)
    {
        this.itemDataType = new Hashtable<String, StructDataType>();
        parentRef = ref;
        try
        {             
            jbInit();
        }
        catch (Exception e)
        {
            logger.error("Unable to construct ItemsCard", e);
        }
    }
    
    private void jbInit() throws Exception
    {        
        addButton = new JButton();
        addButton.setFocusPainted(false);
        addButton.setBounds(new Rectangle(95, 2, 25, 20));        
        addButton.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));
        addButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        addItem();
                    }
                });
        
        removeButton = new JButton();
        removeButton.setFocusPainted(false);
        removeButton.setIcon(ResourceManager.getInstance().getIcon("Remove.gif"));
        removeButton.setBounds(new Rectangle(95, 2, 20, 20));
        removeButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        removeItem();
                    }
                });
        // Stays disabled until the selection listener sees a non-empty selection.
        removeButton.setEnabled(false);
        
        this.model = new CustomTableModel();
        this.table = new JTable(model);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(483, 200));

        this.table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // A right-click in edit mode first moves the selection to the row under the
                // pointer, so the popup's key and remove actions act on the clicked row rather
                // than on a previously selected one.
                if( editMode && SwingUtilities.isRightMouseButton( e ))
                {
                    int row = table.rowAtPoint(e.getPoint());
                    int col = table.columnAtPoint(e.getPoint());
                    table.changeSelection(row, col, e.isControlDown(), e.isShiftDown());
                }
                // Some platforms report the popup trigger on press rather than on release.
                mouseReleased(e);
            }
            @Override
            public void mouseReleased(MouseEvent e)
            {
                // The popup needs edit mode, the platform popup trigger and a non-empty selection,
                // since both of its actions work on the selected row.
                if (editMode && e.isPopupTrigger() && !table.getSelectionModel().isSelectionEmpty() )
                {
                    eventPop.show(table, e.getX(), e.getY());
                }
            }
        });
        
        this.table.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                // Hovering over the item name column shows that row's reference string as the
                // tooltip; anywhere else the tooltip is set to null, which also drops the general
                // table tip set at the end of jbInit.
                Point point = new Point(e.getX(), e.getY());
                int col = table.columnAtPoint(point);
                String toolTip = null;
                
                if (col == ITEM_NAME_COLUMN)
                {
                    int row = table.rowAtPoint(point);                    
                    // rowAtPoint gives -1 below the last row, so this check keeps getRow from
                    // being called with a negative index.
                    if (row >= 0) toolTip = model.getRow(row).getReference();
                }                
                table.setToolTipText(toolTip);
            }
            // Dragging calls stopEditing so an open attribute editor is committed before the
            // selection moves to another row.
            public void mouseDragged(MouseEvent me) 
            {
                // Stop editing if dragging selection to another row
                stopEditing();
            }
        });
        
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                // Only the enabled state of the remove button follows the selection here; the
                // popup checks the selection itself when it is triggered.
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty())
                {
                    removeButton.setEnabled(false);
                }
                else
                {
                    removeButton.setEnabled(true);
                }             
            }
        });
        
        this.table.setRowHeight(20);
        this.table.setRowSelectionAllowed(true);
        this.table.setColumnSelectionAllowed(false);
        // Single selection keeps the key and remove actions unambiguous, as both read only
        // getSelectedRow.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.setOpaque(true);
        
        // Set cell renderer for first column
        table.getColumnModel().getColumn(ITEM_NAME_COLUMN).setCellRenderer(new ItemNameRenderer());
        
        // Set cell renderer and cell editor for second column
        table.getColumnModel().getColumn(ATTRIBUTE_COLUMN).setCellRenderer(new AttributeRenderer());
        // The attribute column gets a custom editor whose ellipsis button opens the peer selection
        // dialog; the item name column is never editable according to the model.
        table.getColumnModel().getColumn(ATTRIBUTE_COLUMN).setCellEditor(new AttributeEditor());
        
        // Popup Menu when select table
        MenuItem keyMenuItem = new MenuItem();
        // Popup entries make the selected row the key item or remove it; their labels come from
        // the resource bundle.
        keyMenuItem.setLabel(ResourceManager.getInstance().getString("schedule.MakeKeyObj"));
        MenuItem removeMenuItem = new MenuItem();
        removeMenuItem.setLabel(ResourceManager.getInstance().getString("schedule.RemoveObj"));
        
        keyMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setKeyItem();
            }
        });
        
        removeMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeItem();
            }
        });

        eventPop = new PopupMenu("");
        eventPop.add(keyMenuItem);
        eventPop.add(removeMenuItem);
        // show later uses the table as origin, which lies inside this panel's hierarchy as AWT
        // requires.
        add(eventPop);        
        
        // Lay out the components on a fixed canvas
        JPanel masterPanel = new JPanel(null);
        // The master panel has no layout manager, so each child is placed by the absolute bounds
        // set below.
        masterPanel.setMinimumSize(new Dimension(520, 250));
        masterPanel.setPreferredSize(new Dimension(520, 300));
        masterPanel.add(addButton);
        masterPanel.add(removeButton);
        masterPanel.add(scrollPane);
        // These bounds replace the ones given when the buttons were created, because they are
        // applied last on the null-layout panel.
        addButton.setBounds(new Rectangle(20, 0, 20, 20));
        removeButton.setBounds(new Rectangle(45, 0, 20, 20));
        scrollPane.setBounds(new Rectangle(20, 30, 480, 200));
        
        // Pack everything together
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The canvas sits at the top-left corner with 50 pixels of bottom inset and keeps its own
        // size because fill is NONE.
        c.insets = new Insets(0, 0, 50, 0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.01;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        this.add(masterPanel, c);
        
        // Use the label as a spacer to take up any leftover space
        c.weightx = 1.0;
        // The spacer label's weightx of 1.0 against the canvas's 0.01 gives nearly all extra width
        // to the label, so the canvas neither stretches nor centres.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.add(new JLabel(" "), c);
        
        this.addButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ItemsAddButton").toString());
        this.removeButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ItemsRemoveButton").toString());
        // General tip for the table; the mouse-motion listener replaces it as soon as the pointer
        // moves over the table.
        this.table.setToolTipText(ResourceManager.getInstance().getString("schedule.ItemsTableTip").toString());
    }
    
    public int getRefListSize()
    {
        // Counts model rows, which is the number of items whether or not the status log column is
        // shown.
        return model.getRowCount();
    }
    
    /**
     * A null list is replaced by a new empty list and the method returns before
     * displayStatusLogColumn, so column visibility is left as it was; any other list is stored as
     * is, so later adds and removes change the caller's own list.
     */
    public void setRefsList(List<SchedulePropRef> refsArrayList)
    {
        if (refsArrayList == null)
        {
            logger.debug("There are no items in the schedule.");
            this.model.setData(new ArrayList<SchedulePropRef>());
            return;            
        }

        this.model.setData(refsArrayList);
        
        // Show or hide the status log column
        displayStatusLogColumn();
    }
    
    public List<SchedulePropRef> getRefsList()
    {
        // Returns the model's live list, not a copy, so callers see every later add, remove and
        // swap.
        return this.model.getData();
    }
    
    public boolean isDirty()
    {
        return this.isDirty;
    }
    
    private void stopEditing()
    {
        // Stopping the attribute editor makes JTable fetch getCellEditorValue and write it back
        // through setValueAt; only that column's editor is stopped here.
        if (this.table.isEditing())
        {
            this.table.getColumnModel().getColumn(ATTRIBUTE_COLUMN).getCellEditor().stopCellEditing();
        }
    }
    
    public void setEditMode(boolean edit)
    {
        // Repeated calls with the same mode return early, so selection and editing are reset only
        // on a real change.
        if (editMode == edit) return;
        
        this.editMode = edit;
        // Ending any edit and clearing the selection keeps no edit or popup target alive across
        // the mode change; clearing also disables the remove button through the selection
        // listener.
        stopEditing();
        table.clearSelection();
        
        // Refresh status log column
        displayStatusLogColumn();
    }
    
    public void setShowStatusLogColumn(boolean show)
    {
        // Only stores the flag; the view changes at the next displayStatusLogColumn call, for
        // example from setRefsList or setEditMode.
        this.showStatusLogColumn = show;
    }
    
    public void displayStatusLogColumn()
    {
        // The column is hidden in edit mode, in config mode or when the flag is off, and shown
        // only outside both modes with the flag on. Example: starting from three view columns,
        // entering edit mode detaches the third and keeps it in statusLogColumn; leaving edit mode
        // with the flag on finds two columns and adds it back at the end.
        if (editMode || CCTContext.getContext().isConfigMode() || !showStatusLogColumn)
        {
            // Remove column
            int cols = this.table.getColumnModel().getColumnCount();
            // More than two view columns means the status log column is still attached, so it is
            // detached and remembered.
            if (cols > 2)
            {
                statusLogColumn = this.table.getColumnModel().getColumn(STATUS_LOG_COLUMN);
                this.table.removeColumn(statusLogColumn);
            }
        }
        else
        {
            // Add column if deleted previously
            int cols = this.table.getColumnModel().getColumnCount();
            // Exactly two view columns means it was detached earlier, since the table starts with
            // all three model columns, so statusLogColumn is set by this point.
            if (cols == 2  && showStatusLogColumn)
            {
                this.table.addColumn(statusLogColumn);
            }
        }
    }
    
    /**
     * Sets the selected row to the key item.
     */
    private void setKeyItem()
    {
        // Promotes the selected row to key item after a confirmation; picking row 0 only
        // re-confirms the current key, so the dialog uses the update texts instead of the change
        // texts.
        int row = table.getSelectedRow();
        if (row >= 0)
        {
            // Display an explanatory dialog
            String title = ResourceManager.getInstance().getString("schedule.ChangeKeyObjTitle");
            String message = ResourceManager.getInstance().getString("schedule.ChangeKeyObjWarn");
            if (row == 0)
            {
                title = ResourceManager.getInstance().getString("schedule.UpdateKeyObjTitle");
                message = ResourceManager.getInstance().getString("schedule.UpdateKeyObjWarn");
            }
	          
            int result = JOptionPane.showConfirmDialog(
                    CCTApplication.getFrame(),
                    message,
                    title,
                    JOptionPane.OK_CANCEL_OPTION);
            
            if (result == JOptionPane.OK_OPTION)
            {
            	setDirty(true);
                // The selected item is read before the swap, so newKeyProp still refers to it
                // after it has moved to row 0.
                SchedulePropRef newKeyProp = model.getRow(row);
                if(row > 0)
                {
                    // swapRows flips both master flags when either row is master. Example: rows [A
                    // master, B, C] with row 2 selected become [C master, B, A], and A loses its
                    // flag.
                    model.swapRows(0, row);
                }
                table.getSelectionModel().clearSelection();
                // The selection moves to row 0 so it follows the item that became key.
                table.setRowSelectionInterval(0, 0);

                // Notify parent of change in selected item
                newKeyProp.loadCaptions();
                // updateParentCaptions returns without notifying the parent for an inaccessible
                // item, so the warning below is the only feedback in that case.
                updateParentCaptions(newKeyProp);
                
                if (!newKeyProp.isAccessible())
                {
                    String msg = ResourceManager.getInstance().getString("schedule.ConfigWarningkeyItemInaccessible");
                    JOptionPane.showMessageDialog(CCTApplication.getFrame(), msg, ResourceManager.getInstance().getString("schedule.warn.title"), JOptionPane.WARNING_MESSAGE);
                }
               
            }
        }
    }
   
	public void setEnabled(boolean enable)
	{
	    // The panel counts as enabled only when both enable and editMode are true; the add button
	    // and the table follow that combined state.
	    super.setEnabled(enable && editMode);
		addButton.setEnabled(this.isEnabled());
		// The remove button is always disabled here and is re-enabled only by the selection
		// listener when the selection next changes, even if a row was already selected.
		removeButton.setEnabled(false);
		table.setEnabled(this.isEnabled());
	}
    
    /**
     * Add an item to the table.
     */
    private void addItem()
    {	
        // Commits any open attribute edit, asks the user for a peer attribute, works out the
        // attribute list for the chosen object, checks it, builds a SchedulePropRef, caches its
        // data type and appends the row; the first row added to an empty table becomes key item.
        // Each failed check or cancel returns with the table unchanged.
        stopEditing();
        
        // Prompt the user to select a peer attribute
        DataTypeOnOffBoxReferenceTable dtInpOnOffBoxList = new DataTypeOnOffBoxReferenceTable();
        
        // Pre-load this dialog with an empty struct dataType so that the correct object types
        // will show up in the menu tree...
    	Data data  = this.parentRef.parentView.model.getItemsScheduledProperty().getData();
        // The dialog is pre-loaded with element 0 of the list type built from the scheduled-items
        // data, so its tree offers the object types that list accepts.
        StructDataType dt = createDefaultStructDataType(data);
        dt.setContentsVisible(true);
        dt.setPropertyId(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY);     
        dtInpOnOffBoxList.setDataType(dt, CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode());
        dtInpOnOffBoxList.launchSelectionDialog();
        
        // Cancelling the dialog returns before anything is changed.
        if (dtInpOnOffBoxList.isCancelClicked())
        {
            return;
        }

        // Place the selected item reference into table struct that is stored in control property
        PeerReferenceDataType referenceData = dtInpOnOffBoxList.getReferenceData();
        
        // The object and device identifiers come from the dialog's reference; their ids are
        // compared with fixed class ids below and their contents are stored in the new
        // SchedulePropRef.
        BACoid objectBACoid = referenceData.getPeerObjectBACoid();
        BACoid deviceBACoid = referenceData.getPeerDeviceBACoid();
        String attrId = referenceData.getPeerObjectAttributeEnum().getContent();
        
        // An empty or blank attribute id means no attribute was picked, so the user is told to
        // select one.
        if(attrId.trim().equalsIgnoreCase(""))
        {
            Dialogs.displayError(ResourceManager.getInstance().getString("schedule.selectattribute")); 
            return;
        }
        
        Collection<ViewProperty> attrList;
                
        // Only use selected attribute Id for objects that are external to current device within a device having templates.
        if (deviceBACoid.getId().equals(1023))  
        {
            // Under device class id 1023, object class id 20 takes its attribute list from the
            // recursive static properties of "155"; other object classes ask SystemNodeCollection
            // using the class id and the object's content as an Integer.
            if (objectBACoid.getId().equals(20))
            {
                ArrayList<ViewProperty> attrs = new ArrayList<ViewProperty>(); 
                StaticInfoCache.getPropsRecursively(Integer.toString(155), null, attrs);
                attrList = attrs;
            }
            else
            {
                attrList = SystemNodeCollection.getInstance().getAttributesFromBACOid(objectBACoid.getId(),
                                                                                       new Integer(objectBACoid.getContent()),
                                                                                       null);
            }
            
            // Verify that if hardware - that it is only allowed in Simulation mode
            if (CCTContext.getContext().isSimulationMode() && !CCTContext.getContext().isSimulationModeWithAllObjects())
            {
                // In simulation mode without all objects, an object whose system node is hardware
                // is rejected; an object with no node found passes this check.
                SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromReference(
                        SystemNodeCollection.getInstance().getReferenceFromBACoid(objectBACoid));
                if (node != null && node.isHardware())            
                {
                    Dialogs.displayError(ResourceManager.getInstance().getString("schedule.nohardwaresimulation"));
                    return;
                }                
            }
        }
        else
        {
            // For every other device class the list is the static property set of the object
            // class, and the chosen attribute must appear in it.
            attrList = StaticInfoCache.getAllProps(String.valueOf(objectBACoid.getId()));
            boolean validateAttr = isValidAttribute(attrId, attrList);
            
            if (!validateAttr)
            {
                Dialogs.displayError(ResourceManager.getInstance().getString("schedule.invalidattribute"));
                return;
            }
        }
     
        // The attribute list is stored with the new reference, together with the object and device
        // contents and the device class id as an int.
        SchedulePropRef propRef = new SchedulePropRef(objectBACoid.getContent(), attrId, 
                                                      deviceBACoid.getContent(), 
                                                      deviceBACoid.getId().intValue(),
                                                      attrList);
        propRef.setItemName(referenceData.getObjectDisplayString());
        propRef.setClassId(objectBACoid.getId());
        propRef.setDevClassId(deviceBACoid.getId());
        
        try
        {
        	// The clone is cached before the confirmation dialog below, so the entry stays even if
        	// the user then cancels; a failed clone is logged and the item is still added.
        	itemDataType.put(propRef.getItemName(), (StructDataType)referenceData.getDataType().clone());
		}
        catch (CloneNotSupportedException e)
        {
			logger.error("Could not clone peer reference", e);
		}
        
        // Display an explanatory dialog
        if (model.isEmpty() && parentRef.getParentView().hasScheduledEvents())
        {
            // A first item added while the parent view already has scheduled events needs explicit
            // confirmation; cancelling returns without adding the row.
            String title = ResourceManager.getInstance().getString("schedule.AddKeyObjTitle");
            String message = ResourceManager.getInstance().getString("schedule.AddKeyObjWarn");
            int result = JOptionPane.showConfirmDialog(
                    CCTApplication.getFrame(),
                    message,
                    title,
                    JOptionPane.OK_CANCEL_OPTION);
            
            if (result != JOptionPane.OK_OPTION)
            {
                return;
            }
        }
        
        // The first item added to an empty table becomes the master, and its captions are sent to
        // the parent once the user has agreed.
        if (model.isEmpty())
        {
            // If table is empty, then a new key obeject should be set
            propRef.loadCaptions();
            // Captions are loaded and sent to the parent before the row is added, and the new item
            // is flagged master so getKeyRow finds it by flag.
            updateParentCaptions(propRef);
            propRef.setMaster(true);
        }
               
        setDirty(true);
        // The row is appended, then the whole live list is handed to the parent view model for
        // saving.
        model.addRow(propRef);
        parentRef.parentView.model.saveListOfPropRefsChanges(this.getRefsList());
    }
    
	/**
     * Check if it is valid attribute or not.
     *
     * @param attrID attribute id value
     * @param attrList attribute collection
     * @return true if the attribute id is found in the collection
     */
    private boolean isValidAttribute(String attrID, Collection<ViewProperty> attrList)
    {
        // Scans linearly, comparing each property id with attrID parsed as an int; the parse runs
        // once per element, so a non-numeric id throws NumberFormatException unless the collection
        // is empty, in which case false is returned.
        Iterator<ViewProperty> iterator = attrList.iterator();

        while(iterator.hasNext())
        {
            ViewProperty p = iterator.next();

            if (p.getId().equals(Integer.parseInt(attrID)))
            {
                return true;
            }
        }

        return false;
    } 
    
    private StructDataType createDefaultStructDataType(Data d)
    {
        // The factory result is cast to ListOfDataType and its element 0 to StructDataType, so a
        // data type of another shape throws ClassCastException here.
        ListOfDataType dt = (ListOfDataType)DataTypeFactory.getDataType(d);
        return (StructDataType)dt.getDataTypeAt(0);
    }

    /**
     * Remove the selected row from the table.
     */
    private void removeItem()
    {          
        // Commits any open edit, then removes the selected row, asking for confirmation only when
        // it is the key row or the last row. Afterwards a new key is chosen if needed and the
        // selection is moved so a row stays selected.
        stopEditing();
        
        // Get the selected row
        int row = table.getSelectedRow();
        // With no selection the user gets an error dialog and nothing is removed.
        if (row < 0)
        {
            // If there was no selected row, then warn the user
            JOptionPane.showMessageDialog(
                    CCTApplication.getFrame(),
                    ResourceManager.getInstance().getString("schedule.SelectAnObject"),
                    ResourceManager.getInstance().getString("schedule.SelectAnObjectTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Display an explanatory dialog
        int result = JOptionPane.OK_OPTION;
        // The last-row check comes first, so removing a sole row uses the last-object texts even
        // though that row is also row 0.
        if (model.getRowCount() <= 1)
        {
        	result = JOptionPane.showConfirmDialog(
        			CCTApplication.getFrame(),
        			ResourceManager.getInstance().getString("schedule.RemoveLastObjWarn"),
        			ResourceManager.getInstance().getString("schedule.RemoveLastObjTitle"),
        			JOptionPane.OK_CANCEL_OPTION);
        }
        else if (row == 0)
        {
            result = JOptionPane.showConfirmDialog(
                    CCTApplication.getFrame(),
                    ResourceManager.getInstance().getString("schedule.RemoveKeyObjWarn"),
                    ResourceManager.getInstance().getString("schedule.RemoveKeyObjTitle"),
                    JOptionPane.OK_CANCEL_OPTION);
        }
                
        if (result == JOptionPane.OK_OPTION)
        {
        	setDirty(true);
            model.removeRow(row);
            if (!model.isEmpty())
            {
            	//TODO: Do we need to flip the state of the isMaster attribute of each ScheduledPropertyRef on the deleted row and the row above it?
            	if (row == 0)
                {
                    // Update parent to reflect new key item
                    SchedulePropRef propRef = model.getRow(0);
                    // The item moved up to row 0 is flagged master, its captions are loaded and
                    // pushed, and a warning follows if it is inaccessible.
                    propRef.setMaster(true);
                    propRef.loadCaptions();
                    updateParentCaptions(propRef);
                    
                    if (!propRef.isAccessible())
                    {
                        String msg = ResourceManager.getInstance().getString("schedule.ConfigWarningkeyItemInaccessible");
                        JOptionPane.showMessageDialog(CCTApplication.getFrame(), msg, ResourceManager.getInstance().getString("schedule.warn.title"), JOptionPane.WARNING_MESSAGE);
                    }                                                       
                    
                    table.setRowSelectionInterval(0, 0);
                }
                else if (row < table.getRowCount())
                {
                    // After a non-key removal the same index now holds the next item and is
                    // selected; if the removed row was the last one, the new last row is selected
                    // instead. Example: with rows 0 to 2, removing row 2 leaves two rows, 2 is not
                    // below 2, so row 1 is selected.
                    table.setRowSelectionInterval(row, row);
                }
                else
                {
                    table.setRowSelectionInterval(table.getRowCount()-1, table.getRowCount()-1);
                }
            }
            else if(model.isEmpty())
            {
     		    // When the table becomes empty the deck is told that events changed, since no key
     		    // item is left.
     		    parentRef.notifyEventsChanged();
            }
        }
    }
    
    public void setDirty(boolean dirty)
    {
    	this.isDirty = dirty;
    }
    
    private void updateParentCaptions(SchedulePropRef propRef)
    {
        // Nothing to update for an inaccessible item
        if (!propRef.isAccessible())
        {
            // Builds a CaptionColorInfo for the item's type and sends it to the deck: boolean and
            // enum items carry captions, enum set id and enum set size, none and numeric items
            // carry only the type, and any other type carries only the enum set id. Inaccessible
            // items stop here with no notice.
            return;
        }

        // Notify parent of change in selected item
        int type = propRef.getType();
        CaptionColorInfo ccInfo = new CaptionColorInfo(type);
        if (type == ScheduleConstants.TYPE_BOOLEAN || type == ScheduleConstants.TYPE_ENUM)
        {
            ccInfo.setCaptionStrings(propRef.getCaptions());
            ccInfo.setEnumSetId(propRef.getEnumSetId());
            ccInfo.setEnumSetSize(propRef.getEnumSetSize());
        }
        else if (type == ScheduleConstants.TYPE_NONE || type == ScheduleConstants.TYPE_NUMERIC)
        {
            // No type specific stuff to deal with
        }
        else
        {
            // No captions, so set the enum to the item's enum
            ccInfo.setEnumSetId(propRef.getEnumSetId());
        }
        // The flag passed with the info is true on every call from this card.
        parentRef.notifyDataTypeChange(ccInfo, true);
    }
    
    public void notifyKeyItemSelection()
    {
        // Load captions for selected item
        SchedulePropRef propRef = model.getKeyRow();
        // An empty table has no key row, so nothing is sent to the parent.
        if (propRef != null)
        {
            propRef.loadCaptions();        
            updateParentCaptions(propRef);
        }
    }
    
    /**
     * @return the key item.
     */
    public SchedulePropRef getKeyItem()
    {
        // Returns the first row flagged master, the last row when none is flagged, and null when
        // the table is empty.
        return this.model.getKeyRow();
    }
    
    /**
     * Backs the table with a list of SchedulePropRef; the model always reports three columns, even
     * while the view has detached the status log column.
     */
    private class CustomTableModel extends AbstractTableModel
    {
        /**
         * Header texts in model column order; their count sets getColumnCount.
         */
        private final String[] colNames = {
                ResourceManager.getInstance().getString("schedule.ItemName"),
                ResourceManager.getInstance().getString("schedule.SchedAttr"),
                ResourceManager.getInstance().getString("schedule.StatusLog")
        };
        
        private List<SchedulePropRef> data = new ArrayList<SchedulePropRef>();

        public CustomTableModel()
        {
            super();
        }
        
        public void setData(List<SchedulePropRef> data)
        {
            // The list reference is kept, not copied, and a full data-changed event repaints every
            // row.
            this.data = data;
            fireTableDataChanged();
        }
        
        public List<SchedulePropRef> getData()
        {
            return this.data;
        }
        
        public SchedulePropRef getRow(int row)
        {
            SchedulePropRef result = null;
            // Indexes at or past the end give null; a negative index reaches List.get and throws
            // IndexOutOfBoundsException.
            if (row < getRowCount())
            {
                result = this.data.get(row);
            }
            return result;
        }
        
        public synchronized void addRow(SchedulePropRef value)
        {
            this.data.add(value);
            // Only the appended last index is reported as inserted.
            fireTableRowsInserted(this.data.size()-1, this.data.size()-1);
        }
        
        public void removeRow(int row)
        {
            // Indexes at or past the end are ignored; a full data-changed event follows because
            // later rows shift up.
            if (row < getRowCount())
            {
                this.data.remove(row);
                fireTableDataChanged();
            }
        }
        
        public void swapRows(int row1, int row2)
        {
            if (row1 < getRowCount() && row2 < getRowCount() && row1 != row2)
            {
                SchedulePropRef value1 = this.data.get(row1);
                SchedulePropRef value2 = this.data.get(row2);
                
                // The master flag stays at the swapped position rather than with the item:
                // swapping [A master, B] gives [B master, A]. If both rows were master, both end
                // up unflagged; if neither was, no flag changes.
                if (value1.isMaster() || value2.isMaster())
                {
                    value1.setMaster(!value1.isMaster());
                    value2.setMaster(!value2.isMaster());
                }
                
                this.data.set(row1, value2);
                this.data.set(row2, value1);
                
                fireTableDataChanged();
            }
        }
        
        public boolean isKeyRow(int row)
        {
            boolean result = false;
            // Same end-of-list rule as getRow; a row past the end is never key.
            if (row < getRowCount())
            {
                SchedulePropRef value = this.data.get(row);
                result = value.isMaster();
            }
            return result;
        }
        
        public SchedulePropRef getKeyRow()
        {
            if (isEmpty())
            {
                return null;
            }
            
            SchedulePropRef value = null;
            // Returns the first master row; when no row is flagged the loop leaves value at the
            // last row, so [A, B] with no flags returns B.
            for (int row = 0; row < getRowCount(); row++)
            {
                value =  this.data.get(row);
                if (value.isMaster())
                {
                    return value;
                }
            }
            return value;
        }
        
        public boolean isEmpty()
        {
            return this.data.size() == 0;
        }
        
        @Override
        public int getRowCount()
        {
            return this.data.size();
        }
        
        @Override
        public int getColumnCount()
        {
            return this.colNames.length;
        }
        
        @Override
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            // Rows at or past the end give null, which makes both custom renderers skip their
            // update; a column beyond the three throws.
            if (row < getRowCount())
            {
                SchedulePropRef item = this.data.get(row);   
                switch(col)
                {
                    case ITEM_NAME_COLUMN:
                        value = item.getItemName();
                        break;
                    case ATTRIBUTE_COLUMN:
                        value = item.getScheduledAttributeName();
                        break;
                    case STATUS_LOG_COLUMN:
                        value = item.getStatusLog();
                        break;
                    default:
                        // Invalid column
                        throw new RuntimeException("Invalid table column");
                }
            }
            return value;
        }
        
        @Override
        public void setValueAt(Object value, int row, int col)
        {
            // Only the item name and attribute columns can be written, and value.toString() needs
            // a non-null value.
            if (row < getRowCount() && col < getColumnCount())
            {
                SchedulePropRef item = this.data.get(row); 
                switch(col)
                {
                    case ITEM_NAME_COLUMN:
                        item.setItemName(value.toString());
                        break;
                    case ATTRIBUTE_COLUMN:
                        item.setScheduledAttributeName(value.toString());
                        break;
                    default:
                        // Invalid column
                        throw new RuntimeException("Invalid table column");
                }
                // The outer model field is this same instance, so this fires the update for the
                // edited row.
                model.fireTableRowsUpdated(row, row);
            }
        }
        
        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Every column except the item name reports itself as editable.
            return (col != ITEM_NAME_COLUMN);
        }
        
        @Override
        public String getColumnName(int col)
        {
            String name = "";
            // Column names past the end come back as an empty string.
            if (col < getColumnCount())
            {
                name = colNames[col];
            }
            return name;
        }
    }
    
    
    /**
     * Renders the item name with a key icon on the master row and the transparent icon on every
     * other row, using selection colours for the selected row.
     */
    private class ItemNameRenderer extends JLabel implements TableCellRenderer
    {
        private final ImageIcon keyIcon = (ImageIcon)ResourceManager.getInstance().getIcon("key.gif");
        private final ImageIcon noIcon = (ImageIcon)ResourceManager.getInstance().getIcon("transparent.gif");
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (column == ITEM_NAME_COLUMN && value != null)
            {
                ImageIcon icon =  model.isKeyRow(row) ? keyIcon : noIcon;
                setIcon(icon);
                setText(value.toString());
                
                if (isSelected)
                {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                }
                else
                {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
                // A JLabel is not opaque by default, so this is needed for its background colour
                // to paint.
                setOpaque(true);
            }
            return this;
        }
    }
    
    /**
     * One panel with a label and an ellipsis button is reused for every attribute cell; a renderer
     * is only painted, so clicks on the button reach the AttributeEditor instead.
     */
    private class AttributeRenderer implements TableCellRenderer
    {
        private JPanel       panel;
        private JButton      button;
        private JLabel       label;
        
        public AttributeRenderer()
        {
            panel = new JPanel(new BorderLayout());
            button = new JButton(ResourceManager.getInstance().getString("common.elipsis"));
            button.setMargin(new Insets(0,0,0,0));
            button.setPreferredSize(new Dimension(16,16));
            label = new JLabel();
            
            panel.add(label, BorderLayout.CENTER);
            panel.add(button, BorderLayout.EAST);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (column == ATTRIBUTE_COLUMN && value != null)
            {
                label.setText(value.toString());
                // The ellipsis is drawn only while the card is in edit mode.
                button.setVisible(editMode);
                if (isSelected)
                {
                    label.setForeground(table.getSelectionForeground());
                    label.setBackground(table.getSelectionBackground());
                    panel.setBackground(table.getSelectionBackground());
                }
                else
                {
                    label.setForeground(table.getForeground());
                    label.setBackground(table.getBackground());
                    panel.setBackground(table.getBackground());
                }
                panel.setOpaque(true);
            }
            return panel;
        }
    }
    
    /**
     * Editor for the attribute column whose ellipsis button reopens the peer selection dialog for
     * the edited row and rewrites that SchedulePropRef in place.
     */
    private class AttributeEditor extends AbstractCellEditor implements TableCellEditor
    {
        private JPanel panel;
        private JButton button;
        private JLabel label;
        /**
         * Row captured in getTableCellEditorComponent and read later by the button's listener.
         */
        private int row;
        
        public AttributeEditor()
        {
            panel = new JPanel(new BorderLayout());
            label = new JLabel();
            
            button = new JButton(ResourceManager.getInstance().getString("common.elipsis"));
            button.setToolTipText(ResourceManager.getInstance().getString("schedule.ChangeAttributeTip"));
            button.setMargin(new Insets(0,0,0,0));
            button.setPreferredSize(new Dimension(16,16));            
            button.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                         // Force cell editing to stop
                            fireEditingStopped();
                            
                            // Prompt the user to select a peer attribute
                            SchedulePropRef propRef = model.getRow(row);
                            // Editing is stopped before the dialog opens, so the table has already
                            // written the label text back through setValueAt and removed the
                            // editor.
                            DataTypeOnOffBoxReferenceTable dtInpOnOffBoxList = new DataTypeOnOffBoxReferenceTable();
                            
                            // Pre-load this dialog with an empty struct dataType so that the correct object types
                            // will show up in the menu tree...
                            StructDataType dt;
                            // The dialog is pre-loaded with the cached type for this item name
                            // when there is one, otherwise with element row of the list type built
                            // from the scheduled-items data.
                            if (itemDataType.get(propRef.getItemName()) == null)
                            {
                            	ListOfDataType listDT = (ListOfDataType)DataTypeFactory.getDataType(parentRef.parentView.model.getItemsScheduledProperty().getData());
                            	dt = (StructDataType)listDT.getDataTypeAt(row);
                            }
                            else
                            {
                            	dt = itemDataType.get(propRef.getItemName());
                            }      
                            
                            dt.setContentsVisible(true);
                            dt.setPropertyId(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY);
                            dtInpOnOffBoxList.setDataType(dt, CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode());
                            dtInpOnOffBoxList.launchSelectionDialog();
                            
                            // Cancel leaves the row untouched.
                            if (dtInpOnOffBoxList.isCancelClicked())
                            {
                                return;
                            }
                            
                            // Place the selected item reference into table struct that is stored in control property
                            PeerReferenceDataType referenceData = dtInpOnOffBoxList.getReferenceData();
                            
                            BACoid objectBACoid = referenceData.getPeerObjectBACoid();
                            BACoid deviceBACoid = referenceData.getPeerDeviceBACoid();
                            Collection<ViewProperty> attrList;
                            
                            // Only use selected attribute Id for objects that are external to current device within a device having templates.
                            if (deviceBACoid.getId().equals(1023))  
                            {
                                // The attribute list follows the same rules as addItem: fixed ids
                                // under device class 1023, the hardware check in restricted
                                // simulation mode, and the static properties of the object class
                                // otherwise.
                                if (objectBACoid.getId().equals(20))
                                {
                                    ArrayList<ViewProperty> attrs = new ArrayList<ViewProperty>(); 
                                    StaticInfoCache.getPropsRecursively(Integer.toString(155), null, attrs);
                                    attrList = attrs;
                                }
                                else
                                {
                                    attrList = SystemNodeCollection.getInstance().getAttributesFromBACOid(objectBACoid.getId(),
                                                                                                           new Integer(objectBACoid.getContent()),
                                                                                                           null);
                                }
                                
                                // Verify that if hardware - that it is only allowed in Simulation mode
                                if (CCTContext.getContext().isSimulationMode() && !CCTContext.getContext().isSimulationModeWithAllObjects())
                                {
                                    SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromReference(
                                            SystemNodeCollection.getInstance().getReferenceFromBACoid(objectBACoid));
                                    if (node != null && node.isHardware())            
                                    {
                                        Dialogs.displayError(ResourceManager.getInstance().getString("schedule.nohardwaresimulation"));
                                        return;
                                    }
                                }
                                
                            }
                            else
                            {
                                attrList = StaticInfoCache.getAllProps(String.valueOf(objectBACoid.getId()));                            
                            }
                            
                            
                            String attrID = referenceData.getPeerObjectAttributeEnum().getContent();
                            
                            // A blank attribute id stops here; otherwise the id is parsed as an
                            // int and its name is looked up before the reference is changed.
                            if(attrID.trim().equalsIgnoreCase(""))
                            {
                                Dialogs.displayError(ResourceManager.getInstance().getString("schedule.selectattribute"));
                                return;
                            }
                            
                            // get the Attribute name before reference changes
                            String attrName = DictionaryUtil.getAttributeNameDuplicate(Integer.parseInt(attrID));
                            
                            // Display an explanatory dialog
                            if (propRef.isMaster())
                            {
                                // Retargeting the key item needs confirmation, because its
                                // captions are sent to the parent afterwards.
                                int status = JOptionPane.showConfirmDialog(
                                        CCTApplication.getFrame(),
                                        ResourceManager.getInstance().getString("schedule.KeyAttrWarn"),
                                        ResourceManager.getInstance().getString("schedule.KeyAttrTitle"),
                                        JOptionPane.OK_CANCEL_OPTION);
                                
                                if (status != JOptionPane.OK_OPTION)
                                {
                                    return;
                                }
                            }
                            
                            // The SchedulePropRef is updated in place: attribute id, attribute
                            // list, item name, class ids and the object and device contents of its
                            // scheduled attribute reference.
                            propRef.getScheduledAttrRef().setId(Integer.parseInt(attrID));
                            propRef.setAttrList(attrList);
                            propRef.setItemName(referenceData.getObjectDisplayString());                        
                            propRef.setClassId(objectBACoid.getId());
                            propRef.setDevClassId(deviceBACoid.getId());
                            
                            propRef.getScheduledAttrRef().setBACoid(objectBACoid.getContent());
                            propRef.getScheduledAttrRef().setDevBACoid(deviceBACoid.getContent());
                            
                            try
                            {
                            	// The cache is keyed by the new item name, so an entry under the
                            	// old name stays.
                            	itemDataType.put(propRef.getItemName(), (StructDataType)referenceData.getDataType().clone());
							}
                            catch (CloneNotSupportedException exx) 
							{
                                logger.error("Unable to clone peer reference", exx);
							}
                            // setValueAt stores the new name and attribute name and fires a row
                            // update, which repaints the row.
                            model.setValueAt(propRef.getItemName(), row, ITEM_NAME_COLUMN);
                            model.setValueAt(attrName, row, ATTRIBUTE_COLUMN);                            
                                   
                            setDirty(true);
                            
                            if (propRef.isMaster())
                            {
                                // Update parent to reflect new value
                                propRef.loadCaptions();
                                // Only the key item pushes captions to the parent.
                                updateParentCaptions(propRef);
                            }
                        }
                    });
            
            panel.add(label, BorderLayout.CENTER);
            panel.add(button, BorderLayout.EAST);
        }
        
        public Object getCellEditorValue()
        {
            // Returns the text shown when editing began, so stopping the editor writes the same
            // attribute name back.
            return label.getText();
        }
        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            // A null value leaves row and label as they were from the previous edit.
            if (column == ATTRIBUTE_COLUMN && value != null)
            {
                this.row = row;
                label.setText(value.toString());
                label.setForeground(table.getSelectionForeground());
                label.setBackground(table.getSelectionBackground());
                panel.setBackground(table.getSelectionBackground());
                panel.setOpaque(true);
            }
            return panel;
        }
        
        public boolean isCellEditable(EventObject evt)
        {
            // Any event starts editing, so a single click opens the editor and makes its button
            // usable.
            return true;
        }
    }
}
