/*
 * Shows the global sequencer timing settings as a two-column table of label and editable value,
 * and writes edited values back into the shared GlobalSequencerData. When the page is entered,
 * moveOn reads that data from the wizard context and rebuilds the table in fixed blocks. Row 0
 * holds the first-set-on delay, followed by minimum on-time rows, minimum off-time rows, and then
 * either interstage or stabilize on/off delay rows, depending on the timing method. When the page
 * is left, moveOff walks the same row layout in the same order, validates edited cells, commits
 * each block with a modified flag, and stores the data back in the context. moveOff depends on the
 * method and noOfOutputs fields that moveOn sets.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.util.HashMap;
import java.util.Vector;

public class TimingMethodConfigurationPage extends GlobalSequencerConfigurationPage {
	/**
	 * Replaced in moveOn by the instance held in the wizard context, so the constructor argument
	 * is only used until the page is first entered; moveOff writes into whichever instance is
	 * current.
	 */
	private GlobalSequencerData gsData = null;
	/**
	 * Enum content of the inter-stage timing method property, parsed with Integer.parseInt
	 * wherever it is used, so a non-numeric value throws NumberFormatException; "0" selects the
	 * interstage blocks and any other number selects the stabilize blocks.
	 */
	private String method = null;
	/**
	 * Row count of every per-output block, both when building rows and when computing block
	 * boundaries in moveOff; it keeps its previous value (initially 0) when the outputs property
	 * is absent.
	 */
	private int noOfOutputs = 0;
	/**
	 * Row index of the first-set-on delay, which moveOn places at the top of the table.
	 */
	private static int FIRST_SET_ONDELAY_INDEX = 0;
	
	/**
	 * Holds the data only until moveOn replaces it with the context's copy.
	 */
	public TimingMethodConfigurationPage(GlobalSequencerData gsData) {
		super();
		this.gsData = gsData;
	}

	@Override
	public void initializeUI() {
		super.initializeUI();
	}

	/**
	 * moveOn later replaces the border title with one chosen by the timing method.
	 */
	@Override
	protected String getTitle() {
		return ResourceManager.getInstance().getString("globalsequencer.makebreaklimitsconfigurationpage.calculate.title"); //$NON-NLS-1$
	}
	/**
	 * If the property's unit is seconds, change the precision to 1s (precision value 6)
	 */
	private void setModifiedUniqueProp(Data theDataObject,UniqueProp uProp)
	{
		  // The precision changes only when the unit value is 73 and the unit content also reads
		  // "seconds", ignoring case; any other unit leaves the precision untouched.
		  if (uProp.getNumericProp().getUnit().getValue().intValue() == Integer.parseInt("73") && uProp.getNumericProp().getUnit().getContent().equalsIgnoreCase("seconds"))//seconds =73
          {
          	
          	// The UniqueProp is changed in place, and the same object comes from the shared
          	// ViewProperty for every row of a block, so the change applies to all of them.
          	uProp.getNumericProp().getPrecision().setContent("1s");
          	uProp.getNumericProp().getPrecision().setValue(Integer.parseInt("6")); 
          }
		  // Runs whether or not the precision was changed, so every row Data gets the UniqueProp.
		  theDataObject.setUniqueProp(uProp);
          	
	}

	/**
	 * Rebuilds the table each time the page is entered, unless the previous page reported invalid
	 * data, in which case it sends the wizard back.
	 */
	public void moveOn(StepTransitionEvent event) {
		DefaultWizardContext context = null;
		
		// Updates GUI with configuration data set in previous page
		if(event.getContext() instanceof DefaultWizardContext) {
			if(event.getContext() instanceof DefaultWizardContext) {
				context = (DefaultWizardContext) event.getContext();
			}
			if(context != null) {
				// A missing flag counts as valid; only an explicit true leads to a "prev" move and
				// skips the rebuild.
				if(context.getProperties().get("mbLimitsInvalidData")!=null){
					if ( (Boolean)context.getProperties().get("mbLimitsInvalidData") ) {
					    multiStepController.fireMove("prev");
					    return;
					}
				}
				// Takes the latest data from the context, so edits committed by earlier pages are
				// shown here; a missing entry would fail on the next line.
				gsData = (GlobalSequencerData)context.getProperties().get("GlobalSequencerData");
				ViewProperty interStageTimingMethodProp = gsData.getInterStageTimingMethodProperty();
				method = interStageTimingMethodProp.getData().getEnum().getContent();
				// Method "0" means interstage timing; the same test later picks which delay blocks
				// are built and committed.
				if(Integer.parseInt(method) == 0){
					titleBorder.setTitle(ResourceManager.getInstance().getString("globalsequencer.timingmethodconfigurationpage.interstage.title"));//$NON-NLS-1$
				}else{
					titleBorder.setTitle(ResourceManager.getInstance().getString("globalsequencer.timingmethodconfigurationpage.stabilize.title"));//$NON-NLS-1$
				}
				//to make the param UI non editable.
				CCTContext.getContext().setIsEditing(false);
				//pull out the First set on Delay Property from GS Data
				//and use it to populate the first row of the config table.
				float firstDelay = gsData.getFirstSetOnDelayData();
				ViewProperty firstSetOnDelay = gsData.getFirstSetOnDelayProperty();
				if(firstSetOnDelay != null){
					// Each row is a two-element Vector of label then DataType; moveOff reads the
					// DataType back through VALUE_COLUMN.
					Vector attrData = new Vector(2);
					String label = gsData.getPropertyLabel(firstSetOnDelay);
					FloatPointer fp = new  FloatPointer();
					fp.setValue(new Float(firstDelay));
					Data theDataObject = new Data();
					theDataObject.setFloatVal(fp);
					// Unlike the per-output rows, this row keeps its UniqueProp as is, with no
					// seconds precision change.
					theDataObject.setUniqueProp(firstSetOnDelay.getUniqueProp());
					// The property gets its Data before DataTypeFactory is called with that
					// property, so the row's DataType wraps this delay value.
					firstSetOnDelay.setData(theDataObject);
					DataType dt = DataTypeFactory.getDataType(firstSetOnDelay,null);
	                attrData.addElement(new PropertyText(label));
	                attrData.addElement(dt);
	                confModel.addRow(attrData);
				}
				
				// Keeps only the row at index 0 and drops everything after it, including rows from
				// an earlier visit. On a repeat visit, the first-set row just appended is removed
				// too, and row 0 keeps the earlier row object. The per-output rows below are then
				// appended starting at index 1.
				int rows = confModel.getRowCount();
				for(int i = 1;i < rows; i++){
					confModel.removeRow(1);//keep only the first row
				}
				
				// Without this property, no per-output rows are built and the table keeps only row
				// 0.
				ViewProperty noOfOutputsProp = gsData.getNoOfOutputsProperty();
				if(noOfOutputsProp != null){
					noOfOutputs = noOfOutputsProp.getData().getUnsignedShort().getValue();
				
					HashMap<Integer,Float> minOnTimeData = (HashMap<Integer,Float>)gsData.getMinOnTimeData();
					ViewProperty minOnTime = gsData.getMinOnTimeProperty();
					
					if(minOnTimeData != null){
						// Two counters advance together: stdNameId selects the label from the
						// standard element name enum set, and minOnId is the map key. For example,
						// with 3 outputs, keys MIN_ON_TIME_START_ID, +1 and +2 are read in that
						// order.
						int stdNameId = GlobalSequencerUtils.MIN_ON_TIME_STD_NAME_START;
						int minOnId = GlobalSequencerUtils.MIN_ON_TIME_START_ID;
						for(int i = 0; i < noOfOutputs; i++){
							Vector attrData = new Vector(2);
							String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
							stdNameId++;
							FloatPointer fp = new  FloatPointer();
							fp.setValue(minOnTimeData.get(minOnId));
							minOnId++;
							Data theDataObject = new Data();
							theDataObject.setFloatVal(fp);
							setModifiedUniqueProp(theDataObject,minOnTime.getUniqueProp());
							// One ViewProperty is reused for every row. Its Data is replaced right
							// before getDataType is called, so each row's DataType is built while
							// the property holds that row's value.
							minOnTime.setData(theDataObject);
							
							DataType dt = DataTypeFactory.getDataType(minOnTime,null);
			                attrData.addElement(new PropertyText(label));
			                attrData.addElement(dt);
			                confModel.addRow(attrData);
						}
					}
					
					// Same per-row pattern as the on-time block, with its own label and key
					// starting points; a null map skips the block.
					HashMap<Integer,Float> minOffTimeData = (HashMap<Integer,Float>)gsData.getMinOffTimeData();
					ViewProperty minOffTime = gsData.getMinOffTimeProperty();
					
					if(minOffTimeData != null){
						int stdNameId = GlobalSequencerUtils.MIN_OFF_TIME_STD_NAME_START;
						int minOffId = GlobalSequencerUtils.MIN_OFF_TIME_START_ID;
						for(int i = 0; i < noOfOutputs; i++){
							Vector attrData = new Vector(2);
							String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
							stdNameId++;
							FloatPointer fp = new  FloatPointer();
							fp.setValue(minOffTimeData.get(minOffId));
							minOffId++;
							Data theDataObject = new Data();
							theDataObject.setFloatVal(fp);
							setModifiedUniqueProp(theDataObject,minOffTime.getUniqueProp());
							minOffTime.setData(theDataObject);
							
							DataType dt = DataTypeFactory.getDataType(minOffTime,null);
							attrData.addElement(new PropertyText(label));
		                    attrData.addElement(dt);
		                    confModel.addRow(attrData);
						}
					}
					
					// Exactly two delay blocks follow the off-time rows, either interstage or
					// stabilize, never both. moveOff relies on the same choice when computing
					// block offsets.
					if(Integer.parseInt(method) == 0){
						HashMap<Integer,Float> interstageOnDelayData = (HashMap<Integer,Float>)gsData.getInterstageOnDelayData();
						ViewProperty interstageOnDelay = gsData.getInterstageOnDelayProperty();
						
						if(interstageOnDelayData != null){
							int stdNameId = GlobalSequencerUtils.INTERSTAGE_ON_DELAY_STD_NAME_START;
							int interstageOnId = GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID;
							for(int i = 0; i < noOfOutputs; i++){
								Vector attrData = new Vector(2);
								String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
								stdNameId++;
								FloatPointer fp = new  FloatPointer();
								fp.setValue(interstageOnDelayData.get(interstageOnId));
								interstageOnId++;
								Data theDataObject = new Data();
								theDataObject.setFloatVal(fp);
								setModifiedUniqueProp(theDataObject,interstageOnDelay.getUniqueProp());
								interstageOnDelay.setData(theDataObject);
								
								DataType dt = DataTypeFactory.getDataType(interstageOnDelay,null);
								attrData.addElement(new PropertyText(label));
			                    attrData.addElement(dt);
			                    confModel.addRow(attrData);
							}
						}
						
						HashMap<Integer,Float> interStageOffDelayData = (HashMap<Integer,Float>)gsData.getInterStageOffDelayData();
						ViewProperty interstageOffDelay = gsData.getInterstageOffDelayProperty();
						
						if(interStageOffDelayData != null){
							int stdNameId = GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_STD_NAME_START;
							int interstageOffId = GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID;
							for(int i = 0; i < noOfOutputs; i++){
								Vector attrData = new Vector(2);
								String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
								stdNameId++;
								FloatPointer fp = new  FloatPointer();
								fp.setValue(interStageOffDelayData.get(interstageOffId));
								interstageOffId++;
								Data theDataObject = new Data();
								theDataObject.setFloatVal(fp);
								setModifiedUniqueProp(theDataObject,interstageOffDelay.getUniqueProp());
								interstageOffDelay.setData(theDataObject);
								
								DataType dt = DataTypeFactory.getDataType(interstageOffDelay,null);
								attrData.addElement(new PropertyText(label));
			                    attrData.addElement(dt);
			                    confModel.addRow(attrData);
							}
							
						}
					}else{
						HashMap<Integer,Float> stabilizeOnDelayData = (HashMap<Integer,Float>)gsData.getStabilizeOnDelayData();
						ViewProperty stabilizeOnDelay = gsData.getStabilizeOnDelayProperty();
						
						if(stabilizeOnDelayData != null){
							int stdNameId = GlobalSequencerUtils.STABILIZE_ON_DELAY_STD_NAME_START;
							int stabilizeOnId = GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID;
							for(int i = 0; i < noOfOutputs; i++){
								Vector attrData = new Vector(2);
								String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
								stdNameId++;
								FloatPointer fp = new  FloatPointer();
								fp.setValue(stabilizeOnDelayData.get(stabilizeOnId));
								stabilizeOnId++;
								Data theDataObject = new Data();
								theDataObject.setFloatVal(fp);
								setModifiedUniqueProp(theDataObject,stabilizeOnDelay.getUniqueProp());
								stabilizeOnDelay.setData(theDataObject);

								DataType dt = DataTypeFactory.getDataType(stabilizeOnDelay,null);
								attrData.addElement(new PropertyText(label));
			                    attrData.addElement(dt);
			                    confModel.addRow(attrData);
							}
						}
						
						HashMap<Integer,Float> stabilizeOffDelayData = (HashMap<Integer,Float>)gsData.getStabilizeOffDelayData();
						ViewProperty stabilizeOffDelay = gsData.getStabilizeOffDelayProperty();
						
						if(stabilizeOffDelayData != null){
							int stdNameId = GlobalSequencerUtils.STABILIZE_OFF_DELAY_STD_NAME_START;
							int stabilizeOffId = GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID;
							for(int i = 0; i < noOfOutputs; i++){
								Vector attrData = new Vector(2);
								String label = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET,stdNameId);
								stdNameId++;
								FloatPointer fp = new  FloatPointer();
								fp.setValue(stabilizeOffDelayData.get(stabilizeOffId));
								stabilizeOffId++;
								Data theDataObject = new Data();
								theDataObject.setFloatVal(fp);
								setModifiedUniqueProp(theDataObject,stabilizeOffDelay.getUniqueProp());
								stabilizeOffDelay.setData(theDataObject);
								
								DataType dt = DataTypeFactory.getDataType(stabilizeOffDelay,null);
								attrData.addElement(new PropertyText(label));
			                    attrData.addElement(dt);
			                    confModel.addRow(attrData);
							}
							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Validates and commits the table when the page is left. It writes an invalid-data flag into
	 * the context, checks every row, and then commits per block using the moveOn layout.
	 */
	public void moveOff(StepTransitionEvent event) {
		DefaultWizardContext context = null;
		
		// Commits configuration results to GS Data
		if(event.getContext() instanceof DefaultWizardContext) {
			if(event.getContext() instanceof DefaultWizardContext) {
				context = (DefaultWizardContext) event.getContext();
			}
			if(context != null) {
				// Ends any cell edit in progress so the typed value reaches the model before it is
				// validated and read.
				if(confTable.isEditing()) {
					confTable.getCellEditor().stopCellEditing();
				}
				// No Data Page -> No Validation -> Just Return
				if(confModel.getRowCount() == 0) {
					return;
				}
				
				DataType dt = null;
				// Only rows the user changed are checked; the first invalid one shows a single
				// error dialog, sets the flag to true and stops, leaving gsData untouched.
				for(int i = 0; i < confModel.getRowCount(); i++) {
					dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
					//to check validity of modified data
					if(dt.isModified()&&!dt.isValid()) {
						// Filter Invalid input using display error
						Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data")); //$NON-NLS-1$
						context.addProperty("timingInvalidData",true);
						return; // do not allow moveOff
					}
				}
				context.addProperty("timingInvalidData",false);
				
				//commit config data to GS Data separately by DataType
				//set firstSetOnDelayData in GS separately
				DataType firstSetOnDelayDataType = (DataType)confModel.getValueAt(FIRST_SET_ONDELAY_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);
				gsData.setFirstSetOnDelayModifiedState(firstSetOnDelayDataType.isModified());
				// The float is cut to an int before storing, for example 2.7 becomes 2.
				gsData.setFirstSetOnDelayData(((Data)firstSetOnDelayDataType.getDomainObject()).getFloatVal().getValue().intValue());
				
				// Blocks sit back to back after row 0. With 4 outputs, minimum on-time is rows
				// 1-4, off-time 5-8, the on delay 9-12, and the off delay 13-16. Each block is
				// assumed to have exactly noOfOutputs rows.
				int startIndex = 1;
				int lastIndex = noOfOutputs + 1; 
				HashMap<Integer,Float> data = new HashMap<Integer,Float>(noOfOutputs);
				// Commits output minimum ontime range
				int minOnId = GlobalSequencerUtils.MIN_ON_TIME_START_ID;
				// One modified cell marks the whole block as modified.
				boolean modified = false;
				for(int i = startIndex; i < lastIndex; i++){
					dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
					if(dt.isModified()){
						modified = true;
					}
					// Keys restart at the same start ID that moveOn used to read this block, so
					// row i maps back to the key it was loaded from.
					data.put(minOnId,((Data)dt.getDomainObject()).getFloatVal().getValue());
					minOnId++;
				}
				gsData.setMinOnTimeModifiedState(modified);
				gsData.setMinOnTimeData(data);
				
				// Each block starts where the previous one ended; a fresh map is used so earlier
				// blocks' committed maps are not shared.
				startIndex = lastIndex;
				lastIndex = startIndex + noOfOutputs;
				data = new HashMap<Integer,Float>(noOfOutputs);
				// Commits output minimum offtime range
				int minOffId = GlobalSequencerUtils.MIN_OFF_TIME_START_ID;
				modified = false;
				for(int i = startIndex; i < lastIndex; i++){
					dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
					if(dt.isModified()){
						modified = true;
					}
					data.put(minOffId,((Data)dt.getDomainObject()).getFloatVal().getValue());
					minOffId++;
				}
				gsData.setMinOffTimeModifiedState(modified);
				gsData.setMinOffTimeData(data);
				
				// Uses the method read in moveOn, so the same two delay blocks are committed that
				// were built.
				if(Integer.parseInt(method) == 0){
					
					startIndex = lastIndex;
					lastIndex = startIndex + noOfOutputs;
					data = new HashMap<Integer,Float>(noOfOutputs);
					// Commits output interstage ondelay range
					int interstageOnId = GlobalSequencerUtils.INTERSTAGE_ON_DELAY_START_ID;
					modified = false;
					for(int i = startIndex; i < lastIndex; i++){
						dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
						if(dt.isModified()){
							modified = true;
						}
						data.put(interstageOnId,((Data)dt.getDomainObject()).getFloatVal().getValue());
						interstageOnId++;
					}
					gsData.setInterstageOnDelayModifiedState(modified);
					gsData.setInterStageOnDelayData(data);
					
					startIndex = lastIndex;
					lastIndex = startIndex + noOfOutputs;
					data = new HashMap<Integer,Float>(noOfOutputs);
					// Commits output interstage offdelay range
					int interstageOffId = GlobalSequencerUtils.INTERSTAGE_OFF_DELAY_START_ID;
					modified = false;
					for(int i = startIndex; i < lastIndex; i++){
						dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
						if(dt.isModified()){
							modified = true;
						}
						data.put(interstageOffId,((Data)dt.getDomainObject()).getFloatVal().getValue());
						interstageOffId++;
					}
					gsData.setInterstageOffDelayModifiedState(modified);
					gsData.setInterStageOffDelayData(data);
					
				}else{
					
					// In stabilize mode, the on and off delay blocks occupy the same row positions
					// that the interstage blocks use in the other mode.
					startIndex = lastIndex;
					lastIndex = startIndex + noOfOutputs;
					data = new HashMap<Integer,Float>(noOfOutputs);
					// Commits output stabilize ondelay range
					int stabilizeOnId = GlobalSequencerUtils.STABILIZE_ON_DELAY_START_ID;
					modified = false;
					for(int i = startIndex; i < lastIndex; i++){
						dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
						if(dt.isModified()){
							modified = true;
						}
						data.put(stabilizeOnId,((Data)dt.getDomainObject()).getFloatVal().getValue());
						stabilizeOnId++;
					}
					gsData.setStabilizeOnDelayModifiedState(modified);
					gsData.setStabilizeOnDelayData(data);
					
					startIndex = lastIndex;
					lastIndex = startIndex + noOfOutputs;
					data = new HashMap<Integer,Float>(noOfOutputs);
					// Commits output stabilize offdelay range
					int stabilizeOffId = GlobalSequencerUtils.STABILIZE_OFF_DELAY_START_ID;
					modified = false;
					for(int i = startIndex; i < lastIndex; i++){
						dt = (DataType)confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
						if(dt.isModified()){
							modified = true;
						}
						data.put(stabilizeOffId,((Data)dt.getDomainObject()).getFloatVal().getValue());
						stabilizeOffId++;
					}
					gsData.setStabilizeOffDelayModifiedState(modified);
					gsData.setStabilizeOffDelayData(data);
					
				}
				// Puts the updated data back under the key that moveOn and later pages read from.
				context.addProperty("GlobalSequencerData",gsData);
				
			}
		}
	}
	

}
