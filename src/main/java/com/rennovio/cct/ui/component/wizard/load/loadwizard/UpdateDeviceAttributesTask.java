package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * TransferTask to update device attributes like computer name, DHCP setting, etc.
 *
 */
public class UpdateDeviceAttributesTask extends TransferTask
{
    /** Enumeration specifying which, if any IP info changes should be sent in a write. */
    public enum PendingIpInfoChange
    {
        /** Send all IP info. This is used when DHCP is disabled and IP settings were modified. */
        ALL,
        /** Send only DHCP enabled. */
        DHCP_ENABLED_ONLY,
        /** Don't send any IP info */
        NONE
    }
    
    /** Stores any pending IP info change. */
    private PendingIpInfoChange pendingIpInfoChange = PendingIpInfoChange.NONE;
    
    /** Index of bacnetDevice object class */
    private static final Integer BACDEVICE_CLASS_ID = Integer.valueOf(8);
    /** Computer name property ID */
    private static final Integer COMPUTER_NAME_ATTR_ID = Integer.valueOf(32531);
    /** Object identifier property ID */
    private static final Integer DEV_OBJECT_IDENTIFIER_ATTR_ID = Integer.valueOf(65530);
    /** Bacnet broadcast management device instance id */
    public static final int BBMD_INSTANCE_ID = 1;
    /** Logger for class */
    private static final Logger LOGGER = Logger.getLogger(UpdateDeviceAttributesTask.class);
    
    /**
     * Reference to the wizard data. When the instance number is changed, the newly-assigned
     * instance number will be written into this objects state so the controller will
     * be communicated by instance number in future transactions.
     */
    private DeviceCommunicationWizardData _wizardData;
    
    /**
     * Reference to information panel containing current and "proposed" computer name, instance
     * number, etc. The new device attributes will be determine from this panels new/modified
     * attribute values.
     */
    private DeviceInfoPanel _infoPanel;
    
    /**
     * Reference to the file transfer task. If the computer name is changed, the new computer
     * name will be stored in this transfer task so the backup image can have the created computer
     * name inserted into it.
     */
    private FileTransferTask _transferTask;
    
    /** Stores the progress of the task. */
    private volatile int _progress;
    
    /**
     * Create a new task.
     * @param communicationData      The communication data for the device being transferred.
     * @param infoPanel              Reference to information panel containing current and "proposed" computer name,
     *                               instance number, etc.
     * @param transferTask           Reference to the file transfer task. Device attributes may need to be inserted
     *                               into this task's source image or backup image.
     */
    public UpdateDeviceAttributesTask(DeviceCommunicationWizardData communicationData,
            DeviceInfoPanel infoPanel, FileTransferTask transferTask)
    {
        _wizardData = communicationData;
        _infoPanel = infoPanel;
        _transferTask = transferTask;
        _progress = 0;
    }
    
    @Override
    public boolean isNoOp()
    {
        return !isAnyChangePending();
    }
    
    @Override
    public String getInitialStatusMessage()
    {
        return ResourceManager.getInstance().getString("transferwizard.jobStatus.validateNewAttributes");
    }
    
    @Override
    public void execute()
    {
        try
        {
            // runTask runs on a new single-thread executor, so execute returns at once and
            // completion is signalled only through markComplete. Only a failure to submit the job
            // is caught here; failures inside runTask report themselves.
            ExecutorService taskService = Executors.newSingleThreadExecutor();
            taskService.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    runTask();
                }
            });
        }
        catch (Exception ex)
        {
            LOGGER.error("Unable to start UpdateDeviceAttributesTask", ex);
            markComplete(false);
        }
    }
    
    @Override
    public long getProgress()
    {
        // A completed task, whether it succeeded or failed, always reports full progress.
        return isComplete() ? getProgressGranularity() : _progress;
    }
    
    @Override
    public long getProgressGranularity()
    {
        // Progress runs in six steps: two availability checks, then two increments per write, one
        // after the write and one in wait. With a single write the task reaches 4 of 6 before
        // completion. With the separate instance-number write it reaches 6. Once complete,
        // getProgress reports 6 either way.
        return 6L;
    }
    
    /**
     * Convert a map Entry into a <code>ViewProperty</code> object.
     * 
     * @param entry to be converted into a view property
     * @return <code>ViewProperty</code> from map entry.
     */
    protected static ViewProperty convertPropertyMapEntryToViewProperty(Map.Entry<Integer, Data> entry)
    {
        ViewProperty result = new ViewProperty();
        result.setId(entry.getKey());
        result.setData(entry.getValue());
        return result;
    }
    
    /**
     * Run the task:
     *   1. check if the computer name is available
     *   2. check if the instance number is available
     *   3. send a write-attributes call to the device and upate persistent device instance number
     *   4. store the computer name in the transfer task if it was changed successfully.
     */
    protected void runTask()
    {
        // Reset so progress restarts from zero each time the task runs.
        _progress = 0;
        
        // Read new values for the device and any corresponding saved values
        String newComputerName = getPendingComputerNameChange(); 
        Integer newInstanceNumber = getPendingInstanceNumberChange();
        // This call also sets pendingIpInfoChange as a side effect. It must run before the switch
        // below, which logs from that field. isNoOp and isAnyChangePending call it as well, so the
        // field always reflects the latest panel values.
        Map<Integer, Data> newIPInformation = getPendingIPInformationChanges();
        Map<Integer, Data> newBBMDInformation = getPendingBBMDInformationChanges();
        
        // Prepare to update new values for the device
        Map<Integer, Data> newDeviceInformation = new HashMap<Integer, Data>(6);
        Integer existingInstanceNumber = _infoPanel.getExistingInstanceNumber();
        CommunicationInfo commInfo = _infoPanel.getCommunicationInfo();
        Map<Identifier, ViewObject> changeInstanceNumberRequest = null;
        // Insertion order is kept so the device object, when present, is written and verified
        // before the broadcast management object. Verification addressing can change partway
        // through that order.
        Map<Identifier, ViewObject> writeMultipleRequest = new LinkedHashMap<Identifier, ViewObject>(2);
        
        // Flags to indicate which operations to perform
        boolean updateComputerName = newComputerName != null && !newComputerName.isEmpty();
        // An empty pending name is excluded here, so it skips the availability check and the
        // device write. It is handled only after success, further down.
        boolean updateInstanceNumber = newInstanceNumber != null;
        boolean updateIPInformation = !newIPInformation.isEmpty();
        boolean updateBBMDInformation = newBBMDInformation != null && !newBBMDInformation.isEmpty();
        
        // Log which operations need to be done.
        if (newComputerName != null)
        {
            LOGGER.info("Computer name is being written");
        }
        
        if (updateInstanceNumber)
        {
            LOGGER.info("Instance number is being written");
        }
        
        // The default branch cannot be reached, because every enum value has its own case.
        switch (pendingIpInfoChange)
        {
            case ALL:
                LOGGER.info("All IP attributes are being written");
                break;
            case DHCP_ENABLED_ONLY:
                LOGGER.info("DHCP Enabled is being written");
                break;
            case NONE:
                LOGGER.info("No IP attributes are being written");
                break;
            default:
                break;
        }
        
        if (updateBBMDInformation)
        {
            LOGGER.info("Broadcast Management object is being written");
        }
        
        // Verify that the computer name is available.
        if (updateComputerName && !isComputerNameAvailable(newComputerName))
        {
            LOGGER.error("Failing task: The computer name chosen is unavailable");
            // the computer name chosen conflicts with the existing computer name of another device
            setStatusMessage(ResourceManager.getInstance()
                    .getString("common.invalid.network.computername"));
            markComplete(false);
            return;
        }
        _progress++;
        
        // Verify that the instance number is available.
        if (updateInstanceNumber && !isInstanceNumberAvailable(newInstanceNumber))
        {
            LOGGER.error("Failing task: The instance number chosen is unavailable");
            // the instance chosen conflicts with an instance number of another device
            setStatusMessage(ResourceManager.getInstance()
                    .getString("common.invalid.network.instancenumber"));
            markComplete(false);
            return;
        }
        _progress++;        
        
        setStatusMessage(ResourceManager.getInstance()
                .getString("transferwizard.jobStatus.updateDeviceAttributes"));
        
        if (updateComputerName)
        {
            Data computerNameData = new Data();
            computerNameData.setString(newComputerName);
            newDeviceInformation.put(COMPUTER_NAME_ATTR_ID, computerNameData);
        }
        
        if (updateInstanceNumber)
        {
            Data instanceNumberData = new Data();
            instanceNumberData.setUnsignedLong(new LongPointer(Long.valueOf(newInstanceNumber.longValue())));
            newDeviceInformation.put(DEV_OBJECT_IDENTIFIER_ATTR_ID, instanceNumberData);
        }
        else
        {
            // From here newInstanceNumber is never null. It holds either the requested or the
            // current number.
            newInstanceNumber = existingInstanceNumber;
        }
        
        if (updateIPInformation)
        {
            newDeviceInformation.putAll(newIPInformation);
        }
        
        if (!newDeviceInformation.isEmpty())
        {
            // Send a write-attributes request for the device.
            Identifier deviceIdentifier = commInfo.toMstpReference(BACDEVICE_CLASS_ID.shortValue(),
                    existingInstanceNumber);
            // The device object is addressed with the existing instance number, because the device
            // has not yet taken the new one when this request is sent.
            ViewObject deviceObject = SystemAndDiagramService.createViewObject(deviceIdentifier.getIdentifier(),
                    BACDEVICE_CLASS_ID,
                    newDeviceInformation.entrySet().stream()
                        .map(new Function<Map.Entry<Integer, Data>, ViewProperty>()
                           {
                               @Override
                               public ViewProperty apply(Map.Entry<Integer, Data> entry)
                               {
                                   return convertPropertyMapEntryToViewProperty(entry);
                               }
                           })
                        .collect(Collectors.toList()));
            
            // If we're changing the instance number, and we're currently using the instance number
            // as the identifier, the device object is written in a separate first call.
            // Otherwise the device object is added to the write multiple request.
            if (updateInstanceNumber && _infoPanel.getCommunicationInfo().getCommunicationIdentifier()
                    == FcBusCommunicationIdentifier.INSTANCE_NUMBER)
            {
                // Writing the device object alone first means the instance number changes before
                // anything else is sent. The shared communication info is then switched to the new
                // number, so the second write and its read-back address the renumbered device.
                changeInstanceNumberRequest = new HashMap<Identifier, ViewObject>(1);
                changeInstanceNumberRequest.put(deviceIdentifier, deviceObject);
                // Update the existing communication info so this instance is used from now on.
                commInfo.setInstanceNumber(newInstanceNumber);
            }
            else
            {
                // No need to change the instance number at a different time. Just add the
                // device object to the write request.
                writeMultipleRequest.put(deviceIdentifier, deviceObject);
            }
            
        }
        if (updateBBMDInformation)
        {
            // Send a write-attributes request for the broadcast management object (class 173).
            Identifier bbmdIdentifier = commInfo.toMstpReference((short) 173, BBMD_INSTANCE_ID);
            ViewObject bbmdObject = SystemAndDiagramService.createViewObject(bbmdIdentifier.getIdentifier(),
                    173, newBBMDInformation.entrySet().stream()
                    .map(new Function<Map.Entry<Integer, Data>, ViewProperty>()
                    {
                        @Override
                        public ViewProperty apply(Map.Entry<Integer, Data> entry)
                        {
                            return convertPropertyMapEntryToViewProperty(entry);
                        }
                    }).collect(Collectors.toList()));
            writeMultipleRequest.put(bbmdIdentifier, bbmdObject);
        }
        
        // The DHCP wait is applied only to the first write that is sent. It is reset after the
        // instance-number write so the controller is not waited on twice.
        int verifyWait = 0;
 
        // 1138 is the DHCP enabled property
        Data newDHCPEnabledData = newIPInformation.get(1138);
        // The wait applies only when DHCP is being turned on, because the controller may then come
        // back at an address obtained from the DHCP server.
        if (newDHCPEnabledData != null && Boolean.TRUE.equals(newDHCPEnabledData.getBooleanVal().getValue()))
        {
           LOGGER.info("Will wait a small amount of time for controller to get DHCP address");
           // Example: a context value of 45000 becomes 30000, a negative value becomes 0, and a
           // missing value gives 1500.
           verifyWait = getDHCPWaitTime();
        }
        
        if (changeInstanceNumberRequest != null)
        {
            // Send changes for the instance number separately from the main transaction, to the
            // device at its existing instance number.
            if (!writeObjectsAndVerify(changeInstanceNumberRequest, commInfo.cloneWithNewInstanceNumber(existingInstanceNumber),
                    verifyWait))
            {
                LOGGER.error("Failing task: Write attributes call to update instance number and device object did not succeed");
                setStatusMessage(ResourceManager.getInstance()
                        .getString("common.invalid.network.writeattributes"));
                markComplete(false);
                return;
            }
            // The separate instance-number write has already been verified at this point, so only
            // the remaining objects are still to be sent.
            verifyWait = 0;
        }
        
        // An empty request skips the call entirely, so its two progress steps are not counted.
        if (!writeMultipleRequest.isEmpty() && !writeObjectsAndVerify(writeMultipleRequest,
                _infoPanel.getCommunicationInfo(), verifyWait))
        {
            LOGGER.error("Failing task: Write multiple attributes call did not succeed");
            setStatusMessage(ResourceManager.getInstance()
                    .getString("common.invalid.network.writeattributes"));
            markComplete(false);
            return;
        }
        
        // The update finished successfully. Store the new values so they may
        // be used for other tasks and so the UI can reflect the changes.
        
        if (updateComputerName)
        {
            _transferTask.setNewComputerName(newComputerName);
        }
        else if (Objects.equals(newComputerName, ""))
        {
            // An empty pending name is not sent to the device, but the transfer task is still told
            // the name is now empty.
            _transferTask.setNewComputerName("");
        }
        
        if (updateInstanceNumber)
        {
            // Store the new instance number so future transactions use new value.
            _wizardData.setInstanceNumber(newInstanceNumber.toString());
        }
        
        if (updateIPInformation)
        {
            _transferTask.setNewIPInformation(newIPInformation);
        }
        
        if (updateBBMDInformation)
        {
            _transferTask.setNewBBMDInformation(newBBMDInformation);
        }
        
        markComplete(true);
    }
    
    /**
     * Write device attributes using the write-attributes request and verify the success of the write
     * using the read-attributes request.
     * 
     * @param objects             The objects containing the attributes to send with the write call.
     * @param communicationInfo   Communication information for the device.
     * @param verifyWait          amount of time to wait before verification when DHCP is being enabled.
     * @return <code>true</code> if the write and verifcation was successful; <code>false</code> otherwise.
     */
    private boolean writeObjectsAndVerify(Map<Identifier, ViewObject> objects,
            CommunicationInfo communicationInfo, int verifyWait)
    {
        if (objects.isEmpty())
        {
            // Nothing to write.
            return true;
        }
        
        // Indicate that the device will have been updated.
        markDeviceChanged();
        
        // The device is marked changed before the write is attempted. A write that fails or is
        // only partly applied therefore still counts as a change to the device.
        WritePropertyMultipleResponseData writeData = null;
            
        try
        {
            writeData = ServiceFactory.getInstance().getSystemService().writePropertyMultiple(
                    ServiceUtil.createRequestHeader(Mode.ONLINE),
                    objects.values(), communicationInfo.toDeviceReference());
            // Progress advances once the call returns, whether or not the status code reports
            // success.
            _progress++;
            if (writeData == null)
            {
                LOGGER.error("Write attributes call returned null");
                return false;
            }
            else if (writeData.getStatusCode() != 0)
            {
                LOGGER.error("Write attributes call returned status: " + writeData.getStatusCode());
                return false;
            }
        }
        catch (ServiceException ex)
        {
            LOGGER.error("Write attributes threw exception", ex);
            return false;
        }
        
        // Starts as the caller's communication info. It is replaced by a clone carrying the new
        // instance number once an object-identifier property is seen while communicating by
        // instance number. The clone then applies to that object and to every object after it in
        // map order.
        CommunicationInfo finalCommunicationInfo = communicationInfo;

        try
        {
            // Verify the data that we just wrote matches what we expect.
            
            Map<Identifier, List<Integer>> verificationRequest = new LinkedHashMap<Identifier, List<Integer>>(
                    objects.size());
            Map<Identifier, ViewObject> verificationData = new LinkedHashMap<Identifier, ViewObject>(
                    objects.size());
            for (Map.Entry<Identifier, ViewObject> objectEntry : objects.entrySet())
            {
                List<Integer> propertyList = new ArrayList<Integer>(objectEntry.getValue().getProperty().size());
                for (ViewProperty viewProperty : objectEntry.getValue().getProperty())
                {
                    if (communicationInfo.getCommunicationIdentifier() == FcBusCommunicationIdentifier.INSTANCE_NUMBER
                            && viewProperty.getId().equals(UpdateDeviceAttributesTask.DEV_OBJECT_IDENTIFIER_ATTR_ID))
                    {
                        // Since we just changed the instance number, the read verification below must go to
                        // the new instance number.
                        finalCommunicationInfo = communicationInfo.cloneWithNewInstanceNumber(viewProperty.getData().getUnsignedLong()
                                .getValue().intValue());
                    }
                    propertyList.add(viewProperty.getId());
                }
                
                // Keys must be MstpReference instances, as built by toMstpReference in runTask.
                // Any other Identifier type fails this cast, which the catch below turns into a
                // failed verification.
                MstpReference oldReference = (MstpReference)objectEntry.getKey();
                MstpReference newReference = finalCommunicationInfo.toMstpReference(
                        oldReference.getObjectClassId(), oldReference.getObjectInstanceId());
                verificationRequest.put(newReference, propertyList);
                // Both maps are keyed by the re-addressed reference, so the lookup into
                // readBackResult below uses the same keys as the read request.
                verificationData.put(newReference, objectEntry.getValue());
            }

            // Called even with a zero wait, because it also advances progress.
            wait(verifyWait);
            
            Map<Identifier, Map<Integer, Data>> readBackResult = ServiceUtil.readMultipleObjects(
                    Mode.ONLINE, verificationRequest);
            for (Map.Entry<Identifier, ViewObject> objectEntry : verificationData.entrySet())
            {
                Collection<ViewProperty> requestProperties = objectEntry.getValue().getProperty();
                Map<Integer, Data> readBackObject = readBackResult.get(objectEntry.getKey());
                if (readBackObject == null)
                {
                    LOGGER.error("Could not verify object because it did not come back on the read request: "
                            + objectEntry.getKey());
                    return false;
                }
                
                for (ViewProperty property : requestProperties)
                {
                    Data readBackData = readBackObject.get(property.getId());
                    if (readBackData == null)
                    {
                        LOGGER.error("Could not verify property because it did not come back on the read request: "
                                + property.getId());
                        return false;
                    }
                    
                    Data requestData = property.getData();
                    boolean verified = false;
                    switch (property.getId().intValue())
                    {
                        // IP address, mask and gateway are sent as a ValueList but read back as a
                        // CCTList, so they need a structural comparison rather than equality.
                        case 1135:
                        case 1136:
                        case 1137:
                            // The value the IP Address in read request is an array and in create request it is a List, So specific check
                            //comparison is required for IP Address property.
                            verified = compareIPData((ValueList) requestData.getCurVal(),
                                    readBackData.getList());
                            break;
                        // The address list must match entry by entry and in the same order.
                        case 542:
                            // Special verification for the BBMD list.
                            verified = compareBBMDAddressListData(requestData.getListof(),
                                    readBackData.getListof());
                            break;
                        // Every other property must match exactly on its current value.
                        default:
                            verified = Objects.equals(requestData.getCurVal(), readBackData.getCurVal());
                    }
                    
                    if (!verified)
                    {
                        LOGGER.error(String.format("Property verification failed for %s[%d]: %s vs. %s",
                                objectEntry.getKey(), property.getId(), requestData.getCurVal(),
                                readBackData.getCurVal()));
                        return false;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            LOGGER.error("Verifiation failed due to exception", ex);
            return false;
        }
        
        return true;
    }

    /**
     * Wait before verification, if a wait time is given, and advance the progress.
     * @param verifyWait time to wait in milliseconds
     */
    private void wait(int verifyWait)
    {
        // A zero or negative wait skips sleeping. An interrupt ends the sleep early and
        // verification proceeds anyway.
        if (verifyWait > 0)
        {
            try
            {
                LOGGER.info("waiting");

                // The controller may need time to obtain an IP address from the DHCP
                // server before the device is accessible again.
                Thread.sleep(verifyWait);
            }
            catch (InterruptedException ie)
            { 
                // ignored
            }        
       }
       _progress++;
    }
    
    /**
     * Check if new bbmd data and read bbmd data are same.
     * 
     * @param newData new bbmd list data that was written.
     * @param readData bbmd list data read back from the device.
     * @return <code>true</code> if the compared address values are equal; <code>false</code> otherwise.
     */
    private boolean compareBBMDAddressListData(ValueList newData, ValueList readData)
    {
        // A nil list matches only another nil list. Two nil lists verify as equal.
        if (newData.isNil() != readData.isNil())
        {
           return false;
        }
        if (newData.isNil() && readData.isNil())
        {
           return true;
        }

        Struct[] newAddressData = newData.getStruct();
        Struct[] readAddressData = readData.getStruct();

        if (newAddressData.length != readAddressData.length)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < newAddressData.length; i++)
            {
                // compareEachBMAddressData returns true when the entries differ, so a true result
                // here means the verification fails.
                if (compareEachBMAddressData(newAddressData[i], readAddressData[i]))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Passes only when exactly four bytes were written and four elements were read back, each pair
     * equal as ints. Example: written 10,0,0,5 matches read-back longs 10,0,0,5. Any null value on
     * either side fails.
     */
    private static boolean compareIPData(ValueList writeData, CCTList readData)
    {
        if (writeData == null || readData == null || readData.getListElement() == null)
        {
            return false;
        }
        // When the written value is an array, only its first element is compared with the first
        // read-back element.
        if (writeData.getArray() != null)
        {
            return compareIPData(writeData.getArray()[0],
                    readData.getListElement().get(0).getList());
        }
        else if (writeData.getUnsignedByte() == null || writeData.getUnsignedByte().length != 4
                || readData.getListElement().size() != 4)
        {
            return false;
        }
        // The loop stops at the first mismatching byte, so result holds the outcome of the last
        // pair compared.
        boolean result = true;
        IntegerPointer[] writeArray = writeData.getUnsignedByte();
        List<ListElement> readList = readData.getListElement();
        for (int i = 0; i < 4; i++)
        {
            Integer writeValue = writeArray[i].getValue();
            LongPointer readValue = readList.get(i).getUnsignedLong();

            /** if either one of these are null, then we fail */
            if (writeValue != null && readValue != null)
            {
                result = writeValue.intValue() == readValue.getValue().intValue();
            }
            else
            {
                result = false;
            }
            if (!result)
            {
                break;
            }
        }
        return result;
    }

    /**
     * Check if any pending change for a device attribute has occurred.
     * @return <code>true</code> if there is a change pending; <code>false</code> otherwise.
     */
    protected boolean isAnyChangePending()
    {
        // A non-null BBMD result counts as pending even though runTask writes it only when
        // non-empty. An empty pending computer name also counts as pending.
        return getPendingComputerNameChange() != null
                || getPendingInstanceNumberChange() != null
                || !getPendingIPInformationChanges().isEmpty()
                || getPendingBBMDInformationChanges() != null;
    }
    
    /**
     * Determine if the instance number as some other device on the network.
     * @param newInstanceNumber      The new instance number to check for availability.
     * @return <code>true</code> if the instance number is not used on the network; <code>false</code>
     *          otherwise.
     */
    private boolean isInstanceNumberAvailable(Integer newInstanceNumber)
    {
        if (_infoPanel.getCommunicationInfo().getCommunicationIdentifier()
                == FcBusCommunicationIdentifier.MAC_ADDRESS)
        {
            // Not checked when communicating by MAC address.
            return true;
        }
        
        // The candidate instance number is used as the device instance in this probe. A device
        // that answers the vendor-identifier read means the number is already taken.
        Identifier identifier = new MstpReference(newInstanceNumber.intValue(),
                BACDEVICE_CLASS_ID.shortValue(), newInstanceNumber.intValue());
        return !isValidDevice(identifier);
    }
    
    /**
     * Determine if the computer name is available to be used on the device.
     * @param newComputerName      The new computer name to check for availability.
     * @return <code>true</code> if the computer name is not used on the network; <code>false</code>
     *          otherwise.
     */
    private boolean isComputerNameAvailable(String newComputerName)
    {
        boolean computerNameAvailable = true;
        
        if (_infoPanel.getCommunicationInfo().getCommunicationIdentifier()
                == FcBusCommunicationIdentifier.MAC_ADDRESS)
        {
            // Not checked when communicating by MAC address.
            return true;
        }
        
        try
        {
            String deviceIpAddress =  _infoPanel.getDeviceIpAddress();
            // TODO: this fails if the ip address in deviceIpAddress has been changed
            // in info panel. try calling the ip address where the controller currently
            // resides instead. how do we get that ip address?
            InetAddress inetAddress = InetAddress.getByName(deviceIpAddress);
            if (inetAddress != null)
            {
                // When the reverse lookup yields a real host name, its domain suffix is appended
                // to the new name. Example: host "ctl1.site.local" turns new name "ctl2" into
                // "ctl2.site.local".
                String host = inetAddress.getHostName();
                if (host != null)
                {
                    String dns = "";
                    // A reverse lookup that returns the address itself, or any IP literal, gives
                    // no domain suffix, so the bare new name is looked up.
                    if (!deviceIpAddress.equals(host) && !IpAddress.isIpAddress(host))
                    {
                        // Use the domain suffix of the host name, if it has one.
                        int domainStart = host.indexOf('.');
                        if (domainStart >= 0)
                        {
                            dns = host.substring(domainStart, host.length());
                        }
                    }                        
                    // If the new name resolves to the device's own address, the name already
                    // belongs to this device and counts as available. Any other address means
                    // another host holds it.
                    InetAddress possibleCollisionAddress =
                            InetAddress.getByName(newComputerName + dns);
                    String possibleCollisionIpAddress = possibleCollisionAddress.getHostAddress();
                    if (deviceIpAddress.equals(possibleCollisionIpAddress))
                    {
                        computerNameAvailable = true;
                    }
                    else
                    {
                        computerNameAvailable = false;
                    }
                }
            }
        }
        catch (UnknownHostException e)
        {
            // new name does not collide.
            computerNameAvailable = true;
        }
        
        return computerNameAvailable;
    }
    
    /**
     * Determine if any object on the network is using this identifier.
     * @param identifier      The identifier to check if any object is using.
     * @return <code>true</code> if object is using this identifier; <code>false</code> otherwise.
     */
    private boolean isValidDevice(Identifier identifier)
    {
        // 120 is the vendor identifier property
        Data vendorIdData = ServiceUtil.readPropertyValue(Mode.ONLINE, identifier, 120);
        // If the device exists, we can read the vendor identifier property. If we can't read it,
        // then the device doesn't exist in the controller's database.
        return vendorIdData != null;
    }
    
    /**
     * Get the computer name to change or <code>null</code> if is unchanged.
     * @return the new computer name assigned to the device or <code>null</code> if the
     *          computer name wasn't changed.
     */
    private String getPendingComputerNameChange()
    {
        String newComputerName = _infoPanel.getNewComputerName();
        String existingComputerName = _infoPanel.getExistingComputerName();
        // Returns null only when both names are equal and non-empty. Existing "" with new ""
        // returns "". An existing name cleared to "" also returns "". Such an empty result is
        // never written to the device, but it still counts as a pending change.
        return Objects.equals(existingComputerName, newComputerName)
                && !Objects.equals(existingComputerName, "")? null : newComputerName;
    }
    
    /**
     * Get the instance number to be changed or <code>null</code> if it's unchanged.
     * @return the new instance number assigned to the device or <code>null</code> if the
     *          instance number wasn't changed.
     */
    private Integer getPendingInstanceNumberChange()
    {
        Integer newInstanceNumber = _infoPanel.getNewInstanceNumber();
        Integer existingInstanceNumber = _infoPanel.getExistingInstanceNumber();
        // Null-safe comparison. If the new number is null and the existing one is not, the result
        // is still null, so nothing is written.
        return !Objects.equals(existingInstanceNumber, newInstanceNumber)
                ? newInstanceNumber : null;
    }
    
    /**
     * Get the bbmd information that has changed to be sent in the write command.
     * @return the bbmd information to send with a write command, or <code>null</code> if
     *         nothing changed or the new or existing bbmd information cannot be retrieved.
     */
    private Map<Integer, Data> getPendingBBMDInformationChanges()
    {
        // A missing new or existing map means the comparison cannot be made, so no BBMD change is
        // reported.
        Map<Integer, Data> newBBMDInformation = _infoPanel.getNewBBMDInformation();
        if (newBBMDInformation == null)
        {
            return null;
        }
        
        Map<Integer, Data> existingBBMDInformation = _infoPanel.getExistingBBMDInformation();
        if (existingBBMDInformation == null)
        {
            return null;
        }
        
        return getEditedBBMDInformationChanges(newBBMDInformation, existingBBMDInformation);
    }
    
    /**
     * Get the ip information that has changed to be sent in the write command.
     * @return the ip information to send with a write command; if no information is to
     *         be sent, returns an empty map.
     */
    private Map<Integer, Data> getPendingIPInformationChanges()
    {
        Boolean dhcpEnabled = null;
        Data dhcpEnabledData = null;
        boolean sendAll = false;
        boolean sendDhcp = false;
        boolean ipModified = false;
        
        Map<Integer, Data> newIPInformation = _infoPanel.getNewIPInformation();
        Map<Integer, Data> existingIPInformation = _infoPanel.getExistingIPInformation();
        
        // ALL is chosen only when DHCP ends up disabled and either a static field changed or DHCP
        // itself was switched off. Example: DHCP true to false plus a new address sends every IP
        // property. If DHCP stays true and only the mask changed, nothing is sent. If the DHCP
        // entry has no boolean value, dhcpEnabled stays null and ALL is never chosen.
        for (Map.Entry<Integer, Data> entry : newIPInformation.entrySet())
        {
            Data newData = entry.getValue();
            Data existingData = existingIPInformation.get(entry.getKey());
            
            int attributeId = entry.getKey().intValue();
            
            // 1138 is the DHCP enabled property
            if (attributeId == 1138)
            {
                BooleanPointer value = newData.getBooleanVal();
                if (value != null)
                {
                    dhcpEnabled = value.getValue();
                }
            }
            
            if (!newData.equals(existingData))
            {
                if (attributeId == 1138)
                {
                    if (Boolean.FALSE.equals(dhcpEnabled))
                    {
                        ipModified = true;
                    }
                    
                    dhcpEnabledData = newData;
                    sendDhcp = true;
                }
                else
                {
                    ipModified = true;
                }
            }
        }
        
        // This uses the DHCP value after the whole loop, so the result does not depend on the
        // order in which the map yields its entries.
        if (ipModified && Boolean.FALSE.equals(dhcpEnabled))
        {
            sendAll = true;
        }
        
        if (sendAll)
        {
            pendingIpInfoChange = PendingIpInfoChange.ALL;
            return newIPInformation;
        }
        else if (sendDhcp)
        {
            pendingIpInfoChange = PendingIpInfoChange.DHCP_ENABLED_ONLY;
            Map<Integer, Data> result = new HashMap<Integer, Data>(1);
            result.put(Integer.valueOf(1138), dhcpEnabledData);
            return result;
        }
        
        pendingIpInfoChange = PendingIpInfoChange.NONE;
        return Collections.emptyMap();
    }
    
    /**
     * Get the DHCP wait time, in milliseconds; this may be set from the context parameter
     * "LoadWizard.DHCPWaitTime" and is limited to the range 0 to 30000. If this parameter
     * is missing, the default will be 1500.
     * @return the DHCP wait time in milliseconds. By default this wait time is 1.5 seconds.
     */
    private static int getDHCPWaitTime()
    {
        return Math.min(Math.max(CCTContext.getContext().getInt("LoadWizard.DHCPWaitTime", 1500), 0), 30000);
    }
    
    /**
     * Check if new and retrieved bbmd attributes have any change. If there is change between them,
     * then return a new newBBMDInformation. Otherwise return null.
     */
    public Map<Integer, Data> getEditedBBMDInformationChanges(Map<Integer, Data> newBBMDInformation,
            Map<Integer, Data> retrievedBBMDData)
    {
        // 673 is the broadcast management enabled property
        boolean newEnabledAttrValue = newBBMDInformation.get(673)
                .getBooleanVal().getValue();
        // Both maps must contain properties 673 and 542 with non-null values. A missing entry
        // throws, and nothing here catches it.
        boolean retEnabledAttrValue = retrievedBBMDData.get(673)
                .getBooleanVal().getValue();
        
        // Any difference returns the whole new map, so the enabled flag and the address list are
        // always written together.
        if (newEnabledAttrValue != retEnabledAttrValue)
        {
            return newBBMDInformation;
        }
        
        //Check if bmListAttrValues are same or not (542 is the broadcast management address list).
        ValueList newBMAddressListAttrValue = newBBMDInformation.get(542).getListof();
        // Nil on both sides means no change. Nil on only one side counts as a change.
        ValueList retBMAddressListAttrValue = retrievedBBMDData.get(542).getListof();
        if (newBMAddressListAttrValue.isNil() && retBMAddressListAttrValue.isNil())
        {
            return null;
        }
        
        if (newBMAddressListAttrValue.isNil() && !retBMAddressListAttrValue.isNil())
        {
            return newBBMDInformation;
        }
        
        if (!newBMAddressListAttrValue.isNil() && retBMAddressListAttrValue.isNil())
        {
            return newBBMDInformation;
        }
        
        Struct[] newAddressData = newBMAddressListAttrValue.getStruct();
        Struct[] retAddressData = retBMAddressListAttrValue.getStruct();
        
        if (newAddressData.length != retAddressData.length)
        {
            return newBBMDInformation;
        }
        else
        {
            for (int i = 0; i < newAddressData.length; i++)
            {
                if (compareEachBMAddressData(newAddressData[i], retAddressData[i]))
                {
                    return newBBMDInformation;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Parse the addressData objects and compare the new data with the retrieved data.
     * @return <code>true</code> if they differ; <code>false</code> otherwise.
     */
    public boolean compareEachBMAddressData(Struct newData, Struct retData)
    {
        Collection<StructElement> newElements = newData.getStructElement();
        Collection<StructElement> retElements = retData.getStructElement();
        
        Iterator newIter = newElements.iterator();
        Iterator cafIter = retElements.iterator();
        int i = 0;
        // When the element counts differ, only the shared leading elements are compared, so extra
        // trailing elements never count as a difference.
        while (newIter.hasNext() && cafIter.hasNext())
        {
            StructElement newElement = (StructElement) newIter.next();
            StructElement cafElement = (StructElement) cafIter.next();
            // Positions 0 and 2 are compared as formatted IP address text, ignoring case. Position
            // 1 is compared as a UDP port. Later positions are ignored.
            if (i == 0 || i == 2)
            {
                String newIpAddress = IpAddress.formatToIPAddress(newElement);
                String retIpAddress = IpAddress.formatToIPAddress(cafElement);
                if (!newIpAddress.equalsIgnoreCase(retIpAddress))
                {
                    // ip address differ in new and retrieved data
                    return true;
                }
            }
            else if (i == 1)
            {
                int newUDPPort = newElement.getUnsignedShort().getValue();
                int retUDPPort = cafElement.getUnsignedShort().getValue();
                if (newUDPPort != retUDPPort)
                {
                    // udp port number differs in new and retrieved data
                    return true;
                }
            }
            
            i++;
        }
        
        return false;
    }
    
    @Override
    protected List<String> getTaskSummaryList()
    {
        if (isNoOp())
        {
            return Collections.emptyList();
        }
        
        List<String> result = new ArrayList<String>(1);
        result.add(ResourceManager.getInstance()
                .getString("transferwizard.taskSummary.attrUpdate.immediate"));
        return result;
    }
}
