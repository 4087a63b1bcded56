/*
 * Backs a Swing table of view object properties. setViewData turns each ViewObject of a View into
 * one row of DataType cells, the table reads and edits those cells through the AbstractTableModel
 * methods, and getChanges later collects pruned copies of the objects whose cells were modified.
 * The column layout depends on whether the shared CCTContext is in config mode: config rows start
 * with a remove/reorder icon cell, and non-config rows instead carry a current-value cell. While
 * cells are built, each is recorded by property id in propIdToDataMap, which DataTypeFactory and
 * the BACnet exposed cell receive. setValueAt links the BACnet exposed flag to the user name,
 * using names remembered in userNameMap at load time.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BACnetExposedDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.EnumRedirectedValue;
import com.rennovio.cct.dataaccess.datatype.ErrorDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.RedirectedValue;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.IntPredicate;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class GBDVModel extends AbstractTableModel {
    private static final Logger LOGGER = Logger.getLogger(GBDVModel.class);
    /**
     * Column titles for the two modes. Both arrays are static and replaced by every constructor
     * call, and each has nine entries, one per row element, including the slot of the trailing
     * view object.
     */
    private static String[] headers = null;
    private static String[] commissioningHeaders = null;
    // Icon names for the remove/reorder column.
    private static final String         REMOVE_DEVICE_ICON  = "Remove";
    public static final String          REORDER_DEVICE_ICON = "Reorder";

	// Do NOT change these values.
	public static final int REMOVE_REORDER_COLUMN = 0;
	public static final int ICON_COLUMN = 1;
	public static final int USER_NAME_COLUMN = 2;
	public static final int STD_NAME_COLUMN = 3;
	private static final int DEFAULT_VALUE_COLUMN_CONFIG = 4;    //This is the Default Value in Config Mode
	private static final int UNIT_VALUE_COLUMN_CONFIG = 5;       //This is the Units column in Config Mode
	private static final int BACNET_EXPOSED_COLUMN_CONFIG = 7;

	/**
	 * Non-config layout: 0 advanced icon, 1 name, 2 standard name, 3 current value (663), 4
	 * default value (3113), 5 states text or property 117, 6 display precision, 7 BACnet exposed.
	 */
	public static final int USER_NAME_COLUMN_NON_CONFIG = 1;
	public static final int STD_NAME_COLUMN_NON_CONFIG = 2;
	private static final int CURRENT_VALUE_COLUMN_NON_CONFIG = 3;
	private static final int DEFAULT_VALUE_COLUMN_NON_CONFIG = 4;
	private static final int UNIT_VALUE_COLUMN_NON_CONFIG = 5;
	private static final int BACNET_EXPOSED_COLUMN_NON_CONFIG = 7;

    /**
     * Both layouts have eight DataType cells before the ViewObject, so the object sits at index 8
     * in either mode.
     */
    static final int OBJECT_INDEX = 8;

    /**
     * One Vector per row. It is declared as DataType, but its last element is the ViewObject the
     * row came from, which getViewObject and getChanges cast back.
     */
    protected Vector<Vector<DataType>>              basicTableData  = new Vector<Vector<DataType>>();
    // Map from property id to the redirected value of its data type.
    // This Map is used to redirect one datatype to another.
    protected Hashtable<Integer,  RedirectedValue> propIdToDataMap = new Hashtable<Integer, RedirectedValue>();
    private View viewData = null;
    /**
     * Holds the name of each ViewObject as first loaded, before any generated name replaces it.
     * Entries are only added when absent and survive setViewData, and setValueAt uses them to tell
     * an originally empty name from a typed one.
     */
    private Hashtable<ViewObject, String> userNameMap = new Hashtable<ViewObject, String>();

    /**
     *  Constructor
     */
    public GBDVModel() {
        ArrayList<String> localHeaders = new ArrayList<String>(8);
        ArrayList<String> localCommissioningHeaders = new ArrayList<String>(8);

        addToArrayList(localHeaders, new String[] {
                "",
                "",
                ResourceManager.getInstance().getString("common.name"),
                ResourceManager.getInstance().getString("common.standardname"), // Standard Name
                ResourceManager.getInstance().getString("common.defaultvalue"), //        "Default Value"
                ResourceManager.getInstance().getString("common.units"), //        "Units"
                ResourceManager.getInstance().getString("common.displayprecision"), //        "Display Precision"
                ResourceManager.getInstance().getString("Widget.BACNET_EXPOSED_PANEL.name"),
                ""});

        addToArrayList(localCommissioningHeaders, new String[] {
                "",
                ResourceManager.getInstance().getString("common.name"),
                ResourceManager.getInstance().getString("common.standardname"), // Standard Name
                ResourceManager.getInstance().getString("common.currentvalue"), // Current Value
                ResourceManager.getInstance().getString("common.defaultvalue"), //        "Default Value"
                ResourceManager.getInstance().getString("common.units"), //        "Units"
                ResourceManager.getInstance().getString("common.displayprecision"), //        "Display Precision"
                ResourceManager.getInstance().getString("Widget.BACNET_EXPOSED_PANEL.name"),
                ""});

        // Each construction overwrites the shared static arrays, so every instance uses the titles
        // resolved most recently.
        headers = localHeaders.toArray(new String[] {});
        commissioningHeaders = localCommissioningHeaders.toArray(new String[] {});
    }

    @SafeVarargs
    private static <T> void addToArrayList(ArrayList<T> list, T... items) {
        for (T item : items) {
            list.add(item);
        }
    }

    /**
     * Drops every reference. Afterwards getRowCount reports 0, and methods that walk the rows or
     * maps must not be called.
     */
    public void dispose() {
        viewData = null;
        propIdToDataMap = null;
        basicTableData = null;
        userNameMap = null;
    }

    /**
     * For each row with at least one modified cell, adds a copy of its ViewObject pruned to the
     * modified property ids. Rows whose pruning returns null are left out, so the result may be
     * empty but is never null.
     */
    public Collection<ViewObject> getChanges() {
        Vector<ViewObject> objects = new Vector<ViewObject>();

        // A shallow copy of the outer vector: the scan sees a fixed list of rows, but the row
        // vectors themselves are shared with the model.
        Vector<Vector<DataType>> tabledata =  new Vector<Vector<DataType>>(basicTableData);

        for (int rowIndex = 0; rowIndex < tabledata.size(); rowIndex++) {
            boolean dataChanged = false;
            // Process modified columns for the current row.
            Vector<DataType> row = tabledata.get(rowIndex);
            Vector<Integer> modifiedData = new Vector<Integer>(row.size()-2);
            // Starts at 1 and stops before the last element. This skips column 0 (the
            // remove/reorder icon in config mode, the advanced icon otherwise) and the trailing
            // ViewObject.
            for (int colIndex = 1; colIndex < row.size() - 1; colIndex++) {
            	DataType dt = row.get(colIndex);
                if (dt != null && dt.isModified()) {
                	// Add modified property id to the list.
                	int modPropId = dt.getPropertyId();
                	// addIfAbsent keeps each property id once, even when the pairing below adds it
                	// as well.
                	CollectionUtil.addIfAbsent(modifiedData, modPropId);

                	// For enum default values, BACnet exposed (3807) and states text (931)
                	// are always reported as modified together.
                	DataType defaultValue = getDefaultValue(rowIndex);

                	// Example: in a row whose default value is an enum, editing only the BACnet
                	// exposed cell yields modifiedData [3807, 931]. With a numeric default, the
                	// same edit yields just [3807].
                	if (defaultValue instanceof EnumDataType) {
	                	if ((modPropId == 3807)) {
	                		CollectionUtil.addIfAbsent(modifiedData, 931);
	                	}
	                	if ((modPropId == 931)) {
	                		CollectionUtil.addIfAbsent(modifiedData, 3807);
	                	}
                    }

                    // Mark the row as changed if any columns have been modified.
                    dataChanged = true;
                }
            }

            // If the row has been modified, then add its view object to the return list.
            if (dataChanged) {
                Vector<DataType> newrow = tabledata.get(rowIndex);
                ViewObject object = (ViewObject) newrow.get(newrow.size()-1);
                // Prune the unchanged data columns from the object.
                ViewObject pObject = ViewPruner.pruneObject(viewData,object,modifiedData);
                if (pObject != null) {
                    objects.add(pObject);
                }
            }
        }
        return objects;
    }

    /**
     * Reads the mode at call time. Today both constants are 4, so the result is 4 in either mode.
     */
    public static int getDefaultValueColumnIndex() {
        return getColumnIndex(DEFAULT_VALUE_COLUMN_CONFIG, DEFAULT_VALUE_COLUMN_NON_CONFIG);
    }

    //DefaultValue and DisplayPrecision and Units Columns are different between ConfigMode and non-ConfigMode
    public DataType getDefaultValue(int rowIndex) {
        return getValue(rowIndex, DEFAULT_VALUE_COLUMN_CONFIG, DEFAULT_VALUE_COLUMN_NON_CONFIG);
    }

	//Get Value of User Name DataType
	public DataType getUserNameValue(int rowIndex) {
		return getValue(rowIndex, USER_NAME_COLUMN, USER_NAME_COLUMN_NON_CONFIG);
	}

	//DisplayPrecision and Units Columns are different between ConfigMode and non-ConfigMode
	public DataType getUnitsValue(int rowIndex) {
		return getValue(rowIndex, UNIT_VALUE_COLUMN_CONFIG, UNIT_VALUE_COLUMN_NON_CONFIG);
	}

	//Standard Name Column is different between ConfigMode and non-ConfigMode
	public DataType getStandardNameValue(int rowIndex) {
		return getValue(rowIndex, STD_NAME_COLUMN, STD_NAME_COLUMN_NON_CONFIG);
	}

	//BACnet Exposed Column is different between ConfigMode and non-ConfigMode
	public DataType getBACnetExposedValue(int rowIndex) {
		return getValue(rowIndex, BACNET_EXPOSED_COLUMN_CONFIG, BACNET_EXPOSED_COLUMN_NON_CONFIG);
	}

	/**
	 * Uses OBJECT_INDEX directly, which is valid in both modes because every row ends at index 8.
	 */
	public ViewObject getViewObject(int rowIndex) {
		return (ViewObject) basicTableData.get(rowIndex).get(OBJECT_INDEX);
	}

	//To get the value for particular DataType where column position is different for ConfigMode and non-ConfigMode
	private DataType getValue(int rowIndex, int configIndex, int nonConfigIndex) {
		return getValue(basicTableData.get(rowIndex), configIndex, nonConfigIndex);
	}

	//To get the value for particular DataType where column position is different for ConfigMode and non-ConfigMode
	private static DataType getValue(List<DataType> row, int configIndex, int nonConfigIndex) {
		return row.get(getColumnIndex(configIndex, nonConfigIndex));
	}

	//To get the column Index where column position is different for ConfigMode and non-ConfigMode
	private static int getColumnIndex(int configIndex, int nonConfigIndex) {
		// The mode is read on every call, while each row's layout is fixed when setViewData builds
		// it. Rows must therefore be read in the mode they were built in, or these indices point
		// at the wrong cells.
		return CCTContext.getContext().isConfigMode() ? configIndex : nonConfigIndex;
	}

    /**
     * Any index within the current mode's header array reports DataType, so the table chooses
     * DataType renderers and editors. Negative or larger indices report Object.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if ( columnIndex >= 0 ) {
            if ( ! CCTContext.getContext().isConfigMode() ) {
                if ( columnIndex < commissioningHeaders.length  ) {
                    return DataType.class;
                }
            } else {
                if ( columnIndex < headers.length  ) {
                    return DataType.class;
                }
            }
        }

        return Object.class;
    }

    @Override
    public int getColumnCount() {
        return CCTContext.getContext().isConfigMode() ? headers.length : commissioningHeaders.length ;
    }


    @Override
    public String getColumnName(int columnIndex) {
        return CCTContext.getContext().isConfigMode() ? headers[columnIndex] : commissioningHeaders[columnIndex];
    }


    /**
     * Returns null when no row changed; otherwise returns the non-empty collection from
     * getChanges.
     */
    public Object getModifiedData() {
        Object obj = null;
        Collection<ViewObject> lstChanges = getChanges();
        if (!lstChanges.isEmpty()) {
            obj = lstChanges;

        }
        return obj;
    }

    @Override
    public int getRowCount() {
        return basicTableData == null ? 0 : basicTableData.size();
    }

    /**
     * Yields null in two cases. A column past the row's end returns null and is logged at debug
     * level, once the assertion passes or assertions are off. A row or column index that Vector
     * rejects throws ArrayIndexOutOfBoundsException, which the catch absorbs.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Vector<DataType> row = null;
        Object returnData = null;
        try {
            row = basicTableData.get(rowIndex);

	        // With assertions enabled, a column index beyond the row fails here before the debug
	        // branch is reached.
	        assert row.size() > columnIndex : "EditMode---->" + CCTContext.getContext().isEditMode() + " row.size()---->" + row.size() + " columnIndex---->" + columnIndex;

	        if (row.size() <= columnIndex) {
	            LOGGER.debug("Requesting column: " + columnIndex + ".  Columns = " + row.size() +
	                    ".  EditMode = " + CCTContext.getContext().isEditMode() + ".  RowIndex = " + rowIndex);
	            returnData = null;
            } else {
                returnData = row.get(columnIndex);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        	// Out of range rows yield no value.
        }

        return returnData;
    }

    public Object getViewData() {
        return viewData;
    }
    /**
     * Only DataType cells can be edited. The ViewObject column, missing cells and ErrorDataType
     * cells are read-only, and every other cell defers to DataTypeUtilities with the current edit
     * and config modes.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Object value = getValueAt(rowIndex, columnIndex);
        if(value instanceof DataType)
        {
            DataType data = (DataType) value;
            if (data instanceof ErrorDataType) {
                return false;
            }
            return DataTypeUtilities.isEditable(CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode(),data);
        }
        return false;
    }

    /**
     * In non-config mode a row fails only when its default value is invalid while its current
     * value is valid, so a row with both invalid passes. In config mode an invalid default value
     * or an invalid BACnet exposed cell fails the row. The scan stops at the first failing row.
     */
    public boolean isModelValid() {
        boolean valid = true;
        if ( ! CCTContext.getContext().isConfigMode() )
        {
            for(int i = 0; i < basicTableData.size(); i++) {
                if(!basicTableData.get(i).get(DEFAULT_VALUE_COLUMN_NON_CONFIG).isValid() &&
                   basicTableData.get(i).get(CURRENT_VALUE_COLUMN_NON_CONFIG).isValid()) {
                    valid = false;
                    break;
                }
            }
        }
        else
        {
            for (int i = 0; i < basicTableData.size(); i++) {
                final Vector<DataType> data = basicTableData.get(i);
                if (!data.get(DEFAULT_VALUE_COLUMN_CONFIG).isValid() ||
                    !data.get(this.getColumnCount()-2).isValid()) {   // getColumnCount()-2 is the index of the BACnet Exposed column
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }
    // Implement the editor
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Stores the edited cell. When that cell is property 3807 (BACnet exposed) and is now
        // true, the row's user name may be filled in from its standard name. Every call ends by
        // notifying listeners.
        Vector<DataType> row = basicTableData.get(rowIndex);
        // The cast requires a DataType or null; any other object throws ClassCastException before
        // listeners are told.
        row.setElementAt((DataType) aValue, columnIndex);

        if (aValue instanceof DataType) {
            final DataType dt = (DataType) aValue;
            // Only a switch to exposed triggers naming; turning exposure off leaves the name
            // untouched.
            if ((dt.getPropertyId() == 3807) && ((AbstractDataType) dt).getDomainData().getBooleanVal().getValue()) {
                StringDataType userNameDataType = (StringDataType) getValue(row, USER_NAME_COLUMN, USER_NAME_COLUMN_NON_CONFIG);
                // User names that are not configurable are never rewritten.
                if (userNameDataType.isConfigurable()) {

	                String userName = userNameDataType.getData();
	                boolean autoAssignName = false;

	                // A name counts as automatic when it is empty, or when it equals the text of
	                // the element type enum (property 3365) and the name recorded at first load
	                // was empty. Any other name is kept.
	                if ((userName == null) || userName.isEmpty()) {
	                    // Empty Name
	                    autoAssignName = true;
	                } else {
	                    // If userName is the same as Element Type (3365) then assign standard name to user name
	                    ViewObject object = (ViewObject) row.get(row.size() - 1);
	                    String originalUserName = userNameMap.get(object);

	                    // Only the first 3365 property is examined; the loop breaks after it
	                    // whether or not the text matched.
	                    for (Object p : object.getProperty()) {
	                        if ((p instanceof ViewProperty) && (((ViewProperty)p).getId() == 3365)) {
	                            String elementName = ((ViewProperty)p).getData().getEnum().getText();
	                            if (elementName.equals(userName)) {
	                                if ((originalUserName == null) || originalUserName.isEmpty()) {
	                                    autoAssignName = true;
	                                }
	                            }
	                            break;
	                        }
	                    }
	                }

	                // Handle STD Name changes Here
	                if (autoAssignName) {
	                    DataType stdNameDataType = getStandardNameValue(rowIndex);
	                    CCTEnum stdName = ((Data) stdNameDataType.getDomainObject()).getEnum();
	                    // When the standard name enum content is "0", the user name is reset to
	                    // its default and explicitly flagged modified. Otherwise it copies the
	                    // standard name's data, without setting the modified flag here.
	                    if (stdName.getContent().equals("0")) {
	                    	userNameDataType.setData(userNameDataType.getDefaultData());
	                    	userNameDataType.setModified(true);
	                    } else {
	                    	userNameDataType.setData(stdNameDataType.getData());
	                    }
	                }
                }
            }
        }
        // Notifies for the edited row across all columns, because the user name cell may have
        // changed along with the edited cell.
        fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex,TableModelEvent.ALL_COLUMNS));
    }

    /**
     * A view without groups is ignored with a warning, leaving the previous rows and view in
     * place. Otherwise the redirect map is cleared and one row is built per ViewObject, group by
     * group, in iteration order. userNameMap is not cleared here.
     */
    public void setViewData(View newViewData, int classId) {
        if (newViewData.getGroup() == null) {
            LOGGER.warn("No Groups Defined For View Data");
            return;
        }
        viewData = newViewData;
        clearMaps();
        basicTableData = new Vector<Vector<DataType>>();

        // Loop through all the groups.
        for (Iterator<ViewGroup> groupIt = viewData.getGroup().iterator(); groupIt.hasNext();) {
            ViewGroup group = groupIt.next();
            // Loop through all the objects in the group.
            for (Iterator<ViewObject> subIt = group.getObject().iterator(); subIt.hasNext();) {
                ViewObject object = subIt.next();
                // If an object has several properties with the same id, the later one replaces the
                // earlier one in this table.
                Hashtable<Integer, ViewProperty> propertiesIDtable = new Hashtable<Integer, ViewProperty>(
                        object.getProperty().size());
                // Map each of the view properties by id.
                for (Iterator<?> propIt = object.getProperty().iterator(); propIt.hasNext();) {
                    ViewProperty propObj = (ViewProperty) propIt.next();
                    propertiesIDtable.put(propObj.getId(), propObj);
                }
                handleObjectView(object, propertiesIDtable, classId);
            }
        }
        // A full-data event tells the table to query the row count and every value again.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Switches the icon name of every remove/reorder cell in column 0 and repaints the table.
     */
    public void setReorderingColumnIcons(boolean reordering) {
        if (reordering) {
            setColumnIcons(REMOVE_REORDER_COLUMN, REORDER_DEVICE_ICON);
        } else {
            setColumnIcons(REMOVE_REORDER_COLUMN, REMOVE_DEVICE_ICON);
        }
    }

    private void setColumnIcons(int index, String fileName) {
        for (int i = 0; i < basicTableData.size(); i++) {
            Vector<DataType> row = basicTableData.get(i);
            // Cells at this index that are not IconDataType are left unchanged.
            if (row.get(index) instanceof IconDataType) {
                IconDataType icon = (IconDataType) row.get(index);
                icon.setFileName(fileName);
            }
        }

        fireTableChanged(new TableModelEvent(this));
    }

    private Map<Integer, RedirectedValue> getPropIdToDataMap() {
        return propIdToDataMap;
    }

    /**
     * Values whose domain data carries an enum are wrapped as EnumRedirectedValue, all others as
     * RedirectedValue. A later cell with the same property id, from this row or another, replaces
     * the entry.
     */
    private void addToPropIdMap(Integer propId, DataType dataObj) {
        if ((dataObj.getDomainObject() != null) && ((Data) dataObj.getDomainObject()).getEnum() != null) {
            getPropIdToDataMap().put(propId, new EnumRedirectedValue(dataObj));
        } else {
            getPropIdToDataMap().put(propId, new RedirectedValue(dataObj));
        }
    }

    private void clearMaps() {
        getPropIdToDataMap().clear();
    }

    // Builds one table row from a view object and its properties.
    private void handleObjectView(ViewObject object, Hashtable<Integer, ViewProperty> propertiesIDtable, int classId) {
        // The row is a raw Vector because it mixes DataType cells with the trailing ViewObject.
        // Cells must be added in the exact order of the column constants for the current mode.
        Vector row = new Vector();
        // Make data types for each cell.
        Boolean bacnetExposed = Boolean.FALSE;
        ViewProperty bacnetProp = propertiesIDtable.get(3807);

        // Objects whose reference has no SystemNode produce no row, so row indices need not match
        // the order of objects in the view.
        SystemNode port = SystemNodeCollection.getInstance().getSystemNodeFromReference(object.getRef());

		if(port == null)
		{
			return;
		}
        // If the read fails, bacnetExposed stays false, and value cells keep their W flag.
        try {
            // First get the bacnet Exposed Data property.
            if (bacnetProp != null) {
                bacnetExposed = bacnetProp.getData().getBooleanVal().getValue();
            }
        } catch (Exception e) {
            LOGGER.error("Unable to read bacnet exposed value.", e);
        }

        // Fills an empty user name (property 2390) before the name cell is made. Example: with
        // element attribute content "12", the name becomes the dictionary property name for id 12,
        // or, for a state selection class, the connected port name for 12. Missing properties or
        // non-numeric content are logged and leave the name as it was.
        try {
            // get Name Property
            ViewProperty nameProperty = propertiesIDtable.get(2390);
            String userName = nameProperty.getData().getString().getString();
            // Only the first name seen for an object is stored, and it is taken before the
            // generated name below is written back, which setValueAt relies on.
            if (!userNameMap.containsKey(object)) {
                userNameMap.put(object, userName);
            }

            if ((userName == null) || userName.isEmpty()) {
                // Get Element includes attribute Id property
                ViewProperty attrIdProperty = propertiesIDtable.get(3365);
                String attrIdStr = attrIdProperty.getData().getEnum().getContent();

                int attrIdValue = Integer.parseInt(attrIdStr);
                String elementName = DictionaryUtil.getPropertyName(attrIdValue);
                if (classId == ObjectType.STATE_SELECTION_CLASS)
                {
                    elementName = StateSelectionUtils.getInstance().getConnectedPortName(attrIdValue,null);
                }
                DomainString newName = new DomainString();
                newName.setString(elementName);
                nameProperty.getData().setString(newName);
            }
        } catch (Exception e) {
            LOGGER.error("Unable to override Name ViewProperty for Element.", e);
        }

        // The remove/reorder column exists only in config mode, which shifts every later cell one
        // place right.
        if (CCTContext.getContext().isConfigMode()) {
	        // add delete column
	        IconDataType removeDt = new IconDataType(new DefaultDataType(""), REMOVE_DEVICE_ICON);
	        row.add(removeDt);
        }

        {
            // Get the name property and check for an error.
            DataType name = makeNameDataType(propertiesIDtable.get(2390), propertiesIDtable);
            // The icon cell goes in before the name cell it wraps, giving the icon index 1
            // (config) or 0 (non-config), with the name right after it.
            addIconToRow(port, row, name);
            row.add(name);

            // Get the StandardNameType property and check for an error.
            DataType stdname = makeSTDNameDataType(propertiesIDtable.get(3670));
            row.add(stdname);

            if ( ! CCTContext.getContext().isConfigMode() ) {
                // Get the CurrentValue property and check for an error.
                DataType cval = makeValueDataType(propertiesIDtable.get(663),bacnetExposed);
                ServiceUtil.addCustomizedTextToDataType(port, cval);
                row.add(cval);
            }

            // Get the DefaultValue property and check for an error.
            ViewProperty defaultProp = propertiesIDtable.get(3113);
            // For a generic device, a port whose parent is a control point or sensor and whose
            // attribute id lies in 7000 through 8999 gets a read-only default value. For example,
            // 7500 is locked and 9000 is not.
            if (SystemNodeCollection.isGenericDeviceCAF())
            {
                SystemNode parentNode = (SystemNode) port.getParent();
                // Make the default value read-only for ports with attribute ids 7000-8999
                // under a control point or sensor.
                if ((defaultProp != null) && (parentNode != null) && parentNode.isControlPointOrSensor())
                {
                    Integer attrId =  port.getAttributeIdEnumMemberId();
                    if (attrId != null) {
                        int attrIdValue = attrId.intValue();
                        // The two ranges join into one span, 7000 to 8999 inclusive.
                        if ( (attrIdValue >= 7000) && (attrIdValue <= 7999) || (attrIdValue >= 8000) && (attrIdValue <= 8999)) {
                            defaultProp.setW(Boolean.FALSE);
                        }
                    }
                }
            }


            DataType defaultValueDt = makeValueDataType(defaultProp,bacnetExposed);
            ServiceUtil.addCustomizedTextToDataType(port, defaultValueDt);
            row.add(defaultValueDt);

            // For an enum default, the states-text cell (931) fills the next column, and its enum
            // content, parsed as an integer, becomes the default's enum set; content "3", for
            // example, sets the set to 3. Non-numeric content throws NumberFormatException, which
            // this method does not catch.
            if (defaultValueDt instanceof EnumDataType) {
                DataType statesTextdt = makeDataType(propertiesIDtable.get(931));
                ViewUtils.fixStatesTextFlags(port.isScheduled(), statesTextdt);

                String numberOfStates = ((EnumDataType) statesTextdt).getEnum().getContent();
                ((EnumDataType) defaultValueDt).getDomainData().getEnum().setSet(Integer.parseInt(numberOfStates));
                ((EnumDataType) defaultValueDt).getDomainData().setUniqueProp(null);

                row.add(statesTextdt);
            } else {
                // A non-enum default puts property 117 in that same column instead.
                row.add(makeDataType(propertiesIDtable.get(117)));
            }

            // Get the DisplayPrecision property.
            row.add(makeDataType(propertiesIDtable.get(661)));

            // The BACnet exposed cell is built last among the DataType cells. It receives the
            // shared redirect map after this row's earlier cells have been entered into it.
            Data bacnetExpData = (bacnetProp != null) ? bacnetProp.getData() : null;
            DataType bacnetExpDataType = null;
            if (bacnetExpData != null) {
                try {
                    bacnetExpDataType = new BACnetExposedDataType(bacnetExpData, (Hashtable)getPropIdToDataMap(),port.isReferenced());
                } catch (Exception e) {
                    LOGGER.error("Data Type", e);
                    // A construction failure becomes a plain "Exception" text cell, so the row is
                    // still added.
                    bacnetExpDataType = new DefaultDataType("Exception");
                }
            }
            if (bacnetProp != null) {
                DataTypeFactory.processPropertyFlags(bacnetExpDataType, bacnetProp);
                processDataType(bacnetExpDataType, bacnetProp);
            } else {
                // Without a 3807 property the column holds an error text cell, which keeps the
                // column filled so the ViewObject stays at index 8.
                bacnetExpDataType = makeErrorDataType("ERROR: ViewProperty 3807(BACnet Exposed) not returned.");
            }
            row.add(bacnetExpDataType);


            // Add the view object to the row.
            row.add(object);

            // Add the row to the table data.
            basicTableData.add(row);
        }
    }

    /**
     * For a referenced port on an advanced controller, adds an "advanced" IconDataType wrapping
     * the name, with a tooltip of hyphen-prefixed flags. For example, an alarmed and scheduled
     * port gets hyphen, alarmed, hyphen, scheduled. In every other case an empty placeholder keeps
     * the column count fixed.
     */
    private void addIconToRow(SystemNode port, Vector<DataType> row, DataType name) {

        if (CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController() && (port != null) && port.isReferenced()) {
            StringBuilder tooltip = new StringBuilder();

            if (port.isAlarmed()) {
                tooltip.append( ResourceManager.getInstance().getString("common.hyphen") + ResourceManager.getInstance().getString("common.alarmed"));
            }

            if (port.isTrended()) {
                tooltip.append( ResourceManager.getInstance().getString("common.hyphen") + ResourceManager.getInstance().getString("common.trended"));
            }

            if (port.isScheduled()) {
                tooltip.append( ResourceManager.getInstance().getString("common.hyphen") + ResourceManager.getInstance().getString("common.scheduled"));
            }

            IconDataType dt = new IconDataType(name, "advanced");
            dt.setTooltip(tooltip.toString());
            row.add(dt);
        } else {
            row.add(new DefaultDataType(""));
        }
    }

    /**
     * Every cell made here is adjusted for the current mode and then registered in the redirect
     * map. The map handed to the factory therefore already holds the cells made before this one.
     */
    private DataType makeDataType(ViewProperty propObj) {
        DataType dt = DataTypeFactory.getDataType(propObj, (Hashtable<Integer, RedirectedValue>) getPropIdToDataMap());

        processDataType(dt, propObj);

        return dt;
    }

	private void processDataType(DataType dt, ViewProperty propObj) {
	    ViewUtils.fixDataTypeFlagsFromMode(dt);

	    addToPropIdMap(propObj.getId(), dt);
    }

    /**
     * Error cells are DefaultDataType text cells and, unlike cells from makeDataType, are not
     * entered into the redirect map.
     */
    private DataType makeErrorDataType(String errorString) {
        return new DefaultDataType(errorString);
    }

    /**
     * User Name DataType
     */
    private DataType makeNameDataType(ViewProperty propObject, Hashtable<Integer, ViewProperty> propertiesIDtable) {
        // Sets C true on the name property, then builds the name cell. When the property has no
        // string, the element type property 3365 supplies the cell instead. A property error or a
        // missing property yields a text cell describing the error.
        DataType dt = null;

        if (propObject != null) {
            propObject.setC(Boolean.TRUE);
            if (propObject.getError() == null) {

                if((propObject.getData() != null) && (propObject.getData().getString() != null) && (propObject.getData().getString().getString() !=null)){

                    dt = makeDataType(propObject);
                }else{
                    dt = makeDataType(propertiesIDtable.get(3365));

                }
            } else {
                dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObject.getError()));
            }
        } else {
            dt = makeErrorDataType("ERROR: ViewProperty (User Name) not returned.");
        }

        return dt;
    }

	/**
	 * Standard Name DataType
	 */
	private DataType makeSTDNameDataType(ViewProperty propObject) {
		DataType dt = null;

		// The standard name gets C false, unlike the user name. An enum lacking a set receives the
		// standard element name set before the cell is made.
		if (propObject != null) {
			propObject.setC(Boolean.FALSE);
			if (propObject.getError() == null) {
				// A standard name enum without a set gets the set 433.
                if ((propObject.getData().getEnum() != null) && (propObject.getData().getEnum().getSet() == null)) {
                    propObject.getData().getEnum().setSet(EnumSetConstants.STD_ELEM_NAME_ENUM_SET);
                }
                dt = makeDataType(propObject);
			} else {
				dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObject.getError()));
			}
		} else {
			dt = makeErrorDataType("ERROR: ViewProperty 3670(Standard Name) not returned.");
		}
		return(dt);
	}


	/**
	 * Current Value/Default Value DataType
	 */
	@SuppressWarnings("boxing")
    private DataType makeValueDataType(ViewProperty propObject,Boolean bacnetExposed){
	    // Returns null, only logging, when the property is absent, which leaves a null cell in
	    // that column. Before the cell is made, numeric precision and unit lose their property ids
	    // and enum unique props are removed. For a BACnet exposed object, the W flag is also
	    // cleared.
	    DataType dt = null;

	    if (propObject == null) {
	        LOGGER.error("Unable to make value datatype! ViewProperty was null");
	    } else {
			if (propObject.getError() == null) {
			    if (propObject.getData().getUniqueProp() != null) {
			        if (propObject.getData().getUniqueProp().getNumericProp() != null) {
			            if (propObject.getData().getUniqueProp().getNumericProp().getPrecision() != null) {
			                propObject.getData().getUniqueProp().getNumericProp().getPrecision().setPropId(null);
			            }
			            if (propObject.getData().getUniqueProp().getNumericProp().getUnit() != null) {
			                propObject.getData().getUniqueProp().getNumericProp().getUnit().setPropId(null);
			            }
			        } else if (propObject.getData().getUniqueProp().getEnumProp() != null) {
			            // Unique enum props are dropped.
			            propObject.getData().setUniqueProp(null);
			        }
				}

				if (bacnetExposed) {
					propObject.setW(false);
				}

				dt = makeDataType(propObject);
			} else {
				dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObject.getError()));
			}
		}

		return(dt);
	}

    /**
     * Tests row indices, not row contents, from 0 upward and returns the first index that matches.
     * Returns -1 when no index matches or there are no rows.
     */
    public int findRow(IntPredicate predicate) {
        for (int i = 0; i < basicTableData.size(); i++) {
            if (predicate.test(i)) {
                return i;
            }
        }
        return -1;
    }
}
