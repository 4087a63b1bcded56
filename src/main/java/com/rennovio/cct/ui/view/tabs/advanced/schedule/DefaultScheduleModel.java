/*
 * Holds the data behind a schedule editor and converts it between a View's property data and the
 * list objects the editor cards work with. setViewData stores the View and caches the today's,
 * weekly, exception, scheduled-items and error-log properties by ID. The get...FromModel methods
 * turn their struct and list data into TimeValuePair, SchedException and SchedulePropRef lists.
 * The save methods write edited lists back into those same Data objects and raise flags that
 * getModifiedData uses to prune the View to the changed property IDs; setSaveGood lowers the flags
 * after a good save. setViewData must run before any read, and setParentDeckRef must run before
 * getView in configure mode and before setSaveGood. Attribute settings go through a companion
 * ScheduleGOVModel that reports its own modified IDs.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.component.event.ModelChangedEvent;
import com.rennovio.cct.ui.component.event.ModelChangedListener;
import com.rennovio.cct.ui.component.type.DataTypeOnOffBoxReferenceTable;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Shares one View between the read and save paths: each save method mutates the Data of a cached
 * ViewProperty in place, so a later getModifiedData prunes a View that already holds the edits.
 */
public class DefaultScheduleModel implements ScheduleModel {
	private static final Logger LOGGER = Logger.getLogger(DefaultScheduleModel.class);	
	/**
	 * Written into each date slot of an exception struct that the exception's type does not use,
	 * so every struct keeps the same element layout.
	 */
	private static final String UNSPECIFIED_DATE = "*.*.*.*";
	/**
	 * Null until setViewData; isMissingViewData treats null as missing, and most other readers
	 * assume it is set.
	 */
	private View viewData = null;
    private boolean editMode = false; 
    private boolean isConfigureMode = false; 
    /**
     * Supplies the weekly, exception and items cards that getView harvests and setSaveGood marks
     * clean; both dereference it without a null check.
     */
    private Deck parentDeckRef = null;
    private String reference = null;    
    /**
     * Built in the constructor with a back reference to this model, and receives the configure
     * flag and addViewData calls.
     */
    private ScheduleGOVModel govModel = null;

	// references to viewProperties
	private ViewProperty todaysScheduleProperty = null;
	private ViewProperty weeklyScheduleProperty = null;
	private ViewProperty exceptionScheduleProperty = null;
	private ViewProperty scheduledItemsProperty = null;
	private ViewProperty errorLogProperty = null;	
	/**
	 * Rebuilt from the first scheduled item on every call to getScheduledObjectsFromModel, and
	 * null before the first call.
	 */
	private CaptionColorInfo ccInfo = null;	
	/**
	 * The four flags are raised by the matching save method, read by getModifiedData to choose the
	 * IDs to keep, and lowered only by setSaveGood.
	 */
	private boolean bSaveWeekly = false;
	private boolean bSaveExceptions = false;
	private boolean bSaveItems = false;
	private boolean bSaveGOVModelAttributes = false;

    /**
     * Never mutated after publication: add and remove each build a new list and swap the
     * reference, so fireModelChanged can iterate the old list while another thread changes
     * listeners.
     */
    private List<ModelChangedListener> modelChangedListeners = null;	
	
    /**
     * Creates the companion model eagerly, so getScheduleGOVModel normally returns this same
     * instance.
     */
    public DefaultScheduleModel() {
    	govModel = new ScheduleGOVModel(this);
    }    
    
    @Override
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
    
	/**
	 * Forwards the flag so the companion model and this model agree on configure mode, which
	 * decides whether getView harvests the cards.
	 */
	public void setConfiguring(boolean newIsConfiguring) {
		this.isConfigureMode = newIsConfiguring;
		govModel.setConfiguring(newIsConfiguring);
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	@Override
	public boolean isConfiguring() {
		return isConfigureMode;
	}     
	
	/**
	 * Creates the companion on first use if it is ever null; otherwise it returns the instance
	 * made in the constructor.
	 */
	public ScheduleGOVModel getScheduleGOVModel() {
		if (govModel == null) {
			govModel = new ScheduleGOVModel(this);
		}
		return govModel;
	}
    
	/*
	 * ScheduleModel interface
	 */
    @Override
	public View getView() {  
    	// Only need to harvest the data when configuring
    	if (isConfiguring()) {
    		// Each card's current list is written back into the cached property's Data before the
    		// View is returned; the weekly, exception and items properties must all be non-null
    		// here.
    		saveWeeklyPropChanges(parentDeckRef.getWeeklyCard().getWeeklyViewer().getWeeklyTVPArrayList());
    		saveExceptionPropChanges(parentDeckRef.getExceptionCard().getExceptionArrayList());
    		saveListOfPropRefsChanges(parentDeckRef.getItemsCard().getRefsList());
    		saveGOVModelPropChanges();    		
    	}    	
		return viewData;
	}
    
    /**
     * Returns the stored View without harvesting any card, unlike getView.
     */
    public View getViewData() {
    	return viewData;
    }
    
    /**
     * Only the companion model receives this View; viewData and the cached property references
     * here are left unchanged.
     */
    public void addViewData(View newViewData) {
    	govModel.setViewData(newViewData);
    }   

	/**
	 * The five lookups depend on the View just stored, so the assignment has to come first;
	 * calling again with a new View replaces every cached reference, including with null.
	 */
	public void setViewData(View viewData) {
		this.viewData = viewData;

		this.todaysScheduleProperty = getPropertyByID(ScheduleConstants.TODAYS_SCHEDULE_PROPERTY);
		this.weeklyScheduleProperty = getPropertyByID(ScheduleConstants.WEEKLY_SCHEDULE_PROPERTY);
		this.exceptionScheduleProperty = getPropertyByID(ScheduleConstants.EXCEPTION_SCHEDULE_PROPERTY);
		this.scheduledItemsProperty = getPropertyByID(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY);
		this.errorLogProperty = getPropertyByID(ScheduleConstants.ERROR_LOG_PROPERTY);
	}
	
	/**
	 * Reports true when no View is set, or when the first property carrying
	 * SCHEDULE_DEFAULT_PROPERTY has an error; no such property, or one without an error, gives
	 * false.
	 */
	public boolean isMissingViewData() {
		if (this.viewData == null) { 
			return true;
		}
		
        ViewProperty propObj;
        List<ViewProperty> propertyList = this.viewData.getPropertyList();
        
        // Missing error property is indicator
        for (int i = 0; i < propertyList.size(); i++) {
            propObj = propertyList.get(i);
            if (propObj.getId().intValue() != ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY) {
                continue;
            }
            if (propObj.getError() != null) {
                return true;
            } else {
            	break;
            }
        }		
		
		return false;
	}	

	/**
	 * Helper function to get a ViewProperty for a specified Property ID.
	 * @param id the Property ID of the property to retrieve
	 * @return the ViewProperty corresponding to the given Property ID, or null if a property could not be found.
	 */
	protected ViewProperty getPropertyByID(int id) {
		Integer testID;
		Collection<ViewGroup> groups = viewData.getGroup();
		for (ViewGroup group : groups) {
    		Collection<ViewSubGroup> subgroups = group.getSubGroup();
		    for (ViewSubGroup subgroup : subgroups) {
		    	Collection<ViewProperty> properties = subgroup.getProperty();
		    	for (ViewProperty property : properties) {
		            testID = property.getId();
		            if (id == testID.intValue()) {
		            	return property;
		            }
		    	}
		    }
		}
		return null;
	}

	/**
	 * Valid means the property exists in the View and carries no error; the same test guards
	 * getWeeklyTVPairsFromModel.
	 */
	public boolean isWeeklySchedulePropertyValid() {
		return (this.weeklyScheduleProperty != null) && (this.weeklyScheduleProperty.getError() == null);
	}

	public boolean isExceptionSchedulePropertyValid() {
		return (this.exceptionScheduleProperty != null) && (this.exceptionScheduleProperty.getError() == null);
	}
	
    /**
     * Builds the options in a fixed order: today's, weekly, exceptions, items. For example, in
     * edit mode with a valid weekly property and an errored exception property the result is
     * weekly followed by items.
     */
    public List<String> getDisplayModeOptions() {
    	List<String> options = new ArrayList<String>(4);
    	
    	// Today's schedule is offered only outside edit mode and, unlike weekly and exceptions,
    	// its error state is not checked.
    	if (!isEditMode() && this.todaysScheduleProperty != null) {
    		options.add(ScheduleConstants.getTodaysSchedule());
    	}
    	
    	if (isWeeklySchedulePropertyValid()) {
    		options.add(ScheduleConstants.getWeeklySchedule());
    	}
    	
    	if (isExceptionSchedulePropertyValid()) {
    		options.add(ScheduleConstants.getExceptionSchedule());
    	}
    	
    	// always allow items
    	options.add(ScheduleConstants.getScheduleItems());

    	return options;
    }
	/**
	 * Prepare the Time Value Pairs List from on the given day to display
	 * @param tvpArrayList List that the Time Value Pairs will be added to
	 * @param ii The day to prepare time values for. Use -1 for a non-daily schedule.
	 * @param valueList Value List containing the schedule data
	 */
	private void addTimeValuePairsToList(List<TimeValuePair> tvpArrayList, int ii, ValueList valueList) {
        TimeValuePair tvp;
        
		if (valueList != null) { 
			Struct[] tempStructArray = valueList.getStruct();

			if (tempStructArray != null) {
				Struct tempStruct;
				StructElement timeElement;
				StructElement valueElement;
				
				for (int jj = 0; jj < tempStructArray.length; jj++) {
					tempStruct = tempStructArray[jj];
	
					// Each struct must hold at least two elements, time first and value second;
					// fewer throws ArrayIndexOutOfBoundsException.
					Object[] tvPairs = tempStruct.getStructElement().toArray();
					timeElement = (StructElement) tvPairs[0];
					valueElement = (StructElement) tvPairs[1];
					
					tvp = null;
	
	                // A null time ends the whole method, so structs after it in this list are
	                // dropped while pairs already added are kept.
	                if (timeElement.getTime().getTime() == null) {
	                	return;
	                } else {
	                	String time = timeElement.getTime().getTime();
	                	// The normalised time becomes both the pair's time and the key for the
	                	// duplicate check below.
	                	time = replaceWildEntryTime(time);
	                    // Test for the different types of data...
	                    if (valueElement.getEnum() != null) {
	                        tvp = new TimeValuePair(ii,time, (valueElement.getEnum()).getContent());
	                        tvp.setValueType(ScheduleConstants.TYPE_ENUM);
	                    } else if (valueElement.getBooleanVal() != null) {
	                    	if (valueElement.getBooleanVal().getValue() != null) {
		                    	String value ="0";
		                    	// Booleans are shown as "1" for true and "0" for false, the same
		                    	// strings the save methods parse back; a nil boolean gives a null
		                    	// value.
		                    	if (valueElement.getBooleanVal().getValue())
		                    		value = "1";
	                            tvp = new TimeValuePair(ii,time,value );		                    		
	                    	} else {
	                            tvp = new TimeValuePair(ii,time,null );	                    		
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_BOOLEAN);
	                    } else if (valueElement.getFloatVal() != null) {
	                    	if (valueElement.getFloatVal().getValue() != null) {
	                            tvp = new TimeValuePair(ii, time, valueElement.getFloatVal().getValue().toString());		                    		
		                    } else {
	                            tvp = new TimeValuePair(ii, time, null);
		                    }	                    	
	                        tvp.setValueType(ScheduleConstants.TYPE_FLOAT);
	                    } else if (valueElement.getDoubleVal() != null) {
	                    	if (valueElement.getDoubleVal().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getDoubleVal().getValue().toString());		                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null);
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_DOUBLE);
	                    } else if (valueElement.getLongVal() != null) {
	                    	if (valueElement.getLongVal().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getLongVal().getValue().toString());		                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_LONG);
	                    } else if (valueElement.getShortVal() != null) {
	                    	if (valueElement.getShortVal().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getShortVal().getValue().toString());	                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_SHORT);
	                    } else if (valueElement.getUnsignedLong() != null) {
	                    	if (valueElement.getUnsignedLong().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getUnsignedLong().getValue().toString());
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}	                        
	                        tvp.setValueType(ScheduleConstants.TYPE_ULONG);
	                    } else if (valueElement.getUnsignedShort() != null) {
	                    	if (valueElement.getUnsignedShort().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getUnsignedShort().getValue().toString());	                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_USHORT);
	                    } else if (valueElement.getUnsignedByte() != null) {
	                    	if (valueElement.getUnsignedByte().getValue() != null) {
	                            tvp = new TimeValuePair(ii,time, valueElement.getUnsignedByte().getValue().toString());	                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_UBYTE);
	                    } else if (valueElement.getNumeric() != null) {
	                    	if (valueElement.getNumeric() != null) {
	                    		tvp = new TimeValuePair(ii,time, valueElement.getNumeric());	                    		
	                    	} else {
	                    		tvp = new TimeValuePair(ii,time, null );
	                    	}
	                        tvp.setValueType(ScheduleConstants.TYPE_NUMERIC);
	                    } 
	                    // tvp stays null when the value element matches none of the kinds tested,
	                    // and such an entry is skipped.
	                    if (tvp != null) {
	                    	// check for repeat time
	                    	int index = -1;
	                    	boolean foundMatch = false;
	                    	for (TimeValuePair tvPair : tvpArrayList) {
	                    		index++;
								if ((tvPair.getDay() == ii) && (tvPair.getServerReturnedTime().equals(time))) {
									foundMatch = true;
									break;
								}
							}
	
	                    	if (foundMatch) {
	                    		tvpArrayList.set(index, tvp);
	                    	} else {
	                    		tvpArrayList.add(tvp);		
	                    	}
	                    }
	                }
				}
			}
		}	
	}
	

    private String replaceWildEntryTime(String time) {

    	// When the first '*' lies past the hour and minute fields the string is returned as is;
    	// with no '*' at all indexOf gives -1, so the parsing below still runs and rebuilds the
    	// same string.
    	if (time.indexOf('*') > 3) { 
        	return time;
        }
        
    	String hour = time.substring(0, 2);
    	String min;
        // A one-digit hour leaves a dot as the second character, so the minute field starts at
        // index 2 rather than 3; a one-digit minute is trimmed the same way.
        if (hour.endsWith(".")) {
        	hour = hour.substring(0, 1);
        	min = time.substring(2, 4);
            if (min.endsWith(".")) {
            	min = min.substring(0, 1);
            }
        } else {
        	min = time.substring(3, 5);
            if (min.endsWith(".")) {
            	min = min.substring(0, 1);
            }
        }
        hour = hour.equals("*") ? "0" : hour;
        min  = min.equals("*") ? "0" : min;

		// The tail offset is computed from the replaced lengths plus two dots, and "*" and "0"
		// have the same length. For "08.*.*.*" the hour is "08", the minute becomes "0", the tail
		// starts at 5, and the result is "08.0.*.*".
		return hour + "." + min + "." + time.substring(hour.length()+min.length() +2, time.length());
	}

	/**
	 * Returns null when the property is missing or errored, or has no Data. Data without an array
	 * also yields null; otherwise one flat list is returned in which each pair's day is its
	 * position in the array.
	 */
	@Override
	public List<TimeValuePair> getWeeklyTVPairsFromModel() {

		if ((weeklyScheduleProperty != null) && (weeklyScheduleProperty.getError() == null)) { 
            Data weeklyData = weeklyScheduleProperty.getData();

            if (weeklyData == null) {
    			LOGGER.error("Weekly data not found.");
            	return null;
            }

            List<TimeValuePair> tvpArrayList = null;
            ValueList weeklyValueList = weeklyData.getArray();	
            ValueList tempVL;
            ValueList[] daysValueListArray;

			if (weeklyValueList != null) {
				daysValueListArray = weeklyValueList.getListof();
	
				tvpArrayList = new ArrayList<TimeValuePair>(10);

				// Duplicate replacement only happens within a day, because the day index is part
				// of the match key.
				for (int ii = 0; ii < daysValueListArray.length; ii++) {
						tempVL = daysValueListArray[ii];
						addTimeValuePairsToList(tvpArrayList, ii, tempVL);
				}
			}

			return tvpArrayList;
		}
		LOGGER.debug("The Weekly Schedule Property is null or is not supported.");
		return null;
    }	


	/**
	 * Reads the list form of the Data rather than the array form used for weekly data, and tags
	 * every pair with day -1 because it is not a daily schedule.
	 */
	public List<TimeValuePair> getTodaysTVPairsFromModel() {
        if (this.todaysScheduleProperty == null) {
			LOGGER.debug("The Today's Schedule Property is null.");
			return null;
		}

		Data todaysData = this.todaysScheduleProperty.getData();
        if (todaysData == null) {
			LOGGER.error("Todays data not found.");
        	return null;
        }

        List<TimeValuePair> tvpArrayList = null;
        ValueList todaysValueListArray = todaysData.getListof();	

		// A Data with no list gives null rather than an empty list, so callers see the same result
		// as for a missing property.
		if (todaysValueListArray != null) {
			tvpArrayList = new ArrayList<TimeValuePair>(10);				
			addTimeValuePairsToList(tvpArrayList, -1, todaysValueListArray);
		}

		return tvpArrayList;
	}		
    
	/**
	 * Reads each exception struct by position: 0 type, 1 BACoid, 2 date, 3 date-range struct, 4
	 * week-and-day hex, 5 time-value list, 6 priority. Types 1 to 4 map to calendar, date, date
	 * range and week-and-day, and any other type is skipped.
	 */
	@Override
	public List<SchedException> getExceptionsFromModel() {
		if ((exceptionScheduleProperty != null) && (exceptionScheduleProperty.getError() == null)) {
		    Data tempData = exceptionScheduleProperty.getData();
		    ValueList tempList = tempData.getListof();
		    SchedException anException = null;

		    List<SchedException> exceptionsArrayList = new ArrayList<SchedException>(5);

			// An exception property with no list gives an empty list, while a missing or errored
			// property gives null.
			if (tempList == null) {
		        return exceptionsArrayList;
		    }

		    if (tempList.getStruct() != null) {
		        for (Struct tempListElement : tempList.getStruct()) {
		            StructElement[] excepData = new StructElement[tempListElement.getStructElement().size()];
		            excepData = tempListElement.getStructElement().toArray(excepData);

		            // The type byte must be present, because its value is unboxed for each
		            // comparison.
		            if ((excepData[0].getUnsignedByte()).getValue().intValue() == 1) {
		                anException = new SchedException("calendar");
		                anException.setTVPArrayList(getTimeValuePairs(excepData[5]));
		                anException.setPriority((excepData[6].getUnsignedShort()).getValue().toString());
		                
		                BACoid bac = excepData[1].getBACoid();
		                String instanceId = bac.getContent();

						// Stored as "classId:instance", the form that saveExceptionPropChanges
						// splits at the first ':' to rebuild the BACoid.
						anException.setCalendarRef(bac.getId().toString() + ":" + instanceId);
						// Kept as the name when no tree node matches both the class and the
						// instance.
						String calName = "Calender";

						// A node matches only when its instance class equals the BACoid id and its
						// instance number, as a string, equals the BACoid content; the first match
						// supplies the extended label.
						List<SystemNode> calNodes = AdvancedPanelTree.INSTANCE
								.getNodesByJciClassId(161);
						for (SystemNode calNode : calNodes) {
							if (calNode.getInstanceClass() == bac.getId()
									.intValue()
									&& Integer.toString(calNode.getInstance()).equals(instanceId)) {
								calName = calNode.getExtendedLabel();
								break;
							}
						}

		                anException.setCalendarName(calName);
		                
		                exceptionsArrayList.add(anException);
		                
		            } else if ((excepData[0].getUnsignedByte()).getValue().intValue() == 2) {
		                anException = new SchedException("date");
		                
		                anException.setStartDate(excepData[2].getDate().getDate());
		                anException.setTVPArrayList(getTimeValuePairs(excepData[5]));
		                anException.setPriority((excepData[6].getUnsignedShort()).getValue().toString());
		                exceptionsArrayList.add(anException);
		            } else if ((excepData[0].getUnsignedByte()).getValue().intValue() == 3) {
		                anException = new SchedException("date range");
		                
		                anException.setTVPArrayList(getTimeValuePairs(excepData[5]));
		                Collection<StructElement> dateRangeElements = excepData[3].getStruct().getStructElement();
		                StructElement[] dateRangeArray = new StructElement[dateRangeElements.size()];
		                dateRangeArray = dateRangeElements.toArray(dateRangeArray);
		                // The date-range struct holds the start date in its first element and the
		                // end date in its second.
		                anException.setStartAndEndDates(dateRangeArray[0].getDate().getDate(),
		                								dateRangeArray[1].getDate().getDate());		                
		                anException.setPriority((excepData[6].getUnsignedShort()).getValue().toString());
		                
		                exceptionsArrayList.add(anException);
		                
		            } else if ((excepData[0].getUnsignedByte()).getValue().intValue() == 4) {
		            	
		                anException = new SchedException("weeknday");
		                
		                anException.setWeekNDay((excepData[4].getHexBinary()).getHexBinary());
		                anException.setTVPArrayList(getTimeValuePairs(excepData[5]));
		                anException.setPriority((excepData[6].getUnsignedShort()).getValue().toString());		                
		                exceptionsArrayList.add(anException);
		            }
		        }
		    }
		    return exceptionsArrayList;
		}

		LOGGER.debug("The Exception Schedule Property is null or is not supported.");
		return null;
  }
	
	@Override
	public ViewProperty getWeeklyScheduleProperty() {
		return this.weeklyScheduleProperty;
	}

	@Override
	public ViewProperty getExceptionScheduleProperty() {
		return this.exceptionScheduleProperty;
	}

	@Override
	public ViewProperty getItemsScheduledProperty() {
		return this.scheduledItemsProperty;
	}
	
	public ViewProperty getTodaysScheduledProperty() {
		return this.todaysScheduleProperty;
	}
	
	/**
	 * Works like the weekly reader, but every pair gets day -1, the duplicate key is the time
	 * alone, and nil is detected with isNil. Type codes are 0 boolean, 1 enum, 2 float, 3 double,
	 * 4 long, 5 short, 6 unsigned byte, 7 unsigned long, 8 unsigned short, 9 numeric, matching the
	 * save methods.
	 */
	private List<TimeValuePair> getTimeValuePairs(StructElement inputListElement) {
		if (inputListElement == null) {
			LOGGER.error("Can't extract Time Value pairs from null input.");
			return null;
		}
			
		List<TimeValuePair> tvpArrayList = new ArrayList<TimeValuePair>(5);			

		// The element must hold a list, because getListof is used without a null check; a list
		// with no structs gives an empty result.
		if (inputListElement.getListof().getStruct() == null) {
			return tvpArrayList;
		}
		
	    for (Struct tempListElement : inputListElement.getListof().getStruct()) {
	    	// Null entries in the struct array are skipped instead of ending the loop.
	    	if (tempListElement != null) {
	    		StructElement[] listElementData = new StructElement[tempListElement.getStructElement().size()];
	    		listElementData = tempListElement.getStructElement().toArray(listElementData);
		    	StructElement timeElement = listElementData[0];
		        StructElement valueElement = listElementData[1];	
		
		        // A null time returns the pairs gathered so far and ignores the rest of the list.
		        if (timeElement.getTime().getTime() == null) {
		        	return tvpArrayList;
		        }
		
		        String value = null;
				int type = -1;
		        if (valueElement.getEnum() != null) {			
		            CCTEnum anEnum = valueElement.getEnum();
		            value = anEnum.getContent();
					type  = 1;
		        } else if (valueElement.getFloatVal() != null) {
		            // A nil float yields a null value, and the type code is still set so that
		            // saving writes a nil float back.
		            if (valueElement.getFloatVal().isNil()){
		                value = null;
		            }else {
		                Float fv = valueElement.getFloatVal().getValue();
		                value = fv.toString();
		            }
					type = 2;
		        } else if (valueElement.getBooleanVal() != null) {
		            if (valueElement.getBooleanVal().isNil()){
		                value = null;
		            }else {
		                Boolean bb = valueElement.getBooleanVal().getValue();
		                value ="0";
		                // The boolean is unboxed here, so a non-nil pointer whose value is null
		                // would throw NullPointerException.
		                if (bb) {
		                	value ="1";
		                }		          
		            }
					type = 0;
		        } else if (valueElement.getDoubleVal() != null) {            
		        	if (valueElement.getDoubleVal().isNil()){
		                value = null;
		            }else {
		                Double dv = valueElement.getDoubleVal().getValue();
		                value = dv.toString();
		            }
					type = 3;
		        } else if (valueElement.getLongVal() != null) {
		            if (valueElement.getLongVal().isNil()){
		                value = null;
		            }else {
		                Long lv = valueElement.getLongVal().getValue();
		                value = lv.toString(); 
		            }
					type = 4;
		        } else if (valueElement.getUnsignedLong() != null) {
		            if (valueElement.getUnsignedLong().isNil()){
		                value = null;
		            }else {
		                Long lv = valueElement.getUnsignedLong().getValue();
		                value = lv.toString(); 
		            }
					type = 7;
		        } else if (valueElement.getShortVal() != null) {
		            if (valueElement.getShortVal().isNil()){
		                value = null;
		            }else {
		                Short sv = valueElement.getShortVal().getValue();
		                value = sv.toString();
		            }
					type = 5;
		        } else if (valueElement.getUnsignedShort() != null) {
		            if (valueElement.getUnsignedShort().isNil()){
		                value = null;
		            }else {
		                Integer iv = valueElement.getUnsignedShort().getValue();
		                value = iv.toString();
		            }
					type = 8;
		        } else if (valueElement.getUnsignedByte() != null) {
		            if (valueElement.getUnsignedByte().isNil()){
		                value = null;
		            }else {
		                Integer iv = valueElement.getUnsignedByte().getValue();
		                value = iv.toString();
		            }

					type = 6;
		        } else if (valueElement.getNumeric() != null) {
		            value = valueElement.getNumeric();
					type = 9;
		        } else {
					value = null;
					type = 9;
		        }
		        String time = timeElement.getTime().getTime();
                time = replaceWildEntryTime(time);
		        TimeValuePair tvp = new TimeValuePair(-1, time, value);
				tvp.setValueType(type);
				
				int index = -1;
				boolean foundMatch = false;
				for (TimeValuePair tvPair : tvpArrayList) {
					index++;
					if (tvPair.getServerReturnedTime().equals(time)) {
						foundMatch = true;
						break;
					}
				}

	        	if (foundMatch) {
	        		tvpArrayList.set(index, tvp);
	        	} else {
	        		tvpArrayList.add(tvp);		
	        	}
	    	}
	    }        
	    return tvpArrayList;
	}

	/**
	 * Returns null when the property is missing or holds no structs. A single struct also gives
	 * null when it has no elements or its first BACoid id is 127. Otherwise each struct gives one
	 * SchedulePropRef with its attribute list, class IDs and status from the error log at the same
	 * index.
	 */
	@Override
	public List<SchedulePropRef> getScheduledObjectsFromModel() {
		if (scheduledItemsProperty == null) {
            LOGGER.error("JCI List of Proprefs Property is null");
			return null;
        }
        // The property must have Data with a list, because both are used without null checks.
        final ValueList vList = scheduledItemsProperty.getData().getListof();
        if (vList.getStruct() == null) {
            return null;
        }
        final Struct[] refs = vList.getStruct();
        if(refs.length == 1) {
        	Optional<StructElement> firstItem = refs[0].getStructElement().stream().findFirst();
        	if(!firstItem.isPresent() || firstItem.get().getBACoid().getId().intValue() == 127) {
        		return null;
        	}
        }
        
        // Prepare the data for that should be part of the item.
        final AttrRef[] attrRefs = new AttrRef[refs.length];

        final int[] objectClassIds = new int[refs.length];
        final int[] devClassIds    = new int[refs.length];
        final List<Collection<ViewProperty>> attrList = new ArrayList<Collection<ViewProperty>>(refs.length);
        
        final DataTypeOnOffBoxReferenceTable dtInpOnOffBoxList = new DataTypeOnOffBoxReferenceTable();
    	// The cast assumes the factory returns a list data type for this Data, and
    	// getDataTypeAt(i) assumes its entries line up with the structs.
    	final ListOfDataType dt = (ListOfDataType)DataTypeFactory.getDataType(scheduledItemsProperty.getData());

        // loop through all data to built lists  
        for (int i = 0; i < refs.length; ++i) {
        	
        	StructElement[] al = new StructElement[refs[i].getStructElement().size()];        	
            al = refs[i].getStructElement().toArray(al);
        	
            final AttrRef aRef = new AttrRef();
            // Element 0 is the object BACoid, element 1 the attribute enum and element 3 the
            // device BACoid; element 2 is not read here.
            aRef.setBACoid((al[0].getBACoid()).getContent());
            objectClassIds[i] = al[0].getBACoid().getId();
            // The enum content must be a decimal number, otherwise Integer.valueOf throws
            // NumberFormatException; the same number is looked up in enum set 509 to get the
            // attribute name.
            aRef.setId(Integer.valueOf(al[1].getEnum().getContent()));
            aRef.setContent((al[1].getEnum()).getContent());
            aRef.setName(DictionaryUtil.getEnumItem(509, aRef.getId()));

            // devBACOid is always required 
            aRef.setDevBACoid(al[3].getBACoid().getContent());
            devClassIds[i] = al[3].getBACoid().getId();

            // The property ID is set on the item's data type before the table receives it, and the
            // table is reused, so the display string must be read in the same iteration.
            final StructDataType s = (StructDataType)dt.getDataTypeAt(i);
            s.setPropertyId(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY);
            dtInpOnOffBoxList.setDataType(s, CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode());
            
            // The attribute list comes from one of three places, chosen by the device class ID and
            // then the object class ID; the middle case parses the object BACoid content as an
            // int.
            if (devClassIds[i] == 1023) {
				if (objectClassIds[i] == 20) {
					ArrayList<ViewProperty> attrs = new ArrayList<ViewProperty>();
					StaticInfoCache.getPropsRecursively(Integer.toString(155), null, attrs);
					attrList.add(attrs);
				} else {
					attrList.add(SystemNodeCollection.getInstance()
							.getAttributesFromBACOid(objectClassIds[i],
									Integer.parseInt(aRef.getBACoid()), null));
				}
			} else {
				attrList.add(StaticInfoCache
						.getAllProps(String.valueOf(objectClassIds[i])));
			}
            
            // Reads the display string for the data type just given to the shared table, so the
            // name belongs to the current item.
            aRef.setItemName(dtInpOnOffBoxList.getReferenceData().getObjectDisplayString());
            attrRefs[i] = aRef;
        }

        final List<SchedulePropRef> objectList = new ArrayList<SchedulePropRef>(attrRefs.length);
        // Status strings are matched to items by position, and a count mismatch is only logged.
        final List<String> errorLogArrayList = getErrorLogFromModel();

        if ((errorLogArrayList == null) && (attrRefs.length > 0)) {
            LOGGER.debug("ErrorLog is null for the List of Proprefs");
    	} else if ((errorLogArrayList != null) && (errorLogArrayList.size() != attrRefs.length)) {
            LOGGER.error("ErrorLog count is not equal to the List of Proprefs count");
        }

        for (int i = 0; i < attrRefs.length; ++i){
            final AttrRef attrRef = attrRefs[i];
            final SchedulePropRef propRef = new SchedulePropRef(attrRef, attrList.get(i));           
            propRef.setClassId(objectClassIds[i]);
            propRef.setDevClassId(devClassIds[i]);
            // Items past the end of a shorter error log get no status, and a null log leaves every
            // item's status unset.
            if (errorLogArrayList != null) {
				if (i < errorLogArrayList.size()) {
					propRef.setStatusLog(errorLogArrayList.get(i));
				}
			}
            // Only the first item is marked master, and its type decides the caption and color
            // info; captions and the enum-set details are copied only for boolean and enum types.
            if(i==0) {
            	propRef.setMaster(true);
            	propRef.loadCaptions();
            	int type =propRef.getType();                 
            	ccInfo =new CaptionColorInfo(type);
            	if (type == ScheduleConstants.TYPE_BOOLEAN || type == ScheduleConstants.TYPE_ENUM) {
            		List<String> captionList = propRef.getCaptions();
            		if (captionList != null) {
            			for (String caption : captionList) {
                    		ccInfo.addCaptionString(caption);
    					}
					}
            		ccInfo.setEnumSetId(propRef.getEnumSetId());
                	ccInfo.setEnumSetSize(propRef.getEnumSetSize());
            	}
            }
            objectList.add(propRef);
        }
        return objectList;
    }

    /**
     * Maps each enum in the error log to its dictionary text, using the enum set named in the
     * property's unique-property chain. A missing or errored property gives null, and a list with
     * no enums also gives null.
     */
    public List<String> getErrorLogFromModel() {
    	List<String> objectList = null;
        if ((errorLogProperty == null) || (errorLogProperty.getError() != null)) {
            LOGGER.debug("Error Log Property is null");
            return null;
        }
        CCTEnum[] enums = errorLogProperty.getData().getListof().getEnum();
        
        // The set is parsed before the null check on enums, so the unique-property chain must be
        // present even when the log is empty.
        int errorSet = Integer.parseInt(errorLogProperty.getUniqueProp().getListofProp().getUniqueProp().getEnumProp().getSet());
        if (enums != null) {
			objectList = new ArrayList<String>(enums.length);
			for (int i = 0; i < enums.length; i++) {
				String error = DictionaryUtil.getEnumItem(errorSet, Integer.parseInt(enums[i].getContent()));
				objectList.add(error);
			}
		}
        return objectList;
    }	
    
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.advanced.schedule.ScheduleModel#getCCInfo()
	 */
	@Override
	public CaptionColorInfo getCCInfo() {
		return ccInfo;
	}		
	
	/**
	 * Groups the pairs by day 0 to 6 in input order, and each pair becomes a struct of a time
	 * element and a value element. The seven lists then replace the list array of the existing
	 * weekly Data. The flag is raised first, so it stays raised even if a parse below throws.
	 */
	@Override
	public void saveWeeklyPropChanges(List<TimeValuePair> timeValueArrayList) {
		bSaveWeekly = true;
        ValueList[] daysValueListArray = new ValueList[7];

        List<List<Struct>> dayEntryLists = new ArrayList<List<Struct>>(7);
		// Initialize the Day Entry Lists
		for (int i = 0; i < 7; ++i) {
			dayEntryLists.add(null);  	
		}

        //loop through value and make the array
        for (int ii = 0; ii < 7; ii++) {
        	daysValueListArray[ii] = new ValueList();
        }		
        for (TimeValuePair tvp : timeValueArrayList) {
	        int day = tvp.getDay();
	        // The day indexes the seven-slot list directly, so a pair with a day outside 0 to 6,
	        // such as the -1 used for today's or exception pairs, throws
	        // IndexOutOfBoundsException.
	        if (dayEntryLists.get(day) == null) { 
	            dayEntryLists.set(day, new ArrayList<Struct>(2));
	        }	
            StructElement seTime = new StructElement();
            StructElement seValue = new StructElement();

            seTime.setTime((tvp.getTime()));
            // The type codes match those assigned by the readers; numeric kinds are parsed from
            // the value string, so a non-numeric string throws NumberFormatException.
            if (tvp.getValueType() == 1) {
            	CCTEnum tempEnum = new CCTEnum();
            	if (tvp.getValue() != null) {
            		tempEnum.setContent(tvp.getValue()); 
            	} else {
            		tempEnum.setNil(true);
            		tempEnum.setContent(null);
            	}
                seValue.setEnum(tempEnum);
                
            } else if (tvp.getValueType() == 2) {
                Float tempFloat = null;
                if (tvp.getValue() != null) {
                	tempFloat = Float.valueOf(tvp.getValue());
                }
                // A null value is written as a float pointer holding null, so a cleared entry is
                // saved as nil rather than being dropped.
                seValue.setFloatVal(new FloatPointer(tempFloat));
                // This gets around the possibility that the time value could be
                // nil. Used for Edit Schedule because the value will be null

            } else if (tvp.getValueType() == 0) {
            	Boolean tempBool = null;
                String value = tvp.getValue();
                if (value != null) {
                	// Only "1", in any case, gives TRUE; any other non-null string, including "0",
                	// gives FALSE.
                	if (value.equalsIgnoreCase("1")) {
                    	tempBool = Boolean.TRUE;
                    } else {
                    	tempBool = Boolean.FALSE;
                    }
                }
                seValue.setBooleanVal(new BooleanPointer(tempBool));
                
            } else if (tvp.getValueType() == 3) {
            	Double tempDoub = null;
                if (tvp.getValue() != null){
                    tempDoub = Double.valueOf(tvp.getValue());
                }
                seValue.setDoubleVal(new DoublePointer(tempDoub));
                
            } else if (tvp.getValueType() == 4) {
            	Long tempLong = null;
                if (tvp.getValue() != null) {
                    tempLong = Long.valueOf(tvp.getValue());
                }
                seValue.setLongVal(new LongPointer(tempLong));              
                
            } else if (tvp.getValueType() == 5) {
            	Short tempShort = null;
                if (tvp.getValue() != null) {
                	tempShort = Short.valueOf(tvp.getValue());
                }
                seValue.setShortVal(new ShortPointer(tempShort));
                
            } else if (tvp.getValueType() == 7) {
            	Long tempULong = null;
                if (tvp.getValue() != null) {
                    tempULong = Long.valueOf(tvp.getValue());
                }
                seValue.setUnsignedLong(new LongPointer(tempULong));
                
            } else if (tvp.getValueType() == 8) {
            	Integer tempUShort = null;            	
                if (tvp.getValue() != null) {
                	tempUShort = Integer.valueOf(tvp.getValue());
                }
                seValue.setUnsignedShort(new IntegerPointer(tempUShort));
                
            } else if (tvp.getValueType() == 6) {
            	Integer tempUByte = null;
                if (tvp.getValue() != null) {
                	tempUByte = Integer.valueOf(tvp.getValue());
                }
                seValue.setUnsignedByte(new IntegerPointer(tempUByte));
                
            } else if (tvp.getValueType() == 9) {
                seValue.setNumeric(tvp.getValue());
              
            } else { // if anything else, just set it to a float.
            	Float tempFloat = null;
                if (tvp.getValue() != null) {
                	tempFloat = Float.valueOf(tvp.getValue());
                }
                seValue.setFloatVal(new FloatPointer(tempFloat));
            }

            List<StructElement> anArrayList = new ArrayList<StructElement>(2);
            anArrayList.add(seTime);
            anArrayList.add(seValue);
            Struct aStruct = new Struct();
			aStruct.setStructElement(anArrayList);
            dayEntryLists.get(day).add(aStruct);
        }	

        
        // A day with no pairs is still given one struct of two empty elements, so all seven days
        // are present in the saved array.
        for (int kk = 0; kk < 7; kk++){
			if (dayEntryLists.get(kk) != null) { 
	            List<Struct> oArray = dayEntryLists.get(kk);
	            daysValueListArray[kk].setStruct(oArray.toArray(new Struct[oArray.size()]));
			} else {
				 dayEntryLists.set(kk, new ArrayList<Struct>(2));
				 List<StructElement> anArrayList = new ArrayList<StructElement>(1);
				 anArrayList.add(new StructElement());
				 anArrayList.add(new StructElement());
		         Struct aStruct = new Struct();
				 aStruct.setStructElement(anArrayList);
		         dayEntryLists.get(kk).add(aStruct);
		         Struct[] stArray = new Struct[1];
		         stArray[0] = dayEntryLists.get(kk).get(0);
		         daysValueListArray[kk].setStruct(stArray); 
			}
        }
        // The edit is made in place on the weekly property's existing Data and array, which must
        // both exist; the View therefore holds the change before getModifiedData is called.
        weeklyScheduleProperty.getData().getArray().setListof(daysValueListArray);
    }

	/**
	 * Writes each exception as seven elements in the positions getExceptionsFromModel reads: type,
	 * BACoid, date, date-range struct, week-and-day hex, time-value list, priority. Slots a type
	 * does not use get UNSPECIFIED_DATE, an empty hex string, or a BACoid of id 1023 with content
	 * "1". The exception list replaces the existing one.
	 */
	@Override
	public void saveExceptionPropChanges(List<SchedException> exceptionsArrayList) {
				
        // prepare exception list to be saved
		bSaveExceptions = true;
		List<Struct> topArrayList = new ArrayList<Struct>(exceptionsArrayList.size());
		StructElement tvpListE;
		Struct value;

		ValueList finalList = new ValueList();
		StructElement priorityElement;

		for (SchedException anException : exceptionsArrayList) {
			// Built before the type branches because every type appends it at the same position; a
			// null pair list gives a null element here.
			tvpListE = processExceptionTVPairs(anException.getTVPArrayList());
			value = new Struct();
			List<StructElement> structelements = new ArrayList<StructElement>();
			StructElement aListElement = new StructElement();

			if (anException.getTypeInt() == SchedException.CALENDAR) {
				aListElement.setUnsignedByte(new IntegerPointer(Integer.valueOf(1)));
				structelements.add(aListElement);
				aListElement = new StructElement();
				BACoid bacoid = new BACoid();
				String ref = anException.getCalendarReference();
				// The reference is split at its first ':', as built by the reader; a reference
				// without ':' gives index -1 and substring throws.
				int index = ref.indexOf(':');
				String classID = ref.substring(0, index);
				String instance = ref.substring(index + 1, ref.length());				

				bacoid.setId(Integer.valueOf(classID));
				bacoid.setContent(instance);
				aListElement.setBACoid(bacoid);
				structelements.add(aListElement);

				aListElement = new StructElement();
				aListElement.setDate((UNSPECIFIED_DATE));
				structelements.add(aListElement);

				StructElement startElement = new StructElement();
				StructElement endElement = new StructElement();
				startElement.setDate((UNSPECIFIED_DATE));
				endElement.setDate((UNSPECIFIED_DATE));
				List<StructElement> tempElements = new ArrayList<StructElement>(2);
				tempElements.add(startElement);
				tempElements.add(endElement);				
				Struct aList = new Struct();
				aList.setStructElement(tempElements);
				aListElement	= new StructElement();
				aListElement.setStruct(aList);
				structelements.add(aListElement);
				aListElement = new StructElement();
				aListElement.setHexBinary("");
				structelements.add(aListElement);

			}

			if (anException.getTypeInt() == SchedException.DATE) {
				aListElement.setUnsignedByte(new IntegerPointer(Integer.valueOf(2)));
				structelements.add(aListElement);

				aListElement = new StructElement();
				BACoid bacoid = new BACoid();
				bacoid.setId(1023);
				bacoid.setContent("1");
				aListElement.setBACoid(bacoid);
				structelements.add(aListElement);

				aListElement = new StructElement();
				aListElement.setDate(anException.getStartDate());				
				structelements.add(aListElement);
																
				StructElement startElement = new StructElement();
				StructElement endElement = new StructElement();
				startElement.setDate((UNSPECIFIED_DATE));
				endElement.setDate((UNSPECIFIED_DATE));
				List<StructElement> tempElements = new ArrayList<StructElement>(2);
				tempElements.add(startElement);
				tempElements.add(endElement);				
				Struct aList = new Struct();
				aList.setStructElement(tempElements);
				aListElement	= new StructElement();
				aListElement.setStruct(aList);
				structelements.add(aListElement);
				
				aListElement = new StructElement();
				aListElement.setHexBinary("");
				structelements.add(aListElement);
			}
			
			if (anException.getTypeInt() == SchedException.DATE_RANGE) {
				aListElement.setUnsignedByte(new IntegerPointer(Integer.valueOf(3)));
				structelements.add(aListElement);
				
				aListElement = new StructElement();
				BACoid bacoid = new BACoid();
				bacoid.setId(1023);
				bacoid.setContent("1");
				aListElement.setBACoid(bacoid);
				structelements.add(aListElement);
				
				aListElement = new StructElement();
				aListElement.setDate((UNSPECIFIED_DATE));				
				structelements.add(aListElement);

				StructElement startElement = new StructElement();
				StructElement endElement = new StructElement();
				startElement.setDate(anException.getStartDate());
				endElement.setDate(anException.getEndDate());
				List<StructElement> tempElements = new ArrayList<StructElement>(2);
				tempElements.add(startElement);
				tempElements.add(endElement);
				Struct aList = new Struct();
				aList.setStructElement(tempElements);
				aListElement = new StructElement();
				aListElement.setStruct(aList);

				structelements.add(aListElement);
				aListElement = new StructElement();
				aListElement.setHexBinary("");
				structelements.add(aListElement);
			}

			if (anException.getTypeInt() == SchedException.WEEK_N_DAY) {
				aListElement.setUnsignedByte(new IntegerPointer(Integer.valueOf(4)));
				structelements.add(aListElement);

				aListElement = new StructElement();
				BACoid bacoid = new BACoid();
				bacoid.setId(1023);
				bacoid.setContent("1");
				aListElement.setBACoid(bacoid);
				structelements.add(aListElement);

				aListElement = new StructElement();
				aListElement.setDate((UNSPECIFIED_DATE));				
				structelements.add(aListElement);

				StructElement startElement = new StructElement();
				StructElement endElement = new StructElement();
				startElement.setDate((UNSPECIFIED_DATE));
				endElement.setDate((UNSPECIFIED_DATE));
				List<StructElement> tempElements = new ArrayList<StructElement>(2);
				tempElements.add(startElement);
				tempElements.add(endElement);				
				Struct aList = new Struct();
				aList.setStructElement(tempElements);
				aListElement = new StructElement();
				aListElement.setStruct(aList);
				structelements.add(aListElement);
				
				aListElement = new StructElement();
				aListElement.setHexBinary(anException.getWeekNDay());
				structelements.add(aListElement);
				value.setStructElement(structelements);
			}
			
			// Every exception ends with its time-value list and priority; one whose type matches
			// none of the four branches holds only these two elements.
			structelements.add(tvpListE);
			priorityElement = new StructElement();
			// The priority string must be a decimal integer, otherwise Integer.valueOf throws
			// NumberFormatException.
			priorityElement.setUnsignedShort(new IntegerPointer(Integer.valueOf(anException.getPriority())));
			structelements.add(priorityElement);
			value.setStructElement(structelements);
			topArrayList.add(value);
		}

		finalList.setStruct(topArrayList.toArray(new Struct[topArrayList.size()]));
		exceptionScheduleProperty.getData().setListof(finalList);			
	}
	
	/**
	 * Returns null when nothing has been saved. Otherwise it collects property IDs in the order
	 * weekly, exception, items, then the companion model's IDs, and prunes the View to them. For
	 * example, with only the weekly and items flags raised the IDs are weekly then items.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object getModifiedData() {
		if (bSaveWeekly || bSaveExceptions || bSaveItems || bSaveGOVModelAttributes) {
			Vector<Integer> modifiedData = new Vector<Integer>(3);
			
			if (bSaveWeekly) {
				modifiedData.add(Integer.valueOf(ScheduleConstants.WEEKLY_SCHEDULE_PROPERTY));
			}
			if (bSaveExceptions) {
				modifiedData.add(Integer.valueOf(ScheduleConstants.EXCEPTION_SCHEDULE_PROPERTY));
			}
			if (bSaveItems) {
				modifiedData.add(Integer.valueOf(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY));				
			}
			if (bSaveGOVModelAttributes) {				
				// The cast assumes the companion returns a Vector of Integer IDs whenever its flag
				// is raised.
				modifiedData.addAll((Vector<Integer>)govModel.getModifiedData());				
			}			
			return ViewPruner.prune(viewData, modifiedData);
		}
		
		// indicate nothing was modified
		return null;
	}
	
	/**
	 * A false argument changes nothing. On true, each flag is lowered only when its card was
	 * dirty, so a flag raised by getView for an unchanged card stays raised and is reported again.
	 */
	public void setSaveGood(boolean saveGood) {
		if (saveGood) {
			if (parentDeckRef.getWeeklyCard().isDirty()) {
				parentDeckRef.getWeeklyCard().setDirty(false);	
				bSaveWeekly = false;
			}
			
			if (parentDeckRef.getExceptionCard().isDirty()) {
				parentDeckRef.getExceptionCard().setDirty(false);
				bSaveExceptions = false;
			}
			
			if (parentDeckRef.getItemsCard().isDirty()) {
				parentDeckRef.getItemsCard().setDirty(false);
				bSaveItems = false;
			}
			
			// Unlike the cards, the companion model's dirty state is only read here, not reset.
			if (govModel.isDirty()) {
				bSaveGOVModelAttributes = false;
			}
		}
	}
	
	/**
	 * Builds the list element holding the time value pairs of an exception.
	 * An empty input yields a single empty entry.
	 * @param tvpArrayList the time value pairs of the exception
	 * @return the list element, or null if the input is null
	 */
	private StructElement processExceptionTVPairs(List<TimeValuePair> tvpArrayList) {
		if (tvpArrayList == null) {
			LOGGER.error("Can't process Exception Time Value pairs from null input.");
			return null;
		}
		
		List<Struct> tvpListElements = new ArrayList<Struct>(tvpArrayList.size());
		StructElement timeElement;
		StructElement valueElement;
		
		for (TimeValuePair tvp : tvpArrayList) {
			timeElement = new StructElement();
            valueElement = new StructElement();
            
            timeElement.setTime(tvp.getTime());
            // Uses the same type codes as saveWeeklyPropChanges, but an unrecognised code leaves
            // the value element empty instead of writing a float.
            if (tvp.getValueType() == 1) {
            	CCTEnum tempEnum = new CCTEnum();
            	if (tvp.getValue() != null) {
            		tempEnum.setContent(tvp.getValue()); 
            	} else {
            		tempEnum.setNil(true);
            		tempEnum.setContent(null);
            	}
                valueElement.setEnum(tempEnum);
                
            } else if (tvp.getValueType() == 2) {
            	Float tempFloat = null;
                if (tvp.getValue() != null) {
                	tempFloat = Float.valueOf(tvp.getValue());
                }
                valueElement.setFloatVal(new FloatPointer(tempFloat));
                
            } else if (tvp.getValueType() == 0) {
                // As in the weekly save, only "1" in any case becomes TRUE and any other non-null
                // string becomes FALSE.
                String value = tvp.getValue();
                Boolean booleanValue = null;
                if (value != null) {                	
					if (value.equalsIgnoreCase("1")) {
						booleanValue = Boolean.TRUE;						
					} else {
						booleanValue = Boolean.FALSE;
					}
				}
                valueElement.setBooleanVal(new BooleanPointer(booleanValue));
                
            } else if (tvp.getValueType() == 3) {
            	Double tempDoub = null;
            	if (tvp.getValue() != null) {
            		tempDoub = Double.valueOf(tvp.getValue());
            	}
            	valueElement.setDoubleVal(new DoublePointer(tempDoub));
                
            } else if (tvp.getValueType() == 4) {
            	Long tempLong = null;
            	if (tvp.getValue() != null) {
            		tempLong = Long.valueOf(tvp.getValue());
            	}
            	valueElement.setLongVal(new LongPointer(tempLong));
                
            } else if (tvp.getValueType() == 5) {
            	Short tempShort = null;
                if (tvp.getValue() != null) {
                	tempShort = Short.valueOf(tvp.getValue());
                }
            	valueElement.setShortVal(new ShortPointer(tempShort)); 
                
            } else if (tvp.getValueType() == 7) {
            	Long tempULong = null;
                if (tvp.getValue() != null) {
                	tempULong = Long.valueOf(tvp.getValue());
                }
                valueElement.setUnsignedLong(new LongPointer(tempULong));
                
            } else if (tvp.getValueType() == 8) {
            	Integer tempUShort = null;
                if (tvp.getValue() != null) {
                	tempUShort = Integer.valueOf(tvp.getValue());
                }
            	valueElement.setUnsignedShort(new IntegerPointer(tempUShort));
                
            } else if (tvp.getValueType() == 6) {
            	Integer tempUByte = null;
                if (tvp.getValue() != null) {
                	tempUByte = Integer.valueOf(tvp.getValue());
                }
            	valueElement.setUnsignedByte(new IntegerPointer(tempUByte));
            	
            } else if (tvp.getValueType() == 9) {
            	valueElement.setNumeric(tvp.getValue());
            }

            Struct aList = new Struct();            			
			List<StructElement> arl = new ArrayList<StructElement>(2);
			arl.add(timeElement);
			arl.add(valueElement);
			aList.setStructElement(arl);
			
			tvpListElements.add(aList);
		}
		
        // The empty case replaces the empty list with one struct of two empty elements, matching
        // the placeholder written for empty weekly days.
        if (tvpArrayList.isEmpty()) {
        	Struct aList = new Struct();            			
			List<StructElement> arl = new ArrayList<StructElement>(2);
			arl.add(new StructElement());
			arl.add(new StructElement());
			aList.setStructElement(arl);						
			tvpListElements = new ArrayList<Struct>(1);
			tvpListElements.add(aList);
		}
		
		ValueList theList = new ValueList();
		theList.setStruct(tvpListElements.toArray(new Struct[tvpListElements.size()]));
		StructElement finalLE = new StructElement();
		finalLE.setListof(theList);
		
		return finalLE;
	}

	/**
	 * Writes each item as four elements: object BACoid, attribute enum in set 509, an unsigned
	 * short of 0xFFFF, and device BACoid. Elements 0, 1 and 3 are the ones
	 * getScheduledObjectsFromModel reads back. An empty input writes an empty struct array over
	 * the existing list.
	 */
	@Override
	public void saveListOfPropRefsChanges(List<SchedulePropRef> itemsArrayList) {
		ValueList aValueList = new ValueList();
		List<Struct> structArray = new ArrayList<Struct>(itemsArrayList.size());		
		bSaveItems = true;
		
		if (!itemsArrayList.isEmpty()) {
			StructElement deviceElement;
			StructElement objectElement;
			StructElement valueElement;
			StructElement dummyElement;
						
			AttrRef af;
			BACoid objectBacoid;
			BACoid devBacoid;
			
			for (SchedulePropRef aRef : itemsArrayList) {
				af = aRef.getScheduledAttrRef();
				objectBacoid = new BACoid();
				objectBacoid.setContent(af.getBACoid());
				// The class IDs come from the SchedulePropRef, while the BACoid contents and the
				// attribute ID come from its AttrRef.
				objectBacoid.setId(aRef.getclassId());
				objectElement = new StructElement();
				objectElement.setBACoid(objectBacoid);
				CCTEnum attr = new CCTEnum();
				attr.setContent(String.valueOf(af.getId().intValue()));
				attr.setSet(509);
				valueElement = new StructElement();
				valueElement.setEnum(attr);				
				dummyElement = new StructElement();
				dummyElement.setUnsignedShort(new IntegerPointer(Integer.valueOf(0xFFFF))); 
				devBacoid = new BACoid();
				devBacoid.setContent(af.getDevBACoid());
				devBacoid.setId(aRef.getDevClassId());
				deviceElement = new StructElement();
				deviceElement.setBACoid(devBacoid);
                List<StructElement> arrayOfFour = new ArrayList<StructElement>(4);
				arrayOfFour.add(objectElement);				
				arrayOfFour.add(valueElement);
				arrayOfFour.add(dummyElement);				
				arrayOfFour.add(deviceElement);
				Struct aStruct = new Struct();
				aStruct.setStructElement(arrayOfFour);
				
				structArray.add(aStruct);
			}
		}
		aValueList.setStruct(structArray.toArray(new Struct[structArray.size()]));
		scheduledItemsProperty.getData().setListof(aValueList);
	}
	
	/**
	 * Raises the flag before delegating, so getModifiedData then includes the companion's modified
	 * IDs.
	 */
	@Override
	public void saveGOVModelPropChanges() {
		bSaveGOVModelAttributes = true;
		govModel.savePropertyChanges();
	}
	
	@Override
    public void setParentDeckRef(Deck deckRef) {
    	this.parentDeckRef = deckRef;
    }
	
	@Override
    public void setReference(String ref) {
    	this.reference = ref;
    }
    
	@Override
    public String getReference() {
    	return reference;
    }
    
	/**
	 * Holds no resources, so there is nothing to release before deletion.
	 */
	@Override
	public void prepareForDelete() {	
	}
		
	/**
	 * Removes a listener from the model.
	 * 
	 * @param l
	 *            The model listener
	 */
	public synchronized void removeModelChangedListener(ModelChangedListener l) {
		if (modelChangedListeners != null
				&& modelChangedListeners.contains(l)) {
			List<ModelChangedListener> v = new ArrayList<ModelChangedListener>(
					modelChangedListeners);
			v.remove(l);
			modelChangedListeners = v;
		}
	}

	/**
	 * Adds a listener to the model.
	 * 
	 * @param l
	 *            The model listener
	 */
	@Override
	public synchronized void addModelChangedListener(ModelChangedListener l) {
		List<ModelChangedListener> v = modelChangedListeners == null ? new ArrayList<ModelChangedListener>(1)
				: new ArrayList<ModelChangedListener>(modelChangedListeners);
		if (!v.contains(l)) {
			v.add(l);
			modelChangedListeners = v;
		}
	}	

	/**
	 * Fires an event to the model's change listeners 
	 * indicating that the model has changed.
	 * 
	 * @param e
	 *            the event
	 */
	protected void fireModelChanged(ModelChangedEvent e) {
		if (modelChangedListeners != null) {		
			for (ModelChangedListener listener: modelChangedListeners) {			
				listener.modelChanged(e);			
			}	 
		}
	}
}
