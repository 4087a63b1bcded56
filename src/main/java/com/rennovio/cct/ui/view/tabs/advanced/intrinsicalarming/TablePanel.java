package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.ErrorDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.Unit;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.DataValidator;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.AttributeReader;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.view.tabs.EditablePanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelEditor;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsComponent;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Display the intrinsic alarming parameters of the selected items.
 */
public abstract class TablePanel
    extends EditablePanel
{

    private static final Logger LOGGER = Logger.getLogger(TablePanel.class);
    /**
     * Flag passed to the static info cache to collect only configurable descriptors.
     */
    private static final char[] CONFIGURABLE = new char[] { 'C' };
    protected static final char[] WRITABLE = new char[] { 'W' };
    private Hashtable<Integer, ViewProperty> properties = new Hashtable<Integer, ViewProperty>();
    private IntrinsicAlarmingPanel tablePanel = null;

    /**
     * An array of the property identifiers that are configurable for the panel.
     */
    private final Integer[] configurableProps;

    /*
     * An array of identifiers for writable but read-only properties. It is a typical for an array property to be writable some containing
     * individual values and be read-only as a whole.
     */
    private final Integer[] writableProps;

    /**
     * The class identifiers used to load the static information for the properties.
     */
    private final int[] classIds;

    private AttributeReader<Vector<Object>> attrReader;

    /**
     * Initializes the UI components and reads the attributes shown by the panel.
     *
     * @param cProps
     *            The identifiers of the properties that are configurable by any mode.
     * @param wProps
     *            The identifiers of the properties that are writable in the simulation or commissioning mode.
     * @param classIds
     *            The different class identifiers associated to the content of the panel.
     */
    protected TablePanel( Integer[] cProps, Integer[] wProps, int[] classIds )
    {
        super();
        this.writableProps = wProps;
        this.classIds = classIds;
        int cPropLength = cProps.length;
        Integer[] existingProps = null;
        if ( this instanceof HardwarePanel )
        {
            // add the message text attribute and the attributes 40 & 753 to the provided configurable properties.
            existingProps = new Integer[cPropLength + 3];
            addMessageTextConfiurationAttribute( existingProps, cPropLength );
            existingProps[cPropLength + 1] = 40;
            existingProps[cPropLength + 2] = 753;
        }
        else
        {
            existingProps = new Integer[cPropLength + 1];
            addMessageTextConfiurationAttribute( existingProps, cPropLength );
        }

        // This loop fills only indices 0 to cPropLength - 1, so the extra ids already placed after
        // them stay in place.
        int i = 0;
        for ( Integer propId : cProps )
        {
            existingProps[i] = propId;
            i++;
        }
        configurableProps = existingProps;
        // create and add the table
        initUI();

        // update the components
        // (call super to prevent reading the property descriptors)
        super.refreshUI();

        // read the attributes
        prepareForShow();
    }

    /**
     * Adds the configurable message text property.
     * 
     * @param existingProps
     *            the list of existing properties
     * @param cPropLength
     *            the length of the list of existing properties
     */
    private void addMessageTextConfiurationAttribute( Integer[] existingProps, int cPropLength )
    {
        if ( isAlarmMessageTextAttributeConfigurable() )
        {
            existingProps[cPropLength] = 536;
        }
        else
        {
            existingProps[cPropLength] = 352;
        }

    }

    /**
     * Adds to the list the modified properties of a row.
     * 
     * @param row
     *            the row index.
     * @param properties
     *            the container of the modified items.
     * @param propertyIds
     *            the list of properties to check.
     */
    private void addModifiedProperties( int row, List<ViewProperty> properties,
        Integer... propertyIds )
    {
        for ( int i = 0; i < propertyIds.length; i++ )
        {
            // check if the property has changed from the cached value.
            Integer propertyId = propertyIds[i];
            // if the message text attribute is configurable i.e not cached the
            // column id has to be constant. Otherwise the actual column would be used to
            // map the property.
            int columnPropId = propertyId;
            // When 536 is configurable it still shows in the column keyed by 352, so the cell is
            // looked up under 352 while the descriptor to clone is taken from properties under
            // 536.
            if ( propertyId.intValue() == 536
                && isAlarmMessageTextAttributeConfigurable() )
            {
                columnPropId = 352;
            }
            int columnIndex = tablePanel.getColumnIndex( columnPropId );
            DataType dt =
                (DataType) tablePanel.getTable().getModel().getValueAt( row, columnIndex );
            if ( dt instanceof AbstractDataType )
            {
                AbstractDataType adt = (AbstractDataType) dt;
                // Error cells and unmodified cells are never written.
                if ( !( adt instanceof ErrorDataType ) && adt.isModified() )
                {

                    // The value is set on a clone, and the clone gets a separately cloned
                    // UniqueProp, so the object sent for this row is not the one held in
                    // properties.
                    ViewProperty prop = (ViewProperty) this.properties.get( propertyId ).clone();
                    prop.setData( adt.getDomainData() );
                    UniqueProp up = this.properties.get( propertyId ).getUniqueProp();
                    if ( up != null )
                    {
                        prop.setUniqueProp( (UniqueProp) up.clone() );
                    }

                    properties.add( prop );
                }
            }
        }
    }

    /**
     * Cancel the data edit
     * 
     * @see #refreshUI()
     */
    @Override
    public void onCancel()
    {
        CCTApplication.getFrame().startWaitCursor();

        // Inside a DetailsComponent the parent reloads the data. Otherwise the values are re-read
        // synchronously, so the table holds fresh values when this returns.
        Container parent = getParent();
        if ( parent != null && parent instanceof DetailsComponent )
        {
            ( (DetailsComponent) parent ).refreshData();
        }
        else
        {
            refreshUI( false );
        }
    }

    @Override
    public void onEdit()
    {
        // forces edit process
        invalidate();
        repaint();
    }

    @Override
    public boolean onSave()
    {

        boolean result = performWriteAttributes();
        if ( result )
        {
            // refresh the tree
            SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
            // The tree is refreshed only after every row has been written.
            refresher.refresh( null, null );
        }

        return result;
    }

    @Override
    public void refreshUI()
    {
        refreshUI( true );
    }

    /**
     * Refresh the table model
     * 
     * @param isAsync
     *            true if asynchronously, false if synchronously
     */
    private void refreshUI( boolean isAsync )
    {

        if ( tablePanel != null )
        {

            // ensure success on a (re)read
            tablePanel.stopEditing();

            // enable/disable read-only descriptors
            tablePanel.toggleProperties( isWritable(), writableProps );

            populateData( isAsync );
        }
    }

    @Override
    public boolean isEditable()
    {
        // Editing needs at least one row.
        return ( tablePanel != null && tablePanel.getTable().getRowCount() > 0 );
    }

    /**
     * Removes this component from its parent and reverses all the actions performed by {@link #prepareForShow()}.
     */
    @Override
    public void removeContent()
    {
        // unload values
        if ( tablePanel != null )
        {
            tablePanel.removeContent();
            tablePanel = null;
        }
        if ( attrReader != null )
        {
            // cancel(false) does not interrupt a running read. Its done() skips loading because it
            // is cancelled, and finishDataLoading does nothing once attrReader is null.
            attrReader.cancel( false );
            attrReader = null;
        }
        properties.clear();
        removeAll();
        invalidate();
        repaint();
    }

    /**
     * Gets the identifiers of the attributes to read for the table.
     * 
     * @return the list of attribute identifiers
     */
    private List<Integer> getAttributes()
    {
        List<Integer> attributes =
            new ArrayList<Integer>( configurableProps.length + 2 + ( isWritable()
                ? writableProps.length
                : 0 ) );
        // These four ids are always requested ahead of the configurable ones. processItem keeps
        // units, state text, inactive text and active text only from properties it visits before
        // the ones that use them.
        Collections.addAll( attributes, new Integer[] { 117, 931, 46, 4 } );
        Collections.addAll( attributes, configurableProps );
        if ( isWritable() )
        {
            Collections.addAll( attributes, writableProps );
        }
        return attributes;
    }

    /**
     * Retrieves the attributes defined by {@link #getItems()} and populates the table.
     *
     * @param isAsync
     *            whether or not to read the reference details asynchronously.
     * 
     * @see #finishDataLoading()
     */
    private void populateData( boolean isAsync )
    {
        // A new read starts only when none is running. A refresh that comes while a read is in
        // progress is dropped.
        if ( attrReader == null || attrReader.isDone() )
        {
            attrReader = new IntrinsicAlarmingAttributeReader( isAsync, getAttributes() );
            attrReader.execute();
            // In synchronous mode done() does not load the table, so the result is applied here.
            // get() waits for the reader to finish.
            if ( !isAsync )
            {
                finishDataLoading();
            }
        }
    }

    /**
     * Sets the result data to the table
     * 
     * @param data
     *            the collection of data
     */
    private void setTableData( Collection<Vector<Object>> data )
    {
        if ( tablePanel != null )
        {
            tablePanel.clearRows();
            for ( Vector<Object> d : data )
            {
                tablePanel.addRow( d );
            }
            // The superclass version is called because this class's refreshUI would start yet
            // another read.
            super.refreshUI();
        }
    }

    /**
     * Try to write the modified attributes.
     * 
     * @return <code>true</code> if the attributes could be written and
     *         <code>false</code> otherwise.
     */
    private boolean performWriteAttributes()
    {
        // ensure success checking
        tablePanel.stopEditing();

        boolean success = true;
        // Every row is checked before anything is written, so one invalid cell anywhere blocks the
        // whole save.
        if ( isDataValid() == false )
        {
            success = false;
            Dialogs.displayError( ResourceManager.getInstance().getString( "common.invalid.data" ) );
        }
        else
        {
            // Each row is sent with its own write, and only when it holds modified cells. Rows
            // written before a failing row stay written.
            for ( int row = 0; row < tablePanel.getTable().getRowCount(); row++ )
            {
                ArrayList<ViewProperty> properties =
                    new ArrayList<ViewProperty>( configurableProps.length
                        + writableProps.length );

                addModifiedProperties( row, properties, configurableProps );
                // Writable-only properties are sent only in simulation or commissioning mode,
                // matching the columns getAttributes reads.
                if ( isWritable() )
                {
                    addModifiedProperties( row, properties, writableProps );
                }
                if ( properties.size() != 0 )
                {
                    // convert to an array
                    ViewProperty[] propArray = new ViewProperty[properties.size()];
                    properties.toArray( propArray );

                    // send the updated properties
                    WritePropertyMultipleResponseData resData = null;

                    Identifier reference = new DefaultIdentifier( (String) tablePanel.getTable().getModel().getValueAt( row, IntrinsicAlarmingTableModel.ITEM_ID_COL ) );
                    Integer classId =(Integer) tablePanel.getTable().getModel().getValueAt( row, IntrinsicAlarmingTableModel.CLASS_ID_COL);
                    try
                    {
                        resData = ServiceUtil.saveProperties( propArray, reference, classId );
                    }
                    catch ( Exception e )
                    {
                        LOGGER.error( "FECDisplayDlg: Could not WritePropertyMultiple.", e );
                    }

                    // the write failed before a response was received
                    if ( resData == null )
                    {
                        success = false;
                        break;
                    }

                    // A nonzero status shows the returned note and stops at this row.
                    if ( resData.getStatusCode() != 0 )
                    {
                        Dialogs.displayError( resData.getNote() );
                        success = false;
                        break;
                    }
                }
            }
        }

        // indicate the status of the operations
        return success;
    }

    /**
     * Check to see if the data that was provided is valid.
     * 
     * @return <code>true</code> if all the modified cell data is valid and
     *         <code>false</code> otherwisw.
     */
    private boolean isDataValid()
    {
        boolean result = true;
        for ( int row = 0; row < tablePanel.getTable().getModel().getRowCount(); row++ )
        {
            if ( !isRowDataValid( row ) )
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Checks if the data within the specified row(s) of the table are valid.
     * 
     * @param row
     *            the row index.
     * @return <code>true</code> if all data within the specified columns are
     *         valid and <code>false</code> otherwise.
     */
    private boolean isRowDataValid( int row )
    {

        TableModel tableModel = tablePanel.getTable().getModel();
        for ( int column = 0; column < tableModel.getColumnCount(); column++ )
        {
            if ( !isCellDataValid( row, column ) )
            {
                return false;
            }
        }
        // Special Case: Checking the low limit, high limit and deadband together.
        if ( tablePanel.isIntrinsicAlarmingDefined( row ) )
        {
            int lowLimitColumnIndex =
                tablePanel.getColumnIndex( 59 );
            int highLimitColumnIndex =
                tablePanel.getColumnIndex( 45 );
            int bacnetDeadbandColumnIndex =
                tablePanel.getColumnIndex( 25 );

            Object lowLimitValue = tableModel.getValueAt( row, lowLimitColumnIndex );
            Object highLimitValue = tableModel.getValueAt( row, highLimitColumnIndex );
            Object bacnetDeadbandValue = tableModel.getValueAt( row, bacnetDeadbandColumnIndex );

            if ( lowLimitValue instanceof FloatDataType
                && highLimitValue instanceof FloatDataType
                && bacnetDeadbandValue instanceof FloatDataType )
            {
                Float lowLimitFloat =
                    ( (FloatDataType) lowLimitValue ).getDomainData().getFloatVal().getValue();
                Float highLimitFloat =
                    ( (FloatDataType) highLimitValue ).getDomainData().getFloatVal().getValue();
                Float bacnetDeadbandFloat =
                    ( (FloatDataType) bacnetDeadbandValue ).getDomainData().getFloatVal().getValue();

                if ( !( DataValidator.areAlarmLimitsValid( lowLimitFloat,
                    highLimitFloat,
                    bacnetDeadbandFloat ) ) )
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks if the data within the specified cell of the table is valid.
     * 
     * @param row
     *            the row index.
     * @param column
     *            the column index.
     * @return <code>true</code> if all data within the specified columns is
     *         valid and <code>false</code> otherwisw.
     */
    private boolean isCellDataValid( int row, int column )
    {
        Object value = tablePanel.getTable().getModel().getValueAt( row, column );
        if ( value != null && value instanceof DataType )
        {
            // List cells are left out of the per-cell check.
            if ( value instanceof ListOfDataType == false )
            {
                if ( ( (DataType) value ).isValid() == false )
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prepares the panel for display by:
     * <ol>
     * <li>creating the table panel</li>
     * <li>storing the cached property details</li>
     * <li>adding it as a sub panel</li>
     * <li>reading the attributes (refreshUI)</li>
     * </ol>
     *
     * @see #removeContent()
     */
    private void prepareForShow()
    {
        // create the collector
        tablePanel = createTablePanel();
        // make read-only descriptors read-only
        tablePanel.toggleProperties( isWritable(), writableProps );

        // assign the configurable properties
        ArrayList<ViewProperty> cachedProperties = new ArrayList<ViewProperty>();
        // Descriptors from every class id go into one list. getProperty returns the first match,
        // so an earlier class id wins when two define the same id.
        for ( int classId : this.classIds )
        {
            StaticInfoCache.getPropsRecursively( String.valueOf( classId ),
                CONFIGURABLE,
                cachedProperties );
        }
        storeProperties( cachedProperties, configurableProps );
        // retrieve the cached writable properties and store them
        cachedProperties = getCachedWritableProperties();
        cachedProperties = getCachedWritableProperties();

        // add missing Writable (but not read-only) properties to the cached list.
        for ( Integer writableProp : writableProps )
        {
            boolean isCached = false;
            for ( ViewProperty cachedProp : cachedProperties )
            {
                if ( cachedProp != null && cachedProp.getId().equals( writableProp ) )
                {
                    isCached = true;
                    break;
                }
            }
            if ( !isCached )
            {
                // An id missing from the cached list is looked up once per class id. A lookup that
                // returns null is skipped later by getProperty.
                for ( int classId : this.classIds )
                {
                    cachedProperties.add( StaticInfoCache.getProperty( String.valueOf( classId ),
                        writableProp ) );
                }
            }
        }
        storeProperties( cachedProperties, writableProps );

        addContent( tablePanel, false );
        // This read runs asynchronously, while the constructor has already shown the empty table.
        refreshUI();
    }

    /**
     * Adds the properties to an internal list.
     * 
     * @param props
     *            the view property
     * @param propIds
     *            the list of uniquely identified properties.
     */
    private void storeProperties( Collection<ViewProperty> props, Integer... propIds )
    {
        for ( int i = 0; i < propIds.length; i++ )
        {
            Integer propId = propIds[i];
            ViewProperty prop = getProperty( props, propId );
            if ( prop != null )
            {
                this.properties.put( propId, prop );
            }
        }
    }

    /**
     * Retrieves a property from a list of properties.
     *
     * @param props
     *            he list of properties.
     * @param propertyId
     *            the identifier of the property to retrieve.
     * @return a reference to the view property provided of <code>null</code> if it was not found.
     */
    private ViewProperty getProperty( Collection<ViewProperty> props, Integer propertyId )
    {
        for ( ViewProperty p : props )
        {
            if ( p != null && p.getId().equals( propertyId ) )
            {
                return p;
            }
        }
        return null;
    }

    /**
     * Retrieves the panel's items.
     *
     * @return the panel's items. The list is never <code>null</code>.
     * @see #getAttributes()
     * @see #populateData(boolean)
     */
    protected abstract List<IntrinsicAlarmingItem> getItems();

    protected abstract IntrinsicAlarmingPanel createTablePanel();

    protected abstract ArrayList<ViewProperty> getCachedWritableProperties();

    /**
     * Checks if the message text attribute is configurable.
     * 
     * @return <code>true</code> if the alarm message text property is
     *         configurable and <code>false</code> otherwise.
     */
    protected boolean isAlarmMessageTextAttributeConfigurable()
    {
        // The first class id that has a descriptor for 536 decides. The result is false when none
        // has one.
        for ( int classId : this.classIds )
        {
            ViewProperty vProp =
                StaticInfoCache.getProperty( classId,
                    536 );
            if ( vProp != null )
            {
                return vProp.getC();
            }
        }
        return false;
    }

    /**
     * Checks if the simulation or commissioning mode is currently active.
     *
     * @return <code>true</code> if one of these modes is active and <code>false</code> otherwise.
     */
    protected boolean isWritable()
    {
        return CCTContext.getContext().isInMode( Mode.SIMULATION, Mode.COMMISSIONING );
    }

    /**
     * Finished the loading of the data into the data table.
     */
    private void finishDataLoading()
    {
        if ( attrReader != null )
        {
            try
            {
                setTableData( attrReader.get() );
            }
            catch ( Exception e )
            {
                LOGGER.error( "Could not read intrinsic alarming attributes", e );
            }
        }
    }

    @Override
    public void setEnabled( boolean flag )
    {
        super.setEnabled( flag );
        // The ancestors are updated only when the state after super.setEnabled differs from the
        // requested flag, and they get the state actually in effect.
        if ( this.isEnabled() != flag )
        {
            // sync the enabled state with the parents
            SwingUtilities.getAncestorOfClass( AdvancedPanelEditor.class, this ).setEnabled( this
                .isEnabled() );
            SwingUtilities.getAncestorOfClass( AdvancedPanel.class, this ).setEnabled( this
                .isEnabled() );
        }
    }

    private class IntrinsicAlarmingAttributeReader
        extends AttributeReader<Vector<Object>>
    {

        public IntrinsicAlarmingAttributeReader( boolean isAsync, List<Integer> attributes )
        {
            super( isAsync, attributes );
        }

        @Override
        protected void done()
        {
            CCTApplication.getFrame().stopWaitCursor();
            // A reader cancelled by removeContent, or a synchronous one handled by populateData,
            // never fills the table here. The wait cursor is stopped in every case.
            if ( !isCancelled() && isAsync() )
            {
                TablePanel.this.finishDataLoading();
            }
        }

        @Override
        protected Map<String, Vector<Object>> getItems()
        {
            List<IntrinsicAlarmingItem> items = TablePanel.this.getItems();
            Hashtable<String, Vector<Object>> results = new Hashtable<String, Vector<Object>>( items.size() );
            for ( int i = 0; i < items.size(); i++ )
            {
                IntrinsicAlarmingItem item = items.get( i );
                String reference = item.getReference();
                Vector<Object> itemData = new Vector<Object>();
                // Row layout: column 0 is the reference and column 1 the Integer class id, with
                // parent name and name after them. processItem appends one data type per stored
                // property, and performWriteAttributes reads columns 0 and 1 back.
                itemData.addElement( reference );
                itemData.addElement( new Integer(item.getClassId()) );
                itemData.addElement( item.getParentName() );
                itemData.addElement( item.getName() );
                // Keys are upper-cased, so two items whose references differ only in case end up
                // as one row, the later one.
                results.put( reference.toUpperCase(), itemData );
            }
            return results;
        }

        /*
         * (non-Javadoc)
         * @see
         * com.rennovio.cct.ui.util.AttributeReader#processItem(java.util.Vector,
         * com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem,
         * java.util.List)
         */
        @Override
        protected void processItem( Vector<Object> item, ReadPropertyItem readItem,
            List<com.rennovio.cct.dataaccess.domain.view.ViewProperty> properties )
        {
            ViewProperty unitsProperty = null;

            ViewProperty statesTextProperty = null;
            ViewProperty inActiveTextProperty = null;
            ViewProperty activeTextProperty = null;

            // process the property list
            for ( com.rennovio.cct.dataaccess.domain.view.ViewProperty prop : properties )
            {
                if ( prop != null )
                {
                    if ( prop.getId().intValue() == 117 )
                    {
                        unitsProperty = prop;
                    }
                    if ( prop.getId().intValue() == 931 )
                    {
                        statesTextProperty = prop;
                    }
                    if ( prop.getId().intValue() == 46 )
                    {
                        inActiveTextProperty = prop;
                    }
                    if ( prop.getId().intValue() == 4 )
                    {
                        activeTextProperty = prop;
                    }

                    // A 536 value that comes back as none is replaced by an empty string, so it
                    // gets a string data type like a set value.
                    if ( prop.getId().intValue() == 536
                        && prop.getData().getNone() != null )
                    {
                        DomainString data = new DomainString();
                        data.setNil( null );
                        data.setString( "" );
                        prop.getData().setString( data );
                        prop.getData().setNone( null );
                    }
                    if ( prop.getId().intValue() == 352 )
                    {
                        // A nil list for 352 becomes three empty strings, so the column always has
                        // three entries to show and edit.
                        if ( prop.getData().getListof().isNil() )
                        {
                            ValueList textValues = new ValueList();
                            DomainString[] values = new DomainString[3];
                            DomainString v1 = new DomainString();
                            v1.setString( "" );
                            values[0] = v1;
                            DomainString v2 = new DomainString();
                            v2.setString( "" );
                            values[1] = v2;
                            DomainString v3 = new DomainString();
                            v3.setString( "" );
                            values[2] = v3;
                            textValues.setString( values );
                            prop.getData().setListof( textValues );
                        }
                    }

                    // Only ids with a stored descriptor get a column, in the order they are
                    // visited here. Ids 117, 931, 46 and 4 are otherwise used only to decorate
                    // other columns.
                    if ( TablePanel.this.properties.containsKey( prop.getId() ) )
                    {
                        // check if the attribute has Units decorated object
                        // representation
                        if ( unitsProperty != null
                            && ( prop.getId().intValue() == 59
                                || prop.getId().intValue() == 45
                                || prop.getId().intValue() == 25 ) )
                        {
                            if ( unitsProperty.getData().getUniqueProp() != null )
                            {
                                prop.getData()
                                    .setUniqueProp( unitsProperty.getData().getUniqueProp() );
                            }
                            // UNIT could be EnumProp if object has no UNIT decorated object
                            // representation
                            else if ( unitsProperty.getData().getEnum() != null )
                            {
                                Unit unitProp = new Unit();
                                // The enum content must be a decimal unit value; any other text
                                // throws NumberFormatException.
                                unitProp.setValue( Integer.parseInt( unitsProperty.getData()
                                    .getEnum().getContent() ) );
                                NumericProp numericProp = new NumericProp();
                                numericProp.setUnit( unitProp );
                                UniqueProp uniqueProp = new UniqueProp();
                                uniqueProp.setNumericProp( numericProp );
                                prop.getData().setUniqueProp( uniqueProp );
                            }
                        }
                        else
                        {
                            // assign the flags
                            UniqueProp up =
                                TablePanel.this.properties.get( prop.getId() ).getUniqueProp();
                            if ( up != null )
                            {
                                prop.getData().setUniqueProp( (UniqueProp) up.clone() );
                            }
                            // Intercept the state properties of these classes and parse
                            // the StateText Property contents.
                            if ( item.get( 1 ).equals( 530 )
                                && prop.getId().equals( 6 ) )
                            {
                                prop.getData()
                                    .getUniqueProp()
                                    .getEnumProp()
                                    .setSet( statesTextProperty.getData().getEnum().getContent() );
                            }
                            else if ( ( item.get( 1 ).equals( 239 ) ||
                                        item.get( 1 ).equals( 674 ) ) &&
                                        prop.getId().equals( 40 ) )
                            {
                                prop.getData()
                                    .getUniqueProp()
                                    .getEnumProp()
                                    .setSet( statesTextProperty.getData().getEnum().getContent() );
                            }
                            else if ( ( item.get( 1 ).equals( 242 ) ||
                                        item.get( 1 ).equals( 673 ) )
                                        && prop.getId().equals( 6 ) )
                            {
                                prop.getData()
                                    .getUniqueProp()
                                    .getEnumProp()
                                    .setSet( statesTextProperty.getData().getEnum().getContent() );
                            }
                        }
                        // add the type information
                        DataType dt =
                            DataTypeFactory.getDataType( prop.getData(), null, prop.getId() );
                        // Applies only to class ids that ServiceUtil lists as supporting inactive
                        // and active text, and only for property 6.
                        if ( ServiceUtil.supportsInactiveActiveAttribute( Integer.parseInt( item.get( 1 ).toString() ) ) && 
                            prop.getId().equals( 6 ) )
                        {
                            String inActiveText = "";
                            String activeText = "";
                            if ( activeTextProperty != null )
                            {
                                if ( activeTextProperty.getData().getError() == null
                                    && activeTextProperty.getData().getString().getNil() == null
                                    && !activeTextProperty.getData()
                                        .getString()
                                        .getString()
                                        .isEmpty() )
                                {
                                    activeText =
                                        activeTextProperty.getData().getString().getString();
                                }
                            }
                            if ( inActiveTextProperty != null )
                            {
                                if ( inActiveTextProperty.getData().getError() == null
                                    && inActiveTextProperty.getData().getString().getNil() == null
                                    && !inActiveTextProperty.getData()
                                        .getString()
                                        .getString()
                                        .isEmpty() )
                                {
                                    inActiveText =
                                        inActiveTextProperty.getData().getString().getString();
                                }
                            }
                            // if the datatype is EnumDataType && both texts are available
                            // then set the contents in the list of 2 elements.
                            if ( dt instanceof EnumDataType && !inActiveText.isEmpty()
                                && !activeText.isEmpty() )
                            {
                                Data data = new Data();
                                ValueList textValues = new ValueList();
                                DomainString[] values = new DomainString[2];
                                DomainString v1 = new DomainString();
                                v1.setString( inActiveText );
                                values[0] = v1;
                                DomainString v2 = new DomainString();
                                v2.setString( activeText );
                                values[1] = v2;
                                textValues.setCurValue( values );
                                data.setListof( textValues );
                                ( (EnumDataType) dt ).setRedirectedStateTextProperty( data );
                            }
                            // If the datatype is BooleanDataType then Set the True and False
                            // String Values.
                            if ( dt instanceof BooleanDataType )
                            {
                                if ( !activeText.isEmpty() )
                                {
                                    ( (BooleanDataType) dt ).setTrueString( activeTextProperty.getData()
                                        .getString()
                                        .getString() );
                                }
                                if ( !inActiveText.isEmpty() )
                                {
                                    ( (BooleanDataType) dt ).setFalseString( inActiveTextProperty.getData()
                                        .getString()
                                        .getString() );
                                }
                            }
                        }
                        // For 352 the factory result is cast to ContainerDataType, and its
                        // contents are shown in the cell.
                        if ( prop.getId().intValue() == 352 )
                        {
                            ( (ContainerDataType) dt ).setContentsVisible( true );
                        }
                        // Read-only and editable flags come from the cached descriptor for this
                        // id.
                        DataTypeFactory.processPropertyFlags( dt,
                            TablePanel.this.properties.get( prop.getId() ) );
                        dt.setParentReference( readItem.getObject().getRef() );
                        item.addElement( dt );
                    }
                }
            }
        }
    }
}
