package com.rennovio.cct.ui.system;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.FileUtil;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationContext;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoiceType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.filefilters.BAKFilter;
import com.rennovio.cct.ui.system.filefilters.CAFFilter;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * This is the backend control for events related to the overall system
 */
public class SystemControl {
	/** The logger. */
	protected final static Logger LOGGER = Logger.getLogger(SystemControl.class);
	/** The home directory. */
	public static final String HOME_DIRECTORY = System.getProperty("user.home");
	
	private static final String FILE_EXTENSION = ".caf";
	private static final String ACS_VERSION_NOT_FOUND = "-1";
	private static final String DMCS_VERSION_NOT_FOUND = "-1";

	// System Services

	/**
	 * This handles the open File dialog
	 * 
	 * @return selected file
	 */
	public static String getFileName() {
		// A file name given at startup is used once. It is cleared so the next call shows the
		// chooser.
		if (CCTApplication.settings.hasFileName()) {
			String fileName = CCTApplication.settings.getFileName(); // used to
			// display
			// the file
			// if an
			// argument
			// was
			// passed
			// to the
			// program
			CCTApplication.settings.setFileName(null); // reset the name

			return fileName;
		}

		JCIFileChooser fileChooser = new JCIFileChooser();

		// Users should not be allowed to select multiple files, nor
		// should they be allowed to select all files (anything other
		// than *.caf and *.bak files is invalid)

		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);

		// Open the dialog with the last path selected
		try {
			// If the last directory cannot be applied, the dialog is not shown and null is
			// returned.
			fileChooser.setCurrentDirectory(new File(getPrevSelectedDir()));
		} catch (Exception ex1) {
			LOGGER.error("Unable to set Current Directory", ex1);

			return null;
		}

		// The only valid file filters are CAF and BAK. Add all filters,
		// and specifically exclude the "All Files" filter. (The default
		// list of filters
		// INCLUDES the "All Files" filter.)

		CAFFilter defaultFilter = new CAFFilter();
		fileChooser.addChoosableFileFilter(defaultFilter);
		fileChooser.addChoosableFileFilter(new BAKFilter());
		fileChooser.setFileFilter(defaultFilter);

		int action = fileChooser.showOpenDialog(JOptionPane.getRootFrame());

		if (action == JFileChooser.APPROVE_OPTION) {
			// The directory is remembered only when the user approves a file.
			setCurrentSelectedDir(fileChooser.getCurrentDirectory().getPath());

			try {
				// Failing to resolve the canonical path returns null, the same as a cancel.
				return fileChooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Checks if the file is OK to open -- an open action can only be taken if
	 * the return status is OPEN. If any other status is returned, it means that
	 * a message to the user was already displayed and no open action can be
	 * taken at this time.
	 */
	public static OpenSystemResult isFileOkToOpen(String fileName, OpenApplicationRequisiteChoice actionChoice) {
		// perform may show dialogs. The result is read only after it finishes.
		OpenCafAction action = determineFieldControllerOpenAction(fileName, actionChoice);
		action.perform();
		return action.getResult();
	}

	/**
	 * Handles the case where a system is opened. This method assumes that any
	 * package requirements verification has already taken place.
	 */
	public static SystemInfo openFile(String fileName) throws SystemException {
		RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
		SystemInfo sys;
		try {			
			sys = ServiceFactory.getInstance().getSystemService().createSystemFromCIF(fileName, reqHeader);
		} catch (ServiceException e) {
			LOGGER.error("Exception during createSystemFromCIF", e);
			// The ServiceException is wrapped with a user-facing message; the cause is kept for
			// the log.
			throw new SystemException(
					ResourceManager.getInstance().getString("SystemControl.opensystem.invalidfile.msg"), e);
		}	
		return sys;
	}

	/** No-op OpenCafAction */
	private static OpenCafAction cancelOpenCafAction = new OpenCafAction() {
		public void perform() {
			// This action is a no-op
		}
	};

	/**
	 * Determine the action to take on a CAF file that represents a field
	 * controller.
	 * 
	 * @param fileName
	 *            the CAF file name.
	 * @param advanceOpenChoice
	 *            the previous requisite user's choices. This can be null if
	 *            there is no previous interaction or subsequent actions should
	 *            not be predetermined.
	 * @return the action to open the CAF file
	 */
	private static OpenCafAction determineFieldControllerOpenAction(final String fileName,
			OpenApplicationRequisiteChoice advanceOpenChoice) {

		String releaseModeName = ReleaseModeCache.getInstance().getCurrentReleaseModeName();
		String modelNameExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 70, "string");
		String standardVersionExpression = CAFUtil.formatClassAttributeSearchPath(575, 3671, "string");
		String acsVersionExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 4128, "unsignedByte");
		String dmcsVersionExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 4129, "unsignedByte");
		String requestedModelNameExpression = CAFUtil.formatClassAttributeSearchPath(598, 3676, "string");
		String requestedModelNameForGSABExpression = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872, 12,
				"string");
		String revisionNumberForGSABExpression = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872, 13,
				"unsignedShort");

		// All seven expressions are read in one query. Results are looked up by the same
		// expression strings used as keys.
		Map<String, List<String>> expressionValues = CAFUtil.queryCafValues(fileName, Arrays.asList(new String[] {
				modelNameExpression, standardVersionExpression, acsVersionExpression, dmcsVersionExpression,
				requestedModelNameExpression, requestedModelNameForGSABExpression, revisionNumberForGSABExpression }));

		// An empty map means nothing could be read from the file, so an error is shown and the
		// open is canceled.
		if (expressionValues.isEmpty()) {
			LOGGER.error("No data returned from queryCafValues");
			Dialogs.displayError(JOptionPane.getRootFrame(),
					ResourceManager.getInstance().getString("opensystem.badCaf"));
			return cancelOpenCafAction;
		}

		List<String> standardVersionResults = expressionValues.get(standardVersionExpression);
		// A missing standard version becomes an empty string before parsing.
		String standardVersion = ((standardVersionResults != null) && !standardVersionResults.isEmpty())
				? standardVersionResults.get(0) : "";

		List<String> acsVersionResults = expressionValues.get(acsVersionExpression);
		String acsVersionString = ((acsVersionResults != null) && !acsVersionResults.isEmpty())
				? acsVersionResults.get(0) : ACS_VERSION_NOT_FOUND;
		// A missing ACS value parses as the -1 sentinel. A value that is present but not numeric
		// throws NumberFormatException out of this method.
		final int fileAcsVersion = Integer.parseInt(acsVersionString);

		List<String> dmcsVersionResults = expressionValues.get(dmcsVersionExpression);
		final String dmcsVersionString = ((dmcsVersionResults != null) && !dmcsVersionResults.isEmpty())
				? dmcsVersionResults.get(0) : DMCS_VERSION_NOT_FOUND;
		// Same rule as ACS: absent becomes -1, and non-numeric input throws.
		final int fileDmcsVersion = Integer.parseInt(dmcsVersionString);

		final Version fileStdVersion;
		OpenSystemResult selectedOpenSystemResult = OpenSystemResult.OPEN; // set to Open by default
		// Get the standard version defined in the caf file
		fileStdVersion = Version.parse(standardVersion);

		// Null means no installed release mode package supports this DMCS, ACS and standard
		// version combination.
		ReleaseModePackageInfo supportedReleaseMode = ReleaseModeCache.getInstance().getSupportedReleaseMode(
				fileDmcsVersion, fileAcsVersion, fileStdVersion);

		// No installed release mode package supports the versions used by the file
		if(supportedReleaseMode == null) {
			// Returned unrun: the log and message happen only when perform is called, and the
			// result stays CANCEL.
			return new OpenCafAction() {
				public void perform() {
					File file = new File(fileName);					
					LOGGER.error(String
							.format("Unable to open CAF: %s. Opening CAF requires a release mode package containing: "
									+ "Application Version: %s  ACS: %s  DMCS: %s.",
									file.getName(), fileStdVersion.toString(2), acsVersionString,
									dmcsVersionString));
					String message = String.format(ResourceManager.getInstance()
							.getString("SystemControl.opensystem.noreleasemode"), fileStdVersion
							.toString(2));
					Dialogs.displayMessage(JOptionPane.getRootFrame(), message);
				}
			};
		}
		

		// By now the file must be compatible for reading, so it should be
		// possible to open the file
		// Determine if the file can be opened for editing (i.e., whether the
		// RMP being used to by the file system
		// is exactly matched by the system that is currently in use).
		
		ReleaseModePackageInfo currentReleaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();	
		ReleaseModePackageInfo requiredReleaseMode = currentReleaseMode;
		// Starts at -1 so that, with no current release mode, the file is handled as if the
		// current mode cannot be used as is, and the supported mode becomes the required one.
		int releaseCAFFileVersionCompareResult = -1;
		if (currentReleaseMode != null) {		
			releaseCAFFileVersionCompareResult = currentReleaseMode.compareVersions(fileDmcsVersion, fileAcsVersion,
					fileStdVersion);
		} else {
			requiredReleaseMode = supportedReleaseMode;
		}
		
		if (releaseCAFFileVersionCompareResult != 0) {
			LOGGER.info(String.format(
					"File (Standard version %s, ACS version %d, DMCS version %d) does not match current Release Mode: %s.",
					fileStdVersion.toString(2), fileAcsVersion, fileDmcsVersion, releaseModeName));
		}

		// If comparison is negative, the current release mode cannot be used as is
		if (releaseCAFFileVersionCompareResult < 0) {	

			// Use the supported release mode if it can be switched to
			if (supportedReleaseMode.isSwitchable()) {
				requiredReleaseMode = supportedReleaseMode;
			} else {
				// Otherwise look for a compatible switchable release mode package

				requiredReleaseMode = ReleaseModeCache.getInstance().getCompatibleSwitchableReleaseMode(fileDmcsVersion,
						fileAcsVersion, fileStdVersion);
			}


			if (requiredReleaseMode == null) {
				return new OpenCafAction() {
					public void perform() {
						File file = new File(fileName);

						LOGGER.error(String
								.format("Unable to open CAF: %s. No switchable release mode package containing: "
										+ "Application Version: %s  ACS: %s  DMCS: %s.",
										file.getName(), fileStdVersion.toString(2),
										acsVersionString, dmcsVersionString));
						String message = String.format(ResourceManager.getInstance().getString(
								"SystemControl.opensystem.noreleasemode"), fileStdVersion
								.toString(2));
						Dialogs.displayMessage(JOptionPane.getRootFrame(), message);
					}
				};
			}
		}

		// Check that the models (and sab models) in the caf file are defined
		List<String> modelNameResults = expressionValues.get(modelNameExpression);
		String fileModelName = modelNameResults.isEmpty() ? "" : modelNameResults.get(0);
		boolean containsInvalidModels = false;

		List<String> fileSabModelNames = expressionValues.get(requestedModelNameExpression);
		List<String> fileGenericSabModelNames = expressionValues.get(requestedModelNameForGSABExpression);
		List<String> fileGenericSabModelRevisions = expressionValues.get(revisionNumberForGSABExpression);

		// A null model name marks the file invalid without checking the SAB names. Otherwise the
		// first null SAB or generic SAB name is enough.
		if (!(fileModelName == null)) {
			// If the sabModelName in the caf file is null
			// add that to the invalid list
			for (String sabModelName : fileSabModelNames) {
				// If we find one then stop and add it to the
				// invalid list
				if (sabModelName == null) {
					LOGGER.debug("Invalid SAB Model is defined in CAF");
					containsInvalidModels = true;
					break;
				}
			}

			// If the genericSabModelName in the caf file is null
			// add that to the invalid list
			for (String sabModelName : fileGenericSabModelNames) {
				// If we find one then stop and add it to the invalid
				// list
				if (sabModelName == null) {
					LOGGER.debug("Invalid SAB Model is defined in CAF");
					containsInvalidModels = true;
					break;
				}
			}
		} else {
			containsInvalidModels = true;
			LOGGER.debug("Invalid Model is defined in CAF");
		}

		if (containsInvalidModels) {
			return new OpenCafAction() {
				public void perform() {
					Dialogs.displayMessage(JOptionPane.getRootFrame(),
							ResourceManager.getInstance().getString("opensystem.modelInstallMismatch"));
				}
			};
		}

		// If no release mode match was found, determine what action to take
		// for the user. This
		// action can result in user interaction to determine the proper
		// version
		// of the software to install, install the software for the user, or do
		// some other
		// pre-requisite activity. An action might not be able to be
		// predetermined
		// if this is interactive.
		OpenApplicationRequisiteChoice openChoice = advanceOpenChoice;
		// Interaction is needed only when the file's versions differ from the current mode. A
		// choice passed in by the caller skips the interactive determination.
		if (releaseCAFFileVersionCompareResult != 0) {
			if (advanceOpenChoice == null) {
				openChoice = OpenApplicationRequisiteChoice.determineOpenApplicationChoice(
						OpenApplicationContext.OPEN, supportedReleaseMode, fileModelName, fileSabModelNames,
						fileGenericSabModelNames, fileGenericSabModelRevisions);
			}

			// A null choice cancels the open with no message.
			if (openChoice == null) {
				return cancelOpenCafAction;
			}

			OpenApplicationRequisiteChoiceType openAction = openChoice.getAction();
			// From here the release mode the choice settled on is the one the current mode must
			// satisfy.
			requiredReleaseMode = openChoice.getRMP();

			// Preparation may switch or install a release mode. A failure shows an error and
			// cancels the open.
			if (!openChoice.executePreparationAction()) {
				LOGGER.error("Open system preparations did not complete successfully");
				Dialogs.displayError(ResourceManager.getInstance().getString("opensystem.switchRelease.canceled"));
				return cancelOpenCafAction;
			}

			// If we installed the system then go ahead and open system
			// for editing.
			// Only OPEN_READ_ONLY opens read-only; every other choice type, or none when the file's
			// package is the current one, opens for editing.
			if (openAction == OpenApplicationRequisiteChoiceType.OPEN_READ_ONLY) {
				selectedOpenSystemResult = OpenSystemResult.OPEN_READ_ONLY;
			} else {
				selectedOpenSystemResult = OpenSystemResult.OPEN;
			}
		}

		// After the above action is performed, the current release mode
		// may have changed if the user decided to switch to a different system.
		currentReleaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();

		// Compare the current release mode with the release mode used by this
		// caf
		if (currentReleaseMode.compareVersions(requiredReleaseMode) < 0) {
			LOGGER.info(String.format("Expected Release Mode '%s' to open CAF, but release mode is '%s'",
					requiredReleaseMode.getName(), currentReleaseMode.getName()));

			return cancelOpenCafAction;
		}
		
		
		// A file whose versions are newer than the current release mode (result above zero) opens
		// read-only unless this is a full install.
		if (releaseCAFFileVersionCompareResult > 0 && !CCTButtonPanel.isFullInstall()) {
			selectedOpenSystemResult = OpenSystemResult.OPEN_READ_ONLY;
		}

		final OpenSystemResult finalOpenSystemResult = selectedOpenSystemResult;
		final int targetAcsVersion = DatabaseCache.getInstance().getAcsVersion();
		final int targetDmcsVersion = DatabaseCache.getInstance().getDmcsVersion();

		// The file's ACS version must not exceed the database's, and the
		// DMCS versions must match
		if (fileAcsVersion > targetAcsVersion
				|| (ReleaseModePackageInfo.normalizeDmcsVersion(fileDmcsVersion) != ReleaseModePackageInfo
				.normalizeDmcsVersion(targetDmcsVersion))) {
			return new OpenCafAction() {
				public void perform() {
					Dialogs.displayMessage(JOptionPane.getRootFrame(),
							ResourceManager.getInstance().getString("SystemControl.opensystem.invalidfile.msg"));
				}
			};
		}

		// Without a previous choice, or with warnings in it, perform the
		// package checks before opening.
		if ((openChoice == null) || openChoice.getAnyWarningStatus()) {
			// Get the warning information
			String missingFCBPackage = null, unlicensedFCBPackage = null;
			Collection<String> missingSABPackages = null, unlicensedSABPackages = null;
			boolean hasUnlicensedFCBPackage = false;
			boolean hasMissingFCBPackage = false;
			boolean hasMissingSABPackages = false;
			boolean hasUnlicensedSABPackages = false;
			if (openChoice != null) {
				missingFCBPackage = openChoice.getMissingFCBPackage();
				unlicensedFCBPackage = openChoice.getUnlicensedFCBPackage();
				missingSABPackages = openChoice.getMissingSABPackages();
				unlicensedSABPackages = openChoice.getUnlicensedSABPackages();

				// If the warnings were present but are now empty checks were
				// performed,
				// but they passed
				hasUnlicensedFCBPackage = (unlicensedFCBPackage != null && !unlicensedFCBPackage.isEmpty()) ? true
						: false;

				hasMissingFCBPackage = (missingFCBPackage != null && !missingFCBPackage.isEmpty()) ? true : false;

				hasMissingSABPackages = (missingSABPackages != null && !missingSABPackages.isEmpty()) ? true : false;

				hasUnlicensedSABPackages = (unlicensedSABPackages != null && !unlicensedSABPackages.isEmpty()) ? true
						: false;
			}

			// Run any checks that still need to be performed now that we know
			// what the sub-procedures were already able to assess prior to the
			// execution of this method
			List<String> invalidPackages;

			// FCB check
			if (!fileModelName.isEmpty()) {
				if (missingFCBPackage == null) {
					FieldControllerData deviceData = FieldControllerCache.getInstance().getDevice(fileModelName,
							supportedReleaseMode);

					if (deviceData == null) {
						missingFCBPackage = fileModelName;
						hasMissingFCBPackage = true;
					}
				}

				// Licensing is checked only when the controller package exists and the choice did
				// not already report licensing.
				if ((unlicensedFCBPackage == null) && !hasMissingFCBPackage) {
					// Make sure that our desired package data is available
					// If no data is available the same package string is shown
					// back to the user
					FieldControllerData fileRMPDeviceData = FieldControllerCache.getInstance().getDevice(
							fileModelName, supportedReleaseMode);

					if ((fileRMPDeviceData == null) || !fileRMPDeviceData.isLicensed()) {
						unlicensedFCBPackage = fileModelName;
						hasUnlicensedFCBPackage = true;
					}
				}
			}

			// SAB check
			if (missingSABPackages == null) {
				missingSABPackages = FieldControllerCache.getInstance().getMissingDevicesForDeviceFamily(
						fileSabModelNames, currentReleaseMode);

				Collection<String> missingGSABPackages = FieldControllerCache.getInstance()
						.getMissingGSABDevicesForDeviceFamily(fileGenericSabModelNames,
								fileGenericSabModelRevisions);

				missingSABPackages.addAll(missingGSABPackages);

				if (missingSABPackages.size() > 0) {
					hasMissingSABPackages = true;
				}
			}

			// SAB check for licenses
			if (unlicensedSABPackages == null) {
				unlicensedSABPackages = new ArrayList<String>(fileGenericSabModelNames.size());

				int index = 0;
				Object[] gsabRevisions = fileGenericSabModelRevisions.toArray();

				for (String gsabInterfaceName : fileGenericSabModelNames) {
					// Names and revisions are paired by position, so both lists must have the same
					// length and order. A revision that is not numeric throws
					// NumberFormatException.
					int revision = Integer.parseInt(gsabRevisions[index].toString());

					FieldControllerData gsabDeviceData = FieldControllerCache.getInstance()
							.getGenericInterfaceAtVersionOrNewer(gsabInterfaceName, revision);

					// Interfaces with no data at that revision or newer are not listed as
					// unlicensed. Missing ones are covered by the missing-package check above.
					if (gsabDeviceData != null && !gsabDeviceData.isLicensed()) {
						unlicensedSABPackages.add(gsabInterfaceName);
					}
					index++;
				}

				if (!unlicensedSABPackages.isEmpty()) {
					hasUnlicensedSABPackages = true;
				}
			}

			// This action will display a single warning message. Determine if
			// any data in the message needs to contain these warnings because
			// they were not determined and displayed in the open choice
			// attribute.
			boolean displayMissingFCBPackages = false;
			boolean displayUnlicensedFCBPackages = false;
			boolean displayMissingSABPackages = false;
			boolean displayUnlicensedSABPackages = false;
			// True whenever a choice exists, even if it reported no warnings.
			boolean openWarningSeen = (openChoice != null) ? true : false;

			// Only warnings the open choice did not already assess are shown. A null getter on the
			// choice marks a check it did not perform.
			if (hasMissingFCBPackage && (!openWarningSeen || (openChoice.getMissingFCBPackage() == null))) {
				displayMissingFCBPackages = true;
			}

			if (hasUnlicensedFCBPackage && (!openWarningSeen || (openChoice.getUnlicensedFCBPackage() == null))) {
				displayUnlicensedFCBPackages = true;
			}

			if (hasMissingSABPackages && (!openWarningSeen || (openChoice.getMissingSABPackages() == null))) {
				displayMissingSABPackages = true;
			}

			if (hasUnlicensedSABPackages && (!openWarningSeen || (openChoice.getUnlicensedSABPackages() == null))) {
				displayUnlicensedSABPackages = true;
			}

			// If there is missing or unlicensed data, then construct the warning message
			if (displayMissingFCBPackages || displayUnlicensedFCBPackages || displayMissingSABPackages
					|| displayUnlicensedSABPackages) {
				// Add to the warning
				final StringBuilder warningMessageBuilder = new StringBuilder();

				// This uses the has flags, not the display flags. Once any warning needs showing,
				// every unlicensed package found is listed, including ones the choice already
				// reported.
				if (hasUnlicensedFCBPackage || hasUnlicensedSABPackages) {
					String unlicensedPackages = getMessageString(hasUnlicensedFCBPackage, unlicensedFCBPackage,
							hasUnlicensedSABPackages, unlicensedSABPackages);

					warningMessageBuilder.append(String.format(
							ResourceManager.getInstance().getString("opensystem.incompatible.unlicensed"),
							currentReleaseMode.getName()));
					// Carriage returns and new line for the message box
					warningMessageBuilder.append(String.format("%n%n%s%n%n", unlicensedPackages));
					warningMessageBuilder.append(ResourceManager.getInstance().getString(
							"opensystem.incompatible.unlicensed.open"));
				}

				// Create a list of invalid devices by combining FC and SAB devices together
				invalidPackages = new ArrayList<String>(1 + fileSabModelNames.size() + fileGenericSabModelNames.size());

				if (missingFCBPackage != null) {
					invalidPackages.add(missingFCBPackage);
				}

				invalidPackages.addAll(missingSABPackages);

				if (!invalidPackages.isEmpty()) {
					// The blank-line separator is added only when an unlicensed section comes
					// before this one.
					if (warningMessageBuilder.length() > 0) {
						warningMessageBuilder.append("\r\n\r\n");
					}

					warningMessageBuilder.append(String.format(ResourceManager.getInstance().getString(
							"SystemControl.checkFile.noPackage.msg"), String.join("\r\n", invalidPackages)));
				}

				warningMessageBuilder.append("\r\n\r\n");
				warningMessageBuilder.append(ResourceManager.getInstance().getString(
						"SystemControl.checkFile.continuePrompt"));

				// Add the question about continuing even though devices are missing
				return new OpenCafAction() {
					public void perform() {
						DialogOption dialogResult = Dialogs.displayConfirm(JOptionPane.getRootFrame(),
								warningMessageBuilder.toString());

						// Only YES opens. Any other answer leaves the result at CANCEL.
						if (dialogResult == DialogOption.YES) {
							this.openSystemResult = finalOpenSystemResult;
						}
					}
				};
			}
		} else {
			// Build result.
			return new OpenCafAction() {
				public void perform() {
					// Open without warning
					this.openSystemResult = finalOpenSystemResult;
				}
			};
		}

		// We are ready to open the file!
		return new OpenCafAction() {
			public void perform() {
				this.openSystemResult = finalOpenSystemResult;
			}
		};
	}

	/**
	 * Constructs a message that will inform a user about devices which do not
	 * have a license (these packages are "unlicensed").
	 * 
	 * @param hasUnlicensedFCBPackage
	 *            true if unlicensed package exists for the field controller
	 *            model family, false otherwise.
	 * @param unlicensedPackagesNames
	 *            the names of the unlicensed field controller packages.
	 * @param hasUnlicensedSABPackages
	 *            true if unlicensed package exists for the sub-assembly device
	 *            model families, false otherwise.
	 * @param unlicensedSABPackages
	 *            the names of the unlicensed sub-assembly packages.
	 * @return a non-null value if there is any unlicensed device warning to
	 *         display, NULL otherwise.
	 */
	private static String getMessageString(boolean hasUnlicensedFCBPackage, String unlicensedPackagesNames,
			boolean hasUnlicensedSABPackages, Collection<String> unlicensedSABPackages) {
		StringBuilder msg = new StringBuilder();

		// With both kinds, the controller comes first and each SAB follows a CRLF. SAB-only output
		// puts a CRLF after each name. Callers invoke this only when one flag is true, so null is
		// not returned to them.
		if (hasUnlicensedFCBPackage && hasUnlicensedSABPackages) {
			msg.append(unlicensedPackagesNames);
			// Append all the unlicensed GSABs
			for (String sabDeviceName : unlicensedSABPackages) {
				msg.append("\r\n");
				msg.append(sabDeviceName);
			}

			return msg.toString();
		} else if (hasUnlicensedFCBPackage) {
			return unlicensedPackagesNames;
		} else if (hasUnlicensedSABPackages) {
			// Create a string with all the unlicensed GSABs
			for (String sabDeviceName : unlicensedSABPackages) {
				msg.append(sabDeviceName);
				msg.append("\r\n");
			}

			return msg.toString();
		}

		return null;
	}

	/*
	 * Action taken for a CAF file; the result is CANCEL unless the action sets it
	 */
	private static abstract class OpenCafAction implements VoidAction {
		/**
		 * Every action starts as CANCEL. An open happens only if perform sets a result.
		 */
		protected OpenSystemResult openSystemResult = OpenSystemResult.CANCEL;

		public OpenSystemResult getResult() {
			return openSystemResult;
		}
	}

	/**
	 * This handles the save as (open dialog)
	 * 
	 * @return true if saved, false otherwise
	 */
	public static boolean showFileSaveAs() {
		// The system's file is changed only when the user picks one.
		File outputFile = showFileSaveAs(CCTContext.getContext().getSystem().getFile());
		if (outputFile != null) {
			CCTContext.getContext().getSystem().setFile(outputFile);
		}

		return (outputFile != null);
	}

	/**
	 * This handles the save as (open dialog)
	 * 
	 * @return selected file
	 */
	public static File showFileSaveAs(File fileToSave) {
		// Without a file there is nothing to save, so no dialog is shown.
		if (fileToSave == null)
			return null;
		// The suggested name has restricted characters replaced before it is offered.
		File defaultFile = new File(FileUtil.replaceRestrictedCharactersFromFileName(fileToSave.getName()));
		CAFFilter filter = new CAFFilter();

		JCIFileChooser fileChooser = new JCIFileChooser() {
			public void approveSelection() {
				File originalFile = getSelectedFile();
				String fileName = originalFile.getName();
				// The extension check ignores case, so "plant.CAF" is kept as is and "plant"
				// becomes "plant.caf".
				if (!matchesExtension(fileName, FILE_EXTENSION)) {
					fileName += FILE_EXTENSION;
				}

				File newFile = new File(getCurrentDirectory() + File.separator + fileName);

				try {
					// Computed only to reject paths that cannot be resolved; the value is not
					// used.
					newFile.getCanonicalPath();
				} catch (IOException _ex) {
					LOGGER.error("Could not get canonical path. Not allowing selection of " + newFile.getPath(),
							_ex);
					Dialogs.displayError(ResourceManager.getInstance().getString(
							"SystemControl.savefile.invalidPath.msg"));

					return;
				}

				if (newFile.exists()) {
					// If the file exists display a dialog
					String message = null;
					StringBuilder msg = new StringBuilder(ResourceManager.getInstance().getString(
							"SystemControl.newsystem.overridedlg.msg.one"));
					// {0} is filled with the file name by MessageFormat. Single quotes in the
					// resource text are treated as quoting characters by MessageFormat.
					msg.append("  {0}  ");
					msg.append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.two"));

					Object[] args = new Object[1];
					args[0] = newFile.getName();
					message = MessageFormat.format(msg.toString(), args);

					DialogOption action = Dialogs.displayConfirm(JOptionPane.getRootFrame(), message,
							ResourceManager.getInstance().getString("SystemControl.confirmSaveTitle"));
					// Only YES goes on to overwrite. Any other answer keeps the dialog open.
					if (action != DialogOption.YES)
						return;
				}

				super.approveSelection();
			}
		};

		fileChooser.setSelectedFile(defaultFile);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setMultiSelectionEnabled(false); // not a multiselector
		fileChooser.setFileFilter(filter);

		// Open the directory from the last selected
		try {
			fileChooser.setCurrentDirectory(new File(getPrevSelectedDir()));
		} catch (Exception ex) {
			LOGGER.error("Unable to set Current Directory", ex);

			return null;
		}

		int action;

		// The dialog is shown again until the input passes validation. Canceling at any point
		// returns null.
		do {
			action = fileChooser.showSaveDialog(JOptionPane.getRootFrame());

			if (action != JFileChooser.APPROVE_OPTION) {
				return null;
			}

		} while (!isInputValid(fileChooser));

		String fileName = fileChooser.getSelectedFile().getName();
		// The chooser still holds the name as typed, so the extension is added again here.
		if (!matchesExtension(fileName, FILE_EXTENSION)) {
			fileName += FILE_EXTENSION;
		}

		File outputFile = new File(fileChooser.getCurrentDirectory() + File.separator + fileName);
		setCurrentSelectedDir(fileChooser.getCurrentDirectory().getPath());

		return outputFile;
	}

	private static boolean isInputValid(JFileChooser fileChooser) {
		try {
			String fileName = fileChooser.getSelectedFile().getName();
			String origFilePathStr = fileChooser.getCurrentDirectory().getPath();

			// Paths starting with "::" are Windows shell virtual folders such as My Computer, not
			// real directories.
			if (origFilePathStr.startsWith("::")) {
				Dialogs.displayMessage(ResourceManager.getInstance().getString("SystemControl.savefile.mycomputer.msg"));

				return false;
			}

			// Check for invalid characters in the file names
			int length = fileName.length();
			for (int i = 0; i < length; i++) {
				char textChar = fileName.charAt(i);
				if ((textChar == '/') || (textChar == '<') || (textChar == '>') || (textChar == ':') || (textChar == '"')
						|| (textChar == '\\') || (textChar == '|')) {
					Dialogs.displayMessage(ResourceManager.getInstance().getString(
							"SystemControl.savefile.invalidfilename.msg"));

					return false;
				}
			}

			return true;
		} catch (Exception ex) {
			LOGGER.error("Exception during SystemControl.isInputValid", ex);

			return false;
		}
	}

	/**
	 * Restore previous directory if the user reopens the file dialog
	 * 
	 * @return the current selected directory
	 */
	public static String getPrevSelectedDir() {
		// Open and save share this setting, which falls back to the user's home directory.
		return CCTContext.getContext().getString("savesystem.previous.selected.dir", HOME_DIRECTORY);
	}

	private static void setCurrentSelectedDir(String selectedDir) {
		CCTContext.getContext().setString("savesystem.previous.selected.dir", selectedDir);
	}

	public static boolean matchesExtension(String fileName, String extension) {
		return (fileName.toUpperCase().endsWith(extension.toUpperCase()));
	}
}
