/*
 * Builds and runs a background download of selected files from the PC to a device. The constructor
 * registers supporting-file and application subtasks, a switch-over choice and, where the hardware
 * supports it, an enable-logic choice. It links their enabled states to each other and to an
 * optional commissioning task. When execute runs, createTransferOperation turns the selected file
 * subtasks into one FileTransferOperation, which runTask executes on a separate thread while
 * holding _taskLock and waiting on a completion condition. getProgress and getProgressGranularity
 * read the same operation under that lock, and getTaskSummaryList describes the chosen switch-over
 * and logic options.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.dataaccess.daService.TransferOperationType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * TransferTask responsible for kicking off the BACkground download of files
 * from the PC to the device.
 */
public class BackgroundTransferTask extends FileTransferTask {
    /**
     * Always created in the constructor; its selection decides whether the operation resets the
     * device when the transfer completes, and it is always shown in the basic options panel.
     */
    private TransferSubtask _switchAfterTransferSubtask;
    /**
     * Null unless the device reports HardwareDisableCapability.SUPPORTED; every use in this class
     * checks for null first.
     */
    private TransferSubtask _enableLogicTransferSubtask;
    /**
     * Read from the device data at construction and passed unchanged to the FileTransferOperation
     * together with _acsVersion.
     */
    private Integer _dmcsVersion;
    private Integer _acsVersion;

    private static final Logger LOGGER = Logger.getLogger(BackgroundTransferTask.class);

    /**
     * Constructs a new BackgroundTransferTask.
     * 
     * @param communicationData
     *            A DeviceCommunicationWizardData that details the scenario.
     * @param deviceInfoPanel
     *            A {@link DeviceInfoPanel} containing information about the
     *            device to be updated.
     * @param deviceCompatibleBACoids
     *            A map of BACoid objects to TransferMetadata objects indicating
     *            the possible files to be transferred.
     * @param deviceData
     *            A FieldControllerData for the device.
     * @param startCommissioningTask
     *            the {@code StartCommissioningAfterTransferTask} task, to tell that it
     *            can link.
     */
    public BackgroundTransferTask(DeviceCommunicationWizardData communicationData,
        DeviceInfoPanel deviceInfoPanel,
        Map<BACoid, TransferMetadata> deviceCompatibleBACoids,
        FieldControllerData deviceData,
        StartCommissioningAfterTransferTask startCommissioningTask) {
        super(communicationData, deviceInfoPanel, deviceCompatibleBACoids);

        _dmcsVersion = deviceData.getDmcsVersion();
        _acsVersion = deviceData.getAcsVersion();

        // These registrations happen before the status-provider setup below, which dereferences
        // _applicationSubtask.
        registerSupportingFilesSubtasks();
        registerApplicationSubtask();

        _switchAfterTransferSubtask =
            new TransferSubtask("transferwizard.job.updateNow", "transferwizard.job.updateLater",
                "transferwizard.job.whenToActivate", "transferwizard.job.whenToActivate.description");

        registerSubtask(_switchAfterTransferSubtask);
        // Only for an MSTP device on the field bus where an N2 slave object exists does the
        // application subtask get a provider that reports it disabled while the linked switch-over
        // subtask is selected, with the n2BackgroundTransfer text as its message.
        if (getIsDeviceModeMstp() && isBusTypeFieldBus() && getN2SlaveObjectExists()) {
            _applicationSubtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(
                _applicationSubtask, _switchAfterTransferSubtask,
                ResourceManager.getInstance().getString("summaryPage.loadSummary.n2BackgroundTransfer")) {
                @Override
                public boolean isDisabled() {
                    return isLinkedSubtaskSelected();
                }
            });
        }

        // The enable-logic choice is offered only when the hardware can disable logic; otherwise
        // the field stays null and getTaskSummaryList counts logic as enabled.
        if (deviceData.getHardwareDisableCapability() == HardwareDisableCapability.SUPPORTED) {
            _enableLogicTransferSubtask = new TransferSubtask("controllerinfo.action.enablelogic",
                "controllerinfo.action.disablelogic", "transferwizard.job.whenActivated",
                "transferwizard.job.whenActivated.description");

            registerSubtask(_enableLogicTransferSubtask);
        }

        int deviceClass = deviceData.getDeviceClass();
        // Only devices that define the computer name property get the new network settings
        ViewProperty computerNameProperty = StaticInfoCache.getProperty(deviceClass, 32531);
        // A null property means the device class does not define it, so the new computer name, IP
        // and BBMD setters are not called at all.
        if (computerNameProperty != null) {
            setNewComputerName(deviceInfoPanel.getNewComputerName());
            setNewIPInformation(deviceInfoPanel.getNewIPInformation());
            setNewBBMDInformation(deviceInfoPanel.getNewBBMDInformation());
        }
        
        // The commissioning task is optional; when given, it receives links to both the
        // application and switch-over subtasks through addLinkToDisableTask.
        if(startCommissioningTask != null){
            startCommissioningTask.addLinkToDisableTask(_applicationSubtask);
            startCommissioningTask.addLinkToDisableTask(_switchAfterTransferSubtask);
        }
    }

    @Override
    public String getInitialStatusMessage() {
        return ResourceManager.getInstance().getString("transferwizard.jobStatus.fileTransfer");
    }

    @Override
    protected void execute() {
        // If the initial operations fail, the task is marked failed without building an operation
        // or starting a thread.
        if(!executeInitialOperations()){
            markComplete(false);
            return;
        }

        try {
            // The operation is built on the calling thread before the worker starts, so runTask
            // finds it already set; a failure while building it lands in the catch below and marks
            // the task failed.
            _currentOperation = createTransferOperation();

            // runTask blocks until the operation completes, so it is handed to a new single-thread
            // executor and execute returns straight away.
            ExecutorService taskService = Executors.newSingleThreadExecutor();
            taskService.execute(new Runnable() {
                @Override
                public void run() {
                    runTask();
                }
            });
        } catch (Exception ex) {
            LOGGER.error("Unable to start BackgroundTransferTask", ex);
            markComplete(false);
        }
    }

    @Override
    protected JPanel constructUIPanel() {
        JPanel result = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        result.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridy = 0;
        // The capacity override panel, when present, takes the first grid row and pushes the
        // remaining rows down by one.
        if(_capacityOverride!=null){
            result.add(_capacityOverride.getPanel(), constraints);
            constraints.gridy++;
        }
        List<Component> postOperationsPanelList = new ArrayList<>(1);
        // The switch-over panel always goes into the basic options; the enable-logic panel joins
        // it only when that subtask exists.
        postOperationsPanelList.add(_switchAfterTransferSubtask.getPanel());

        if (_enableLogicTransferSubtask != null) {
            postOperationsPanelList.add(_enableLogicTransferSubtask.getPanel());
        }

        JPanel postOperationsPanel = constructBasicOptionsPanel(postOperationsPanelList);

        List<Component> advancedTaskPanels = new ArrayList<>(4);
        for (TransferSubtask subtask : getSubtasks()) {
            // Only panels not yet inside any container are gathered for the advanced section; this
            // runs after constructBasicOptionsPanel, so a panel that call placed in a container is
            // skipped here.
            if (subtask.getPanel().getParent() == null) {
                advancedTaskPanels.add(subtask.getPanel());
            }
        }

        // A 4-pixel bottom inset separates the basic panel from the collapsible advanced panel
        // below it; the inset is reset to 0 before the last row is added.
        constraints.insets.bottom = 4;
        result.add(postOperationsPanel, constraints);
        constraints.gridy++;

        constraints.insets.bottom = 0;
        result.add(constructCollapsableOptionsPanel("transferwizard.job.advanced", advancedTaskPanels), constraints);

        return result;
    }

    @Override
    public void setInitialSubtaskStatus() {
        super.setInitialSubtaskStatus();

        // Parent defaults are applied first, then both post-transfer choices start selected.
        _switchAfterTransferSubtask.setSelected(true);
        if (_enableLogicTransferSubtask != null) {
            _enableLogicTransferSubtask.setSelected(true);
            // The enable-logic subtask reports disabled whenever its linked application subtask is
            // not selected, so enabling logic is offered only together with an application
            // download.
            _enableLogicTransferSubtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_enableLogicTransferSubtask,
                _applicationSubtask, null) {
                @Override
                public boolean isDisabled() {
                    return !isLinkedSubtaskSelected();
                }
            });
        }
    }

    @Override
    public List<String> getTaskSummaryList() {
        List<String> result = new ArrayList<>(2);

        // Without an enable-logic subtask, because the hardware capability was not SUPPORTED,
        // logic is counted as enabled.
        boolean logicToBeEnabled = false;
        if (_enableLogicTransferSubtask != null) {
            logicToBeEnabled = _enableLogicTransferSubtask.isSelected();
        } else {
            logicToBeEnabled = true;
        }

        boolean immediateSwitchover = _switchAfterTransferSubtask.isSelected();

        // The switch-over line is always first. Example: switch-over selected, application
        // selected and enable-logic unselected give two lines, the immediate switch-over text and
        // the logic.disabled text; with the application unselected only the switch-over line is
        // returned.
        result.add(ResourceManager.getInstance().getString(
            immediateSwitchover ? "transferwizard.taskSummary.switchover.immediate"
                : "transferwizard.taskSummary.switchover.deferred"));

        if (_applicationSubtask != null && _applicationSubtask.isSelected()) {
            if (immediateSwitchover) {
                result.add(ResourceManager.getInstance().getString(
                    logicToBeEnabled ? "transferwizard.taskSummary.logic.enabled"
                        : "transferwizard.taskSummary.logic.disabled"));
            } else {
                result.add(ResourceManager.getInstance().getString(
                    logicToBeEnabled ? "transferwizard.taskSummary.logic.enabledAfterSwitchover"
                        : "transferwizard.taskSummary.logic.disabledAfterSwitchover"));
            }
        }

        return result;
    }

    @Override
    public long getProgress() {
        _taskLock.lock();
        try {
            // Holding _taskLock keeps this read consistent with runTask; before an operation
            // exists, progress is 0.
            return _currentOperation != null ? _currentOperation.getProgress() : 0;
        } finally {
            _taskLock.unlock();
        }
    }

    @Override
    public long getProgressGranularity() {
        _taskLock.lock();
        try {
            // Before an operation exists this returns 1 rather than 0; afterwards it is the summed
            // size of the selected files known from metadata.
            return _currentOperation != null ? _currentOperation.getFileSize() : 1L;
        } finally {
            _taskLock.unlock();
        }
    }

    /**
     * Set the visibility of the switch after transfer subtask in the basic
     * options panel.
     * 
     * @param visible
     *            If true, the option is visible, otherwise invisible.
     */
    public void setSwitchAfterTransferVisible(boolean visible) {
        _switchAfterTransferSubtask.getPanel().setVisible(visible);
    }

    /**
     * Sets the switch to controller after transfer subtask selection state.
     * 
     * @param selected
     *            If true, the option is selected, otherwise unselected.
     */
    public void setSwitchAfterTransferSelected(boolean selected) {
        _switchAfterTransferSubtask.setSelected(selected);
    }

    /**
     * Runs the current operation and waits for it to complete.
     */
    void runTask() {
        // Starts as success and becomes true after a failed operation, an interrupt or any
        // exception.
        boolean fail = false;
        // The lock is held for the whole run; await releases its lock while waiting, which lets
        // getProgress and getProgressGranularity read the operation meanwhile.
        _taskLock.lock();

        try {
            LOGGER.info("Beginning operation: " + _currentOperation.getName());
            setStatusMessage(_currentOperation.getName());

            _currentOperation.execute();

            try {
                // isComplete is checked again after each wake-up, so a spurious or early signal
                // does not end the wait.
                while (!_currentOperation.isComplete()) {
                    LOGGER.debug("Awaiting operation completion..");
                    _operationCompleteCondition.await();
                }

                LOGGER.info("Operation completed. Success: " + _currentOperation.wasCompletedSuccessfully());
                fail = !_currentOperation.wasCompletedSuccessfully();
            } catch (InterruptedException ex) {
                LOGGER.info("Task interrupted", ex);
                fail = true;
            }
            LOGGER.info("BackgroundTransferTask runner complete");
        } catch (Exception ex) {
            LOGGER.info("Exception during runTask", ex);
            fail = true;
        } finally {
            // The unlock comes first, then markComplete runs on every path out of the try,
            // reporting success only when fail stayed false.
            _taskLock.unlock();
            markComplete(!fail);
        }
    }

    /**
     * Instantiate a FileTransferOperation to perform the actual transfer.
     * 
     * @return {@code FileTransferOperation}
     */
    private FileTransferOperation createTransferOperation() {
        long totalFileSize = 0L;
        List<BACoid> bacoidList = new ArrayList<>(4);

        // Only selected FileTransferSubtask entries contribute; plain TransferSubtask choices such
        // as switch-over and enable-logic are skipped.
        for (TransferSubtask subtask : getSubtasks()) {
            if (subtask instanceof FileTransferSubtask && subtask.isSelected()) {
                FileTransferSubtask fileSubtask = (FileTransferSubtask) subtask;

                BACoid fileBACoid = fileSubtask.getOid().toBACoid();
                TransferMetadata metadata = _deviceCompatibleBACoids.get(fileBACoid);

                Long fileSize = null;
                if (metadata != null) {
                    fileSize = metadata.getFileSize();
                }

                // A file is listed even when it has no metadata or no size, and it then adds
                // nothing to the total. Example: selected files of 1200 and of unknown size give
                // two BACoids and a totalFileSize of 1200.
                bacoidList.add(fileBACoid);
                if (fileSize != null) {
                    totalFileSize += fileSize;
                }
            }
        }

        // Logic enablement is set only when that choice exists; otherwise setEnableLogic is not
        // called here.
        if (_enableLogicTransferSubtask != null) {
            setEnableLogic(_enableLogicTransferSubtask.isSelected());
        }

        FileTransferOperation result =
            new FileTransferOperation(this, TransferOperationType.BACKGROUND_DOWNLOAD, ResourceManager.getInstance()
                .getString("common.transfertodevice"), totalFileSize, _dmcsVersion, _acsVersion);
        // A selected switch-over makes the operation reset the device on completion; the file list
        // is passed as an array in the order getSubtasks returned the subtasks.
        result.setResetOnCompletion(_switchAfterTransferSubtask.isSelected());
        result.setBackgroundFiles(bacoidList.toArray(new BACoid[bacoidList.size()]));

        return result;
    }
}
