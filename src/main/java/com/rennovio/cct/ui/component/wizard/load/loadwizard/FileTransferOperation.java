package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.daService.TransferOperationType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.command.CommandResults;
import com.rennovio.cct.dataaccess.domain.command.CommandStatusResult;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.List;
import java.util.Objects;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * FileTransferOperation is a wrapper for a unique OcObjectProxyFile file
 * transfer operation. FileTransferTask may juggle several such operations in
 * parallel, in response to the number of pending units and TransferSubtasks
 * associated with the device; this class (or functionality from it) should be
 * used only by FileTransferTask and/or its subclasses.
 *
 */
class FileTransferOperation {

    private static final Logger LOGGER = Logger.getLogger(FileTransferOperation.class);
    private final FileTransferTask _transferTask;
    private TransferOperationType _type;
    private long _fileSize;
    private String _name;
    private BACoid[] _backgroundFiles;
    /**
     * Defaults to true. It is passed to submitNewLoad exactly as set when execute runs.
     */
    private boolean _resetOnCompletion = true;

    // Note: these are really the default ACS and DMCS versions for all of the controllers of
    // this type
    private Integer _dmcsVersion = null;
    private Integer _acsVersion = null;
    private boolean _success;
    private boolean _complete;
    private long _progress;
    private int _previousRawProgress;
    private String _previousMessage;
    private int _emptyStatusCount;
    private int _identicalStatusCount;
    private int _maxEmptyStatusCount;
    private int _maxIdenticalStatusCount;
    private static final int DEFAULT_FILESIZE = 25000;
    private static final int POST_TRANSFER_RETRIEVING_STATUS_PROGRESS = 99;
    private static final int LOAD_ACTION_RETRIEVING_STATUS = 30; // enum s_RetrievingACSMessage

    private static final int DEFAULT_STATUS_COUNT_LIMIT = 72;
    private static final int MAX_WIRELESS_STATUS_COUNT_FACTOR = 3;

// <editor-fold defaultstate="collapsed" desc="Constructor">
    public FileTransferOperation(final FileTransferTask transferTask, final FileTransferSubtask subtask) {
        // The subtask's oid is used to look up metadata. If the lookup yields null, the next
        // constructor keeps the default file size and leaves both versions null. The type is null
        // for oids that getLegacyTransferOperationType does not map.
        this(transferTask,
                subtask.getLegacyTransferOperationType(),
                transferTask._deviceCompatibleBACoids.get(subtask.getOid().toBACoid()),
                subtask.getName());
    }

    /**
     * Constructor.
     *
     * @param transferTask transfer worker
     * @param type file transfer type operation to be performed
     * @param metadata file transfer metadata
     * @param name a name for this operation, displayable to the user
     */
    public FileTransferOperation(final FileTransferTask transferTask, final TransferOperationType type, final TransferMetadata metadata, final String name) {
        // assign persistent members
        _transferTask = transferTask;
        _type = type;
        _name = name;

        Long fileSize = null;

        // assign ACS & DMCS versions and get filesize
        if (metadata != null) {
            _dmcsVersion = metadata.getDmcsVersion();
            _acsVersion = metadata.getAcsVersion();
            fileSize = metadata.getFileSize();
        }

        // default file size to 25k in the absence of any further knowledge
        if (fileSize == null) {
            // A nonzero size keeps progress scaling meaningful. A size of zero would pin _progress
            // at 0 for every raw percentage.
            _fileSize = DEFAULT_FILESIZE;
        }
        else {
            _fileSize = fileSize;
        }

        // This must run after _transferTask is assigned, because the limits read the device info
        // panel through it.
        setStatusUpdateLimits();
    }

    /**
     * Constructor.
     *
     * @param transferTask transfer worker
     * @param type file transfer type operation to be performed
     * @param name a name for this operation, displayable to the user
     * @param fileSize file size in bytes
     * @param dmcsVersion DMCS version, or null if none applies
     * @param acsVersion ACS version, or null if none applies
     */
    public FileTransferOperation(final FileTransferTask transferTask,
            final TransferOperationType type, final String name, final long fileSize,
            final Integer dmcsVersion, final Integer acsVersion) {
        // assign persistent members
        _transferTask = transferTask;
        _type = type;
        _name = name;
        _dmcsVersion = dmcsVersion;
        _acsVersion = acsVersion;
        _fileSize = fileSize;

        // Zero and negative sizes are replaced with the 25000 default, for the same
        // progress-scaling reason.
        if (_fileSize <= 0) {
            _fileSize = DEFAULT_FILESIZE;
        }
        setStatusUpdateLimits();
    }

    /**
     * Specifies the files to be transferred in the background along with this
     * operation.
     *
     * @param backgroundFiles BACoids of the background files, or null if none
     */
    public void setBackgroundFiles(BACoid[] backgroundFiles) {
        _backgroundFiles = backgroundFiles;
    }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="Getter(s)">
    /**
     * Specifies whether or not we expect the controller to reset on successful
     * completion of OcObjectProxyFile download.
     *
     * @param resetOnCompletion whether controller is expected to reset
     */
    public void setResetOnCompletion(final boolean resetOnCompletion) {
        _resetOnCompletion = resetOnCompletion;
    }

    /**
     * Polled to determine whether or not the file transfer has finished. Will
     * be true if the device has reported completion (success or failure) from
     * the transfer, or if the task has been bumped out after timeout (either
     * numeric iteration timeout after receiving empty status, or several
     * iterations of identical response).
     *
     * @return true if complete, otherwise false.
     */
    public boolean isComplete() {
        return _complete;
    }

    /**
     * Polled to determine how the file transfer ended.
     *
     * Note that if the operation is marked complete because Data Access has
     * reported some kind of error, this flag will be false.
     *
     * @return true if and only if successfully completed and not bumped out due
     * to time out or error.
     */
    public boolean wasCompletedSuccessfully() {
        return _complete && _success;
    }

    /**
     * the most recent status message from the firmware
     *
     * @return state name, or last status message. It may include type as well.
     */
    public String getLastStatus() {
        return _previousMessage;
    }

// </editor-fold>
    /**
     * Submit new load through DA Send service.
     *
     */
    public void execute() {
        try {
            // clear the status counters to allow progress to work
            _emptyStatusCount = 0;
            _identicalStatusCount = 0;

            // obtain the sync service directly from the service factory
            final SyncService syncService = ServiceFactory.getInstance().getSyncService();

            final RequestHeader reqHeader = new RequestHeader();
            reqHeader.setSessionKey(AppSessionManager.instance().getDefaultSession().getKey());
            reqHeader.setMode(Mode.OFFLINE);

            // Gather the device details for the load
            final String devName = _transferTask._deviceInfoPanel.getDeviceNameFromDevice();
            final Short macAdd = Short.valueOf(_transferTask._deviceInfoPanel.getMacAddressFromDevice());
            final String productCode = _transferTask._deviceInfoPanel.getTargetModelName();
            final short routerMacAdd = _transferTask.getWizardData().getRouterMacAddress();
            final String fileName = _transferTask.getApplicationFilePath();
            final String instanceNumberString = _transferTask.getWizardData().getInstanceNumber();
            Integer instanceNumberValue = null;

            // A null or empty instance number is sent as null. A non-numeric string throws
            // NumberFormatException, and the catch below then ends the operation as failed.
            if ((instanceNumberString != null) && (!instanceNumberString.isEmpty())) {
                instanceNumberValue = Integer.valueOf(instanceNumberString);
            }

            // Log some details about the operation we're about to submit
            LOGGER.info(String.format("Submitting new load: Transfer operation type %s, ACS %s, DMCS %s", _type, _acsVersion, _dmcsVersion));
            if (_backgroundFiles != null) {
                for (final BACoid bacoid : _backgroundFiles) {
                    LOGGER.info("Background transfer: BACoid " + bacoid.toString());
                }
            }

            final StatusResult result = syncService.submitNewLoad(reqHeader, productCode, macAdd, devName,
                    routerMacAdd, _type, fileName, _acsVersion, _dmcsVersion, instanceNumberValue,
                    _backgroundFiles, _resetOnCompletion, _transferTask.getEnableLogic(),
                    _transferTask.getNewComputerName(),
                    _transferTask.getNewDHCPEnabled(),
                    _transferTask.getNewIPAddress(),
                    _transferTask.getNewIPMask(),
                    _transferTask.getNewIPRouterAddress(),
                    _transferTask.getNewBBMDEnabled(),
                    _transferTask.getNewBBMDAddressList());

            // A zero code leaves the operation incomplete. Completion is then found only by
            // polling queryProgress.
            if (result.getCode() != 0) {
                // Failure
                end(false);
            }
        }
        catch (final Exception ex) {
            // Every failure during submission, parsing included, ends the operation unsuccessfully
            // instead of propagating.
            LOGGER.error("Unable to submit load", ex);
            end(false);
        }
    }

    /**
     * This method is called at the start of File Transfer process just to clear
     * any old values that may be in the command status results to prevent fake
     * failures being reported to the user when the upload or download process
     * starts.
     */
    public static void clearCommandStatusResults() {
        // Stale DA command information can make a freshly started transfer report
        // failure; retrieving the command status results clears it.
        try {
            // The returned list is discarded. If retrieval fails, it is only logged and the
            // transfer still starts.
            getCommandStatusResults();
        }
        catch (final ServiceAccessException ex) {
            LOGGER.warn("Error retrieving command status results", ex);
        }
    }

    /**
     * Queries Data Access for command status and updates the progress of this
     * operation from the results matching its transfer type.
     */
    public void queryProgress() {
        try {
            final List<CommandStatusResult> commandStatusList = getCommandStatusResults();

            // A null or empty list counts as one empty status. Results for other operation types
            // are skipped and do not touch either counter.
            if ((commandStatusList != null) && (!commandStatusList.isEmpty())) {
                // Attempt to query progress information about this operation
                for (final CommandStatusResult csr : commandStatusList) {
                    final TransferOperationType csrType = csr.getOperation();
                    if (csrType.equals(_type)) {
                        _emptyStatusCount = 0;
                        updateProgressFromCommandStatus(csr);
                    }
                }
            }
            else if (!incrementEmptyStatusCount()) {
                end(false);
                LOGGER.warn("FileTransferOperation.updateProgressFromCommandStatus: maximum empty status count exceeded");
            }
        }
        catch (final Exception ex) {
            // Query failures are only logged. They neither end the operation nor count toward the
            // empty-status limit.
            LOGGER.error("FileTransferOperation.queryProgress: Unable to query command status", ex);
        }
    }

    public long getFileSize() {
        return _fileSize;
    }

    public long getProgress() {
        return _progress;
    }

    public String getName() {
        return _name;
    }

    /**
     * @return false once the maximum number of empty status responses is exceeded
     */
    protected boolean incrementEmptyStatusCount() {
        // The counter is incremented before comparing. With a limit of 36, the 37th consecutive
        // empty response returns false.
        return ++_emptyStatusCount <= _maxEmptyStatusCount;
    }

    /**
     * @return false once the maximum number of identical status responses is exceeded
     */
    protected boolean incrementIdenticalStatusCount() {
        return ++_identicalStatusCount <= _maxIdenticalStatusCount;
    }

    /**
     * Mark this load as complete, and immediately clear the empty status count.
     *
     * @param success true if complete successfully (controller undergoes reset
     * and returns to communication), else false.
     */
    protected void end(final boolean success) {
        // Counters are cleared so a later execute or poll does not inherit stale counts.
        _success = success;
        _emptyStatusCount = 0;
        _identicalStatusCount = 0;
        _complete = true;
    }

// <editor-fold defaultstate="collapsed" desc="DA support">
    /**
     * Contact Data Access and issue GetCommandStatus command, returning the
     * command status results.
     */
    private static List<CommandStatusResult> getCommandStatusResults() throws ServiceAccessException {
        final RequestHeader hdr = ServiceUtil.createRequestHeader(Mode.OFFLINE);
        final Command command = getCommandStatusCommand();
        final SyncService ssi = ServiceFactory.getInstance().getSyncService();
        final CommandResults resultSet = ssi.getCommandStatus(hdr, command);

        return resultSet.getCommandStatusResultsList();
    }

    /**
     * Update the state of this operation from the command status result.
     * Generally, we are interested in operation status and progress numbers.
     * The operation is marked as complete when DA reports completion, failure
     * or no records, or when the same status has been reported too many times.
     *
     * @param csr command status result
     */
    private void updateProgressFromCommandStatus(final CommandStatusResult csr) {
        // rawProgress is treated as a percentage of the file size.
        final int rawProgress = csr.getProgress();
        final int msgEnumVal = csr.getStatusEnumValue();
        String dictionaryStatusMessage
                = DictionaryUtil.getMemberResourceString(msgEnumVal, 644);

        /*
         * if the resource string is present and differs from the status message,
         * then append the information in the "details" column.
         */
        if (dictionaryStatusMessage != null) {
            final String statusMessage = csr.getStatusMessage();
            if ((statusMessage != null) && (statusMessage.length() != 0)) {
                if (!(dictionaryStatusMessage.trim().equalsIgnoreCase(statusMessage.trim()))) {
                    dictionaryStatusMessage
                            += ". " + ResourceManager.getInstance().getString("menu.details") + ": " + statusMessage;
                }
            }
        }

        // When the device is retrieving status at 99% or more, progress is pinned one byte short
        // of the size, for example 24999 of 25000. The operation therefore never shows full
        // progress before the device reports completion.
        if (msgEnumVal == LOAD_ACTION_RETRIEVING_STATUS
                && rawProgress >= POST_TRANSFER_RETRIEVING_STATUS_PROGRESS) {
            // fix progress
            _progress = getFileSize() - 1;
        }
        else {
            // This uses integer division, so raw 33 on a 1000-byte file gives 330 and raw 40 on
            // 25000 gives 10000.
            _progress = (rawProgress * getFileSize()) / 100;
        }

        // figure out whether or not status has changed
        boolean statusChanged = true; // anytime at the beginning

        // determine if the load is complete
        final int resultStatus = Integer.parseInt(csr.getCommandState());

        // 8: no records, 9: failure, 7: complete
        if ((resultStatus == 8)
                || (resultStatus == 9)) {

            // No records or a failure reported by Data Access ends the
            // operation unsuccessfully.
            end(false);
        }
        else if (resultStatus == 7) {
            end(true);
        }
        else {
            // determine if status has changed
            if (Objects.equals(dictionaryStatusMessage, _previousMessage)
                    && (rawProgress == _previousRawProgress)) {
                statusChanged = false;
            }

            if (statusChanged) {
                _identicalStatusCount = 0;
            }
            else {
                if (!incrementIdenticalStatusCount()) {
                    end(false);
                    LOGGER.warn("FileTransferOperation.updateProgressFromCommandStatus: maximum identical status count exceeded");
                }
            }
        }

        // The message and progress are recorded even on completion, so getLastStatus reports the
        // final message.
        _previousMessage = dictionaryStatusMessage;
        _previousRawProgress = rawProgress;
    }

    /**
     * Construct Command required to get latest status info from DA
     *
     * @return Command
     */
    private static Command getCommandStatusCommand() {
        final Command cmd = new Command();
        cmd.setId("1");
        // Parameters beans
        final CommandParameterList params = new CommandParameterList();
        final Vector<CommandParameter> parameters = new Vector<CommandParameter>(1);
        CommandParameter parm = new CommandParameter();
        parm.setId(1);
        final Data data = new Data();
        final IntegerPointer statusType = new IntegerPointer();
        statusType.setValue(1);
        data.setUnsignedShort(statusType);
        parm.setData(data);
        parameters.add(parm);
        params.setParameter(parameters);
        cmd.setParameters(params);

        return cmd;
    }
// </editor-fold>

    /**
     * Preliminary stab at scaling the number of status count errors before the
     * operation is considered to be dead.
     */
    private void setStatusUpdateLimits() {
        // Both limits are half of base times factor. With the default base of 72, a wired device
        // allows 36 each and a wireless device allows 108 each.
        final boolean isWireless = _transferTask.getDeviceInfoPanel().isDeviceWireless();

        int maxCountBase = DEFAULT_STATUS_COUNT_LIMIT;

        try {
            // attempt to read the data access timeout, if available
            maxCountBase = Integer.parseInt(System.getProperty("Java.TrunkUtilities.DataAccessTimeout"));
        }
        catch (final Exception ex) {
            // revert to standard value
            LOGGER.error("Java.TrunkUtilities.DataAccessTimeout Configuration Error", ex);
        }

        final int wirelessFactor = isWireless ? MAX_WIRELESS_STATUS_COUNT_FACTOR : 1;
        _maxEmptyStatusCount = (maxCountBase * wirelessFactor) / 2;
        _maxIdenticalStatusCount = (maxCountBase * wirelessFactor) / 2;
    }
}
