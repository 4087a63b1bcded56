/*
 * Holds the two columns of make and break limits of a sequencer as editable table cells for a
 * limits panel. setViewData walks the groups of a view, skips group 0 and subgroup 2, and loads
 * properties 2012 and 2006 of subgroup 11 into one column each. getColumnData turns each float
 * array into cell objects. Each edit through setValueAt runs validateUserData, which marks cells
 * valid or invalid and shows a message for each broken rule. getChanges reports the property of
 * each column with a modified cell by pruning the loaded view to those properties, or returns null
 * when nothing changed.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

public class SeqLimitsTableModel extends AbstractGOVModel
{
	
	// ************************************************************************************************
	// CLASS attributes
	// ************************************************************************************************
	private static final Logger LOGGER = Logger.getLogger( SeqLimitsTableModel.class );
	
	 //Table Header
     private static String[]
                        tableHeaders_seqlim =
                        {
                        		ResourceManager.getInstance().getString("header.makelimits"), 
                        		ResourceManager.getInstance().getString("header.breaklimits")
                        };
     
     
     /**
      * Subgroup id that setViewData skips entirely.
      */
     private static final int SUBGROUP1                        = 2;
     /**
      * Only this subgroup's properties become table columns, and it is also kept as
      * subGroupForEditor.
      */
     private static final int SUBGROUP2                        = 11;
     /**
      * Groups with this id are skipped before their subgroups are read.
      */
     private static final int KEY_GROUP                        = 0;

     // ************************************************************************************************
     // INSTANCE attributes
     // ************************************************************************************************
     public       boolean     isBreakLimitsColumnValid         = true;
     /**
      * Each of these flags is reset to true at the start of validateUserData and cleared by a
      * failing check, so they only describe the last validation. This one is cleared when a row's
      * make value is not above its break value.
      */
     public       boolean     isMakeBreakValid                 = true;
     /**
      * Cleared when a make value is NaN or not above the make value of the row before it.
      */
     public       boolean     isMakeLimitsColumnValid          = true;
     
     
     /**
      * Read during validation to learn which table column is being edited, so it must be set
      * before any cell is changed.
      */
     public SeqLimitsPanel seqPanel = null;
     
     // Editable model i.e. contains changes as user edits table
     protected List<List<SeqLimitsTableCellObject>> basicTableData_seqlim            = new Vector<List<SeqLimitsTableCellObject>>();
     /**
      * Overwritten by each getColumnData call, so after loading it holds the data of the last
      * column read.
      */
     private                           Data           dataObj                        = null;
     /**
      * setViewData points this at the same list as basicTableData_seqlim, so both names share one
      * list of columns; it stays null until setViewData has run at least once.
      */
     private                           List<List<SeqLimitsTableCellObject>> limitsTableData                      = null;
     /**
      * Subgroup 11 of the last loaded view, handed out by getSubGroup.
      */
     private                           ViewSubGroup   subGroupForEditor              = null;
     /**
      * Source view for getChanges, which prunes it to the modified properties.
      */
     private                           View           viewData_seqlim                       = null;
 
     
     // ************************************************************************************************
     // CONSTRUCTOR
     // ************************************************************************************************
     public SeqLimitsTableModel(SeqLimitsPanel panel) {
    	 // No data is loaded here; getRowCount, getValueAt and validation need setViewData first.
    	 this.seqPanel = panel;
	}
	
     
     // ************************************************************************************************
     // CLASS methods
     // ************************************************************************************************
 
     
     // ************************************************************************************************
     @Override
     public void clearData()
     {
           // prepareForDelete nulls all data references, then an empty editable list is made
           // again, while limitsTableData stays null until the next setViewData.
           prepareForDelete();
           viewData_seqlim = null;
           basicTableData_seqlim    = new Vector<List<SeqLimitsTableCellObject>>();
     }

     // ************************************************************************************************
     /**
      * Cleans up, free memory and object references.
      * 
      */
     public void dispose() {
         // Clear all references
         viewData_seqlim = null;
         // Only references are dropped; no listeners are told that the table changed.
         limitsTableData = null;
         basicTableData_seqlim = null;

     }

     
     // ************************************************************************************************
     public View getChanges()
     {
           // Gathers one property id for each column that has at least one modified cell.
           Vector<Integer> modifiedData = new Vector<Integer>();
           if( limitsTableData != basicTableData_seqlim )
           {
                  limitsTableData.addAll( basicTableData_seqlim );
           }

           Integer propertyID = null;
           modifiedData.removeAllElements();
           // Index 0 is reported as property 2012 and index 1 as 2006, so columns must have been
           // loaded in that order for the ids to match.
           for( int i = 0; i < limitsTableData.size(); i++ )
           {
                  List<SeqLimitsTableCellObject> column = limitsTableData.get( i );
                  for( int j = 0; j < column.size() ; j++ )
                  {
                	  	if((column.get( j ) != null) 
                	  			&& (column.get( j ).isModified()))
                        {
                               if( i==0 ){
                                            propertyID = 2012;
                               }
                               else if(i==1) {
                                             propertyID = 2006;
                               }
                               modifiedData.add( propertyID );
                               // One modified cell is enough for the whole column, so the loop
                               // stops scanning it; for example a change in the second row of
                               // column 1 yields the list [2006].
                               break;

                         }
                  }
           }
           // Null tells the caller that nothing was edited.
           if( modifiedData.isEmpty() )
           {
                  return null;
           }
           // The pruned view keeps only the properties whose ids were collected.
           return ViewPruner.prune( viewData_seqlim, modifiedData );
     }


	// ************************************************************************************************    
    public int getColumnCount()
    {
    	// Always 2, one per header, which were looked up once when the class loaded.
    	return tableHeaders_seqlim.length;
    }

    
    // ************************************************************************************************
    @Override
    public String getColumnName(int columnIndex)
    {
    	return tableHeaders_seqlim[ columnIndex ];
    }
    
    
    // ************************************************************************************************
    public List<SeqLimitsTableCellObject> getColumnVector( int columnIndex )
    {
    	// Returns the live list, so callers that change it change the model.
    	return limitsTableData.get( columnIndex );
    }

    
    // ************************************************************************************************
    @Override
    public String[] getInvalidFieldNames()
    {
          // No field names are reported as invalid here; validity is kept on the cells themselves.
          return null;
    }
    
    
    // ************************************************************************************************
    @Override
    public Object getModifiedData()
    {
          return getChanges();
    }
    
    
    // ************************************************************************************************
    @Override
    public Identifier getReference()
    {
          return null;
    }
    
    
    // ************************************************************************************************
    public int getRowCount()
    {
    	// Row count comes from the first column only, so both columns are expected to hold the
    	// same number of values.
    	return limitsTableData.get(0).size();
    }
    
    public ViewSubGroup getSubGroup(){
    	return subGroupForEditor;
    }
    
    // ************************************************************************************************
    public Object getValueAt(int rowIndex, int columnIndex)
    {
		 
		 // Indexes outside the two columns or outside the column's size give null instead of an
		 // exception.
		 if( (columnIndex >=0) && (columnIndex <= 1) )
		 {
			 List<?> column = limitsTableData.get( columnIndex );
 			 if( (rowIndex >=0) && (rowIndex < column.size()) )
 			 {
 				 return column.get( rowIndex );
 			 }
		 }
		 return null;
	}
    
 // ************************************************************************************************
    public void invalidEntryMsg()
    {
          Dialogs.displayMessage(ResourceManager.getInstance().getString("invalidEntryMsg.msg"));
    }
    
    
    // ************************************************************************************************
    public void invalidMakeBreakEntryMsg()
    {
    	  Dialogs.displayMessage(ResourceManager.getInstance().getString("invalidMakeBreakEntryMsg.msg"));
    }
 
    
    // ************************************************************************************************
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
    	  // Every cell is editable exactly when the application is in edit mode; row and column
    	  // play no part.
    	  return CCTContext.getContext().isEditMode();
    }
    
    
    // ************************************************************************************************
    @Override
    public void prepareForDelete()
    {
          dispose();
    }
    
    
    // ************************************************************************************************
    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
          // Values that are not cell objects are ignored, so a plain number or string from an
          // editor changes nothing.
          if( !( aValue instanceof SeqLimitsTableCellObject ) )
          {
                 return;
          }
          List<SeqLimitsTableCellObject> columnVector = getColumnVector( columnIndex );
          columnVector.set( rowIndex, ( SeqLimitsTableCellObject ) aValue );
          // Validation runs over the whole table after each single edit, so one change can re-flag
          // other rows.
          validateUserData();
          
    }
    
    
    // ************************************************************************************************
    public void setViewData(View newViewData)
    {
                  // A view without groups is logged and ignored, leaving earlier data in place.
                  if (newViewData.getGroup() == null)
                  {
                         LOGGER.warn( "No Groups Defined For View Data" );
                         return;
                  }


       		viewData_seqlim = newViewData;
       		// A new list is made so columns from a previous view are not mixed with the new ones.
       		basicTableData_seqlim    = new Vector<List<SeqLimitsTableCellObject>>();

                  Iterator groupIt = viewData_seqlim.getGroup().iterator();

                  while (groupIt.hasNext())
                  {
                         ViewGroup group = (ViewGroup)groupIt.next();
                         limitsTableData = basicTableData_seqlim;
                         // Checked after the alias is set, so skipped groups still leave
                         // limitsTableData pointing at the new list.
                         if (group.getId().equals(KEY_GROUP))
                         {
                                continue;
                         }


   					Iterator subIt = group.getSubGroup().iterator();
                         
                         
                         while (subIt.hasNext())
                         {
                                ViewSubGroup subGr = (ViewSubGroup)subIt.next();
                                // Subgroups other than 2 and 11 fall through both checks and are
                                // ignored.
                                if (subGr.getId().equals(SUBGROUP1))
                                {
                                                //Ignore subgroup1 for the attribute panel
                                       continue;
                                }

                                else if(subGr.getId().equals(SUBGROUP2))
                                {
                                							// If several groups hold subgroup 11, the last one
                                							// wins here, while its columns are added after those
                                							// already loaded.
                                							subGroupForEditor = subGr;

                                       Iterator propIt = subGr.getProperty().iterator();
                                       while(propIt.hasNext())
                                       {
                                              ViewProperty propObj = (ViewProperty)propIt.next();
                                              // Property 2421 is matched only so that it adds no
                                              // column.
                                              if (propObj.getId().equals(2421))
                                              {
                                                     // not shown as a table column
                                              }

                                              else if (propObj.getId().equals(2012))
                                              {
                                       				// Columns are added in the order the properties
                                       				// appear, so a 2012 placed before 2006 becomes
                                       				// column 0.
                                       				limitsTableData.add(getColumnData(propObj,String.valueOf(2012)));

                                              }

                                              else if (propObj.getId().equals(2006))
                                              {
                                                	 limitsTableData.add(getColumnData(propObj,String.valueOf(2006)));
							 	
                                              }

                                       }
                                                                            
                                }                      
                         }

                  }
                  
                  // Tells listeners the whole table changed, since both row and column counts may
                  // differ.
                  fireTableChanged(new TableModelEvent(this));
    }


    // ************************************************************************************************
    public void validateUserData()
    {
		   List<SeqLimitsTableCellObject> makeLimits  = this.getColumnVector( 0 );
		   List<SeqLimitsTableCellObject> breakLimits = this.getColumnVector( 1 );
		   int mlIndex = 0;

		   // Check has to be made from either the make limits column or Break limits column
		   // value has to be between the Break limits and make limits at a particular index.
		   isMakeLimitsColumnValid = true;
		   isBreakLimitsColumnValid = true;
		   boolean curMLCellValid = true;
		   boolean curBLCellValid = true;
		   isMakeBreakValid = true;
		   // Column index of the cell being edited, or -1 when none is; anything other than 0 is
		   // treated as the break column below.
		   int editingCol = seqPanel.getTable().getEditingColumn();

		   /*Find out the column in which changes have been done*/
		   // column number will be -1 in case no editing is happening
			for(mlIndex=0;mlIndex<makeLimits.size();mlIndex++){
				// The first row has no prior row, so only the make-above-break rule is checked for
				// it.
				if (mlIndex==0){ 
					// this condition to handle only single activity like (Break/makelimits) row
					Float mlCurrentValue = makeLimits.get(mlIndex).getValue();
					Float blCurrentValue = breakLimits.get(mlIndex).getValue();
					// Unboxed comparisons with NaN are false, so the explicit NaN checks are
					// needed for a NaN to fail; for example make 5 with break 5 fails, while make
					// 5 with break 3 passes.
					if ((mlCurrentValue <= blCurrentValue)|| blCurrentValue.isNaN() || mlCurrentValue.isNaN()){
						// Only the cell in the column being edited is marked invalid, so the user
						// sees which entry caused the conflict.
						if (editingCol == 0){
							setValid(makeLimits,mlIndex,false);
						}else{ // otherwise BreakLimits
							setValid(breakLimits,mlIndex,false);
						}
						isMakeBreakValid = false;
						this.invalidMakeBreakEntryMsg();
					}else{
						// Both cells in the row are reset to valid once the rule holds again.
						setValid(makeLimits,mlIndex,true);
						setValid(breakLimits,mlIndex,true);
					}					
					
				} else{ // This is for the rows > 0 ( upper value should be less then lower and upper and lower should not be NaN)
				

				// Make Limits column value
				Float mlCurrentValue = makeLimits.get(mlIndex).getValue();
				// Each column must rise strictly from row to row; for example make values 5 then 5
				// fail, while 5 then 8 pass.
				Float mlPriorValue =makeLimits.get(mlIndex -1).getValue();

				
				// A failure here marks the current make cell whatever column is being edited, and
				// a message is shown for each failing row.
				if ((mlCurrentValue <= mlPriorValue) || mlCurrentValue.isNaN()){
					//editingCol is not used in this scenario.				
					setValid(makeLimits,mlIndex,false);
					isMakeLimitsColumnValid = false;
					curMLCellValid = false;
					this.invalidEntryMsg();
				}else{
					curMLCellValid = true;
				}
				
				// Break Limits column value
				Float blCurrentValue = breakLimits.get(mlIndex).getValue();
				Float blPriorValue =breakLimits.get(mlIndex -1).getValue();

				
				if ((blCurrentValue <= blPriorValue) || blCurrentValue.isNaN()){
					//editingCol is not used in this scenario.		
					setValid(breakLimits,mlIndex,false);
					isBreakLimitsColumnValid = false;
					curBLCellValid = false;
					this.invalidEntryMsg();
				}else{
					curBLCellValid = true;
				}
			
				// Make/Break column scenario check for current row.
				Float blAssociatedValue = breakLimits.get(mlIndex).getValue();
				// With make values [5, 8] and break values [1, 9], row 1 passes both column checks
				// but fails here since 8 is not above 9.
				if (mlCurrentValue <= blAssociatedValue){
					if (editingCol == 0){
						setValid(makeLimits,mlIndex,false);
					}else{ // otherwise BreakLimits
						setValid(breakLimits,mlIndex,false);
					}
					isMakeBreakValid = false;
					this.invalidMakeBreakEntryMsg();
					}else{
						// A cell that failed its own column check stays invalid even when the make
						// and break values agree.
						if(curMLCellValid){
							setValid(makeLimits,mlIndex,true);
						}
						if(curBLCellValid){
							setValid(breakLimits,mlIndex,true);
						}
				
				}				
				}				
			}
		   
    }
    
    
    // ************************************************************************************************
    protected List<SeqLimitsTableCellObject> getColumnData(ViewProperty property, String propertyId)
    {
                  ViewProperty prop = property;
                  String propId = propertyId;
                  List<SeqLimitsTableCellObject> columnVector = new Vector<SeqLimitsTableCellObject>();

                  // The id passed as text must parse to the property's own id; otherwise an empty
                  // column is returned.
                  if (prop.getId().equals(Integer.valueOf(propId)))
                  {
                        // A data error or a current value that is not a ValueList also gives an
                        // empty column.
                        this.dataObj = prop.getData();
                        if (dataObj.getError() ==null )
                        {
                               if (dataObj.getCurVal() instanceof ValueList)
                               {
                                             ValueList array = (ValueList)dataObj.getCurVal();
                                             // Each float value is wrapped in its own cell object
                                             // in array order, so row i of the column is element i
                                             // of the array.
                                             FloatPointer[] fp = (FloatPointer[])array.getCurValue();
                                             for (int index = 0; index < array.getCurValue().length; index++)
                                             {
                                                     SeqLimitsTableCellObject cellObject = new SeqLimitsTableCellObject();
                                                     Float cellValue =fp[index].getValue();
                                                     cellObject.setValue(cellValue);
                                                     columnVector.add(cellObject);
                                             }
                               }
                        }
                  }
                  // Never null, but possibly empty, so a column can exist with no rows.
                  return columnVector;
    }

    // ************************************************************************************************

    private void setValid(List<SeqLimitsTableCellObject> limits,int index,boolean isValid){
    	// The list must already hold a cell at this index.
    	limits.get(index).setIsValid(isValid);;

    }
    
    
    // ************************************************************************************************

/*	
 	Limits
	2012	Make Limits (Repeating Property - Array of floating point values )
	2006	Break Limits (Repeating Property - Array of floating point values )
	
 */

}
