/*
 * Backs an editable Swing property-sheet table for one item. setViewData turns a basic View, an
 * optional hardware View and optional per-child hardware Views into three row vectors, which
 * getValueAt and setValueAt address as one list: basic rows, then hardware rows, then child rows.
 * While loading, each property's DataType is registered in lookup maps keyed by property id. Those
 * maps drive the later fix-up passes, the edit gates in canEditValue, the cascades in setValueAt
 * and the listener that refreshes enum types when property 931 changes. The getModified methods
 * collect ids of modified properties, add or drop dependent ids, and pass the list to
 * ViewPruner.prune to build the View to write.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BACnetExposedDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.EnumRedirectedValue;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.RedirectedValue;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.util.ReferenceUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.gsab.Attribute;
import com.rennovio.cct.dataaccess.packages.gsab.AttributeOwnershipType;
import com.rennovio.cct.dataaccess.packages.gsab.GenericDeviceDataParseException;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIDeviceInfo;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.type.FilterSetupDataType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

/**
 * This is the editable propertySheet model
 */
public class MetasysGOVModel extends AbstractGOVModel {
    /**
     * Column indexes within every row vector: column 0 is the icon, LABEL_COL holds the label text
     * and DATATYPE_COL holds the editable DataType. UNITS_COLUMN and ICON_COLUMN below name the
     * other two columns.
     */
    final static int LABEL_COL = 1;
    final static int DATATYPE_COL = 2;
    /**
     * Static, so each constructor call rewrites this one array for all instances. getColumnCount
     * reports its length, which is 4 once any instance exists.
     */
    private static String[] editModeHeaders = null;
    /**
     * Id of the view group that loadViewAttributes and loadHardwareChildViewAttribute skip
     * entirely, so it adds neither a header nor rows.
     */
    private static final Integer KEY_GROUP = 0;
    private static final Logger LOGGER = Logger.getLogger(MetasysGOVModel.class);
    /**
     * Row vectors for the three table segments. Each data row is [IconDataType, PropertyText,
     * DataType, PropertyDataType], while header rows hold a SubGroupText label in column 1. Table
     * row indexes run through the basic rows first, then the hardware rows, then the child rows.
     */
    Vector hardwareTableData = new Vector();
    Vector<Vector<Object>> hardwareChildTableData = new Vector<Vector<Object>>();
    Vector basicTableData = new Vector();
    /**
     * Property ids filled by hideProperty and subgroup ids filled by hideSubGroup;
     * shouldPropertyBeHidden and shouldSubGroupBeHidden consult them.
     */
    private Vector<Integer> hiddenProperties = new Vector<Integer>();
    private Vector<Integer> hiddenSubGroups = new Vector<Integer>();
    /**
     * Latest RedirectedValue per property id for the basic and hardware views; a later
     * registration for the same id replaces the earlier one. It is handed to DataTypeFactory and
     * BACnetExposedDataType while rows are still being added, so at any point it holds only the
     * properties registered before.
     */
    private Hashtable<Integer, RedirectedValue> propIdToDataMap = new Hashtable<Integer, RedirectedValue>();
    /**
     * One map per loaded hardware child, in the order the children were loaded.
     * fixHardwareChildViewAttributes pairs child row i with entry i - 1.
     */
    private List<Hashtable<Integer, RedirectedValue>> childPropIdToDataMap = new ArrayList<Hashtable<Integer, RedirectedValue>>();
    /**
     * ViewProperty per property id. It is used to reach the raw Data of the state text in
     * fixEnumSettings and of the chiller stage properties in getModifiedData.
     */
    private HashMap<Integer, ViewProperty> propIdToViewPropertyMap = new HashMap<Integer, ViewProperty>();
    private View viewData = null;
    private View hardwareViewData = null;
    private List<View> hardwareChildViewData = null;
    /**
     * Set during loading when some visible data type is writable outside configuration mode, or
     * configurable in it. setViewData resets it to false before loading.
     */
    private boolean hasEditableFields = false;
    /**
     * Every DataType registered for a property id, hidden ones included. The same id seen in both
     * the basic and the hardware view therefore yields two entries. canEditValue, setValueAt and
     * the listener logic read all of them.
     */
    private Hashtable<Integer, Vector<DataType>> propIdToDataTypeCollectionMap = new Hashtable<Integer, Vector<DataType>>();
    /**
     * A single listener instance, attached to each property-931 data type in handleSetViewDataType
     * and detached from every registered type in clearMaps.
     */
    private ChangeListener statesTextValueChangeListener = new StatesTextValueChangeListener();
    /**
     * Properties whose edits depend on the boolean property 569: canEditValue blocks them while
     * 569 is false, and setValueAt discards their pending edits when 569 is set to false.
     */
    private static final List<Integer> INTRINSIC_ALARMING_ATTRS = Arrays.asList(new Integer[]
            {
                35,
                137,
                17,
                72
            });
    /**
     * Properties that canEditValue allows only while the boolean property 1138 holds false.
     * getModifiedData writes these three together with 1138 whenever any of the four is modified.
     */
    private static final List<Integer> STATIC_IP_ATTRS = Arrays.asList(new Integer[]
            {
                    1135,
                    1136,
                    1137
            });

    // Define columns to be used in validator tests
    public static final int UNITS_COLUMN = 3;
    public static final int ICON_COLUMN = 0;

    /**
     * Builds the four column headers from resource strings and registers the property ids that are
     * hidden by default. Property 4143 is hidden as well when the context is in commissioning mode
     * at construction time. Callers can hide more through hideProperty and hideSubGroups before
     * loading data.
     */
    public MetasysGOVModel() {
        super();
        editModeHeaders = new String[4];
        editModeHeaders[0] = ""; // For the IconDataType
        editModeHeaders[1] = ResourceManager.getInstance().getString("common.attribute");
        editModeHeaders[2] = ResourceManager.getInstance().getString("common.value");
        editModeHeaders[3] = ResourceManager.getInstance().getString("common.units");
        
        hideProperty(2012);
        hideProperty(2006);
        hideProperty(1668);
        hideProperty(64037);
        hideProperty(64038);
        hideProperty(74);
        hideProperty(3630);
        hideProperty(3184);
        hideProperty(3122);
        hideProperty(2381);
        hideProperty(3138);
        hideProperty(3185);
        hideProperty(64019);

        if (CCTContext.getContext().isCommissioningMode()) {
            hideProperty(4143); 
        }
    }

    @Override
    public void clearData() {
        // Drops all rows and views and detaches the states text listener through clearMaps. Unlike
        // setViewData, it fires no table event and leaves hasEditableFields unchanged.
        clearMaps();
        viewData = null;
        hardwareViewData = null;
        hardwareChildViewData = null;
        basicTableData = new Vector();
        hardwareTableData = new Vector();
        hardwareChildTableData = new Vector<Vector<Object>>();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Columns 0, 2 and 3 report DataType, so the renderers and editors registered for DataType
        // handle the icon, value and units cells; column 1 uses the LabelTextProperty handling.
        switch (columnIndex) {
        case ICON_COLUMN:
            return DataType.class;
        case 1:
            return LabelTextProperty.class;
        case 2:
            return DataType.class;
        case UNITS_COLUMN:
            return DataType.class;
        default:
            return Object.class;
        }
    }

    @Override
    public int getColumnCount() {
        return editModeHeaders.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return editModeHeaders[columnIndex];
    }

    @Override
    public String[] getInvalidFieldNames() {
        
        // Check basic table for values that are invalid.
        ArrayList<String> retTmp = new ArrayList<String>(basicTableData.size() + hardwareTableData.size());
        for (int i = 0; i < basicTableData.size(); i++) {
            DataType dataTypeFromTable = (DataType) ((Vector) basicTableData.get(i)).get(DATATYPE_COL);
            if (dataTypeFromTable.isValid() == false) {
                retTmp.add(DictionaryUtil.getPropertyName(dataTypeFromTable.getPropertyId()));
            }
        }
        for (int i = 0; i < hardwareTableData.size(); i++) {
            DataType dataTypeFromTable = (DataType) ((Vector) hardwareTableData.get(i)).get(DATATYPE_COL);
            if (dataTypeFromTable.isValid() == false) {
                retTmp.add(DictionaryUtil.getPropertyName(dataTypeFromTable.getPropertyId()));
            }
        }
        for (int i = 0; i < hardwareChildTableData.size(); i++) {
            // Child rows are named from the row's PropertyText rather than the dictionary, because
            // their label may come from the generic interface definition or from the configured
            // attribute label.
            DataType dataTypeFromTable = (DataType)hardwareChildTableData.get(i).get(DATATYPE_COL);
            if (dataTypeFromTable.isValid() == false) {
                retTmp.add(((PropertyText)hardwareChildTableData.get(i).get(1)).getText());
            }
        }

        return retTmp.toArray(new String[retTmp.size()]);
    }

    @Override
    public Object getModifiedData() {

        Vector<Integer> modifiedData = new Vector<Integer>(basicTableData.size());
        for (int i = 0; i < basicTableData.size(); i++) {
            Vector<Object> row = (Vector<Object>) basicTableData.get(i);
            DataType dataType = (DataType) row.get(DATATYPE_COL);
            if (dataType.isModified()) {
                Integer modPropId = dataType.getPropertyId();

                // Keeps each id once, even when the same property appears in several rows.
                if (modifiedData.isEmpty() ||
                        (!modifiedData.isEmpty() && !modifiedData.contains(modPropId))) {
                    modifiedData.add(modPropId);
                }

                // The static IP attributes and their enabling flag are always written together
                if (modPropId.equals(1138) ||
                        STATIC_IP_ATTRS.contains(modPropId)) {
                    if (!modifiedData.contains(1138)) {
                        modifiedData.add(Integer.valueOf(1138));
                    }
                    
                    for (Integer attrInteger : STATIC_IP_ATTRS) {
                        if (!modifiedData.contains(attrInteger)) {
                            modifiedData.add(attrInteger);
                        }
                    } 
                }

                // If bacnet exposed is modified, the states text attribute is written as well
                if (modPropId.equals(3807)) {
                    // Writing 3807 also writes 931 and drops a 110 that is already listed.
                    if (!modifiedData.contains(931)) {
                        modifiedData.add(Integer.valueOf(931));
                    }
                    
                    if (modifiedData.contains(110)) {
                        modifiedData.remove(Integer.valueOf(110));
                    }  
                    
                    // Reads the new boolean of property 3807. When it is true, properties 4 and 46
                    // are added only if their text is not blank, so empty texts are not sent.
                    boolean bacNetExposed = ((BooleanDataType) dataType).getDomainData().getBooleanVal().getValue();
                    
                    if(bacNetExposed){
                        addTextAttributeIdIfPopulated(modifiedData, 4);
                        addTextAttributeIdIfPopulated(modifiedData, 46);
                    }
                }

                // If the states text attribute is modified, then the bacnetExposed flag should be set as well
                if (modPropId.equals(931)) {
                    // 931 and 3807 always travel together in the basic write, and either one
                    // excludes 110.
                    if (!modifiedData.contains(3807)) {
                        modifiedData.add(Integer.valueOf(3807));
                    }
                    
                    if (modifiedData.contains(110)) {
                        modifiedData.remove(Integer.valueOf(110));
                    }
                }

                // Attribute 110 is not written when bacnetExposed or the states text attribute is modified
                if (modPropId.equals(110)
                        && (modifiedData.contains(3807)
                                || modifiedData.contains(931))) {
                    modifiedData.remove(Integer.valueOf(110));

                }
                // If the chiller stage data has been changed, update the sequence table
                if (modPropId.equals(31) ||
                        modPropId.equals(4872)) {
                    // The first time 31 or 4872 is seen, unused columns of sequence table 1668 are
                    // zeroed in place before 1668 is listed. Because 1668 is then in the list, a
                    // second modified stage property does not run the update again.
                    ViewProperty vProp = propIdToViewPropertyMap.get(dataType.getPropertyId());
                    if (!modifiedData.contains(1668)) {
                        updateSequenceTableAttribute(vProp);
                        modifiedData.add(Integer.valueOf(1668));
                    }
                }
            }
        }

        // ViewPruner.prune receives viewData, so a non-empty result needs a prior successful
        // setViewData.
        if (modifiedData.isEmpty()) {
            return null;
        } else {
            return ViewPruner.prune(viewData, modifiedData);
        }
    }

    /**
     * Reads the BACoid of property 75 from the basic or hardware rows and stores its content,
     * parsed as a decimal int, as the system's instance number. Nothing happens when the property,
     * its data or its BACoid is absent.
     */
    public void updateDeviceInstanceNumber() {
        BACoidDataType instanceNumberDataType = (BACoidDataType) findDataType(75);
        if ((instanceNumberDataType != null) && (instanceNumberDataType.getDomainData() != null)
                && (instanceNumberDataType.getDomainData().getBACoid() != null)) {
            BACoid bacoid = instanceNumberDataType.getDomainData().getBACoid();
            CCTContext.getContext().getSystem().setInstanceNumber(Integer.parseInt(bacoid.getContent()));
        }
    }

    /**
     * Sends the current string of property 2390 to the hardware services. The call is skipped when
     * the property, its data, its current value or the string itself is null.
     */
    public void updateDeviceName() {
        StringDataType deviceNameDataType = (StringDataType) findDataType(2390);
        if ((deviceNameDataType != null) && (deviceNameDataType.getDomainData() != null)
                && (deviceNameDataType.getDomainData().getCurVal() != null)) {
            String modifiedDeviceName = deviceNameDataType.getDomainData().getString().getString();
            if (modifiedDeviceName != null) {
                ServiceFactory.getInstance().getHardwareServices().updateDeviceName(modifiedDeviceName);
            }
        }
    }


    /**
     * Zeroes the columns of sequence table 1668 for chiller types that no longer occur in the
     * stage data. It counts each value of enum dictionary 1288 found in vProp: for 4872 the enum
     * in the first element of each struct row, for 31 each enum of a flat array. Example with
     * three types and stage enums [0, 0, 2]: the counts are {0:2, 1:0, 2:1}, so a table row [5, 3,
     * 4] becomes [5, 0, 4]. The values are changed in place on the Data held by the 1668 data
     * type.
     */
    private void updateSequenceTableAttribute(ViewProperty vProp) {
        Data seqTableAttrDataObj = null;
        // For all the chiller type enum values, save the count of each value found
        Map<Integer, Integer> chillerTypeCount = new HashMap<Integer, Integer>();
        // Every chiller type starts at zero, so a type that never appears still reads as unused
        // later.
        EnumDictionary chillerTypes = DictionaryUtil.getEnumDictionary(1288);
        for (int c = 0; c < chillerTypes.size(); c++) {
                chillerTypeCount.put(c, 0);
        }

        Data dataObj = vProp.getData();
        if (dataObj != null && dataObj.getError() == null && dataObj.getArray() != null) {
            ValueList dataArray = (ValueList) dataObj.getCurVal();
            if (vProp.getId().equals(4872)) {
                // Array of structs whose first element is the chiller type
                if (dataArray.getStruct() != null) {
                    Struct[] structArray = dataArray.getStruct();
                    for (int rowIndex = 0; rowIndex < structArray.length; rowIndex++) {
                        Struct struct = structArray[rowIndex];                       
                        Collection<StructElement> elements = struct.getStructElement();
                        // The chiller type is the enum content of the struct's first element,
                        // taken from elements.toArray()[0], so it depends on the collection's
                        // iteration order.
                        Integer chillerTypeIndex = Integer.valueOf(((StructElement) elements.toArray()[0]).getEnum().getContent());
                        int count = chillerTypeCount.get(chillerTypeIndex);
                        count++;
                        chillerTypeCount.put(chillerTypeIndex, count);
                    }
                }
            } else if (vProp.getId().equals(31) && dataArray.getEnum() != null) {
                // Single dimension array of enumerated values.
                // Save the unique Values of different Chiller Type
                CCTEnum[] enumArray = dataArray.getEnum();
                for (int rowIndex=0; rowIndex < enumArray.length; rowIndex++) {
                    CCTEnum enumValue = enumArray[rowIndex];
                    Integer chillerTypeIndex = Integer.valueOf(enumValue.getContent());
                    int count = chillerTypeCount.get(chillerTypeIndex);
                    count++;
                    chillerTypeCount.put(chillerTypeIndex, count);
                }
            }
        }


        // Property 1668 is hidden by default, but handleSetViewProperty still registers hidden
        // properties in propIdToDataTypeCollectionMap, so it is found here. If several data types
        // are registered, the last one with a domain object is used.
        Vector<DataType> data = propIdToDataTypeCollectionMap.get(1668);
        if (data != null) {
            for (DataType seqtableDataType : data) {
                if ((Data) seqtableDataType.getDomainObject() != null) {
                    seqTableAttrDataObj = (Data) seqtableDataType.getDomainObject();
                }
            }
        }
        
        // Each table row is a list of unsigned shorts indexed by chiller type; column colIndex is
        // cleared when type colIndex has a count of zero.
        if (seqTableAttrDataObj != null && seqTableAttrDataObj.getError() == null && seqTableAttrDataObj.getArray() != null) {
            ValueList parentArray = seqTableAttrDataObj.getArray();
            ValueList[] rowArray = parentArray.getListof();
            for (int rowIndex = 0; rowIndex < rowArray.length; rowIndex++) {
                ValueList tableRow = rowArray[rowIndex];
                IntegerPointer[] ip = tableRow.getUnsignedShort();
                for (int colIndex = 0; colIndex < ip.length; colIndex++) {
                    int chillerCount = chillerTypeCount.get(colIndex);
                    if (chillerCount == 0) {
                        // Unique Chiller Type is not in use, Set its columns value to 0. 
                        int columnValue = ip[colIndex].getValue();
                        if (columnValue > 0) {
                            ip[colIndex].setValue(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds attributeId only when it is not listed yet and its basic-row StringDataType holds a
     * non-nil text that is not blank after trimming. Hardware rows are not searched.
     */
    private void addTextAttributeIdIfPopulated(Vector<Integer> modifiedData, int attributeId) {
        if (!modifiedData.contains(attributeId)) {

            DataType textDataType = findDataType(basicTableData, attributeId);
            if (textDataType != null) {
                DomainString domainString = ((StringDataType) textDataType).getDomainData().getString();
                // If the text attribute has data
                if (domainString != null && domainString.getString() != null && !domainString.isNil() && !domainString.getString().trim().isEmpty()) {
                    // Mark the text attribute as modified so its text gets sent.
                    modifiedData.add(Integer.valueOf(attributeId));
                }
            }
        }
    }

    /**
     * Linear search of one segment's value column, returning the first data type with that
     * property id, or null. The DefaultDataType entries of header rows are compared too.
     */
    private DataType findDataType(Vector tableData, int propertyId) {
        for (int i = 0; i < tableData.size(); i++) {
            Vector row = (Vector) tableData.get(i);
            DataType rowDataType = (DataType) row.get(DATATYPE_COL);

            int rowPropertyId = rowDataType.getPropertyId();
            if (rowPropertyId == propertyId) {
                return rowDataType;
            }
        }

        return null;
    }

    /**
     * Searches the basic rows first, then the hardware rows. Child rows are never searched, and a
     * property present in both views resolves to the basic one.
     */
    public DataType findDataType(int propertyId) {
        DataType basicDataType = findDataType(basicTableData, propertyId);
        if (basicDataType != null) {
            return basicDataType;
        }

        return findDataType(hardwareTableData, propertyId);
    }

    /**
     * Returns false for a property that is in neither the basic nor the hardware rows.
     */
    public boolean isDataTypeModified(int propertyId) {
        DataType dataType = findDataType(propertyId);
        return dataType != null && dataType.isModified();
    }

    /**
     * Collects modified ids from the hardware rows like getModifiedData, but with fewer rules:
     * 3807 and 931 pull each other in, and 110 is dropped only when portDataUtility reports an
     * edited states text data type. A null portDataUtility keeps 110. The result is
     * hardwareViewData pruned to the ids, or null when nothing changed.
     */
    public View getModifiedHardwareData(GBDVPortDataUtility portDataUtility) {
        Vector<Integer> modifiedData = new Vector<Integer>(hardwareTableData.size());
        for (int i = 0; i < hardwareTableData.size(); i++) {
            Vector<Object> row = (Vector<Object>) hardwareTableData.get(i);
            DataType dataTypeFromRow = (DataType) row.get(DATATYPE_COL);
            if (dataTypeFromRow.isModified()) {
                Integer modPropId = dataTypeFromRow.getPropertyId();
                if (modifiedData.isEmpty() ||
                        (!modifiedData.isEmpty() && !modifiedData.contains(modPropId))) {
                    modifiedData.add(modPropId);
                }

                // If bacnet exposed is modified, the states text attribute is written as well
                if (modPropId.equals(3807)) {
                    if (!modifiedData.contains(931)) {
                        modifiedData.add(Integer.valueOf(931));
                    }
                }

                // If the states text attribute is modified, then the bacnetExposed flag should be set as well
                if (modPropId.equals(931)) {
                    if (!modifiedData.contains(3807)) {
                        modifiedData.add(Integer.valueOf(3807));
                    }
                }

                // if one or more of the state text values have been edited, cancel the stateText Value
                
                if (modPropId.equals(110)
                        && (portDataUtility != null && portDataUtility.isAnyStatesTextDataTypeModified())) {
                    modifiedData.remove(Integer.valueOf(110));
                }
            }
        }

        if (modifiedData.isEmpty()) {
            return null;
        } else {
            return ViewPruner.prune(hardwareViewData, modifiedData);
        }
    }

    /**
     * Checks only the row at index + 1, because row 0 of hardwareChildTableData is the subgroup 5
     * header added in setViewData. That row holds child index's value when each child added one
     * row. Example: index 0 reads row 1 and prunes hardwareChildViewData.get(0). Returns null when
     * that row does not exist or its data type is not modified.
     */
    public View getModifiedHardwareChildData(int index) {
        Vector<Integer> modifiedData = new Vector<Integer>(hardwareChildTableData.size());
        // Covers children that produced no row, for example when the attribute properties could
        // not be read in setViewData.
        if (index + 1 >= hardwareChildTableData.size()) {
            return null;
        }
        Vector<Object> row = hardwareChildTableData.get(index + 1);
        DataType dataTypeFromRow = (DataType) row.get(DATATYPE_COL);
        if (dataTypeFromRow.isModified()) {
            Integer modPropId = dataTypeFromRow.getPropertyId();
            if (modifiedData.isEmpty() ||
                    (!modifiedData.isEmpty() && !modifiedData.contains(modPropId))) {
                modifiedData.add(modPropId);
            }
        }

        if (modifiedData.isEmpty()) {
            return null;
        } else {
            return ViewPruner.prune(hardwareChildViewData.get(index), modifiedData);
        }
    }

    /**
     * Returns true as soon as one child's pruned view is non-null, and false when no child views
     * were given.
     */
    public boolean isAnyHardwareChildDataModified() {
        if (hardwareChildViewData == null) {
            return false;
        }        

        for (int index = 0; index < hardwareChildViewData.size(); index++) {
            if (getModifiedHardwareChildData(index) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getRowCount() {
        // The three segments are concatenated; getValueAt and setValueAt map a table row back to
        // its segment in the same order.
        return basicTableData.size() + hardwareTableData.size() + hardwareChildTableData.size() ;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            Vector<Object> row;

            // Example with 5 basic, 3 hardware and 4 child rows: table row 6 is hardware row 1,
            // and table row 9 is child row 9 - 8 = 1.
            if (rowIndex >= basicTableData.size()) {
                if (rowIndex >= basicTableData.size() + hardwareTableData.size()) {
                    row = hardwareChildTableData.get(rowIndex - (basicTableData.size() + hardwareTableData.size()));
                } else {
                    row = (Vector) hardwareTableData.get(rowIndex - basicTableData.size());
                }
            } else {
                row = (Vector<Object>) basicTableData.get(rowIndex);
            }

            // Header rows built outside edit mode have only three cells, so a request for column 3
            // lands here and returns null.
            if (row.size() <= columnIndex) {
                LOGGER.debug("Requesting column: " + columnIndex + ".  Columns = " + row.size() + ".  EditMode = " + CCTContext.getContext().isEditMode() + ".  RowIndex = " + rowIndex);
                return null;
            }

            return row.get(columnIndex);
        } catch (Exception e) {
            // Any failure, such as an index beyond the last row, is answered with null instead of
            // being thrown to the table.
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only cells that hold a DataType are candidates, and canEditValue then limits editing to
        // the value column.
        Object value = getValueAt(rowIndex, columnIndex);
        if (value instanceof DataType) {
            return canEditValue((DataType) value, columnIndex);
        }

        return false;
    }

    @Override
    public void prepareForDelete() {
        clearData();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Stores aValue in the addressed row, then applies cascades for a few property ids before
        // notifying listeners about that one cell. A row past the three segments is ignored.
        // Example with 5 basic, 3 hardware and 4 child rows: row 12 gives 12 - 5 = 7, which is not
        // below 3 + 4, so the call returns without a change.
        Vector<Object> row;
        if (rowIndex >= basicTableData.size()) {
            if (rowIndex - basicTableData.size() >= hardwareTableData.size() + hardwareChildTableData.size()) {
                return;
            } else if (rowIndex >= basicTableData.size() + hardwareTableData.size()) {
                row = hardwareChildTableData.get(rowIndex - (basicTableData.size() + hardwareTableData.size()));
            } else {
                row = (Vector) hardwareTableData.get(rowIndex - basicTableData.size());
            }
        } else {
            row = (Vector<Object>) basicTableData.get(rowIndex);
        }

        row.setElementAt(aValue, columnIndex);
        
        if (aValue instanceof DataType) {
            // Went through setter so value has changed
            DataType dt = (DataType) aValue;
            // Turning property 569 off discards the pending edits of INTRINSIC_ALARMING_ATTRS, in
            // line with canEditValue, which makes them read-only while 569 is false.
            // resetModifiedProperty expects each of these ids to have registered data types.
            if (dt.getPropertyId() == 569) {
                if (!((Data) dt.getDomainObject()).getBooleanVal().getValue()) {
                    for (Integer attr : INTRINSIC_ALARMING_ATTRS) {
                        resetModifiedProperty(attr);
                    }
                }
            }

            // After a change to property 3407, edits of filter setup attributes that the new value
            // makes unwritable are discarded.
            if (dt.getPropertyId() == 3407) {
                for (Integer attr : FilterSetupDataType.FilterSetupAttributes) {
                    Vector<DataType> dataTypes = propIdToDataTypeCollectionMap.get(attr);
                    for (int i = 0; dataTypes != null && i < dataTypes.size(); i++) {
                        DataType dataType = dataTypes.get(i);
                        
                        // If the data is still not writable, clear the data
                        if (!isFilterSetupAttributeWritable(dt, dataType) && (dataType instanceof AbstractDataType)) {
                            ((AbstractDataType) dataType).resetModifiedData();
                        }
                    }
                }
            }
            
            // When 3807 becomes true in configuration mode, every empty value of property 2390 is
            // filled with a name from the item's system node. That name is the standard-name enum
            // member when the node has a standard-name set, and the attribute-id enum member
            // otherwise. The loop runs over the 2390 collection directly, so 2390 is expected to
            // be registered.
            if (dt.getPropertyId() == 3807) {
                if (((AbstractDataType) dt).getDomainData().getBooleanVal().getValue() &&
                        CCTContext.getContext().isConfigMode()) {
                    Vector<DataType> dataTypes = propIdToDataTypeCollectionMap.get(2390);
                    for (DataType dataType : dataTypes) {
                        String userName = dataType.getData();
                        if (userName == null || userName.isEmpty()) {
                            //obj name may not be specified, so set the value to be the standard name
                            SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(this.getReference().getIdentifier());
                            boolean useStandardName = node.getStandardNameEnumSetId() != null;
                            String standardName = DictionaryUtil.getEnumItem(
                                        useStandardName ? node.getStandardNameEnumSetId() : node.getAttributeIdEnumSetId(),
                                        useStandardName ? node.getStandardNameEnumMemberId() : node.getAttributeIdEnumMemberId());
                            dataType.setData(standardName);
                        }
                    }
                }
            }
        }
        
        // Only the edited cell is reported, even when the cascades above changed other data types.
        fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
    }

    /**
     * Calls resetModifiedData on each AbstractDataType registered for attr; other DataType
     * implementations are left as they are.
     */
    private void resetModifiedProperty(Integer attr) {
        Vector<DataType> dataTypes = this.propIdToDataTypeCollectionMap.get(attr);
        for (int i = 0; i < dataTypes.size(); i++) {
            DataType dataType = dataTypes.get(i);
            if (dataType instanceof AbstractDataType) {
                ((AbstractDataType) dataType).resetModifiedData();
            }
        }
    }

    /**
     * Duplicates are allowed, because shouldPropertyBeHidden only asks whether the id is present.
     */
    public void hideProperty(int propertyId) {
        hiddenProperties.add(propertyId);
    }
    
    public boolean shouldPropertyBeHidden(int propertyId) {
        for (int i = 0; i < hiddenProperties.size(); i++) {
            Integer val = hiddenProperties.get(i);
            if (propertyId == val.intValue()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Class-specific rules come first and override the hidden list; all other cases fall back to
     * the hidden list. Example: the constructor hides 2012, yet for GLOBAL_SEQUENCER_CLASS this
     * returns false and the property is shown.
     */
    public boolean shouldPropertyBeHidden(int propertyId, int classId) {
        
        // Always hide property 85 for these classes
        if ((classId == ObjectType.AV_CLASS ||
             classId == ObjectType.BV_CLASS || 
             classId == ObjectType.MV_CLASS || 
             classId == ObjectType.SENSOR_CLASS || 
             classId == ObjectType.CONTROL_POINT_CLASS) && 
            (propertyId == 85)) {
            return true;
        } 
        // Show properties 2012 and 2006 for class 798 even though they are hidden by default
        else if (classId == ObjectType.GLOBAL_SEQUENCER_CLASS &&
                (propertyId == 2012 || propertyId == 2006)) {
            return false;
        }
        // For input and output classes, property 3366 is shown only in troubleshooter mode
        else if ((BlockUtils.isInputClass(classId) || BlockUtils.isOutputClass(classId)) 
                 && propertyId == 3366) {
        	// The troubleshooter flag is read from the context on each call and defaults to false,
        	// so 3366 stays hidden unless the flag is set.
        	Boolean isTroubleShooter = CCTContext.getContext().getBoolean(
                    "controlview.troubleshooter",
                    Boolean.FALSE.booleanValue());
        	return !isTroubleShooter.booleanValue();
        }
        else {
            return shouldPropertyBeHidden(propertyId);
        }
    }
    
    
    /**
     * Child views show exactly one property id: 104 in configuration mode and 85 otherwise. Every
     * other child property is hidden, but it is still registered in the child's map.
     */
    public boolean shouldPropertyBeHiddenForChildView(int propertyId) {
        if (CCTContext.getContext().isConfigMode()) {
            if (propertyId == 104) {
                return false;
            } else {
                return true;
            }
        } else {
            if (propertyId == 85) {
                return false;
            } else {
                return true;
            }
        }
    } 
    
    /**
     * A subgroup is hidden when its id was passed to hideSubGroups, or when none of its properties
     * that have an id is visible for classId. A subgroup with no properties, or only properties
     * without ids, is therefore hidden as well.
     */
    public boolean shouldSubGroupBeHidden(ViewSubGroup viewSubGroup, int classId) {
        if (hiddenSubGroups.contains(viewSubGroup.getId())) {
            return true;
        }
        
        // Hide the subgroup when all of its properties are hidden
        boolean allHidden = true;
        for (ViewProperty viewProperty : viewSubGroup.getProperty()) {
            Integer propertyId = viewProperty.getId();
            if (propertyId != null) {
                if (!shouldPropertyBeHidden(propertyId, classId)) {
                    allHidden = false;
                    break;
                }
            }
        }
        
        return allHidden;
    }

    /**
     * Rebuilds the whole model for item. It clears maps and rows, loads the basic and then the
     * hardware rows, then the generic device children if any. Finally it runs the fix-up passes
     * that need every row in place and fires a full table change. When viewData has no groups, it
     * logs and returns without touching the current data.
     */
    public void setViewData(View viewData, View hardwareViewData, List<View> hardwareChildViewData, Item item) {
        if (viewData.getGroup() == null) {
            LOGGER.error("No ViewGroup data found in viewData");
            assert (false) : "No ViewGroup data found in viewData";
            return;
        }

        clearMaps();
        this.viewData = viewData;
        this.hardwareViewData = hardwareViewData;
        this.hardwareChildViewData = hardwareChildViewData;
        basicTableData = new Vector();
        hardwareTableData = new Vector();
        hardwareChildTableData = new Vector<Vector<Object>>();
        hasEditableFields = false;
        
        // The node supplies the class id for the hiding rules and the scheduling and BACnet
        // exposure flags used while building data types.
        SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromReference(
            item.getIdentifier().getIdentifier());
        loadViewAttributes(viewData, basicTableData, node);
        loadViewAttributes(hardwareViewData, hardwareTableData, node);

        // load generic device interface attribute information
        SystemNode hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode(node);
        FieldControllerData deviceInterfaceData = null;
        Map<BACoid, SABDIAttributeProperties> attributePropertiesConfigurations = null;
        
        // Generic interface data is read only when the associated hardware node has children.
        // Property 32527 of the hardware node is read as a reference string and split into parent
        // and child BACoid parts. Only a parent part of 910 leads to a search of the controller
        // tree for a generic interface row whose instance matches the child part.
        if (hardwareNode != null && hardwareNode.getChildCount() > 0) {
            Collection<ControllerTreeRow> controllerTree = null;
            try {
                controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure(false);
            } catch (ServiceException e1) {
                LOGGER.error("Unable to get hardware tree structure", e1);
            }
            if (controllerTree != null) {
                Data refData = ServiceUtil.readPropertyValue(hardwareNode.getIdentifier(), 32527);
                int []parentChildBACOId = ReferenceUtil.getParentChildBACOId(refData.getString().getString());

                if (parentChildBACOId != null && parentChildBACOId[0] == 910) {
                    // Only the first matching generic interface is read
                    for (ControllerTreeRow row : controllerTree) {
                        // From the matching device, property 4872 gives the interface name and
                        // revision used to pick a generic interface at that revision or newer from
                        // FieldControllerCache. Property 1248 gives the attribute properties keyed
                        // by BACoid. A parse failure is logged and leaves the values not yet read
                        // as null, and the loop stops after the first match either way.
                        if (DeviceType.isGenericInterface(row.getDeviceType()) && parentChildBACOId[1] == row.getBACnetInstance()) {
                            String gsabReference = row.getDeviceItemId();
                            try {
                                Data deviceInfoData = ServiceUtil.readPropertyValue(new GUIDIdentifier(gsabReference), 4872);
                                SABDIDeviceInfo sabdiDeviceInfo = new SABDIDeviceInfo(deviceInfoData.getStruct());
                                deviceInterfaceData = FieldControllerCache.getInstance().getGenericInterfaceAtVersionOrNewer(sabdiDeviceInfo.getInterfaceName(),
                                    sabdiDeviceInfo.getInterfaceRevision());
                                Data attributePropertiesData = ServiceUtil.readPropertyValue(new GUIDIdentifier(gsabReference),
                                    1248);
                                attributePropertiesConfigurations = SABDIAttributeProperties.mapBACoidsFromMSEAData(attributePropertiesData);
                            } catch (GenericDeviceDataParseException e) {
                                LOGGER.error("Unable to get GSAB device data.", e);
                            }
                            break;
                        }
                    }
                }
            }
        }
        
        // load generic device hardware attribute information
        if (hardwareChildViewData != null) {
            Iterator<View> it = hardwareChildViewData.iterator();
            // Every child section gets one header row for subgroup 5 at row 0;
            // getModifiedHardwareChildData and fixHardwareChildViewAttributes skip it by
            // offsetting their indexes by one.
            ViewSubGroup group = new ViewSubGroup();
            group.setId(5);
            handleSetViewSubGroup(group, hardwareChildTableData);
            int childIndex = 0;
            while (it.hasNext()) {
                View view = it.next();
           
                // Child views become rows only when attribute properties were read; otherwise the
                // iterator is drained without adding rows. The child system node at the same
                // position as the view supplies, through property 32527, the BACoid that keys its
                // attribute properties.
                if (attributePropertiesConfigurations != null) {
                    Data childRefData = ServiceUtil.readPropertyValue(((SystemNode) hardwareNode.getChildAt(childIndex)).getIdentifier(), 
                        32527);
                    int []childBACoidParts = ReferenceUtil.getLastBACOId(childRefData.getString().getString());
                    BACoid childBacoid = new BACoid(childBACoidParts[0], childBACoidParts[1]);
 
                    SABDIAttributeProperties props = attributePropertiesConfigurations.get(childBacoid);
                    String attributeName = props.getAttributeLabel();
                    // The label defaults to the configured attribute label and the ownership
                    // defaults to READ_ONLY. A matching interface attribute replaces both; it is
                    // found by the text after the last '#' of the XML id, so "X#42" gives "42".
                    AttributeOwnershipType attributeType = AttributeOwnershipType.READ_ONLY;
                    
                    if (deviceInterfaceData != null) {
                        String id = props.getXMLID();
                        String attributeId = id.substring(id.lastIndexOf('#') + 1);
                        
                        Attribute attrDef = deviceInterfaceData.getGenericInterface().getAttributeById(attributeId);
                        if (attrDef != null) {
                            attributeName = attrDef.getName();
                            attributeType = attrDef.getType();
                        }
                    }
                    
                    loadHardwareChildViewAttribute(view, hardwareChildTableData, attributeName, attributeType);
                   
                    childIndex++;
                }
            }
        }

        // Some hardware fields need to know the points locks.  Therefore,
        // fix the values after we construct the fully class tree.
        if (hardwareTableData.size() > 0) {
            fixHardwareViewAttributes();
        }
        
        if (hardwareChildTableData.size() > 0) {
        	fixHardwareChildViewAttributes();
        }
        
        // If the object's class has "StateText" attributes then we need to fix up the EnumDataTypes in the propsheet
        if (ServiceUtil.supportsStateTextAttribute(item.getClassId())) {
            // fixEnumSettings and fixBooleanSettings scan both the basic and the hardware rows, so
            // they run only after both segments have been loaded.
            fixEnumSettings();
        }
        
        // If the object's class has "ActiveText/InActiveText" attributes then we need to fix up the BooleanDataTypes in the propsheet
        if (ServiceUtil.supportsInactiveActiveAttribute(item.getClassId())) {
            fixBooleanSettings();
        }
        
        // A structure-wide event, so the table re-reads the row count and every cell.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Some of the hardware view attributes need information about current point
     * lock state to correctly configure the hardware fields.  This method
     * updates those values after the data is loaded.
     */
    private void fixHardwareViewAttributes() {
        // Only hardware rows are changed: properties 117, 661, 931, 4 and 46 are passed to
        // ViewUtils.setDataTypeCW. The loop starts at 0, but its first test skips the basic range.
        for (int rowIndex = 0; rowIndex < basicTableData.size() + hardwareTableData.size(); rowIndex++) {
            if (rowIndex >= basicTableData.size()) {
                List<Object> row = (Vector<Object>) hardwareTableData.get(rowIndex - basicTableData.size());

                DataType dataType = (DataType) row.get(DATATYPE_COL);
                if (dataType.getPropertyId() == 117) {
                    ViewUtils.setDataTypeCW(dataType);
                } else if (dataType.getPropertyId() == 661) {
                    ViewUtils.setDataTypeCW(dataType);
                } else if (dataType.getPropertyId() == 931) {
                    ViewUtils.setDataTypeCW(dataType);
                } else if (dataType.getPropertyId() == 4) {
                    ViewUtils.setDataTypeCW(dataType);
                } else if (dataType.getPropertyId() == 46) {
                    ViewUtils.setDataTypeCW(dataType);
                }
            }
        }
    }
    
    /*
     * Applies the min/max range and the state text of each generic device
     * hardware child to its value data type, using the child's own property map.
     */
    private void fixHardwareChildViewAttributes() {
        // we don't process the first item as it is the point's header row in the table
        for (int rowIndex = 1; rowIndex < hardwareChildTableData.size(); rowIndex++) {
            // Row rowIndex is paired with childPropIdToDataMap entry rowIndex - 1, one map per
            // loaded child; the pairing holds while each child adds one visible row. Example: row
            // 1 reads the first child's map.
            List<Object> row = hardwareChildTableData.get(rowIndex);

            Hashtable<Integer, RedirectedValue> objectValues = childPropIdToDataMap.get(rowIndex - 1);
            Object dataType = row.get(DATATYPE_COL);
            // For float values, properties 69 and 65 of the same child give the lower and upper
            // override range. A missing property or float value leaves that bound null.
            if (dataType instanceof FloatDataType) {
                FloatDataType floatData = (FloatDataType) dataType; 
                
                RedirectedValue minValue = objectValues.get(69);
                Double minValueData = null;
                Double maxValueData = null;
                if (minValue != null) {
                    FloatPointer data = ((Data) minValue.getDomainObject()).getFloatVal();
                    if (data != null) {
                        minValueData = data.getValue().doubleValue();
                    }
                }
                
                
                RedirectedValue maxValue = objectValues.get(65);
                if (maxValue != null) {
                    FloatPointer data = ((Data) maxValue.getDomainObject()).getFloatVal();
                    if (data != null) {
                        maxValueData = data.getValue().doubleValue();
                    }
                }
                
                floatData.setOverrideRange(minValueData, maxValueData);
            } else if (dataType instanceof EnumDataType){
                // Enum values take their state text from the child's property 110 when it is
                // present.
                RedirectedValue stateTextProperty = objectValues.get(110);
                if (stateTextProperty != null) {
                    ((EnumDataType) dataType).setRedirectedStateTextProperty(
                        (Data) stateTextProperty.getDomainObject());
                }
            }
        }
    }

    /**
     * Some of the Enum attributes need information about the object's "StateText" attribute to correctly configure the attribute.  This method
     * updates those values after the data is loaded.
     */
    private void fixEnumSettings() {

        // When an id appears in both segments, the hardware row wins, because hardware rows are
        // scanned after basic rows.
        DataType defaultValue = null,
                 currentValue = null,
                 stateTextValue= null,
                 statesTextValue = null;
        for (int rowIndex = 0; rowIndex < basicTableData.size() + hardwareTableData.size(); rowIndex++) {
            List<Object> row;
            if (rowIndex >= basicTableData.size()) {
                row = (Vector<Object>) hardwareTableData.get(rowIndex - basicTableData.size());
            } else {
                row = (Vector<Object>) basicTableData.get(rowIndex);
            }

            // Collect the default value, current value and state text attributes
            DataType dataType = (DataType) row.get(DATATYPE_COL);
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

        ViewProperty stateTextProperty = null;
        if (stateTextValue != null) {
            stateTextProperty = propIdToViewPropertyMap.get(stateTextValue.getPropertyId());
        }

        // Nothing is linked when the state text has an error or its list is nil. The default and
        // current value rows are cast to EnumDataType, so this pass expects them to be enum typed
        // for classes that support the state text attribute.
        if (stateTextProperty != null && stateTextProperty.getData().getError() == null &&
                stateTextProperty.getData().getListof().getNil() == null) {

            // Mark the rows with a reference back to the StateText data object.
            if (defaultValue != null) {
                ((EnumDataType) defaultValue).setRedirectedStateTextProperty( stateTextProperty.getData());
            }
            if (currentValue != null) {
                ((EnumDataType) currentValue).setRedirectedStateTextProperty( stateTextProperty.getData());
            }
            if (statesTextValue != null) {
                // The state text is only editable when the referenced enum set is editable
                String setId = ((EnumDataType) statesTextValue).getDataItem();
                // The set id held by property 931 is parsed as a decimal int. When that enum set
                // is not editable, the state text row becomes neither configurable nor writable.
                if (!DictionaryUtil.isEditableEnumSet(Integer.parseInt(setId))) {
                    stateTextValue.setConfigurable(false);
                    stateTextValue.setWritable(false);
                }
            }
        }
    }

    /**
     * Some of the Boolean attributes need information about the object's "ActiveText/InactiveText" attribute to correctly configure the attribute.  This method
     * updates those values after the data is loaded.
     */
    private void fixBooleanSettings() {

        // As in fixEnumSettings, a hardware row scanned last wins when an id appears in both
        // segments.
        DataType defaultValue = null,
                 currentValue = null,
                 activeTextValue= null,
                 inActiveTextValue = null;
        for (int rowIndex = 0; rowIndex < basicTableData.size() + hardwareTableData.size(); rowIndex++) {
            List<Object> row;
            if (rowIndex >= basicTableData.size()) {
                row = (Vector<Object>) hardwareTableData.get(rowIndex - basicTableData.size());
            } else {
                row = (Vector<Object>) basicTableData.get(rowIndex);
            }

            // Collect the default value, current value and active/inactive text attributes
            DataType dataType = (DataType) row.get(DATATYPE_COL);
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

        
        // The true and false strings are replaced only when both texts exist and are non-empty; a
        // single empty text leaves the boolean data types' current strings in place.
        if ((activeTextValue != null) && (inActiveTextValue != null)
            && !activeTextValue.getData().isEmpty()
            && !inActiveTextValue.getData().isEmpty()) {
            // Both texts have data.  Store the data.
            if (defaultValue != null) {
                ((BooleanDataType) defaultValue).setTrueString(activeTextValue.getData());
                ((BooleanDataType) defaultValue).setFalseString(inActiveTextValue.getData());
            }
            if (currentValue != null) {
                ((BooleanDataType) currentValue).setTrueString(activeTextValue.getData());
                ((BooleanDataType) currentValue).setFalseString(inActiveTextValue.getData());
            }
        }
    }

    /**
     * For each visible subgroup of each group other than KEY_GROUP, adds a header row followed by
     * one row per visible property. Hidden properties still reach the lookup maps through
     * handleSetViewProperty. A null view adds nothing, and groups without ids are logged and
     * skipped.
     */
    private void loadViewAttributes(View loadViewData, Vector<Vector<Object>> tableData, SystemNode node) {
        if (loadViewData != null) {
            for (ViewGroup viewGroup : loadViewData.getGroup()) {
                if (viewGroup.getId() == null) {
                    LOGGER.error("ViewGroup has no ID");
                    assert (false) : "ViewGroup has no ID";
                    continue;
                }
                // The key group gets no header
                if (KEY_GROUP.equals(viewGroup.getId())) {
                    continue;
                }

                for (ViewSubGroup viewSubGroup : viewGroup.getSubGroup()) {
                    if (shouldSubGroupBeHidden(viewSubGroup, node.getClassId())) {
                        continue;
                    }
                    handleSetViewSubGroup(viewSubGroup, tableData);

                    for (ViewProperty propObj : viewSubGroup.getProperty()) {
                        handleSetViewProperty(propObj, tableData, node);

                        // Now that we have loaded in all of the values, we can set the data object type to contents visible
                        Vector<DataType> col = propIdToDataTypeCollectionMap.get(propObj.getId());
                        // Only the first data type registered for this id is adjusted, and it can
                        // be one loaded from an earlier view with the same id. An EnabledDataType
                        // is unwrapped so that its inner container is the one made visible.
                        if (col != null) {
                            DataType dt = col.iterator().next();
                            if (CCTContext.getContext().isConfigMode()) {
                                dt.setParentReference(this.getReference().getIdentifier());
                            }
                            if (dt instanceof EnabledDataType) {
                                dt = ((EnabledDataType) dt).getWrappedDataType();
                            }
                            if (dt instanceof ContainerDataType) {
                                ((ContainerDataType) dt).setContentsVisible(true);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Loads the view attributes of a generic device hardware child into the table.
     * @param loadViewData The view data for the generic device child.
     * @param tableData The table data to be updated with the new generic device view data.
     * @param attributeName The label used for the child's rows.
     * @param attributeType The ownership type of the child's attribute; read-only attributes are not editable.
     */
    private void loadHardwareChildViewAttribute(View loadViewData, Vector<Vector<Object>> tableData, String attributeName, AttributeOwnershipType attributeType) {
        // The child's map is registered before any row is made, even if no property turns out
        // visible, which keeps the list index aligned with the children's load order.
        if (loadViewData == null) {
            return;
        }
        
        // Each child keeps its own property map.
        Hashtable<Integer, RedirectedValue> childPropMap = new Hashtable<Integer, RedirectedValue>();
        childPropIdToDataMap.add(childPropMap);
        
        for (ViewGroup viewGroup : loadViewData.getGroup()) {
            if (viewGroup.getId() == null) {
                LOGGER.error("ViewGroup has no ID");
                continue;
            }

            // The key group is skipped
            if (KEY_GROUP.equals(viewGroup.getId())) {
                continue;
            }

            for (ViewSubGroup viewSubGroup : viewGroup.getSubGroup()) {       
                for (ViewProperty propObj : viewSubGroup.getProperty()) {                    
                    // handleSetChildViewProperty returns the data type even when it is hidden, so
                    // the read-only handling and the parent reference reach hidden child
                    // properties too.
                    DataType dt = handleSetChildViewProperty(childPropMap, propObj, tableData, attributeName);
                    if (dt != null) {                    	
                        if (attributeType == AttributeOwnershipType.READ_ONLY) {
                            ViewUtils.setDataTypeCW(dt);
                        }
                        
                        if (CCTContext.getContext().isConfigMode()) {
                            dt.setParentReference(this.getReference().getIdentifier());
                        }
                    }
                }
            }
        }
    }

    /**
     * Header rows get an empty DefaultDataType in the icon and value columns, and a fourth one
     * only in edit mode; getValueAt returns null for the missing cell.
     */
    private void addHeaderRow(String headerValue, Vector<Vector<Object>> tableData) {

        Vector<Object> headerRow = new Vector<Object>(4);
        headerRow.add(new DefaultDataType(""));
        headerRow.add(new SubGroupText(headerValue));
        headerRow.add(new DefaultDataType(""));
        if (CCTContext.getContext().isEditMode()) {
            headerRow.add(new DefaultDataType(""));
        }
        tableData.add(headerRow);
    }

    /**
     * Only the value column can be edited. Three gates apply before DataTypeUtilities.isEditable
     * decides. Intrinsic alarming attributes need every 569 data type to be true. Static IP
     * attributes need every 1138 data type to hold false, and a null value also blocks them.
     * Filter setup attributes need every 3407 value to report them writable. Example: with 1138
     * true, editing 1135 is refused.
     */
    private boolean canEditValue(DataType dt, int columnIndex) {
        if ((columnIndex == DATATYPE_COL)) {
            if (INTRINSIC_ALARMING_ATTRS.contains(dt.getPropertyId())) {
                Vector<DataType> data = propIdToDataTypeCollectionMap.get(569);
                if (data != null) {
                    for (DataType definedDataType : data) {
                        if (!((Data) definedDataType.getDomainObject()).getBooleanVal().getValue()) {
                            return false;
                        }
                    }
                }
            }
            if (STATIC_IP_ATTRS.contains(dt.getPropertyId())) {
                Vector<DataType> data = propIdToDataTypeCollectionMap.get(1138);
                if (data != null) {
                    for (DataType definedDataType : data) {
                        Boolean dataVal = ((Data) definedDataType.getDomainObject()).getBooleanVal().getValue();
                        if (dataVal == null || dataVal.booleanValue()) {
                            return false;
                        }
                    }
                }
            }
            
            if (FilterSetupDataType.FilterSetupAttributes.contains(dt.getPropertyId())) {
                Vector<DataType> data = this.propIdToDataTypeCollectionMap.get(3407);
                if (data != null) {
                    for (DataType filterSetupDataType : data) {
                        if (!isFilterSetupAttributeWritable(filterSetupDataType, dt)) {
                            return false;
                        }
                    }
                }
            }

            return DataTypeUtilities.isEditable(
                    CCTContext.getContext().isEditMode(),
                    CCTContext.getContext().isConfigMode(),
                    dt);
        }
        return false;
    }
    
    /**
     * Wraps the filter setup data type and asks its current value whether dt's property id is
     * writable; a new wrapper is built on each call.
     */
    private boolean isFilterSetupAttributeWritable(DataType filterSetupDataType, DataType dt) {
        FilterSetupDataType wrapper = new FilterSetupDataType(filterSetupDataType);
        return wrapper.getFilterSetupValue().isWritable(dt.getPropertyId());
    }

    /**
     * The label is the view's own label, then the dictionary name, then an empty string with an
     * error log. A property without an id gets a fixed placeholder instead.
     */
    private String getPropertyLabel(ViewProperty propObj) {
        if (propObj.getId() == null) {
            LOGGER.error("ViewProperty has no ID");
            assert (false) : "ViewProperty has no ID";
            return "No ViewProperty ID";
        }

        int propId = propObj.getId();
        String propText = propObj.getLabel();
        if (null == propText) { propText = DictionaryUtil.getPropertyName(propId); }
    
        if (null == propText) {
            String msg = "GOV encountered 'null' name/label for propId '" + propId + 
                         "' of object '" + this.getReference() + 
                         "'.  Using empty label.";
            LOGGER.error(msg);
            propText = ""; // label defaults to ""
        }
    
        return propText;
    }

    /**
     * Registers a visible data type in the lookup maps, subscribes 931 data types to the states
     * text listener, updates hasEditableFields and appends the four-cell row. A null data type
     * adds nothing, not even map entries.
     */
    private void handleSetViewDataType(DataType dt, ViewProperty propObj, String labelText, Vector<Vector<Object>> tableData) {
        if (dt == null) {
            return;
        }
        
        if (dt.getPropertyId() == 931) {
            // Listen to the change events on the states text dataType for possible updation of its referencing dataTypes
            dt.addValueChangeListener(statesTextValueChangeListener);
        }
        addToPropIdMap(propObj.getId(), dt);
        
        propIdToViewPropertyMap.put(propObj.getId(), propObj);
        // Outside configuration mode a writable type counts as editable; in configuration mode a
        // configurable type does.
        if ((!hasEditableFields && !CCTContext.getContext().isConfigMode() && dt.isWritable()) || (CCTContext.getContext().isConfigMode() && dt.isConfigurable())) {
            hasEditableFields = true;
        }

        Vector<Object> row = new Vector<Object>(4);
        // The icon and units cells wrap the same dt object that sits in the value cell.
        row.add(new IconDataType(dt));
        row.add(new PropertyText(labelText));
        row.add(dt);
        row.add(new PropertyDataType(dt));
        tableData.add(row);
    }
    
    /**
     * Child version of handleSetViewDataType: entries go into the child's own map instead of the
     * shared maps, no listener is attached, and property 85 is marked as not prioritized.
     */
    private void handleSetChildViewDataType(DataType dt, ViewProperty propObj, String labelText, Vector<Vector<Object>> tableData, Hashtable<Integer, RedirectedValue> propMap) {
        if (dt == null) {
            return;
        }

        if (propObj.getId().equals(85)) {
            dt.setPrioritized(false);
        }      

        // Add the data type to the child's map.
        addToChildPropIdMap(propMap, propObj.getId(), dt);

        Vector<Object> row = new Vector<Object>(4);
        row.add(new IconDataType(dt));
        row.add(new PropertyText(labelText));
        row.add(dt);
        row.add(new PropertyDataType(dt));
        tableData.add(row);
    }

    /**
     * Builds the data type for one property and either appends its row or, when the property is
     * hidden, only registers it. Flags are changed on the ViewProperty before the data type is
     * created from it. A fixed id set loses configurable and writable, and 6056 loses writable.
     * Some ids lose flags for generic-device classes. Property 75 loses configurable for instance
     * class 8 while the archive is connected.
     */
    private void handleSetViewProperty(ViewProperty propObj, Vector<Vector<Object>> tableData, SystemNode node) {
        String propText = getPropertyLabel(propObj);

        DataType dt = null;

        int propertyId = propObj.getId();
        
        // Force these attributes to be neither configurable nor writable
        if (!shouldPropertyBeHidden(propertyId, node.getClassId())) {
            if (propertyId == 3632
                    || propertyId == 3671
                    || propertyId == 63262
                    || propertyId == 2033 
                    || propertyId == 3503
                    || propertyId == 1134
                    || propertyId == 2334
                    || propertyId == 32533
                    || propertyId == 32534) {
                propObj.setC(false);
                propObj.setW(false);
            }
            
            // This attribute is never writable
            if (propertyId == 6056) {
                propObj.setW(false);
            }
        }
        
        // Under a generic device CAF, for classes listed in isClassIncludedForGenericCheck whose
        // node is BACnet exposed or a control point or sensor, 576, 721 and 748 lose both flags,
        // and 28, 2390, 3114, 3398 and 4512 lose writable.
        if (SystemNodeCollection.isGenericDeviceCAF() && isClassIncludedForGenericCheck(node.getClassId())
                && (node.isBACnetExposed() || node.isControlPointOrSensor())) {
            if (propertyId == 576
                    || propertyId == 721
                    || propertyId == 748) {
                propObj.setC(Boolean.FALSE);
                propObj.setW(Boolean.FALSE);
            }
            
            if (propertyId == 28 ||
                    propertyId == 2390 ||
                    propertyId == 3114 ||
                    propertyId == 3398 ||
                    propertyId == 4512) {
            	propObj.setW(Boolean.FALSE);
            }
        }
        
        // Don't allow the instance number to be configured for this instance class while the archive is connected
        if (CCTContext.getContext().isArchiveConnected() &&
            (node.getInstanceClass() == 8) &&
            (propertyId == 75)) {
            propObj.setC(false);
        }

        // Property 3807 gets a BACnetExposedDataType built from the current propIdToDataMap; if
        // that construction throws, the factory type is used instead. A property with an error
        // becomes a DefaultDataType showing the error text. A 3807 without data leaves dt null, so
        // no row is added.
        if (propObj.getError() == null) {
        	if(propertyId == 3807) {
        		// Handling for BACnetExposedType Property.
        		Data bacnetExpData = propObj.getData();
        		if(bacnetExpData!= null) {
        			try {
        				dt = new BACnetExposedDataType(bacnetExpData, propIdToDataMap, node.isSelfOrDescendantReferenced());
        				DataTypeFactory.processPropertyFlags(dt, propObj);
        			}
        			catch(Exception e) {
        				LOGGER.error("Data Type", e);
        				dt = makeDataType(propObj, propIdToDataMap);
        			}
        		}
        	}
        	else {
        		dt = makeDataType(propObj, propIdToDataMap);
        	}
        } else if (propObj.getError() != null) {
            dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObj.getError()));
        }
        
        // Adjust the states text flags depending on whether the node is scheduled
        ViewUtils.fixStatesTextFlags(node.isScheduled(), dt);
        if (!shouldPropertyBeHidden(propertyId, node.getClassId())) {
            // Set flags based on application mode
            ViewUtils.fixDataTypeFlagsFromMode(dt);
        	handleSetViewDataType(dt, propObj, propText, tableData);
        } else if (dt != null) {
            addToPropIdMap(propertyId, dt);
            propIdToViewPropertyMap.put(propObj.getId(), propObj);
        }
    }

    /**
     * Child version of handleSetViewProperty, working on the child's map. A non-null label
     * replaces the property's own label. Returns the data type, or null when none was made.
     */
    private DataType handleSetChildViewProperty(Hashtable<Integer, RedirectedValue> propMap, ViewProperty propObj, Vector<Vector<Object>> tableData, String label) {
        String propText = label == null ? getPropertyLabel(propObj) : label; 

        DataType dt = null;

        int propertyId = propObj.getId();

        if (propObj.getError() == null) {
            dt = DataTypeFactory.getDataType(propObj, propMap);
        } else if (propObj.getError() != null) {
            dt = makeErrorDataType(DomainObjectUtilities.getErrorString(propObj.getError()));
        }
        
        if (!shouldPropertyBeHiddenForChildView(propertyId)) {
            // Set flags based on application mode
            ViewUtils.fixDataTypeFlagsFromMode(dt);
            handleSetChildViewDataType(dt, propObj, propText, tableData, propMap);
        } else if (dt != null) {
            addToChildPropIdMap(propMap, propertyId, dt);
        }
        
        return dt;
    }

    /**
     * Classes for which handleSetViewProperty removes flags of selected properties under a generic
     * device CAF.
     */
    private boolean isClassIncludedForGenericCheck(int classId) {
        return classId == ObjectType.BO_HW_CLASS ||
               classId == ObjectType.AI_HW_CLASS ||
               classId == ObjectType.AO_HW_CLASS ||
               classId == ObjectType.BI_HW_CLASS || 
               classId == ObjectType.CI_HW_CLASS || 
               classId == ObjectType.PAO_HW_CLASS || 
               classId == ObjectType.INPUT_FLOAT_BLOCK_CLASS || 
               classId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS || 
               classId == ObjectType.INPUT_ENUM_BLOCK_CLASS || 
               classId == ObjectType.OUTPUT_ENUM_BLOCK_CLASS || 
               classId == ObjectType.INPUT_BOOL_BLOCK_CLASS || 
               classId == ObjectType.OUTPUT_BOOL_BLOCK_CLASS || 
               classId == ObjectType.ELEMENT_CLASS ||  
               classId == ObjectType.CONTROL_POINT_CLASS ||
               classId == ObjectType.SENSOR_CLASS ||
               classId == ObjectType.STAT_CLASS ||
               classId == ObjectType.RAO_CLASS ||
               classId == ObjectType.RBO_CLASS;
    }

    /**
     * Adds a header named from the dictionary unless the subgroup id is in the list filled by
     * hideProperty; the list filled by hideSubGroups is not checked here.
     */
    private void handleSetViewSubGroup(ViewSubGroup viewSubGroup, Vector<Vector<Object>> tableData) {
        if (viewSubGroup.getId() == null) {
            LOGGER.error("ViewSubGroup has no ID");
            assert (false) : "ViewSubGroup has no ID";
            return;
        }

        if (!shouldPropertyBeHidden(viewSubGroup.getId().intValue())) {
            addHeaderRow(DictionaryUtil.getSubGroupName(viewSubGroup.getId()), tableData);
        }
    }

    /**
     * Creates the data type through DataTypeFactory with the given redirected-value map.
     */
    private DataType makeDataType(ViewProperty propObj, Hashtable<Integer, RedirectedValue> aPropIdToDataTypeCollectionMap) {
        return DataTypeFactory.getDataType(propObj, aPropIdToDataTypeCollectionMap);
    }

    /**
     * Error rows show the error text through a plain DefaultDataType.
     */
    private DataType makeErrorDataType(String errorString) {
        return new DefaultDataType(errorString);
    }

    /**
     * Enum-valued data is wrapped as EnumRedirectedValue and anything else as RedirectedValue. The
     * redirected map keeps one entry per id, while the collection map appends, so repeated ids
     * accumulate there.
     */
    private void addToPropIdMap(Integer propId, DataType dataObj) {
        if(dataObj.getDomainObject() != null && ((Data) dataObj.getDomainObject()).getEnum() != null){
            propIdToDataMap.put(propId, new EnumRedirectedValue(dataObj));
        }
        else{
            propIdToDataMap.put(propId, new RedirectedValue(dataObj));
        }

        Vector<DataType> data = propIdToDataTypeCollectionMap.get(propId);
        if (data == null) {
            data = new Vector<DataType>();
            propIdToDataTypeCollectionMap.put(propId, data);
        }
        data.add(dataObj);
    }

    /**
     * Like addToPropIdMap, but it writes only into the child's map and adds no collection entry.
     */
    private void addToChildPropIdMap(Hashtable<Integer, RedirectedValue> propMap, Integer propId, DataType dataObj) {
        if(dataObj.getDomainObject() != null && ((Data) dataObj.getDomainObject()).getEnum() != null){
            propMap.put(propId, new EnumRedirectedValue(dataObj));
        }
        else{
            propMap.put(propId, new RedirectedValue(dataObj));
        }
    }

    /**
     * Detaches the states text listener from every registered data type before clearing, so
     * discarded types no longer call back into this model. It then empties all maps, including the
     * per-child list.
     */
    private void clearMaps() {
        if (!propIdToDataTypeCollectionMap.isEmpty()) {
            for (Vector<DataType> dataTypes : propIdToDataTypeCollectionMap.values()) {
                // Clear the listeners from the values in the collection
                for (DataType dataType : dataTypes) {
                    dataType.removeValueChangeListener(this.statesTextValueChangeListener);
                }
            }
            // Clear the map
            propIdToDataTypeCollectionMap.clear();
        }
        propIdToDataMap.clear();
        propIdToViewPropertyMap.clear();
        childPropIdToDataMap.clear();
    }

    /**
     * Listener that updates the enum data types referencing a changed states text value.
     */
    private class StatesTextValueChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // The event source is the changed property-931 data type.
            DataType dt = (DataType) e.getSource();
            updateReferencingProperties(dt);
        }
    }

    /**
     * Adds each id to the hidden subgroup list; it takes effect at the next setViewData.
     */
    public void hideSubGroups(int ... subGroups) {
        for (int subGroup : subGroups) {
            hideSubGroup(subGroup);
        }
    }

    
    /**
     * Calls checkAndUpdateData on each EnumDataType whose redirected set property id equals dt's
     * property id.
     */
    public void updateReferencingProperties(DataType dt) {
        // Update every enum data type whose set is redirected to the changed property

        List<EnumDataType> referencingDataTypes = getReferencingDataTypes(dt.getPropertyId());
        for (EnumDataType dataType : referencingDataTypes) {
            dataType.checkAndUpdateData();
        }
    }
    
    /**
     * Scans every registered data type, hidden ones included, and collects the enum types whose
     * redirected set property id equals propertyId.
     */
    private List<EnumDataType> getReferencingDataTypes(int propertyId) {
        List<EnumDataType> referencingProperties = new ArrayList<EnumDataType>();
        Collection<Vector<DataType>> dataTypes = propIdToDataTypeCollectionMap.values();
        for (Vector<DataType> vector : dataTypes) {
            if (vector != null) {
                for (DataType dataType : vector) {
                    if (dataType instanceof EnumDataType) {
                        EnumDataType enumDataType = (EnumDataType) dataType;
                        Integer redirectedPropertyId = enumDataType.getRedirectedSetPropertyId();
                        
                        if (redirectedPropertyId != null && redirectedPropertyId.equals(propertyId)) {
                            referencingProperties.add(enumDataType);
                        }
                    }
                }
            }
        }
        return referencingProperties;
    }

    private void hideSubGroup(int subGroup) {
        hiddenSubGroups.add(subGroup);
    }

}
