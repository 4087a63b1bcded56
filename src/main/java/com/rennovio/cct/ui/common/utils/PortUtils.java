package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.StaticView;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class PortUtils 
{
	/**
	 * A standard name equal to this makes getPortName fall back to the property name looked up by
	 * port id.
	 */
	public static final int DEFAULTSTANDARDNAMEINDEX = 0;
	public static final int INPUT_PORT = 0;
	public static final int OUTPUT_PORT = 1;	
	
	private static final int BOOLEAN_NOT_STANDARD_NAME_ID = 27;
	private static final int MATH_DIVIDE_STANDARD_NAME_ID = 42;
	private static final int MATH_SUBTRACT_STANDARD_NAME_ID = 43;
	private static final int MATH_POWER_STANDARD_NAME_ID = 44;
	private static final int MATH_NEGATE_STANDARD_NAME_ID = 45;
	private static final int MATH_ABS_STANDARD_NAME_ID = 46;
	private static final int MATH_EXP_STANDARD_NAME_ID = 47;
	private static final int MATH_LOG_STANDARD_NAME_ID = 48;
	private static final int MATH_LOG10_STANDARD_NAME_ID = 49;
	private static final int MATH_COS_STANDARD_NAME_ID = 50;
	private static final int MATH_SIN_STANDARD_NAME_ID = 51;
	private static final int MATH_TAN_STANDARD_NAME_ID = 52;
	private static final int MATH_ACOS_STANDARD_NAME_ID = 53;
	private static final int MATH_ASIN_STANDARD_NAME_ID = 54;
	private static final int MATH_ATAN_STANDARD_NAME_ID = 55;
	private static final int MATH_SQRT_STANDARD_NAME_ID = 56;
	private static final int MATH_ROUND_STANDARD_NAME_ID = 7416;
	
	private static final int CONFIG_VIEW_TYPE_ID = 1;

	private static final Logger LOGGER = Logger.getLogger(PortUtils.class);
	
    /**
     * Returns the general port type of the given port class id.
     *
     * @param portClassId the port class id
     * @return INPUT_PORT, OUTPUT_PORT, or -1 if the class id is not a known port class
     */
    public static int getGeneralPortClass(int portClassId)
    {
         // Unknown class ids keep -1, which matches neither INPUT_PORT nor OUTPUT_PORT.
         int generalPortClass = -1;     
         switch (portClassId){
         case 526:
         case 528:
         case 530:
				
				generalPortClass = PortUtils.INPUT_PORT;
				break;
			case 527:
			case 529:
			case 531:
				 generalPortClass = PortUtils.OUTPUT_PORT;
				break;			    
		}		
	    return generalPortClass;
	}
	 
	public static int getGeneralPortClass(Port port)
    {
         int generalPortClassID = -1;         
         if (port != null)
         {
             generalPortClassID = PortUtils.getGeneralPortClass(port.getClassId());
         }
         return generalPortClassID;
	}
	 
	/**
	 * Returns the classID representing the port type that can be connected to the passed in port class id:
	 * 526 <--> 527
	 * 528 <--> 529
	 * 530 <--> 531
	 * (non-supported / not-initialized) = -1
	 */
	public static int getMatchingClassId(final int portClassId)
	{
		// The pairs are symmetric, so applying this twice gives back the original id for the six
		// known ids: 526 gives 527, and 527 gives 526. Each id is paired with one of the opposite
		// general class in getGeneralPortClass.
		int matchingClassId = -1;
		if (526 == portClassId )
		{
			matchingClassId = 527;
		}
		else if (528 == portClassId)
		{
			matchingClassId = 529;
		}
		else if (530 == portClassId)
		{
			matchingClassId = 531;
		}
		else if (529 == portClassId)
		{
			matchingClassId = 528;
		} 	
		else if (527 == portClassId)
		{
			matchingClassId = 526;
		} 	
		else if (531 == portClassId)
		{
			matchingClassId = 530;
		} 		
		return matchingClassId;	
	}
    
   /**
     * Gets the port name string.
     * 
     * If port is null or its port id is null return null.
     * If port label is not null or empty return the port label, else
     * if standardName is 0 return the default port name,
     * otherwise return the standard name from the component name dictionary.
     * @param aPort is the port to use
     * 
     * @return a port name that can be displayed to the user.
     * The string returned can be null if the portLabel is null /empty string and 
     * standardName == 0 and getPropertyName(portId) returns null.
     */ 
    public static String getPortName(Port aPort)
    {      
    	String name = null;
    	// A port with a null id returns null without logging. Only a null port is logged.
    	if(aPort != null
    			&& aPort.getPortId() != null)
    	{
    		name = getPortName(aPort.getPortLabel(), aPort.getPortId(), aPort.getStandardName());
    	}
    	else if(aPort == null)
    	{
    		LOGGER.error("Port must not be null in order to get the Port name.");
    	}    	
    	return name;
    }
    
    /**
     * Gets the port name string for the port with the id portId and the label portLabel.
     * If portLabel is not null or empty return portLabel, else
     * if standardNameIndex is 0 return the default port name,
     * otherwise return the standard name from the component name dictionary.
     * @param portLabel is the port label to use
     * @param portId is the port id to use
     * @param standardNameIndex is the standard name index to use
     * @return the port name or null if portLabel is null/"" and standardNameIndex is DEFAULTSTANDARDNAMEINDEX but the
     * property name is not found in the dictionary
     */    
	public static String getPortName(String portLabel, Integer portId, int standardNameIndex)
	{
		String name = null;
		// A label made only of whitespace counts as empty. A label with surrounding spaces is
		// returned untrimmed.
		if (portLabel != null && !portLabel.trim().isEmpty())
		{
			name = portLabel;
		}
		else if (standardNameIndex == DEFAULTSTANDARDNAMEINDEX )
		{
			if (portId != null)
			{
				name = DictionaryUtil.getPropertyName(portId);
			}
			else
			{
				LOGGER.error("PortId can't be null if PortLabel is null and standardName == DEFAULTSTANDARDNAMEINDEX.  Returning null.");
			}
		}
		else
		{
			EnumDictionary componentNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.STD_ELEM_NAME_ENUM_SET);
			if (componentNames != null)
			{
				try
				{
					// If the lookup fails, the message is logged and name stays null.
					name = componentNames.getUnCheckedStringValue(standardNameIndex);
				}
				catch( Exception e)
				{
					LOGGER.error(e.getMessage());
				}
				
				
			}					
		}
		return name;
	}
	
    
    /**
     * Gets the port name string for the state selector port.
     * If portLabel is null or empty return "".
	 * Otherwise return the portLabel.
     * @param thePort is the port to use
     * @return a port name that can be displayed to the user.
     */ 
    public static String getStateSelectorPortName(Port thePort)
    {
    	String name = null;
    	// thePort must not be null. A null or blank label gives an empty string, never null.
    	String portLabel = thePort.getPortLabel();
    	if (portLabel != null && !portLabel.trim().isEmpty())
    	{
    		name = portLabel;
    	}
    	else
    	{
    		name = "";
    	}
    	return name;
    }
    
    /**
     * Sets the ports on the block and marks the change.
     * 
     */
	public static void exposePortsForConnection(ArrayList<Port> newExposedPorts, Block block)
	{
		// This replaces the whole port list rather than appending, so the caller must pass every
		// port that should stay on the block.
		block.setPorts(newExposedPorts);
		block.setPortChange(Boolean.TRUE);		
	}
	
	/**
	 * Exposes the ports defined by newPortReferences that are on the destinationItemId in diagramReference.
	 * Uses Mode.OFFLINE for the request header.
	 */
    public static void exposeNewPortsForConnection(String diagramReference,
            String destinationItemId, List<String> newPortReferences) 
    {
        try
        {
            Block block = DiagramUtils.findBlock(
                    DiagramCache.getInstance().getDiagram(diagramReference),
                    destinationItemId);

            if (block != null) 
            {
                RequestHeader header = ServiceUtil
                        .createRequestHeader(Mode.OFFLINE);

                // Revisit: Why a 3, what will the 3 do? Why are we
                // calling the service two times
                Block allPorts = ServiceFactory.getInstance().getSystemService().readDiagramBlock(
                        block.getReference(), header, Integer.valueOf(3),
                        Integer.valueOf(0), Integer.valueOf(0));
                
                // Exposed ports go in first and the selected ports are appended after them, so the
                // existing order is kept. Nothing removes duplicates, so a port that is already
                // exposed and also named in newPortReferences ends up in the list twice.
                Block exposedPorts = ServiceFactory.getInstance().getSystemService().readDiagramBlock(
                        block.getReference(), header,
                        Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));
                
                List<Port> allPortsList = allPorts.getPorts();
                List<Port> exposedPortList = exposedPorts.getPorts();
                ArrayList<Port> combinedExposedPorts = new ArrayList<>();
                
                if (exposedPortList != null) 
                {
                    combinedExposedPorts.addAll(exposedPortList);
                }
                
                // Revisit: Optimize this by making it a map
                if (allPortsList != null) 
                {
                    for (Port aPort : allPortsList) 
                    {
                        if (newPortReferences.contains(aPort.getReference()))
                        {
                            combinedExposedPorts.add(aPort);
                        }
                    }
                }
                
                // When neither read yields a port, nothing is set, written or refreshed, and the
                // block stays as it was.
                if (!combinedExposedPorts.isEmpty()) 
                {
                    exposePortsForConnection(combinedExposedPorts, block);
                    // The write relies on the block returned by findBlock belonging to the diagram
                    // the cache returns here.
                    Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
                    ServiceUtil.writeDiagram(diagram);
                    // The reset follows the write, so the cached copy is dropped only after the
                    // change has been written.
                    DiagramCache.getInstance().reset(diagramReference);
                    final SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<>();
                    refresher.refresh(null, null);
                }
            }
        } catch (Exception err) {
            LOGGER.error("PortUtils.exposeNewPortsForConnection", err);
        }
    }
    
	public static void exposePortsForConnectionAndWriteDiagram(
			String diagramReference, String destinationItemId,
			ArrayList<Port> newExposedPorts)
	{
		try
		{
			// There is no null check here. If the block is missing, exposePortsForConnection
			// throws a NullPointerException, which is caught below, and nothing is written.
			Block block = DiagramUtils.findBlock(DiagramCache.getInstance().getDiagram(diagramReference), destinationItemId);
			exposePortsForConnection(newExposedPorts, block);

			Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
			ServiceUtil.writeDiagram(diagram);
			DiagramCache.getInstance().reset(diagramReference);
			
			final SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<>();
			refresher.refresh(null, null);
		}
		catch(Exception err)
		{
			LOGGER.error("PortUtils.exposePortsForConnectionAndWriteDiagram", err);
		}
	}
	
	public static ArrayList<Port> clonePorts(ArrayList<Port> ports)
	{
		ArrayList<Port> clonedPorts = new ArrayList<Port>();
		if(ports != null)
		{
			Port port;
			Port clone;
			try
			{
				for(int i=0; i< ports.size(); i++)
				{
					port = ports.get(i);
					// One failing clone, or a null element, ends the loop. The ports cloned so far
					// are returned, so the result can be shorter than the input.
					clone = (Port) port.clone();
					clonedPorts.add(clone);
				}
			}
			catch(Exception ce)
			{
				LOGGER.error("Exception during PortUtils.clonePorts(ArrayList<Port>)", ce);
			}
		}
		return clonedPorts;
	}
	
	public static boolean isPortConnected(List<Port> connectedList, Port portToValidate)
	{
		Port tempPort;
		boolean connected = false;
		// Ports are matched by port id only. An empty list gives false, and a null port id on a
		// list entry throws.
		for(int i=0; i< connectedList.size();i++)
		{
			tempPort = connectedList.get(i);
			// Revisit, replace with something more robust..
			if( tempPort.getPortId().equals(portToValidate.getPortId()))
			{
				connected = true;
				break;
			}
		}
		return connected;
	}

	public static boolean isAddRemovePortSupported(Block block)
	{
		return isAddRemovePortSupported(block.getClassId(), block.getStandardName());
	}
	/**
	 * Method to determine if we should allow the Add/Remove Port options on a node.
	 * <p>
	 * Certain components when added to the diagram should not be allowed to have additional ports added or removed as they
	 * have a fixed number of ports (or no port support at all). <br>
	 * </p>
	 */
	public static boolean isAddRemovePortSupported(SystemNode node)
	{
		// If both ids are null, this returns false before the int overload would unbox a null.
		// Otherwise at least one id is non-null.
		if ((node.getStandardNameEnumMemberId() == null) && (node.getAttributeIdEnumMemberId() == null))
		{
			return false;
		}
		// The standard name member id is used when present. The attribute id is used only when the
		// standard name is null.
		return isAddRemovePortSupported(node.getClassId(), node.getStandardNameEnumMemberId() == null ? 
				node.getAttributeIdEnumMemberId() : node.getStandardNameEnumMemberId());
	}
	
	/**
	 * Method to determine if we should allow the Add/Remove Port options on a node.
	 * <p>
	 * Certain components when added to the diagram should not be allowed to have additional ports added or removed as they
	 * have a fixed number of ports (or no port support at all). <br>
	 * </p>
	 */
	public static boolean isAddRemovePortSupported(int classId, int standardNameId)
	{
		if(classId == ObjectType.BOOLEAN_2_CLASS)
		{
			// Class 559 allows add and remove for every standard name except BOOLEAN_NOT.
			return (standardNameId != BOOLEAN_NOT_STANDARD_NAME_ID);
		}		
		// Class 561 with any of these math names is blocked. Class 561 with any other name falls
		// through and is allowed below.
		if ((classId == ObjectType.MATH_2_CLASS) && ((standardNameId == MATH_DIVIDE_STANDARD_NAME_ID)
				|| (standardNameId == MATH_ROUND_STANDARD_NAME_ID) || (standardNameId == MATH_SQRT_STANDARD_NAME_ID)
				|| (standardNameId == MATH_ATAN_STANDARD_NAME_ID) || (standardNameId == MATH_ASIN_STANDARD_NAME_ID)
				|| (standardNameId == MATH_ACOS_STANDARD_NAME_ID) || (standardNameId == MATH_TAN_STANDARD_NAME_ID)
				|| (standardNameId == MATH_SIN_STANDARD_NAME_ID) || (standardNameId == MATH_COS_STANDARD_NAME_ID)
				|| (standardNameId == MATH_LOG10_STANDARD_NAME_ID) || (standardNameId == MATH_LOG_STANDARD_NAME_ID)
				|| (standardNameId == MATH_EXP_STANDARD_NAME_ID) || (standardNameId == MATH_ABS_STANDARD_NAME_ID)
				|| (standardNameId == MATH_NEGATE_STANDARD_NAME_ID) || (standardNameId == MATH_POWER_STANDARD_NAME_ID)
				|| (standardNameId == MATH_SUBTRACT_STANDARD_NAME_ID)))
		{
			return false;
		}
		// Class 536 allows add and remove here but is not in the output-port list. Class 559 is in
		// the output-port list but is handled above.
		return (classId == ObjectType.MATH_2_CLASS)
				|| (classId == ObjectType.STAT_CLASS)
				|| (classId == ObjectType.EXPRESSION_CLASS) || (classId == ObjectType.ACTIVITY_CLASS)
				|| (classId == ObjectType.MUX_2_CLASS)|| (classId == ObjectType.COMMAND_HIERARCHY_CLASS);
	}
	
	public static boolean isAddRemoveOutputPortNotSupported(Block block)
	{
		return isAddRemoveOutputPortNotSupported(block.getClassId());
	}
	
	public static boolean isAddRemoveOutputPortNotSupported(SystemNode node)
	{
		return isAddRemoveOutputPortNotSupported(node.getClassId());
	}
	/**
	 * Determines if output ports for a block of this class should not be allowed to be added or removed.
	 */
	private static boolean isAddRemoveOutputPortNotSupported(int classId)
	{
		// True means output ports on blocks of this class may not be added or removed.
		return (classId == ObjectType.MATH_2_CLASS)
				|| (classId == ObjectType.STAT_CLASS)
				|| (classId == ObjectType.EXPRESSION_CLASS)
				|| (classId == ObjectType.BOOLEAN_2_CLASS)
				|| (classId == ObjectType.MUX_2_CLASS)
				|| (classId == ObjectType.COMMAND_HIERARCHY_CLASS);

	}
	/**
	 * Get inactive and active text values as ArrayList
	 * @param node the system node whose default value supplies the texts
	 * @return the inactive text followed by the active text
	 */
	public static ArrayList<String> getInactiveActiveText(SystemNode node)
	{
		// The list always has two entries, false text first and true text second. A default value
		// that is not a BooleanDataType throws a ClassCastException.
		ArrayList<String> values = new ArrayList<String> (2);
		if (node != null && node.getDefaultValue() != null)
		{
			values.add(((BooleanDataType)node.getDefaultValue()).getFalseString());
			values.add(((BooleanDataType)node.getDefaultValue()).getTrueString());
		}
		else
		{
			values.add(ResourceManager.getInstance().getString("false"));
			values.add(ResourceManager.getInstance().getString("true"));
		}
		return values;
	}
	
	/**
	 * Method which returns the filtered port list for a particular class id
	 * @param allPortsList
	 * 				  -list of ports which need filtering
	 * @param classId
	 * 				  -class id whose configuration view is used for filtering
	 * @return
	 * 				-List of ports which are viewable in the configuration view
	 */
	public static List<Port> getFilteredPortList(List<Port> allPortsList, int classId) {
    
		// The view is looked up once per call, not once per port.
		final StaticView staticView = StaticInfoCache.getView(String.valueOf(classId), 27, CONFIG_VIEW_TYPE_ID);

		// allPortsList must not be null. The ports keep their input order.
		final List<Port> filteredPortList = new ArrayList<Port>(allPortsList.size());
		for (Port port : allPortsList) {

            if (PortUtils.isPortViewable(port, staticView)) {
				filteredPortList.add(port);
			}
		}
		
        return filteredPortList;
    }
	
	/**
	 * Determines if this port for the specified class supports configurable state text
	 * by looking in the configuration view to determine if the port has its ES attribute set
	 * to true.
	 * 
	 * @param classId is the class id of the block to check against
	 * @param portId is the port id of the port on the block to check
	 * @return true if the port supports configurable state text, false if not.
	 */
	public static boolean isPortSupportsConfigurableStateText(int classId, int portId) {
		
		// These class and port pairs return true before the view is read, so they count as
		// configurable even if the configuration view does not list them.
		if (((528 == classId) &&
				(663 == portId))  ||
		    ((529 == classId) && ((513 == portId) ||
		    		   (663 == portId))))
		{
			return true;
		}
		// Now check each group to determine if we find the property, otherwise return false
		final StaticView staticView = StaticInfoCache.getView(String.valueOf(classId), 27, CONFIG_VIEW_TYPE_ID);
		// This assumes a configuration view exists for the class. A null view throws here.
		final Collection<ViewGroup> groups = staticView.getGroup();
		
		for (final ViewGroup group : groups) {
		
			// Only groups 4 and 6 are checked. Group 4 is limited to ids 7000 to 7999 and group 6
			// to ids 8000 to 8999, and every other group id is ignored.
			if (group.getId().intValue() == 4)
			{
				// First check if the port's id falls within the range
				if (isPortIdInGroupRange(portId, group, 7000, 7999)) {
					return true;
				}
				// if not, look for the port id in a subgroup and check if ES property is true
				if (isPortHasEsPropertyInSubGroup(portId, group))
				{
					return true;
				}
			} 
			else if (group.getId().intValue() == 6) 
			{
				// First check if the port's id falls within the range
				if (isPortIdInGroupRange(portId, group, 8000, 8999)) {
					return true;
				}
				// if not, look for the port id in a subgroup and check if ES property is true
				if (isPortHasEsPropertyInSubGroup(portId, group))
				{
					return true;
				}				
				
			}		
		}		
		return false;
	}
	

	/**
	 * Checks if the port is viewable in the input or output groups of the given view.
	 * @param port - the port to check
	 * @param staticView - the view whose groups are checked
	 * @return - true if the port id is in a group's range or in one of its subgroups
	 */
	private static boolean isPortViewable(Port port, StaticView staticView)
	{
		
		// Unboxing the port id means a port with a null id throws.
		final int portId = port.getPortId();		
		final Collection<ViewGroup> groups = staticView.getGroup();
		
		for (final ViewGroup group : groups) {
		
			// These are the same group ids and ranges as in isPortSupportsConfigurableStateText,
			// but here any subgroup match counts and ES is not checked.
			if (group.getId().intValue() == 4)
			{
				// First check if the port's id falls within the range
				if (isPortIdInGroupRange(portId, group, 7000, 7999)) {
					return true;
				}
				// if not, look for the port id in a subgroup
				if (isPortIdInSubGroup(portId, group))
				{
					return true;
				}
			} 
			else if (group.getId().intValue() == 6) 
			{
				// First check if the port's id falls within the range
				if (isPortIdInGroupRange(portId, group, 8000, 8999)) {
					return true;
				}
				// if not, look for the port id in a subgroup
				if (isPortIdInSubGroup(portId, group))
				{
					return true;
				}				
				
			}		
		}		
		return false;
	}
	
	/**
	 * Checks to see if the specified port's id is within the range specified for the type of port (input or
	 * output). If the group has no usable low/high bounds, any id within the range is accepted.
	 * @param portId is the port's id
	 * @param aViewGroup - view group from staticView
	 * @param rangeStart is the start of the range.
	 * @param rangeEnd is the end of the range.
	 * @return boolean, true if port id is within the range and the group's bounds
	 */
	private static boolean isPortIdInGroupRange(int portId, ViewGroup aViewGroup, int rangeStart, int rangeEnd)
	{
		// First check if the port's id falls within the range
		if (portId >= rangeStart && portId <= rangeEnd)
		{
			// A null or zero low or high bound means the group has no bounds of its own, so the
			// fixed range alone decides. For example, port 7050 in group 4 passes when low is 0,
			// but fails when low is 7100 and high is 7200.
			if ((aViewGroup.getLow() == null) || (aViewGroup.getHigh() == null)
					|| aViewGroup.getLow().intValue() == 0 || aViewGroup.getHigh().intValue() == 0)
			{
				return true;
			}
			if((portId >= aViewGroup.getLow().intValue() && portId <= aViewGroup.getHigh().intValue()) )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks through subgroups of the provided view group and determines if the specified port's id 
	 * could be found in one of those subgroups
	 * @param portId is the port's id
	 * @param aViewGroup - view group from staticView to be checked
	 * @return boolean, true if port id did exist in the view group for property type
	 */
	private static boolean isPortIdInSubGroup(int portId, ViewGroup aViewGroup)
	{
		final Collection<ViewSubGroup> subgroups = aViewGroup.getSubGroup();
		for(final ViewSubGroup subgroup : subgroups)
		{
			final Collection<ViewProperty> properties = subgroup.getProperty();
			for(final ViewProperty property : properties)
			{
				// Unlike isPortHasEsPropertyInSubGroup, a property with a null id throws here
				// instead of being skipped.
				if(property.getId().intValue()==portId) 
				{
					return true;
				}
			}
		}
		return false;
	}	
	
	/**
	 * Looks through subgroups of the provided view group and determines if the specified port's id 
	 * could be found in one of those subgroups with an ES property set, and returns that ES property.
	 * @param portId is the port's id
	 * @param aViewGroup - view group from staticView to be checked
	 * @return boolean, the ES property of the first matching property, false if none is found
	 */
	private static boolean isPortHasEsPropertyInSubGroup(int portId, ViewGroup aViewGroup)
	{
		final Collection<ViewSubGroup> subgroups = aViewGroup.getSubGroup();
		for(final ViewSubGroup subgroup : subgroups)
		{
			final Collection<ViewProperty> properties = subgroup.getProperty();
			for(final ViewProperty property : properties)
			{
				// Properties with a null id or a null ES are skipped. The first property whose id
				// matches decides the result, even when its ES is false, and later properties with
				// the same id are never looked at.
				if ((property.getId() != null) && (property.getEs() != null))
				{
					if (property.getId().intValue() == portId)
					{
						return property.getEs();
					}
				}
			}
		}
		return false;
	}	
}
