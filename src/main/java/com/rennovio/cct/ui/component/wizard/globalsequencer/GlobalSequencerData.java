/*
 * Holds the working state of the global sequencer wizard for one item: a ViewProperty handle for
 * each sequencer setting, six per-attribute timing maps plus a single first-set-on delay value,
 * and one modified flag per setting. retrieveObjectViewProperties fills the handles, either from
 * the server view of the item (view mode) or from the static property cache for its class. In view
 * mode, view groups 4 to 7 carry per-attribute timing values, which are parsed into the timing
 * maps; setTimingMethodData can then pad those maps with defaults up to a given count. Callers
 * read and replace handles, maps and flags through the accessors. The mode flag fixed at
 * construction also decides whether the modified-state setters honor their argument.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class GlobalSequencerData {

	private static final Logger LOGGER = Logger.getLogger(GlobalSequencerData.class);
	
	public static final int STEP_MODE          =   0;
    public static final int SEQUENTIAL_MODE    =   1;
    public static final int EQUAL_RUNTIME      =   2;
    public static final int EQUAL_STARTUP      =   3;
    public static final int BINARY_CODE        =   4;
    
	/**
	 * The item whose settings are edited. Its identifier, class id and class version key the
	 * server view request, its class id keys the static lookup, and its identifier appears in
	 * missing-label log messages.
	 */
	private Item item = null;
    private String parentReference = null;

    /**
     * Handles for the scalar settings. Each stays null until a retrieval pass finds a property
     * with the matching id, and a later match for the same id replaces the earlier one.
     */
    private ViewProperty noOfOutputsProperty = null;
    private ViewProperty deviceCapacityProperty = null;
    private ViewProperty deviceFirstOfProperty = null;
    private ViewProperty modeProperty = null;
    private ViewProperty proactiveProperty = null;
    private ViewProperty interStageTimingMethodProperty = null;
    private ViewProperty calculateMakeBreakLimitsProperty = null;
    private ViewProperty differentialProperty = null;
    private ViewProperty invertStageInSetsProperty = null;
    private ViewProperty equalRuntimeWithinSetsProperty = null;
    private ViewProperty makeLimitsProperty = null;
    private ViewProperty breakLimitsProperty = null;
    
    /**
     * Make and break limit properties as returned by the server view. Only the view-mode pass
     * assigns them, so in static mode their getters return null, while makeLimitsProperty and
     * breakLimitsProperty hold the cached definitions.
     */
    private ViewProperty makeLimitsViewProperty = null;
    private ViewProperty breakLimitsViewProperty = null;
    
    /**
     * Representative properties for the timing ranges: each one is the property for the first
     * attribute id of its range, while the per-attribute values live in the fields below.
     */
    private ViewProperty firstSetOnDelayProperty      =   null; 
    private ViewProperty minOnTimeProperty            =   null;                                  
    private ViewProperty minOffTimeProperty           =   null;                                   
    private ViewProperty interstageOnDelayProperty    =   null;                                 
    private ViewProperty interstageOffDelayProperty   =   null;                                
    private ViewProperty stabilizeOnDelayProperty     =   null;                                  
    private ViewProperty stabilizeOffDelayProperty    =   null;
    
    /**
     * Timing values keyed by absolute attribute id. firstSetOnDelayData stays 0.0f and the maps
     * stay empty unless the view pass, setTimingMethodData or a setter fills them. The map setters
     * swap in new map objects, so these initial instances are dropped after a view-mode retrieval.
     */
    private float firstSetOnDelayData     =  0.0f;
    private HashMap<Integer,Float> minOnTimeData		  =    new HashMap<Integer, Float>(16);  	
    private HashMap<Integer,Float> minOffTimeData		  =    new HashMap<Integer, Float>(16);    	
    private HashMap<Integer,Float> interStageOnDelayData    =    new HashMap<Integer, Float>(16);
    private HashMap<Integer,Float> interStageOffDelayData   =    new HashMap<Integer, Float>(16);  	
    private HashMap<Integer,Float> stabilizeOnDelayData		  =    new HashMap<Integer, Float>(16);    	
    private HashMap<Integer,Float> stabilizeOffDelayData    =	   new HashMap<Integer, Float>(16);
    
    
    /**
     * Handles for the pump, rotation and interval settings, filled by the same id matching as the
     * other scalar settings.
     */
    private ViewProperty pumpDownAvailableProperty       =   null; 
    private ViewProperty oilPumpOnDeviceProperty		         =   null;                                  
    private ViewProperty oilPumpOnDelayProperty			    =   null;                                   
    private ViewProperty OilPumpOffDelayProperty		    =   null;                                 
    private ViewProperty rotateNowDelayProperty			     =   null;                                
    private ViewProperty instantShutdownDelayProperty		=   null;                                  
    private ViewProperty timeRemainingUpdateIntervalProperty    =   null;                                                                                                                                                          
    private ViewProperty interstageDelayOnRotateProperty        =   null; 
    /**
     * True selects the server view pass in retrieveObjectViewProperties. There is no setter, so
     * the value is fixed at construction; every modified-state setter also reads it.
     */
    private boolean mode = false;
    
    /**
     * One flag per setting, each false until its setter runs. In static mode any setter call turns
     * its flag true, whatever argument is passed.
     */
    private boolean isDeviceCapacityModified 	  = false;
	private boolean isDeviceFirstOfModified;
	private boolean isModeModified;
	private boolean isProactiveModified;
	private boolean isInterStageTimingModified;
	private boolean isCalculateMakeBreakLimitsModified;
	private boolean isTimeRemainingUpdateIntervalModified;
	private boolean isInstantShutdownDelayModified;
	private boolean isRotateNowDelayModified;
	private boolean isOilPumpOffDelayModified;
	private boolean isOilPumpOnDelayModified;
	private boolean isInterstageDelayOnRotateModified;
	private boolean isOilPumpOnDeviceModified;
	private boolean isPumpDownAvailableModified;
	private boolean isBreakLimitsModified;
	private boolean isMakeLimitsModified;
	private boolean isEqualRuntimeWithinSetsModified;
	private boolean isInvertStageInSetsModified;
	private boolean isDifferentialModified;
	private boolean isFirstSetOnDelayModified;
	private boolean isMinOnTimeModified;
	private boolean isMinOffTimeModified;
	private boolean isInterstageOnDelayModified;
	private boolean isInterstageOffDelayModified;
	private boolean isStabilizeOnDelayModified;
	private boolean isStabilizeOffDelayModified;

    
	/**
	 * Only stores its arguments and loads nothing, so every property getter returns null until
	 * retrieveObjectViewProperties has run.
	 */
	public GlobalSequencerData(Item item, boolean mode, String parentReference){
		super();
		this.item = item;
		this.mode = mode;
		this.parentReference = parentReference;
	}

    /**
     * Returns the mode given at construction: true means the handles come from the server view and
     * the modified-state setters store their argument.
     */
    public boolean isViewWizard() {
	    return mode;
    }

    /**
     * Returns the reference passed to the constructor unchanged; no method of this class reads it.
     */
    public String getParentReference() {
	    return parentReference;
    }

    /**
     * Loads the property handles; call it after construction and before reading any property
     * getter. Calling it again repeats the id matching and overwrites any handle found again, and
     * in view mode it also replaces the six timing maps.
     */
    public void retrieveObjectViewProperties() {
	    if (mode) {
	        retrieveViewPropertiesData();
	    } else {
	        retrieveStaticPropertiesData();
	    } 
    }
    
    /**
     * Loads handles from the server view of the item for the current mode view. A service failure,
     * a null view data, a null object, or a view count other than one ends the method and leaves
     * the handles as they were. The single view's groups are split in two: groups with id 4, 5, 6
     * or 7 hold timing objects, and the rest hold scalar properties.
     */
    private void retrieveViewPropertiesData() {       
    	
    	SystemAndDiagramService service = null;
    	try {
    		 // using the system service
             service = ServiceFactory.getInstance().getSystemService();
     	} catch ( ServiceAccessException e ) {
    		LOGGER.error( "Unable to get System Service instance", e );
    	    return;
    	}
    	
        RequestHeader header = ServiceUtil.createRequestHeader();
        // View id and view type come from the current mode of the shared context, and the final
        // argument is passed as false.
        ViewData viewData =service.getView(item.getIdentifier(), header, item.getClassId(), item.getClassVersion(), CCTContext.getContext().getCurrentModeViewId(), 
					       						CCTContext.getContext().getCurrentModeViewType(),false);               
		if (null == viewData)
		{
			return;
		}
		if (null == viewData.getObject()) {
		    return ;
		}
       	Collection<View> viewsRet = viewData.getObject().getView();
    	if (null != viewsRet) {
    	    // An empty or multi-view collection is logged here and nothing is loaded. Only a null
    	    // collection reaches the else branch at the end of the method.
    	    if(viewsRet.size()!=1)
    	    {
    	    	LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
    	    	return;
    	    }
    	   
    	    // The size check above guarantees a single element, so index 0 is the returned view.
    	    View retView = (View)viewsRet.toArray()[0];
            Collection<ViewGroup> groupList = retView.getGroup();
            // Both new views take the returned view's id, so each half of the split keeps the
            // original identity.
            View viewDelegateViewData = new View();
            View gbdViewData = new View();
            viewDelegateViewData.setId(retView.getId());
            gbdViewData.setId(retView.getId());
    	    
    	    Collection<ViewGroup> viewDelegateGroups = new ArrayList<ViewGroup>();
            Collection<ViewGroup> gbdGroups = new ArrayList<ViewGroup>();
    		
    		 // With a null or empty group list nothing below runs: no handles are set and the
    		 // timing maps keep their prior contents.
    		 if(groupList != null && groupList.size() > 0) {
    		 	for (ViewGroup viewGroup : groupList) {
        			Integer groupId = viewGroup.getId();
        			
        			// Null-id groups go to the scalar side but are skipped later by the null-id
        			// check, so they contribute no properties. Example: group ids 2, 5, null, 7
        			// give scalar groups {2, null} and timing groups {5, 7}.
        			if(groupId == null || ((groupId != 4) && (groupId != 5) && (groupId != 6) && (groupId != 7))) {
        				//VIEW GROUP FOR ABOVE OBJECT ATTRIBUTES
        				viewDelegateGroups.add(viewGroup);
    			    } else {
    			    		//VIEW GROUP FOR GBD OBJECT ATTRIBUTES
    						gbdGroups.add(viewGroup);
    			    }
    			}
        		
        		viewDelegateViewData.setGroup(viewDelegateGroups);
        		
        		gbdViewData.setGroup(gbdGroups);
        		
        		Collection<ViewProperty> properties = null;
        		
        		for (ViewGroup viewGroup : viewDelegateViewData.getGroup()) {
        			
        			// Skips the null-id groups that the split placed on this side.
        			if(viewGroup.getId() == null) continue;
        			
        			for (ViewSubGroup viewSubGroup : viewGroup.getSubGroup()) {
       					properties = viewSubGroup.getProperty();
       					for (ViewProperty propObject : properties) {
	        				// Property 3556 also derives the number-of-outputs handle. The
	        				// property returned by StaticInfoCache for class 798, id 3137, gets
	        				// fresh Data whose unsigned short is the length of the float array in
	        				// the capacity data. Example: a capacity array of 8 floats gives an
	        				// outputs value of 8.
	        				if(propObject.getId().equals(3556)){
	            				deviceCapacityProperty = propObject;
	            				noOfOutputsProperty = StaticInfoCache.getProperty(Integer.toString(798), Integer.valueOf(3137));
	            				int count = deviceCapacityProperty.getData().getArray().getFloatVal().length;
	            				Data noOfOutputsData = new Data();
	            				noOfOutputsData.setUnsignedShort(new IntegerPointer(count));
	            				noOfOutputsData.setUniqueProp(noOfOutputsProperty.getUniqueProp());
	        					noOfOutputsProperty.setData(noOfOutputsData);
	        					noOfOutputsProperty.setC(false);											            				
	            			}else if(propObject.getId().equals(3558)){
	            				deviceFirstOfProperty = propObject;
	            			}else if(propObject.getId().equals(961)) {
	            				modeProperty = propObject;
	            			}else if(propObject.getId().equals(2421)) {
	            				proactiveProperty = propObject;
	            			}else if(propObject.getId().equals(64733)) {
	            				interStageTimingMethodProperty = propObject;
	            			}else if(propObject.getId().equals(64736)) {
	            				calculateMakeBreakLimitsProperty = propObject;
	            			}else if(propObject.getId().equals(637)) {
	            				differentialProperty = propObject;
	            			}else if(propObject.getId().equals(64734)) {
	            				invertStageInSetsProperty = propObject;
	            			}else if(propObject.getId().equals(64735)) {
	            				equalRuntimeWithinSetsProperty = propObject;
	            			}else if(propObject.getId().equals(2012)) {
	            				// The view's copies of properties 2012 and 2006 go to the
	            				// view-specific fields. The editable handles for these ids are
	            				// taken from the cache after this loop.
	            				makeLimitsViewProperty = propObject;
	            			}else if(propObject.getId().equals(2006)) {
	            				breakLimitsViewProperty = propObject;
	            			}else if(propObject.getId().equals(64737)) {
	            				pumpDownAvailableProperty = propObject;
	            			}else if(propObject.getId().equals(64738)) {
	            				oilPumpOnDeviceProperty = propObject;
	            			}else if(propObject.getId().equals(64739)) {
	            				oilPumpOnDelayProperty = propObject;
	            			}else if(propObject.getId().equals(64740)) {
	            				OilPumpOffDelayProperty = propObject;
	            			}else if(propObject.getId().equals(64741)) {
	            				rotateNowDelayProperty = propObject;
	            			}else if(propObject.getId().equals(64742)) {
	            				instantShutdownDelayProperty = propObject;
	            			}else if(propObject.getId().equals(1184)) {
	            				timeRemainingUpdateIntervalProperty = propObject;
	            			}else if(propObject.getId().equals(64747)) {
	            				interstageDelayOnRotateProperty = propObject;
	            			}
       					}
        			}
        		}
        		
	            	// Make and break limits and the six timing representatives are looked up in
	            	// the static cache for class 798 rather than taken from the view, using the
	            	// first id of each timing range.
	            	makeLimitsProperty = StaticInfoCache.getProperty(Integer.toString(798), Integer.valueOf(2012));
					breakLimitsProperty = StaticInfoCache.getProperty(Integer.toString(798), Integer.valueOf(2006));
 					firstSetOnDelayProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.FIRSTSETONDELAY_ID));
 					minOnTimeProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.MIN_ON_TIME_START_ID));
 					minOffTimeProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.MIN_OFF_TIME_START_ID));
 					interstageOnDelayProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID));
 					interstageOffDelayProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID));
 					stabilizeOnDelayProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID));
 					stabilizeOffDelayProperty = StaticInfoCache.getProperty(Integer.toString(798),Integer.valueOf(GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID));

					// The values are gathered into fresh local maps, so that the fields are
					// replaced as a whole at the end and no values from an earlier pass remain.
					int attrId;
					HashMap<Integer,Float> minOndata = new HashMap<Integer, Float>();    				 		
					HashMap<Integer,Float> minOffdata = new HashMap<Integer, Float>();  
					HashMap<Integer,Float> interstageOndata = new HashMap<Integer, Float>();  
					HashMap<Integer,Float> interstageOffdata = new HashMap<Integer, Float>(); 
					HashMap<Integer,Float> stabilizeOndata = new HashMap<Integer, Float>();  
					HashMap<Integer,Float> stabilizeOffdata = new HashMap<Integer, Float>();
					
					for (ViewGroup viewGroup : gbdViewData.getGroup()) 
        			{ 			
					   // Each object in a timing group is read directly from the group, not from
					   // subgroups, and yields at most one timing value.
					   for (ViewObject inputObject : viewGroup.getObject()) {
						   Data propData = null;
						   // Both attrId and propData are reset for each object, so an id or data
						   // value from the previous object is never reused. Property 3365
						   // supplies the attribute id, and property 3113 supplies the value.
						   attrId = -1;
    				 		for (ViewProperty propObject : inputObject.getProperty()){
    				 			if(propObject.getId().intValue() == 3365) {
    		 						// Integer.parseInt throws NumberFormatException if the enum
    		 						// content is not a decimal integer, and that exception escapes
    		 						// this method.
    		 						attrId = Integer.parseInt(propObject.getData().getEnum().getContent());
    		 					}else if(propObject.getId().intValue() == 3113) {
    		 						propData = propObject.getData();
    		 					}	
    				 		}
    				 		//Assigning data to first set on on delay property
							if(attrId == GlobalSequencerUtils.FIRSTSETONDELAY_ID) {	
								if( propData.getFloatVal()!= null ) {
									setFirstSetOnDelayData(propData.getFloatVal().getValue());
								}		
							}  
							//Assigning data to Min on time property
							else if(attrId >= GlobalSequencerUtils.MIN_ON_TIME_START_ID && attrId <= GlobalSequencerUtils.MIN_ON_TIME_END_ID){
								if( propData.getFloatVal()!= null ) {
									minOndata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
							//Assigning data to Min off time property
							else if(attrId >= GlobalSequencerUtils.MIN_OFF_TIME_START_ID && attrId <= GlobalSequencerUtils.MIN_OFF_TIME_END_ID){
								if( propData.getFloatVal()!= null ) {
									minOffdata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
							//Assigning data to interstage on delay property
							else if(attrId >= GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID && attrId <= GlobalSequencerUtils.INTERSTAGE_ON_DELAY_END_ID){
								if( propData.getFloatVal()!= null ) {
									interstageOndata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
							//Assigning data to interstage off delay property
							else if(attrId >= GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID && attrId <= GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_END_ID){
								if( propData.getFloatVal()!= null ) {
									interstageOffdata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
							//Assigning data to stabilize on delay property
							else if(attrId >= GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID && attrId <= GlobalSequencerUtils.STABILIZE_ON_DELAY_END_ID){
								if( propData.getFloatVal()!= null ) {
									stabilizeOndata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
							//Assigning data to stabilize off delay property
							else if(attrId >= GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID && attrId <= GlobalSequencerUtils.STABILIZE_OFF_DELAY_END_ID){
								if( propData.getFloatVal()!= null ) {
									stabilizeOffdata.put(attrId, propData.getFloatVal().getValue());
								}		
							}
					   }
        			}
					 // The setters swap in the new maps. They cast to HashMap, which these locals
					 // already are.
					 setMinOnTimeData(minOndata);
	            	setMinOffTimeData(minOffdata);
	            	setInterStageOnDelayData(interstageOndata);
	            	setInterStageOffDelayData(interstageOffdata);
	            	setStabilizeOnDelayData(stabilizeOndata);
	            	setStabilizeOffDelayData(stabilizeOffdata);
            
    		}
    		
    	} else {
    	    // Reached only when the view object holds a null view collection.
    	    LOGGER.error("No view data returned from getView");
    	    return;
    	}
    	
    	
    }
    
    /**
     * Static-mode pass. It collects every property the cache holds for the item's class, searched
     * recursively, and assigns handles by id. Unlike the view pass, it reads 3137 directly, puts
     * 2012 and 2006 into the editable make and break fields, keeps only the first id of each
     * timing range, and fills no timing maps.
     */
    private void retrieveStaticPropertiesData() {
   		
    	ArrayList<ViewProperty> attrs = new ArrayList<ViewProperty>();
		
		//recursively fetch all the properties
		StaticInfoCache.getPropsRecursively(Integer.toString(item.getClassId()), null, attrs);
        ViewProperty propObj = null;
		
		for (ViewProperty staticPropObj : attrs) {
			
			// Each handle is the result of clone() on the cached entry, not the entry itself.
			propObj = (ViewProperty) staticPropObj.clone();
			//check for error and assign the property object to the matching field
			if (null == propObj.getError()) {		
				if(propObj.getId().equals(3137)){	
					noOfOutputsProperty = propObj;
				}else if(propObj.getId().equals(3556)){
    				deviceCapacityProperty = propObj;
    			}else if(propObj.getId().equals(3558)){
    				deviceFirstOfProperty = propObj;
    			}else if(propObj.getId().equals(961)) {
    				modeProperty = propObj;
    			}else if(propObj.getId().equals(2421)) {
    				proactiveProperty = propObj;
    			}else if(propObj.getId().equals(64733)) {
    				interStageTimingMethodProperty = propObj;
    			}else if(propObj.getId().equals(64736)) {
    				calculateMakeBreakLimitsProperty = propObj;
    			}else if(propObj.getId().equals(637)) {
    				differentialProperty = propObj;
    			}else if(propObj.getId().equals(64734)) {
    				invertStageInSetsProperty = propObj;
    			}else if(propObj.getId().equals(64735)) {
    				equalRuntimeWithinSetsProperty = propObj;
    			}else if(propObj.getId().equals(2012)) {
    				makeLimitsProperty = propObj;
    			}else if(propObj.getId().equals(2006)) {
    				breakLimitsProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.FIRSTSETONDELAY_ID)) {
    				firstSetOnDelayProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.MIN_ON_TIME_START_ID)) {
    				minOnTimeProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.MIN_OFF_TIME_START_ID)) {
    				minOffTimeProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID)) {
    				interstageOnDelayProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID)) {
    				interstageOffDelayProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID)) {
    				stabilizeOnDelayProperty = propObj;
    			}else if(propObj.getId().equals(GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID)) {
    				stabilizeOffDelayProperty = propObj;
    			}else if(propObj.getId().equals(64737)) {
    				pumpDownAvailableProperty = propObj;
    			}else if(propObj.getId().equals(64738)) {
    				oilPumpOnDeviceProperty = propObj;
    			}else if(propObj.getId().equals(64739)) {
    				oilPumpOnDelayProperty = propObj;
    			}else if(propObj.getId().equals(64740)) {
    				OilPumpOffDelayProperty = propObj;
    			}else if(propObj.getId().equals(64741)) {
    				rotateNowDelayProperty = propObj;
    			}else if(propObj.getId().equals(64742)) {
    				instantShutdownDelayProperty = propObj;
    			}else if(propObj.getId().equals(1184)) {
    				timeRemainingUpdateIntervalProperty = propObj;
    			}else if(propObj.getId().equals(64747)) {
    				interstageDelayOnRotateProperty = propObj;
    			}
			}
		}
  	
    }
    
    public void setNoOfOutputsProperty(ViewProperty noOfOutputs)
    {
    	noOfOutputsProperty = noOfOutputs;
    }
    
    /**
     * Null before retrieval. In view mode it is the class 798 definition carrying the derived
     * count; in static mode it is the class's own property 3137.
     */
    public ViewProperty getNoOfOutputsProperty()
    {
    	return noOfOutputsProperty;
    }
    
    public void setDeviceCapacityProperty(ViewProperty capacity)
    {
    	deviceCapacityProperty = capacity;
    }
    
    /**
     * In view mode the flag takes the given state; in static mode it becomes true even when false
     * is passed. Example: setDeviceCapacityModifiedState(false) stores false in view mode but true
     * in static mode. Every other modified-state setter follows the same rule.
     */
    public void setDeviceCapacityModifiedState(boolean state)
    {
    	isDeviceCapacityModified = isViewWizard() ? state : true;
    }
    public boolean getDeviceCapacityModifiedState()
    {
    	return isDeviceCapacityModified;
    }
    
    /**
     * In view mode this is the view's own property object, whose float array length set the
     * outputs count. Replacing it through the setter does not update noOfOutputsProperty.
     */
    public  ViewProperty getDeviceCapacityProperty()
    {
    	return deviceCapacityProperty;
    }
    
    public void setDeviceFirstOfProperty(ViewProperty deviceFirstOf)
    {
    	deviceFirstOfProperty = deviceFirstOf;
    }
    
    public  ViewProperty getDeviceFirstOfProperty()
    {
    	return deviceFirstOfProperty;
    }
    public void setDeviceFirstOfModifiedState(boolean state)
    {
    	isDeviceFirstOfModified = isViewWizard() ? state : true;
    }
    public boolean getDeviceFirstOfModifiedState()
    {
    	return isDeviceFirstOfModified;
    }
    
    public void setModeProperty(ViewProperty mode)
    {
    	modeProperty = mode;
    }
    
    public ViewProperty getModeProperty()
    {
    	return modeProperty;
    }
    public void setModeModifiedState(boolean state)
    {
    	isModeModified = isViewWizard() ? state : true;
    }
    public boolean getModeModifiedState()
    {
    	return isModeModified;
    }
    
    
    public void setProactiveProperty(ViewProperty propObj)
    {
    	proactiveProperty = propObj;
    }
    
    public ViewProperty getProactiveProperty()
    {
    	return proactiveProperty;
    }
    public void setProactiveModifiedState(boolean state)
    {
    	isProactiveModified = isViewWizard() ? state : true;
    }
    public boolean getProactiveModifiedState()
    {
    	return isProactiveModified;
    }
    
    public void setInterStageTimingMethodProperty(ViewProperty propObj)
    {
    	interStageTimingMethodProperty = propObj;
    }
    
    public ViewProperty getInterStageTimingMethodProperty()
    {
    	return interStageTimingMethodProperty;
    }
    public void setInterStageTimingModifiedState(boolean state)
    {
    	isInterStageTimingModified = isViewWizard() ? state : true;
    }
    public boolean getInterStageTimingModifiedState()
    {
    	return isInterStageTimingModified;
    }
    
    public void setCalculateMakeBreakLimitsProperty(ViewProperty propObj)
    {
    	calculateMakeBreakLimitsProperty = propObj;
    }
    
    public ViewProperty getCalculateMakeBreakLimitsProperty()
    {
    	return calculateMakeBreakLimitsProperty;
    }
    public void setCalculateMakeBreakLimitsModifiedState(boolean state)
    {
    	isCalculateMakeBreakLimitsModified = isViewWizard() ? state : true;
    }
    public boolean getCalculateMakeBreakLimitsModifiedState()
    {
    	return isCalculateMakeBreakLimitsModified;
    }
    
    public void setDifferentialProperty(ViewProperty propObj)
    {
    	differentialProperty = propObj;
    }
    
    public  ViewProperty getDifferentialProperty()
    {
    	return differentialProperty;
    }
    public void setDifferentialModifiedState(boolean state)
    {
    	isDifferentialModified = isViewWizard() ? state : true;
    }
    public boolean getDifferentialModifiedState()
    {
    	return isDifferentialModified;
    }
    
    public void setInvertStageInSetsProperty(ViewProperty propObj)
    {
    	invertStageInSetsProperty = propObj;
    }
    
    public  ViewProperty getInvertStageInSetsProperty()
    {
    	return invertStageInSetsProperty;
    }
    public void setInvertStageInSetsModifiedState(boolean state)
    {
    	isInvertStageInSetsModified = isViewWizard() ? state : true;
    }
    public boolean getInvertStageInSetsModifiedState()
    {
    	return isInvertStageInSetsModified;
    }
    
    public void setEqualRuntimeWithinSetsProperty(ViewProperty propObj)
    {
    	equalRuntimeWithinSetsProperty = propObj;
    }
    
    public  ViewProperty getEqualRuntimeWithinSetsProperty()
    {
    	return equalRuntimeWithinSetsProperty;
    }
    
    
    public void setEqualRuntimeWithinSetsModifiedState(boolean state)
    {
    	isEqualRuntimeWithinSetsModified = isViewWizard() ? state : true;
    }
    public boolean getEqualRuntimeWithinSetsModifiedState()
    {
    	return isEqualRuntimeWithinSetsModified;
    }
    
    public void setMakeLimitsProperty(ViewProperty propObj)
    {
    	makeLimitsProperty = propObj;
    }
    
    public  ViewProperty getMakeLimitsProperty()
    {
    	return makeLimitsProperty;
    }
    public void setMakeLimitsModifiedState(boolean state)
    {
    	isMakeLimitsModified = isViewWizard() ? state : true;
    }
    public boolean getMakeLimitsModifiedState()
    {
    	return isMakeLimitsModified;
    }
    
    /**
     * Null in static mode, since only the view pass assigns this field.
     */
    public  ViewProperty getMakeLimitsViewProperty()
    {
    	return makeLimitsViewProperty;
    }
    public void setBreakLimitsProperty(ViewProperty propObj)
    {
    	breakLimitsProperty = propObj;
    }
    
    public  ViewProperty getBreakLimitsProperty()
    {
    	return breakLimitsProperty;
    }
    public void setBreakLimitsModifiedState(boolean state)
    {
    	isBreakLimitsModified = isViewWizard() ? state : true;
    }
    public boolean getBreakLimitsModifiedState()
    {
    	return isBreakLimitsModified;
    }
    
    /**
     * Null in static mode, since only the view pass assigns this field.
     */
    public  ViewProperty getBreakLimitsViewProperty()
    {
    	return breakLimitsViewProperty;
    }
    /**
     * Returns the representative property only; the delay value itself is kept in
     * firstSetOnDelayData.
     */
    public  ViewProperty getFirstSetOnDelayProperty()
    {
    	return firstSetOnDelayProperty;
    }
    public void setFirstSetOnDelayModifiedState(boolean state)
    {
        	isFirstSetOnDelayModified = isViewWizard() ? state : true;
    }
    public boolean getFirstSetOnDelayModifiedState()
    {
        	return isFirstSetOnDelayModified;
    }
    
    public  ViewProperty getMinOnTimeProperty()
    {
        	return minOnTimeProperty;
    }
    public void setMinOnTimeModifiedState(boolean state)
    {
        	isMinOnTimeModified = isViewWizard() ? state : true;
    }
    public boolean getMinOnTimeModifiedState()
    {
        	return isMinOnTimeModified;
    }
    
    public  ViewProperty getMinOffTimeProperty()
    {
        	return minOffTimeProperty;
    }
    public void setMinOffTimeModifiedState(boolean state)
    {
        	isMinOffTimeModified = isViewWizard() ? state : true;
    }
    public boolean getMinOffTimeModifiedState()
    {
        	return isMinOffTimeModified;
    }
    
    public  ViewProperty getInterstageOnDelayProperty()
    {
        	return interstageOnDelayProperty;
    }
    public void setInterstageOnDelayModifiedState(boolean state)
    {
        	isInterstageOnDelayModified = isViewWizard() ? state : true;
    }
    public boolean getInterstageOnDelayModifiedState()
    {
        	return isInterstageOnDelayModified;
    }
    
    
   
    public  ViewProperty getInterstageOffDelayProperty()
    {
        	return interstageOffDelayProperty;
    }
    public void setInterstageOffDelayModifiedState(boolean state)
    {
        	isInterstageOffDelayModified = isViewWizard() ? state : true;
    }
    public boolean getInterstageOffDelayModifiedState()
    {
        	return isInterstageOffDelayModified;
    }
    
    public  ViewProperty getStabilizeOnDelayProperty()
    {
        	return stabilizeOnDelayProperty;
    }
    public void setStabilizeOnDelayModifiedState(boolean state)
    {
        	isStabilizeOnDelayModified = isViewWizard() ? state : true;
    }
    public boolean getStabilizeOnDelayModifiedState()
    {
        	return isStabilizeOnDelayModified;
    }
    
    
    public  ViewProperty getStabilizeOffDelayProperty()
    {
        	return stabilizeOffDelayProperty;
    }
    public void setStabilizeOffDelayModifiedState(boolean state)
    {
        	isStabilizeOffDelayModified = isViewWizard() ? state : true;
    }
    public boolean getStabilizeOffDelayModifiedState()
    {
        	return isStabilizeOffDelayModified;
    }
    
    public void setPumpDownAvailableProperty(ViewProperty propObj)
    {
    	pumpDownAvailableProperty = propObj;
    }
    public void setPumpDownAvailableModifiedState(boolean state)
    {
    	isPumpDownAvailableModified = isViewWizard() ? state : true;
    }
    public boolean getPumpDownAvailableModifiedState()
    {
    	return isPumpDownAvailableModified;
    }
    public ViewProperty getPumpDownAvailableProperty()
    {
    	return pumpDownAvailableProperty;
    }
    
    public void setOilPumpOnDeviceProperty(ViewProperty propObj)
    {
    	oilPumpOnDeviceProperty = propObj;
    }
    public  ViewProperty getOilPumpOnDeviceProperty()
    {
    	return oilPumpOnDeviceProperty;
    }
    public void setOilPumpOnDeviceModifiedState(boolean state)
    {
    	isOilPumpOnDeviceModified = isViewWizard() ? state : true;
    }
    public boolean getOilPumpOnDeviceModifiedState()
    {
    	return isOilPumpOnDeviceModified;
    }
 
    public void setOilPumpOnDelayProperty(ViewProperty propObj)
    {
    	oilPumpOnDelayProperty = propObj;
    }
    public  ViewProperty getOilPumpOnDelayProperty()
    {
    	return oilPumpOnDelayProperty;
    }
    public void setOilPumpOnDelayModifiedState(boolean state)
    {
    	isOilPumpOnDelayModified = isViewWizard() ? state : true;
    }
    public boolean getOilPumpOnDelayModifiedState()
    {
    	return isOilPumpOnDelayModified;
    }

    public boolean getInterstageDelayOnRotateModifiedState()
    {
    	return isInterstageDelayOnRotateModified;
    }
    public void setInterstageDelayOnRotateProperty(ViewProperty propObj)
    {
    	interstageDelayOnRotateProperty = propObj;
    }
    public  ViewProperty getInterstageDelayOnRotateProperty()
    {
    	return interstageDelayOnRotateProperty;
    }
    public void setInterstageDelayOnRotateModifiedState(boolean state)
    {
    	isInterstageDelayOnRotateModified = isViewWizard() ? state : true;
    }
    public void setOilPumpOffDelayProperty(ViewProperty propObj)
    {
    	OilPumpOffDelayProperty = propObj;
    }
    public  ViewProperty getOilPumpOffDelayProperty()
    {
    	return OilPumpOffDelayProperty;
    }
    public void setOilPumpOffDelayModifiedState(boolean state)
    {
    	isOilPumpOffDelayModified = isViewWizard() ? state : true;
    }
    public boolean getOilPumpOffDelayModifiedState()
    {
    	return isOilPumpOffDelayModified;
    }
    
    public void setRotateNowDelayProperty(ViewProperty propObj)
    {
    	rotateNowDelayProperty = propObj;
    }
    public  ViewProperty getRotateNowDelayProperty()
    {
    	return rotateNowDelayProperty;
    }
    public void setRotateNowDelayModifiedState(boolean state)
    {
    	isRotateNowDelayModified = isViewWizard() ? state : true;
    }
    public boolean getRotateNowDelayModifiedState()
    {
    	return isRotateNowDelayModified;
    }
    
    public void setInstantShutdownDelayProperty(ViewProperty propObj)
    {
    	instantShutdownDelayProperty = propObj;
    }
    public  ViewProperty getInstantShutdownDelayProperty()
    {
    	return instantShutdownDelayProperty;
    }
    public void setInstantShutdownDelayModifiedState(boolean state)
    {
    	isInstantShutdownDelayModified = isViewWizard() ? state : true;
    }
    public boolean getInstantShutdownDelayModifiedState()
    {
    	return isInstantShutdownDelayModified;
    }
    
    public void setTimeRemainingUpdateIntervalProperty(ViewProperty propObj)
    {
    	timeRemainingUpdateIntervalProperty = propObj;
    }
    public  ViewProperty getTimeRemainingUpdateIntervalProperty()
    {
    	return timeRemainingUpdateIntervalProperty;
    }
    public void setTimeRemainingUpdateIntervalModifiedState(boolean state)
    {
    	isTimeRemainingUpdateIntervalModified = isViewWizard() ? state : true;
    }
    public boolean getTimeRemainingUpdateIntervalModifiedState()
    {
    	return isTimeRemainingUpdateIntervalModified;
    }
    
    /**
     * Ensures each of the six timing maps has an entry for the first sctCount attribute ids of its
     * range. Missing entries get 600.0f for minimum on and off times and 1200.0f for the four
     * delays. Example: with sctCount 3, keys START, START+1 and START+2 of each range are present
     * afterwards.
     */
    public void setTimingMethodData(int sctCount){
    	int minOnId = GlobalSequencerUtils.MIN_ON_TIME_START_ID;    		
		int minOffId = GlobalSequencerUtils.MIN_OFF_TIME_START_ID; 
		int interstageOnId = GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID;
		int interstageOffId = GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID;
		int stabilizeOnId = GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID;
		int stabilizeOffId = GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID;
		
    	// A count of zero or less leaves every map unchanged.
    	for(int i=0;i<sctCount;i++)
    	{
    		// Existing values, such as those loaded by the view pass, are kept; only absent keys
    		// receive the default.
    		if(minOnTimeData.get(minOnId) == null)
    		{
    			minOnTimeData.put(minOnId, 600.0f);
    		}
    		minOnId++;
    		if(minOffTimeData.get(minOffId) == null)
    		{
    			minOffTimeData.put(minOffId, 600.0f);
    		}
    		minOffId++;
    		if(interStageOnDelayData.get(interstageOnId) == null)
    		{
    			interStageOnDelayData.put(interstageOnId, 1200.0f);
    		}
    		interstageOnId++;
    		if(interStageOffDelayData.get(interstageOffId) == null)
    		{
    			interStageOffDelayData.put(interstageOffId, 1200.0f);
    		}
    		interstageOffId++;
    		if(stabilizeOnDelayData.get(stabilizeOnId) == null)
    		{
    			stabilizeOnDelayData.put(stabilizeOnId, 1200.0f);
    		}
    		stabilizeOnId++;
    		if(stabilizeOffDelayData.get(stabilizeOffId) == null)
    		{
    			stabilizeOffDelayData.put(stabilizeOffId, 1200.0f);
    		}
    		stabilizeOffId++;
    	}
    }
    
    /**
     * Stays 0.0f unless the view pass found a float for FIRSTSETONDELAY_ID or the setter was
     * called.
     */
    public float getFirstSetOnDelayData()
    {
    	return firstSetOnDelayData;
    }

    public void setFirstSetOnDelayData(float delay)
    {
    	firstSetOnDelayData = delay;
    }
    
    /**
     * Returns the live field, so changes the caller makes show up here and in later
     * setTimingMethodData calls.
     */
    public Map<Integer,Float> getMinOnTimeData()
    {
    	return minOnTimeData;
    }

    /**
     * The argument must be a HashMap at runtime, or the cast throws ClassCastException. The map is
     * stored as given, so later changes by the caller are seen here. The other five map setters
     * behave the same way.
     */
    public void setMinOnTimeData(Map<Integer,Float> data)
    {
    	minOnTimeData  = (HashMap<Integer,Float>)data;
    }
    
    public Map<Integer,Float> getMinOffTimeData()
    {
    	return minOffTimeData;
    }

    public void setMinOffTimeData(Map<Integer,Float> data)
    {
    	minOffTimeData  = (HashMap<Integer,Float>)data;
    }
    
    public Map<Integer,Float> getInterstageOnDelayData()
    {
    	return interStageOnDelayData;
    }

    public void setInterStageOnDelayData(Map<Integer,Float> data)
    {
    	interStageOnDelayData  = (HashMap<Integer,Float>)data;
    }
    
    public Map<Integer,Float> getInterStageOffDelayData()
    {
    	return interStageOffDelayData;
    }

    public void setInterStageOffDelayData(Map<Integer,Float> data)
    {
    	interStageOffDelayData  = (HashMap<Integer,Float>)data;
    }
    
    public Map<Integer,Float> getStabilizeOnDelayData()
    {
    	return stabilizeOnDelayData;
    }

    public void setStabilizeOnDelayData(Map<Integer,Float> data)
    {
    	stabilizeOnDelayData  = (HashMap<Integer,Float>)data;
    }
    
    public Map<Integer,Float> getStabilizeOffDelayData()
    {
    	return stabilizeOffDelayData;
    }

    public void setStabilizeOffDelayData(Map<Integer,Float> data)
    {
    	stabilizeOffDelayData  = (HashMap<Integer,Float>)data;
    }
	
    /**
     * Resolves a display label for a property. The property's own label is used first, then the
     * dictionary name for its id, then an empty string. A null id is logged and yields a fixed
     * placeholder text.
     */
    public String getPropertyLabel(ViewProperty propObj) {
    	if (propObj.getId() == null) {
	    	LOGGER.error("ViewProperty has no ID");
	        // The assert fires only when assertions are enabled at runtime; otherwise the
	        // placeholder text is returned.
	        assert false : "ViewProperty has no ID";
	        return "No ViewProperty ID";		
    	}				
    	int propId = propObj.getId();
    	String propText = propObj.getLabel();
    	if (null == propText) {
    		// Used only when the property carries no label of its own.
    		propText = DictionaryUtil.getPropertyName(propId);
    		if (null == propText) {
    			String msg = new StringBuilder("GOV encountered 'null' name/label for propId '")
    				.append(propId)
    				.append("' of object '")
    				.append(item.getIdentifier().getIdentifier())
    				.append("'.  Using empty label.").toString();
    			LOGGER.error(msg);
    			// An empty string is returned instead of null, so the method always returns a
    			// non-null label.
    			propText = "";
    		}
    	}            	
    	return propText;
    }
    
    public Item getItem() {
    	return item;
    }
  }
