/*
 * Shows the packages that are currently installed in a table, and lets the user import package zip
 * files into the package directory named by the da.SyncAgent.PackageDir system property. An import
 * starts in promptToImportPackages. importPackages parses each chosen file or scans each chosen
 * directory for zips, rejects duplicate, older or unsupported packages, copies the accepted ones
 * and collects them. The caller then adds them to the PackageManager cache, the Data Access device
 * cache and the licensing cache, auto-installs what is new, resets the field controller cache and
 * reloads the table. installedModel is the shared state: duplicate and version checks read it, so
 * refreshPackageData must have filled it first.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.DevicePackageParser;
import com.rennovio.cct.dataaccess.packages.PackageActions;
import com.rennovio.cct.dataaccess.packages.PackageAutoInstaller;
import com.rennovio.cct.dataaccess.packages.PackageFinder;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.packages.PackageParser;
import com.rennovio.cct.dataaccess.packages.PackageType;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public class PackagePanel extends JPanel implements IDefineHardwarePanel {
    private static final Logger LOGGER = Logger.getLogger(PackagePanel.class);
    /**
     * Used both by the chooser's filter and by the directory scan in importPackages; the scan
     * lower-cases the extension before comparing.
     */
    private static final String ZIP_FILE_EXTENSION = "zip";

    /**
     * Built once in initializeUI and reused for every import, so it remembers the last folder the
     * user browsed.
     */
    private JFileChooser openFileChooser;

    /**
     * Holds the installed packages shown in the table and is also the list that importPackages
     * checks new files against. refreshPackageData rebuilds it when the panel is shown and after a
     * successful import.
     */
    private final PackageInfoTableModel installedModel = new PackageInfoTableModel();
    protected final PackageManager packageManager;
    private final PackageParser packageParser;

    private JPanel northPanel;
    private JTable installedTable;

    /**
     * The parser and manager must exist before initializeUI runs, because the UI's button handler
     * and refresh path use them.
     */
    public PackagePanel() {
        IServiceFactory serviceFactory = ServiceFactory.getInstance();
        packageParser = new DevicePackageParser();
        packageManager = new PackageManager(serviceFactory);
        initializeUI();
    }

    private void initializeUI() {
        setLayout(new BorderLayout());

        // Create the table
        installedTable = initializeTable(installedModel);
        // initializeTable turns on auto-created sorting; setting this sorter replaces that one so
        // the table starts with the default sort keys from createRowSorter.
        TableRowSorter<PackageInfoTableModel> installedRowSorter = createRowSorter(installedModel);
        installedTable.setRowSorter(installedRowSorter);

        // Create the open package file chooser
        openFileChooser = new JFileChooser(System.getProperty("da.SyncAgent.PackageDir"));
        openFileChooser.setDialogTitle(ResourceManager.getInstance().getString("menu.import"));
        openFileChooser.setFileHidingEnabled(false);
        // With the accept-all filter off, only zip files and folders show; directories can be
        // picked too, and importPackages scans them.
        openFileChooser.setAcceptAllFileFilterUsed(false);
        openFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        openFileChooser.setMultiSelectionEnabled(true);
        openFileChooser.setFileFilter(new FileNameExtensionFilter(String.format("%s (*.zip)",
						ResourceManager.getInstance().getString("common.packages")), ZIP_FILE_EXTENSION));

        // Create the button to import packages
        JButton importPackagesButton = ButtonUtils.createImportButton();
        importPackagesButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        promptToImportPackages();
                    }
                }
        );

        // Wrap the table in a scroll pane
        JScrollPane installedListScrollPane = new JScrollPane(installedTable);

        // Create top caution text area
        northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        JTextArea openSystemWarningTextArea
                = new JTextArea(ResourceManager.getInstance().getString("definehardwaredialog.package.systemOpenWarningMessage"));
        openSystemWarningTextArea.setLineWrap(true);
        openSystemWarningTextArea.setWrapStyleWord(true);
        openSystemWarningTextArea.setEditable(false);
        openSystemWarningTextArea.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        // A null background lets the text area take its parent's background, so the warning reads
        // as a label instead of an input box.
        openSystemWarningTextArea.setBackground(null);
        northPanel.add(openSystemWarningTextArea);
        northPanel.add(Box.createVerticalStrut(10));
        add(northPanel, BorderLayout.NORTH);

        // Create main panel
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));

        // Create left panel
        JPanel installedPanel = new JPanel();
        installedPanel.setLayout(new BorderLayout());
        installedPanel.add(installedListScrollPane, BorderLayout.CENTER);
        installedPanel.add(importPackagesButton, BorderLayout.SOUTH);

        // Add all panels to center panel
        centerPanel.add(installedPanel);

        // Add center panel to this panel
        add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * Does nothing if the user cancels. Cache updates, Data Access notification, licensing
     * notification and auto-install happen only for accepted packages. The field controller reset
     * and table reload run whenever importPackages reports that at least one file was accepted.
     */
    protected void promptToImportPackages() {
        int dialogResult = openFileChooser.showOpenDialog(this);
        if (dialogResult == JFileChooser.APPROVE_OPTION) {
            File[] selectedFiles = openFileChooser.getSelectedFiles();
            List<PackageInfo> newPackages = new ArrayList<>();
            if (importPackages(selectedFiles, newPackages)) {
                if (!newPackages.isEmpty()) {
                    PackageManager.getCache().add(newPackages);
                    updateDataAccessDeviceCache(newPackages);
                    LicensingCache.notifyNewPackages(newPackages);
                    autoInstallPackages();
                }

                //refresh the in-memory field controller cache
                FieldControllerCache.getInstance().resetAll();
                refreshPackageData();
            }
        }
    }

	/**
	 * Wraps the same field controller cache reset used after imports in a VoidAction, so it can be
	 * handed to code that runs actions later.
	 */
	private VoidAction createUpdateFieldControllerCacheAction() {
		return new VoidAction() {
			@Override
			public void perform() {
				FieldControllerCache.getInstance().resetAll();
			}
		};
	}

    /**
     * Sends the location of each new package to the sync service. Failures are only logged and
     * never reach the caller, including ServiceAccessException. A CCTList result lists the failed
     * package paths. For a StatusResult, only code 1023 is logged and any other code is ignored.
     */
    private void updateDataAccessDeviceCache(List<PackageInfo> packages) {
        // pass in List of filepaths of new packages just added
        List<String> packageFilePaths = new ArrayList<String>(packages.size());
        for (PackageInfo p : packages) {
            packageFilePaths.add(p.getLocation());
        }
        Object returnStatus = null; // either a CCTList object containing failed packages OR a StatusResult
        try {
            returnStatus = ServiceFactory.getInstance().getSyncService().updateDeviceCacheInfomation(packageFilePaths);
            List<ListElement> packagesFailedList = null;
            if (returnStatus instanceof CCTList) {
                CCTList failedPackagesList = (CCTList) returnStatus;
                packagesFailedList = failedPackagesList.getListElement();
                StringBuilder sb = new StringBuilder();
                for (ListElement p : packagesFailedList) {
                    // this is the File path of the package that failed
                    sb.append("\n").append(p.getCurVal().toString());
                }
                LOGGER.error("Could not update Data Access for the following packages: " + sb.toString());
            } else if (returnStatus instanceof StatusResult) {
                StatusResult status = (StatusResult) returnStatus;
                if (status.getCode() == 1023) {
                    LOGGER.error("Error occurred in Data Access while updating packages in device cache "
                            + status.getNote());
                }
            }
        } catch (ServiceAccessException e) {
            LOGGER.error("Error occurred in Data Access while updating packages in device cache", e);
        }
    }

    // adds packages from File objects given and adds Object of PackageInfo into newPackages List
    private boolean importPackages(File[] files, Collection<PackageInfo> newPackages) {
        // Accumulated with |= across the loop and the recursive calls, so it is true if any file
        // in the selection or in a scanned directory was accepted.
        boolean foundPackage = false;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Recurses into the directory, keeping only entries whose extension after the last
                // dot is zip. "a.ZIP" passes because its extension is lower-cased. ".zip" fails
                // because the dot is at index 0, and "a." fails because the dot is the last
                // character. Subfolders are skipped unless their own name ends in .zip.
                foundPackage |= importPackages(files[i].listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String fileName = pathname.getName();
                        int dotIndex = fileName.lastIndexOf('.');
                        if (dotIndex > 0 && dotIndex < (fileName.length() - 1)) {
                            String desiredExtension = fileName.substring(dotIndex + 1).toLowerCase();
                            if (desiredExtension.equals(ZIP_FILE_EXTENSION)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }), newPackages);
            } else {
                String absolutePath = files[i].getAbsolutePath();
                // No map of known packages is given to the parser, so each file is parsed on its
                // own.
                Map<String, List<PackageInfo>> emptyMap = Collections.emptyMap();
                PackageInfo packageInfo = packageParser.getPackageInfo(emptyMap, absolutePath);
                // Only a valid DevicePackageInfo goes on to the checks; anything else gets the
                // invalid-package message below.
                if (packageInfo.isValid() && packageInfo instanceof DevicePackageInfo) {
					boolean add = true;

                    // Checks the new package against each installed one. The first rejection shows
                    // its message and ends the loop, so the user sees at most one reason per file.
                    for (PackageInfo item : installedModel.getData()) {
						String exception = null;

                        // An equal hash means the same package is already installed. For two
                        // Device-type packages the key identifies them; otherwise the name does.
                        // Either way, a build number that compares lower than the installed one is
                        // rejected as older. For example, importing build 1.2 when 1.3 with the
                        // same key is installed gives a negative compareVersions result and the
                        // older-package message.
                        if (packageInfo.compareHashTo(item) == 0) {
                            exception = "definehardwaredialog.package.duplicatePackageMessage";
                        } else if (item instanceof DevicePackageInfo && PackageType.Device.toString().equals(item.getType())
								&& packageInfo instanceof DevicePackageInfo && PackageType.Device.toString().equals(packageInfo.getType())) {
							DevicePackageInfo devicePackageInfo = (DevicePackageInfo)packageInfo;
							DevicePackageInfo deviceItem = (DevicePackageInfo)item;

							if (deviceItem.getKey().equals(devicePackageInfo.getKey()) &&
									Version.compareVersions(packageInfo.getBuildNumberString(), deviceItem.getBuildNumberString()) < 0) {
								exception = "definehardwaredialog.package.olderPackageMessage";
							}
						} else if (packageInfo.getName().equals(item.getName()) &&
								Version.compareVersions(packageInfo.getBuildNumberString(), item.getBuildNumberString()) < 0) {
							exception = "definehardwaredialog.package.olderPackageMessage";
                        }

						// A Generic package whose interface schema major version is above 1 is
						// rejected. This check runs after the ones above, so it replaces any
						// earlier message for the same installed item.
						if (packageInfo instanceof DevicePackageInfo && PackageType.Generic.toString().equals(packageInfo.getType()) ) {
							DevicePackageInfo devicePackageInfo = (DevicePackageInfo)packageInfo;

							if (devicePackageInfo.getGenericInterface().getSchemaVersion().getMajor() > 1) {
								exception = "definehardwaredialog.package.invalidGSABPackageMessage";
							}
						}

						if (exception != null) {
                            add = false;
                            // Each of these messages is formatted with the package name, build
                            // number and location, in that order.
                            Dialogs.displayMessage(String.format(ResourceManager.getInstance().getString(exception),
									packageInfo.getName(), packageInfo.getBuildNumberString(), packageInfo.getLocation()));
                            break;
                        }
                    }

                    // Repeats the schema check outside the loop, so it also applies when nothing
                    // is installed and the loop above never runs.
                    if (add && PackageType.Generic.toString().equals(packageInfo.getType())
                            && ((DevicePackageInfo)packageInfo).getGenericInterface().getSchemaVersion().getMajor() > 1) {
                        add = false;
                        Dialogs.displayMessage(String.format(ResourceManager.getInstance().getString(
                                "definehardwaredialog.package.invalidGSABPackageMessage"),
                                packageInfo.getName(), packageInfo.getBuildNumberString(), packageInfo.getLocation()));
                    }

                    // The file is copied before validation and collection. copyFile only logs its
                    // failures, so a package whose copy failed is still counted and returned.
                    if (add) {
                        copyFile(files[i]);
                        foundPackage = true;
                        PackageManager.maybeValidatePackage(packageInfo);
                        newPackages.add(packageInfo);
                    }
                } else {
                    // The invalid-package message takes the application name as its first
                    // argument, unlike the messages above.
                    Dialogs.displayMessage(this, String.format(
                            ResourceManager.getInstance().getString(
									"definehardwaredialog.package.invalidPackageMessage"), CCTContext.getContext().getApplicationName(),
							packageInfo.getName(), packageInfo.getBuildNumberString(), packageInfo.getLocation()));
                }
            }
        }

        return foundPackage;
    }

    /**
     * Skips the copy when the file already sits in the package directory. For example, the
     * property "C:\pkgs\" is trimmed to "C:\pkgs", and a file "C:\PKGS\a.zip" has the parent
     * "C:\PKGS", which matches ignoring case.
     */
    private void copyFile(File file) {
        String destinationDirectory = System.getProperty("da.SyncAgent.PackageDir");

        // The trailing separator is removed so the path can be compared with File.getParent, which
        // never ends with one.
        if (destinationDirectory.endsWith(File.separator)) {
            destinationDirectory = destinationDirectory.substring(0, destinationDirectory.length() - 1);
        }

        if (file.getParent().equalsIgnoreCase(destinationDirectory)) {
            return;
        }

        File destinationFile = new File(destinationDirectory + File.separator + file.getName());

        try {
            // If a file of that name already exists, a new temp file with the prefix pkg and the
            // suffix .zip is created in the directory instead, so the existing package is not
            // overwritten.
            if (destinationFile.exists()) {
                destinationFile = File.createTempFile("pkg", ".zip", new File(destinationDirectory));
            } else {
                destinationFile.createNewFile();
            }
        } catch (IOException e) {
            LOGGER.error("Could not create new file for copying packages", e);
            return;
        }

        try (FileInputStream inputStream = new FileInputStream(file);
             FileChannel inputChannel = inputStream.getChannel();
             FileOutputStream outputStream = new FileOutputStream(destinationFile);
             FileChannel outputChannel = outputStream.getChannel()) {
            // Copies the whole source file from position 0 in a single transfer. The
            // try-with-resources block closes both streams and both channels, even on failure.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (Exception e) {
            LOGGER.error("Could not copy package", e);
        }
    }

    /**
     * Every column is 120 pixels wide and auto-resize is off, so wide tables scroll sideways
     * inside the scroll pane rather than squeezing columns.
     */
    private JTable initializeTable(PackageInfoTableModel model) {
        JTable table = new JTable(model);
        table.setBackground(null);
        table.setColumnSelectionAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setFillsViewportHeight(true);
        table.setAutoCreateRowSorter(true);
        table.setRowHeight(25);
        for (int i = 0; i < table.getColumnModel().getColumnCount(); ++i) {
            table.getColumnModel().getColumn(i).setPreferredWidth(120);
        }
        return table;
    }

    /**
     * Generic over the model type so the sorter is typed to the model passed in.
     */
    private <T extends TableModel> TableRowSorter<T> createRowSorter(T model) {
        TableRowSorter<T> sorter = new TableRowSorter<T>(model);
        // Sort ascending by the first column, then descending by the third column
        sorter.setSortKeys(Arrays.asList(
                new RowSorter.SortKey(0, SortOrder.ASCENDING),
                new RowSorter.SortKey(2, SortOrder.DESCENDING)));
        return sorter;
    }

    /**
     * Nothing is shown when the manager reports no new packages beyond those the finder sees as
     * registered. Only packages that are database-installable after validation are installed.
     * Replacements are worked out from the full unfiltered list, and the installer's action lists
     * then run under a ProgressDialog attached to this panel's window.
     */
    private void autoInstallPackages() {
        PackageFinder finder = new PackageFinder(ServiceFactory.getInstance().getSystemServices());
        Collection<PackageInfo> currentlyRegisteredPackages = finder.getCurrentPackages();
        Collection<PackageInfo> packagesToInstall = packageManager.getNewAvailablePackages(currentlyRegisteredPackages);
        PackageActions packageActions = null;

        // Each candidate is validated before its isDatabaseInstallable flag is read.
        if(!packagesToInstall.isEmpty()) { //validate packages and keep the database installable ones
            Collection<PackageInfo> validatedPackages = new ArrayList<PackageInfo>(packagesToInstall.size());
            for (PackageInfo packageInfo  : packagesToInstall) {
                PackageManager.maybeValidatePackage(packageInfo);
                if(packageInfo.isDatabaseInstallable()) {
                    validatedPackages.add(packageInfo);
                }
            }
            Collection<PackageInfo> packagesToReplace = PackageManager.getPackagesToReplace(currentlyRegisteredPackages, packagesToInstall);
            PackageAutoInstaller packageAutoInstaller = new PackageAutoInstaller();
            packageActions = packageAutoInstaller.generateActionListToInstallPackages(validatedPackages, packagesToReplace);
            ProgressDialog.showDialog(SwingUtilities.getWindowAncestor(PackagePanel.this),
                    ResourceManager.getInstance().getString("Package.progressDialogTitle"),
                    true,
                    packageActions.getActionList(), packageActions.getFinalActionList());

        }
    }

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.NONE;
    }

    @Override
    public void clearRefreshMode() {
    }

    @Override
    public void prepareForHide() {
    }

    /**
     * The warning is shown only when a system is open and the hardware services report missing
     * controllers for an empty controller list. Otherwise it is hidden. The table is then
     * reloaded, so the checks in importPackages see the current packages.
     */
    @Override
    public void prepareForShow() {
        boolean shouldShowOpenSystemWarning = (CCTContext.getContext().hasSystem());
        if (shouldShowOpenSystemWarning) {
            Collection<String> emptyList = Collections.emptyList();
            shouldShowOpenSystemWarning = ServiceFactory.getInstance().getHardwareServices().isMissingControllers(emptyList);
        }
        northPanel.setVisible(shouldShowOpenSystemWarning);
        refreshPackageData();
    }

    /**
     * Clears the model before adding the manager's packages so nothing stays from an earlier load,
     * then fires a full data change so the table and sorter redraw. The wait cursor covers the
     * reload.
     */
    private void refreshPackageData() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        installedModel.clear();

        Collection<PackageInfo> currentPackages = packageManager.getAllPackages();
        installedModel.addAll(currentPackages);
        installedModel.fireTableDataChanged();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void persistViewSettings() {
    }

    /**
     * This panel holds no unsaved edits, so it always allows the dialog to hide it.
     */
    @Override
    public OperationRequest getAllowHide() {
        return OperationRequest.ALLOW_HIDE;
    }

    /**
     * Imports take effect at once, so the panel is never in edit mode, and the apply and cancel
     * hooks below have nothing to do.
     */
    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    public void clickApplyButton() {
    }

    @Override
    public void clickCancelButton() {
    }
}
