package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.panels.enumfinder.DataTypeEnumField;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeLabel;
import com.rennovio.cct.ui.component.type.DataTypeTextArea;
import com.rennovio.cct.ui.component.type.DataTypeTextAreaComponent;
import com.rennovio.cct.ui.component.type.IconDataTypeLabel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * DataTypeCellRenderer is responsible for looking up the appropriate DataTypeComponent through the
 * DataTypeCellRendererComponentMap it was constructed with and rendering it as the cell's
 * viewer and hooking up the component with the passed in DataType.  ComponentMaps from other
 * GUIs are given to this constructor to make it versatile.  Therefore this is a local
 * instance impl of the singleton DataTypeCellRendererComponentMap.
 *
 */
public class DataTypeCellRenderer implements TableCellRenderer
{
    /**
     * Tooltip text for read-only cells, keyed by property id. A property id not in this map yields
     * null, which clears the tooltip. The strings are read once, when the class loads.
     */
    private static final Map<Integer, String> PROPERTYID_TO_DISABLEMESSAGE_MAP;
    static
    {
        Map<Integer, String> propertyMessageMap = new HashMap<Integer, String>(2);
        // Property ids of the device BACoid and the peer reference
        propertyMessageMap.put(75, ResourceManager.getInstance().getString("archiveConnection.editDeviceBACoidDisabled"));
        propertyMessageMap.put(748, ResourceManager.getInstance().getString("genericDevice.editPeerReferenceDisabled"));

        PROPERTYID_TO_DISABLEMESSAGE_MAP = propertyMessageMap;
    }
    
    /**
     * A single empty border shared by every renderer instance. It is used wherever a cell should
     * show no edge.
     */
    protected static Border noBorder = new EmptyBorder( 0, 0, 0, 0 );

    /**
     * Read from the look and feel when this renderer is built. A later look-and-feel change does
     * not update it.
     */
    protected Border editableBorder = UIManager.getBorder("TextField.border");	

    private DataTypeCellRendererComponentMap dtcrComponentMap = null;

    /**
     * Store the DataTypeCellRendererComponentMap
     */
    public DataTypeCellRenderer(DataTypeCellRendererComponentMap newComponentMap)
    {
        this.dtcrComponentMap = newComponentMap;
    }
    
    
    /**
     * Method call for disposing of local variables.
     */
    public void dispose()
    {
      // Every DataType cell is looked up through the map, so this renderer cannot paint DataType
      // cells after this call.
      dtcrComponentMap = null;
    }

	/**
	 * See TableCellRenderer
	 */
    public Component getTableCellRendererComponent(JTable aTable,Object aValue, boolean isSelected, boolean aHasFocus, int aRow, int aColumn)
    {
        JComponent renderer = null;

        if (aValue instanceof DataType)
        {
            DataType dataType = (DataType) aValue;
            // The component comes from a shared map and is reused for every cell. For that reason
            // each branch below sets both colors again instead of relying on earlier state.
            renderer = dtcrComponentMap.getCellComponent(dataType,aTable.isEnabled());

            if (renderer instanceof DataTypeTextAreaComponent)
            {
            	// This is the preferred height in pixels, not a count of lines. For example, a
            	// preferred height of 48 makes this row 48 pixels tall.
            	int newLineCount = ((DataTypeTextAreaComponent)renderer).getPreferredSize().height;
            	aTable.setRowHeight( aRow, newLineCount );
                renderer.setBackground( aTable.getBackground() );
            }

        	// Invalid takes priority over modified, so a value that is both is painted red.
        	if (!dataType.isValid())
        	{
        		renderer.setForeground( aTable.getForeground() );
        		renderer.setBackground( Color.red );
        	}
        	else if (dataType.isModified())
        	{
        		renderer.setForeground( aTable.getForeground() );
        		renderer.setBackground( Color.green );
        	}
            else
            {
            	renderer.setForeground( aTable.getForeground() );
            	
                if ( aTable.isCellEditable( aRow, aColumn ) )
                {
                	// Sets the value to display when the combo box has focus (ie when it is blue)
                	if ( renderer instanceof JComboBox || renderer instanceof DataTypeEnumField )
                	{
                		// Wrapped as a UIResource so the look and feel treats it as a default
                		// color rather than one set by the application.
                		renderer.setBackground( new ColorUIResource( LnFUtil.JCI_WHITE ) );
                	}
                	else
                	{
                		renderer.setBackground( LnFUtil.JCI_WHITE );
                	}
               }
                else
                {
                	renderer.setBackground( aTable.getBackground() );
                	
        			// Both conditions need a non-configurable value. The meaning of the category
        			// and id numbers is explained below.
        			if ( !dataType.isConfigurable() 
        				&& ( (( dataType instanceof StructDataType ) && ( dataType.getCategory() == 21 ) && (SystemNodeCollection.isGenericDeviceCAF()))
        					|| ((CCTContext.getContext().isArchiveConnected()) && (dataType instanceof BACoidDataType) && (((BACoidDataType)dataType).getBACoid().getId().intValue() == 8))))
        			{
        				/*
        				 * If you cannot edit the data type because it is a diagnosticMsg property 
        				 * and the system is a genericDevice CAF,
        				 * or if you cannot edit the data type because it is a bacoid of type object_device
        				 * and the system is an archive connection
        				 * set a tooltip on the component to inform the user that 
        				 * this property cannot be edited. 
        				 */
                		renderer.setToolTipText( PROPERTYID_TO_DISABLEMESSAGE_MAP.get( dataType.getPropertyId() ) );
        			}
        			else
        			{
        				// Clears any tooltip left on the shared component by a previously painted
        				// cell.
        				renderer.setToolTipText( null );
        			}
                }
   			}

            if ((renderer instanceof DataTypeLabel) || (renderer instanceof DataTypeTextArea))
            {
              if ( aTable.isCellEditable( aRow, aColumn ) )
              {
           		// Grid lines already outline each cell. The text-field border marks an editable
           		// cell only when no grid lines are drawn.
           		if ( aTable.getShowHorizontalLines() || aTable.getShowVerticalLines() )
           		{
               		renderer.setBorder( noBorder );
           		}
           		else
           		{
           		  renderer.setBorder( editableBorder );
           		}
              }
              else
              {
                renderer.setBorder( noBorder );
              }
            }

            // Assure that an icon label is centered.
            if (renderer instanceof IconDataTypeLabel)
            {
            	((IconDataTypeLabel) renderer).setHorizontalAlignment(SwingConstants.CENTER);
            }

        }

        // Null for any value that is not a DataType.
        return renderer;
    }

    /**
     * Returned as Object, so callers must cast it to the map type.
     */
    public Object getComponentMap()
    {
    	return dtcrComponentMap;
    }	
    
}
