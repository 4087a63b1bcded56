/*
 * Turns view data from the system service into print-ready rows and a units table. loadView
 * fetches one view for a block, clears earlier state and calls setViewData. setViewData writes
 * each subgroup and property of every non-key group into basicTableData as four-cell rows, and
 * records each property's data types in three shared maps. fixEnumSettings and fixBooleanSettings
 * then rework selected rows through those maps, and getValueAt, getBasicRowCount and
 * getColumnClass read the rows. Separately, buildUnitsTable walks the cached control sequence
 * diagram, through getBlockDiagram and getBlockView, and fills a Swing table with the rows that
 * carry units.
 */
package com.rennovio.cct.ui.component.dialogs.print;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.EnumRedirectedValue;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.RedirectedValue;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.BlockComparison;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.SubGroupText;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class PrintSystemUtilities {

    private static final Logger logger = Logger.getLogger(PrintSystemUtilities.class);

    /**
     * Maps each DataType placed in a row back to the ViewProperty it was built from;
     * fixEnumSettings uses it to reach the property behind a chosen row.
     */
    private HashMap<DataType, ViewProperty> dataTypeToPropertyMap = new HashMap<DataType, ViewProperty>();

    /**
     * Property id to a RedirectedValue or EnumRedirectedValue that wraps the latest DataType for
     * that id. handleSetViewProperty hands this map to the factory for every property it builds,
     * so properties built later in the same load can see earlier ones.
     */
    private Hashtable propIdToDataMap = new Hashtable();

    /**
     * Rows of the printed table. Each row is a Vector of four cells, in the order icon, label,
     * data type, units; subgroup header rows keep the same four-cell shape.
     */
    private Vector basicTableData = new Vector();

    /**
     * Property id to every DataType created for that id, in load order; setViewData reads only the
     * first element of each collection.
     */
    private Hashtable<Integer, Collection<DataType>> propIdToDataTypeCollectionMap = new Hashtable<Integer, Collection<DataType>>();

    /**
     * Identifier of the object whose view loadView last requested. setViewData stamps it on data
     * types as their parent reference, so it must be set before setViewData runs.
     */
    private Identifier referenceId;

    /**
     * Id of the group whose properties never become rows.
     */
    private static final Integer KEY_GROUP = Integer.valueOf(0);
    /**
     * Column titles, where the "." entry stands over the icon column; the length of this array
     * fixes getColumnCount at four.
     */
    private static String[] editModeHeaders = new String[]{".",
        ResourceManager.getInstance().getString("common.attribute"),
        ResourceManager.getInstance().getString("common.value"),
        ResourceManager.getInstance().getString("common.units")
    };

    /**
     * Index of the data type cell in each row: the third cell added by both handleSetViewDataType
     * and addHeaderRow.
     */
    private static final int DATATYPE_COL = 2;

    /**
     * Reports column types from the row layout: columns 0, 2 and 3 as DataType, column 1 as
     * LabelTextProperty, and Object for any other index.
     */
    public Class<?> getColumnClass(int r) {
    	switch (r) {
    	case 0:
    	case 2:
    	case 3:
    	   return DataType.class;
    	case 1:
            return LabelTextProperty.class;
        default:
        	return Object.class;
    	}
    }

    public int getColumnCount() {

        return this.getEditModeHeaders().length;
    }

    public String[] getEditModeHeaders() {
        return editModeHeaders;
    }

    public int getBasicRowCount() {
        return this.basicTableData.size();
    }

    /**
     * Reads one cell of basicTableData. A column past the end of the row yields null, while a row
     * index out of range goes straight to Vector.get, which throws ArrayIndexOutOfBoundsException.
     */
    public Object getValueAt(int rowIndex, int columnIndex, boolean isBasic) {

        Vector row = null;

         row = (Vector)this.basicTableData.get(rowIndex);

        if (row.size() <= columnIndex) {
            return null;
        }

        return row.get(columnIndex);
    }

    public void clearData() {
        // Clear the maps.
        clearMaps();
        // Rows are dropped by swapping in a new Vector, while clearMaps empties the three maps in
        // place.
        basicTableData = new Vector();
    }

    /**
     * Rebuilds rows and maps from one View. For every group except KEY_GROUP, each subgroup yields
     * a header row and then one row per property, in iteration order.
     */
    private void setViewData(final View viewData) {
        // get the group vector
        Vector tableData = null;

        // Without groups the method returns before clearing, so earlier rows and maps stay as they
        // were.
        if (viewData.getGroup() == null) {
            logger.error("No group data found in viewData");
            assert(false) : "No group data found in viewData";
            return;
        }

        // Snapshot of the collection map taken before clearMaps, so containers built below can
        // keep the contents-visible flag of the old data type with the same id. The clone is
        // shallow, but clearMaps empties only the maps, so the old collections it points to stay
        // intact.
        Hashtable tmpPropIdToDataTypeMap = null;
        if (this.propIdToDataTypeCollectionMap != null) {
            tmpPropIdToDataTypeMap = (Hashtable)this.propIdToDataTypeCollectionMap.clone();
        } else {
            tmpPropIdToDataTypeMap = null;
        }

        // clear the data structures
        clearMaps();
        tableData = null;
        this.basicTableData = new Vector();

        // look at each group
        Iterator groupIt = viewData.getGroup().iterator();
        while (groupIt.hasNext()) {
            ViewGroup group = (ViewGroup)groupIt.next();
            // A group without an id is skipped; with assertions enabled this fails instead.
            if (group.getId() == null) {
                logger.error("group has no ID");
                assert(false) : "group has no ID";
                continue;
            }
            // make the associated vector the one we are configured to act
            // on
            tableData = null;
            // The key group adds neither rows nor map entries.
            if (KEY_GROUP.equals(group.getId())) {
                continue;
            } else {
                // Put all properties into the basic view.
                tableData = this.basicTableData;
            }

            // look at each subgroup
            Iterator subIt = group.getSubGroup().iterator();
            while (subIt.hasNext()) {
                ViewSubGroup subGroup = (ViewSubGroup)subIt.next();
                handleSetViewSubGroup(subGroup, tableData);
                // handle each property
                Iterator propIt = subGroup.getProperty().iterator();
                while (propIt.hasNext()) {
                    ViewProperty propObj = (ViewProperty)propIt.next();
                    handleSetViewProperty(propObj, tableData);
                    // handleSetViewProperty has just stored this property's data type, so the
                    // collection is null only when that data type was null. The first element is
                    // the earliest data type stored for the id.
                    Collection col = (Collection)this.propIdToDataTypeCollectionMap.get(propObj.getId());
                    if (col != null) {
                        DataType dt = (DataType)col.iterator().next();
                        // Requires referenceId to be non-null, which loadView ensures by setting
                        // it before calling this method.
                        dt.setParentReference(referenceId.getIdentifier());

                        // Enabled wrappers are unwrapped so the container test below sees the
                        // inner type.
                        if (dt instanceof EnabledDataType) {
                            dt = ((EnabledDataType)dt).getWrappedDataType();
                        }

                        // Visibility carries over only from a container to a container, and only
                        // when the snapshot held entries. For example, a container for property 12
                        // whose contents were visible before the reload stays visible afterwards.
                        if ((dt instanceof ContainerDataType) &&
                            (tmpPropIdToDataTypeMap != null) &&
                            !tmpPropIdToDataTypeMap.isEmpty()) {

                            Collection dataCollection = (Collection)tmpPropIdToDataTypeMap.get(propObj.getId());
                            if (null != dataCollection) {
                                DataType oldDT = (DataType)dataCollection.iterator().next();
                                if (oldDT instanceof EnabledDataType) {
                                    oldDT = ((EnabledDataType)oldDT).getWrappedDataType();
                                }

                                if ((oldDT != null) && (oldDT instanceof ContainerDataType)) {
                                    ((ContainerDataType)dt).setContentsVisible(((ContainerDataType)oldDT).isContentsVisible());
                                }
                            }
                        }
                    }
                }
            } // while (subIt.hasNext())

        } // while (groupIt.hasNext())
    }


    /**
     * Loads domain data from the service component into the model object.
     * @param block  The Block for which to load view data.
     * @param viewId  The id of the view to request.
     * @param editMode  true if the view is requested for editing; false otherwise
     * @param sessionKey  The session key placed in the request header.
     * @param classId  The class id of the block.
     * @param reference  The identifier of the object whose view is loaded.
     */
    public synchronized void loadView(Block block, int viewId, boolean editMode, String sessionKey, int classId, DefaultIdentifier reference) {
    	// Stored first because setViewData stamps this reference on every data type it handles.
    	this.referenceId = reference;
    	// The view type is 1 in configuration mode and 0 otherwise, and is sent to the service as
    	// an Integer.
    	int viewType = CCTContext.getContext().isConfigMode() ? 1 : 0;
    	// The header always asks for offline mode and carries the caller's session key.
    	Mode theMode = Mode.OFFLINE;
        Collection viewsRet;
        ViewData viewData;
    	RequestHeader header = new RequestHeader();
    	header.setMode(theMode);
    	header.setSessionKey(sessionKey);
    	try {
            viewData = ServiceFactory.getInstance().getSystemService().getView(this.referenceId, header, classId,
            		block.getClassVersion(), viewId, Integer.valueOf(viewType), editMode);
    	} catch (ServiceAccessException e) {
    		// On a service failure the method returns before clearData, so rows and maps from an
    		// earlier load stay in place; the null checks below behave the same way.
    		logger.error("Unable to get view", e);
    		return;
    	}

        // if we got back null
        if (viewData == null || viewData.getObject() == null) {
            // We're definitely in trouble.
            logger.error("Null ViewData was returned during printing");
            return;
        }

        viewsRet = viewData.getObject().getView();
        if (viewsRet != null) {
            // The size check runs only with assertions enabled; otherwise the first element of the
            // collection is used.
            assert(viewsRet.size() == 1) : "getView returned an incorrect number of views during printing";

            // Old rows and maps are discarded before the new view is laid out.
            this.clearData();
            this.setViewData((View)viewsRet.toArray()[0]);

            // Both fixes run after setViewData because they scan the finished basicTableData for
            // their target properties.
            if (ServiceUtil.supportsStateTextAttribute(classId)) {
            	this.fixEnumSettings();
            }

            if (ServiceUtil.supportsInactiveActiveAttribute(classId)) {
                this.fixBooleanSettings();
            }

        } else {
            logger.error("No view data returned from getView during printing");
        }
    }

    /**
     * clearMaps, addToPropIdMap and handleSetViewProperty all reach the map through this accessor,
     * so an override changes which map they fill and clear.
     */
    protected Map getPropIdToDataMap() {
        return this.propIdToDataMap;
    }

    protected String getString(String key) {
        return ResourceManager.getInstance().getString(key);
    }

    /**
     * A label set on the property wins. Otherwise the dictionary name for the id is used, and if
     * that is also null an error is logged and an empty label returned. A property without an id
     * gets a fixed placeholder text.
     */
    protected String getPropertyLabel(ViewProperty propObj) {
        if (propObj.getId() == null) {
            logger.error("Property has no ID");
            assert(false) : "Property has no ID";
            return "No Property ID";
        }
        // see if we have been overridden
        int propId = propObj.getId().intValue();
        String propText = propObj.getLabel();

        // if we weren't overridden, we lookup the text from the dictionary.
        if (null == propText) {
        	propText = DictionaryUtil.getPropertyName(propId);
            if (null == propText) {
                String msg = new StringBuilder("GOV encountered 'null' name/label for propId '")
                    .append(propId).append("'.  Using empty label.").toString();
                logger.error(msg);
                propText = "";
            }
        }

        return propText;
    }

    @SuppressWarnings("rawtypes")
	protected void addHeaderRow(String headerValue, Vector tableData) {
        // Header rows keep the four-cell layout, with blank DefaultDataType cells, so the column
        // reads in getValueAt and fixEnumSettings hold for them too.
        Vector headerRow = new Vector(4);
        headerRow.add(new DefaultDataType(""));     // image column
        headerRow.add(new SubGroupText(headerValue)); // subgroup name
        headerRow.add(new DefaultDataType(""));     // current value
        headerRow.add(new DefaultDataType(""));     // units column

        tableData.add(headerRow);
    }

    /**
     * Internally information is stored on dataTypeToPropertyMap,
     * propIdToDataMap and propIdToDataTypeCollectionMap
     * @param dt
     * @param propObj
     * @param labelText
     * @param tableData
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	protected void handleSetViewDataType(DataType dt, ViewProperty propObj, String labelText, Vector tableData) {
        // A null data type adds neither a row nor any map entry.
        if (dt == null) {
            // nothing to do
            return;
        }

        // store this data for future updates
        addToPropIdMap(propObj.getId(), dt);
        this.dataTypeToPropertyMap.put(dt, propObj);
        Vector row = new Vector(4);
        // IconDataType and PropertyDataType both wrap this same dt, so the icon, value and units
        // cells of a row all come from one data type.
        row.add(new IconDataType(dt));
        row.add(new PropertyText(labelText));
        row.add(dt);
        row.add(new PropertyDataType(dt));

        tableData.add(row);

    }


    /**
     * A property carrying an error becomes a DefaultDataType holding the error text instead of a
     * factory-built type, but it still gets a row and map entries.
     */
    protected void handleSetViewProperty(ViewProperty propObj, Vector tableData) {
        DataType dt = null;
        String propText = getPropertyLabel(propObj);

        if (propObj.getError() == null) {
            // no error, proceed as normal
            dt = makeDataType(propObj, (Hashtable)this.getPropIdToDataMap());
        } else {
        	// handle contained error
        	dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObj.getError()));
        }

        handleSetViewDataType(dt, propObj, propText, tableData);
    }

    /**
     * A subgroup without an id gets no header row, but setViewData still lays out its properties.
     */
    protected void handleSetViewSubGroup(ViewSubGroup subGroup, Vector tableData) {
        if (subGroup.getId() == null) {
            logger.error("subGroup has no ID");
            assert(false) : "subGroup has no ID";
            return;
        }

        String headerValue = DictionaryUtil.getSubGroupName(subGroup.getId());
        addHeaderRow(headerValue, tableData);
    }


    /**
     * Overridable hook; the default delegates to DataTypeFactory with the map it is given.
     */
    protected DataType makeDataType(ViewProperty propObj, Hashtable propIdToDataTypeCollectionMap) {
    	return DataTypeFactory.getDataType(propObj, propIdToDataTypeCollectionMap);
    }

    /**
     * Overridable hook; the default shows the error text as a plain DefaultDataType.
     */
    protected DataType makeErrorDataType(String string) {
        return new DefaultDataType(string);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void addToPropIdMap(Integer propId, DataType dataObj) {

        // Enum is saved on the Data domain object, so enum values must be
        // converted to the proper redirected object.

        if (dataObj.getDomainObject() != null &&
            ((Data)dataObj.getDomainObject()).getEnum() != null) {
            CCTEnum enumVal = ((Data)dataObj.getDomainObject()).getEnum();
            String content = enumVal.getContent();
            if (content == null) {
                content = "-1";
            }
            getPropIdToDataMap().put(propId, new EnumRedirectedValue(dataObj));
        } else {
            getPropIdToDataMap().put(propId, new RedirectedValue(dataObj));
        }

        // The collection for an id is created on first use.
        Collection<DataType> data = this.propIdToDataTypeCollectionMap.get(propId);
        if (data == null) {
            data = new Vector<DataType>();
            this.propIdToDataTypeCollectionMap.put(propId, data);
        }
        data.add(dataObj);
    }

    /**
     * Redirects the state text of the loaded view to the default and current
     * enum values.
     */
    public void fixEnumSettings() {

        // One pass over the rows keeps the data types whose property ids match the four checks
        // below; when an id appears in more than one row, the last row wins. Header rows also hold
        // a DataType in the data column, so the cast holds for every row.
        DataType defaultValue = null;
        DataType currentValue = null;
        DataType stateTextValue = null;
        DataType statesTextValue = null;

        for (int rowIndex = 0; rowIndex < this.basicTableData.size(); rowIndex++) {
            @SuppressWarnings("unchecked")
			Vector<Object> row = (Vector<Object>)this.basicTableData.get(rowIndex);
            DataType dataType = (DataType)row.get(DATATYPE_COL);

            if (dataType.getPropertyId() == 3113) {
                defaultValue = dataType;
            } else if (dataType.getPropertyId() == 3376) {
                currentValue = dataType;
            } else if (dataType.getPropertyId() == 110) {
                stateTextValue = dataType;
            } else if (dataType.getPropertyId() == 931) {
                statesTextValue = dataType;
            }
        }

        // HashMap accepts a null key, and no null data type is ever stored, so when no state-text
        // row was found this lookup returns null and the method stops.
        ViewProperty stateTextProperty = this.dataTypeToPropertyMap.get(stateTextValue);

        // Only worry about it if the state text object was found, has no error
        // and is not NIL.
        // Then we must :
        // 1. Copy the state text data to the default and current values.
        // 2. If the enum set is not editable, make the state text read-only.
        if (stateTextProperty == null) {
            return;
        } else if ((stateTextProperty.getData().getError() != null) ||
            (stateTextProperty.getData().getListof().getNil() != null)) {
            return;
        }

        // Each target is cast to EnumDataType, so the rows with these property ids must hold enum
        // data types.
        if (defaultValue != null)
            ((EnumDataType)defaultValue).setRedirectedStateTextProperty(stateTextProperty.getData());
        if (currentValue != null)
            ((EnumDataType)currentValue)
                .setRedirectedStateTextProperty(stateTextProperty.getData());

        if (statesTextValue != null) {
            // Get enum editable setting from the parameter config files.
            String setId = ((EnumDataType)statesTextValue).getDataItem();
            if(!DictionaryUtil.isEditableEnumSet(Integer.parseInt(setId))) {
                stateTextValue.setConfigurable(false);
                stateTextValue.setWritable(false);
            }

        }
    }

    /**
     * Applies the active and inactive text of the loaded view to the default
     * and current boolean values.
     */
    public void fixBooleanSettings() {

        // Same last-match-wins scan as fixEnumSettings, for a different set of property ids.
        DataType defaultValue = null;
        DataType currentValue = null;
        DataType activeTextValue = null;
        DataType inActiveTextValue = null;

        for (int rowIndex = 0; rowIndex < this.basicTableData.size(); rowIndex++) {
            @SuppressWarnings("unchecked")
			Vector<Object> row = (Vector<Object>)this.basicTableData.get(rowIndex);
            DataType dataType = (DataType)row.get(DATATYPE_COL);

            if (dataType.getPropertyId() == 3113) {
                defaultValue = dataType;
            } else if (dataType.getPropertyId() == 3376) {
                currentValue = dataType;
            } else if (dataType.getPropertyId() == 4) {
                activeTextValue = dataType;
            } else if (dataType.getPropertyId() == 46) {
                inActiveTextValue = dataType;
            }
        }

        // if both texts are present, use them as the true/false strings of defval and current val
        if (activeTextValue != null && inActiveTextValue != null && !activeTextValue.getData().isEmpty() && !inActiveTextValue.getData().isEmpty()) {
        	// The casts require the rows with these property ids to hold BooleanDataType
        	// instances.
        	if (defaultValue != null) {
                ((BooleanDataType)defaultValue).setTrueString(activeTextValue.getData());
                ((BooleanDataType)defaultValue).setFalseString(inActiveTextValue.getData());
        	}
        	if (currentValue != null) {
        	    ((BooleanDataType)currentValue).setTrueString(activeTextValue.getData());
        	    ((BooleanDataType)currentValue).setFalseString(inActiveTextValue.getData());
        	}
        }
    }


    /**
     * Clear out any content in the data maps.
     */
    private void clearMaps() {
        // Emptied in place, so other holders of these map references see the cleared state.
        if (!this.dataTypeToPropertyMap.isEmpty()) {
            this.dataTypeToPropertyMap.clear();
        }
        this.getPropIdToDataMap().clear();
        this.propIdToDataTypeCollectionMap.clear();
    }

    // units page methods
    /**
     * Create default units page table without listeners
     * Helpful for print services
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public JTable buildUnitsTable() {

        // Configuration mode gives four columns and no current-value column. Otherwise there are
        // five, with current value in column 2 ahead of default value in column 3, matching the
        // cell order that getBlockView writes.
        String[] tableHeaders = null;
        if (CCTContext.getContext().isConfigMode()) {
            tableHeaders = new String[4];
            tableHeaders[0] = getString("common.name");
            tableHeaders[1] = ResourceManager.getInstance().getString("common.name");
            tableHeaders[2] = ResourceManager.getInstance().getString("common.defaultvalue");
            tableHeaders[3] = ResourceManager.getInstance().getString("common.units");
        } else {
            tableHeaders = new String[5];
            tableHeaders[0] = getString("common.name");
            tableHeaders[1] = ResourceManager.getInstance().getString("common.name");
            tableHeaders[3] = ResourceManager.getInstance().getString("common.defaultvalue");
            tableHeaders[2] = ResourceManager.getInstance().getString("common.currentvalue");
            tableHeaders[4] = ResourceManager.getInstance().getString("common.units");
        }
        DefaultTableModel model = new DefaultTableModel();
        for(String colHeader : tableHeaders) {
            model.addColumn(colHeader);
        }

        JTable table = new JTable(model);
    	// Walk the Diagram nodes to get all blocks so
    	// we get the units for all diagrams
    	List<Block> blocks = new ArrayList<Block>(DiagramCache.getInstance().getControlSequenceDiagram().getBlocks());
    	// Sort everything by name
    	Collections.sort(blocks, new BlockComparison());

    	for ( Block block : blocks ) {

    		// Only activity and pass-through blocks at the top level add rows; every other class
    		// is passed over.
    		if( block.getClassId() == ObjectType.ACTIVITY_CLASS ) {
    			// Add headers for diagram names
    			// ActivityBlock
            	Vector data = new Vector(5);
            	data.addElement(BlockUtils.getBlockText(block));
            	data.addElement("ACTIVITY");
                if (!CCTContext.getContext().isConfigMode()) {
                    data.addElement("");
                }
            	data.addElement("");
            	data.addElement("");
            	model.addRow(data);
        		// Activities are expanded through their own diagram at level 1.
        		getBlockDiagram(block,1,model);

    		} else if( block.getClassId() == ObjectType.PASSTHROUGH_CLASS ) {
    			// PassThroughBlock
            	Vector data = new Vector(5);
            	data.addElement(BlockUtils.getBlockText(block));
            	data.addElement("PASSTHROUGH");
                if (!CCTContext.getContext().isConfigMode()) {
                    data.addElement("");
                }
            	data.addElement("");
            	data.addElement("");
            	model.addRow(data);
                // Pass-through blocks have no diagram, so their units are read straight from their
                // view.
                getBlockView(block, 1, getViewId(), model);
    		}

    	}
        return table;
     }

    private int getViewId() {
        // Configuration mode reads the configuration view and any other mode the focus view, so
        // the unit rows match the header layout chosen by mode.
        return CCTContext.getContext().isConfigMode() ? CCTConstants.CONFIGURATION_VIEW_ID : CCTConstants.FOCUS_VIEW_ID;
    }

    /*
     * Get units for passed block from provided viewId
     */
   @SuppressWarnings("unused")
	private void getBlockView(Block block, int level, int viewId, DefaultTableModel model) {

       StringBuilder leaderTextBuilder = new StringBuilder();
       for(int i = 0; i < level * 5; i++) {
           leaderTextBuilder.append(" ");
       }
       String leaderText = leaderTextBuilder.toString();
        final Item item = block;

    	// The header comes from ServiceUtil.createRequestHeader, unlike loadView, which builds an
    	// offline header itself.
    	RequestHeader header = ServiceUtil.createRequestHeader();
    	int viewType = CCTContext.getContext().isConfigMode() ? 1 : 0;
    	ViewData viewData;
    	try {
            viewData = ServiceFactory.getInstance().getSystemService().getView(item.getIdentifier(), header,
            		item.getClassId(), item.getClassVersion(), viewId, Integer.valueOf(viewType), false);
    	} catch (ServiceAccessException e1) {
    		logger.error("Unable to get view", e1);
    		return;
    	}

        // if we got back null
        if (viewData == null) {
            // Unlike loadView, failures here open an error dialog, and the status result's note is
            // appended when one exists.
            Dialogs.displayError(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
            return;
        }

        // no View object?
        if (viewData.getObject() == null) {
            if (viewData.getStatusResult() != null) {
                Dialogs.displayError(ResourceManager.getInstance().getString("gbdv.loadDetailError") + ":" + viewData.getStatusResult().getNote());
            } else {
                Dialogs.displayError(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
            }
            return;
        }
        Collection viewsRet = viewData.getObject().getView();

        if (viewsRet != null) {
            // Any count other than one view skips the block without a message.
            if (viewsRet.size() != 1) {
                return;
            }
            final View retView = (View)viewsRet.toArray()[0];
            // got the groups
            Collection<ViewGroup> groupList = retView.getGroup();

            // build a new view holding only the wanted groups
			final View gbdViewData = new View();
            gbdViewData.setId(retView.getId());
            Collection<ViewGroup> gbdGroups = new ArrayList<ViewGroup>();

            // make my own collection of the groups 4 to 7
            if (groupList != null && !groupList.isEmpty()) {
                // walk all the groups and add them to the retData
                Iterator<ViewGroup> iter = groupList.iterator();
                while (iter.hasNext()) {
                    ViewGroup group = iter.next();
                    Integer groupId = group.getId();
                    // Groups are matched by id, and their order in groupList is kept.
                    if (groupId.equals(Integer.valueOf(4)) || groupId.equals(Integer.valueOf(5)) ||
                        groupId.equals(Integer.valueOf(6)) || groupId.equals(Integer.valueOf(7))) {
                        gbdGroups.add(group);
                    }
                }
                // assign the list to the view
                gbdViewData.setGroup(gbdGroups);
            }
            try {
    			GBDVModel realModel = new GBDVModel();
    			realModel.setViewData(gbdViewData, block.getClassId());
            	// Cells come from GBDVModel columns 1, 3 and 4, plus 5 outside configuration mode.
            	// With the leading blank this gives four or five cells, matching the table
            	// headers.
            	for (int row = 0; row < realModel.getRowCount(); row++) {
            		Vector data = new Vector(6);
            		data.addElement("");
            		data.addElement(leaderText + realModel.getValueAt(row,1));
            		if (CCTContext.getContext().isConfigMode()) {
                        data.addElement(realModel.getValueAt(row,3));
                        data.addElement(realModel.getValueAt(row,4));
            		} else {
                        data.addElement(realModel.getValueAt(row,3));
                        data.addElement(realModel.getValueAt(row,4));
            			data.addElement(realModel.getValueAt(row,5));
            		}

                    /*
                     *  only add the row if the units value is not an empty string
                     */

                    if (CCTContext.getContext().isConfigMode()) {
                        // The units cell is the last one added: index 3 in configuration mode and
                        // index 4 otherwise. toString is called on it, so a null value throws, and
                        // the catch below ends the loop.
                        if (!data.elementAt(3).toString().isEmpty()) {
                            model.addRow(data);
                        }
                    } else {
                        if (!data.elementAt(4).toString().isEmpty()) {
                            model.addRow(data);
                        }
                    }

            	}
    		} catch (Exception e) {
    			// Any exception from GBDVModel or from building rows is logged, and rows already
    			// added stay in the model.
    			logger.error("Unable to create GBDVModel", e);
    		}

    		return;
        }

    }

    /**
     * Get List of logic activities and blocks for scanning by getBlockView
     * @param actBlock
     * @param level
     * @param model
     */
    private void getBlockDiagram(Block actBlock, int level, DefaultTableModel model) {
        // Looks up the activity's diagram in DiagramCache by the block's reference. Blocks of the
        // five listed classes each get a header row followed by their unit rows; nested activities
        // get an indented header and are expanded recursively.
        Diagram diag = DiagramCache.getInstance().getDiagram(actBlock.getReference());
        ArrayList<Block> blocks = diag.getBlocks();
        if ( blocks != null ) {
            for (Block b : blocks) {
            	// DefaultTableModel.addRow sizes each row to the model's column count, so trailing
            	// blanks beyond four or five cells are dropped.
            	Vector data = new Vector(6);
            	if ( b.getClassId() == ObjectType.RELIABILITY_MERGE_CLASS || b.getClassId() == ObjectType.LAST_VALUE_CLASS
                    || b.getClassId() == ObjectType.TOTALIZATION_CLASS || b.getClassId() == ObjectType.COMPARISON_2_CLASS || b.getClassId() == ObjectType.MUX_2_CLASS ) {
            		data.addElement("");
                    data.addElement(BlockUtils.getBlockText(b));

                    if (!CCTContext.getContext().isConfigMode()) {
                        data.addElement("");
                    }
                    data.addElement("");
                    data.addElement("");
                    data.addElement("");
                    model.addRow(data);
                    getBlockView(b, level, getViewId(), model);

            	} else if (b.getClassId() == ObjectType.ACTIVITY_CLASS) {
                    // Test for Logical Activities
            		Vector data2 = new Vector(6);
            		// The five leading spaces mark a nested activity under its parent.
            		data2.addElement("     "+BlockUtils.getBlockText(b));
                    data2.addElement("LOGIC ACTIVITY");

                    if (!CCTContext.getContext().isConfigMode()) {
                        data2.addElement("");
                    }
                    data2.addElement("");
                    data2.addElement("");
            		model.addRow(data2);
            		// Nested activities always recurse with level 1, so their unit rows use the
            		// same five-space indent.
            		getBlockDiagram(b,1,model);
            	}
            }
        }
    }

}
