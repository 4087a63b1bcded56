/*
 * Loads code and application files onto a device as a queue of operations, and can switch the
 * device's communication mode before the application is loaded. The constructor uses the device
 * model, the release mode, the device's current mode and whether the target has an N2 slave object
 * to decide which subtasks are offered and which are disabled. When the task runs, execute turns
 * the user's selections into the queue and hands runTask to a background thread. runTask starts
 * each operation in turn under _taskLock, waits on the completion condition and stops at the first
 * failure, while getProgress reads the shared progress fields under the same lock. The mode switch
 * is an operation built here: it sends one command and then polls the device status until the
 * device reports it is running again.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.dataaccess.daService.TransferOperationType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class LegacyTransferTask extends FileTransferTask
{
    /**
     * Rebuilt by generateTransferOperationQueue on each execute and drained front to back by
     * runTask. An operation is removed before it starts, so the queue holds only operations that
     * have not begun.
     */
    LinkedList<FileTransferOperation> _operationsQueue;

    /**
     * Set by the constructor when the device's mode differs from the one the target needs, and
     * cleared again when the device mode is unknown and the target has no N2 slave object.
     * setInitialSubtaskStatus reads it to make the application subtask depend on the switch
     * subtask.
     */
    private boolean _communicationSwitchRequiredForApplication;
    /**
     * Stays null unless the constructor offers a mode switch, so each use checks for null first.
     */
    private TransferSubtask _communicationSwitchSubtask;

    /**
     * Sum of the file sizes of the queued operations, rebuilt by generateTransferOperationQueue.
     * The mode switch operation has size 0 and adds nothing.
     */
    private long _progressGranularity;
    /**
     * Sum of the progress of the operations runTask has seen finish. Example: a boot op of 1000
     * and an application op of 500 give a granularity of 1500; if the boot op reports 1000 when
     * done and the application op is at 250, getProgress returns 1250.
     */
    private long _progressBase;

    static final Logger LOGGER = Logger.getLogger(LegacyTransferTask.class);

    /**
     * Milliseconds that sendCommunicationSwitchCommand sleeps after the device accepts the
     * command, before the operation's status polling can proceed.
     */
    private static final int COMMUNICATION_SWITCH_DELAY = 10000;

    /**
     * Registers the supporting file subtasks first. The mode switch subtask, the application
     * subtask and their disablers or status providers are added only when the context has a mapped
     * system.
     */
    public LegacyTransferTask(DeviceCommunicationWizardData communicationData, DeviceInfoPanel deviceInfoPanel, Map<BACoid, TransferMetadata> deviceCompatibleBACoids,
            StartCommissioningAfterTransferTask _startCommissioningTask)
    {
        super(communicationData, deviceInfoPanel, deviceCompatibleBACoids);

        registerSupportingFilesSubtasks();

        boolean deviceSupportsN2 = getDeviceSupportsN2();
        // The N2 slave object sets the target mode throughout: N2 when it exists, otherwise wired
        // or wireless.
        final boolean currentN2ObjectExists = getN2SlaveObjectExists();

        if(CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped())
        {
            // A switch is offered only for an N2-capable model whose release mode allows it.
            // Example: the target has an N2 slave object and the device is in MSTP mode, so the
            // first branch holds. Example: the target has no N2 slave object and the device's mode
            // is neither MSTP nor N2, so the second branch holds.
            if (deviceSupportsN2 && ReleaseModeCache.getInstance().getCurrentReleaseMode().isFcCommunicationModeSwitchPossible() 
                    && ((currentN2ObjectExists && !getIsDeviceModeN2()) /* when target has N2 Slave while device is not in N2 mode */
                            || (!currentN2ObjectExists && !getIsDeviceModeMstp()))) /* when target has wired Slave while device is not in MSTP mode */
            {
                _communicationSwitchRequiredForApplication = true;

                _communicationSwitchSubtask = new TransferSubtask("summaryPage.loadSummary.communicationmodeswitch");
                registerSubtask(_communicationSwitchSubtask);
                // Preselected, so by default the switch is queued ahead of the application.
                _communicationSwitchSubtask.setSelected(true);

                _communicationSwitchSubtask.addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // The device's mode is read at every event, so deselecting restores the
                        // mode the device reports at that moment.
                        int controllerFcCommunicationMode = _deviceInfoPanel.getFcCommunicationModeFromDevice();
                        int newFcCommunciationMode;
                        //When N2 communication is possible then communication mode will be N2 irrespective of the wired/wireless.
                        if(currentN2ObjectExists)
                        {
                            newFcCommunciationMode = 2;
                        }
                        else
                        {
                            // Without an N2 slave object the new mode is 1 for a wireless device
                            // and 0 for a wired one.
                            newFcCommunciationMode = _deviceInfoPanel.isDeviceWireless() ? 1 : 0;
                        }

                        if(e.getStateChange() == ItemEvent.SELECTED)
                        {
                            _deviceInfoPanel.setNewFcCommunicationMode(newFcCommunciationMode);
                        }
                        else if(e.getStateChange() == ItemEvent.DESELECTED)
                        {
                            _deviceInfoPanel.setNewFcCommunicationMode(controllerFcCommunicationMode);
                        }
                    }
                });
            }
            registerApplicationSubtask();

            if(currentN2ObjectExists)
            {
                String disableWithMessage = null;
                // A model without N2 support never gets a switch subtask, so here only the
                // application is disabled.
                if (!deviceSupportsN2 && _applicationSubtask != null)
                {
                    disableWithMessage = ResourceManager.getInstance().getString("summaryPage.transferSummary.n2applicationinvaliddevice");
                _applicationSubtask.addStatusProvider(
                        new TransferSubtask.Disabler(disableWithMessage));
                }
                if (_communicationSwitchSubtask != null)
                {
                    // A message is chosen only when the device is not yet in N2 mode and sits on a
                    // field bus. The text depends on whether the device is currently in MSTP mode.
                    if (!getIsDeviceModeN2() && isBusTypeFieldBus())
                    {
                        if(getIsDeviceModeMstp())
                    {
                            disableWithMessage = ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationswitchsabus");
                    }
                    else
                    {
                            disableWithMessage = ResourceManager.getInstance().getString("summaryPage.transferSummary.devicecommunicationmaybelost");
                    }
                }
                // If the message is still null, the device is already in N2 mode or is not on a
                // field bus, and the switch stays enabled.
                if (disableWithMessage != null)
                {
                    _communicationSwitchSubtask.addStatusProvider(
                            new TransferSubtask.Disabler(disableWithMessage));
                }
            }
            }
            else if (deviceSupportsN2 && getIsDeviceModeUnknown() && (!isBusTypeSensorActuatorBus()) && _applicationSubtask != null)
            {
                // Reached only when the target has no N2 slave object and the device mode is
                // unknown on a bus other than the sensor/actuator bus. The application gets an
                // informational status. Clearing the flag stops setInitialSubtaskStatus from
                // linking the application to the switch.
                _applicationSubtask.addStatusProvider(
                        new TransferSubtask.DefaultStatusProvider(ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeunknown")));
                _communicationSwitchRequiredForApplication = false;
            }

            if (_startCommissioningTask != null)
            {
                // Passes the application subtask, which may be null, to the commissioning task so
                // it can be disabled from there.
                _startCommissioningTask.addLinkToDisableTask(_applicationSubtask);
            }
        }
    }

    @Override
    public long getProgress()
    {
        // The lock keeps the base and the current operation consistent with runTask, which changes
        // both while holding it.
        _taskLock.lock();

        try
        {
            // Between operations the current operation is null, so only the finished total counts.
            return _progressBase + (_currentOperation != null ? _currentOperation.getProgress() : 0);
        }
        finally
        {
            _taskLock.unlock();
        }
    }

    @Override
    public long getProgressGranularity()
    {
        return _progressGranularity;
    }

    @Override
    public String getInitialStatusMessage()
    {
        return ResourceManager.getInstance().getString("transferwizard.jobStatus.fileTransfer");
    }

    @Override
    protected void execute()
    {
        // If the initial operations fail, no queue is built and the task ends as failed.
        if (!executeInitialOperations())
        {
            markComplete(false);
            return;
        }

        try
        {
            // The queue is built on the calling thread from the subtask selections as they stand
            // at this moment.
            generateTransferOperationQueue();

            // runTask runs on its own thread so execute returns at once; runTask reports the
            // outcome through markComplete.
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
        catch(Exception ex)
        {
            LOGGER.error("Unable to start LegacyTransferTask", ex);
            // Reached when building the queue or submitting runTask throws; nothing has been
            // transferred yet.
            markComplete(false);
        }
    }

    /**
     * Constructs the panel of checkboxes and seldom-changed settings prompted
     * to the user in the interface.
     *
     * @return The constructed panel instance.
     */
    @Override
    protected JPanel constructUIPanel()
    {
        JPanel result = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        result.setLayout(layout);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridy = 0;
        // When present, the capacity override takes row 0 and the advanced section moves to row 1;
        // otherwise the advanced section sits on row 0.
        if(_capacityOverride != null)
        {
        result.add(_capacityOverride.getPanel(), constraints);
        constraints.gridy++;
        }

        List<Component> advancedTaskPanels = new ArrayList<Component>(4);

        for(TransferSubtask subtask : getSubtasks())
        {
            // Only subtask panels that have no parent container yet are gathered into the
            // collapsible advanced section.
            if(subtask.getPanel().getParent() == null)
            {
                advancedTaskPanels.add(subtask.getPanel());
            }
        }

        result.add(constructCollapsableOptionsPanel("transferwizard.job.advanced", advancedTaskPanels), constraints);

        return result;
    }

    @Override
    public List<String> getTaskSummaryList()
    {
        List<String> result = new ArrayList<String>(2);

        // The first summary line depends only on whether a system is open.
        if(CCTContext.getContext().hasSystem())
        {
            result.add(ResourceManager.getInstance().getString("transferwizard.taskSummary.switchover.noOption"));
        }
        else
        {
            result.add(ResourceManager.getInstance().getString("transferwizard.taskSummary.switchover.upgradeZfrCoordinator"));
        }

        // A second line is added only when the application subtask exists and is selected.
        if(_applicationSubtask != null && _applicationSubtask.isSelected())
        {
            result.add(ResourceManager.getInstance().getString("transferwizard.taskSummary.logic.enabled"));
        }

        return result;
    }

    @Override
    public void setInitialSubtaskStatus()
    {
        // The application subtask is dereferenced here without its own null check; the link is
        // added only when the constructor both offered the switch and left the flag set.
        if(_communicationSwitchSubtask != null && _communicationSwitchRequiredForApplication)
        {
            final String message = ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationswitchrequired");

            _applicationSubtask.addStatusProvider(
                    new TransferSubtask.LinkedSubtaskStatusProvider(_applicationSubtask, _communicationSwitchSubtask, message)
                    {
                        @Override
                        public boolean isDisabled()
                        {
                            // The application is disabled whenever the switch subtask is
                            // deselected.
                            return !isLinkedSubtaskSelected();
                        }

                        @Override
                        public String getStatusMessage()
                        {
                            String status;
                            // Any status message on the switch subtask, such as a disabler's text,
                            // is folded into the application's message.
                            String additionalInfo = LegacyTransferTask.this._communicationSwitchSubtask.getStatusMessage();

                            if(additionalInfo != null)
                            {
                                status = String.format(ResourceManager.getInstance().getString("transferwizard.error.communicationSwitch"), additionalInfo);
                            }
                            else
                            {
                                status = ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationswitchrequired");
                            }

                            return status;
                        }
                    });
        }

        // Called after the link is added, so the inherited setup runs with the new provider
        // already in place.
        super.setInitialSubtaskStatus();
    }

    void runTask()
    {
        boolean fail = false;

        _taskLock.lock();

        try
        {
            // The loop ends when the queue is empty or at the first failure. If the queue starts
            // empty, no operation runs and the task completes as successful.
            while(!_operationsQueue.isEmpty() && !fail)
            {
                FileTransferOperation nextOperation = _operationsQueue.remove();
                LOGGER.info("Next operation: " + nextOperation.getName());
                setStatusMessage(nextOperation.getName());
                // The lock is released while the operation starts, since starting may send a
                // command and wait, and getProgress needs the lock meanwhile. The operation
                // becomes current only once started, so refreshProgress does not poll it early.
                _currentOperation = null;
                _taskLock.unlock();
                try
                {
                    nextOperation.execute();
                }
                finally
                {
                    // The lock is taken again in a finally block even if execute throws, so the
                    // unlock in the outer finally stays paired.
                    _taskLock.lock();
                    _currentOperation = nextOperation;
                }

                try
                {
                    // await gives up the lock it belongs to while blocked and takes it back before
                    // returning. The loop checks isComplete again after each wakeup.
                    while (!_currentOperation.isComplete())
                    {
                        LOGGER.debug("Awaiting operation completion..");
                        _operationCompleteCondition.await();
                    }

                    LOGGER.info("Operation completed. Success: " + _currentOperation.wasCompletedSuccessfully());
                    fail = !_currentOperation.wasCompletedSuccessfully();
                    // The finished operation's progress moves into the base, so getProgress keeps
                    // counting it after the next operation becomes current.
                    _progressBase += _currentOperation.getProgress();
                }
                catch(InterruptedException ex)
                {
                    LOGGER.info("Task interrupted", ex);
                    // An interrupt abandons the remaining queue and the task is marked failed.
                    fail = true;
                    break;
                }
            }

            LOGGER.info("LegacyTransferTask runner complete");
        }
        catch(Exception ex)
        {
            LOGGER.info("Exception during runTask", ex);
            fail = true;
        }
        finally
        {
            // The lock is released before markComplete is called, so completion is reported
            // without holding it.
            _taskLock.unlock();
            markComplete(!fail);
        }
    }

    /**
     * Sends the communication mode switch command to the device and, if the
     * device accepted it, waits before the device status gets queried.
     *
     * @param fcMode the communication mode parameter
     * @return true if the command was sent and the device reported no error.
     */
    boolean sendCommunicationSwitchCommand(String fcMode)
    {
        setStatusMessage(ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeswitch"));

        Command responseCommand = null;
        Command command = new Command();
        // The command carries exactly one parameter, an enum whose content is the requested mode
        // string.
        command.setId("684");
        CommandParameterList pl = new CommandParameterList();
        List<CommandParameter> paramColl = new ArrayList<CommandParameter>(1);
        int paramId = 1;

        CommandParameter param = new CommandParameter();
        param.setId(paramId);
        Data pdata = new Data();
        com.rennovio.cct.dataaccess.domain.core.CCTEnum penum = new com.rennovio.cct.dataaccess.domain.core.CCTEnum();
        penum.setSet(1222);
        penum.setContent(fcMode);
        pdata.setEnum(penum);
        param.setData(pdata);

        paramColl.add(param);
        pl.setParameter(paramColl);
        command.setParameters(pl);

        try
        {
            // Short.valueOf throws if the MAC address is not numeric. The catch below leaves the
            // response null, which leads to the send-error path.
            Short macAddress = Short.valueOf(_deviceInfoPanel.getMacAddressFromDevice());
            String reference = ServiceUtil.getReferenceString(ServiceUtil.DEVICE_CLASS_ID,
                    "4194303", String.valueOf(macAddress));
            com.rennovio.cct.dataaccess.identifier.Identifier itemId = new com.rennovio.cct.dataaccess.identifier.DefaultIdentifier(reference);
            RequestHeader header = ServiceUtil.createRequestHeader();
            responseCommand = ServiceFactory.getInstance().getSystemService().sendCommand(itemId, command, header);
        }
        catch(Exception e1)
        {
            LOGGER.error("LegacyTransferTask.sendCommunicationSwitchCommand failed", e1);
        }

        // There are three outcomes: the device answered with an error, it answered cleanly, or no
        // response was obtained.
        if (responseCommand != null && responseCommand.getError() != null)
        {
            setStatusMessage(String
                    .format(ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeswitchfailed"),
                            DomainObjectUtilities.getErrorString(responseCommand.getError())));
            return false;
        }
        else if (responseCommand != null)
        {
            try
            {
                // An interrupt ends the sleep early and the method still returns true.
                Thread.sleep(COMMUNICATION_SWITCH_DELAY);
            }
            catch(InterruptedException e)
            {
            }
            return true;
        }
        else
        {
            LOGGER.error("LegacyTransferTask.sendCommunicationSwitchCommand Error: " + ResourceManager.getInstance().getString("command.error.send"));
            setStatusMessage(ResourceManager.getInstance().getString("command.error.send"));
            return false;
        }

    }

    private boolean getDeviceSupportsN2()
    {
        // N2 support depends only on the target model name, as known to the field controller
        // cache.
        return FieldControllerCache.getInstance().isN2DeviceModel(_deviceInfoPanel.getTargetModelName());
    }

    private boolean getIsDeviceModeUnknown()
    {
        // The mode counts as unknown when the device reports neither N2 nor MSTP mode.
        return !getIsDeviceModeN2() && !getIsDeviceModeMstp();
    }

    private boolean getIsConnectionTypeBluetooth()
    {
       return CCTContext.getContext().getConnection().getType().equals(com.rennovio.cct.ui.connection.ConnectionType.BLUETOOTH);
    }

    private boolean isBusTypeSensorActuatorBus()
    {
       return CCTContext.getContext().getConnection().getBusType() == MstpDataLinkBusType.SENSOR_ACTUATOR_BUS;
    }

    /**
     * Chooses the target mode and returns null when a fresh read shows the device is already in
     * that mode. Otherwise it returns an operation that sends the switch and completes through
     * status polling.
     */
    private FileTransferOperation createCommunicationSwitchOperation()
    {
        final int fcMode;

        // Only 2 or 0 is chosen here; without an N2 slave object the target is always 0.
        if(getN2SlaveObjectExists())
        {
            LOGGER.info("Will switch communication mode to N2");
            fcMode = 2;
        }
        else
        {
            LOGGER.info("Will switch communication mode to wired");
            fcMode = 0;
        }

        // check if communication switch is required
        if(getIsDeviceModeUnknown())
        {
            // The stored mode was unknown, so it is read from the device again before deciding.
            updateDeviceCommunicationMode();

            // Example: no N2 slave object gives a target of 0; if the fresh read shows MSTP mode,
            // no switch is queued.
            if(fcMode == 2 && getIsDeviceModeN2() ||
                    fcMode == 0 && getIsDeviceModeMstp())
            {
                setStatusMessage(ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeswitchnotrequired"));
                return null;
            }
        }

        // Size 0 and null versions: the switch adds nothing to the progress granularity.
        return new FileTransferOperation(this, TransferOperationType.SWITCH_COMMUNICATION_MODE,
                ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeswitch"), 0, null, null)
        {
            @Override
            public void execute()
            {
                // Only the send happens here; success is decided later by queryProgress.
                boolean sent = sendCommunicationSwitchCommand(Integer.toString(fcMode));

                if(!sent)
                {
                    // A failed send ends the operation at once, so runTask stops the queue there.
                    end(false);
                }
            }

            @Override
            @SuppressWarnings("boxing")
            public void queryProgress()
            {
                try
                {
                    // The device address is rebuilt on every poll in the same way as when the
                    // command was sent.
                    Short macAddress = Short.valueOf(LegacyTransferTask.this._deviceInfoPanel.getMacAddressFromDevice());
                    String reference = ServiceUtil.getReferenceString(ServiceUtil.DEVICE_CLASS_ID,
                            "4194303", String.valueOf(macAddress));
                    com.rennovio.cct.dataaccess.identifier.Identifier referenceId = new com.rennovio.cct.dataaccess.identifier.DefaultIdentifier(reference);

                    // 847: device system status property
                    Data deviceStatus = ServiceUtil.readPropertyValues(Mode.ONLINE, 
                            referenceId,
                            new int[] { 847 }).get(847);

                    // Called on each poll before the status is examined. A false return ends the
                    // operation as failed.
                    if(!incrementEmptyStatusCount())
                    {
                        LOGGER.warn("LegacyTransferTask.createCommunicationModeSwitchOperation.queryProgress: max status count exceeded");
                        end(false);
                        return;
                    }

                    // A status that cannot be parsed, or any read failure, throws and ends the
                    // operation as failed through the catch below.
                    int statusCode = Integer.parseInt(deviceStatus.getEnum().getContent());
                    String statusMessage = DictionaryUtil.getMemberResourceString(statusCode, 25);

                    // 15: device is running again
                    if(statusCode != 15)
                    {
                        // Any status other than 15 is shown to the user, and the operation stays
                        // open for the next poll.
                        LegacyTransferTask.this.setStatusMessage(statusMessage);
                    }
                    else
                    {
                        LegacyTransferTask.this.setStatusMessage(ResourceManager.getInstance().getString("summaryPage.loadSummary.communicationmodeswitchsuccessful"));
                        // Status 15 is the only value that ends the switch successfully.
                        end(true);
                    }
                }
                catch(Exception ex)
                {
                    LOGGER.error("Exception during LegacyTransferTask.createCommunicationModeSwitchOperation.queryProgress", ex);
                    end(false);
                }
            }
        };
    }
    
    private void updateDeviceCommunicationMode()
    {
        // The device's current mode is read again and stored on the device info panel before the
        // caller checks the mode.
        int fcMode = ServiceUtil.readFcCommunicationMode(getDeviceInfoPanel().getCommunicationInfo());
        _deviceInfoPanel.setFcCommunicationModeForDevice(fcMode);
    }

    /**
     * Builds the queue in a fixed order: boot code, then main and/or radio code, then the mode
     * switch, then the application. Indices of the boot and main operations are kept so the first
     * two can be swapped.
     */
    private void generateTransferOperationQueue()
    {
        _operationsQueue = new LinkedList<FileTransferOperation>();
        _progressGranularity = 0;
        int bootOpIndex = -1;
        int mainOpIndex = -1;

        if(_bootCodeSubtask != null && _bootCodeSubtask.isSelected())
        {
            // A queued boot op is always at index 0, since it is added first.
            FileTransferOperation bootOp = new FileTransferOperation(this, _bootCodeSubtask);
            bootOpIndex = _operationsQueue.size();
            _operationsQueue.add(bootOp);
            _progressGranularity += bootOp.getFileSize();
        }

        // When both main and radio code are selected, they travel as one combined operation that
        // uses the main code's versions.
        if(_mainCodeSubtask != null && _mainCodeSubtask.isSelected()
                && _radioCodeSubtask != null && _radioCodeSubtask.isSelected())
        {
            TransferMetadata mainData = _deviceCompatibleBACoids.get(FileOid.MAIN_CODE.toBACoid());
            TransferMetadata radioData = _deviceCompatibleBACoids.get(FileOid.RADIO_CODE.toBACoid());
            // Example: main code of 300000 and radio code of 100000 give a combined size of 400000
            // for both the operation and the granularity.
            long combinedFileSize = mainData.getFileSize() + radioData.getFileSize();

            mainOpIndex = _operationsQueue.size();
            _operationsQueue.add(new FileTransferOperation(this,
                    TransferOperationType.MAIN_AND_RADIO_DOWNLOAD,
                    ResourceManager.getInstance().getString("transferwizard.job.mainAndRadio"),
                    combinedFileSize, mainData.getDmcsVersion(), mainData.getAcsVersion()));
            _progressGranularity += combinedFileSize;
        }
        else if(_mainCodeSubtask != null && _mainCodeSubtask.isSelected())
        {
            FileTransferOperation mainOp = new FileTransferOperation(this, _mainCodeSubtask);
            mainOpIndex = _operationsQueue.size();
            _operationsQueue.add(mainOp);

            _progressGranularity += mainOp.getFileSize();
        }
        else if(_radioCodeSubtask != null && _radioCodeSubtask.isSelected())
        {
            // With only radio code selected, mainOpIndex stays -1, so the boot operation is never
            // swapped.
            FileTransferOperation radioOp = new FileTransferOperation(this, _radioCodeSubtask);
            _operationsQueue.add(radioOp);

            _progressGranularity += radioOp.getFileSize();
        }

        // The device's system status is compared with dictionary member 0 of set 25.
        if(_deviceInfoPanel.getSystemStatus().equals(DictionaryUtil.getMemberResourceString(0, 25)))
        {
            if(bootOpIndex >= 0 && mainOpIndex >= 0)
            {
                // Example: boot at 0 and main at 1 swap, so the main or combined code loads before
                // the boot code.
                Collections.swap(_operationsQueue, bootOpIndex, mainOpIndex);
            }
        }

        if(_communicationSwitchSubtask != null && _communicationSwitchSubtask.isSelected())
        {
            // Queued before the application; since runTask stops at the first failure, a failed
            // switch keeps the application from loading.
            FileTransferOperation communicationSwitchOp = createCommunicationSwitchOperation();
            if (communicationSwitchOp != null)
            {
                _operationsQueue.add(communicationSwitchOp);
            }
        }

        if(_applicationSubtask != null && _applicationSubtask.isSelected())
        {
            // The application is always queued last.
            FileTransferOperation appOp = new FileTransferOperation(this, _applicationSubtask);
            _operationsQueue.add(appOp);

            _progressGranularity += appOp.getFileSize();
        }
    }
}
