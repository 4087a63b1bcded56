package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.dataaccess.daService.TransferOperationType;

/**
 * FileTransferSubtask represents a user-settable option corresponding to a
 * FileTransferOperation that a FileTransferTask is capable of performing, and
 * a specific user choice regarding whether or not the task is to be executed
 * for a given device.
 */
class FileTransferSubtask extends TransferSubtask {

    /**
     * Must not be null: the switch in getLegacyTransferOperationType throws NullPointerException
     * on a null oid.
     */
    private FileOid _fileOid;

    FileTransferSubtask(final String key, final FileOid fileOid) {
        super(key);
        _fileOid = fileOid;
    }

    /**
     * Transitional function to request the TransferOperationType that would
     * correspond to this FileSubtask's corresponding transfer type in the
     * legacy method.
     *
     * @return the corresponding TransferOperationType, or null if not
     * applicable or not defined
     */
    public TransferOperationType getLegacyTransferOperationType() {
        // Only these four oids have a legacy type. Any other oid returns null, and
        // FileTransferOperation then carries a null operation type.
        switch (_fileOid) {
            case BOOT_CODE:
                return TransferOperationType.BOOT_DOWNLOAD;
            case MAIN_CODE:
                return TransferOperationType.MAIN_DOWNLOAD;
            case RADIO_CODE:
                return TransferOperationType.RADIO_DOWNLOAD;
            case BACKUP_MOI:
                return TransferOperationType.APPLICATION_DOWNLOAD;
            default:
                return null;
        }
    }

    public FileOid getOid() {
        return _fileOid;
    }
}
