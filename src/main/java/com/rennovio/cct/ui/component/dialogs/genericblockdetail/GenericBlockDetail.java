package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail.ExpressionBuilderPanel;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

/**
 * Container class that encapsulates the input and output block detail panels.
 * 
 */
public class GenericBlockDetail extends JPanel
{
    /** The logger for this class */
    private static final Logger LOGGER = Logger.getLogger(GenericBlockDetail.class);
    
    /** The input block which displays the input block detail data */
    private BlockDetailsPanel inputBlock;
    
    /** The output block which displays the output block detail data */
    private BlockDetailsPanel outputBlock;
    
    /** The class identifier of the entity the generic block is attached to */
    private Integer parentClassId = null;
    
    /** The reference of the entity the generic block is attached to */
    private String parentRef = null;
    
    /** boolean flag indicating if the input list is empty or not */
    private boolean inputsEmptyFlag = true;
    
    /** boolean flag indicating if the output list is empty or not */
    private boolean outputsEmptyFlag = true;

    /** 
     * The divider position of the split pane. 
     * Keep the value at class level so that the last location is remembered 
     * while switching between blocks 
     */
    private static int dividerPos = -1;
    
    /** 
     * The split pane holding the input and output panels.
     */
    private JSplitPane splitPane = new JSplitPane();
    
    /** a reference to the gbd view containing the overall split panel */
    private GenericBlockDetailView gbdView = null;
    
    /** the sytem node representing the block */
    private SystemNode systemNode;
    
    /**
     * Constructs the GenericBlockDetail JPanel.
     * @param view a reference to the gbd view containing the overall split panel 
     */
    public GenericBlockDetail(GenericBlockDetailView view)
    {
        super();
        // gbdView must be set before initializeUI, because both block panels are built with it.
        gbdView = view;
        initializeUI();
    }
    
    /**
     * Initializes all the ui for the dialog.
     */
    public void initializeUI()
    {        
        // initialize the input and output components
        inputBlock = new BlockDetailsPanel(gbdView,ResourceManager.getInstance().getString("common.inputs"));
        outputBlock = new BlockDetailsPanel(gbdView, ResourceManager.getInstance().getString("common.outputs"));
        
        // setting the split pane properties.
        splitPane.setOneTouchExpandable(true);
        
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A weight of 0.5 splits extra height equally between the input and output panels.
        splitPane.setResizeWeight(0.5);
        // set the layout
        this.setLayout(new BorderLayout());
        this.add(splitPane, BorderLayout.CENTER);
    }
    
    /**
     * Shows the delete column in the input and output block if the flag is true.
     * @param isVisible boolean parameter indicating if the delete column is to be shown or not.
     */
    public void setAddDelVisibility(boolean isVisible)
    {
        // The output delete column is shown first and then hidden again when port add/remove is
        // not supported. Before setViewData, systemNode is null, so the column stays visible.
        if (isVisible)
        {
            inputBlock.showDelColumn();
            outputBlock.showDelColumn();
            // Hide the output delete column where adding/removing output ports isn't supported.
            if (systemNode != null && PortUtils.isAddRemoveOutputPortNotSupported(systemNode))
            {
                outputBlock.hideDelColumn();
            }
        }
        else
        {
            inputBlock.hideDelColumn();
            outputBlock.hideDelColumn();
        }
    }
    
    /**
     * Returns the input data from the current view.
     * @return Vector Vector object containing the input rows.
     */
    public Vector<Vector<Object>> getInputBlockData()
    {
        GBDVModel imodel = inputBlock.getModel();
        Vector<Vector<Object>> inputObjectList = new Vector<Vector<Object>>(imodel.basicTableData.size());
        for (int i = 0; i < imodel.basicTableData.size(); i++)
        {
            Vector<Object> inputObject = new Vector<Object>(3);
            Vector<DataType> row = imodel.basicTableData.get(i);
            // Element 8 of each table row is passed on as-is; validateInputNames casts it to
            // ViewObject, so it must stay the row's view object.
            Object object = row.get(8);
            
            // Each result row holds exactly three entries in a fixed order: user name data, the
            // row's view object, then units. validateInputNames reads index 0 and index 1, so this
            // order must not change.
            inputObject.add(imodel.getUserNameValue(i).getData());
            inputObject.add(object);
            inputObject.add(imodel.getUnitsValue(i));
            inputObjectList.add(inputObject);
        }
        return inputObjectList;
    }
    
    /**
     * Validate input names to solve name duplication problems.
     * @param inputObjects the input part of generic block
     * 
     * @return boolean the result of the input name check
     */
    private boolean validateInputNames(Vector<Vector<Object>> inputObjects)
    {
        HashSet<String> inputs = new HashSet<String>();
        HashSet<String> duplicateInputs = new HashSet<String>();
        HashSet<String> enumMembers = new HashSet<String>();
 
        
        for(int i=0;i<inputObjects.size();i++)
        {
        	String inputName = inputObjects.get(i).get(0).toString();
        	// A name seen a second time goes into duplicateInputs. A name that appears three times
        	// is still recorded there only once, because it is a set.
        	if(inputs.contains(inputName))
        	{
        		duplicateInputs.add(inputName);	
        	}
        	else 
        	{
        		inputs.add(inputName);
        	}

        	ViewObject  inputData = (ViewObject)inputObjects.get(i).get(1);
        	for (ViewProperty propObj : inputData.getProperty())
            {
        		// Only the property with id 3113 is inspected. The break below stops at the first
        		// match, so any later property with the same id is ignored.
        		if (propObj.getId().intValue() != 3113)
        		{
        			continue;
        		}
        		// get the current data type of the input
                Data data = propObj.getData();
                // check whether the data is of enum type
                if(data.getEnum()!=null)
                {
                	int setId = propObj.getData().getEnum().getSet();
                	
                	EnumDictionary enumData = DictionaryUtil.getEnumDictionary(setId);
 					List<String> keys = enumData.getSortedKeyList();
					for (String memberId : keys)
					{
						// Sorted keys are parsed as integers, so a non-numeric key throws
						// NumberFormatException. Member strings are lowercased before they are
						// stored.
						String enumStr = enumData.getUnCheckedStringValue(Integer.parseInt(memberId));
						enumMembers.add(enumStr.toLowerCase());
					}
                }
                
                break;
        	}
        }
        
        // The result depends on all three sets: the unique names, the lowercased enum member
        // strings, and the repeated names.
        return ExpressionBuilderPanel.checkInputNames(inputs, enumMembers,duplicateInputs);

    }
   
    /**
     * Disposes the object reference in the model.
     */ 
    public void dispose()
    {
        if (inputBlock != null)
        {
            // The null checks and the nulling make repeated dispose calls do nothing further.
            inputBlock.dispose();
            inputBlock = null;
        }
        if (outputBlock != null)
        {
            outputBlock.dispose();
            outputBlock = null;
        }
        
        parentRef = null;
        parentClassId = null;
    }
    
    /**
     * Returns the changes associated with the views.
     * @return a function array containing the functions to be executed.
     */
    public Function[] getChanges()
    {
        Function[] changes = null;
        // getModifiedData is cast to a raw Vector. Each element must be a ViewObject for
        // createWritePropertyMultipleFunction.
        Function[] inputChanges = createWritePropertyMultipleFunction((Vector) inputBlock.getModel().getModifiedData());
        Function[] outputChanges = createWritePropertyMultipleFunction((Vector) outputBlock.getModel().getModifiedData());

        // Returns null when neither block has changes. When both have changes, input functions
        // come first. For example, 2 input and 3 output changes give an array of 5, with the
        // output functions at indices 2 to 4.
        if (inputChanges == null && outputChanges != null)
        {
            changes = outputChanges;
        }
        else if (inputChanges != null && outputChanges == null)
        {
            changes = inputChanges;
        }
        else if (inputChanges != null && outputChanges != null)
        {
            changes = new Function[inputChanges.length + outputChanges.length];
            System.arraycopy(inputChanges, 0, changes, 0, inputChanges.length);
            System.arraycopy(outputChanges, 0, changes, inputChanges.length, outputChanges.length);
        }
        
        return changes;
    }

    
    /** 
     * This function is used to check whether reordering of input/output is pending.
     * 
     * @return Returns whether the reordering of the input /output is pending.
     */
    public boolean isReorderingPending()
    {
        // Output is checked first, and the check stops at the first pending block.
        return outputBlock.isReorderingPending() || inputBlock.isReorderingPending();
    }

    /** 
     * This function is used to apply the reordering of the input/output.
     */
    public void applyReordering()
    {
        // apply input re-ordering
        if (inputBlock.isReorderingPending())
        {
            // Input reordering is applied before output reordering. Each block is applied only if
            // it has a pending reorder.
            inputBlock.applyInputOutputReorder();
        }
        // apply output re-ordering
        if (outputBlock.isReorderingPending())
        {
            outputBlock.applyInputOutputReorder();
        }
    }

    /** 
     * This function is used to cancel the reordering of input/output. 
     */
    public void cancelReordering()
    {
        // Both blocks are cancelled unconditionally, whether or not a reorder is pending.
        inputBlock.cancelInputOutputReorder(); 
        outputBlock.cancelInputOutputReorder();
    }
    
    /**
     * This function is used to validate the data in the block detail.
     * @param govModel The MetasysGOVModel instance which the block detail dialog is associated to
     * @return boolean If the data is not valid returns false
     */
    public boolean isDataValid(MetasysGOVModel govModel)
    {
        // enter into the stop cell editing since the last edited value should be
        // put to the cell editor
        if (inputBlock.getTable().isEditing())
        {       
            ((DataTypeCellEditor)inputBlock.getTable().getCellEditor()).stopCellEditing();
            // Repaints the table at once so the value committed by stopCellEditing is shown before
            // validation goes on.
            inputBlock.getTable().update(inputBlock.getTable().getGraphics());
        }
        
        // First verify with the builtin model whether the change property is allowed or not
        boolean inputValid = inputBlock.getModel().isModelValid();

        if(inputValid)
        {
            // The data validator runs only when the model's own check has passed.
            inputValid = DataValidator.validateInputBlockData(inputBlock.getModel(), govModel, parentClassId);
        }

        // for expression blocks the input names are checked as well
        if(systemNode.getClassId() == ObjectType.EXPRESSION_CLASS && inputValid)
        {
        	Vector<Vector<Object>> inputObjects = getInputBlockData();
        	// Reads the rows after editing has stopped, so the last typed name is included.
        	inputValid = validateInputNames(inputObjects);
        }
        
        // Output editing is stopped and the output is validated even when the input is already
        // invalid, so both tables are always committed.
        if (outputBlock.getTable().isEditing())
        {
            ((DataTypeCellEditor)outputBlock.getTable().getCellEditor()).stopCellEditing();
            outputBlock.getTable().update(outputBlock.getTable().getGraphics());
        }
        
        boolean outputValid = outputBlock.getModel().isModelValid();
        
        return inputValid && outputValid;
    }
 
    /**
     * Returns a boolean value indicating whether the view has been modified or not.
     * @return boolean True if the view has been modified
     */
    public boolean isModified()
    {
        // If the input block contains modified data then return true
        if (inputBlock.getModel() != null && inputBlock.getModel().getModifiedData() != null)
        {
            // Any non-null modified data counts here, even an empty list. getChanges treats an
            // empty list as no change.
            return true;
        }
        
        // If the output block contains modified data then return true
        if (outputBlock.getModel() != null && outputBlock.getModel().getModifiedData() != null)
        {
            return true;
        }
        
        // default return: the input and output views are not modified
        return false;
    }
    
    /**
     * Set the attributes of the entity the block is attached to.
     * @param pref The reference of the parent entity the block is attached to.
     * @param pclass The class identifier of the parent entity the block is attached to.
     */
    public void setParentAttributes(String pref, Integer pclass)
    {
        parentRef = pref;
        parentClassId = pclass;
    }
    
    /**
     * Returns the boolean flag telling whether the input and output tables are empty or not
     * @return boolean True if the input and output tables are empty.
     */
    public boolean isEmpty()
    {
        // True only while neither setViewData call has produced a non-empty group list.
        return (inputsEmptyFlag && outputsEmptyFlag);
    }

    /**
     * Method used to add the input and the output blocks to the split panel.
     * @param viewData The data containing the blocks data.
     * @param systemNode the system node representing the block
     */
    public void setViewData(View viewData, SystemNode systemNode)
    {        
        // if the split pane has been created, the divider location is saved
        if (splitPane != null)
        {
            // splitPane is created with the field, so the current divider location is always saved
            // before the panels are rebuilt.
            dividerPos = splitPane.getDividerLocation();
        }

        Integer theViewId = null;

        this.systemNode = systemNode;
        
        // Validate the view data so we are ensured that it is good
        // and we have a view ID that is needed in the set properties request.
        if (viewData != null)
        {
            theViewId  = viewData.getId();
            if (theViewId == null)
            {
                LOGGER.error("Missing view Id in view definition from getView");
            }
        }
        else
        {
            LOGGER.error("Empty View Data in GenericBlockDetail after setViewData was called.");
        }
        View inputViewData = new View();
        View outputViewData = new View();

        // Both halves share the source view id. It is set even when it is null, in which case only
        // an error is logged.
        inputViewData.setId(theViewId);
        outputViewData.setId(theViewId);
        
        Collection<ViewGroup> inputGroups  = new ArrayList<ViewGroup>();
        Collection<ViewGroup> outputGroups = new ArrayList<ViewGroup>();
        
        // Populate the input and output groups that we stored
        Collection<?> groupList = viewData != null ? viewData.getGroup() : null;
        if ( (groupList != null) && (!groupList.isEmpty()))
        {
            Iterator<?> iter = groupList.iterator();
            while (iter.hasNext())
            {
                ViewGroup viewGroup = (ViewGroup) iter.next();
                int groupId = viewGroup.getId();
                
                // Groups 4 and 5 go to the input side, 6 and 7 to the output side. Any other group
                // id is dropped.
                if ((groupId == 4) || (groupId == 5))
                {
                    inputGroups.add(viewGroup);
                }
                else if ((groupId == 6) || (groupId == 7))
                {
                    outputGroups.add(viewGroup);
                }
            }
            // Groups are assigned only when the source has at least one group. Otherwise the null
            // checks below decide whether each block gets view data.
            inputViewData.setGroup(inputGroups);
            outputViewData.setGroup(outputGroups);
        }

        // check whether reordering can be performed on the input block detail
        boolean inputReorderingAllowed = ObjectType.COMMAND_HIERARCHY_CLASS == systemNode.getClassId();

        // set input reordering
        inputBlock.setReorderingAllowed(inputReorderingAllowed);
        // set output reordering
        outputBlock.setReorderingAllowed(false);
        
        if (null != inputViewData.getGroup())
        {
            inputBlock.setViewData(inputViewData);
            if(!inputViewData.getGroup().isEmpty())
            {
                // Both flags start true and are cleared only here. Nothing in this class sets them
                // back to true.
                inputsEmptyFlag = false;
            }
        }
        
        if (null != outputViewData.getGroup())
        {
            outputBlock.setViewData(outputViewData);
            if(!outputViewData.getGroup().isEmpty())
            {
                outputsEmptyFlag = false;
            }
        }

        if( !inputsEmptyFlag || !outputsEmptyFlag )
        {           
            // Components are compared by identity and replaced only when they differ, so the same
            // panel is not re-added on each call.
            if( splitPane.getTopComponent() != inputBlock )
            {
                splitPane.setTopComponent(inputBlock);
            }
            if( splitPane.getBottomComponent() != outputBlock )
            {
                splitPane.setBottomComponent(outputBlock);
            }
            // sets the divider height to the saved value
            // to keep consistency while switching among other blocks
            if (dividerPos > 0)
            {
                // The initial -1 and a location of 0 are skipped. In that case the first layout
                // uses the 0.5 resize weight set in initializeUI.
                splitPane.setDividerLocation(dividerPos);
            }
            
            // saves the actual divider position (if user has moved it)
            dividerPos = splitPane.getDividerLocation();
        }
        
    }
    
    /**
     * Returns the function array containing the set of write property multiple functions to be executed.
     * @param blockchanges The vector of function array.
     * @return function array If the vector is empty then the function returns null
     */
    private Function[] createWritePropertyMultipleFunction(Vector<?> blockchanges)
    {
        // Null or empty means no changes. getChanges relies on this null to skip a block.
        if (blockchanges == null || blockchanges.isEmpty())
        {
            return null;            
        }
        
        // Populate an array that contains the functions to be executed
        WritePropertyMultipleFunction[] writePropertyFunction = new WritePropertyMultipleFunction[blockchanges.size()];
        // loop through the collection of data that has changed to get the updated view objects
        for (int i = 0; i < blockchanges.size(); i ++)
        {
            // Get each object that needs to be sent as part of a write property multiple
            ViewObject object = (ViewObject) blockchanges.get(i);
            // create the writepropertymultiplefunction
            writePropertyFunction[i] = new WritePropertyMultipleFunctionImpl();
            // populate the function
            writePropertyFunction[i].setClassId(object.getClassId());
            writePropertyFunction[i].setClassVersion(object.getClassVersion());
            writePropertyFunction[i].setReference(new DefaultIdentifier(object.getRef()));
            // The array is sized to the property count, so toArray fills it and returns it.
            ViewProperty[] tempPropertyOutputArray = new ViewProperty[object.getProperty().size()];
            ViewProperty[] changes = object.getProperty().toArray(tempPropertyOutputArray);
            // The first parameter, if there is one, is cast to ViewObject and given the parent ref
            // and class id from setParentAttributes. After dispose these are null.
            writePropertyFunction[i].setPropertyArray(changes);

            // Get the viewobject of the function
            if (writePropertyFunction[i].getParameters() != null)
            {
                // set the parent ref and parent class id on the parameter
                ((ViewObject) writePropertyFunction[i].getParameters().get(0)).setParentRef(parentRef);
                ((ViewObject) writePropertyFunction[i].getParameters().get(0)).setParentClassId(parentClassId);
            }
        }
        // One function per changed view object, in the same order as the modified data.
        return writePropertyFunction;
    }

    
    /**
     * Get the input data utility for GBD dialog
     * 
     * @return GBDVPortDataUtility instance of GBD Port data utility
     */
    public GBDVPortDataUtility getInputDataUtility()
    {
    	// Each call wraps the current model in a new utility instance.
    	return new GBDVModelPortDataUtility(inputBlock.getModel());
    }

    /**
     * Get the output data utility for GBD dialog  
     * 
     * @return GBDVPortDataUtility instance of GBD Port data utility
     */
    public GBDVPortDataUtility getOutputDataUtility()
    {
    	return new GBDVModelPortDataUtility(outputBlock.getModel());
    }

    /**
     * Get the element data utility for GBD dialog
     * 
     * @return MultiGBDVPortDataUtility instance of multiple GBD Port data utility
     */
    public MultiGBDVPortDataUtility getElementDataUtility()
    {
    	// Input utility first, output utility second.
    	return new MultiGBDVPortDataUtility(getInputDataUtility(), getOutputDataUtility());
    }
    
}
