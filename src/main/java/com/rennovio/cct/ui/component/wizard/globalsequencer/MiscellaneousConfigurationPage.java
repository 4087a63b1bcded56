/*
 * Builds a wizard page that shows eight global-sequencer settings as label/value rows in the
 * inherited table model, seeds them with defaults when the wizard is not in view mode, and keeps
 * their enabled state in step with the sequencer mode and two boolean rows. On entry, moveOn takes
 * the shared GlobalSequencerData from the wizard context, computes three enabled flags, and
 * registers this page as value listener on the Oil Pump On Device and Interstage Delay on Rotate
 * rows, so stateChanged can recompute the dependent delay flags. moveOff detaches those listeners
 * and validates the rows. finish validates again, then copies every row's domain data and modified
 * flag back into GlobalSequencerData and stores it in the context. Invalid rows are reported
 * through the "miscInvalidData" context property.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own ChangeListener so that edits to the two watched boolean rows trigger
 * re-evaluation of the delay rows that depend on them.
 */
public class MiscellaneousConfigurationPage extends GlobalSequencerConfigurationPage implements
        ChangeListener
{

    /**
     * Used by setViewProperties to build rows, then replaced in moveOn by the instance stored in
     * the wizard context, so finish writes into whichever object the context last held.
     */
    private GlobalSequencerData gsData = null;

    /**
     * Row positions in confModel. They match the order in which setViewProperties adds rows and
     * hold only when every property getter returns non-null, because a null property skips its row
     * and shifts later rows up.
     */
    public static final int INTERSTAGE_DELAY_ON_ROTATE_INDEX = 0;
    public static final int PUMP_DOWN_AVAILABLE_INDEX = 1;
    public static final int OIL_PUMP_ON_DEVICE_INDEX = 2;
    public static final int OIL_PUMP_ON_DELAY_INDEX = 3;
    public static final int OIL_PUMP_OFF_DELAY_INDEX = 4;
    public static final int ROTATE_NOW_DELAY_INDEX = 5;
    private static final int INSTANT_SHUTDOWN_DELAY_INDEX = 6;
    private static final int TIME_INDEX = 7;//time remaining update interval

    /**
     * Exposed through getters; each starts false and is first computed in moveOn, so the getters
     * read false before the page has been entered.
     */
    private boolean isPumpDownAvailableAndOilPumpOnDeviceEnabled = false;
    private boolean isOilPumpOnOffDelayEnabled = false;
    private boolean isRotateNowDelayEnabled = false;

    /**
     * Only stores the data; the rows that moveOn, moveOff and finish read by index are added later
     * by setViewProperties, which initializeUI runs.
     */
    public MiscellaneousConfigurationPage( GlobalSequencerData gsData )
    {
        super();
        this.gsData = gsData;
    }

    @Override
    public void initializeUI()
    {
        // The superclass setup runs before any row is added; setViewProperties is the only place
        // this page calls confModel.addRow.
        super.initializeUI();
        setViewProperties();
    }

    @Override
    protected String getTitle()
    {
        return ResourceManager.getInstance().getString(
                "globalsequencer.miscellaneousconfigurationpage.title" );
    }

    /**
     * Appends one two-cell row per present property: a PropertyText label, then the DataType
     * editor that DataTypeFactory builds from the property's Data. When the wizard is not a view
     * wizard, each property first gets fresh default Data, replacing what it held: false for the
     * three booleans, 120 for both oil pump delays, 10 for rotate now, 0 for instant shutdown and
     * 0 for the unsigned short interval. In view mode the existing data is shown unchanged.
     */
    private void setViewProperties()
    {
        // Interstage Delay on Rotate
        ViewProperty interstageDelayOnRotate = gsData.getInterstageDelayOnRotateProperty();
        if ( interstageDelayOnRotate != null )
        {
            // The row shape addRow receives is label cell first, value cell second; the state
            // methods read the second cell through VALUE_COLUMN.
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( interstageDelayOnRotate );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                // Boolean rows get new Data holding only the boolean; unlike the numeric rows
                // below, no unique prop is copied into it.
                Data data = new Data();
                BooleanPointer booleanVal = new BooleanPointer();
                booleanVal.setValue( Boolean.FALSE );
                data.setBooleanVal( booleanVal );
                interstageDelayOnRotate.setData( data );
            }
            // The DataType is built after the data is attached, so it wraps the seeded default in
            // edit mode or the stored value in view mode.
            DataType dt = DataTypeFactory.getDataType( interstageDelayOnRotate, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Pump Down Available
        ViewProperty pumpDownAvaialble = gsData.getPumpDownAvailableProperty();
        if ( pumpDownAvaialble != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( pumpDownAvaialble );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                Data data = new Data();
                BooleanPointer booleanVal = new BooleanPointer();
                booleanVal.setValue( Boolean.FALSE );
                data.setBooleanVal( booleanVal );
                pumpDownAvaialble.setData( data );
            }
            DataType dt = DataTypeFactory.getDataType( pumpDownAvaialble, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Oil Pump On Device
        ViewProperty oilPumpOnDevice = gsData.getOilPumpOnDeviceProperty();
        if ( oilPumpOnDevice != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( oilPumpOnDevice );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                Data data = new Data();
                BooleanPointer booleanVal = new BooleanPointer();
                booleanVal.setValue( Boolean.FALSE );
                data.setBooleanVal( booleanVal );
                oilPumpOnDevice.setData( data );
            }
            DataType dt = DataTypeFactory.getDataType( oilPumpOnDevice, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Oil Pump On Delay
        ViewProperty oilPumpOnDelay = gsData.getOilPumpOnDelayProperty();
        if ( oilPumpOnDelay != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( oilPumpOnDelay );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                // Numeric rows copy the property's unique prop into the new Data before attaching
                // it.
                FloatPointer fp = new FloatPointer();
                // The 120 default is also the value setOilPumpOnOffDelayEnabledState restores when
                // it disables this row in config mode.
                fp.setValue( 120.0f );
                Data theDataObject = new Data();
                theDataObject.setUniqueProp( oilPumpOnDelay.getUniqueProp() );
                theDataObject.setFloatVal( fp );
                oilPumpOnDelay.setData( theDataObject );
            }
            DataType dt = DataTypeFactory.getDataType( oilPumpOnDelay, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Oil Pump Off Delay
        ViewProperty oilPumpOffDelay = gsData.getOilPumpOffDelayProperty();
        if ( oilPumpOffDelay != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( oilPumpOffDelay );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                FloatPointer fp = new FloatPointer();
                fp.setValue( 120.0f );
                Data theDataObject = new Data();
                theDataObject.setUniqueProp( oilPumpOffDelay.getUniqueProp() );
                theDataObject.setFloatVal( fp );
                oilPumpOffDelay.setData( theDataObject );
            }
            DataType dt = DataTypeFactory.getDataType( oilPumpOffDelay, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Rotate Now Delay
        ViewProperty rotateNowDelay = gsData.getRotateNowDelayProperty();
        if ( rotateNowDelay != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( rotateNowDelay );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                Data data = new Data();
                // Seeds 10, the same value setRotateNowDelayEnabledState writes back when the row
                // is disabled in config mode.
                data.setFloatVal( new FloatPointer( 10f ) );
                data.setUniqueProp( rotateNowDelay.getUniqueProp() );
                rotateNowDelay.setData( data );
            }
            DataType dt = DataTypeFactory.getDataType( rotateNowDelay, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        // Instant Shutdown Delay
        ViewProperty instantShutdownDelay = gsData.getInstantShutdownDelayProperty();
        if ( instantShutdownDelay != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( instantShutdownDelay );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                Data data = new Data();
                // Instant Shutdown Delay has no enable-state method on this page, so nothing here
                // resets it after seeding.
                data.setFloatVal( new FloatPointer( 0f ) );
                data.setUniqueProp( instantShutdownDelay.getUniqueProp() );
                instantShutdownDelay.setData( data );
            }
            DataType dt = DataTypeFactory.getDataType( instantShutdownDelay, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
        //unsignedShort
        ViewProperty timeRemainingUpdateInterval = gsData
                .getTimeRemainingUpdateIntervalProperty();
        if ( timeRemainingUpdateInterval != null )
        {
            Vector attrData = new Vector( 2 );
            String label = gsData.getPropertyLabel( timeRemainingUpdateInterval );

            // viewWizard has data
            if ( !gsData.isViewWizard() )
            {
                Data data = new Data();
                // This row holds an unsigned short in an IntegerPointer rather than a float,
                // starting at 0.
                data.setUnsignedShort( new IntegerPointer( 0 ) );
                data.setUniqueProp( timeRemainingUpdateInterval.getUniqueProp() );
                timeRemainingUpdateInterval.setData( data );
            }
            DataType dt = DataTypeFactory.getDataType( timeRemainingUpdateInterval, null );
            attrData.addElement( new PropertyText( label ) );
            attrData.addElement( dt );
            confModel.addRow( attrData );
        }
    }

    /**
     * Returns the flag last set by setPumpDownAvailableAndOilPumpOnDeviceEnabledState; false until
     * moveOn has run.
     */
    public boolean isPumpDownAvailableAndOilPumpOnDeviceEnabled()
    {
        return isPumpDownAvailableAndOilPumpOnDeviceEnabled;
    }

    /*
     * The Pump Down Available and Oil Pump On Device parameters are disabled if the mode is 4
     * or if the row is not writable (configurable in config mode). In config mode, disabled
     * parameters are reset to false.
     */
    private void setPumpDownAvailableAndOilPumpOnDeviceEnabledState()
    {
        // The mode property's Data must hold an enum with content; a null at any step of the chain
        // below throws NullPointerException.
        ViewProperty mode = gsData.getModeProperty();

        // Example: if the mode enum content equals the text of BINARY_CODE, the flag becomes false
        // and the writability check is skipped; any other mode leaves it true for now.
        isPumpDownAvailableAndOilPumpOnDeviceEnabled = !mode.getData().getEnum().getContent()
                .equals( String.valueOf( GlobalSequencerData.BINARY_CODE ) );

        if ( isPumpDownAvailableAndOilPumpOnDeviceEnabled )
        {
            // Only the Pump Down Available row is consulted; its writable flag, or its
            // configurable flag in config mode, decides both that row and Oil Pump On Device.
            DataType dataType = (DataType) confModel.getValueAt( PUMP_DOWN_AVAILABLE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);
            if ( !CCTContext.getContext().isConfigMode() )
            {
                isPumpDownAvailableAndOilPumpOnDeviceEnabled = dataType.isWritable();
            }
            else
            {
                isPumpDownAvailableAndOilPumpOnDeviceEnabled = dataType.isConfigurable();
            }
        }

        // In config mode a disabled pair is forced to false in the domain data the cells wrap, and
        // table listeners are told the data changed; outside config mode the values are left as
        // they are.
        if ( CCTContext.getContext().isConfigMode()
                && !isPumpDownAvailableAndOilPumpOnDeviceEnabled )
        {
            // Both rows must hold a BooleanDataType here, or the cast throws ClassCastException.
            BooleanDataType dt = (BooleanDataType) confModel.getValueAt( PUMP_DOWN_AVAILABLE_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            dt.getDomainData().getBooleanVal().setValue( false );
            dt = (BooleanDataType) confModel.getValueAt( OIL_PUMP_ON_DEVICE_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            dt.getDomainData().getBooleanVal().setValue( false );

            confModel.fireTableDataChanged();
        }
    }

    /**
     * Returns the flag last set by setOilPumpOnOffDelayEnabledState; false until moveOn has run.
     */
    public boolean isOilPumpOnOffDelayEnabled()
    {
        return isOilPumpOnOffDelayEnabled;
    }

    /*
     *  The  Oil Pump On and Off Delay should be:
     *  1) Disabled for mode 4
     *  2) Disabled for other modes if  Oil Pump On Device is active
     */
    private void setOilPumpOnOffDelayEnabledState()
    {
        ViewProperty mode = gsData.getModeProperty();
        ViewProperty oilPumpOnDevice1 = gsData.getOilPumpOnDeviceProperty();

        // Starts false so that the binary-code mode, which skips the block below, ends disabled.
        isOilPumpOnOffDelayEnabled = false;

        if ( !mode.getData().getEnum().getContent().equals( String.valueOf( GlobalSequencerData.BINARY_CODE ) ) )
        {
            // Example: any mode other than BINARY_CODE with Oil Pump On Device false gives true;
            // with it true the flag is false. The device value is read from the property's Data,
            // not from the table row.
            if ( oilPumpOnDevice1.getData().getBooleanVal().getValue().equals( Boolean.FALSE ) )
            {
                isOilPumpOnOffDelayEnabled = true;
            }
            else
            {
                isOilPumpOnOffDelayEnabled = false;
            }
        }

        if ( isOilPumpOnOffDelayEnabled )
        {
            // Writability of the On Delay row alone decides the state of both the On and Off delay
            // rows.
            DataType dataType = (DataType) confModel.getValueAt( OIL_PUMP_ON_DELAY_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            if ( !CCTContext.getContext().isConfigMode() )
            {
                isOilPumpOnOffDelayEnabled = dataType.isWritable();
            }
            else
            {
                isOilPumpOnOffDelayEnabled = dataType.isConfigurable();
            }
        }

        // In config mode both disabled delays go back to 120, the same default setViewProperties
        // seeds.
        if ( CCTContext.getContext().isConfigMode() && !isOilPumpOnOffDelayEnabled )
        {
            FloatDataType dt = (FloatDataType) confModel.getValueAt( OIL_PUMP_ON_DELAY_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            dt.getDomainData().getFloatVal().setValue( 120f );
            dt = (FloatDataType) confModel.getValueAt( OIL_PUMP_OFF_DELAY_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            dt.getDomainData().getFloatVal().setValue( 120f );
        }
        // Unlike the pump-down method, this notice fires on every call, whether or not any value
        // was reset.
        confModel.fireTableDataChanged();
    }

    /**
     * Returns the flag last set by setRotateNowDelayEnabledState; false until moveOn has run.
     */
    public boolean isRotateNowDelayEnabled()
    {
        return isRotateNowDelayEnabled;
    }

    /*
     * Enabled only for modes 2 and 3 while the Interstage Delay on Rotate parameter is off.
     */
    private void setRotateNowDelayEnabledState()
    {
        ViewProperty mode = gsData.getModeProperty();
        ViewProperty interstageDelayOnRotate = gsData.getInterstageDelayOnRotateProperty();

        isRotateNowDelayEnabled = false;
        // The mode enum content is compared with the strings "2" and "3"; any other content leaves
        // the flag false from the reset above.
        if ( mode.getData().getEnum().getContent().equals( String.valueOf( 2 ) )
                || mode.getData().getEnum().getContent().equals( String.valueOf( 3 ) ) )
        {

            // Example: mode "3" with Interstage Delay on Rotate false gives true, then the row's
            // writable or configurable flag may still turn it off below.
            if ( interstageDelayOnRotate.getData().getBooleanVal().getValue().equals( Boolean.FALSE ) )
            {
                isRotateNowDelayEnabled = true;
            }
            else
            {
                isRotateNowDelayEnabled = false;
            }
        }

        if ( isRotateNowDelayEnabled )
        {
            DataType dataType = (DataType) confModel.getValueAt( ROTATE_NOW_DELAY_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            if ( !CCTContext.getContext().isConfigMode() )
            {
                isRotateNowDelayEnabled = dataType.isWritable();
            }
            else
            {
                isRotateNowDelayEnabled = dataType.isConfigurable();
            }
        }

        // In config mode a disabled Rotate Now Delay is reset to 10, matching its seeded default.
        if ( CCTContext.getContext().isConfigMode() && !isRotateNowDelayEnabled )
        {
            FloatDataType dt = (FloatDataType) confModel.getValueAt( ROTATE_NOW_DELAY_INDEX,
                    GlobalSequencerTableModel.VALUE_COLUMN );
            dt.getDomainData().getFloatVal().setValue( 10f );
        }

        confModel.fireTableDataChanged();
    }

    /**
     * Runs when the wizard enters this page. If the context holds a true "timingInvalidData", it
     * enables Next, disables Finish and moves back with "prev". Otherwise it takes the shared
     * GlobalSequencerData, computes the three enabled flags and attaches this page as listener to
     * two rows.
     */
    public void moveOn( StepTransitionEvent event )
    {
        if ( event.getContext() instanceof DefaultWizardContext )
        {
            DefaultWizardContext context = null;
            if ( event.getContext() instanceof DefaultWizardContext )
            {
                context = (DefaultWizardContext) event.getContext();
            }

            if ( context != null )
            {
                // The null check guards the Boolean cast and unboxing: a missing key falls through
                // to normal entry, and only a true value sends the wizard back.
                if ( context.getProperties().get( "timingInvalidData" ) != null
                        && ( (Boolean) context.getProperties().get( "timingInvalidData" ) )
                                .booleanValue() )
                {
                    fireNextTransitionChange( true );
                    fireFinishTransitionChange( false );
                    multiStepController.fireMove( "prev" );

                    // Returning here skips listener registration, so stateChanged is not wired up
                    // on this pass.
                    return;
                }
                // Replacing gsData before the state methods makes their mode and property reads
                // come from the context's object; if the key is absent gsData becomes null and the
                // next call throws.
                gsData = (GlobalSequencerData) context.getProperties().get( "GlobalSequencerData" );

                setPumpDownAvailableAndOilPumpOnDeviceEnabledState();
                setOilPumpOnOffDelayEnabledState();
                setRotateNowDelayEnabledState();

                DataType oilPumpDevice1DataType;

                oilPumpDevice1DataType = (DataType) confModel.getValueAt( OIL_PUMP_ON_DEVICE_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN );
                // Each registration here is paired with a removal in moveOff, so stateChanged runs
                // only between entering and leaving the page.
                oilPumpDevice1DataType.addValueChangeListener( this );
                DataType interstageDelayOnRotateDataType = (DataType) confModel
                        .getValueAt( INTERSTAGE_DELAY_ON_ROTATE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                interstageDelayOnRotateDataType.addValueChangeListener( this );
            }
        }
    }

    /**
     * Commits the page: ends any open cell edit, rejects the finish if a modified row is invalid,
     * then writes each row back into gsData and returns the superclass result.
     */
    @Override
    public boolean finish( StepTransitionEvent event )
    {
        if ( event.getContext() instanceof DefaultWizardContext )
        {
            DefaultWizardContext context = null;
            if ( event.getContext() instanceof DefaultWizardContext )
            {
                context = (DefaultWizardContext) event.getContext();
            }

            if ( context != null )
            {
                if ( confTable.isEditing() )
                {
                    // Stopping the edit pushes the editor's pending value into the cell before the
                    // validation loop reads it.
                    confTable.getCellEditor().stopCellEditing();
                }
                DataType dt;
                for ( int i = 0; i < confModel.getRowCount(); i++ )
                {
                    dt = (DataType) confModel.getValueAt( i,
                            GlobalSequencerTableModel.VALUE_COLUMN );
                    // Unmodified rows are not validated, so an untouched seeded default passes
                    // whatever isValid would say.
                    if ( dt.isModified() && !dt.isValid() )
                    {
                        Dialogs.displayError( ResourceManager.getInstance().getString(
                                "common.invalid.data" ) );
                        // Returning false here skips super.finish; the failure is also recorded in
                        // the context.
                        context.addProperty( "miscInvalidData", true );
                        return false;
                    }
                }
                context.addProperty( "miscInvalidData", false );

                // Each of the eight rows follows the same four steps: record isModified on gsData,
                // fetch the property, replace its Data with the DataType's domain object, and
                // store the property back. The cast assumes every DataType's domain object is a
                // Data.
                DataType interstageDelayOnRotateDataType = (DataType) confModel.getValueAt(
                        INTERSTAGE_DELAY_ON_ROTATE_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setInterstageDelayOnRotateModifiedState( interstageDelayOnRotateDataType.isModified() );
                ViewProperty interstageDelayOnRotateProp = gsData
                        .getInterstageDelayOnRotateProperty();
                interstageDelayOnRotateProp.setData( (Data) interstageDelayOnRotateDataType
                        .getDomainObject() );
                gsData.setInterstageDelayOnRotateProperty( interstageDelayOnRotateProp );

                DataType pumpDownAvailableDataType = (DataType) confModel.getValueAt(
                        PUMP_DOWN_AVAILABLE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setPumpDownAvailableModifiedState( pumpDownAvailableDataType.isModified() );
                ViewProperty pumpDownAvailableProp = gsData.getPumpDownAvailableProperty();
                pumpDownAvailableProp.setData( (Data) pumpDownAvailableDataType.getDomainObject() );
                gsData.setPumpDownAvailableProperty( pumpDownAvailableProp );

                DataType oilPumpOnDeviceDataType = (DataType) confModel.getValueAt(
                        OIL_PUMP_ON_DEVICE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setOilPumpOnDeviceModifiedState( oilPumpOnDeviceDataType.isModified() );
                ViewProperty oilPumpOnDeviceProperty = gsData.getOilPumpOnDeviceProperty();
                oilPumpOnDeviceProperty
                        .setData( (Data) oilPumpOnDeviceDataType.getDomainObject() );
                gsData.setOilPumpOnDeviceProperty( oilPumpOnDeviceProperty );

                DataType oilPumpOnDelayDataType = (DataType) confModel
                        .getValueAt( OIL_PUMP_ON_DELAY_INDEX,
                                GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setOilPumpOnDelayModifiedState( oilPumpOnDelayDataType.isModified() );
                ViewProperty oilPumpOnDelayProperty = gsData.getOilPumpOnDelayProperty();
                oilPumpOnDelayProperty.setData( (Data) oilPumpOnDelayDataType.getDomainObject() );
                gsData.setOilPumpOnDelayProperty( oilPumpOnDelayProperty );

                DataType oilPumpOffDelayDataType = (DataType) confModel.getValueAt(
                        OIL_PUMP_OFF_DELAY_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setOilPumpOffDelayModifiedState( oilPumpOffDelayDataType.isModified() );
                ViewProperty oilPumpOffDelayProperty = gsData.getOilPumpOffDelayProperty();
                oilPumpOffDelayProperty.setData( (Data) oilPumpOffDelayDataType.getDomainObject() );
                gsData.setOilPumpOffDelayProperty( oilPumpOffDelayProperty );

                DataType rotateNowDelayDataType = (DataType) confModel.getValueAt(
                        ROTATE_NOW_DELAY_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData.setRotateNowDelayModifiedState( rotateNowDelayDataType.isModified() );
                ViewProperty rotateNowDelayProperty = gsData.getRotateNowDelayProperty();
                rotateNowDelayProperty.setData( (Data) rotateNowDelayDataType.getDomainObject() );
                gsData.setRotateNowDelayProperty( rotateNowDelayProperty );

                DataType instantShutdownDelayDataType = (DataType) confModel.getValueAt(
                        INSTANT_SHUTDOWN_DELAY_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData
                        .setInstantShutdownDelayModifiedState( instantShutdownDelayDataType
                                .isModified() );
                ViewProperty instantShutdownDelayProperty = gsData
                        .getInstantShutdownDelayProperty();
                instantShutdownDelayProperty.setData( (Data) instantShutdownDelayDataType
                        .getDomainObject() );
                gsData.setInstantShutdownDelayProperty( instantShutdownDelayProperty );

                DataType timeRemainingUpdateIntervalDataType = (DataType) confModel
                        .getValueAt( TIME_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                gsData
                        .setTimeRemainingUpdateIntervalModifiedState( timeRemainingUpdateIntervalDataType
                                .isModified() );
                ViewProperty timeRemainingUpdateIntervalProperty = gsData
                        .getTimeRemainingUpdateIntervalProperty();
                timeRemainingUpdateIntervalProperty
                        .setData( (Data) timeRemainingUpdateIntervalDataType.getDomainObject() );
                gsData
                        .setTimeRemainingUpdateIntervalProperty( timeRemainingUpdateIntervalProperty );

                // Stores the updated object under the same key moveOn reads it from.
                context.addProperty( "GlobalSequencerData", gsData );
            }
        }

        // Also reached when the context is not a DefaultWizardContext, in which case no check or
        // write-back above has run.
        return super.finish( event );
    }

    /**
     * Runs when leaving the page: ends any open edit, detaches the two listeners, then validates
     * like finish. It returns nothing, so the outcome is carried only by the error dialog and the
     * context flag.
     */
    public void moveOff( StepTransitionEvent event )
    {
        if ( event.getContext() instanceof DefaultWizardContext )
        {
            DefaultWizardContext context = null;

            if ( event.getContext() instanceof DefaultWizardContext )
            {
                context = (DefaultWizardContext) event.getContext();
            }

            if ( context != null )
            {
                if ( confTable.isEditing() )
                {
                    confTable.getCellEditor().stopCellEditing();
                }

                DataType oilPumpDevice1DataType;

                oilPumpDevice1DataType = (DataType) confModel.getValueAt( OIL_PUMP_ON_DEVICE_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN );
                // The listeners come off before validation, so they are removed even when an
                // invalid row makes the method return early.
                oilPumpDevice1DataType.removeValueChangeListener( this );
                DataType interstageDelayOnRotateDataType = (DataType) confModel
                        .getValueAt( INTERSTAGE_DELAY_ON_ROTATE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN );
                interstageDelayOnRotateDataType.removeValueChangeListener( this );

                DataType dt;
                for ( int i = 0; i < confModel.getRowCount(); i++ )
                {
                    dt = (DataType) confModel.getValueAt( i,
                            GlobalSequencerTableModel.VALUE_COLUMN );
                    if ( dt.isModified() && !dt.isValid() )
                    {
                        Dialogs.displayError( ResourceManager.getInstance().getString(
                                "common.invalid.data" ) );
                        context.addProperty( "miscInvalidData", true );
                        return;
                    }
                }
                // Reached only when no modified row was invalid, clearing any earlier failure
                // flag.
                context.addProperty( "miscInvalidData", false );
            }
        }
    }

    /**
     * Called when either watched row changes. Only the two delay states that read those rows are
     * recomputed; the pump-down pair depends on the mode and its own row's writability, so it is
     * left alone.
     */
    @Override
    public void stateChanged( ChangeEvent e )
    {
        setOilPumpOnOffDelayEnabledState();
        setRotateNowDelayEnabledState();
    }

}
