/*
 * Turns the raw element list returned by the GetControllerInfo service into a map keyed by
 * ControllerInfoKey. A static table, built once per ControllerInfoVersion, gives the key for each
 * list position. The constructor first picks the version: an explicit version value in the last
 * element, otherwise the list length. It then pairs elements with keys by index. When the result
 * holds the ACS version attribute, the constructor also makes one online read-multiple request for
 * device, control sequence and, in one communication mode, broadcast-management attributes, and
 * adds the replies to the same map, which getAttributeData and toString expose read-only.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Container class to provide convenient access to the Controller Information
 * data.
 * 
 * Determines the Controller Info version and makes the data available
 * via a map, by BACnet property ID and Class ID & Instance # pairs.
 */
public class ControllerInfoResult
{
    private static final Logger LOGGER =
        Logger.getLogger(ControllerInfoResult.class);
    
    /**
     * Maps each ControllerInfoVersion to the ordered keys for its list positions, so index i of
     * the raw list is stored under entry i. The static block fills an entry for every enum value,
     * so the lookup in the constructor never yields null.
     */
    private static final Map<ControllerInfoVersion, List<ControllerInfoKey>>
        VERSION_INFO_KEY_LISTS;
    
    /**
     * Its presence in the mapped data triggers the extra online reads in
     * addNonControllerInfoAttrs; the instance 4194303 equals
     * CommunicationInfo.WILDCARD_INSTANCE_ID (0x3FFFFF).
     */
    private static final ControllerInfoKey ACS_VERSION_KEY =
        new ControllerInfoKey(8, 4194303, 4128);
    
    /**
     * Kept as a constant so addNonControllerInfoAttrs can check whether the Controller Info
     * already supplied this attribute and can store a read value under the same key. Lookups also
     * work with new instances, because ControllerInfoKey compares its three fields.
     */
    private static final ControllerInfoKey CONTROLLER_NUMBER_KEY =
        new ControllerInfoKey(8, 4194303, 6056);
    
    /**
     * Read back in addNonControllerInfoAttrs to decide whether the broadcast-management object is
     * also queried.
     */
    private static final ControllerInfoKey FC_BUS_COMMUNICATION_MODE_KEY =
        new ControllerInfoKey(8, 4194303, 4400);
    
    static
    {
        VERSION_INFO_KEY_LISTS = new EnumMap<>(ControllerInfoVersion.class);

        // These are the CI attrs for all version
        List<ControllerInfoKey> legacyAttributes =
            new ArrayList<>(ControllerInfoVersion.LEGACY.getExpectedSize());
        
        // The order of these adds is the order of the raw list, so inserting or removing a line
        // shifts every later attribute onto the wrong key. These 21 keys head the list of every
        // version.
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x4d)); // Application Software Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x1c)); // ID string
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x914)); // Application software version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0xd41)); // Archive Packaged Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x374)); // Boot IOS Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x42A)); // Boot ROM Version
        legacyAttributes.add(new ControllerInfoKey(0x023f, 0x01, 0x38E)); // CAN bus speed
        legacyAttributes.add(new ControllerInfoKey(0x023f, 0x01, 0xf3c)); // Legacy controller number
        legacyAttributes.add(new ControllerInfoKey(0x023f, 0x01, 0xf3b)); // Network configurator number
        legacyAttributes.add(new ControllerInfoKey(0x023f, 0x01, 0x901)); // Device ID
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x4b)); // Firmware Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0xa17)); // FLASH IOS Version
        legacyAttributes.add(new ControllerInfoKey(0x0133, 0x01, 0x36B)); // Router Device ID
        legacyAttributes.add(new ControllerInfoKey(0x0133, 0x02, 0x36B)); // Router Device ID
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0xa16)); // Running IOS Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x34f)); // Running IOS Version
        legacyAttributes.add(new ControllerInfoKey(0x0133, 0x01, 0x10e6)); // Router IO Version
        legacyAttributes.add(new ControllerInfoKey(0x0133, 0x01, 0x109f)); // Router Firmware Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x2ff)); // Router IO Version
        legacyAttributes.add(new ControllerInfoKey(0x0133, 0x01, 0x10a0)); // Router Hardware Version
        legacyAttributes.add(new ControllerInfoKey(8, 4194303, 0x1253)); // Commitment Status
        
        // Appended after the legacy keys for both IP versions, so the controller number takes
        // position 21 in those layouts.
        List<ControllerInfoKey> ipAttributes = new ArrayList<>(6);
        ipAttributes.add(CONTROLLER_NUMBER_KEY);
        ipAttributes.add(new ControllerInfoKey(8, 4194303, 0x472)); // Subnet Mask
        ipAttributes.add(new ControllerInfoKey(8, 4194303, 0x7f13)); // IP Address
        ipAttributes.add(new ControllerInfoKey(8, 4194303, 0x46f)); // Gateway Address
        ipAttributes.add(new ControllerInfoKey(8, 4194303, 0x470)); // DNS Primary Address
        ipAttributes.add(new ControllerInfoKey(8, 4194303, 0x471)); // DNS Secondary Address
        
        List<ControllerInfoKey> fc70Attributes = new ArrayList<>(4);
        fc70Attributes.add(ACS_VERSION_KEY);
        fc70Attributes.add(new ControllerInfoKey(8, 4194303, 0x1021)); // Archive SW Version
        fc70Attributes.add(new ControllerInfoKey(0x023f, 0x01, 0xe57)); // Device Role
        fc70Attributes.add(FC_BUS_COMMUNICATION_MODE_KEY); // FC Bus Communication Mode
        // The null entry reserves a position with no key; the constructor skips null keys, so the
        // raw element at that index is not stored. It is the final key of both
        // FIELD_CONTROLLER_7_0 (21 + 5 = 26 keys) and IP_CONTROLLER (21 + 6 + 5 = 32 keys). So
        // when the data has exactly that many elements, the last one, which
        // determineControllerInfoVersion reads as the explicit version, is left out of the map.
        fc70Attributes.add(null); // Placeholder
        
        
        for(ControllerInfoVersion version : ControllerInfoVersion.values())
        {
            List<ControllerInfoKey> attributeList =
                new ArrayList<>(version.getExpectedSize());
            attributeList.addAll(legacyAttributes);
            
            // Versions not listed here, LEGACY among them, keep only the legacy keys.
            // IP_CONTROLLER puts the IP keys before the field-controller keys, so its ACS version
            // key sits at index 27 instead of 21.
            switch(version)
            {
                case FIELD_CONTROLLER_7_0:
                    attributeList.addAll(fc70Attributes);
                    break;
                case LEGACY_IP_CONTROLLER:
                    attributeList.addAll(ipAttributes);
                    break;
                case IP_CONTROLLER:
                    attributeList.addAll(ipAttributes);
                    attributeList.addAll(fc70Attributes);
                    break;
            default:
                break;
            }
            
            VERSION_INFO_KEY_LISTS.put(version, attributeList);
        }
        
    }
    
    /**
     * Both are set once in the constructor; attributeData is either an unmodifiable view or the
     * shared empty map, so callers cannot change it.
     */
    private ControllerInfoVersion controllerInfoVersion;
    private Map<ControllerInfoKey, ListElement> attributeData;

    /**
     * Get the version of this controller's Controller Info.
     * 
     * @return Controller Info version of this controller
     */
    public ControllerInfoVersion getControllerInfoVersion()
    {
        return controllerInfoVersion;
    }
    
    /**
     * Get all attribute data returned by the Controller Info Service.
     * 
     * @return Attribute data for all attributes returned by the Controller Info
     * service.
     */
    public Map<ControllerInfoKey, ListElement> getAttributeData()
    {
        return attributeData;
    }
    
    /**
     * Chooses the layout of the raw list. An explicit version in the last element wins; failing
     * that, the first version not identified explicitly whose expected size equals the list length
     * is used; failing that, LEGACY. A null or empty list also yields LEGACY and is logged as a
     * warning.
     */
    private static ControllerInfoVersion determineControllerInfoVersion(
        CCTList rawControllerInfo)
    {
        List<ListElement> list = rawControllerInfo.getListElement();
        if(list == null) 
        {
            LOGGER.warn(String.format("Encountered null on getListElement, falling back to %s", ControllerInfoVersion.LEGACY));
            
            return ControllerInfoVersion.LEGACY;
        }
        
        int size = list.size();
        if(size == 0)
        {
            LOGGER.warn(String.format("Encountered empty Controller Information, falling back to %s", ControllerInfoVersion.LEGACY));
            
            return ControllerInfoVersion.LEGACY;
        }
        // The last element is the one that may carry an explicit version value; here only its
        // value class is logged.
        ListElement lastElement = list.get(size - 1);
        
        LOGGER.info(String.format("Parsing Controller Information of size %d, last element %s", size,
            lastElement.getCurVal() != null ? lastElement.getCurVal().getClass().toString() : "NULL"));

        // Version explicitly specified as the last element of the data
        if(size > ControllerInfoVersion.LEGACY.getExpectedSize() && lastElement.getEnum() != null)
        {
            // This branch runs only when the list is longer than the legacy layout and its last
            // element holds an enum. A shorter list, or one whose last element has no enum, falls
            // through to inference by size.
            ControllerInfoVersion parsedVersion = null;
            Integer providedVersion = lastElement.getEnum().getInteger();
            if(providedVersion != null)
            {
                parsedVersion = ControllerInfoVersion.getEnum(providedVersion);               
            }
            
            // A null integer, or a value that getEnum maps to no version, ends in LEGACY, so the
            // first 21 elements are still mapped with the legacy keys.
            if(parsedVersion == null)
            {
                LOGGER.warn(String.format(
                    "Encountered unexpected Controller Info Version value '%d', falling back to %s",
                    providedVersion, ControllerInfoVersion.LEGACY));

                parsedVersion = ControllerInfoVersion.LEGACY;
            }
            else if(parsedVersion.getExpectedSize() != size)
            {
                // A size mismatch is only logged; the reported version is still used, and the
                // constructor maps min(size, key count) elements.
                LOGGER.warn(String.format(
                    "Encountered unexpected Controller Information result of size %d (expected %d)",
                    size, parsedVersion.getExpectedSize()));
            }
            
            LOGGER.info(String.format("Using version value of %s as reported from explicit Controller Info version data", parsedVersion));
            
            return parsedVersion;
        }
        
        // Version not explicit, need to infer by size
        ControllerInfoVersion result = null;
        // Versions are tried in declaration order and the first match wins. Explicitly identified
        // versions are skipped, so a list whose length merely equals theirs but that carries no
        // version value is never taken for them.
        for(ControllerInfoVersion version : ControllerInfoVersion.values())
        {
            if(version.isIdentifiedExplicitly())
            {
                // Do not infer, explicitly identified above
                continue;
            }
            
            if(size == version.getExpectedSize())
            {
                LOGGER.info(String.format("Intuitively determined Controller Info version value of %s", version));
                result = version;
                break;
            }
        }
        
        if(result == null)
        {
            result = ControllerInfoVersion.LEGACY;
            LOGGER.info(String.format("Could not determine Controller Info version intuitively, falling back to %s", result));
        }
        
        return result;
    }
	
	/**
	 * Construct a {@link ControllerInfoResult} object using the specified
	 * {@link CCTList} data returned by the GetControllerInfo service.
	 * 
	 * @param rawControllerInfo Raw result of the GetControllerInfo call
	 * @param commInfo CommunicationInfo object which provides the mechanism
	 * for accessing this device on the Discovery server
	 */
	public ControllerInfoResult(
	    CCTList rawControllerInfo, 
	    CommunicationInfo commInfo)
	{
	    // The version must be set first, because it selects the key list used below; a null list
	    // has already been logged here before the else branch gives an empty map.
	    this.controllerInfoVersion =
            determineControllerInfoVersion(rawControllerInfo);
	    
	    // Now handle the version-specific data
	    List<ListElement> controllerInfoList = rawControllerInfo.getListElement();
	    if (controllerInfoList != null)
	    {
	        List<ControllerInfoKey> infoKeyList =
                VERSION_INFO_KEY_LISTS.get(controllerInfoVersion);
	        
            // Use LinkedHashMap to retain data read order
            int size = controllerInfoList.size();
            Map<ControllerInfoKey, ListElement> data =
                new LinkedHashMap<>(size);
            
            // Pairs elements and keys by index and stops at the shorter of the two. For example,
            // 23 elements read as LEGACY with 21 keys map elements 0 to 20 and drop the last two.
            // A list of 10 elements fills only the first 10 keys, so callers must expect missing
            // keys.
            int attributesToProcess = Math.min(size, infoKeyList.size());
            for(int i = 0; i < attributesToProcess; ++i)
            {
                ControllerInfoKey infoKey = infoKeyList.get(i);
                if(infoKey != null)
                {
                    data.put(infoKey, controllerInfoList.get(i));
                }
            }
            
            // Runs before the map is wrapped, while it can still be changed; the extra entries
            // come after the Controller Info entries in insertion order.
            addNonControllerInfoAttrs(data, commInfo);
	        
	        this.attributeData = Collections.unmodifiableMap(data);
	    }
	    else
	    {
	        this.attributeData = Collections.emptyMap();
	    }
	}

    /**
     * Adds attributes that are not part of the Controller Info list by reading them live through
     * ServiceUtil.readMultipleObjects in Mode.ONLINE, whatever mode the Controller Info itself was
     * read in. It does nothing unless the ACS version key was mapped, which needs a version with
     * the field-controller keys and enough elements to reach that key's index.
     */
    private void addNonControllerInfoAttrs(Map<ControllerInfoKey, ListElement> data,
        CommunicationInfo commInfo)
    {
        if(data.containsKey(ACS_VERSION_KEY))
        {
            // For FC70, also read attrs from Device, Control Sequence, Bacnet Broadcast Management Device
            Map<Identifier, List<Integer>> readMultipleRequest =
                new LinkedHashMap<>(3);

            // The controller number is requested only when the Controller Info list did not
            // already supply it.
            List<Integer> deviceAttrList = new ArrayList<>(2);
            if(!data.containsKey(CONTROLLER_NUMBER_KEY))
            {
                deviceAttrList.add(0x17B8); // Controller Number
            }
            deviceAttrList.add(0xC482); // Background Download Status
            deviceAttrList.add(0x46); // Model Name
            // Class 8 makes toMstpReference use the wildcard instance. The reference is addressed
            // by instance number or by MAC address, depending on the CommunicationInfo, and the
            // same object is the key used to find the reply.
            Identifier deviceRef =
                commInfo.toMstpReference((short) 8, CommunicationInfo.WILDCARD_INSTANCE_ID);
            readMultipleRequest.put(deviceRef, deviceAttrList);

            List<Integer> sequenceAttrList = new ArrayList<>(1);
            sequenceAttrList.add(673); // Enable
            Identifier sequenceRef =
                commInfo.toMstpReference((short) 575, 1);
            readMultipleRequest.put(sequenceRef, sequenceAttrList);
            
            // if the existing FC Bus Communication Mode represents BACNet/IP mode
            Identifier bbmdRef=null;
            
	     ListElement fcCommunicationMode = data.get(FC_BUS_COMMUNICATION_MODE_KEY);
            // Integer.valueOf(4).equals also handles a null integer, which skips the
            // broadcast-management read; bbmdRef then stays null, so the later code knows no such
            // reply was requested.
            if(fcCommunicationMode != null && fcCommunicationMode.getEnum()!=null 
               && Integer.valueOf(4).equals(fcCommunicationMode.getEnum().getInteger()))
            {
                List<Integer> bbmdAttrList = new ArrayList<>(2);
                // add Enable and Table
                bbmdAttrList.add(673);
                bbmdAttrList.add(542);
                bbmdRef =
                    commInfo.toMstpReference((short) 173, 1);                
                readMultipleRequest.put(bbmdRef, bbmdAttrList);
            }

            // One request covers two or three objects; each reply is looked up by the reference
            // object put into the request map.
            Map<Identifier, Map<Integer, Data>> readResult =
                ServiceUtil.readMultipleObjects(Mode.ONLINE, readMultipleRequest);
            
            // Put Controller Number in map
            Map<Integer, Data> deviceAttrs = readResult.get(deviceRef);
            if(deviceAttrs.keySet().contains(0x17B8))
            {
                Data controllerNumberData = deviceAttrs.get(0x17B8);
                if(controllerNumberData != null)
                {
                    ListElement controllerNumberListElement = new ListElement();
                    // The controller number is read as an unsigned short but stored as an unsigned
                    // long. If the reply has no unsigned short value, an empty ListElement is
                    // still stored under the key.
                    IntegerPointer unsignedShort = controllerNumberData.getUnsignedShort();
                    if (unsignedShort != null) {
                    	LongPointer longPointer = new LongPointer(unsignedShort.getValue().longValue());
                    	controllerNumberListElement.setUnsignedLong(longPointer);
                    }
                    data.put(CONTROLLER_NUMBER_KEY, controllerNumberListElement);
                }
            }

            // Put Background Download Status in map
            Data bgDownloadStatusData = deviceAttrs.get(0xC482);
            if(bgDownloadStatusData != null)
            {
                ListElement bgDownloadStatusListElement = new ListElement();
                bgDownloadStatusListElement.setEnum(bgDownloadStatusData.getEnum());
                // The key reuses the device class and wildcard instance of the request, with the
                // property number as attribute ID.
                data.put(new ControllerInfoKey(8, 4194303, 0xC482), bgDownloadStatusListElement);
            }
            
            // Put Model Name in map
            Data modelNameData = deviceAttrs.get(0x46);
            // The model name is kept only when its value is a DomainString; a value of any other
            // type is dropped.
            if(modelNameData != null && modelNameData.getCurVal() instanceof DomainString)
            {
                ListElement modelNameListElement = new ListElement();
                modelNameListElement.setString(modelNameData.getString());
                data.put(new ControllerInfoKey(8, 4194303, 0x46), modelNameListElement);
            }
            
            // Put Enable in map
            Map<Integer, Data> controlSequenceAttrs = readResult.get(sequenceRef);
            Data csEnabledData = controlSequenceAttrs.get(673);
            if(csEnabledData != null)
            {
                ListElement csEnabledListElement = new ListElement();
                csEnabledListElement.setBooleanVal(csEnabledData.getBooleanVal());
                // Keyed with the same class 575 and instance 1 that the request used.
                data.put(new ControllerInfoKey(575, 1, 673), csEnabledListElement);
            }
            
            // put bbmd information in map
            if (bbmdRef != null) { 
                // fetch bbmd data
                Map<Integer, Data> bbmdAttrs = readResult.get(bbmdRef);
                
                // put enable attribute to data map
                Data bbmdEnabledData = bbmdAttrs.get(673);
                if(bbmdEnabledData != null)
                {
                    ListElement bbmdEnabledListElement = new ListElement();
                    bbmdEnabledListElement.setBooleanVal(bbmdEnabledData.getBooleanVal());
                    data.put(new ControllerInfoKey(173, 1, 673), bbmdEnabledListElement);
                }
                
                // put table attribute to data map
                Data bbmdAddrListData = bbmdAttrs.get(542);
                if(bbmdAddrListData != null)
                {
                    ListElement bbmdAddrListListElement = new ListElement();
                    // The address table is stored as the list value copied from the reply, under
                    // the same class 173 and instance 1 as the request.
                    bbmdAddrListListElement.setListof(bbmdAddrListData.getListof());
                    data.put(new ControllerInfoKey(173, 1, 542), bbmdAddrListListElement);
                }
            }           
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder("ControllerInfo:");
        for(Map.Entry<ControllerInfoKey, ListElement> entry : getAttributeData().entrySet())
        {
            result.append("\n\t");
            // A ListElement with no current value, such as an empty controller number entry,
            // prints as NULL. Example line: a tab, then the value, then (class 8, attr 4128,
            // instance # 4194303).
            if(entry.getValue().getCurVal() != null)
            {
                result.append(entry.getValue().getCurVal().toString());
            }
            else
            {
                result.append("NULL");
            }
            result.append(" (class ");
            result.append(entry.getKey().getClassId());
            result.append(", attr ");
            result.append(entry.getKey().getAttrId());
            result.append(", instance # ");
            result.append(entry.getKey().getInstanceNumber());
            result.append(")");
        }
        return result.toString();
    }
}
