/*
 * Decides whether a row of a ControllerTableModel describes a controller that the current
 * device-communication wizard can act on. The static factory builds one anonymous subclass per
 * wizard type. Each subclass implements validate with its own mix of checks on model, system
 * status, communication mode, radio code and wireless flag. Callers go through
 * validateAndUpdateStatus, which runs validate and, only on INVALID, deselects the row and writes
 * the message into its status. Shared static helpers turn status and mode codes into display text
 * and screen model names by device type and transfer rules.
 */
package com.rennovio.cct.ui.component.wizard.bulk;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.IFieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.function.Predicate;

import org.apache.log4j.Logger;

public abstract class ControllerRowValidator {
    private static final Logger LOGGER = Logger.getLogger(ControllerRowValidator.class);
    /**
     * The only mode value that validateCommunicationMode counts as the device being in N2 mode.
     */
    private static final String N2_COMMUNICATION_MODE = "2";
    /**
     * Status code treated as operational. Any other non-empty status fails the upgrade and upload
     * checks.
     */
    private static final String OPERATIONAL_STATUS = "6";
    /**
     * Mode code that validateCommunicationMode accepts whatever the application holds.
     * getCommunicationModeName shows the unknown label for it.
     */
    private static final String UNKNOWN_COMMUNICATION_MODE = "-1";

    /**
     * Holds a state with an optional message. The one-argument constructor leaves the message
     * null; the validators use it for VALID and UNKNOWN, while INVALID results carry a localized
     * reason.
     */
    public static class ValidationResult {
        private final ValidationState validationState;
        private final String message;

        public ValidationResult(ValidationState validationState) {
            this(validationState, null);
        }

        public ValidationResult(ValidationState validationState, String message) {
            this.validationState = validationState;
            this.message = message;
        }

        public ValidationState getValidationState() {
            return validationState;
        }

        public String getMessage() {
            return message;
        }
    }

    protected ControllerRowValidator() {
    }

    /**
     * Expects a non-null model. A whitespace-only string counts as no model, which the validators
     * report as UNKNOWN.
     */
    protected final boolean hasModel(String model) {
        return !model.trim().isEmpty();
    }

    /**
     * An empty status means the device status is not known. The upgrade and upload validators then
     * skip the operational check.
     */
    protected final boolean deviceStatusIsSet(ControllerTableModel tableModel, int row) {
        return !tableModel.getSystemStatus(row).isEmpty();
    }

    /**
     * Uses exact string equality with the operational code, so any other text, including a padded
     * or non-numeric status, counts as not operational.
     */
    protected final boolean deviceNotOperational(ControllerTableModel tableModel, int row) {
        return !tableModel.getSystemStatus(row).equals(OPERATIONAL_STATUS);
    }

    /**
     * Only an INVALID result changes the table in validateAndUpdateStatus; UNKNOWN and VALID leave
     * the row as it is.
     */
    public abstract ValidationResult validate(ControllerTableModel tableModel, int row);

    public final ValidationResult validateAndUpdateStatus(ControllerTableModel tableModel, int row) {
        ValidationResult result = validate(tableModel, row);
        // UNKNOWN is not written back, so a row still missing its model keeps its selection and
        // status.
        if (result.getValidationState() == ValidationState.INVALID) {
            updateTableModel(tableModel, row, result.getMessage());
        }

        return result;
    }

    /**
     * Clears the row's selection and puts the reason into its status column.
     */
    protected final void updateTableModel(ControllerTableModel tableModel, int row, String invalidMessage) {
        tableModel.setSelected(false, row);
        tableModel.setStatus(invalidMessage, row);
    }

    /**
     * A null or empty mode fails, and the unknown code "-1" passes. Otherwise the device must be
     * in N2 mode exactly when the application has an N2 object. Example: mode "2" with no N2
     * object gives false, while mode "3" with no N2 object gives true.
     */
    public static boolean validateCommunicationMode(String deviceCommunicationMode, boolean appN2ObjectExists) {
        if ((deviceCommunicationMode == null) || deviceCommunicationMode.isEmpty()) {
            return false;
        } else if (deviceCommunicationMode.equals(UNKNOWN_COMMUNICATION_MODE)) {
            return true;
        } else {
            boolean deviceInN2Mode = deviceCommunicationMode.equals(N2_COMMUNICATION_MODE);
            return (appN2ObjectExists == deviceInN2Mode);
        }
    }

    
    /**
     * Rejects -1 before the cache lookup. Any other number passes only if the field-controller
     * cache reports an installed device for it. The upload validator overrides this with a looser
     * test.
     */
    public boolean validateModel(int modelNumber) {
        if ((modelNumber != -1) && FieldControllerCache.getInstance().hasInstalledDevice(modelNumber)) {
            return true;
        }

        return false;
    }
    
    /**
     * Each call builds a new validator instance. The DOWNLOAD_CONTROLLER one caches the system's
     * model name and N2 flag in fields that are never reset, so those values hold for that
     * instance's lifetime. modelValidator is used only by that branch. Wizard types not listed
     * fall back to the basic model check.
     */
    public static ControllerRowValidator createControllerRowValidator(DeviceCommunicationWizardType wizardType, ModelValidator modelValidator) {
        switch (wizardType) {
            case DOWNLOAD_ZFR:
                return createZfrControllerRowValidator();

            case DOWNLOAD_CONTROLLER:
                return createDownloadControllerRowValidator(modelValidator);

            case DOWNLOAD_MULTIPLE:
                return createDownloadMultipleControllerRowValidator();

            case DOWNLOAD_MULTIPLE_RADIO:
                return createRadioControllerRowValidator();

            case UPGRADE_CONTROLLER:
                return createUpgradeControllerRowValidator();

            case UPLOAD_CONTROLLER:
                return createUploadControllerRowValidator();

            default:
                return createBasicControllerRowValidator();
        }
    }

    /**
     * Checks only that a model is present and that it passes the download screening in
     * checkDeviceTypetoProceed.
     */
    private static ControllerRowValidator createBasicControllerRowValidator() {
        return new ControllerRowValidator() {
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                } else {
                    if (!checkDeviceTypetoProceed(model, true)) {
                        return new ValidationResult(ValidationState.INVALID, ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
                    }
                }

                return new ValidationResult(ValidationState.VALID);
            }
        };
    }
    
    private static ControllerRowValidator createDownloadMultipleControllerRowValidator() {
        return new ControllerRowValidator() {                                           
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                } else {
                    if (!checkDeviceTypetoProceed(model, true)) {
                        return new ValidationResult(ValidationState.INVALID, ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
                    }
                }
                
                // The mode check runs only when the row names an application file. Whether that
                // file contains an N2 object decides which mode the device must be in. Rows
                // without a file pass on the model check alone.
                String appFile = tableModel.getAppFileName(row);
                if ((appFile != null) && (appFile.length() > 0)) {
                    boolean appN2ObjectExists = CAFUtil.isCAFN2Present(appFile);
                    String communicationMode = tableModel.getCommunicationMode(row);
                    if (!validateCommunicationMode(communicationMode, appN2ObjectExists)) {
                        String invalidMessage = ResourceManager.getInstance().getString("controllerpage.invalidcontrollercommunicationmode") + ": "
                                + getCommunicationModeName(communicationMode);
                        return new ValidationResult(ValidationState.INVALID, invalidMessage);
                    }
                }

                return new ValidationResult(ValidationState.VALID);
            }
        };
    }
    private static ControllerRowValidator createZfrControllerRowValidator() {
        return new ControllerRowValidator() {
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                }

                // Uses the ZFR model test instead of checkDeviceTypetoProceed, because that method
                // rejects ZFR models outright. A ZFR row must also have a radio code.
                boolean isZfr = FieldControllerCache.getInstance().isZFRDeviceModel(model);
                if (!isZfr) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
                } else if (tableModel.isMissingRadioCode(row)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("transfermultipleradiopage.noradiopackage"));
                }

                return new ValidationResult(ValidationState.VALID);
            }
        };
    }

    private static ControllerRowValidator createDownloadControllerRowValidator(final ModelValidator modelValidator) {
        return new ControllerRowValidator() {
            // Filled on first use. Because null also marks it as unset, a system with no device
            // node is looked up again on every call.
            private String currentModelName;
            // Boxed so that null can mean not yet fetched. After the first fetch, the hardware
            // service is not queried again by this instance.
            private Boolean currentN2ObjectExists;

            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                }

                if (currentModelName == null) {
                    currentModelName = getApplicationDeviceModelName();
                }

                // When no device name is available, the model comparison is skipped and any model
                // passing the type screen is accepted. A model mismatch and a failed screen both
                // fall through to the same invalid-controller result.
                if ((currentModelName == null) || modelValidator.compareModelNumbers(model, currentModelName)) {
                    if (checkDeviceTypetoProceed(model, true)) {
                        if (currentN2ObjectExists == null) {
                            currentN2ObjectExists = getN2SlaveObjectExists();
                        }

                        String communicationMode = tableModel.getCommunicationMode(row);
                        if (!validateCommunicationMode(communicationMode, currentN2ObjectExists)) {
                            String invalidMessage = 
                                ResourceManager.getInstance().getString("controllerpage.invalidcontrollercommunicationmode") 
                                + ": " + getCommunicationModeName(communicationMode);
                            return new ValidationResult(ValidationState.INVALID, invalidMessage);
                        }

                        return new ValidationResult(ValidationState.VALID);
                    }
                }

                return new ValidationResult(ValidationState.INVALID, 
                    ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
            }

            // Returns null when no system is open or findNode yields no device node. Otherwise it
            // reads configuration property 70 of that node as a string.
            private String getApplicationDeviceModelName() {
                if (CCTContext.getContext().hasSystem()) {
                    SystemNodeCollection systemNodeCollection = SystemNodeCollection.getInstance();
                    SystemNode deviceNode = systemNodeCollection.findNode
                        (new Predicate<SystemNode>() {
                            @Override
                            public boolean test(SystemNode o) {
                                return o.isDevice();
                            }
                        });
                    if (deviceNode != null) {
                        Data modelNameData = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, deviceNode.getItemId(),
                                String.valueOf(70));
                        return modelNameData.getString().getString();
                    }
                }

                return null;
            }

            // A service failure is logged and treated as no N2 object. The mode check then accepts
            // only a device that is not in N2 mode, or whose mode is "-1".
            private boolean getN2SlaveObjectExists() {
                try {
                    return (ServiceFactory.getInstance().getHardwareServices().getN2SlaveObjectId() != null);
                } catch (ServiceException e) {
                    LOGGER.error("Unable to get N2 Slave Object", e);
                    return false;
                }
            }
        };
    }

    /**
     * The checks run in order: wireless flag, radio code, then type screen. The first failing
     * check supplies the message.
     */
    private static ControllerRowValidator createRadioControllerRowValidator() {
        return new ControllerRowValidator() {
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                } else if (!tableModel.isWireless(row)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("downloadmultipleradiopage.wirelesscontrollerrequired"));
                } else if (tableModel.isMissingRadioCode(row)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("transfermultipleradiopage.noradiopackage"));
                } else if (!checkDeviceTypetoProceed(model, true)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
                }

                return new ValidationResult(ValidationState.VALID);
            }
        };
    }

    private static ControllerRowValidator createUpgradeControllerRowValidator() {
        return new ControllerRowValidator() {
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                // Status is tested before the model, so a non-operational row is INVALID even when
                // it has no model. The message formats the status through getSystemStatusString.
                if (deviceStatusIsSet(tableModel, row) && deviceNotOperational(tableModel, row)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        String.format(ResourceManager.getInstance().getString("upgradecontrollerpage.mustBeOperational"), 
                            getSystemStatusString(tableModel.getSystemStatus(row))));
                }

                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                } else if (!checkDeviceTypetoProceed(model, true)) {
                        return new ValidationResult(ValidationState.INVALID, 
                            ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));
                }

                return new ValidationResult(ValidationState.VALID);
            }
        };
    }

    private static ControllerRowValidator createUploadControllerRowValidator() {
        return new ControllerRowValidator() {
            @Override
            public ValidationResult validate(ControllerTableModel tableModel, int row) {
                // Same status-first order as the upgrade validator, but using the upload message
                // resource.
                if (deviceStatusIsSet(tableModel, row) && deviceNotOperational(tableModel, row)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        String.format(ResourceManager.getInstance().getString("uploadcontrollerpage.mustBeOperational"), 
                            getSystemStatusString(tableModel.getSystemStatus(row))));
                }
                String model = tableModel.getModel(row);
                if (!hasModel(model)) {
                    return new ValidationResult(ValidationState.UNKNOWN);
                } else if (!checkDeviceTypetoProceed(model, false)) {
                    return new ValidationResult(ValidationState.INVALID, 
                        ResourceManager.getInstance().getString("controllerpage.invalidcontroller"));                                        
                }
                return new ValidationResult(ValidationState.VALID);
            }
            
            @Override
            public boolean validateModel(int modelNumber) {
                IFieldControllerCache fcc = FieldControllerCache.getInstance();
                String codeNumber = fcc.getFieldControllerCodeNumber(modelNumber);
                if ((codeNumber != null) && (fcc.getAnyDeviceVersion(codeNumber) != null)) {
                    return true;
                }
    
                return false;
            }
        };
    }

    /**
     * Returns the unknown label for a null, empty, "-1" or non-numeric code. Any other code is
     * parsed and looked up as a member of dictionary enum 1222.
     */
    private static String getCommunicationModeName(String communicationMode) {
        String name = ResourceManager.getInstance().getString("common.unknown");
        if ((communicationMode != null) && !communicationMode.isEmpty()) {
            try {
                if (!communicationMode.equals(UNKNOWN_COMMUNICATION_MODE)) {
                    int mode = Integer.parseInt(communicationMode);
                    name = DictionaryUtil.getEnumItem(1222, mode);
                }
            } catch (NumberFormatException e) {
                name = ResourceManager.getInstance().getString("common.unknown");
            }
        }

        return name;
    }

    /**
     * A non-numeric status gives the unknown label and logs the parse error. A numeric status is
     * resolved through DictionaryUtil with 25 as the second argument.
     */
    private static String getSystemStatusString(String enumString) {
        String statusString;
        try {
            int status = Integer.parseInt(enumString);
            statusString = DictionaryUtil.getMemberResourceString(status, 25);
        } catch (NumberFormatException e) {
            statusString = ResourceManager.getInstance().getString("common.unknown");
            LOGGER.error("Unable to parse system status", e);
        }

        return statusString;
    }

    /**
     * Rejects third-party models, matched case-insensitively after trimming against the localized
     * label, and also rejects ZFR models. It then requires a cached device whose bus identifier
     * for the current connection is MAC address; for downloads that device must also transfer
     * fixed files. Example: a cached MAC-addressed model with another transfer type passes for
     * upload but fails for download. A model absent from the cache always fails.
     */
    private static boolean checkDeviceTypetoProceed(String model, boolean downloadOperation) {
        if (model.trim().equalsIgnoreCase(ResourceManager.getInstance().getString("common.thirdparty"))) {
            return false;
        }

        if (FieldControllerCache.getInstance().isZFRDeviceModel(model)) {
            return false;
        }

        FieldControllerData device = FieldControllerCache.getInstance().getAnyDeviceVersion(model);
        if (device != null) {
            if (FcBusCommunicationIdentifier.MAC_ADDRESS == FcBusCommunicationIdentifier
                    .getIdentifierForCurrentConnection(model)) {
                if (downloadOperation && TransferToDeviceType.FIXED_FILES != device.getTransferToDeviceType()) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }
}
