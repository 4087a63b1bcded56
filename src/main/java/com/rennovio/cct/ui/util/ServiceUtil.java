package com.rennovio.cct.ui.util;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ServiceUtil {
    private static final Logger LOGGER = Logger.getLogger(ServiceUtil.class);
    public static final String MSTP_REFERENCE_PREFIX = "/$MSTP";
    /**
     * The qualified name is needed because BACNET_DEVICE_CLASS_ID is declared further down. As a
     * constant variable it is already 8 here, so this is "8".
     */
    public static final String DEVICE_CLASS_ID = String.valueOf(ServiceUtil.BACNET_DEVICE_CLASS_ID);
    /**
     * The class-id of the BacnetDevice class.
     */
    public static final short BACNET_DEVICE_CLASS_ID = 8;
    /**
     * The wildcard instance-id used to address the device object of a controller.
     */
    public static final String WILDCARD_INSTANCE_ID = "4194303";
    /**
     * Must stay equal to WILDCARD_INSTANCE_ID. 4194303 is 2^22 - 1, the largest 22-bit instance
     * number.
     */
    public static final int WILDCARD_INSTANCE_ID_INT = 4194303;
    /**
     * The instance-id of the SEQUENCE object.
     */
    public static final int SEQUENCE_INSTANCE_ID = 1;
    /**
     * The instance-id of the BROADCAST-MANAGEMENT object
     */
    public static final int BROADCAST_MANAGEMENT_INSTANCE_ID = 1;

    /**
     * Router MAC address used when the device is directly on the field bus.
     */
    private static final short DEFAULT_ROUTER_MAC_ADDRESS = (short) 255;

    private ServiceUtil() {
        // not used
    }

    /**
     * Uses the mode of the current context.
     */
    public static RequestHeader createRequestHeader() {
        return createRequestHeader(CCTContext.getContext().getMode());
    }

    public static RequestHeader createRequestHeader(Mode mode) {
        RequestHeader header = new RequestHeader();
        header.setMode(mode);
        // use a session
        header.setSessionKey(AppSessionManager.instance().getDefaultSession().getKey());
        return header;
    }

    public static Diagram readDiagram() throws ServiceException {
        // Reads the current system's diagram. The diagram overloads always use CONFIGURATION mode,
        // whatever the context mode is.
        return readDiagram(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
    }

    public static Diagram readDiagram(String identifier) throws ServiceException {
        return ServiceFactory.getInstance().getSystemService().readDiagram(identifier,
                createRequestHeader(Mode.CONFIGURATION));
    }

    /**
     * A service failure comes back as a CCTError with code 1023 and the exception message, not as
     * an exception. Callers must inspect the returned error.
     */
    public static CCTError writeDiagram(Diagram diagram) {
        try {
            return ServiceFactory.getInstance().getSystemService().writeDiagram(createRequestHeader(Mode.CONFIGURATION),
                    diagram);
        } catch (ServiceException ex) {
            CCTError error = new CCTError();
            error.setCode(1023);
            error.setContent(ex.getMessage());
            return error;
        }
    }

    /**
     * Any exception is shown to the user in a dialog, and null is returned in its place.
     */
    public static Diagram readSafeDiagram() {
        try {
            return ServiceUtil.readDiagram();
        } catch (Exception ex) {
            Dialogs.displayError(
                    ResourceManager.getInstance().getString("common.readDiagramError") + "\n\n" + ex.getMessage());
            return null;
        }
    }

    public static WritePropertyMultipleResponseData saveProperties(ViewProperty[] dataToSend, Identifier reference,
            Integer classId) throws ServiceException {
        return saveProperties(dataToSend, reference, classId, CCTContext.getContext().getMode());
    }

    public static WritePropertyMultipleResponseData saveProperties(Collection<ViewProperty> dataToSend,
            Identifier reference, Integer classId) throws ServiceException {
        return saveProperties(dataToSend, reference, classId, CCTContext.getContext().getMode());
    }

    public static WritePropertyMultipleResponseData saveProperties(ViewProperty[] dataToSend, Identifier reference,
            Integer classId, Mode mode) throws ServiceException {
        // The array is wrapped as a fixed-size list; a null array throws NullPointerException.
        Collection<ViewProperty> properties = Arrays.asList(dataToSend);
        ViewObject object = SystemAndDiagramService.createViewObject(reference.getIdentifier(), classId, properties);
        return saveProperties(Arrays.asList(new ViewObject[] { object }), mode);
    }

    public static WritePropertyMultipleResponseData saveProperties(Collection<ViewProperty> dataToSend,
            Identifier reference, Integer classId, Mode mode) throws ServiceException {
        ViewObject object = SystemAndDiagramService.createViewObject(reference.getIdentifier(), classId, dataToSend);
        return saveProperties(Arrays.asList(new ViewObject[] { object }), mode);
    }

    /**
     * Writes the given objects and marks the current system as needing a save.
     *
     * @param objects
     *            the objects to write
     * @param mode
     *            the mode used for the request header
     * @return the response of the write
     * @throws ServiceException
     */
    public static WritePropertyMultipleResponseData saveProperties(Collection<ViewObject> objects, Mode mode)
            throws ServiceException {
        // The save-required flag is set only after the write returns without throwing. When no
        // system is open, the write still happens but no flag is set.
        WritePropertyMultipleResponseData result = ServiceFactory.getInstance().getSystemService()
                .writePropertyMultiple(createRequestHeader(mode), objects);

        // set the system as dirty here
        if (CCTContext.getContext().hasSystem()) {
            CCTContext.getContext().getSystem().setSaveRequired(true);
        }

        return result;
    }

    /**
     * To use only when you don't have the possibility to use the new method
     * <code>buildPropertyString(int...)</code><br>
     * This method does not perform any null verification and will throw if props
     * contains nulls
     *
     * @see ServiceUtil#buildPropertyString(int...)
     * @param props
     *            Entries can't be null
     */
    @Deprecated
    public static String buildPropertyString(Integer... props) {
        // A null entry throws NullPointerException on unboxing.
        int[] newProps = new int[props.length];
        for (int i = 0; i < props.length; i++) {
            newProps[i] = props[i].intValue();
        }
        return buildPropertyString(newProps);
    }

    /**
     * Build a property string that can be passed to the web services
     *
     * @param props
     *            An array of integer properties
     * @return A property string to pass to the web service (e.g. "1234 1235 1236")
     */
    public static String buildPropertyString(int... props) {
        // For example (1234, 1235, 1236) gives "1234 1235 1236". No arguments give "".
        StringBuilder builder = new StringBuilder();
        boolean firstProp = true;
        for (int prop : props) {
            if (!firstProp) {
                builder.append(' ');
            } else {
                firstProp = false;
            }
            builder.append(prop);
        }
        return builder.toString();
    }

    /**
     * Build a property string that can be passed to the web services
     *
     * @param props
     *            An list of integer properties
     * @return A property string to pass to the web service (e.g. "1234 1235 1236")
     */
    public static String buildPropertyString(List<Integer> props) {
        // A null list entry throws NullPointerException on unboxing.
        int[] newProps = new int[props.size()];
        for (int i = 0; i < props.size(); i++) {
            newProps[i] = props.get(i).intValue();
        }
        return buildPropertyString(newProps);
    }

    /**
     * @deprecated Use readPropertyValues(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    public static Map<Integer, Data> readPropertyValues(String ref, Integer... props) {
        return readPropertyValuesAndChangeRefsToLowerCase(CCTContext.getContext().getMode(), ref, props);
    }

    /**
     * @deprecated Use readPropertyValues(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    public static Map<Integer, Data> readPropertyValuesAndChangeRefsToLowerCase(Mode mode, String ref,
            Integer... props) {
        // Results go into a Hashtable, which rejects null. A read property whose id or data is
        // null throws NullPointerException here.
        Hashtable<Integer, Data> results = new Hashtable<Integer, Data>(props.length);
        String propStr = buildPropertyString(props);

        // The reference is lowercased before the read. The property ids are sent space-separated,
        // for example "1234 1235".
        Collection<ViewProperty> properties = readPropertyHelper(mode, ref.toLowerCase(), propStr);

        if (properties != null) {
            for (ViewProperty prop : properties) {
                if (prop != null) {
                    results.put(prop.getId(), prop.getData());
                }
            }
        }
        return results;
    }

    /**
     * @deprecated Use readPropertyValues(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    public static Map<Integer, Data> readPropertyValues(boolean noChangeRef, Mode mode, String ref, int... props) {
        // The reference is passed as given, without lowercasing.
        return readPropertyValues(mode, new DefaultIdentifier(ref), props);
    }

    /**
     * Read multiple objects from the server, similar to
     * {@link #readPropertyValues(Mode, Identifier, int...)}, except here you specify
     * various references and properties on each of those references.
     * 
     * @param mode
     *            Mode.ONLINE (other modes will cause UnsupportedOperationException)
     * @param refsAndPropsMap
     *            A map of references (Keys) to list of BACNet ID Integers (values).
     *            All the references are the keys in the resulting map, and the
     *            actual result values themselves are the sub-values of the result
     *            map.
     * @return map of references (the keys of the input) to IDs and values, such
     *         that Map < Reference , Map <Id , Data > >.
     */
    public static Map<Identifier, Map<Integer, Data>> readMultipleObjects(Mode mode,
            Map<Identifier, List<Integer>> refsAndPropsMap) {
        if (mode != Mode.ONLINE) {
            throw new UnsupportedOperationException("Only Mode.ONLINE can be used with this method at this time.");
        }
        // LinkedHashMap keeps the caller's iteration order. This decides which reference goes
        // first to the device-first batch read.
        HashMap<Identifier, String> propertyStrings = new LinkedHashMap<Identifier, String>(refsAndPropsMap.size());
        HashMap<Identifier, Map<Integer, Data>> result = new LinkedHashMap<Identifier, Map<Integer, Data>>(
                refsAndPropsMap.size());

        for (Map.Entry<Identifier, List<Integer>> entry : refsAndPropsMap.entrySet()) {
            // Every requested reference gets an empty map up front. That way each key shows up in
            // the result even when the device sends nothing for it, and the fallback below can
            // spot misses by emptiness.
            result.put(entry.getKey(), new HashMap<Integer, Data>());
            propertyStrings.put(entry.getKey(), buildPropertyString(entry.getValue()));
        }

        Map<Identifier, Collection<ViewProperty>> readData = readPropertyHelper(mode, propertyStrings);
        // When the batch read fails or returns no objects, the pre-filled empty maps are returned
        // as they are. No per-object fallback is tried in that case.
        if (readData == null || readData.isEmpty()) {
            // nothing was read
            return result;
        }

        for (Map.Entry<Identifier, Collection<ViewProperty>> entry : readData.entrySet()) {
            // Keys from the map-based readPropertyHelper are always MstpReference instances built
            // from the returned reference strings. A lookup in result therefore succeeds only if
            // the caller's key compares equal to one of them.
            MstpReference requestKey = (MstpReference) entry.getKey();
            Map<Integer, Data> resultValueMap = result.get(requestKey);
            // A device can answer with its real instance id although it was addressed with the
            // wildcard. Such an answer is matched back to the wildcard request for the same
            // reference. Any answer that still matches no requested key is dropped at the null
            // check below.
            if (resultValueMap == null && requestKey.getObjectClassId() == BACNET_DEVICE_CLASS_ID
                    && requestKey.getObjectInstanceId() != ServiceUtil.WILDCARD_INSTANCE_ID_INT) {
                // A device answer with an unrequested instance ID is matched against the
                // wildcard instance request
                requestKey = requestKey.cloneWithNewObjectInstanceNumber(ServiceUtil.WILDCARD_INSTANCE_ID_INT);
                resultValueMap = result.get(requestKey);
            }

            if (resultValueMap != null) {
                for (ViewProperty prop : entry.getValue()) {
                    resultValueMap.put(prop.getId(), prop.getData());
                }
            }
        }

        // If some of the objects are missing we will have to fall back to reading them
        // individually
        int expectedObjects = result.size();
        int returnedObjects = readData.size();
        // The fallback starts only when fewer objects came back than were asked for. It then
        // re-reads, one at a time, every entry whose map is still empty. For example, with 3
        // requested and 2 returned, each empty entry gets its own read. If the counts are equal,
        // entries left empty by unmatched answers stay empty.
        if (expectedObjects > returnedObjects) {
            LOGGER.warn(String.format(
                    "Notice: not all data was returned (%d objects returned vs %d expected), falling back to individual object reads.",
                    returnedObjects, expectedObjects));
            for (Map.Entry<Identifier, Map<Integer, Data>> resultEntry : result.entrySet()) {
                Map<Integer, Data> resultValueMap = resultEntry.getValue();
                if (resultValueMap.isEmpty()) {
                    // nothing was returned for this object
                    String propertyString = propertyStrings.get(resultEntry.getKey());
                    Collection<ViewProperty> fallbackData = readPropertyHelper(mode, resultEntry.getKey(),
                            propertyString);
                    if (fallbackData != null) {
                        for (ViewProperty prop : fallbackData) {
                            resultValueMap.put(prop.getId(), prop.getData());
                        }
                    }
                }
            }
        }

        return result;
    }

    public static Map<Integer, Data> readPropertyValues(Mode mode, Identifier ref, int... props) {
        Hashtable<Integer, Data> results = new Hashtable<Integer, Data>(props.length);
        String propStr = buildPropertyString(props);

        Collection<ViewProperty> properties = readPropertyHelper(mode, ref, propStr);

        if (properties != null) {
            for (ViewProperty prop : properties) {
                if (prop != null) {
                    results.put(prop.getId(), prop.getData());
                }
            }
        }
        return results;
    }

    /**
     * Equivalent to {@link #readPropertyValues(Mode, Identifier, int...)} except
     * that it receives a "read property list" as a list. If the <code>ref</code>
     * parameter is null, a NPE will occur, so null checks should be done by the
     * caller before calling this method.
     * 
     * @return Map from property to value; empty if nothing could be read
     */
    public static Map<Integer, Data> readPropertyValues(Mode mode, Identifier ref, List<Integer> props) {
        // Nulls are rejected with IllegalArgumentException before any service call is made.
        if (props == null) {
            throw new IllegalArgumentException("The props list cannot be null");
        }
        // Converts the list to an array
        int[] propsArray = new int[props.size()];
        for (int i = 0; i < props.size(); i++) {
            if (props.get(i) == null) {
                throw new IllegalArgumentException("You cannot pass a null Integer in the props list");
            }
            propsArray[i] = props.get(i).intValue();
        }

        return readPropertyValues(mode, ref, propsArray);
    }

    public static Data readPropertyValue(Identifier ref, int prop) {
        // Boxing once gives the Integer key used for the map lookup below.
        Integer propertyId = prop;
        Map<Integer, Data> readResults = readPropertyValues(CCTContext.getContext().getMode(), ref,
                new int[] { prop });
        return readResults.get(propertyId);
    }

    /**
     * @deprecated Use readPropertyValues(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    public static Data readPropertyValue(String ref, String propStr) {
        return readPropertyValue(CCTContext.getContext().getMode(), ref, propStr);
    }

    /**
     * @deprecated Use readPropertyValues(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    public static Data readPropertyValue(Mode mode, String ref, String propStr) {
        Collection<ViewProperty> properties = readPropertyHelper(mode, ref.toLowerCase(), propStr);

        if (properties != null) {
            for (ViewProperty prop : properties) {
                // propStr must be a single integer, or parseInt throws NumberFormatException. Only
                // the property whose id matches it is returned.
                if (prop != null && prop.getId().intValue() == Integer.parseInt(propStr)) {
                    return prop.getData();
                }
            }
        }
        return null;
    }

    public static Data readPropertyValue(Mode mode, Identifier identifier, int propertyId) {
        Collection<ViewProperty> properties = readPropertyHelper(mode, identifier, Integer.toString(propertyId));
        if (properties != null) {
            for (ViewProperty prop : properties) {
                // Only a returned property with the requested id counts. Null means the read
                // failed or the device omitted that property.
                if (prop != null && prop.getId().intValue() == propertyId) {
                    return prop.getData();
                }
            }
        }
        return null;
    }

    /**
     * @deprecated Use readPropertyHelper(Mode,Identifier,...) when possible,
     *             whereby you pass an actual Identifier object, rather than a
     *             String
     */
    @Deprecated
    private static Collection<ViewProperty> readPropertyHelper(Mode mode, String ref, String propStr) {
        return readPropertyHelper(mode, new DefaultIdentifier(ref), propStr);
    }

    /**
     * 
     * @param mode
     *            Only ONLINE mode is supported by this method
     * @param propertyStrings
     *            map from reference and a property string of the form "2034 2405
     *            2924"
     * @return the properties read per reference, or null on failure
     */
    private static Map<Identifier, Collection<ViewProperty>> readPropertyHelper(Mode mode,
            Map<Identifier, String> propertyStrings) {
        if (mode != Mode.ONLINE) {
            throw new UnsupportedOperationException("Only Mode.ONLINE can be used with this method at this time.");
        }
        ReadProperties readProps = new ReadProperties();

        List<ReadPropertiesInputs> propId = new ArrayList<ReadPropertiesInputs>(propertyStrings.size());
        ReadPropertyMultipleResult readData = null;

        Identifier firstRef = null;
        Identifier ref;
        String propStr;
        for (Map.Entry<Identifier, String> entry : propertyStrings.entrySet()) {
            ref = entry.getKey();
            propStr = entry.getValue();

            // The first reference in iteration order is the one handed to
            // readPropertyMultipleWithDeviceFirst as the device-first target.
            if (firstRef == null) {
                firstRef = ref;
            }

            ReadPropertiesInputs propInput = new ReadPropertiesInputs();
            propInput.setPropList(propStr);
            propInput.setName(ref.getIdentifier());

            propId.add(propInput);
        }

        // An empty input map returns an empty map without calling the service.
        if (firstRef == null) {
            return Collections.emptyMap();
        }
        readProps.setObjects(propId);

        try {
            readData = ServiceFactory.getInstance().getSystemService().readPropertyMultipleWithDeviceFirst(
                    firstRef.getIdentifier(), createRequestHeader(mode), readProps);
        } catch (ServiceException ex) {
            LOGGER.error("ServiceException in invoking readPropertyMultiple. " + ex);

            return null;
        }

        if (readData == null) {
            LOGGER.error("null result. ");
            return null;
        }

        // LinkedHashMap so that we retain the order of the input collection
        LinkedHashMap<Identifier, Collection<ViewProperty>> result = new LinkedHashMap<Identifier, Collection<ViewProperty>>(
                propertyStrings.size());

        ReadPropertyItems items = readData.getItems();
        if (items != null) {
            try {
                Collection<ReadPropertyItem> itemList = items.getItems();
                for (ReadPropertyItem item : itemList) {
                    if (item != null) {
                        // Keys are built from the reference each item reports, not from the
                        // request keys. Two items with the same reference keep only the later one.
                        result.put(new MstpReference(item.getObject().getRef()), item.getObject().getProperty());
                    }
                }
            } catch (Exception ex) {
                LOGGER.error("Exception in parsing the result. " + ex);

                return null;
            }
        }
        return result;
    }

    private static Collection<ViewProperty> readPropertyHelper(Mode mode, Identifier ref, String propStr) {
        ReadProperties readProps = new ReadProperties();

        ReadPropertiesInputs propInput = new ReadPropertiesInputs();
        propInput.setPropList(propStr);
        propInput.setName(ref.getIdentifier());

        List<ReadPropertiesInputs> propId = new ArrayList<ReadPropertiesInputs>(1);
        propId.add(propInput);
        readProps.setObjects(propId);

        ReadPropertyMultipleResult result = null;

        try {
            result = ServiceFactory.getInstance().getSystemService().readPropertyMultiple(ref,
                    createRequestHeader(mode), readProps);
        } catch (ServiceException ex) {
            LOGGER.error("ServiceException in invoking readPropertyMultiple. " + ex);

            return null;
        }

        if (result == null) {
            LOGGER.error("null result. ");
            return null;
        }

        ReadPropertyItems items = result.getItems();
        if (items != null) {
            try {
                Collection<ReadPropertyItem> itemList = items.getItems();
                for (ReadPropertyItem item : itemList) {
                    if (item != null) {
                        // Only the properties of the first non-null item are returned. Null covers
                        // a service error, a null result, a missing item list, a parse failure,
                        // and a list with no non-null item alike.
                        return item.getObject().getProperty();
                    }
                }
            } catch (Exception ex) {
                LOGGER.error("Exception in parsing the result. " + ex);

                return null;
            }
        }
        return null;
    }

    /**
     * Note: no online/offline mode information is included in the call. Returns the
     * response from the service method saveProperties
     *
     * @see #saveProperties(ViewProperty[], Identifier, Integer)
     * @deprecated
     */
    @Deprecated
    public static WritePropertyMultipleResponseData writePropertyValue(String ref, ViewProperty prop, int classId) {
        return writePropertyValue(ref, prop, Integer.valueOf(classId));
    }

    /**
     * Note: no online/offline mode information is included in the call. Returns the
     * response from the service method saveProperties
     *
     * @see #saveProperties(ViewProperty[], Identifier, Integer)
     * @deprecated Use a non-String version if possible
     */
    @Deprecated
    public static WritePropertyMultipleResponseData writePropertyValue(String ref, ViewProperty prop, Integer classId) {
        final Identifier id = new DefaultIdentifier(ref);
        return writePropertyValue(id, prop, classId);
    }

    /**
     * Note: no online/offline mode information is included in the call. Returns the
     * response from the service method saveProperties
     *
     * @return the response, or null if the save failed
     * @see #saveProperties(ViewProperty[], Identifier, Integer)
     */
    public static WritePropertyMultipleResponseData writePropertyValue(Identifier id, ViewProperty prop,
            Integer classId) {
        WritePropertyMultipleResponseData resData = null;
        ViewProperty properties[] = { prop };

        try {
            // Uses the context mode and marks the open system as needing a save. Any exception,
            // including runtime ones, is logged and turned into null.
            resData = saveProperties(properties, id, classId);
        } catch (Exception ex) {
            LOGGER.error("Unable to save properties", ex);

            return null;
        }

        return resData;
    }

    public static void addCustomizedTextToDataType(String itemId, DataType dt) {
        SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(itemId);
        addCustomizedTextToDataType(node, dt);
    }

    public static void addCustomizedTextToDataType(SystemNode node, DataType dt) {
        // A null node leaves dt unchanged, as does any pairing of types not listed here.
        if (null != node) {
            // Check if the destination is enum
            if (dt instanceof EnumDataType && node.getDefaultValue() instanceof EnumDataType) {
                ((EnumDataType) dt)
                        .setRedirectedStateTextProperty(((EnumDataType) node.getDefaultValue()).getStateTextAttribute());
            } else if (dt instanceof EnumDataType && node.getDefaultValue() instanceof BooleanDataType) {
                // A boolean default feeds an enum destination as a two-entry state text: the false
                // string first, then the true string.
                String inactiveValue = ((BooleanDataType) node.getDefaultValue()).getFalseString();
                String activeValue = ((BooleanDataType) node.getDefaultValue()).getTrueString();
                buildActiveInactiveEnumDataType(inactiveValue, activeValue, (EnumDataType) dt);
            } else if (dt instanceof BooleanDataType && node.getDefaultValue() instanceof BooleanDataType) {
                buildActiveInactiveBooleanDataType(((BooleanDataType) node.getDefaultValue()).getFalseString(),
                        ((BooleanDataType) node.getDefaultValue()).getTrueString(), (BooleanDataType) dt);
            }
        }
    }

    public static void buildActiveInactiveEnumDataType(String inactiveValue, String activeValue, EnumDataType dt) {
        Data listOfStateText = new Data();
        ValueList textValues = new ValueList();
        // Index 0 holds the inactive text and index 1 the active text. This order matches the 0
        // and 1 enum contents.
        DomainString values[] = new DomainString[2];

        DomainString ia = new DomainString();
        ia.setString(inactiveValue);
        values[0] = ia;

        DomainString a = new DomainString();
        a.setString(activeValue);
        values[1] = a;

        textValues.setCurValue(values);
        listOfStateText.setListof(textValues);

        dt.setRedirectedStateTextProperty(listOfStateText);
    }

    public static void buildActiveInactiveBooleanDataType(String inactiveValue, String activeValue, BooleanDataType dt) {
        dt.setFalseString(inactiveValue);
        dt.setTrueString(activeValue);
    }

    public static boolean supportsStateTextAttribute(int classId) {
        switch (classId) {
        case 141:
        case 528:
        case 529:
            return true;
        }
        return false;
    }

    public static boolean supportsInactiveActiveAttribute(int classId) {
        switch (classId) {
        case 168:
        case 530:
        case 531:
            return true;
        }
        return false;
    }

    public static ViewProperty getPropertyAndValue(String classId, Integer attributeId, String itemId) {
        // The returned property is the object from StaticInfoCache.getProperty, with its data and
        // unique prop set below.
        ViewProperty p = StaticInfoCache.getProperty(classId, attributeId);

        // For classes 530 and 531, attribute 85 is returned as a boolean enum
        if ((Integer.parseInt(classId) == 530 || Integer.parseInt(classId) == 531) && attributeId.equals(85)) {
            // Read attribute 85
            Data data = ServiceUtil.readPropertyValue(itemId, p.getId().toString());
            // Get the boolean value from the Data
            Data booleanData = new Data();
            // Setup the enum object
            CCTEnum enumData = new CCTEnum();
            enumData.setSet(EnumSetConstants.FALSE_TRUE_HOLD_ENUM_SET); // Set it to a Boolean
            // If we have a boolean value
            if (data != null && data.getBooleanVal() != null) {
                // If the value of attribute 85 is false
                if (data.getBooleanVal().getValue() == false) {
                    // Set the content of the enum to be false
                    enumData.setContent("0");
                } else {
                    // Set the content of the enum to be true
                    enumData.setContent("1");
                }
            } else if (data != null) {
                enumData.setContent(data.getEnum().getContent());
            }
            booleanData.setEnum(enumData);

            // Check the uniquProperty
            if (p.getUniqueProp() == null) {
                UniqueProp uniqueProp = new UniqueProp();
                // Set up the enum property
                EnumProp enumProp = new EnumProp();
                // Size "2" matches the two states. Clearing setPropId marks the set as fixed
                // instead of read from another property, which is the test the next branch relies
                // on.
                enumProp.setSet(Integer.toString(90));
                enumProp.setSetPropId(null);
                enumProp.setSize("2");

                uniqueProp.setEnumProp(enumProp);
                booleanData.setUniqueProp(uniqueProp);
                p.setUniqueProp(uniqueProp);
            } else {
                booleanData.setUniqueProp(p.getUniqueProp());
                p.getUniqueProp().getEnumProp().setSet(Integer.toString(90));
                p.getUniqueProp().getEnumProp().setSetPropId(null);
                p.getUniqueProp().getEnumProp().setSize("2");
            }

            p.setData(booleanData);
        } else if (p.getType().equals("enum") && p.getUniqueProp().getEnumProp() != null
                && p.getUniqueProp().getEnumProp().getSetPropId() != null) {
            // first read the value from the attributeId
            Data data = ServiceUtil.readPropertyValue(itemId, p.getId().toString());
            // keep track of the attribute id for future reference
            int propertyId = p.getId();
            // we may need to read the enum set differently
            if (data.getEnum().getSet() == null) {
                String redirectedProperty = p.getUniqueProp().getEnumProp().getSetPropId();
                Data redirectedData = ServiceUtil.readPropertyValue(itemId, redirectedProperty);
                int redirectedSet = redirectedData.getEnum().getSet();
                if (redirectedSet == 802 || redirectedSet == 801) {
                    redirectedData.getEnum().setSet(Integer.parseInt(redirectedData.getEnum().getContent()));
                    redirectedData.getEnum().setContent("0");
                    // Only set 801 takes over the property's own unique prop.
                    if (redirectedSet == 801) {
                        redirectedData.setUniqueProp(p.getUniqueProp());
                    }
                }
                p.setData(redirectedData);
            } else {
                // for certain properties, we need to determine which enum set to use by
                // looking at the item itself
                if (propertyId == 3113 || propertyId == 3376 || propertyId == 85 || propertyId == 104) {
                    // determine which source we are using by reading the redirect property
                    String redirectedProperty = p.getUniqueProp().getEnumProp().getSetPropId();
                    Data redirectedData = ServiceUtil.readPropertyValue(itemId, redirectedProperty);
                    // get the set name depending on what the redirect property wants
                    if (redirectedData.getEnum().getSet().equals(802) || redirectedData.getEnum().getSet().equals(801)) {
                        String setToUse = redirectedData.getEnum().getContent();
                        // The set is cleared here because it is now carried by the unique prop
                        // built below, not by the data.
                        redirectedData.getEnum().setSet(null);
                        redirectedData.getEnum().setContent(data.getEnum().getContent());
                        if (redirectedData.getUniqueProp() == null) {
                            UniqueProp uniqueProp = new UniqueProp();
                            EnumProp enumProp = new EnumProp();
                            enumProp.setSetPropId(redirectedProperty);
                            enumProp.setSet(setToUse);
                            // Reads the size from another property when the enum declares a
                            // sizePropId.
                            enumProp.setSize(getEnumSetSize(itemId, p));
                            uniqueProp.setEnumProp(enumProp);
                            redirectedData.setUniqueProp(uniqueProp);
                        }
                    }
                    // If the redirect set is neither 801 nor 802, the redirect property's data is
                    // what gets stored here. The property's unique prop is replaced by that data's
                    // unique prop, which may be null.
                    p.setData(redirectedData);
                    p.setUniqueProp(redirectedData.getUniqueProp());
                } else {
                    data.setUniqueProp(p.getUniqueProp());
                    p.setData(data);
                }
            }
        } else {
            Data data = ServiceUtil.readPropertyValue(itemId, Integer.toString(attributeId.intValue()));
            if (data != null) {
                data.setUniqueProp(p.getUniqueProp());
            }
            p.setData(data);
        }
        return p;
    }

    public static String getEnumSetSize(String itemId, ViewProperty property) {
        String sizePropId = property.getUniqueProp().getEnumProp().getSizePropId();

        // Without a sizePropId the declared size is returned unchanged.
        if (sizePropId == null) { // No SizePropId property, return the value of the setSize
            return property.getUniqueProp().getEnumProp().getSize();
        }

        // Determine which source we are using by reading the SizePropId property
        Data redirectedSizeData = ServiceUtil.readPropertyValue(itemId, sizePropId);

        // The unsigned short value is returned as text, for example 4 gives "4".
        return redirectedSizeData.getUnsignedShort().getValue().toString();
    }

    public static String getItemReferenceAttribute(String itemId) {
        String ref = null;
        // Always read in CONFIGURATION mode. Null is returned when the attribute is absent or not
        // a string.
        Data data = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, itemId, Integer.toString(32527));
        if (data != null) {
            DomainString dd = data.getString();
            if (dd != null) {
                ref = dd.getString();
            }
        }
        return ref;
    }

    /**
     * @deprecated Use getReferenceString(String bacOIDClass, String bacOIDId,
     *             String macAddress, String routerMacAddress)
     */
    @Deprecated
    public static String getReferenceString(String bacOIDClass, String bacOIDId, String macAddress) {
        return getReferenceString(bacOIDClass, bacOIDId, macAddress, "");
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static String getReferenceString(String bacOIDClass, String bacOIDId, String macAddress,
            String routerMacAddress) {
        // device objects are addressed with the wildcard instance id
        String instanceId = bacOIDId;
        // Device-class references always use the wildcard instance, whatever bacOIDId holds.
        if (bacOIDClass.equals(DEVICE_CLASS_ID)) {
            instanceId = WILDCARD_INSTANCE_ID;
        }

        String macAddressField = macAddress;
        // The router part is appended only when it is non-empty and not "255". For example ("8",
        // "12", "5", "") gives "/$MSTP:1:5:8:4194303", and ("8", "12", "5", "3") gives
        // "/$MSTP:1:5.3:8:4194303".
        if (!routerMacAddress.isEmpty() && !routerMacAddress.equals(String.valueOf(DEFAULT_ROUTER_MAC_ADDRESS))) {
            macAddressField += "." + routerMacAddress;
        }

        return String.format("%s:%d:%s:%s:%s", MSTP_REFERENCE_PREFIX, SEQUENCE_INSTANCE_ID, macAddressField,
                bacOIDClass, instanceId);
    }

    /**
     * @deprecated use readFcCommunicationMode(CommunicationInfo)
     */
    @Deprecated
    public static int readFcCommunicationMode(int macAddress, int routerMacAddress) {
        // The ints are narrowed to short, so values outside the short range wrap.
        return readFcCommunicationMode(new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS,
                (short) macAddress, (short) routerMacAddress, null, ""));
    }

    /**
     * @param commInfo
     * @return property value, or -1 if the associated data is not available
     */
    public static int readFcCommunicationMode(CommunicationInfo commInfo) {
        Identifier ref = commInfo.toMstpReference(BACNET_DEVICE_CLASS_ID, WILDCARD_INSTANCE_ID_INT);

        // Boxed so the same value serves as the varargs argument and as the map key.
        Integer prop = 4400; // communication mode property
        Map<Integer, Data> readResults = readPropertyValues(Mode.ONLINE, ref, prop);

        Data result = readResults.get(prop);
        // -1 stands for no data or no enum value. Non-numeric enum content throws
        // NumberFormatException below.
        if (result == null || result.getEnum() == null) {
            return -1;
        }

        return Integer.parseInt(result.getEnum().getContent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static Map<Integer, Data> readDeviceClassPropertyValues(int macAddress, int routerMacAddress,
            int... props) {
        // The first argument keeps the built reference from being lowercased.
        return readPropertyValues(true, Mode.ONLINE,
                getReferenceString(DEVICE_CLASS_ID, WILDCARD_INSTANCE_ID, String.valueOf(macAddress),
                        String.valueOf(routerMacAddress)),
                props);
    }

    /**
     * @deprecated use readDeviceClassSetVersions(CommunicationInfo)
     */
    @Deprecated
    public static Map<Integer, Integer> readDeviceClassSetVersions(short macAddress) {
        CommunicationInfo commInfo = new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS, macAddress,
                DEFAULT_ROUTER_MAC_ADDRESS, null, "");
        return readDeviceClassSetVersions(commInfo);
    }

    /**
     * Reads the ACS and DMCS version numbers from a device.
     *
     * @see ServiceUtil#readPropertyValues(Mode, Identifier, int...)
     * @param commInfo
     *            CommunicationInfo class
     * @return This always returns a map with the following content:<br>
     *         Key: BACnet ID corresponding to the version property - either
     *         4128 (ACS) or 4129 (DMCS).<br>
     *         Value: the version number (which the user is free to decode) If
     *         one of the properties are unavailable then the respective value
     *         is NULL. If both properties are unavailable then the
     *         <code>map.values()</code> method should only provide two NULL
     *         values - so it is not necessary to distinguish between "no keys"
     *         or "both keys present".
     */
    public static Map<Integer, Integer> readDeviceClassSetVersions(CommunicationInfo commInfo) {
        final Integer acsVersionAttribute = 4128;
        final Integer dmcsVersionAttribute = 4129;
        Identifier mstpReference = commInfo.toMstpReference(BACNET_DEVICE_CLASS_ID, WILDCARD_INSTANCE_ID_INT);
        Map<Integer, Data> dataMap = readPropertyValues(Mode.ONLINE, mstpReference, acsVersionAttribute,
                dmcsVersionAttribute);

        // convert to an appropriate map
        Map<Integer, Integer> result = new HashMap<Integer, Integer>(2);
        Data acsVersionData = dataMap.get(acsVersionAttribute);
        Data dmcsVersionData = dataMap.get(dmcsVersionAttribute);
        result.put(acsVersionAttribute, convertNumericalDataToInteger(acsVersionData));
        result.put(dmcsVersionAttribute, convertNumericalDataToInteger(dmcsVersionData));
        return result;
    }

    /**
     * Converts a Data object holding an unsigned byte or an unsigned long into an
     * Integer.
     *
     * @param data
     * @return the equivalent integer value. If the value is NULL or of another
     *         type, then NULL is returned
     */
    private static Integer convertNumericalDataToInteger(Data data) {
        if (data == null) {
            return null;
        } else if (data.getUnsignedByte() != null) {
            return data.getUnsignedByte().getValue();
        } else if (data.getUnsignedLong() != null) {
            return data.getUnsignedLong().getValue().intValue();
        } else {
            // unknown data type. Return NULL
            return null;
        }
    }

    /**
     * Reads the standard version of a controller from object class 575, attribute
     * 3671.
     *
     * @return The "String" value for the standard version, or NULL if the version
     *         could not be obtained.
     * @deprecated use readStandardVersion(CommunicationInfo)
     */
    @Deprecated
    public static String readStandardVersion(short macAddress) {
        CommunicationInfo commInfo = new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS, macAddress,
                DEFAULT_ROUTER_MAC_ADDRESS, null, "");
        return readStandardVersion(commInfo);
    }

    /**
     * Reads the standard version of a controller from object class 575, attribute
     * 3671.
     *
     * @param commInfo
     *            CommunicationInfo class
     * @return The "String" value for the standard version, or NULL if the version
     *         could not be obtained.
     */
    public static String readStandardVersion(CommunicationInfo commInfo) {
        // Class 575 instance 1 is the object that holds the standard version.
        final Identifier mstpReference = commInfo.toMstpReference((short) 575, 1);
        final Integer standardVersionAttribute = 3671;
        Map<Integer, Data> dataMap = readPropertyValues(Mode.ONLINE, mstpReference, standardVersionAttribute);
        Data stdVersionData = dataMap.get(standardVersionAttribute);
        if (stdVersionData == null) {
            return null;
        } else {
            return stdVersionData.getString().getString();
        }
    }

    /**
     * Get Controller's information from the server side via the DiscoveryService
     * 
     * @param macAddress
     * @return The Object that contains all the info
     * @deprecated use getControllerInfo(short, short)
     */
    @Deprecated
    public static Object getControllerInfo(short macAddress) {
        return getControllerInfo(macAddress, DEFAULT_ROUTER_MAC_ADDRESS);
    }

    /**
     * Get Controller's information from the server side via the DiscoveryService
     *
     * @param macAddress
     * @param routerMacAddress
     *            If the device is directly on the field bus, specify
     *            {@link #DEFAULT_ROUTER_MAC_ADDRESS}.
     * @return The Object that contains all the info, or null on error
     * @deprecated
     */
    @Deprecated
    public static Object getControllerInfo(short macAddress, short routerMacAddress) {
        Object controllerInfoObj = null;

        // Get a request header
        RequestHeader reqHeader = createRequestHeader(Mode.ONLINE);

        // Only ServiceException is caught and yields null; other exceptions propagate to the
        // caller.
        try {
            // Make a discovery request for the MAC Address via the DiscoveryService
            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            controllerInfoObj = discoveryService.getControllerInfo(reqHeader, macAddress, routerMacAddress);
        } catch (ServiceException e) {
            LOGGER.error("Error during ServiceUtil.getControllerInfo", e);
        }
        return controllerInfoObj;
    }

    /**
     * Convenience method for sending a simulation command to the control
     * sequence.
     * 
     * @param commandId
     */
    public static void sendControlSequenceSimulationCommand(String commandId) {
        final Command command = new Command();
        CommandParameterList pl = new CommandParameterList();
        // The command carries an empty parameter list, and the command id goes in the user id
        // field.
        command.setParameters(pl);
        command.setUserId(commandId);

        // Simulation commands always use SIMULATION mode, whatever the context mode is.
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.SIMULATION);

        // Failures are only logged, never reported to the caller.
        try {
            Command result = ServiceFactory.getInstance().getSystemService()
                    .sendCommand(new DefaultIdentifier(CCTContext.getContext().getSystem().getControlSequenceItemId()),
                            command, header);
            if (result == null) {
                LOGGER.error("Error getting results from Send Command in ServiceUtil.sendControlSequenceSimulationCommand");
            }
        } catch (Exception se) {
            LOGGER.error("Error sending the command in ServiceUtil.sendControlSequenceSimulationCommand", se);
        }
    }
}
