/*
 * Loads object class definitions from the classCache.xml entry of a zipped release-mode package
 * into static maps keyed by class id, and hands out clones of classes, properties and views from
 * them. Every lookup that calls initializeCacheData loads the maps when they are empty and reloads
 * them when the cached build, ACS and DMCS versions no longer match what the connected system
 * reports. getMergedView combines a static view with live values read through RequestService and,
 * in commissioning or simulation mode, with element values fetched by a send-command request.
 * getCommandView fills command parameters with live enum sets, precisions and units read through
 * readPropertyMultiple.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandDefns;
import com.rennovio.cct.dataaccess.domain.command.CommandList;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.command.CommandViewData;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Bits;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Date;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.HexBinary;
import com.rennovio.cct.dataaccess.domain.core.InnerIntArrays;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.ObjRef;
import com.rennovio.cct.dataaccess.domain.core.Oid;
import com.rennovio.cct.dataaccess.domain.core.PropertyDefns;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesProp;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.Configuration;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.dataaccess.requestManagement.RequestService;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * All fields and methods are static, so the maps and cached version numbers are shared by every
 * caller in the process. The class is used without creating instances.
 */
public class StaticInfoCache {

    private static final Logger LOGGER = Logger.getLogger(StaticInfoCache.class);
    /** Number of properties read for each element. */
    private static final int NUMBER_OF_ELEMENT_PROPERTIES = 8;
    /** BACnet class id for Device Class. */
    private static final String DEVICE_CLASS_ID = "8";

    
    /*
     * the following data structures will be created once from the CAF file
     */

    /**
     * {@link HashMap} of {@link ObjectClass}s with the key being the class Id
     * and the value being the {@link ObjectClass} itself.
     */
    private static final Map<String, ObjectClass> classHT = new HashMap<>();
    /**
     * {@link HashMap} of {@link ViewProperty}s with the value being another
     * {@link HashMap} holding {@link ViewProperty}s with the key being the
     * property Id and the value being the {@link ViewProperty} itself.
     */
    private static final Map<String, Map<Integer, ViewProperty>> propsHT = new HashMap<>();
    /**
     * {@link HashMap} of {@link StaticView}s with the value being another
     * {@link HashMap} holding {@link StaticView}s with the key being the view
     * Id and the value being the {@link StaticView} itself. Only holds views of
     * type 0 (focus view).
     */
    private static final Map<String, Map<Integer, StaticView>> focusViewsHT = new HashMap<>();
    /**
     * {@link HashMap} of {@link StaticView}s with the value being another
     * {@link HashMap} holding {@link StaticView}s with the key being the view
     * Id and the value being the {@link StaticView} itself. Only holds views of
     * type 1 (configuration view).
     */
    private static final Map<String, Map<Integer, StaticView>> configViewsHT = new HashMap<>();
    /**
     * Holds a set of class ids for each class that supports the Description
     * Value attribute.
     */
    private static final HashSet<String> classSupportsDescriptionHS = new HashSet<>();
    /**
     * Caches for each class id whether the class has variable element
     * attributes.
     */
    private static final Map<Integer, Boolean> variableElementClasses = new HashMap<>();
    /**
     * Holds a set of class ids for each class that is a BACnet Device Class.
     */
    private static final HashSet<String> deviceClasses = new HashSet<>();

    /**
     * Object classes unmarshalled from the class cache file.
     */
    private static ObjectClasses oc = new ObjectClasses();
    /**
     * {@link Integer} send command wildcard for all Receiver Controllers
     * default value is 0xFFFF
     */
    private static final Integer SEND_CMD_WILDCARD = 0xFFFF;

    /**
     * Read Element Property Multiple Command for commissioning data retrieval
     */
    private static final String READ_ELEM_PROP_MULT_COMMAND = "150";

    /**
     * Timeout for the REPM command, in milliseconds.
     */
    private static final int ONE_MIN_TIMEOUT = 600001;

    /**
     * Standard Object Class id.
     */
    private static final String STANDARD_OBJECT_CLASS_ID = "128";

    /**
     * Activity class id.
     */
    private static final String ACTIVITY_CLASS = Integer.toString(536);
    /**
     * CC Container class type
     */
    private static final String CC_CONTAINER = "10";
    /**
     * CC Logic Block class type
     */
    private static final String CC_LOGIC_BLOCK = "8";

    /** Properties that should be excluded from the 2_1 Caf file's view. */
    private static final Set<String> excludedAttributes = parseExcludedAttributes();

    /**
     * VERSION_2_2 is the starting cache version, VERSION_3_0 is the fallback when the database
     * build version cannot be read, and VERSION_6_1 and VERSION_10_0 drive the release-mode
     * substitution in getSystemClassCacheReleaseMode.
     */
    private static final Version VERSION_2_2 = new Version(2, 2);
    private static final Version VERSION_3_0 = new Version(3, 0);
    private static final Version VERSION_6_1 = new Version(6, 1);
    private static final Version VERSION_10_0 = new Version(10, 0);
            
    /**
     * CacheVersion holds this value before any load and again after setInitialClassCacheVersion
     * runs on a failed load.
     */
    private static final Version STARTING_VERSION = VERSION_2_2;
    /**
     * Version of the currently loaded cache. isCacheAndCafVersionEqual compares it with the
     * system's CAF file version, so changing it outside initializeClasses, as
     * setCurrentDatabaseVersion does, can trigger or prevent the next reload.
     */
    private static Version CacheVersion = STARTING_VERSION;
    
    /**
     * Used only when a system reports build 6.1: the release-mode lookup then uses version 10.0
     * together with these ACS and DMCS values instead of the reported ones.
     */
    private static final int ACSVERSION_10_0 = 61;
    private static final int DMCSVERSION_10_0 = 61;

    /**
     * A value of -1 marks an ACS or DMCS version that is unknown. The cache holds it before
     * loading, after a failed load, and when the database cannot supply a value.
     */
    private static final int DEFAULT_ACS_VERSION = -1;
    private static final int DEFAULT_DMCS_VERSION = -1;
    /**
     * ACS and DMCS versions of the loaded cache. They are compared by plain int equality in
     * isCacheAndCafVersionEqual.
     */
    private static int CacheAcsVersion = DEFAULT_ACS_VERSION;
    private static int CacheDmcsVersion = DEFAULT_DMCS_VERSION;

    /**
     * Category number assigned to the second struct element of property 123 in mergeData.
     */
    private static final int SCHEDULE_VALUES_CATEGORY = 70;
    /**
     * Maximum length of text attributes in the object class definition, in
     * characters.
     */
    private static final int TEXT_ATTR_MAX_LENGTH = 400;
    /**
     * Maximum length of active / inactive text attributes in the object class
     * definition, in characters.
     */
    private static final int INACTIVE_ACTIVE_TEXT_ATTR_MAX_LENGTH = 40;

    /**
     * This method is to return an {@link ObjectClass} for a given class Id.
     * This {@link ObjectClass} can then have its values interrogated.
     * 
     * @param classid the class Id of the desired {@link ObjectClass}.
     * @return an {@link ObjectClass} populated with the <b>STATIC</b> values
     * from the caf file.
     * @throws IllegalArgumentException when no class Id is passed in
     */
    public static ObjectClass getClass(final String classid) throws IllegalArgumentException {
        // A null id is rejected before the cache is touched, so the error does not depend on
        // whether the maps are loaded.
        if (classid == null) {
            String errTxt = "classid cannot be null";
            LOGGER.error(errTxt);
            throw new IllegalArgumentException(errTxt);
        }
        // May load or reload all maps, and throws RuntimeException when no matching release-mode
        // package or class cache can be read.
        initializeCacheData();
        // The id must be present in classHT. A clone is returned so that callers changing the
        // result do not alter the cached definition.
        return (ObjectClass) classHT.get(classid).clone();
    }
    
    /**
     * Overwrites the cached version numbers with the database values without reloading any map.
     * The next initializeCacheData compares these values with the system's CAF versions, so a
     * mismatch there forces a reload on the following lookup.
     */
    public static void setCurrentDatabaseVersion() {
        
        CacheVersion = getDatabaseVersion();
        CacheAcsVersion = getDatabaseAcsVersion();
        CacheDmcsVersion = getDatabaseDmcsVersion();
    }

    /**
     * This method is used to return a {@link ViewProperty} for the passed class
     * id and property id. If the passed in property is not found in the passed
     * in class then the hierarchy of classes is looked through to see if another
     * class defines the desired property.
     * 
     * @param classid the class id to find
     * @param propid the property id to find
     * @return a ViewProperty populated with only the static values.
     */
    public static ViewProperty getProperty(int classid, int propid) {
        // Converts both ints to the key types used by propsHT (String class id, Integer property
        // id) and delegates to the String/Integer overload.
        return getProperty(Integer.toString(classid), Integer.valueOf(propid));
    }

    /**
     * This method is used to return a {@link ViewProperty} for the passed class
     * id and property id. If the passed in property is not found in the passed
     * in class then the hierarchy of classes is looked through to see if another
     * class defines the desired property.
     * 
     * @param classid the class id to find
     * @param propid the property id to find
     * @return a ViewProperty populated with only the static values.
     * @throws IllegalArgumentException When passed in arguments are null.
     */
    public static ViewProperty getProperty(final String classid, final Integer propid)
            throws IllegalArgumentException {

        // Both ids are required because they are map keys, and propid is also compared and passed
        // on in the recursive superclass lookup.
        if ((classid == null) || (propid == null)) {
            throw new IllegalArgumentException("Both arguments must always have a value.");
        }
        // Ensures the maps reflect the current system before any lookup.
        initializeCacheData();
        ViewProperty retVal = null;
        // propsHT only has entries for classes whose property definitions exist, so for any other
        // class temp is null and the method returns null without consulting a superclass.
        Map<Integer, ViewProperty> temp = propsHT.get(classid);
        if (temp != null) {
            retVal = temp.get(propid);
            // When the class has a map but not this property, the search moves to the superclass
            // id and repeats recursively up the chain until a definition is found or a class has
            // no parent. Example: if class A lacks property 28 and its parent B defines it, the
            // result is B's definition of 28.
            if (retVal == null) {
                ObjectClass o = getClass(classid);
                String parent = o.getSuperClassid();
                if (parent != null) {
                    retVal = getProperty(parent, propid);
                }
            }
            if (retVal != null) {
                // The clone keeps callers from changing the cached definition; the value returned
                // by the recursive call is cloned again here.
                retVal = (ViewProperty) retVal.clone();
            }
        }
        return retVal;
    }

    /**
     * This method will return the property definitions for a given class. This
     * is used in conjunction with the live values for certain properties and is
     * only used in a certain instance and should only be used carefully.
     * 
     * @param classid the class Id of the object desired
     * @return a PropertyDefns object for the class passed in.
     */
    public static PropertyDefns getProps(String classid) {
        // Goes through getClass, so the cache is loaded first and the class id must exist. Returns
        // a clone of the class's property definitions only, without superclass properties.
        return (PropertyDefns) getClass(classid).getPropertyDefns().clone();
    }

    /**
     *Returns all ViewProperty(s) of a class and it's superclasses of certain W and/or C.
     *No sorting is done on returned list
     */
    public static ArrayList<ViewProperty> getPropsRecursively(String classId, char[] conditions, ArrayList<ViewProperty>propList) {
        // Collects properties of the class and then of each ancestor into propList, which must not
        // be null and is returned after being filled.
        PropertyDefns defns = getProps(classId);
        ViewProperty[] pda = new ViewProperty[0];
        pda = defns.getProperty().toArray(pda);
        for (ViewProperty prop : pda) {
            // With no conditions every property is added as obtained from getProps; with
            // conditions only matching properties are added, each as a further clone.
            if ((conditions == null) || (conditions.length == 0)) {
                propList.add(prop);
                continue;
            }
            // Each condition is tested on its own, so a property that is both writable and
            // commissionable is added twice for conditions {'W','C'}, and a repeated condition
            // character adds it again.
            for (char condition : conditions) {
                if ((condition == 'W') && prop.getW()) {
                    propList.add((ViewProperty) prop.clone());
                }
                if ((condition == 'C') && prop.getC()) {
                    propList.add((ViewProperty) prop.clone());
                }
            }

        }

        // Recursion stops at a null or empty superclass id. No sorting or de-duplication happens,
        // so a property redefined in a subclass and its parent appears once per class.
        String parentClassId = getClass(classId).getSuperClassid();
        if ((parentClassId != null) && !parentClassId.isEmpty()) {
            getPropsRecursively(parentClassId, conditions, propList);
          }

        return propList;
    }

    /**
     * This method is used to build and return all of the properties for the
     * class for the passed in bacnet class id. If there are more than one class
     * with the same bacnet class get all the properties for all those classes
     * and return the list of unique properties.
     * 
     * @param bacnetClassId the bacnet class if for which we need to find the
     * unique properties.
     * @return <code>ArrayList<ViewProperty></code> of the unique properties for
     * the given bacnet class id.
     */
    public static ArrayList<ViewProperty> getAllProps(String bacnetClassId) {

        boolean found;
        // Walks classHT directly without calling initializeCacheData, so it returns an empty list
        // when the cache has not been loaded yet.
        ArrayList<ViewProperty> allAttrsList = new ArrayList<>();
        ArrayList<ViewProperty> uniquePropList = new ArrayList<>();

        for (ObjectClass obc : classHT.values()) {
            // The stored BACnet id is trimmed and compared case-insensitively, while the argument
            // is used as given. Classes without property definitions are skipped.
            if ((obc.getBacnetClassid() != null) && obc.getBacnetClassid().trim().equalsIgnoreCase(bacnetClassId)
                    && (obc.getPropertyDefns().getProperty() != null)) {
                // The list holds the cached ViewProperty objects themselves rather than clones, so
                // changing an entry of the result changes the cache.
                allAttrsList.addAll(obc.getPropertyDefns().getProperty());
            }
        }
        // Keeps the first property seen for each id. Because classHT is a HashMap, which class
        // supplies a shared id depends on iteration order. The nested scan makes the cost
        // quadratic in the number of properties.
        for (ViewProperty p : allAttrsList) {

            // check if the item is alread in the unique list; if
            // not,add it to the unique list
            found = false;
            for (ViewProperty up : uniquePropList) {
                if (p.getId().intValue() == up.getId().intValue()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                uniquePropList.add(p);
            }
        }
        return uniquePropList;
    }

    /**
     * This will take the Object Reference being passed in and use that to
     * perform a getObject against the system to pick up the <b>LIVE</b>
     * properties and views. These Properties that were returned will be put
     * into the correct view and property definition that they should be.
     * 
     * @param objref the object reference to look through
     * @param params arguments that are needed for the request (DomainString
     * representing the object class id, FloatPointer representing the version.)
     * @param requestType the current mode to look at the attributes.
     * @param SessionId the session id
     * @return a ViewData object that contains a view object with all of the
     * classCache.xml values as well as the <b>LIVE</b> values from the system.
     * @throws ServiceException when an error occurs performing an operation.
     */
    public static ViewData getMergedView(
            String objref, Object[] params, Mode requestType, String SessionId)
            throws ServiceException {

        // params must hold, in this order, the class id, the class version, the view id and the
        // view type; any other types at these positions cause a ClassCastException, and the view
        // id string must parse as an int.
        DomainString classId = (DomainString) params[0];
        FloatPointer version = (FloatPointer) params[1];
        DomainString viewId = (DomainString) params[2];
        IntegerPointer viewType = (IntegerPointer) params[3];
        // Static view from the class cache, falling back to the standard object class when the
        // class has no views of that type.
        StaticView sv = getView(
                classId.getString(), Integer.parseInt(viewId.getString()), viewType.getValue());

        // Builds three id arrays for the same view: offline attributes, online attributes and, for
        // logic block or container classes, the element properties.
        InnerIntArrays[] attrs = handleGetViewAttributes(
                classId.getString(), Integer.parseInt(viewId.getString()), viewType.getValue(), requestType);
        ViewObjects objs = new ViewObjects();
        // The mapping tells the request layer how to unmarshal the reply into ViewObjects.
        Mapping[] maps = new Mapping[]{ServiceMappingFactory.getMapping(objs)};
        Object[] tempResult = null;
        ViewObjects result = null;
        try {
            // Reads live values for the object reference using the attribute arrays, the session
            // and the configured timeout.
            tempResult = RequestService.processRequest(
                    ServiceFunction.READ_VIEW_ATTRIBUTES,
                    objref, attrs, requestType, SessionId, maps, Configuration.getTimeout());
            // When the service answers with a StatusResult instead of ViewObjects, this cast fails
            // and the catch below turns the status into a ViewData carrying the error.
            result = (ViewObjects) tempResult[0];
        } catch (ClassCastException e) {
            // Only a StatusResult in the first slot is converted into an error result. Its code
            // and text are copied into a CCTError and the status is also kept on the ViewData.
            if (tempResult != null) {
                if (tempResult[0] instanceof StatusResult) {
                    StatusResult sr = (StatusResult) tempResult[0];
                    CCTError error = new CCTError();
                    error.setCode(sr.getCode());
                    error.setContent(sr.toString());
                    ViewData vdata = new ViewData();
                    vdata.setError(error);
                    vdata.setStatusResult(sr);
                    return vdata;
                }
            }
            // Any other unexpected reply type is logged and reported as a ServiceException with
            // the localized message text.
            String errText = ResourceManager.getInstance().getString("common.error.unexpectedobjecttype") + e;
            LOGGER.error(errText, e);
            throw new ServiceException(errText);
        }
        // mergeData returns null when the reply has no objects; in that case the ViewObject below
        // is built with an empty view list instead of failing.
        View temp = mergeData(sv, classId.getString(), result, objref, requestType, SessionId, attrs);
        ArrayList<View> tempViews = new ArrayList<>();
        if (temp != null) {
            tempViews.add(temp);
        }
        // The class id string must parse as an Integer, and the version comes from params[1].
        ViewObject tempObj = new ViewObject(objref, Integer.valueOf(classId.getString()), version.getValue(), null,
                tempViews, null);
        ViewData vdata = new ViewData();
        vdata.setObject(tempObj);
        return vdata;
    }

    public static CommandViewData getCommandView(
            String objref, Object[] params, Mode requestType)
            throws ServiceException {

        // params[0] must be the class id and params[1] the class version.
        DomainString classId = (DomainString) params[0];
        FloatPointer version = (FloatPointer) params[1];
        ObjectClass tempOC = getClass(classId.getString());
        CommandList tempCL = new CommandList();
        // The live values below are written into the parameters reached through
        // tempOC.getCommandDefns() after this call.
        tempCL.setCommandDefns(tempOC.getCommandDefns());
        /*
        * now that we have all the commands and properties in them properly,
        * pick up the live values for the enum sets, precisions and units
        */

        if ((requestType == Mode.COMMISSIONING) || (requestType == Mode.SIMULATION)) {
            CommandDefns commands = tempOC.getCommandDefns();
            for (Command tempCmd : commands.getCommands()) {
                Collection<CommandParameter> paramColl = tempCmd.getParameters().getParameter();
                if (paramColl != null) {
                    for (CommandParameter param : paramColl) {
                        // Only parameters carrying unique property details can have their enum
                        // set, precision or unit redirected to another property.
                        if ((param.getData() != null) && (param.getData().getUniqueProp() != null)) {
                            ArrayList<ReadPropertiesProp> PropArray = new ArrayList<>();
                            ReadPropertiesProp enumProp = new ReadPropertiesProp();
                            ReadPropertiesProp precProp = new ReadPropertiesProp();
                            ReadPropertiesProp unitProp = new ReadPropertiesProp();
                            String enum_property = null;
                            String precision_property = null;
                            String unit_property = null;
                            // An enum-set redirect is used only when the class or one of its
                            // ancestors defines that property id; precision and unit redirects are
                            // added without this check.
                            if ((param.getData().getUniqueProp().getEnumProp() != null)
                                    && (param.getData().getUniqueProp().getEnumProp().getSetPropId() != null)
                                    && (getProperty(classId.getString(),
                                    Integer.valueOf(param.getData().getUniqueProp().getEnumProp().getSetPropId())) != null)) {
                                enum_property = param.getData().getUniqueProp().getEnumProp().getSetPropId();
                                enumProp.setId(Integer.valueOf(enum_property));
                                PropArray.add(enumProp);
                            }
                            if (param.getData().getUniqueProp().getNumericProp() != null) {
                                if ((param.getData().getUniqueProp().getNumericProp().getPrecision() != null)
                                        && (param.getData().getUniqueProp().getNumericProp().getPrecision().getPropId() != null)) {
                                    precision_property = param.getData().getUniqueProp().getNumericProp().getPrecision()
                                            .getPropId();
                                    precProp.setId(Integer.valueOf(precision_property));
                                    PropArray.add(precProp);
                                }
                                if ((param.getData().getUniqueProp().getNumericProp().getUnit() != null)
                                        && (param.getData().getUniqueProp().getNumericProp().getUnit().getPropId() != null)) {
                                    unit_property = param.getData().getUniqueProp().getNumericProp().getUnit().getPropId();
                                    unitProp.setId(Integer.valueOf(unit_property));
                                    PropArray.add(unitProp);
                                }
                            }
                            // A read request is sent only when at least one redirect id was
                            // collected, one readPropertyMultiple call per such parameter.
                            if (PropArray.size() > 0) {
                                ReadPropertiesInputs tempProp = new ReadPropertiesInputs();
                                tempProp.setReadProps(PropArray);
                                tempProp.setName(objref);
                                ArrayList<ReadPropertiesInputs> readPropArray = new ArrayList<>();
                                readPropArray.add(tempProp);
                                ReadProperties readProperty = new ReadProperties();
                                readProperty.setObjects(readPropArray);
                                // The request header is built from the same mode as the view
                                // request.
                                RequestHeader header = ServiceUtil.createRequestHeader( requestType );
                                ReadPropertyMultipleResult response = null;
                                try {
                                    response = ServiceFactory.getInstance().getSystemService().readPropertyMultiple(objref, header,
                                            readProperty);
                                } catch ( ServiceException e ) {
                                    // The failure is logged and rethrown with its cause, so one
                                    // failing parameter aborts the whole command view.
                                    LOGGER.error( "Unable to invoke readPropertyMultiple, ex=" + e, e );
                                    throw new ServiceException( "Failed to execute readPropertyMultiple service inside of getCommandView: ", e );
                                }
                                // Each returned property is matched by id against the redirect ids
                                // collected for this parameter.
                                Collection<ReadPropertyItem> items = response.getItems().getItems();
                                for (ReadPropertyItem item : items) {
                                    if (item != null) {
                                        ViewObject Object = item.getObject();
                                        if ((Object != null) && (Object.getProperty() != null)) {
                                            Collection<ViewProperty> props = Object.getProperty();
                                            for (ViewProperty prop : props) {
                                                if (prop != null) {
                                                    // Every returned property is expected to carry enum
                                                    // data, and its content must parse as an Integer;
                                                    // the same string is used as content and, parsed, as
                                                    // value.
                                                    String uniquePropEnumSet = prop.getData().getEnum().getContent();
                                                    Integer uniquePropEnumVal = Integer
                                                            .valueOf(prop.getData().getEnum().getContent());
                                                    // The continue statements make the first matching
                                                    // redirect win. Example: if the enum-set id and the
                                                    // precision id were both "661", only the enum set
                                                    // would receive the value.
                                                    if ((enum_property != null)
                                                            && prop.getId().toString().equals(enum_property)) {
                                                        param.getData().getUniqueProp().getEnumProp().setSet(uniquePropEnumSet);
                                                        continue;
                                                    }
                                                    if ((precision_property != null)
                                                            && prop.getId().toString().equals(precision_property)) {
                                                        param.getData().getUniqueProp().getNumericProp().getPrecision()
                                                                .setContent(uniquePropEnumSet);
                                                        param.getData().getUniqueProp().getNumericProp().getPrecision()
                                                                .setValue(uniquePropEnumVal);
                                                        continue;
                                                    }
                                                    if ((unit_property != null)
                                                            && prop.getId().toString().equals(unit_property)) {
                                                        param.getData().getUniqueProp().getNumericProp().getUnit().setContent(
                                                                uniquePropEnumSet);
                                                        param.getData().getUniqueProp().getNumericProp().getUnit().setValue(
                                                                uniquePropEnumVal);
                                                        continue;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Class id and version are set for every mode, whether or not live values were fetched.
        tempCL.setClassid(Integer.parseInt(classId.getString()));
        tempCL.setClassVersion(version.getValue().doubleValue());

        // The category is optional in the class cache and is copied only when present, parsed as
        // an Integer.
        if (tempOC.getCategory() != null) {
            tempCL.setItemCategory(Integer.valueOf(tempOC.getCategory()));
        }
        tempCL.setRef(objref);
        CommandViewData cvd = new CommandViewData();
        cvd.setCommandList(tempCL);
        return cvd;
    }

    /**
     * Helper method to return the {@link StaticView} for a given classId,
     * viewId, and type combination. In order to use this method under most
     * situations the viewid and type will need to already be known.
     * 
     * @param classid the class Id of interest
     * @param viewid the view Id of interest
     * @param type the type of view of interest
     * @return a StaticView object that has been requested.
     */
    public static StaticView getView(String classid, int viewid, int type) {
        // Type 1 selects configuration views and type 0 focus views; any other type leaves vds
        // null and the method returns null.
        initializeCacheData();
        Map<Integer, StaticView> vds = null;
        StaticView retVal = null;
        if (type == 1) {
            vds = configViewsHT.get(classid);
            // A class without views of the requested type, including one whose map for that type
            // is empty, falls back to the views of the standard object class "128".
            if ((vds == null) || vds.isEmpty()) {
                vds = configViewsHT.get(STANDARD_OBJECT_CLASS_ID);
            }
        } else if (type == 0) {
            vds = focusViewsHT.get(classid);
            if ((vds == null) || vds.isEmpty()) {
                vds = focusViewsHT.get(STANDARD_OBJECT_CLASS_ID);
            }
        }

        if (vds != null) {
            // The view id must exist in the chosen map. A clone is returned, and mergeData later
            // rewrites groups and subgroups of that clone.
            retVal = (StaticView) vds.get(viewid).clone();
        }

        return retVal;
    }

    /**
     * Loads on first use. Afterwards it reloads only when the system's CAF versions differ from
     * the cached ones. Example: cache built for 10.0 with ACS 61 and DMCS 61, system reporting the
     * same values, so no reload happens.
     */
    private static void initializeCacheData() {
        if (classHT.isEmpty()) {
            initializeClasses();
        } else if (!isCacheAndCafVersionEqual()) {
            // reset all the hashmaps
            initializeClasses();
        }
    }

    /**
     * All three values must match. The build versions are compared with Version.equals and a
     * second argument of 2, the same form used in getSystemClassCacheReleaseMode.
     */
    private static boolean isCacheAndCafVersionEqual() {
        return CacheVersion.equals(getCafFileVersion(), 2) &&
               (CacheAcsVersion == getCafAcsVersion()) &&
               (CacheDmcsVersion == getCafDmcsVersion());
    }

    /**
     * This method will return an array of array of integer values for the
     * attributes we want to return that live values on.
     * 
     * @param classid the class id to actually get the view from
     * @param viewid the view id to find
     * @param type the type of view to find
     * @param requestType The type of request to get the attributes for.
     * @return The array of array of attributes to get from the system
     */
    public static InnerIntArrays[] handleGetViewAttributes(
            String classid, int viewid, int type, Mode requestType) {
        // Collects property ids of a view into arrays that the READ_VIEW_ATTRIBUTES request uses
        // to read live values. Returns null for an unknown view, otherwise an array of three
        // lists.
        InnerIntArrays[] attrs = null;
        long initial = System.currentTimeMillis();
        long inner = System.currentTimeMillis();
        // Separate id lists keep each output array free of duplicates. An id can still appear in
        // both the offline and the online array, because the two lists are checked independently.
        ArrayList<Integer> offlineAddedIds = new ArrayList<>();
        ArrayList<Integer> onlineAddedIds = new ArrayList<>();
        StaticView view = getView(classid, viewid, type);
        LOGGER.debug("getting the view for handleGetViewAttributes took: " + (System.currentTimeMillis() - inner));
        if (view == null) {
            return null;
        }
        Collection<ViewGroup> groups = view.getGroup();
        ArrayList<IntegerPointer> offline_attrs = new ArrayList<>();
        ArrayList<IntegerPointer> online_attrs = new ArrayList<>();

        Iterator<ViewGroup> i = groups.iterator();
        while (i.hasNext()) {
            ViewGroup group = i.next();
            // Groups 4 and 6 are skipped here; their element objects are requested through the
            // third array and handled in mergeData.
            if ((group.getId().intValue() != 4) && (group.getId().intValue() != 6)) {
                Iterator<ViewSubGroup> ii = group.getSubGroup().iterator();
                while (ii.hasNext()) {
                    ViewSubGroup viewSubGroup = ii.next();
                    // When the CAF file version is 2.1, whole subgroups whose id string is listed
                    // in the view.disable.attribute.for.2_1_files property are left out.
                    if (isFileVersion2_1() && excludedAttributes.contains(viewSubGroup.getId().toString())) {
                        continue;
                    }
                    Iterator<ViewProperty> iii = viewSubGroup.getProperty().iterator();
                    while (iii.hasNext()) {
                        ViewProperty viewProperty = iii.next();
                        // Every property listed in the view must be defined for the class or one
                        // of its ancestors, because staticProp is used without a null check.
                        ViewProperty staticProp = getProperty(classid, viewProperty.getId());
                        Integer staticProp_id = staticProp.getId();
                        IntegerPointer tempIP = new IntegerPointer();
                        tempIP.setValue(staticProp_id);
                        // Outside commissioning and simulation every id goes to the offline array.
                        // In those two modes a property that is not writable but commissionable (W
                        // false, C true) goes offline and every other property goes online.
                        // Example: W false and C true puts the id in attrs[0]; W true puts it in
                        // attrs[1].
                        if (!requestType.equals(Mode.SIMULATION) && !requestType.equals(Mode.COMMISSIONING)) {
                            if (!offlineAddedIds.contains(staticProp_id)) {
                                offline_attrs.add(tempIP);
                                offlineAddedIds.add(staticProp_id);
                            }
                        } else {
                            if ((staticProp.getW() == false) && (staticProp.getC() == true)) {
                                if (!offlineAddedIds.contains(staticProp_id)) {
                                    offline_attrs.add(tempIP);
                                    offlineAddedIds.add(staticProp_id);
                                }
                            } else {
                                if (!onlineAddedIds.contains(staticProp_id)) {
                                    online_attrs.add(tempIP);
                                    onlineAddedIds.add(staticProp_id);
                                }
                            }
                        }
                        // Only properties with unique details can redirect their precision or unit
                        // to other properties, so the rest need no further ids.
                        if (staticProp.getUniqueProp() == null) {
                            continue;
                        }
                        if (staticProp.getUniqueProp().getNumericProp() != null) {
                            if (staticProp.getUniqueProp().getNumericProp().getPrecision() != null) {
                                String redId = staticProp.getUniqueProp().getNumericProp().getPrecision().getPropId();
                                // A non-empty precision redirect id is requested as well, placed
                                // in the same array as its owning property would be. Example:
                                // precision propId "661" adds 661 to the array chosen by the
                                // owning property's W and C flags.
                                if ((redId != null) && !redId.equals("")) {
                                    Integer tempRed = Integer.valueOf(redId);
                                    IntegerPointer tempRedId = new IntegerPointer();
                                    tempRedId.setValue(tempRed);
                                    if (!requestType.equals(Mode.SIMULATION)
                                            && !requestType.equals(Mode.COMMISSIONING)) {
                                        if (!offlineAddedIds.contains(tempRed)) {
                                            offline_attrs.add(tempRedId);
                                            offlineAddedIds.add(tempRed);
                                        }
                                    } else {
                                        if (staticProp.getW() == false && staticProp.getC() == true) {
                                            if (!offlineAddedIds.contains(tempRed)) {
                                                offline_attrs.add(tempRedId);
                                                offlineAddedIds.add(tempRed);
                                            }
                                        } else {
                                            if (!onlineAddedIds.contains(tempRed)) {
                                                online_attrs.add(tempRedId);
                                                onlineAddedIds.add(tempRed);
                                            }
                                        }
                                    }
                                }
                            }
                            // Unit redirects follow the same rule as precision redirects. The id
                            // strings must parse as Integers.
                            if (staticProp.getUniqueProp().getNumericProp().getUnit() != null) {
                                String redId = staticProp.getUniqueProp().getNumericProp().getUnit().getPropId();
                                if ((redId != null) && !redId.equals("")) {
                                    Integer tempRed = Integer.valueOf(redId);
                                    IntegerPointer tempRedId = new IntegerPointer();
                                    tempRedId.setValue(tempRed);
                                    if (!requestType.equals(Mode.SIMULATION)
                                            && !requestType.equals(Mode.COMMISSIONING)) {
                                        if (!offlineAddedIds.contains(tempRed)) {
                                            offline_attrs.add(tempRedId);
                                            offlineAddedIds.add(tempRed);
                                        }
                                    } else {
                                        if (staticProp.getW() == false && staticProp.getC() == true) {
                                            if (!offlineAddedIds.contains(tempRed)) {
                                                offline_attrs.add(tempRedId);
                                                offlineAddedIds.add(tempRed);
                                            }
                                        } else {
                                            if (!onlineAddedIds.contains(tempRed)) {
                                                online_attrs.add(tempRedId);
                                                onlineAddedIds.add(tempRed);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // attrs[0] holds offline ids, attrs[1] online ids, and attrs[2] the element properties
        // read for each element of a logic block or container.
        attrs = new InnerIntArrays[3];
        attrs[0] = new InnerIntArrays(offline_attrs);
        attrs[1] = new InnerIntArrays(online_attrs);
        // Logic block and container categories, except class 575, read the same eight element
        // properties; they match the ids handled by the switch statements in mergeData.
        if (!classid.equals(Integer.toString(575)) && (getClass(classid).getCategory() != null)
                && (getClass(classid).getCategory().equals(CC_LOGIC_BLOCK)
                || (getClass(classid).getCategory().equals(CC_CONTAINER)))) {
            IntegerPointer one = new IntegerPointer();
            one.setValue(2390); // Relationships
            IntegerPointer two = new IntegerPointer();
            two.setValue(3113); // Default Value
            IntegerPointer three = new IntegerPointer();
            three.setValue(117);
            IntegerPointer four = new IntegerPointer();
            four.setValue(661);
            IntegerPointer five = new IntegerPointer();
            five.setValue(931); // Edit State
            IntegerPointer six = new IntegerPointer();
            six.setValue(3365);
            IntegerPointer seven = new IntegerPointer();
            seven.setValue(3670);
            IntegerPointer eight = new IntegerPointer();
            eight.setValue(3807);
            // Sized with NUMBER_OF_ELEMENT_PROPERTIES, which mergeData also uses to decide whether
            // property 663 is appended or replaced.
            ArrayList<IntegerPointer> attrs2 = new ArrayList<>(NUMBER_OF_ELEMENT_PROPERTIES);
            attrs2.add(one);
            attrs2.add(two);
            attrs2.add(three);
            attrs2.add(four);
            attrs2.add(five);
            attrs2.add(six);
            attrs2.add(seven);
            attrs2.add(eight);
            attrs[2] = new InnerIntArrays(attrs2);
        } else {
            // Other classes get an empty third array, so callers can always index three entries.
            attrs[2] = new InnerIntArrays();
        }

        LOGGER.debug("handleGetViewAttributes took: " + (System.currentTimeMillis() - initial));
        return attrs;
    }

    /**
     * Unmarshals the object classes from the given {@link InputStreamReader}.
     * 
     * @param reader the {@link InputStreamReader} that has been instantiated on
     * the classCache.xml file of the release mode package.
     */
    private static void initializeObjectClasses(InputStreamReader reader) {
        // Castor builds the ObjectClasses tree from the reader and replaces oc. Each of the three
        // Castor errors is logged and rethrown as RuntimeException, which aborts initializeClasses
        // before any map is cleared.
        try {
            Unmarshaller um = new Unmarshaller(ServiceMappingFactory.getMapping(oc));
            um.setMapping(ServiceMappingFactory.getMapping(oc));
            oc = (ObjectClasses) um.unmarshal(reader);
        } catch (MappingException me) {
            String errText = "Unable to unmarhsal the Object Classes from the Class Cache file due to: " + me;
            LOGGER.error(errText, me);
            throw new RuntimeException(errText);
        } catch (ValidationException ve) {
            String errText = "Unable to unmarhsal the Object Classes from the Class Cache file due to: " + ve;
            LOGGER.error(errText, ve);
            throw new RuntimeException(errText);
        } catch (MarshalException me) {
            String errText = "Unable to unmarhsal the Object Classes from the Class Cache file due to: " + me;
            LOGGER.error(errText, me);
            throw new RuntimeException(errText);
        }
    }

    /**
     * This method initializes the caches for the class Ids. the maps classHT,
     * propsHT, focusViewsHT, configViewHT are initialized from the
     * classCache.xml file of the release mode package.
     */
    private static void initializeClasses() {
        // Picks the release-mode package whose classCache.xml is loaded, fills all static maps
        // from it, and records that package's versions as the cache versions.
        long initial = System.currentTimeMillis();
        ReleaseModePackageInfo releaseMode;
        // Without a connected system the currently selected release mode is used; with one, the
        // package matching the system's CAF versions is used.
        if ( !CCTContext.getContext().hasSystem() ) {
            releaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();
        } else {
            releaseMode = getSystemClassCacheReleaseMode();
        }

        // With no package, the versions are reset and loading fails. The maps keep their previous
        // contents, and the reset versions make the next initializeCacheData try again unless the
        // system reports exactly those starting values.
        if (releaseMode == null) {
            String errText = "Required ClassCache does not exist ";
            LOGGER.warn(errText);
            setInitialClassCacheVersion();
            throw new RuntimeException(errText);
        }

        // The try-with-resources closes the zip file and the entry stream even when unmarshalling
        // throws.
        try (ZipFile zipFile = new ZipFile(releaseMode.getLocation());) {
            ZipEntry entry = zipFile.getEntry("classCache.xml");
            try (InputStream inputStream = zipFile.getInputStream(entry)) {
                InputStreamReader reader = new InputStreamReader(inputStream);
                initializeObjectClasses(reader);
                String message = String.format("Class Cache loaded from release mode package %s, location %s",
                                               releaseMode.getName(),
                                               releaseMode.getLocation());
                LOGGER.info(message);
            } catch (Exception ex) {
                String errText = "Could not initialize classCache for " + releaseMode.getName();
                LOGGER.warn(errText);
                setInitialClassCacheVersion();
                throw new RuntimeException(errText);
            }
        } catch (IOException ex) {
            String errText = "Could not open zip file for "
                + releaseMode.getName();
            LOGGER.error(errText, ex);
            setInitialClassCacheVersion();
            throw new RuntimeException(errText);
        }

        // Maps are cleared only after oc has been replaced successfully, so a failed read leaves
        // the previous data usable. The description set and the variable-element cache are
        // refilled lazily by their own methods.
        classHT.clear();
        propsHT.clear();
        focusViewsHT.clear();
        configViewsHT.clear();
        classSupportsDescriptionHS.clear();
        variableElementClasses.clear();
        deviceClasses.clear();

        // The class map must be filled first, because the property and view maps are built by
        // iterating classHT. The device set reads oc directly.
        InitializeClassHM();
        initializePropertyHM();
        initializeViewHM();
        initializeDeviceClasses();

        // The versions are recorded only at the end, so a failure while building the maps does not
        // leave them reporting a successful load.
        CacheVersion = Version.parse(releaseMode.getDatabaseVersion().toString(), 2);
        CacheAcsVersion = releaseMode.getAcsVersion();
        CacheDmcsVersion = releaseMode.getDmcsVersion();

        LOGGER.debug("Initialization took: " + (System.currentTimeMillis() - initial));
    }

    /**
     * Restores the values that isCacheAndCafVersionEqual treats as an unloaded cache, so the next
     * lookup attempts a reload.
     */
    private static void setInitialClassCacheVersion() {
        CacheVersion = STARTING_VERSION;
        CacheAcsVersion = DEFAULT_ACS_VERSION;
        CacheDmcsVersion = DEFAULT_DMCS_VERSION;
    }

    private static ReleaseModePackageInfo getSystemClassCacheReleaseMode() {
        // Returns null without a connected system, which initializeClasses treats as a missing
        // class cache.
        if ( !CCTContext.getContext().hasSystem() ) {
            return null;
        }

        // Each value comes from the system info and falls back to the database value when the
        // system info cannot be read.
        Version cafCacheVersion = getCafFileVersion();
        int cafCacheAcsVersion = getCafAcsVersion();
        int cafCacheDmcsVersion = getCafDmcsVersion();
        
        /*
         * A build number of 6.1 is looked up as 10.0 with its specific
         * acs/dmcs versions
         */
        if (cafCacheVersion.equals(VERSION_6_1, 2)) {
            cafCacheVersion = VERSION_10_0;
            cafCacheAcsVersion = ACSVERSION_10_0;
            cafCacheDmcsVersion = DMCSVERSION_10_0;
        }

        // The lookup takes DMCS, ACS and build version in that order. A null result makes
        // initializeClasses fail.
        ReleaseModePackageInfo releaseMode =
            ReleaseModeCache.getInstance().getSupportedReleaseMode(cafCacheDmcsVersion, cafCacheAcsVersion, cafCacheVersion);

        return releaseMode;
    }

    /**
     * Merges the Data from the response data and the static view into one use
     * object.
     * 
     * @param sv the static view from which we need to grab the defined
     * properties and views.
     * @param classId the class that the data is being merged for
     * @param responseData the data being responded with
     * @param reference the reference of interest.
     * @param mode the mode for which the data is being merged
     * @param sessionId the session Id being used to get the values from the
     * system.
     * @param attrs the attributes to actually retrieve from the system.
     * @return a resulting view object to be presented to the end user
     */
    private static View mergeData(StaticView sv, String classId,
                                  ViewObjects responseData, String reference,
                                  Mode mode, String sessionId,
                                  InnerIntArrays[] attrs) {
        // Returns a View built from the static view sv with live data attached, or null when the
        // reply holds no objects. Element objects for groups 4 and 6 are filtered into the groups
        // by element id ranges.
        long initial = System.currentTimeMillis();
        View vi = new View();
        vi.setId(sv.getId());
        vi.setName(sv.getName());
        // True when attrs[0] requested non-element properties; then the first reply object carries
        // their values and the element loops below skip it.
        boolean hasNonElementProperties = false;
        Map<Integer, Map<Integer, ListElement>> commissioningValues = null;
        // Holds the most recent content of property 931 read from an element object, and is
        // written as the enum set of property 3113.
        int uniquePropEnumSet = 0 ; 
        // retrieve the commissioning or simulation data if
        // 1.the object mode is commissioning or simulation and
        // 2.the object class is neither one of the excluded classes nor a device class
        int intClassId = Integer.parseInt(classId);
        // Commissioning or simulation values are fetched only for classes outside this list and
        // outside the device classes. One request covers properties 663 and 3113 for every
        // element, using the wildcard element id.
        if (intClassId != 161
            && intClassId != 263
            && intClassId != 155
            && intClassId != 218 
            && !isDeviceClass(classId) 
            && intClassId != 313
            && (mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION))) {
            commissioningValues =
                getCommSimmData(reference, mode, sessionId, SEND_CMD_WILDCARD,
                                new Integer[] { 663, 3113 });
        }
        
        // determine if there are non-element properties (i.e. static properties)
        // included in the response data
        if (!attrs[0].getIntArray1().isEmpty()){
            hasNonElementProperties = true;
        }
        // A reply without objects produces no view; getMergedView then returns an object with no
        // views.
        if (responseData.getObject() != null) {
            Map<Integer, Data> propertyIds = new HashMap<>();
            if (hasNonElementProperties){
                Iterator<ViewObject> viewObjectIterator = responseData.getObject().iterator();
                // Only the first reply object is read here; its properties become an id-to-data
                // map used to fill the static properties below.
                ViewObject viewObject = viewObjectIterator.next();
                for (ViewProperty tempProp : viewObject.getProperty()) {
                    if (tempProp != null) {
                        propertyIds.put(tempProp.getId(), tempProp.getData());
                    }
                }
            }
            ArrayList<ViewGroup> newGroups = new ArrayList<>();
            ArrayList<ViewObject> obj = new ArrayList<>();
            for (ViewGroup g : sv.getGroup()) {
                // The category is looked up once per group. A class with no category is handled
                // like a logic block.
                String class_category = getClass(classId).getCategory();
                // to handle logic block
                if (((class_category == null) || class_category.equals(CC_LOGIC_BLOCK) || class_category.equals(CC_CONTAINER))
                        && ((g.getId().intValue() == 4) || (g.getId().intValue() == 6))) {
                    Iterator<ViewObject> responseItr = responseData.getObject().iterator();
                    if (hasNonElementProperties){
                        responseItr.next();
                    }
                    while (responseItr.hasNext()) {
                        ViewObject tempObj = responseItr.next();
                        if (tempObj != null) {
                            Collection<ViewProperty> cProperties = tempObj.getProperty();
                            ViewProperty p = null;
                            ViewProperty DefaultValueAttr = null;
                            ViewProperty OutputValueAttr = null;
                            for (ViewProperty currentProperty : cProperties) {
                                // The element object's own class id is used, because elements can
                                // belong to another class than the viewed object.
                                ViewProperty upNeededProp = getProperty(tempObj.getClassId().toString(),
                                        currentProperty.getId());
                                if (upNeededProp != null) {

                                    if (currentProperty.getData() != null) {
                                        // Attaching the static unique details lets the user
                                        // interface use the precision, unit and enum information
                                        // of the element's property.
                                        currentProperty.getData().setUniqueProp(upNeededProp.getUniqueProp());
                                    } else {
                                        Data tempNewData = new Data();
                                        tempNewData.setUniqueProp(upNeededProp.getUniqueProp());
                                        currentProperty.setData(tempNewData);
                                    }
                                    // For each property of the element, all properties are scanned
                                    // again: to pick up the content of property 931 and to copy a
                                    // redirected precision value into the property.
                                    for (ViewProperty currentElemProp : tempObj.getProperty()) {
                                        
                                        if (currentElemProp.getId()!= null
                                                && (currentElemProp.getId().intValue() == 931)
                                                && (currentElemProp.getData() != null)
                                                && (currentElemProp.getData().getEnum() != null)) {
                                                    uniquePropEnumSet = Integer.parseInt(currentElemProp.getData().getEnum().getContent());
                                        }
                                        try {
                                        // The exceptions caught below also cover a precision id
                                        // that is not a number, in which case the property is left
                                        // unchanged.
                                        if ((upNeededProp.getUniqueProp().getNumericProp().getPrecision().getPropId()).equals("") == false) {
                                            Integer redirectionId = Integer
                                                    .valueOf(upNeededProp.getUniqueProp().getNumericProp().getPrecision().getPropId());

                                            if ((currentElemProp.getId() != null) && currentElemProp.getId().equals(redirectionId)
                                                    && (currentElemProp.getData() != null)
                                                    && (currentElemProp.getData().getEnum() != null)) {
                                                NumericProp NumericPropId = currentProperty.getData().getUniqueProp().getNumericProp();
                                                if (NumericPropId != null && NumericPropId.getPrecision() != null) {
                                                    currentProperty.getData().getUniqueProp().getNumericProp().getPrecision()
                                                            .setContent(currentElemProp.getData().getEnum().getContent());
                                                    currentProperty.getData().getUniqueProp().getNumericProp().getPrecision()
                                                            .setValue(
                                                                    Integer.valueOf(currentElemProp.getData().getEnum().getContent()));
                                                }
                                            }
                                        }
                                      } catch (Exception e) {
                                        // properties without a precision redirect are skipped
                                      }    
                                    }
                                }

                                // Some element properties are forced to be commissionable, and
                                // some also writable, regardless of their class definition.
                                switch (currentProperty.getId()) {
                                    case 2390: // Relationships Attribute
                                        currentProperty.setC(Boolean.TRUE);
                                        currentProperty.setW(Boolean.TRUE);
                                        break;
                                    case 3113: // Default Value Attribute
                                        currentProperty.setC(Boolean.TRUE);
                                        DefaultValueAttr = currentProperty;
                                        ViewProperty checkEnum = DefaultValueAttr;
                                        // The element's current 931 value becomes the enum set of
                                        // both the data enum and the unique enum property; missing
                                        // EnumProp or UniqueProp objects are created to hold it.
                                        if ( null != checkEnum.getData().getEnum()){
                                            checkEnum.getData().getEnum().setSet(uniquePropEnumSet);
                                             if (null != checkEnum.getData().getUniqueProp()) {
                                                 if ( null != checkEnum.getData().getUniqueProp().getEnumProp()){
                                                 checkEnum.getData().getUniqueProp().getEnumProp().setSet(Integer.toString(uniquePropEnumSet));
                                                 } else {
                                                     EnumProp enumProp = new EnumProp();
                                                     enumProp.setSet(Integer.toString(uniquePropEnumSet));
                                                     checkEnum.getData().getUniqueProp().setEnumProp(enumProp);
                                                 } 
                                             }else {
                                                 UniqueProp uProp = new UniqueProp();
                                                 EnumProp enumProp = new EnumProp();
                                                 enumProp.setSet(Integer.toString(uniquePropEnumSet));
                                                 uProp.setEnumProp(enumProp);
                                                 checkEnum.setUniqueProp(uProp);
                                             }
                                        }

                                        // The clone is taken before W is set, so the later 663
                                        // copy starts from the unchanged flags of property 3113.
                                        if (mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION)) {
                                            OutputValueAttr = (ViewProperty) DefaultValueAttr.clone();
                                            DefaultValueAttr.setW(Boolean.TRUE);
                                        }
                                        break;

                                    // Property 3365 carries the element id as the enum content of
                                    // its current value.
                                    case 3365:
                                        p = currentProperty;
                                        break;

                                    case 117:
                                    case 661:
                                    case 931: // Edit State Attribute
                                    case 3670:
                                    case 3807:
                                        currentProperty.setC(Boolean.TRUE);
                                        currentProperty.setW(Boolean.TRUE);
                                        break;
                                    default:
                                            break;
                                }
                            }
                            if (p != null) {
                                // The content must parse as an int. Example: a current value of
                                // "7050" gives element id 7050, which drives the commissioning
                                // lookup and the group range checks below.
                                int content = Integer.parseInt(((CCTEnum) p.getData().getCurVal()).getContent());
                                // In these modes OutputValueAttr exists only when the element also
                                // returned property 3113, because it is cloned from that property.
                                if (mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION)) {
                                    OutputValueAttr.setId(663);
                                    OutputValueAttr.setW(Boolean.FALSE);

                                    setPropertyDataFromCommissioningValue(content, OutputValueAttr, 663, commissioningValues);

                                    List<ViewProperty> currentProperties = (List<ViewProperty>) tempObj.getProperty();
                                    // With exactly eight properties the 663 copy is appended as
                                    // the ninth. Otherwise index 8 is overwritten, so repeated
                                    // merges of the same object keep one entry there. Example:
                                    // size 8 becomes 9 by appending; size 9 stays 9.
                                    if (currentProperties.size() == NUMBER_OF_ELEMENT_PROPERTIES) {
                                        tempObj.getProperty().add(OutputValueAttr);
                                    } else {
                                        currentProperties.set(NUMBER_OF_ELEMENT_PROPERTIES, OutputValueAttr);
                                    }
                                    // The element id is stored on the object so it can be
                                    // identified without reading property 3365 again.
                                    tempObj.setAttrId(content);
                                }

                                if ((mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION))
                                        && (DefaultValueAttr != null)) {
                                    setPropertyDataFromCommissioningValue(content, DefaultValueAttr, 3113,
                                            commissioningValues);
                                }

                                // logic to handle logic blocks and activity
                                // ranges
                                switch (g.getId()) {
                                    case 4:
                                        // Group 4 takes elements with ids 7000 to 7999 that also
                                        // lie within the group's low and high bounds. Example: low
                                        // 7000, high 7099 and element 7050 is included; element
                                        // 7150 is not.
                                        if ((content >= 7000) && (content <= 7999) && (g.getLow() != null)
                                                && (g.getHigh() != null) && (content >= g.getLow())
                                                && (content <= g.getHigh())) {
                                            obj.add((ViewObject) tempObj.clone());
                                        }
                                        break;
                                    // Group 6 takes elements with ids 8000 to 8999, and element
                                    // 32520 only when the viewed class is the activity class.
                                    case 6:
                                        if ((content >= 8000) && (content <= 8999)) {
                                            obj.add((ViewObject) tempObj.clone());
                                        } else if (content == 32520) {
                                            if (classId.equals(ACTIVITY_CLASS)) {
                                                obj.add((ViewObject) tempObj.clone());
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }

                // Rebuilds each subgroup from cloned static property definitions filled with the
                // live values, then stores the new lists back into the group of the view clone.
                ArrayList<ViewSubGroup> newSubs = new ArrayList<>();
                ViewObject tempObj;
                for (ViewSubGroup tempSG : g.getSubGroup()) {
                    ArrayList<ViewProperty> newProperties = new ArrayList<>();
                    for (ViewProperty tempProp : tempSG.getProperty()) {
                        // getProperty searches the class and its ancestors and returns a clone, so
                        // the changes below do not reach the cache.
                        ViewProperty staticProp = getProperty(classId, tempProp.getId());
                        if (staticProp != null) {

                            // Clearing the redirect for property 3376 makes its value be looked up
                            // by its own id.
                            if (staticProp.getId() == 3376){
                                staticProp.setPropId(null);
                            }
                            // The view entry's dp, du and es flags are copied onto the definition;
                            // for element objects they later set the commissionable flag of
                            // properties 661, 117 and 931.
                            staticProp.setDp(tempProp.getDp());
                            staticProp.setDu(tempProp.getDu());
                            staticProp.setEs(tempProp.getEs());
                            Data tempData = staticProp.getData();
                            if (tempData == null) {
                                tempData = new Data();
                            }
                            Data newVal = null;
                            // A property with a redirect takes the value of the redirected id from
                            // the view entry, and falls back to its own id when the reply lacks
                            // that value.
                            if (staticProp.getPropId() != null) {
                                // if there is a redirect id, use it to find the data;
                                // otherwise continue on without setting data
                                newVal = propertyIds.get(tempProp.getPropId());
                                if (newVal == null) {
                                    // fall back for mis defined classCache.xml values
                                    newVal = propertyIds.get(tempProp.getId());
                                }
                            } else {
                                newVal = propertyIds.get(tempProp.getId());
                            }

                            // Precision, unit and enum-set redirects are resolved before the
                            // unique details are attached to the live value.
                            if ((newVal != null) && (staticProp.getUniqueProp() != null)) {
                                // handle the case where one of the values is a redirect
                                setRedirectedValues(staticProp, propertyIds, newVal);
                                newVal.setUniqueProp(staticProp.getUniqueProp());
                            }

                            // The array size shown to the user is taken from the number of live
                            // values. Example: a current array of 12 values sets the size to 12.
                            if (staticProp.getType().equals("array") && (newVal != null)
                                    && (newVal.getArray() != null) && (newVal.getArray().getCurValue() != null)
                                    && (newVal.getUniqueProp() != null)
                                    && (newVal.getUniqueProp().getArrayProp() != null)) {
                                Integer size = newVal.getArray().getCurValue().length;
                                newVal.getUniqueProp().getArrayProp().setSize(size);
                            }

                            int propId = staticProp.getId();
                            // Property 75 is never marked A, and is commissionable only for device
                            // classes.
                            if (propId == 75) {
                                staticProp.setA(Boolean.FALSE);
                                if (!isDeviceClass(classId)) {
                                    staticProp.setC(Boolean.FALSE);
                                }
                            }

                            // The data stays null when the reply did not include this property,
                            // and the property is still listed.
                            staticProp.setData(newVal);
                            newProperties.add(staticProp);

                            // For logic blocks and classes without a category, groups 4 to 6 also
                            // collect every element whose 3365 id equals the id of this view
                            // property; containers are not handled here.
                            if (((getClass(classId).getCategory() == null) || getClass(classId).getCategory()
                                             .equals(CC_LOGIC_BLOCK))
                                && ((g.getId() >= 4) && (g.getId() <= 6))) {
                                Iterator<ViewObject> responseItr = responseData.getObject().iterator();
                                if (hasNonElementProperties){
                                    responseItr.next();
                                }
                                while (responseItr.hasNext()) {
                                    tempObj = responseItr.next();
                                    if (tempObj != null) {
                                        Collection<ViewProperty> cProperties = tempObj.getProperty();
                                        ViewProperty p = null;
                                        ViewProperty DefaultValueAttr = null;
                                        ViewProperty OutputValueAttr = null;

                                        for (ViewProperty currentProperty : cProperties) {

                                            // Element id property 3365 is searched in the object's
                                            // properties; objects without it are skipped.
                                            if (currentProperty.getId() == 3365) {
                                                p = currentProperty;
                                            }

                                        }

                                        if (p != null) {
                                            int content = Integer.parseInt(((CCTEnum) p.getData().getCurVal()).getContent());
                                            // Example: a view property with id 7005 picks up the
                                            // element whose property 3365 holds 7005.
                                            if (content == tempProp.getId()) {
                                                for (ViewProperty currentProperty : tempObj.getProperty()) { 

                                                    ViewProperty upNeededProp = getProperty(tempObj.getClassId().toString(),
                                                            currentProperty.getId());

                                                    if (upNeededProp != null) {
                                                        if (currentProperty.getData() != null) {
                                                            currentProperty.getData().setUniqueProp(upNeededProp.getUniqueProp());
                                                        } else {
                                                            Data tempNewData = new Data();
                                                            tempNewData.setUniqueProp(upNeededProp.getUniqueProp());
                                                            currentProperty.setData(tempNewData);
                                                        }

                                                        for (ViewProperty currentElemProp : tempObj.getProperty()) {
                                                            if (currentElemProp.getId() != null
                                                                    && (currentElemProp.getId().intValue() == 931)
                                                                    && (currentElemProp.getData() != null)
                                                                    && (currentElemProp.getData().getEnum() != null)) {
                                                                        uniquePropEnumSet = Integer.parseInt(currentElemProp.getData().getEnum().getContent());
                                            }
                                                            try {
                                                            if ((upNeededProp.getUniqueProp().getNumericProp().getPrecision().getPropId()).equals("") == false) {
                                                                Integer redirectionId = Integer.valueOf(upNeededProp.getUniqueProp().getNumericProp().getPrecision().getPropId());

                                                                if ((currentElemProp.getId() != null) && currentElemProp.getId().equals(redirectionId)
                                                                        && (currentElemProp.getData() != null)
                                                                        && (currentElemProp.getData().getEnum() != null)) {
                                                                    NumericProp NumericPropId = currentProperty.getData().getUniqueProp().getNumericProp();
                                                                    if (NumericPropId != null && NumericPropId.getPrecision() != null) {
                                                                        currentProperty.getData().getUniqueProp().getNumericProp().getPrecision()
                                                                                .setContent(currentElemProp.getData().getEnum().getContent());
                                                                        currentProperty.getData().getUniqueProp().getNumericProp().getPrecision()
                                                                                .setValue(
                                                                                        Integer.valueOf(currentElemProp.getData().getEnum().getContent()));
                                                                    }
                                                                }
                                                            }
                                                          } catch (Exception e) {
                                                            // properties without a precision redirect are skipped
                                                          }
                                                            
                                                        }
                                                    }

                                                    // Unlike the loop above, only some flags change
                                                    // here: 117, 661 and 931 take their commissionable
                                                    // flag from the view entry's du, dp and es, and 3113
                                                    // is always commissionable.
                                                    switch (currentProperty.getId()) {
                                                        case 2390: // Relationships Attribute
                                                            break;
                                                        case 3113: // Default Value Attribute
                                                            currentProperty.setC(Boolean.TRUE);
                                                            DefaultValueAttr = currentProperty;
                                                            ViewProperty checkEnum = DefaultValueAttr;
                                                            // This first clone is taken before the enum-set
                                                            // changes, and in commissioning or simulation mode
                                                            // it is replaced by a second clone taken after them.
                                                            OutputValueAttr = (ViewProperty) DefaultValueAttr.clone();
                                                            if ( null != checkEnum.getData().getEnum()){
                                                                checkEnum.getData().getEnum().setSet(uniquePropEnumSet);
                                                                 if (null != checkEnum.getData().getUniqueProp()) {
                                                                     if ( null != checkEnum.getData().getUniqueProp().getEnumProp()){
                                                                     checkEnum.getData().getUniqueProp().getEnumProp().setSet(Integer.toString(uniquePropEnumSet));
                                                                     } else {
                                                                         EnumProp enumProp = new EnumProp();
                                                                         enumProp.setSet(Integer.toString(uniquePropEnumSet));
                                                                         checkEnum.getData().getUniqueProp().setEnumProp(enumProp);
                                                                     } 
                                                                 }else {
                                                                     UniqueProp uProp = new UniqueProp();
                                                                     EnumProp enumProp = new EnumProp();
                                                                     enumProp.setSet(Integer.toString(uniquePropEnumSet));
                                                                     uProp.setEnumProp(enumProp);
                                                                     checkEnum.setUniqueProp(uProp);
                                                                 }
                                                            }
                                                            if ( null != checkEnum.getData().getEnum()){
                                                                checkEnum.getData().getEnum().setSet(uniquePropEnumSet);
                                                            }
                                                            // A numeric range on the static definition replaces
                                                            // the unique details of the element property and is
                                                            // also copied into its data.
                                                            if (staticProp.getUniqueProp() != null
                                                                    && staticProp.getUniqueProp().getNumericProp() != null
                                                                    && staticProp.getUniqueProp().getNumericProp().
                                                                    getRange() != null) {
                                                                currentProperty.setUniqueProp(staticProp.getUniqueProp());
                                                                if(currentProperty.getData() != null) {
                                                                    currentProperty.getData().getUniqueProp().getNumericProp().
                                                                            setRange(staticProp.getUniqueProp().getNumericProp().
                                                                            getRange());
                                                                }
                                                                else {
                                                                    Data newData = new Data();
                                                                    newData.getUniqueProp().getNumericProp().
                                                                            setRange(staticProp.getUniqueProp().getNumericProp().
                                                                            getRange());
                                                                    currentProperty.setData(newData);
                                                                }
                                                            }

                                                            if (mode.equals(Mode.COMMISSIONING)
                                                                    || mode.equals(Mode.SIMULATION)) {
                                                                OutputValueAttr = (ViewProperty) DefaultValueAttr.clone();
                                                                DefaultValueAttr.setW(Boolean.TRUE);
                                                            }
                                                            break;
                                                        case 117:
                                                            // The view entry must carry the du, dp and es flags,
                                                            // because booleanValue is called on each without a
                                                            // null check.
                                                            currentProperty.setC(tempProp.getDu().booleanValue());
                                                            break;
                                                        case 661:
                                                            currentProperty.setC(tempProp.getDp().booleanValue());
                                                            break;
                                                        case 931: // Edit State Attribute
                                                            currentProperty.setC(tempProp.getEs().booleanValue());
                                                            break;
                                                    }
                                                }

                                                if ((mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION))
                                                        && (tempObj.getProperty() != null)) {
                                                    // Property 663 is added only when the element does
                                                    // not already have it, so a merged object keeps at
                                                    // most one 663 added by this loop.
                                                    Iterator<ViewProperty> duplicateCheck = tempObj.getProperty().iterator();
                                                    boolean exists = false;
                                                    while (duplicateCheck.hasNext()) {
                                                        if (duplicateCheck.next().getId() == 663) {
                                                            exists = true;
                                                            break;
                                                        }
                                                    }
                                                    if (exists == false) {
                                                        OutputValueAttr.setId(663);
                                                        OutputValueAttr.setW(Boolean.FALSE);
                                                        // The 663 copy is read-only (W false) and takes its
                                                        // data from the commissioning values of this
                                                        // element.
                                                        setPropertyDataFromCommissioningValue(content, OutputValueAttr, 663,
                                                                commissioningValues);
                                                        tempObj.getProperty().add(OutputValueAttr);
                                                    }
                                                }

                                                if ((mode.equals(Mode.COMMISSIONING) || mode.equals(Mode.SIMULATION))
                                                        && (tempObj.getProperty() != null)) {
                                                    Iterator<ViewProperty> duplicateCheck = tempObj.getProperty().iterator();
                                                    boolean exists = false;
                                                    while (duplicateCheck.hasNext()) {
                                                        if (duplicateCheck.next().getId() == 3113) {
                                                            exists = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!exists && (DefaultValueAttr != null)) {
                                                        setPropertyDataFromCommissioningValue(content, DefaultValueAttr, 3113,
                                                                commissioningValues);
                                                    }
                                                }
                                                // A clone is added, so later changes to the reply
                                                // object do not affect the group's element list.
                                                obj.add((ViewObject) tempObj.clone());
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A view entry without any class definition is logged and left out of
                            // the subgroup; the merge goes on.
                            String errText = "Property Id: " + tempProp.getId() + " in class Id: " + classId
                                    + " is not defined in the classCache.xml file.";
                            LOGGER.error(errText);
                            // continue on without throwing an exception
                        }
                    }
                    // for property 123 the second struct element of the list
                    // is marked as holding schedule values
                    for (int i = 0; i < newProperties.size(); i++) {
                        // Property 123 must carry the full chain of array, list, struct and struct
                        // element details with at least two struct elements, because the second
                        // struct element is reached without null checks.
                        if ((newProperties.get(i) != null) && (newProperties.get(i).getId() == 123)) {
                            UniqueProp uP = new UniqueProp();
                            uP.setCategory(SCHEDULE_VALUES_CATEGORY);
                            ((StructElementProp) newProperties.get(i).getUniqueProp().getArrayProp().getUniqueProp().getListofProp()
                                    .getUniqueProp().getStructProp().getStructElementProp().toArray()[1]).setUniqueProp(uP);
                        }
                    }
                    boolean addSubGrp = true;
                    // The subgroup receives a copy, so clearing newProperties afterwards does not
                    // empty it.
                    tempSG.setProperty(new ArrayList<ViewProperty>(newProperties));

                    newProperties.clear();
                    if (addSubGrp) {
                        newSubs.add(tempSG);
                    }
                }
                // Groups are modified in place on the view clone and then collected into the
                // result view.
                g.setSubGroup(new ArrayList<ViewSubGroup>(newSubs));
                newSubs.clear();

                // Element objects are attached only when some were found, so groups without
                // elements keep whatever object list they had before.
                if (!obj.isEmpty()) {
                    g.setObject(new ArrayList<ViewObject>(obj));
                }
                obj.clear();
                newGroups.add(g);
            }
            vi.setGroup(new ArrayList<ViewGroup>(newGroups));
            newGroups.clear();
            LOGGER.debug("Merge took: " + (System.currentTimeMillis() - initial));
            return vi;
        }

        return null;
    }

    private static void setPropertyDataFromCommissioningValue(int elementId, ViewProperty property, int attributeId,
            Map<Integer, Map<Integer, ListElement>> commissioningValues) {

        // Leaves the property unchanged when there are no commissioning values or none for this
        // element and attribute. Example: values {7050 -> {663 -> e}} with element 7050 and
        // attribute 663 write e's current value into the property's data.
        Data newData = property.getData();
        if ((newData != null) && (commissioningValues != null)) {
            Map<Integer, ListElement> attributeMap = commissioningValues.get(Integer.valueOf(elementId));
            ListElement leida = (attributeMap == null) ? null : attributeMap.get(Integer.valueOf(attributeId));
            if (leida != null) {
                populateCommissioningDataObject(newData, leida.getCurVal());
            }
        }
        // The data object is the one already held by the property, so this call is only a
        // reassignment of the same object.
        property.setData(newData);
    }

    /**
     * Sends the REPM command to read the commissioning or simulation values of
     * the given properties for the given element.
     * 
     * @param reference the object reference
     * @param mode the request mode
     * @param sessionId the session id
     * @param Element the element id to read
     * @param PropList the property ids to read
     * @return the values mapped by element id and property id, or null when a
     * status result is returned instead
     */
    private static Map<Integer, Map<Integer, ListElement>> getCommSimmData(String reference,
            Mode mode, String sessionId, Integer Element, Integer[] PropList) {
        // Returns a map from element id to attribute id to the returned list element, or null when
        // the reply is a status result.
        Command REPMCommand = new Command();
        CommandParameterList REPMParameters = new CommandParameterList();

        /*
           Example of how the parameter should look when passed into the command processing engine 

           <parameters>
              <parameter>
                 <data>
                    <listof>
                         <struct>
                             <struct-element>
                                <enum set="38">70</enum>
                             </struct-element>
                             <struct-element>
                                <enum set="123">931</enum>
                                <enum set="123">7000</enum>
                                <enum set="123">3113</enum>
                                <enum set="123">663</enum>
                            </struct-element>
                         </struct>
                     </listof>
                 </data>
              </parameter>
           </parameters>    
        */

        /* Creating list elements */
        ArrayList<CommandParameter> commandParams = new ArrayList<>(1);
        // One parameter holding a single struct is built: the first struct element carries the
        // element id, the second a list of property id enums.
        CommandParameter valuesToRead = new CommandParameter();
        Data paramData = new Data();
        ValueList outerListOf = new ValueList();
        Struct mainStruct = new Struct();
        ArrayList<StructElement> structElements = new ArrayList<>(2);
        StructElement elementStructElement = new StructElement();
        StructElement propertyStructElement = new StructElement();
        ValueList innerListOf = new ValueList();
        Struct[] listofStructElements = new Struct[1];
        /* Creating Enums for list of element Ids*/
        CCTEnum elementId = new CCTEnum();
        elementId.setContent(Element.toString());
        elementStructElement.setEnum(elementId);
        structElements.add(elementStructElement);
        /* Repeating this loop for number of property enums required */
        CCTEnum[] propIds = new CCTEnum[PropList.length];
        // One enum per requested property id, in the order given by PropList.
        for (int j = 0; j < PropList.length; j++) {
            CCTEnum propId = new CCTEnum();
            propId.setContent(PropList[j].toString());
            propIds[j] = propId;
        }
        innerListOf.setEnum(propIds);
        propertyStructElement.setListof(innerListOf);
        structElements.add(propertyStructElement);
        /* Creating the mainStruct to put everything together */
        mainStruct.setStructElement(structElements);
        listofStructElements[0] = mainStruct;
        /* Adding the mainStruct to building the entire listof structure */
        outerListOf.setStruct(listofStructElements);
        paramData.setListof(outerListOf);
        valuesToRead.setData(paramData);
        commandParams.add(valuesToRead);

        REPMParameters.setParameter(commandParams);
        REPMCommand.setParameters(REPMParameters);
        // The command id is passed through setUserId as "150".
        REPMCommand.setUserId(READ_ELEM_PROP_MULT_COMMAND);
        Object[] serviceParams = { REPMCommand };
        Mapping[] mappings = { ServiceMappingFactory.getMapping(new Command()) };
        // Sent as a command through the request service with its own timeout and the Command
        // mapping to decode the reply.
        Object[] returnVal =
            RequestService.processRequest(ServiceFunction.SEND_COMMAND, reference, serviceParams,
                                          mode, sessionId, mappings, ONE_MIN_TIMEOUT);
        // A status reply is logged and yields null, so mergeData fills no commissioning values.
        if (returnVal[0] instanceof StatusResult) {
            LOGGER.error("No values returned when sending the REPM command to get the Commissioning view values.  StatusResult returned instead: " + returnVal[0].toString());
            return null;
        }

        Command returnCommand = null;
        try {
            returnCommand = (Command) returnVal[0];
        } catch ( Exception e) {
            LOGGER.error("Unexpected Value returned when attempting to retrieve commissioning view values with REPM command", e);
        }
        HashMap<Integer, Map<Integer, ListElement>> propIDValuePairs =
            new HashMap<>();

        /* validating the return values */
        if (returnCommand.getParameters() != null
            && returnCommand.getParameters().getParameter() != null) {
            Iterator<CommandParameter> returnParams =
                returnCommand.getParameters().getParameter().iterator();
            CommandParameter returnParam = null;
            if (returnParams.hasNext()) {
                returnParam = returnParams.next();
            }
            if (returnParam != null && returnParam.getData() != null
                && returnParam.getData().getList() != null) {
                CCTList returnOuterList = returnParam.getData().getList();
                /* CCTList contains the list of the element id and property value pairs*/
                if (returnOuterList.getListElement() != null) {
                    for (ListElement returnMiddleList : returnOuterList.getListElement()) {
                        /* CCTList contains the list elements with Enum Property Instance(Element ID) and List of property id and values*/

                        if (returnMiddleList.getList() != null
                            && returnMiddleList.getList().getListElement() != null) {
                            Iterator<ListElement> returnMiddleListIterator =
                                returnMiddleList.getList().getListElement().iterator();
                            /*
                             * The Enum Property Instance(Element ID) is retrieved from the first element
                             */
                            ListElement keyElement = returnMiddleListIterator.next();
                            // An element id without a following value list is rejected with a
                            // RuntimeException.
                            if (!returnMiddleListIterator.hasNext()){
                                throw new RuntimeException("The list returned from the REPM Command must contain an even number of elements as they"
                                        + "are matching sets of property Ids and values");
                            }
                            ListElement valueElement = returnMiddleListIterator.next();
                            /* The second element holds the property id and value pairs */
                            if (keyElement.getEnum() != null
                                && keyElement.getEnum().getContent() != null
                                && valueElement.getList() != null && valueElement.getList().getListElement() != null) {
                                // Fewer returned pairs than requested ids is rejected. Example:
                                // requesting 663 and 3113 but receiving only one pair throws.
                                if (valueElement.getList().getListElement().size()<PropList.length) {
                                    throw new RuntimeException(
                                            "Commissioning Value missing from returned REPM command");
                                }
                                for (ListElement attributeListElement : valueElement.getList().getListElement()) {
                                    /*CCTList contains the property and value pair. It uses the Enum Property Number for identifying the properties*/
                                    ListElement attributeElement = null;
                                    ListElement value = null;
                                    if (attributeListElement.getList() != null
                                            && attributeListElement.getList().getListElement() != null) {
                                        List<ListElement> innerValues = attributeListElement
                                        .getList().getListElement();
                                        attributeElement = innerValues.get(0);
                                        // A pair with only the attribute id is rejected, because
                                        // its value is required.
                                        if (innerValues.size() > 1) {
                                            value = innerValues.get(1);
                                        } else {
                                            throw new RuntimeException("Commissioning Value missing from returned REPM command");
                                        }
                                    }
                                    if (attributeElement != null
                                            && attributeElement.getEnum() != null
                                            && attributeElement.getEnum().getContent() != null) {
                                        Integer instanceId = Integer.valueOf(keyElement.getEnum().getContent());
                                        Integer attributeId = Integer.valueOf(attributeElement.getEnum().getContent());

                                        // The inner map is created on the first pair of each
                                        // element, sized for the number of requested ids.
                                        if (!propIDValuePairs.containsKey(instanceId)) {
                                            propIDValuePairs.put(instanceId,
                                                    new HashMap<>(PropList.length));
                                        }
                                        // A repeated element and attribute pair overwrites the
                                        // earlier value.
                                        propIDValuePairs.get(instanceId).put(
                                                attributeId, value);
                                    } else {
                                        throw new RuntimeException(
                                                "Commissioning Value is missing attribute id from returned REPM command");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return propIDValuePairs;

    }

    /**
     * For every data slot that is already set, the value is cast to that slot's type and stored
     * there. A cast that fails is logged and ends the method, leaving the remaining slots
     * unchanged.
     */
    private static Data populateCommissioningDataObject(Data data, Object val) {
        try {
            if (data.getArray() != null) {
                data.setArray((ValueList) val);
            }

            if (data.getAttrref() != null) {
                data.setAttrref((AttrRef) val);
            }

            if (data.getBACoid() != null) {
                data.setBACoid((BACoid) val);
            }

            if (data.getBits() != null) {
                data.setBits((Bits) val);
            }

            if (data.getBooleanVal() != null) {
                data.setBooleanVal((BooleanPointer) val);
            }

            if (data.getDate() != null) {
                // Date, hex binary, object reference, oid, string and time slots accept either a
                // String or their typed value.
                if (val instanceof String) {
                    data.setDate((String) val);
                } else {
                    data.setDate((Date) val);
                }
            }

            if (data.getDoubleVal() != null) {
                data.setDoubleVal((DoublePointer) val);
            }

            if (data.getEnum() != null) {
                CCTEnum enumVal = (CCTEnum) val;
                // The returned enum takes over the enum set of the existing value before replacing
                // it, so the set id survives the update.
                enumVal.setSet(data.getEnum().getSet());
                data.setEnum(enumVal);
            }

            if (data.getError() != null) {
                data.setError((CCTError) val);
            }

            if (data.getFloatVal() != null) {
                data.setFloatVal((FloatPointer) val);
            }

            if (data.getHexBinary() != null) {
                if (val instanceof String) {
                    data.setHexBinary((String) val);
                } else {
                    data.setHexBinary((HexBinary) val);
                }
            }

            if (data.getList() != null) {
                data.setList((CCTList) val);
            }

            if (data.getListof() != null) {
                data.setListof((ValueList) val);
            }

            if (data.getLongVal() != null) {

                data.setLongVal((LongPointer) val);
            }

            if (data.getNumeric() != null) {
                data.setNumeric((String) val);
            }

            if (data.getObjref() != null) {

                if (val instanceof String) {
                    data.setObjref((String) val);
                } else {
                    data.setObjref((ObjRef) val);
                }
            }

            if (data.getOid() != null) {
                if (val instanceof String) {
                    data.setOid((String) val);
                } else {
                    data.setOid((Oid) val);
                }
            }

            if (data.getShortVal() != null) {
                data.setShortVal((ShortPointer) val);
            }

            if (data.getString() != null) {
                if (val instanceof String) {
                    data.setString((String) val);
                } else {
                    data.setString((DomainString) val);
                }
            }

            if (data.getStruct() != null) {
                data.setStruct((Struct) val);
            }

            if (data.getTime() != null) {
                if (val instanceof String) {
                    data.setTime((String) val);
                } else {
                    data.setTime((Time) val);
                }
            }

            if (data.getUnsignedByte() != null) {
                data.setUnsignedByte((IntegerPointer) val);
            }

            if (data.getUnsignedLong() != null) {
                data.setUnsignedLong((LongPointer) val);
            }

            if (data.getUnsignedShort() != null) {
                data.setUnsignedShort((IntegerPointer) val);
            }
        } catch (ClassCastException cce) {
            LOGGER.error("Wrong DataType of Commissioning Data returned", cce);
        }
        return data;
    }

    /**
     * This method is for handling the special case in which uniqueProps are
     * found to be redirected.
     * 
     * @param staticProp static property of interest
     * @param propIds property id of interest
     * @param newVal the live data whose enum set is updated for enum properties
     */
    private static void setRedirectedValues(
            ViewProperty staticProp, Map<Integer, Data> propIds, Data newVal) {
        // Numeric properties take their precision and unit from the live values of the redirect
        // ids; enum properties instead get the enum set of newVal from the redirect id. Example:
        // precision propId "661" with live enum content "2" sets the precision content to "2" and
        // its value to 2.
        if (staticProp.getUniqueProp().getNumericProp() != null) {

            if ((staticProp.getUniqueProp().getNumericProp().getPrecision() != null)
                    && (staticProp.getUniqueProp().getNumericProp().getPrecision().getPropId() != null)
                    && !staticProp.getUniqueProp().getNumericProp().getPrecision().getPropId().equals("")) {
                Data realVal = propIds.get(Integer.valueOf(staticProp.getUniqueProp().getNumericProp().getPrecision()
                        .getPropId()));

                if (realVal != null) {
                    if (realVal.getEnum() != null) {
                        staticProp.getUniqueProp().getNumericProp().getPrecision().setContent(realVal.getEnum().getContent());
                        staticProp.getUniqueProp().getNumericProp().getPrecision()
                                .setValue(Integer.valueOf(realVal.getEnum().getContent()));
                    }

                } else {
                    // A missing redirected value only logs a warning; the static precision is
                    // kept.
                    LOGGER.warn("Redirected Property Id: "
                            + staticProp.getUniqueProp().getNumericProp().getPrecision().getPropId()
                            + " was not returned but was expected to be");
                }
            }
            if ((staticProp.getUniqueProp().getNumericProp().getUnit() != null)
                    && (staticProp.getUniqueProp().getNumericProp().getUnit().getPropId() != null)
                    && !staticProp.getUniqueProp().getNumericProp().getUnit().getPropId().equals("")) {
                Data realVal = propIds.get(Integer.valueOf(staticProp.getUniqueProp().getNumericProp().getUnit().getPropId()));

                if (realVal != null) {
                    if (realVal.getEnum() != null) {
                        staticProp.getUniqueProp().getNumericProp().getUnit().setContent(realVal.getEnum().getContent());
                        staticProp.getUniqueProp().getNumericProp().getUnit()
                                .setValue(Integer.valueOf(realVal.getEnum().getContent()));
                    }

                } else {
                    LOGGER.warn("Redirected Property Id: "
                            + staticProp.getUniqueProp().getNumericProp().getUnit().getPropId()
                            + " was not returned but was expected to be");
                }
            }
        } else if (staticProp.getType().equals("enum") && (newVal.getEnum() != null)
                && (staticProp.getUniqueProp().getEnumProp().getSetPropId() != null)) {
            Data realVal = propIds.get(Integer.valueOf(staticProp.getUniqueProp().getEnumProp().getSetPropId()));
            if ((realVal != null) && (realVal.getEnum() != null)) {
                newVal.getEnum().setSet(Integer.valueOf(realVal.getEnum().getContent()));
            }
        }
    }

    /**
     * Just a quick and dirty unmarhsaler to turn Strings back into
     * ViewObjectss
     */
    public static ViewObjects unmarshalResponse(String xml) {
        // Any Castor error is logged and the empty ViewObjects created above is returned instead
        // of throwing.
        StringReader sr = new StringReader(xml);
        ViewObjects obs = new ViewObjects();
        try {
            Unmarshaller um = new Unmarshaller(ServiceMappingFactory.getMapping(obs));
            um.setMapping(ServiceMappingFactory.getMapping(obs));
            obs = (ViewObjects) um.unmarshal(sr);
        } catch (MappingException me) {
            LOGGER.error("Mapping exception " + me, me);
        } catch (ValidationException ve) {
            LOGGER.error("Validation Exception " + ve, ve);
        } catch (MarshalException me) {
            LOGGER.error("Marshal Exception " + me, me);
        }
        return obs;
    }

    /**
     * initializes the HashMaps for finding the classes.
     */
    private static void InitializeClassHM() {
        // Keyed by class id string. A repeated id in the file keeps the last definition.
        long initial = System.currentTimeMillis();
        for (ObjectClass o : oc.getObjectClass()) {
            classHT.put(o.getId(), o);
        }
        LOGGER.debug("Setting up the Class HashMaps took: " + (System.currentTimeMillis() - initial));
    }
    
    
    /**
     * Matches the BACnet id exactly, without trimming or case folding, unlike getAllProps.
     */
    private static void initializeDeviceClasses() {
        for (ObjectClass o : oc.getObjectClass()) {
            if (o.getBacnetClassid() != null) { // check to see if we can get the
                // device class at all
                String bacnetClassId = o.getBacnetClassid();
                if (bacnetClassId.equals(DEVICE_CLASS_ID)) {
                    deviceClasses.add(o.getId());
                }
            }
        }
    }

    /**
     * Does not load the cache itself, so it returns false for every class until a lookup has
     * loaded the maps.
     */
    public static boolean isDeviceClass(String classId) {
        return deviceClasses.contains(classId);
    }

    /**
     * Filled lazily on first use. If no class qualifies, the set stays empty and the scan runs
     * again on every call. It reads classHT without loading the cache first.
     */
    public static boolean isDescriptionAttributeSupported(final String classId) {
        if (classSupportsDescriptionHS.isEmpty()) {
            for (ObjectClass obc : classHT.values()) {
                if (isDescriptionSupportedByClass(obc)) {
                    classSupportsDescriptionHS.add(obc.getId());
                }
            }
        }
        return classSupportsDescriptionHS.contains(classId);
    }

    /**
     * Each class must have view definitions, because getViewDefns is used without a null check. A
     * class qualifies when any of its views lists property 28.
     */
    private static boolean isDescriptionSupportedByClass(ObjectClass objectClass) throws IllegalArgumentException {
        if (objectClass.getId() == null) {
            throw new IllegalArgumentException("classid cannot be null");
        }
        final int DESCRIPTION_PROP_ID = 28;

        StaticViews views = objectClass.getViewDefns();
        Collection<StaticView> staticViews = views.getViewDefn();

        if (staticViews != null) {
            for (StaticView view : staticViews) {
                Collection<ViewGroup> groups = view.getGroup();
                if (groups != null) {
                    for (ViewGroup group : groups) {
                        for (ViewSubGroup subgroup : group.getSubGroup()) {
                            for (ViewProperty property : subgroup.getProperty()) {
                                if (property.getId() == DESCRIPTION_PROP_ID) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * initializes the HashMaps for finding the properties.
     */
    private static void initializePropertyHM() {
        // Builds propsHT from each class's own property definitions, with size overrides for some
        // text attributes.
        long initial = System.currentTimeMillis();
        for (ObjectClass obc : classHT.values()) {
            HashMap<Integer, ViewProperty> innerPropHM = new HashMap<>();
            // Setup ProprertyDefns
            Collection<ViewProperty> cpd = null;
            if (obc.getPropertyDefns() != null) {
                cpd = obc.getPropertyDefns().getProperty();
            }
            if (cpd != null) {
                for (ViewProperty pd : cpd) {
                    if (pd.getId() != null) {

                        // set the maximum length of text in the property
                        int objectClassId = Integer.parseInt(obc.getId());
                        // Class 593 property 3591 is limited to 400 characters; classes 530 and
                        // 531, properties 4 and 46, to 40 characters. These properties must have
                        // string details.
                        if (objectClassId == 593) {
                            if (pd.getId() == 3591) {
                                pd.getUniqueProp().getStringProp().setSize(TEXT_ATTR_MAX_LENGTH);
                            }
                        } else if (((objectClassId == 530) || (objectClassId == 531))
                                && (pd.getId() == 4 || pd.getId() == 46)) {
                            pd.getUniqueProp().getStringProp().setSize(INACTIVE_ACTIVE_TEXT_ATTR_MAX_LENGTH);
                        }
                        innerPropHM.put(pd.getId(), pd);
                    } else {
                        // A property without an id aborts the whole load; classHT is already
                        // filled at this point while propsHT is only partly built.
                        throw new NoSuchElementException("There is a property in class " + obc.getId()
                                + " without an ID specified");
                    }
                }
                // Classes without property definitions get no entry, which makes getProperty
                // return null for them.
                propsHT.put(obc.getId(), innerPropHM);
            }
        }
        LOGGER.debug("Setting up the Property HashMaps took: " + (System.currentTimeMillis() - initial));
    }

    /**
     * initializes the HashMaps for finding the views.
     */
    private static void initializeViewHM() {
        long initial = System.currentTimeMillis();
        for (ObjectClass obc : classHT.values()) {
            HashMap<Integer, StaticView> inner = new HashMap<>();
            HashMap<Integer, StaticView> inner2 = new HashMap<>();
            Collection<StaticView> cvd = null;
            if (obc.getViewDefns() != null) {
                cvd = obc.getViewDefns().getViewDefn();
            }
            if (cvd != null) {
                for (StaticView vd : cvd) {
                    // Only view types 0 and 1 are stored; other types are ignored.
                    if (vd.getType() == 0) {
                        inner.put(vd.getId(), vd);
                    } else if (vd.getType() == 1) {
                        inner2.put(vd.getId(), vd);
                    }
                    // Entries are stored only for classes with at least one view definition, so
                    // only those classes skip the fallback in getView. A class with views of one
                    // type still gets an empty map for the other type, and getView falls back for
                    // it as well. A repeated view id keeps the last definition.
                    focusViewsHT.put(obc.getId(), inner);
                    configViewsHT.put(obc.getId(), inner2);
                }
            }
        }
        LOGGER.debug("Setting up the View HashMaps took: " + (System.currentTimeMillis() - initial));
    }

    /**
     * Reads the "CAF_File_Version" context value and checks its first two dot-separated numbers.
     * Example: "2.1" and "2.1.5" are true, "2.2" is false. A missing or malformed value, such as
     * "2" without a minor part, throws inside the try and counts as false.
     */
    private static boolean isFileVersion2_1() {
        boolean isVersion2_1 = false;
        try {
            String fileVersion = CCTContext.getContext().getString("CAF_File_Version");
            StringTokenizer fileVersionTokenizer = new StringTokenizer(fileVersion, ".");
            if (fileVersionTokenizer.hasMoreTokens()) {
                int major = Integer.parseInt(fileVersionTokenizer.nextToken());
                int minor = Integer.parseInt(fileVersionTokenizer.nextToken());
                if ((major == 2) && (minor == 1)) {
                    isVersion2_1 = true;
                }
            }
        } catch (Exception e) {
            isVersion2_1 = false;
        }
        return isVersion2_1;
    }

    /**
     * Returns the CAF file version for the system. Defaults to database version
     * if the version can't be obtained from SystemInfo.
     * 
     * @return CAF file version
     */
    private static Version getCafFileVersion() {
        // Prefers the version reported by the connected system; without a system, or when reading
        // it fails, the database build version is used.
        try {
            if ( CCTContext.getContext().hasSystem() ) {
                String version =
                    CCTContext.getContext().getSystem().getSystemInfo().getFileVersion();
                return Version.parse(version);

            }
        } catch ( Exception ex ) {
            LOGGER.error("Unable to get file version from SystemInfo. Using database file version",
                          ex);
        }
        return getDatabaseVersion();
    }

    /**
     * Returns the Acs version for the system. Defaults to database version if
     * the version can't be obtained from SystemInfo.
     * 
     * @return Acs version
     */
    private static int getCafAcsVersion() {
        // Same order as getCafFileVersion: system ACS version first, then the database value.
        try {
            if ( CCTContext.getContext().hasSystem() ) {
                return CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
            }
        } catch ( Exception ex ) {
            LOGGER.error("Unable to get ACS version from SystemInfo. Using database acs version", ex);
        }
        return getDatabaseAcsVersion();
    }

    /**
     * Returns the Dmcs version for the system. Defaults to database version if
     * the version can't be obtained from SystemInfo.
     * 
     * @return Dmcs version
     */
    private static int getCafDmcsVersion() {
        // Same order as getCafFileVersion: system DMCS version first, then the database value.
        try {
            if ( CCTContext.getContext().hasSystem() ) {
                return CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion();
            }
        } catch ( Exception ex ) {
            LOGGER.error("Unable to get DMCS version from SystemInfo. Using database dmcs version",
                          ex);
        }
        return getDatabaseDmcsVersion();
    }

    /**
     * Returns current build version from database. If the version can't be
     * obtained from database, then returns version 3.0.
     * 
     * @return database version
     */
    private static Version getDatabaseVersion() {
        // Any failure reading or parsing the database build version returns 3.0.
        try {
            String version = DatabaseCache.getInstance().getBuildVersion();
            return Version.parse(version);
        } catch (Exception ex) {
            return VERSION_3_0;
        }
    }

    /**
     * Returns current Acs version from database. If the version can't be
     * obtained from database, then returns the DEFAULT_ACS_VERSION.
     * 
     * @return database acs version
     */
    private static int getDatabaseAcsVersion() {
        try {
            return DatabaseCache.getInstance().getAcsVersion();
        } catch (Exception ex) {
            return DEFAULT_ACS_VERSION;
        }
    }

    /**
     * Returns current Dmcs version from database. If the version can't be
     * obtained from database, then returns the DEFAULT_DMCS_VERSION.
     * 
     * @return database dmcs version
     */
    private static int getDatabaseDmcsVersion() {
        try {
            return DatabaseCache.getInstance().getDmcsVersion();
        } catch (Exception ex) {
            return DEFAULT_DMCS_VERSION;
        }
    }

    /**
     * Parses the system property named "view.disable.attribute.for.2_1_files"
     * for a list of attributes to exclude for 2.1 caf files. It parses the list
     * of attributes separated by comma.
     * 
     * @return list of attributes to exclude. Never returns <code>null</code>
     */
    private static Set<String> parseExcludedAttributes() {
        // Runs once during class initialization, so changing the system property later has no
        // effect. Tokens are kept as written. Example: "12, 15" yields "12" and " 15", and the
        // second token does not match subgroup id "15".
        Set<String> excludedAttrs = new HashSet<String>();
        String attrs = System.getProperty("view.disable.attribute.for.2_1_files");
        if (attrs != null) {
            StringTokenizer tokenizer = new StringTokenizer(attrs, ",");
            while (tokenizer.hasMoreTokens()) {
                excludedAttrs.add(tokenizer.nextToken());
            }
        }
        return excludedAttrs;
    }

    /**
     * Determines if the class with given classId has variable elements
     * (property ids 7000-8999).
     * 
     * @param classId
     * @return true if class has variable element attributes, or false if none
     */
    public static boolean hasVariableElements(int classId) {
        // Only the class's own properties are checked, not its ancestors', and the class must have
        // an entry in propsHT. Example: a class defining property 7001 returns true. Results are
        // cached until the next reload clears them.
        initializeCacheData();
        Integer classIdInteger;
        classIdInteger = Integer.valueOf(classId);
        if (variableElementClasses.containsKey(classIdInteger)) {
            return variableElementClasses.get(classIdInteger).booleanValue();
        }

        for (Integer propertyId : propsHT.get(classIdInteger.toString()).keySet()) {
            if (propertyId >= 7000 && propertyId <= 8999) {
                variableElementClasses.put(classIdInteger, Boolean.valueOf(true));
                return true;
            }
        }

        variableElementClasses.put(classIdInteger, Boolean.valueOf(false));
        return false;
    }

}
