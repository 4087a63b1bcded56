package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.component.wizard.load.SmartLoadHelper;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.mediator.SaveFileCursorSwingWorker;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.statuspanel.SystemStatusPanel;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

/**
 * <p>
 * Base class for a TransferTask with particular behaviour for managing file
 * transfer subtasks. This task monitors file transfer operations to report the
 * progress of the task in real time. The working of the task is split into
 * discreet "operations" that transfer files using the argument data objects.
 * </p>
 */
public abstract class FileTransferTask extends TransferTask
{
    private String _newComputerName = null;
    /**
     * This field is never null. An empty map means no IP information has been set.
     */
    private Map<Integer, Data> _newIPInformation = Collections.emptyMap();
    private Boolean _newDHCPEnabled = null;
    private Boolean _enableLogic = null;
    private Boolean _newBBMDEnabled = null;
    private ValueList _newBBMDAddressList = null;
    private Integer _mainCodeTargetAcsVersion = null;
    private String _applicationFileName = null;

    /** Configuration stored for the duration of this wizard */
    protected DeviceCommunicationWizardData _communicationData;

    /**
     * Reference to the device information panel, used to query current
     * configuration information
     */
    protected DeviceInfoPanel _deviceInfoPanel;

    /**
     * Subtasks which represent each of the individual transfers possible during
     * the wizard
     */
    protected FileTransferSubtask _bootCodeSubtask;
    protected FileTransferSubtask _mainCodeSubtask;
    protected FileTransferSubtask _radioCodeSubtask;
    protected FileTransferSubtask _remotePackageSubtask;
    protected FileTransferSubtask _applicationSubtask;
    protected TransferSubtask _capacityOverride;

    /**
     * A mapping of BACoids pointing to the transfer metadata for each type of
     * BACoid - it is assumed that any BACoids not included here are not
     * applicable to any of the devices under download.
     */
    protected Map<BACoid, TransferMetadata> _deviceCompatibleBACoids;

    /** The file transfer operation currently executing, if any */
    protected FileTransferOperation _currentOperation;

    /** The lock held while the task is running */
    protected Lock _taskLock = new ReentrantLock();

    /** Condition used to determine when an operation has completed */
    protected Condition _operationCompleteCondition = _taskLock.newCondition();

    /** Temporary download file name */
    private static final String DOWNLOAD_FILE_NAME = "download";

    /**
     * Logs provisioning package decisions and failures to save or locate the CAF file.
     */
    private static final Logger LOGGER = Logger.getLogger(FileTransferTask.class);

    /**
     * Creates the task, attach it to the DeviceInfoPanel on the previous wizard
     * page, passing through an object mapping the BACoids of the files the
     * device supports to their transfer metadata. The object passed should
     * provide mappings for any files supported by the application (more can be
     * added if required, ignored if not supported).
     * 
     * @param communicationData The configuration specified by the user on the
     *            communication page
     * @param deviceInfoPanel The class that reflects device information being
     *            displayed on the previous wizard panel
     * @param deviceCompatibleBACoids Data where keys point to which file object
     *            types are compatible to be transferred with a MEGA File
     */
    public FileTransferTask(DeviceCommunicationWizardData communicationData, DeviceInfoPanel deviceInfoPanel,
            Map<BACoid, TransferMetadata> deviceCompatibleBACoids)
    {
        if (communicationData == null)
        {
            // All three constructor arguments are required. Each is stored without copying.
            throw new IllegalArgumentException("communicationData cannot be null");
        }
        if (deviceInfoPanel == null)
        {
            throw new IllegalArgumentException("deviceInfoPanel cannot be null");
        }
        if (deviceCompatibleBACoids == null)
        {
            throw new IllegalArgumentException("deviceCompatibleBACoids cannot be null");
        }
        _communicationData = communicationData;
        _deviceInfoPanel = deviceInfoPanel;
        _deviceCompatibleBACoids = deviceCompatibleBACoids;

        short routerMacAddr = communicationData.getRouterMacAddress();
        // If property exists and the capacity is insufficient to load SC
        // and target device is not the router
        if ((System.getProperty("max_capacity") != null)
                && (Integer.parseInt(System.getProperty("max_capacity")) <= SystemStatusPanel.CURRENT_CAPACITY)
                && (routerMacAddr == 255))
        {
            registerSubtask(_capacityOverride = new TransferSubtask("summaryPage.download.capacity.checkbox.msg"));
            // Red text marks the capacity override. validateForJobBegin refuses to start an
            // application transfer until it is selected.
            _capacityOverride.setForeground(Color.RED);
        }
    }

    /**
     * @return True if any subtask instance of {@link FileTransferSubtask} is
     *         available
     */
    public boolean isAnyTransferAvailable()
    {
        for (TransferSubtask subtask : getSubtasks())
        {
            if (subtask instanceof FileTransferSubtask)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return True if any subtask instance of {@link FileTransferSubtask} is
     *         selected
     */
    public boolean isAnyTransferSelected()
    {
        for (TransferSubtask subtask : getSubtasks())
        {
            if (subtask instanceof FileTransferSubtask && subtask.isSelected())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return True if the Application subtask exists
     */
    public boolean isApplicationAvailable()
    {
        return (_applicationSubtask != null);
    }

    /**
     * @return True if the Application subtask exists and is selected
     */
    public boolean isApplicationSelected()
    {
        return (_applicationSubtask != null && _applicationSubtask.isSelected());
    }

    /**
     * @return New computer name
     */
    public String getNewComputerName()
    {
        return _newComputerName;
    }

    /**
     * @return Whether or not DHCP is enabled, or null if not set
     */
    public Boolean getNewDHCPEnabled()
    {
        Data value = _newIPInformation.get(1138);
        if (value != null)
        {
            return value.getBooleanVal().getValue();
        }
        return null;
    }

    /**
     * @return New IP address
     */
    public ValueList getNewIPAddress()
    {
        // Only a cached TRUE suppresses the static values. A null or FALSE DHCP setting falls
        // through to whatever is stored under the key.
        if (Boolean.TRUE.equals(_newDHCPEnabled))
        {
            // Return null if the static IP isn't enabled
            return null;
        }
        Data value = _newIPInformation.get(1135);
        if (value != null)
        {
            return value.getArray();
        }
        return null;
    }

    /**
     * @return New IP mask
     */
    public ValueList getNewIPMask()
    {
        if (Boolean.TRUE.equals(_newDHCPEnabled))
        {
            // Return null if the static IP isn't enabled
            return null;
        }
        Data value = _newIPInformation.get(1136);
        if (value != null)
        {
            return value.getArray();
        }
        return null;
    }

    /**
     * @return New IP route address
     */
    public ValueList getNewIPRouterAddress()
    {
        if (Boolean.TRUE.equals(_newDHCPEnabled))
        {
            // Return null if the static IP isn't enabled
            return null;
        }
        Data value = _newIPInformation.get(1137);
        if (value != null)
        {
            return value.getListof();
        }
        return null;
    }

    /**
     * This method retrieves the checked status of the Enable Logic checkbox.
     * 
     * @return True if Enable Logic is checked
     */
    public Boolean getEnableLogic()
    {
        return _enableLogic;
    }

    /**
     * This method sets if the "Enable Logic" checkbox is checked.
     * 
     * @param state True if the "Enable Logic" checkbox is checked
     */
    public void setEnableLogic(Boolean state)
    {
        _enableLogic = state;
    }

    /**
     * Sets for later retrieval the new computer name the controller will be
     * configured with
     * 
     * @param computerName Computer name to set
     */
    public void setNewComputerName(String computerName)
    {
        _newComputerName = computerName;
    }

    /**
     * Sets the IP address properties that were set on the device during this
     * task, so that they can be later retrieved.
     * 
     * @param data Mapping from property to the data value this was set to
     */
    public void setNewIPInformation(Map<Integer, Data> data)
    {
        if (data == null)
        {
            // A null argument resets to an empty map rather than null, so the getters can call
            // get() without a null check.
            _newIPInformation = Collections.emptyMap();
            _newDHCPEnabled = null;
            return;
        }
        // The entries go into a new map, so later changes to the caller's map itself do not reach
        // this task.
        _newIPInformation = new HashMap<Integer, Data>(data.size());
        for (Map.Entry<Integer, Data> entry : data.entrySet())
        {
            _newIPInformation.put(entry.getKey(), new Data(entry.getValue()));
        }
        // This must run after the map is filled, because getNewDHCPEnabled reads the value stored
        // under key 1138 from _newIPInformation. The result is cached so the IP getters can check
        // it without reading the map again.
        _newDHCPEnabled = getNewDHCPEnabled();
    }

    /**
     * Sets the BBMD properties that were set on the device during this task, so
     * that they can be later retrieved.
     * 
     * @param data Mapping from property to the data value this was set to
     */
    public void setNewBBMDInformation(Map<Integer, Data> data)
    {
        if (data == null)
        {
            _newBBMDAddressList = null;
            _newBBMDEnabled = null;
            return;
        }
        // Only keys 673 and 542 are read, and any other key is ignored. A field whose key is
        // absent keeps its previous value; it is cleared only by passing null.
        for (Map.Entry<Integer, Data> entry : data.entrySet())
        {
            if (entry.getKey() == 673)
            {
                _newBBMDEnabled = entry.getValue().getBooleanVal().getValue();
            }
            else if (entry.getKey() == 542)
            {
                _newBBMDAddressList = entry.getValue().getListof();
            }
        }
    }

    /**
     * Sets the acs version set on the device caf load indicator to be displayed
     * in the wizard if the maincode subtask is selected.
     * 
     * @param acsVersion the ACS Version of the Main Code
     */
    public void setMainCodeTargetAcsVersion(Integer acsVersion)
    {
        _mainCodeTargetAcsVersion = acsVersion;
    }

    public Boolean getNewBBMDEnabled()
    {
        return _newBBMDEnabled;
    }

    public ValueList getNewBBMDAddressList()
    {
        return _newBBMDAddressList;
    }

    public Integer getMainCodeTargetAcsVersion()
    {
        return _mainCodeTargetAcsVersion;
    }

    // ---------------------------------------------------------------------------
    // TransferTask Override
    // ---------------------------------------------------------------------------

    @Override
    public String validateForJobBegin()
    {
        // Checks run in order and the first failure wins. A missing capacity override is reported
        // before the other checks, and null means the job may begin.
        if ((_capacityOverride != null) && isApplicationSelected() && !_capacityOverride.isSelected())
        {
            return ResourceManager.getInstance().getString("summaryPage.download.capacity.overrideRequired");
        }
        if (!isAnyTransferAvailable())
        {
            return ResourceManager.getInstance().getString("transferwizard.error.noActions");
        }
        if (!isAnyTransferSelected())
        {
            // When nothing is selected, the application subtask's own status message is preferred
            // over the generic no-transfer text.
            String alternateMessage = (_applicationSubtask != null) ? _applicationSubtask.getStatusMessage() : null;
            if (alternateMessage == null)
            {
                alternateMessage = ResourceManager.getInstance().getString("transferwizard.error.noTransfer");
            }
            return alternateMessage;
        }
        return null;
    }

    @Override
    public boolean lastChanceInput()
    {
        // The user is asked to confirm when the device reports the status that
        // setInitialSubtaskStatus treats as the download state. Declining either dialog returns
        // false.
        if (_deviceInfoPanel.getSystemStatus().equals(DictionaryUtil.getMemberResourceString(1, 25)))
        {
            DialogOption options = Dialogs.displayConfirm(getUIPanel(), ResourceManager.getInstance().getString("transferwizard.transfer.progress"),
                    ResourceManager.getInstance().getString("transferwizard.transfer.progress.confirm.title"));
            if (options != DialogOption.YES)
            {
                return false;
            }
        }

        if (CCTContext.getContext().hasSystem())
        {
            int cafAcs = CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
            // With main code selected, the check uses the ACS version set through
            // setMainCodeTargetAcsVersion. Otherwise it uses the controller's current ACS version.
            // A null target skips the check.
            Integer targetAcsVersion = (_mainCodeSubtask != null && _mainCodeSubtask.isSelected()) ? getMainCodeTargetAcsVersion()
                    : Integer.valueOf(_deviceInfoPanel.getControllerACSVersion());

            // targetAcsVersion is unboxed here because cafAcs is an int, so this compares numbers,
            // not references.
            if (targetAcsVersion != null && targetAcsVersion != cafAcs)
            {
                DialogOption options = Dialogs.displayConfirm(getUIPanel(),
                        String.format(ResourceManager.getInstance().getString("transferwizard.transfer.firmwarechange"), _deviceInfoPanel.getTargetModelName()));
                if (options != DialogOption.YES)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setInitialSubtaskStatus()
    {
        if (_applicationSubtask != null)
        {
            _applicationSubtask.setSelected(true);
            if (_capacityOverride != null)
            {
                // The override stays disabled unless the application subtask is selected.
                _capacityOverride.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_capacityOverride, _applicationSubtask, null)
                {
                    @Override
                    public boolean isDisabled()
                    {
                        return !isLinkedSubtaskSelected();
                    }
                });
            }
        }

        Version controllerMain = Version.parse(_deviceInfoPanel.getDeviceMainCodeVersion());
        Version controllerBoot = Version.parse(_deviceInfoPanel.getDeviceBootCodeVersion());

        // An empty boot version from the device links main code to the boot code subtask. Main
        // code is then disabled unless boot code is selected, and the boot-required message is
        // shown.
        if (controllerBoot.isEmpty() && (_mainCodeSubtask != null))
        {
            _mainCodeSubtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_mainCodeSubtask, _bootCodeSubtask,
                    ResourceManager.getInstance().getString("summaryPage.transferSummary.bootcodetransferrequired"))
            {
                @Override
                public boolean isDisabled()
                {
                    return !isLinkedSubtaskSelected();
                }
            });

        }

        if (_deviceCompatibleBACoids.containsKey(FileOid.MAIN_CODE.toBACoid()) && (_mainCodeSubtask != null))
        {
            TransferMetadata mainData = _deviceCompatibleBACoids.get(FileOid.MAIN_CODE.toBACoid());
            if (mainData.getVersion().compareTo(controllerMain) > 0)
            {
                _mainCodeSubtask.setSelected(true);
            }
        }

        // If we have selected the main code, also select the boot code if
        // the package boot code version differs from or is newer than the
        // controller's
        if ((_mainCodeSubtask != null) && _mainCodeSubtask.isSelected())
        {
            if (_deviceCompatibleBACoids.containsKey(FileOid.BOOT_CODE.toBACoid()) && (_bootCodeSubtask != null))
            {
                TransferMetadata bootData = _deviceCompatibleBACoids.get(FileOid.BOOT_CODE.toBACoid());
                // Boot code is selected when the package version differs from the controller's
                // under equals(controllerBoot, 2), or when it is newer. This block has to follow
                // the main code selection above, because it only runs when main code is selected.
                if (!bootData.getVersion().equals(controllerBoot, 2) || bootData.getVersion().compareTo(controllerBoot) > 0)
                {
                    _bootCodeSubtask.setSelected(true);
                }
            }
        }

        if (_deviceCompatibleBACoids.containsKey(FileOid.RADIO_CODE.toBACoid()) && (_radioCodeSubtask != null))
        {
            TransferMetadata radioData = _deviceCompatibleBACoids.get(FileOid.RADIO_CODE.toBACoid());
            String radioCodeVersionString = _deviceInfoPanel.getDeviceRadioCodeVersion();
            // Only the part before the first hyphen is compared, so a value like "1.2-5" is parsed
            // as "1.2". A string with no hyphen is used whole.
            String[] radioCodeVersionParts = radioCodeVersionString.split("\\-");
            Version currentRadioVersion = Version.parse(radioCodeVersionParts[0]);
            if (radioData.getVersion().compareTo(currentRadioVersion) > 0)
            {
                _radioCodeSubtask.setSelected(true);
            }
        }

        if (_deviceCompatibleBACoids.containsKey(FileOid.REMOTE_PACKAGE.toBACoid()))
        {
            // Get a decision as to whether the remote package must/should be
            // shown from the data access layer
            boolean necessity;
            try
            {
                // Selection follows the decision from the data access layer. If that call fails,
                // the subtask's selection is left unchanged and the error is only logged.
                necessity = ServiceFactory.getInstance().getSyncService()
                        .getProvisioningPackageNecessity(getApplicationFilePath(), getDeviceInfoPanel().getCommunicationInfo());
                _remotePackageSubtask.setSelected(necessity);
                LOGGER.info("Provisioning package necessity " + necessity);
            }
            catch (ServiceAccessException ex)
            {
                LOGGER.error("Could not determine provisioning package necessity through data access", ex);
            }
        }

        // Compare CAF and controller ACS versions
        if (_applicationSubtask != null)
        {
            int cafAcs = CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
            // A mismatch between the CAF and controller ACS versions forces main code on when it
            // exists. The application is then disabled unless main code is selected. Without a
            // main code subtask, the unavailable-firmware message is shown instead.
            if (cafAcs != _deviceInfoPanel.getControllerACSVersion())
            {
                // Main code is required when available
                String messageKey;
                if (_mainCodeSubtask != null)
                {
                    messageKey = "summaryPage.transferSummary.maincodetransferrequired";
                    _mainCodeSubtask.setSelected(true);
                }
                else
                {
                    messageKey = "transferwizard.error.needsUnavailableFirmware";
                }
                _applicationSubtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_applicationSubtask, _mainCodeSubtask, ResourceManager.getInstance()
                        .getString(messageKey))
                {
                    @Override
                    public boolean isDisabled()
                    {
                        return !isLinkedSubtaskSelected();
                    }
                });
            }

            String systemStatus = _deviceInfoPanel.getSystemStatus();
            // Both states compare the panel's status text against dictionary member strings. The
            // download state is the same string lastChanceInput asks the user to confirm.
            boolean isDeviceInMainCodeRequiredState = systemStatus.equals(DictionaryUtil.getMemberResourceString(0, 25));
            boolean isDeviceInDownloadState = systemStatus.equals(DictionaryUtil.getMemberResourceString(1, 25));

            if (isDeviceInMainCodeRequiredState && (_mainCodeSubtask != null))
            {
                _mainCodeSubtask.setSelected(true);
                _mainCodeSubtask.addStatusProvider(new TransferSubtask.DefaultStatusProvider(systemStatus)
                {
                    @Override
                    public boolean isRequired()
                    {
                        return true;
                    }
                });
            }

            // Select boot code if it is required
            if (_bootCodeSubtask != null && _mainCodeSubtask != null && !isDeviceInMainCodeRequiredState && !isDeviceInDownloadState
                    && SmartLoadHelper.requiresBootDownload(_deviceInfoPanel.getModelEnumIdFromDevice(), _deviceInfoPanel.getStartupCodeVersion()))
            {
                _bootCodeSubtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_bootCodeSubtask, _mainCodeSubtask, ResourceManager.getInstance()
                        .getString("transferwizard.info.bootCodeRequired"))
                {
                    @Override
                    public boolean isRequired()
                    {
                        return isLinkedSubtaskSelected();
                    }
                });
            }

            // When the application is not selected, every subtask is deselected, including the
            // ones selected above. Nothing stays preselected without the application.
            if (_applicationSubtask != null && !_applicationSubtask.isSelected())
            {
                for (TransferSubtask subtask : getSubtasks())
                {
                    subtask.setSelected(false);
                }
            }
        }

        // The panel versions are refreshed after all selections have been settled, so it shows the
        // package version for each selected subtask and the controller version otherwise.
        if (_bootCodeSubtask != null)
        {
            updateDeviceInfoPanelBootVersion();
        }
        if (_mainCodeSubtask != null)
        {
            updateDeviceInfoPanelMainVersion();
        }
        if (_radioCodeSubtask != null)
        {
            updateDeviceInfoPanelRadioVersion();
        }
    }

    @Override
    public void refreshProgress()
    {
        // The whole read of _currentOperation happens under _taskLock, so it cannot be swapped out
        // between querying progress and reading its fields.
        _taskLock.lock();
        try
        {
            if (_currentOperation != null)
            {
                _currentOperation.queryProgress();
                // Progress is multiplied by 100 as a long before dividing, so the integer division
                // keeps the percentage instead of truncating to 0. For example, 250 bytes of 1000
                // gives 25000 / 1000 = 25, shown as "name (25%)" or "lastStatus - name (25%)".
                long progress = (_currentOperation.getProgress() * 100L) / _currentOperation.getFileSize();
                String lastStatus = _currentOperation.getLastStatus();
                StringBuilder statusMessage = new StringBuilder();
                if (lastStatus != null)
                {
                    statusMessage.append(lastStatus);
                    statusMessage.append(" - ");
                }
                statusMessage.append(_currentOperation.getName() + " (" + progress + "%)");
                setStatusMessage(statusMessage.toString());
                if (_currentOperation.isComplete())
                {
                    // Threads waiting on this condition must hold _taskLock, and signalAll is
                    // called while it is held. Waiters are woken only from here, so an operation
                    // is seen as finished only when refreshProgress runs after it completes.
                    _operationCompleteCondition.signalAll();
                }
            }
        }
        finally
        {
            _taskLock.unlock();
        }
    }

    /**
     * Clears all saved communication status results and marks that the device
     * has changed.
     * 
     * @return True
     */
    protected boolean executeInitialOperations()
    {
        // This may be overwritten if required for this device
        FileTransferOperation.clearCommandStatusResults();
        markDeviceChanged();
        return true;
    }

    DeviceInfoPanel getDeviceInfoPanel()
    {
        return _deviceInfoPanel;
    }

    DeviceCommunicationWizardData getWizardData()
    {
        return _communicationData;
    }

    /**
     * Registers the application subtask if the subtask is available
     */
    protected void registerApplicationSubtask()
    {
        // Create an application subtask, but only if there is a mapped
        // system designed for the same model as the device
        if (CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped() && deviceSupportsApplicationCode())
        {
            // The field is assigned before determineApplicationFilePath runs, because that method
            // returns null while _applicationSubtask is still null.
            registerSubtask(_applicationSubtask = new FileTransferSubtask("transferwizard.job.application", FileOid.BACKUP_MOI));
            _applicationFileName = determineApplicationFilePath();
        }
    }

    /**
     * Update boot device is because once the file to get transferred is
     * selected, the FileTransferDisplayObject of device info panel has to be
     * updated accordingly
     */
    protected void updateDeviceInfoPanelBootVersion()
    {
        String controllerBootVersion = _deviceInfoPanel.getDeviceBootCodeVersion();
        // This requires a boot code entry in _deviceCompatibleBACoids. The boot subtask is only
        // created when that key is present.
        String packageBootVersion = _deviceCompatibleBACoids.get(FileOid.BOOT_CODE.toBACoid()).getVersion().toString();

        if (_bootCodeSubtask.isSelected())
        {
            _deviceInfoPanel.setNewBootCodeVersion(packageBootVersion);
        }
        else
        {
            _deviceInfoPanel.setNewBootCodeVersion(controllerBootVersion);
        }
    }

    protected void updateDeviceInfoPanelMainVersion()
    {
        String controllerMainVersion = _deviceInfoPanel.getDeviceMainCodeVersion();
        // This requires a main code entry in _deviceCompatibleBACoids, which is also the condition
        // for creating the main code subtask.
        String packageMainVersion = _deviceCompatibleBACoids.get(FileOid.MAIN_CODE.toBACoid()).getVersion().toString();

        if (_mainCodeSubtask.isSelected())
        {
            _deviceInfoPanel.setNewMainCodeVersion(packageMainVersion);
        }
        else
        {
            _deviceInfoPanel.setNewMainCodeVersion(controllerMainVersion);
        }
    }

    protected void updateDeviceInfoPanelRadioVersion()
    {
        String controllerRadioVersion = _deviceInfoPanel.getDeviceRadioCodeVersion();
        // This requires a radio code entry in _deviceCompatibleBACoids, which is also the
        // condition for creating the radio subtask.
        String packageRadioVersion = _deviceCompatibleBACoids.get(FileOid.RADIO_CODE.toBACoid()).getVersion().toString();

        if (_radioCodeSubtask.isSelected())
        {
            _deviceInfoPanel.setNewRadioCodeVersion(packageRadioVersion);
        }
        else
        {
            _deviceInfoPanel.setNewRadioCodeVersion(controllerRadioVersion);
        }
    }

    /**
     * Registers each of the supporting file subtasks (Boot, Main, Radio, Remote
     * Package) if they are available.
     */
    protected void registerSupportingFilesSubtasks()
    {
        // Create various supporting file transfer subtasks which will be used
        // depending on whether or not the file objects are included in the
        // device file object list
        if (_deviceCompatibleBACoids.containsKey(FileOid.BOOT_CODE.toBACoid()))
        {
            _bootCodeSubtask = new FileTransferSubtask("summaryPage.bootcode", FileOid.BOOT_CODE);
            // Toggling boot code updates the version shown on the device info panel.
            _bootCodeSubtask.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    updateDeviceInfoPanelBootVersion();
                }
            });
        }
        if (_deviceCompatibleBACoids.containsKey(FileOid.MAIN_CODE.toBACoid()))
        {
            _mainCodeSubtask = new FileTransferSubtask("summaryPage.maincode", FileOid.MAIN_CODE);
            _mainCodeSubtask.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    updateDeviceInfoPanelMainVersion();
                }
            });
        }
        if (_deviceCompatibleBACoids.containsKey(FileOid.RADIO_CODE.toBACoid()))
        {
            // Radio code is offered only to wireless devices, even when the package contains it.
            if (_deviceInfoPanel.isDeviceWireless())
            {
                _radioCodeSubtask = new FileTransferSubtask("transferwizard.job.radio", FileOid.RADIO_CODE);
                _radioCodeSubtask.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        updateDeviceInfoPanelRadioVersion();
                    }
                });
            }
        }
        if (_deviceCompatibleBACoids.containsKey(FileOid.REMOTE_PACKAGE.toBACoid()))
        {
            _remotePackageSubtask = new FileTransferSubtask("transferwizard.job.provisioningPackage", FileOid.REMOTE_PACKAGE);
            _remotePackageSubtask.addStatusProvider(new TransferSubtask.DefaultStatusProvider(ResourceManager.getInstance().getString("transferwizard.job.provisioningPackage.info")));
        }

        String systemStatus = _deviceInfoPanel.getSystemStatus();
        boolean isDeviceInMainCodeRequiredState = systemStatus.equals(DictionaryUtil.getMemberResourceString(0, 25));

        // Registration order depends on the device state. In the main-code-required state, main
        // code is registered ahead of radio and boot code; otherwise boot code comes first.
        if (isDeviceInMainCodeRequiredState)
        {
            registerSubtask(_mainCodeSubtask);
            registerSubtask(_radioCodeSubtask);
            registerSubtask(_bootCodeSubtask);
        }
        else
        {
            registerSubtask(_bootCodeSubtask);
            registerSubtask(_mainCodeSubtask);
            registerSubtask(_radioCodeSubtask);
        }

        registerSubtask(_remotePackageSubtask);
    }

    /**
     * Checks if the device supports application code, i.e. the model display
     * name of the device matches the model display name of the CAF
     */
    private boolean deviceSupportsApplicationCode()
    {
        String deviceModelDisplayName = FieldControllerCache.getInstance().getDisplayName(_deviceInfoPanel.getModelNumberFromDevice(),
                getDeviceInfoPanel().getControllerACSVersion(), getDeviceInfoPanel().getControllerDMCSVersion());

        // A null display name on either side means the application is not offered.
        return (deviceModelDisplayName != null) && (getWizardData().getCafModelDisplayName() != null)
                && deviceModelDisplayName.equals(getWizardData().getCafModelDisplayName());
    }

    /**
     * Constructs a panel with the given components each positioned in each row
     * of a grid bag layout, suitable for including on a device options tab
     * 
     * @param innerComponents list of objects to stack vertically in the panel,
     *            pushing up
     * @return the constructed panel
     */
    protected JPanel constructBasicOptionsPanel(List<Component> innerComponents)
    {
        JPanel result = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        // A single column with weight 1.0 takes all spare width. Components are stacked one per
        // row and anchored west. An empty list gives an empty panel.
        layout.columnWeights = new double[] { 1.0 };
        result.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        int y = 0;
        for (Component component : innerComponents)
        {
            constraints.gridy = y++;
            result.add(component, constraints);
        }
        return result;
    }

    /**
     * Constructs a panel with the given components each positioned on top of the
     * previous in a separate panel. There is a title which can be collapsed and
     * expanded to display the components. This is suitable for including on a
     * device options tab.
     * 
     * @param stringKey resource string containing the title of the collapsable
     *            panel
     * @param innerComponents list of objects to contain in the collapsable
     *            panel
     * @return the constructed panel
     */
    protected JPanel constructCollapsableOptionsPanel(String stringKey, List<Component> innerComponents)
    {
        JPanel result = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        layout.columnWeights = new double[] { 1.0 };
        result.setLayout(layout);
        result.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 0));

        // Create expand / collapse button
        JLabel expandCollapseHeader = new JLabel(ResourceManager.getInstance().getString(stringKey));
        expandCollapseHeader.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        expandCollapseHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        final JToggleButton expandCollapseButton = new JToggleButton();
        expandCollapseButton.setIcon(ResourceManager.getInstance().getIcon("expand.png"));
        expandCollapseButton.setFocusPainted(false);
        expandCollapseButton.setOpaque(false);
        expandCollapseButton.setBackground(Color.WHITE);
        expandCollapseButton.setHorizontalAlignment(JToggleButton.RIGHT);
        expandCollapseButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        expandCollapseButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        expandCollapseButton.setLayout(new BorderLayout());
        expandCollapseButton.add(expandCollapseHeader, BorderLayout.WEST);

        // Create expanding container
        final JPanel innerContainer = new JPanel();
        innerContainer.setLayout(new BoxLayout(innerContainer, BoxLayout.Y_AXIS));
        innerContainer.setBackground(new Color(240, 240, 240));
        innerContainer.setOpaque(true);
        innerContainer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(0, 0, 0, 8)));
        for (Component component : innerComponents)
        {
            innerContainer.add(component);
        }

        // Add to parent panel
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
        result.add(expandCollapseButton, buttonConstraints);
        GridBagConstraints innerConstraints = new GridBagConstraints();
        innerConstraints.fill = GridBagConstraints.HORIZONTAL;
        innerConstraints.gridy = 1;
        result.add(innerContainer, innerConstraints);

        // Listeners to perform expand / contract
        expandCollapseButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Visibility is read before it is flipped. The icon shows "expand" whenever the
                // container is hidden.
                boolean expanded = innerContainer.isVisible();

                innerContainer.setVisible(!expanded);
                String newIconKey = expanded ? "expand.png" : "collapse.png";
                expandCollapseButton.setIcon(ResourceManager.getInstance().getIcon(newIconKey));
            }
        });
        // The header button is widened to the contents' preferred width, so the header spans the
        // expanded panel.
        if (innerContainer.getPreferredSize().width > expandCollapseButton.getPreferredSize().width)
        {
            expandCollapseButton.setPreferredSize(new Dimension(innerContainer.getPreferredSize().width, expandCollapseButton.getPreferredSize().height));
        }

        // Start collapsed
        innerContainer.setVisible(false);

        return result;
    }

    /**
     * Determine the canonical path of the CAF file that should be used when
     * downloading the application to a system.
     * 
     * If the system requires saving, it is saved to a download file and that
     * file is used if the save succeeded; otherwise the system's own file is
     * used.
     * 
     * @return Saved CAF file path, or null if none could be determined
     */
    private String determineApplicationFilePath()
    {
        if (_applicationSubtask == null)
        {
            return null;
        }
        String fileName = null;
        try
        {
            if (CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped())
            {
                // CAF file: either get the file from context or get as a
                // temporary file.
                if (CCTContext.getContext().getSystem().isSaveRequired())
                {

                    String cct_menu_file_path = System.getProperty("application.upload.file.path");
                    File downloadFile = new File(cct_menu_file_path + File.separator + DOWNLOAD_FILE_NAME + "." + "caf");

                    String tempFileName;

                    try
                    {
                        tempFileName = downloadFile.getCanonicalPath();
                    }
                    catch (IOException ex)
                    {
                        LOGGER.error("Unable to determine canonical path of " + downloadFile, ex);

                        File tempFile = File.createTempFile(DOWNLOAD_FILE_NAME, ".caf");
                        tempFileName = tempFile.getCanonicalPath();
                    }

                    SaveFileCursorSwingWorker saveFileWorker = new SaveFileCursorSwingWorker(tempFileName);
                    saveFileWorker.execute();
                    // get() blocks until the save worker has finished. The download file path is
                    // returned only if the save reports success; otherwise null is returned.
                    boolean fileSaved = saveFileWorker.get();
                    if (saveFileWorker.getErrorText() != null)
                    {
                        LOGGER.warn("The current system could not be saved due to '" + saveFileWorker.getErrorText() + "'");
                    }

                    if (fileSaved)
                    {
                        fileName = tempFileName;
                    }
                }
                else
                {
                    // A system that does not need saving is downloaded from its own file.
                    fileName = CCTContext.getContext().getSystem().getFile().getCanonicalPath();
                }
            }
        }
        catch (IOException e)
        {
            LOGGER.error("Unable to determine canonical path of " + CCTContext.getContext().getSystem().getFile(), e);
        }
        catch (InterruptedException | ExecutionException e)
        {
            LOGGER.error("Unable to save file", e);
        }
        return fileName;
    }

    protected String getApplicationFilePath()
    {
        return _applicationFileName;
    }

    protected boolean getIsDeviceModeN2()
    {
        // Only communication mode value 2 counts as N2 here.
        return _deviceInfoPanel.getFcCommunicationModeFromDevice() == 2;
    }

    protected boolean isBusTypeFieldBus()
    {
        return CCTContext.getContext().getConnection().getBusType() == MstpDataLinkBusType.FIELD_CONTROLLER_BUS;
    }

    protected boolean getIsDeviceModeMstp()
    {
        // Communication mode values 0 and 1 both count as MS/TP.
        return _deviceInfoPanel.getFcCommunicationModeFromDevice() == 0 || _deviceInfoPanel.getFcCommunicationModeFromDevice() == 1;
    }

    protected boolean getN2SlaveObjectExists()
    {
        try
        {
            return ServiceFactory.getInstance().getHardwareServices().getN2SlaveObjectId() != null;
        }
        catch (ServiceException e)
        {
            return false;
        }
    }

}
