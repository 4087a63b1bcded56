/*
 * Swing panel that shows a command hierarchy block's logic table, with up and down buttons beside
 * it for reordering rows. loadView builds one column per supported port, registers observers so
 * enum columns follow States Text changes, and loads rows from the parent's map table property, or
 * two default rows. It then creates and shows the table. In commissioning or simulation mode, a
 * background worker reads property 3185 and marks the active row. getChanges and isModified turn
 * the table's Data back into rows. loadView must run before the methods that use theTable, and
 * dispose unregisters the observers.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPortDataUtility;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.ColumnProperties;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTable;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTableModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.ModIndexer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class LogicPanel extends JPanel 
{	
	private static final Logger LOGGER = Logger.getLogger( LogicPanel.class );
	private CommandHierarchyPanel commandHierarchy;
	private JButton downButton = new JButton();  
    private JPanel jPanel1 = new JPanel();
    private JScrollPane jScrollPane1 = null;
    private LogicTable theTable = null;
    private JButton upButton = new JButton();
    
    /**
     * Observers currently registered with AppContext for the loaded columns, kept so a reload or
     * dispose can remove exactly these.
     */
    private Collection<StatesTextContextObserver> statesTextContextObservers = new ArrayList<>();
    
    public LogicPanel( CommandHierarchyPanel parent) 
	{
    	this.commandHierarchy = parent;
    	this.setLayout( new BorderLayout() );
    	this.upButton.setIcon( ResourceManager.getInstance().getIcon( ResourceManager.getInstance().getString( "up.icon" )));
    	this.upButton.setMaximumSize( new Dimension( 15, 15 ));
    	this.upButton.setPreferredSize( new Dimension( 15, 15));
    	// Moves the selected row one place up; row 0 and no selection (-1) are ignored by the row
    	// > 0 test.
    	this.upButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				theTable.clearExceptionMapping();

				int row = LogicPanel.this.theTable.getSelectedRow();
				if( row > 0 )
				{
					LogicPanel.this.theTable.moveRow( row, true );
				}
			}
		});
    	
    	this.downButton.setIcon( ResourceManager.getInstance().getIcon( ResourceManager.getInstance().getString("down.icon")));
    	this.downButton.setMaximumSize( new Dimension( 15, 15 ));
    	this.downButton.setPreferredSize( new Dimension( 15, 15 ));
    	// Moves the selected row one place down only when a row is selected and it is not the
    	// last; with 3 rows, row 2 is ignored.
    	this.downButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				theTable.clearExceptionMapping();
				
				int row = LogicPanel.this.theTable.getSelectedRow();
				if( row < ( LogicPanel.this.theTable.getRowCount() - 1 ) && row >= 0 )
				{
					LogicPanel.this.theTable.moveRow( row, false );
				}
			}
		});
	}
    
    /**
     * Observers are removed first so AppContext stops calling back into this panel; once theTable
     * is null, a worker that finishes later skips its update in done().
     */
    public void dispose()
    {
    	unregisterStatesTextContextObservers();
    	
    	upButton = null;
    	downButton = null;
    	theTable = null;
    	commandHierarchy = null;
    	
    	if( jScrollPane1 != null )
    	{
	       jScrollPane1.removeAll();
	       jScrollPane1 = null;
    	}
    	
    	if( jPanel1 != null )
    	{
    		jPanel1.removeAll();
    		jPanel1 = null;
    	}
    }
    
    /**
     * Wraps the whole table content in a single ViewProperty with id 3138.
     */
    public ViewProperty[] getChanges()
	{
		ViewProperty[] properties = new ViewProperty[1];
		ViewProperty property = new ViewProperty();
		property.setId( 3138 );

		Data data = getPropDataFromTable();
		property.setData( data );
		properties[0] = property;
		return properties;
	}
    
	public Data getPropDataFromTable()
	{
		return this.theTable.getData();
	}

	/**
	 * @return TableModel
	 */
	private LogicTableModel getTableModel()
	{
		return (LogicTableModel) this.theTable.getModel();
	}

    /*
     *  @return false if theTable is null
     */
    public boolean isTableEditing()
	{
		return( this.theTable == null ? 
				false : this.theTable.isEditing() ); 
	}
	
    //UNDERSPECIFIED DETECTION
	public boolean isUnderspecifiedTable()
	{
		int[] maxValues = this.theTable.getMaxIndexValues();
		ModIndexer modIndexer = new ModIndexer( maxValues );
		while( modIndexer.hasNext() )
		{
			int[] currvalues = modIndexer.next();
			if(!theTable.isRowCovered(currvalues) )
			{
				return true;
			}
		}
		return false;
	}
	
    /**
     * loads the block for this LogicID
     * 
     * @param block
     * @param elementDataUtility
     */
	public void loadView( Block block, GBDVPortDataUtility elementDataUtility )
    {
    	Collection<ColumnProperties> headers = getColumnProperties(block, elementDataUtility );
    	
    	// Drops the observers of a previous load before registering those for the new columns, so
    	// reloading does not leave duplicates behind.
    	unregisterStatesTextContextObservers();
    	registerStatesTextContextObservers(headers, elementDataUtility);
    	
    	Vector<Vector<Integer[]>> tableData = getTableData();
    	if (tableData == null || tableData.isEmpty()) {
    		tableData = getDefaultTableData(headers.size());
    	}
    	
    	// Each load creates a new table; showTable then swaps it into the layout in place of the
    	// old one.
    	this.theTable = new LogicTable( this.commandHierarchy, headers, tableData );
	   	
    	showTable();
    	    	
    	if( CCTContext.getContext().isInMode( Mode.COMMISSIONING, Mode.SIMULATION ) )
    	{
    		final GetActiveDataSwingWorker task = new GetActiveDataSwingWorker( block.getReference() );
    		task.execute();
    	}
    	
    	TableUtilities.sizeToFitTableColumn(this.theTable);
    	updateUI();
    }
    
	private void unregisterStatesTextContextObservers()
	{
		for (StatesTextContextObserver observer : statesTextContextObservers)
		{
			AppContext.getDefault().deleteObserver(observer);
		}
		statesTextContextObservers.clear();
	}

	private void	registerStatesTextContextObservers(Collection<ColumnProperties> headers, GBDVPortDataUtility elementDataUtility)
	{
		for (ColumnProperties header : headers)
		{
			final int attributeId = header.getPropertyId();
			final PortStatesTextContextObserver observer = new PortStatesTextContextObserver(attributeId);
			// Only observers the utility accepted are kept, so unregistering touches nothing it
			// did not register.
			final boolean isRegistered = elementDataUtility.registerStatesTextContextObserver(observer);
			if (isRegistered)
			{
				statesTextContextObservers.add(observer);
			}
		}
	}
	
	/**
	 * Displays the JTable.
	 */
 	private void showTable()
 	{ 		
 		// Clears the scroll pane of any earlier load; jPanel1 and the buttons are reused, while
 		// the scroll pane is rebuilt each time.
 		this.removeAll();
 		
	    jPanel1.setLayout( new FlowLayout( FlowLayout.CENTER ) );
	    jPanel1.setPreferredSize( new Dimension( 35, 100 ) );
	    jPanel1.add( this.upButton );
	    jPanel1.add( this.downButton );
	    this.add( jPanel1, BorderLayout.EAST );		    

	    jScrollPane1 = new JScrollPane();
	    this.add( jScrollPane1, BorderLayout.CENTER );
	    jScrollPane1.getViewport().add( this.theTable );
	    jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
	    jScrollPane1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
 	}

	/**
	 * <b>Description:</b> returns the table's jscrollpane
	 * @return jscrollpane
	 */
	protected JScrollPane getScrollPane()
	{
		return this.jScrollPane1;
	}
	
	/**
	 * Forces the stopping of cell Editing in this table.
	 */
	public void stopTableEditing()
	{
		if( this.theTable.getCellEditor() != null )
		{
			this.theTable.getCellEditor().stopCellEditing();
		}
	}

	
	/**
	 * Gets the Column Properties.
	 * <p>Determines the characteristics of state and enumset columns.</p>
	 * @param block block associated with table
	 * @param elementDataUtility
	 * @return column properties
	 */
	private Collection<ColumnProperties> getColumnProperties(Block block, GBDVPortDataUtility elementDataUtility )
	{
		Collection<ColumnProperties> headers = new ArrayList<ColumnProperties>();
		if ( block != null )
		{
			ArrayList<Port> ports = block.getPorts();
			
			if (ports != null )
			{
				final ColumnProperties stateHeader = new ColumnProperties();
				for (Port port : ports)
				{
					// class ids: 528 enum column, 530 boolean column, 529 and 531 share the state column
					Integer portClassId = port.getClassId();
					final ColumnProperties header;
					if ( portClassId.equals( 529 ) || portClassId.equals( 531 ) )
					{
						header = stateHeader;
					}
					else
					{
						header = new ColumnProperties();
					}
					
					header.setLabel(PortUtils.getPortName(port) );	
					header.setPropertyId(port.getPortId());
									
					// Null for ports other than class 528 or 529, as getPortEnumSetId returns.
					Integer enumSetId = getPortEnumSetId(port, elementDataUtility);
					header.setEnumSetId(enumSetId);
					
					if (portClassId.equals( 528 ) )
					{
						header.setColumnClass(EnumDataType.class);
						headers.add(header);
					}
					else if ( portClassId.equals( 530 ) )
					{
						header.setColumnClass(BooleanDataType.class);
						headers.add(header);
					}
					else if ( portClassId.equals( 529 ) || portClassId.equals( 531 ) )
					{
						//state header is added once after the loop
					}
					else
					{
						// Ports of any other class get no column and are only logged.
						LOGGER.error("The given Classid: \""+portClassId+"\" is not a supported DataType of the Command Hierarchy Table." );
					}
				}
				headers.add(stateHeader);
			}
		}
		return headers;
	}

	/**
	 * For class 528 or 529, the port's own enum set is used unless the States Text lookup returns
	 * one, and 102 is used when both are null. Every other class gives null.
	 */
	private Integer getPortEnumSetId(Port port, GBDVPortDataUtility elementDataUtility) 
	{
		Integer currentPortEnumSet = null;
		if ( port.getClassId().equals( 528 ) || port.getClassId().equals( 529 ) )
			{
				currentPortEnumSet = port.getEnumSetId();
	
				final Integer foundPortEnumSet = elementDataUtility.getStatesTextEnumSet(port.getPortId());
				if (foundPortEnumSet != null)
				{
					currentPortEnumSet = foundPortEnumSet;
				}
				if (currentPortEnumSet == null)
				{
					currentPortEnumSet = 102;
				}
			}
		return currentPortEnumSet;
	}

	/**
	 * Get the table data
	 * @return data set, each element is row vector indexed by column
	 */
	private Vector<Vector<Integer[]>> getTableData()
	{
		// Parses the parent's map table property; this is the baseline that isModified compares
		// against.
		return getVectorFromData( this.commandHierarchy.getMapTableProperty().getData() );
	}

	/**
	 * Has the data been modified
	 * @return true if changed
	 */
	public boolean isModified()
	{
		Vector<Vector<Integer[]>> originalTableData = getTableData();

		final Data data = getPropDataFromTable();
		Vector<Vector<Integer[]>> updatedTableData = getVectorFromData( data );

		if ( originalTableData.size() != updatedTableData.size())
		{
			return true;
		}

		final int oRows = originalTableData.size();
		for ( int oRow = 0; oRow < oRows; oRow++ )
		{
			Vector<Integer[]> oRowData = originalTableData.get( oRow );
			Vector<Integer[]> uRowData = updatedTableData.get( oRow );

			int oValuesSize = oRowData.size();
			if ( oValuesSize != uRowData.size())
			{
				return true;
			}

			for ( int i = 0; i < oValuesSize; i++ )
			{
				Integer[] oValues = oRowData.get( i );
				Integer[] uValues = uRowData.get( i );
				if ( oValues.length != uValues.length)
				{
					return true;
				}
				for ( int j = 0; j < oValues.length; j++ )
				{
					if ( !Objects.equals( oValues[j], uValues[j] ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public void deleteColumn( int portId )
	{
		// Maps the port id to the model's column index before removing.
		final int columnIndex = getTableModel().findColumnIndexFromPortId(portId);

		this.theTable.removeColumn( columnIndex );

	}
	
	/**
	 * Gets the row data
	 * @param structElement
	 * @return vector data
	 */
	private Vector<Integer[]> extractInputColumnsData (StructElement structElement) 
	{
		Vector<Integer[]> rowData = new Vector<>();
		if (structElement != null) 
		{
			ValueList valueList = structElement.getListof();
			Struct[] structs = valueList.getStruct();

			// Extract row data
			for ( int j = 0; j < structs.length; j++ )
			{
				ArrayList<StructElement> elements = new ArrayList<>( structs[j].getStructElement() );

				// Rows must have two elements, first byte then short
				if( elements.size() == 2)
				{
					Integer cellData[] = new Integer[2];
					try 
					{
					    cellData[0] = elements.get(0).getUnsignedByte().getValue();
					}
					catch (Exception ex) 
					{
					    LOGGER.error( "Could not get the value for cellData[0]: ", ex);
					    cellData[0] = new Integer(0);
					    
					}
					try 
					{
					    cellData[1] = elements.get(1).getUnsignedShort().getValue();
					}
					catch (Exception ex) 
					{
					    LOGGER.error( "Could not get the value for cellData[1]: ", ex);
					    cellData[1] = new Integer(0);
					}
					
					rowData.add( cellData );
				}
			}
		}
		return rowData;
	}
	
	/**
	 * Always a one-slot cell; it stays [null] when the element or its unsigned short is missing.
	 */
	private Integer[] extractStateColumnData(final StructElement structElement) 
	{
		Integer stateCell[] = new Integer[1];
		if( structElement != null)
		{
			IntegerPointer intpoint = structElement.getUnsignedShort();
			if( intpoint != null)
			{
				stateCell[0] = intpoint.getValue();
			}
		}
		return stateCell;
	}
	
	/**
	 * Returns default data of 2 rows; each input column holds 0 and the don't care value,
	 * the last column holds the row index as state
	 * @return vector of default data
	 */
	private Vector<Vector<Integer[]>> getDefaultTableData( int columns )
	{
		Vector<Vector<Integer[]>> data = new Vector<Vector<Integer[]>>();
		
		for( int x = 0; x < 2; x++ )
		{
			Vector<Integer[]> rowData = new Vector<Integer[]>();
			for( int i = 0; i < columns - 1; i++ )
			{
				rowData.addElement( new Integer[]{ 0, CommandHierarchyConstants.DONTCAREVALUE } );
			}
			rowData.addElement( new Integer[]{ x } );
			data.addElement( rowData );
		}
		return data;
	}
	
	/**
	 * Creates a Vector<Vector<Integer[]>> from the Data dat parameter
	 * @param dat Data
	 * @return vector
	 */
	private Vector<Vector<Integer[]>> getVectorFromData( final Data dat )
	{
		Vector<Vector<Integer[]>> dataVector = new Vector<Vector<Integer[]>>();
		ValueList array = dat.getArray();
		Struct[] structs = array.getStruct();
		if ( structs != null )
		{
			for ( int i = 0; i < structs.length; i++ )
			{
				ArrayList<StructElement> elements = new ArrayList<>( structs[i].getStructElement() );
					// Rows must have two elements, first array then state
					if( elements.size() == 2 )
					{
						Vector<Integer[]> rowVector = extractInputColumnsData( elements.get( 0 ) );
						
						//state is last column of each row
						if( rowVector != null )
						{
							rowVector.add( extractStateColumnData( elements.get( 1 ) ) );
						}
						
						dataVector.add( rowVector );
					}
					else
					{
						LOGGER.error( "malformed response" );
					}
			}
		}
		return dataVector;
	}

	
    /**
     * Reads property 3185 of the block off the event dispatch thread and converts it to a
     * zero-based row. A server value of 3 gives row 2, and -1 means no active row.
     */
    public class GetActiveDataSwingWorker extends SwingWorker<Integer, Integer>
    {
    	private final String commandHierarchyId;
    	
    	public GetActiveDataSwingWorker( String id)
    	{
    		this.commandHierarchyId = id;
    	}
    	/**
    	 * @return an Integer
    	 */
    	@Override
		protected Integer doInBackground()
    	{
			ReadProperties readProps = new ReadProperties();

    		ReadPropertiesInputs propInput = new ReadPropertiesInputs();
    		propInput.setPropList( Integer.toString( 3185 ) );
    		propInput.setName(this.commandHierarchyId );
    		ArrayList<ReadPropertiesInputs> propId = new ArrayList<>();
    		propId.add( propInput );
    		readProps.setObjects(propId);

    		ReadPropertyMultipleResult result = null;
    		try
    		{
    			final RequestHeader header = ServiceUtil.createRequestHeader();
    			// On ServiceException, result stays null and the method falls through to return
    			// -1.
    			result = ServiceFactory.getInstance().getSystemService()
    					.readPropertyMultiple( commandHierarchyId, header, readProps);
    		}
    		catch ( ServiceException ex )
    		{
    			LOGGER.error("Could not readPropertyMultiple.", ex);
    		}

    		//PROCESS RESPONSE FROM SERVER
    		if ( result != null )
    		{
    			ReadPropertyItems items = result.getItems();

    			if ( items != null )
    			{
    				ArrayList<ReadPropertyItem> itemList = new ArrayList<>( items.getItems() );

    				//GO THROUGH ALL ITEMS IN THE RESPONSE
    				ListIterator<ReadPropertyItem> literator = itemList.listIterator();
    				while ( literator.hasNext() )
    				{
    					ReadPropertyItem item = literator.next();
    					ArrayList<ViewProperty> properties = new ArrayList<>( item.getObject().getProperty() );
    					//GO THROUGH ALL PROPERTIES AND PICK OUT THE ACTIVE STEP
    					ListIterator<ViewProperty> piterator = properties.listIterator();
    					while ( piterator.hasNext() )
    					{
    						ViewProperty prop = piterator.next();
    						if ( prop.getId().equals( 3185 ) )
    						{
    							Data dat = prop.getData();
    							if ( dat != null && dat.getUnsignedShort() != null 
    									&& dat.getUnsignedShort().getValue() != null )
    							{
    								// The first usable 3185 value ends the search.
    								return Integer.valueOf( dat.getUnsignedShort().getValue().intValue() -1 );
    							}
    							// A 3185 property without a value stops the scan of this item's
    							// properties; the search continues with the next item.
    							break;
    						}
    					}
    				}
    			}
    		}
    		return Integer.valueOf( -1 );
    	}

		@Override 
		public void done() 
		{ 
			// Runs on the event dispatch thread; a failed or interrupted get() passes -1 on to the
			// table.
			int activeRow = -1;
			try
			{
				activeRow = get();
			}
			catch (InterruptedException e)
			{
				activeRow = -1;
			}
			catch (ExecutionException e)
			{
				activeRow = -1;
			}
			
			// Skipped when dispose() has already cleared the table.
			if(LogicPanel.this.theTable != null)
			{
				LogicPanel.this.theTable.setActiveRow(activeRow);
				revalidate();
				repaint();
			}
		} 
    }

	/**
	 * Bound to one port id, it forwards each new enum set id to updatePortEnumSet for that port's
	 * column.
	 */
	private class PortStatesTextContextObserver extends StatesTextContextObserver
	{
		public PortStatesTextContextObserver(int portAttributeId)
		{
			super(portAttributeId);
		}
		
		@Override
		protected void	enumSetIdChanged(int newEnumSetId)
		{
			updatePortEnumSet(getPortAttributeId(), newEnumSetId);
		}
	}

	private void	updatePortEnumSet(int portId, int enumSetId)
	{
		// Any open editor is stopped before the column's enum set is replaced.
		if (this.theTable.isEditing())
		{
			this.theTable.getCellEditor().stopCellEditing();
		}
		final int columnIndex = getTableModel().findColumnIndexFromPortId(portId);
		// Ports without a column (a negative index) are ignored.
		if (columnIndex >= 0)
		{
			getTableModel().updateEnumSet(columnIndex, enumSetId);
		}
	}
}
