package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Represents a sync task for a device.
 */
public class SyncCommand implements Mappable, Cloneable
{
    /**
     * Fields are boxed, so any of them may be null. equals, hashCode, toString and the copy
     * constructor all handle a null field.
     */
    private Integer commandState;
    private String deviceName;
    private Integer id;
    private Integer operation;
    private Integer progress;
    private Integer retriesCompleted;
    private String startTime;
    private String statusMessage;

    //////////////////////////////////////////////////////////////////////////
    // DUMMY constructor for frameworks
    //////////////////////////////////////////////////////////////////////////
    public SyncCommand()
    {
    }

    //////////////////////////////////////////////////////////////////////////
    // Copy constructor
    //////////////////////////////////////////////////////////////////////////
    public SyncCommand(final SyncCommand syncCmd)
    {
        // A null source leaves every field null instead of throwing, so new SyncCommand(null)
        // equals new SyncCommand().
        if (null != syncCmd)
        {
            // Values are copied through the setters. Every field is an immutable Integer or
            // String, so sharing the references still gives an independent copy.
            setCommandState(syncCmd.getCommandState());
            setDeviceName(syncCmd.getDeviceName());
            setId(syncCmd.getId());
            setOperation(syncCmd.getOperation());
            setProgress(syncCmd.getProgress());
            setRetriesCompleted(syncCmd.getRetriesCompleted());
            setStartTime(syncCmd.getStartTime());
            setStatusMessage(syncCmd.getStatusMessage());
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // MAPPING - START
    //////////////////////////////////////////////////////////////////////////
    public static final String CLASS_MAPPING_DESC = 
             "<class name='" + SyncCommand.class.getName() + "'>" +
             "<map-to xml='SyncCommand'/>" +
             " <field name='id' type='java.lang.Integer'>" +
             "  <bind-xml name='Id' node='attribute'/>" +
             " </field>" +
             " <field name='operation' type='java.lang.Integer'>" +
             "  <bind-xml name='Operation'/>" +
             " </field>" +
             " <field name='deviceName' type='java.lang.String'>" +
             "  <bind-xml name='DeviceName'/>" +
             " </field>" +
             " <field name='commandState' type='java.lang.Integer'>" +
             "  <bind-xml name='CommandState'/>" +
             " </field>" +
             " <field name='statusMessage' type='java.lang.String'>" +
             "  <bind-xml name='StatusMessage'/>" +
             " </field>" +
             " <field name='progress' type='java.lang.Integer'>" +
             "  <bind-xml name='Progress'/>" +
             " </field>" +
             " <field name='startTime' type='java.lang.String'>" +
             "  <bind-xml name='StartTime'/>" +
             " </field>" +
             " <field name='retriesCompleted' type='java.lang.Integer'>" +
             "  <bind-xml name='RetriesCompleted'/>" +
             " </field>" +
             "</class>";
    //////////////////////////////////////////////////////////////////////////
    // MAPPING - STOP
    //////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////
    // Supported functions
    ////////////////////////////////////////
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The copy is built with the copy constructor rather than Object.clone. It never throws
        // CloneNotSupportedException despite the declaration, and it always returns a SyncCommand,
        // even when called on a subclass.
        return new SyncCommand(this);
    }

    ////////////////////////////////////////
    // Object functions
    ////////////////////////////////////////
    @Override
    public boolean equals(final Object obj)
    {
        boolean equals = false;

        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (obj instanceof SyncCommand)
        {
            SyncCommand _obj = (SyncCommand) obj;

            // All eight fields must match. Two nulls count as equal; a null and a non-null do not.
            if (((null == getCommandState() && null == _obj.getCommandState()) ||
                 (null != getCommandState() &&
                  getCommandState().equals(_obj.getCommandState()))) &&
                ((null == getDeviceName() && null == _obj.getDeviceName()) ||
                 (null != getDeviceName() &&
                  getDeviceName().equals(_obj.getDeviceName()))) &&
                ((null == getId() && null == _obj.getId()) ||
                 (null != getId() &&
                  getId().equals(_obj.getId()))) &&
                ((null == getOperation() && null == _obj.getOperation()) ||
                 (null != getOperation() &&
                  getOperation().equals(_obj.getOperation()))) &&
                ((null == getProgress() && null == _obj.getProgress()) ||
                 (null != getProgress() &&
                  getProgress().equals(_obj.getProgress()))) &&
                ((null == getRetriesCompleted() && null == _obj.getRetriesCompleted()) ||
                 (null != getRetriesCompleted() &&
                  getRetriesCompleted().equals(_obj.getRetriesCompleted()))) &&
                ((null == getStartTime() && null == _obj.getStartTime()) ||
                 (null != getStartTime() &&
                  getStartTime().equals(_obj.getStartTime()))) &&
                ((null == getStatusMessage() && null == _obj.getStatusMessage()) ||
                 (null != getStatusMessage() &&
                  getStatusMessage().equals(_obj.getStatusMessage()))))
            {
                equals = true;
            }
        }

        return equals;
    }

    /**
     * Gets the mapping string to use for this object type.
     */
    @Override
    public String getMappingString()
    {
        return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode()
    {
        // The hash starts from the class-name hash and adds the hash of each non-null field, so a
        // null field adds 0 and sums wrap on int overflow. It uses the same eight fields as
        // equals, so equal commands hash alike. Addition ignores order, so swapping the values of
        // deviceName and statusMessage leaves the hash unchanged.
        int hashCode = SyncCommand.class.getName().hashCode();
                    
        if (null != getCommandState())
        {
            hashCode += getCommandState().hashCode();
        }

        if (null != getDeviceName())
        {
            hashCode += getDeviceName().hashCode();
        }

        if (null != getId())
        {
            hashCode += getId().hashCode();
        }

        if (null != getOperation())
        {
            hashCode += getOperation().hashCode();
        }

        if (null != getProgress())
        {
            hashCode += getProgress().hashCode();
        }

        if (null != getRetriesCompleted())
        {
            hashCode += getRetriesCompleted().hashCode();
        }

        if (null != getStartTime())
        {
            hashCode += getStartTime().hashCode();
        }

        if (null != getStatusMessage())
        {
            hashCode += getStatusMessage().hashCode();
        }

        return hashCode;
    }

    @Override
    public String toString()
    {
        // The prefix is the runtime class name, so a subclass shows its own name. Example output:
        // com.rennovio.cct.dataaccess.domain.command.SyncCommand[commandState=1,deviceName=D1,id=7,operation=2,progress=50,retriesCompleted=0,startTime=null,statusMessage=null].
        StringBuilder buf = new StringBuilder(getClass().getName());

        buf.append("[");

        buf.append("commandState=");
        if (null == getCommandState())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getCommandState());
        }

        buf.append(",deviceName=");
        if (null == getDeviceName())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getDeviceName());
        }

        buf.append(",");

        buf.append("id=");
        if (null == getId())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getId());
        }

        buf.append(",");

        buf.append("operation=");
        if (null == getOperation())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getOperation());
        }

        buf.append(",progress=");
        if (null == getProgress())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getProgress());
        }

        buf.append(",");

        buf.append("retriesCompleted=");
        if (null == getRetriesCompleted())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getRetriesCompleted());
        }

        buf.append(",startTime=");
        if (null == getStartTime())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getStartTime());
        }

        buf.append(",statusMessage=");
        if (null == getStatusMessage())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getStatusMessage());
        }

        buf.append("]");

        return buf.toString();
    }

    /**
     * Gets the command state of this SyncCommand.
     * 
     * @return the command state of this SyncCommand.
     */
    public Integer getCommandState()
    {
        return commandState;
    }

    /**
     * Gets the device name associated with this SyncCommand.
     * 
     * @return the device name associated with this SyncCommand.
     */
    public String getDeviceName()
    {
        return deviceName;
    }

    /**
     * Gets the ID of this SyncCommand.
     * 
     * @return the ID of this SyncCommand.
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * Gets the operation of this SyncCommand.
     * 
     * @return the operation of this SyncCommand.
     */
    public Integer getOperation()
    {
        return operation;
    }

    /**
     * Gets the progress of this SyncCommand.
     * 
     * @return the progress of this SyncCommand.
     */
    public Integer getProgress()
    {
        return progress;
    }

    /**
     * Gets the retries completed of this SyncCommand.
     * 
     * @return the retries completed of this SyncCommand.
     */
    public Integer getRetriesCompleted()
    {
        return retriesCompleted;
    }

    /**
     * Gets the start time of this SyncCommand.
     * 
     * @return the start time of this SyncCommand.
     */
    public String getStartTime()
    {
        return startTime;
    }

    /**
     * Gets the status message of this SyncCommand.
     * 
     * @return the status message of this SyncCommand.
     */
    public String getStatusMessage()
    {
        return statusMessage;
    }

    /**
     * Sets the command state of this SyncCommand.
     * 
     * @param aCommandState
     *            the command state of this SyncCommand.
     */
    public void setCommandState(final Integer aCommandState)
    {
        commandState = aCommandState;
    }

    /**
     * Sets the device name associated with this SyncCommand.
     * 
     * @param strDeviceName
     *            the device name of this SyncCommand.
     */
    public void setDeviceName(final String strDeviceName)
    {
        deviceName = strDeviceName;
    }

    /**
     * Sets the ID of this SyncCommand.
     * 
     * @param aId
     *            the ID of this SyncCommand.
     */
    public void setId(final Integer aId)
    {
        id = aId;
    }

    /**
     * Sets the operation of this SyncCommand.
     * 
     * @param aOperation
     *            the operation of this SyncCommand.
     */
    public void setOperation(final Integer aOperation)
    {
        operation = aOperation;
    }

    /**
     * Sets the progress of this SyncCommand.
     * 
     * @param aProgress
     *            the progress of this SyncCommand.
     */
    public void setProgress(final Integer aProgress)
    {
        progress = aProgress;
    }

    /**
     * Sets the retries completed of this SyncCommand.
     * 
     * @param aRetriesCompleted
     *            the retries completed of this SyncCommand.
     */
    public void setRetriesCompleted(final Integer aRetriesCompleted)
    {
        retriesCompleted = aRetriesCompleted;
    }

    /**
     * Sets the start time of this SyncCommand.
     * 
     * @param strStartTime
     *            the start time of this SyncCommand.
     */
    public void setStartTime(final String strStartTime)
    {
        startTime = strStartTime;
    }

    /**
     * Sets the status message of this SyncCommand.
     * 
     * @param strStatusMessage
     *            the status message of this SyncCommand.
     */
    public void setStatusMessage(final String strStatusMessage)
    {
        statusMessage = strStatusMessage;
    }
}
