/*
 * A text field with a browse button that opens a file chooser and reports each outcome to
 * registered ChangeListeners. The last chosen path is remembered in the context under a key per
 * extension. If that lookup fails, the start path comes from the defaultPath system property. When
 * the extension is caf and the field's parent is a JTable, isValidApplicationFile also checks the
 * file against the selected row of the ControllerTableModel. It reads values from the file through
 * CAFUtil and checks mapping, model, communication mode and licensing, showing an error dialog and
 * returning false when a check fails.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.component.type.BrowseDataTypeField;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerRowValidator;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SelectFileBrowseField extends BrowseDataTypeField
{
	/**
	 * Holds only ChangeListeners; fireChanged notifies them after each dialog outcome.
	 */
	private EventListenerList listenerList = new EventListenerList();
	private String defaultContextPath;
	/**
	 * Prefix of the context key; launchSelectFileDialog appends the extension to it.
	 */
	private String defaultContextName = "SelectBrowseFileName";
	private String defaultPath;
	private String selectExtension;
	private String selectExtensionDescription;
	/**
	 * Struct element indexes passed to CAFUtil for the interface name and revision queries in
	 * isValidApplicationFile.
	 */
	private static final int SABDI_INTERFACE_NAME_STRUCTELEMENT_INDEX = 12;
	private static final int SABDI_INTERFACE_REVISION_STRUCTELEMENT_INDEX = 13;
	/**
	 * Integer.parseInt turns this into -1 when a version query returns no value.
	 */
	private static final String VERSION_NOT_FOUND = "-1";

	public SelectFileBrowseField() {
		defaultContextPath = "application.upload.file.path";
		// Read from a JVM system property, so this is null when the property is unset.
		defaultPath = System.getProperty(defaultContextPath);

		setButtonAction(new AbstractAction(ResourceManager.getInstance()
				.getString("common.elipsis")) {
			public void actionPerformed(ActionEvent e) {
				launchSelectFileDialog();
			}
		});

		// Editable, so a path can also be typed by hand; SelectFileBrowseFieldEditor checks typed
		// text when editing stops.
		setTextEditable(true);
	}

	public String getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(String path) {
		defaultPath = path;
	}

	public String getSelectExtension() {
		return selectExtension;
	}

	public void setSelectExtension(String ext, String description) {
		this.selectExtension = ext;
		this.selectExtensionDescription = description;
	}

	public String getSelectedFile() {
		String file = null;
		// Returns null only if reading textField throws.
		try {
			file = textField.getText();

		} catch (Exception ex) {
		}

		return file;
	}

	public void setSelectedFile(String file) {
		// Null is stored as empty text, so later reads get an empty string rather than null.
		textField.setText(file == null ? "" : file);
	}

	public void addChangeListener(ChangeListener l) {

		listenerList.add(javax.swing.event.ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {

		listenerList.remove(javax.swing.event.ChangeListener.class, l);
	}

	public boolean isTextEditable() {
		return textField.isEditable();
	}

	public void setTextEditable(boolean valu) {
		textField.setEditable(valu);
	}
	
	private void launchSelectFileDialog() {
		JTable table = null;
		int rowIndex = -1;
		
		// The row is captured only for caf files in a JTable. convertRowIndexToModel maps the view
		// row through any sorting to the model row that isValidApplicationFile reads.
		if("caf".equals(selectExtension) && getParent() instanceof JTable) {
			table = (JTable)getParent();
			rowIndex = table.convertRowIndexToModel(table.getSelectedRow());
		}
		
		// With extension caf the key is SelectBrowseFileNamecaf; with no extension it is just
		// SelectBrowseFileName.
		String contextKey = 
			defaultContextName
				+ (selectExtension != null ? selectExtension : "");

		// in order to have 1 context for each field type separately
		String selectPath;
		// If the context lookup throws, the start path becomes defaultPath followed by a wildcard,
		// for example \*.caf, or \*.* when there is no extension.
		try {
			selectPath = CCTContext.getContext().getString(contextKey);
		} catch (Exception ex) {
			selectPath = defaultPath
					+ "\\*."
					+ (selectExtension != null ? selectExtension : "*");
		}
		File file = new File(selectPath);
		JFileChooser fc = new JFileChooser(file);
		if (null != selectExtension && null != selectExtensionDescription) {
			FileNameExtensionFilter filter = new FileNameExtensionFilter(
					selectExtensionDescription, selectExtension);
			fc.setFileFilter(filter);
		}
		fc.setFileHidingEnabled(false);
		// Preselects the remembered path, so the chooser opens on the last file used.
		fc.setSelectedFile(file);

		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			// An approved file is checked in order: it must exist, its name must end with the
			// extension (case-insensitive, so Plant.CAF matches caf), then caf rows get the
			// controller checks. Only a file that passes every check is written to the field and
			// remembered in the context.
			if (file.exists()) {
				if (selectExtension != null && !file.getName().toLowerCase()
						.endsWith(CCTConstants.DOT + selectExtension.toLowerCase())) {
					Dialogs.displayError(this, 
							ResourceManager.getInstance().getString(
									"common.invalid.file")  
									+ ": " + file.toString());
					// A wrong extension leaves the text as it was and fires no change event, so an
					// enclosing cell editor keeps editing.
					return;
				}

				if ("caf".equals(selectExtension) && table !=null && rowIndex > -1) {
					if(!isValidApplicationFile(file, table, rowIndex)) {
						// A failed row check clears the text and fires a change, so the editor
						// stops with an empty value.
						textField.setText("");
						fireChanged(new ChangeEvent(this));
						return;
					}
				}
				
				textField.setText(fc.getSelectedFile().toString());
				CCTContext.getContext().setString(contextKey, file.toString());
				fireChanged(new ChangeEvent(this));
			} else {
				Dialogs.displayError(this,
						ResourceManager.getInstance().getString(
								"attributetemplate.filenotexist")
						+ ": " + file.toString());
				textField.setText("");
				fireChanged(new ChangeEvent(this));
			}
		} else if (returnVal == JFileChooser.CANCEL_OPTION) {
			fireChanged(new ChangeEvent(this));
		}
	}
	
	/**
	 * Queries all seven expressions in one CAFUtil call and looks up each result list by its
	 * expression string, using the first entry of each list. Checks run in this order: mapped
	 * flag, model match through ModelValidator, communication mode, then licensing. The table's
	 * model must be a ControllerTableModel. Returns true only when every check passes.
	 */
	public static boolean isValidApplicationFile(File file, JTable table, int rowIndex) {
		
		String n2Expression = CAFUtil.formatClassAttributeSearchPath(246, 32527, "string");
		String modelExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 70, "string");
		String mappedExpression = CAFUtil.formatClassAttributeSearchPath(575, 3912, "boolean");
		String acsVersionExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 4128, "unsignedByte");
		String dmcsVersionExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 4129, "unsignedByte");
		String requestedModelNameForGSABExpression = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872,
				SABDI_INTERFACE_NAME_STRUCTELEMENT_INDEX, "string");
		String revisionNumberForGSABExpression = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872,
				SABDI_INTERFACE_REVISION_STRUCTELEMENT_INDEX, "unsignedShort");

		
		Map<String, List<String>> expressionResults = 
				CAFUtil.queryCafValues(file.getAbsolutePath(), 
						Arrays.asList(n2Expression, modelExpression, mappedExpression,
								acsVersionExpression, dmcsVersionExpression, requestedModelNameForGSABExpression, revisionNumberForGSABExpression));
		
		List<String> n2Results = expressionResults.get(n2Expression);
		String cafN2Slave = (n2Results.isEmpty() ? "" : n2Results.get(0));
		// A non-empty first result means the object exists in the file; this flag feeds the
		// communication mode check.
		boolean cafN2ObjectExists = cafN2Slave != null && !cafN2Slave.isEmpty();
		
		List<String> modelResults = expressionResults.get(modelExpression);
		String cafDeviceModel = (modelResults.isEmpty() ? "" : modelResults.get(0));
		
		List<String> mappedResults = expressionResults.get(mappedExpression);
		String cafMapped = (mappedResults.isEmpty() ? "" : mappedResults.get(0));
		// The file counts as mapped when the value is true in any letter case, or is 1.
		boolean isCafMapped = cafMapped != null && (cafMapped.equalsIgnoreCase("true") || cafMapped.equals("1"));
		Short macAddress = ((ControllerTableModel)table.getModel()).getMacAddress(rowIndex);
		
		if(!isCafMapped) {
			Dialogs.displayError(ResourceManager.getInstance().getString(
					"common.trunkutilities.downloadtemplate.nomapping") + 
					"\r\n" + 
					ResourceManager.getInstance().getString(
					"common.invalid.file") + ": " + file.toString() +
					"\r\n" + 
					ResourceManager.getInstance().getString("attributetemplate.foraddress") + 
					": "+ macAddress.toString() +
					"\r\n" +
					ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.selectapp"));
			return false;
		}
		
		String actualModel = ((ControllerTableModel)table.getModel()).getModel(rowIndex);

		ModelValidator mv = new ModelValidator(FieldControllerCache.getInstance());

		if(!mv.compareModelNumbers(actualModel, cafDeviceModel)) {
			Dialogs.displayError(ResourceManager.getInstance()
					.getString("common.trunkutilities.downloadtemplate.wrongmodel")
					+ "\r\n" + 
					ResourceManager.getInstance().getString(
					"common.invalid.file") + ": " + file.toString() +
					"\r\n" + 
					ResourceManager.getInstance().getString("attributetemplate.foraddress") + 
					": "+ macAddress.toString() +
					"\r\n" +
					ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.selectapp"));
			return false;
		}

		String communicationMode = ((ControllerTableModel)table.getModel()).getCommunicationMode(rowIndex);
					
		// A null or empty mode on the row skips this check.
		if(communicationMode != null && !communicationMode.isEmpty()) {
			if(!ControllerRowValidator.validateCommunicationMode(communicationMode, cafN2ObjectExists)) {
				Dialogs.displayError(ResourceManager.getInstance()
						.getString("common.trunkutilities.downloadtemplate.wrongcommunicationmode")
						+ "\r\n" + 
						ResourceManager.getInstance().getString(
						"common.invalid.file") + ": " + file.toString() +
						"\r\n" + 
						ResourceManager.getInstance().getString("attributetemplate.foraddress") + 
						": "+ macAddress.toString() +
						"\r\n" +
						ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.selectapp"));
				return false;
			}
		}
		
		StringBuilder unLicensedDeviceNames = new StringBuilder();
		
		List<String> acsVersionResults = expressionResults.get(acsVersionExpression);
		// Missing results become -1 before parsing. A non-numeric value makes parseInt throw
		// NumberFormatException.
		String acsVersionString = (acsVersionResults == null || acsVersionResults.isEmpty() ? VERSION_NOT_FOUND : acsVersionResults.get(0));
		int fileAcsVersion = Integer.parseInt(acsVersionString);
		
		List<String> dmcsVersionResults = expressionResults.get(dmcsVersionExpression);
		String dmcsVersionString = (dmcsVersionResults == null || dmcsVersionResults.isEmpty() ? VERSION_NOT_FOUND : dmcsVersionResults.get(0));
		int fileDmcsVersion = Integer.parseInt(dmcsVersionString);
		
		// Licensing is checked against the model and versions read from the file, not against the
		// row's model.
		if (!FieldControllerCache.getInstance().isLicensedController(
				cafDeviceModel, fileAcsVersion, fileDmcsVersion)) {
			unLicensedDeviceNames.append(cafDeviceModel);
			unLicensedDeviceNames.append("\r\n");
		}

		List<String> fileGenericSabModelNames = expressionResults.get(requestedModelNameForGSABExpression);
		List<String> fileGenericSabModelRevisions = expressionResults.get(revisionNumberForGSABExpression);
		
		int index = 0;
		// Names and revisions are paired by position: the name at position i is checked with
		// revision i.
		Object[] gsabRevisions = fileGenericSabModelRevisions.toArray();
		
		for (String gsabInterfaceName : fileGenericSabModelNames) {
			int revision = Integer.parseInt(gsabRevisions[index].toString());
			if (!FieldControllerCache.getInstance()
					.isLicensedGenericDevice(gsabInterfaceName, revision)) {
				unLicensedDeviceNames.append(gsabInterfaceName);
				unLicensedDeviceNames.append("\r\n");
			}
			index++;
		}
		
		// Every unlicensed name is collected, one per line, and reported in a single warning
		// before returning false.
		if (unLicensedDeviceNames.length() != 0) {
			String errorMsg = String.format("%s%n%n%s", ResourceManager
					.getInstance().getString(
					"transferwizard.transferMsgLabel.unlicensedPackageLabel"),
					unLicensedDeviceNames);
			Dialogs.displayError(null, errorMsg, ResourceManager.getInstance()
					.getString("schedule.warn.title"));

			return false;
		}
		
		return true;
	}

	/**
	 * getListeners returns a new array, so listeners added or removed during notification do not
	 * change this pass.
	 */
	private void fireChanged(ChangeEvent event) {

		Object[] listeners = listenerList
				.getListeners(javax.swing.event.ChangeListener.class);

		for (int i = 0; i < listeners.length; i++) {
			((ChangeListener) listeners[i]).stateChanged(event);
		}
	}

}
