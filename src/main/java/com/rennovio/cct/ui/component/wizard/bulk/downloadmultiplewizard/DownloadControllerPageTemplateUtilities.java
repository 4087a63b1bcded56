/*
 * Saves the device rows of a download wizard table to an XML template file and later loads such a
 * file back into the table. Export builds a DOM tree in createPageTemplate and writes it to either
 * a time-stamped auto-save file or a file the user picks. Import runs chooser, then
 * readPageTemplate, then populatePageTemplateData, in that order. readPageTemplate turns each
 * Device element into a six-slot vector, and populatePageTemplateData merges those vectors into
 * the table by MAC address. The last template path is kept in the CCTContext key
 * DownloadMultipleTemplateFile and shared by export and import, so each chooser opens where the
 * previous one left off.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerDataSource;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerPage;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Download Multiple Wizard Page utilties for saving and restoring template settings.
 */
public class DownloadControllerPageTemplateUtilities {

	private static final Logger LOGGER = Logger.getLogger(DownloadControllerPageTemplateUtilities.class);
	/**
	 * Compares a row's actual model number with the model read from a CAF file, both when export
	 * picks an application file and when import drops a mismatched one.
	 */
	private ModelValidator mv = new ModelValidator(FieldControllerCache.getInstance());
	
	/**
	 * Owner component for every chooser and error dialog shown by these utilities.
	 */
	private ControllerPage parent;
	/**
	 * Picks the wizard-specific rules: DOWNLOAD_CONTROLLER may fill empty application files from
	 * cafFilePath on export, and DOWNLOAD_MULTIPLE checks and clears file references on import.
	 */
	private final DeviceCommunicationWizardType wizardType;
	
	public DownloadControllerPageTemplateUtilities(ControllerPage page, final DeviceCommunicationWizardType type) {
		parent = page;
		wizardType = type;
	}

    /**
     * Export/Save Page template.
     * 
     * @param isAutoSave
     * @param directoryPath
     * @param tableModel
     * @return
     */
	public String exportPageTemplate(boolean isAutoSave, String directoryPath, ControllerTableModel tableModel) {
		// Passes a null cafFilePath, so only DOWNLOAD_CONTROLLER rows that already have an
		// application file name, or rows built from directoryPath, get an application file in the
		// output.
		return exportPageTemplate(isAutoSave, directoryPath, tableModel, null);
	}
	
    /**
     * Export/Save Page template.
     * 
     * @param isAutoSave
     * @param directoryPath
     * @param tableModel
     * @return
     */
	public String exportPageTemplate(boolean isAutoSave, String directoryPath, ControllerTableModel tableModel, String cafFilePath) {
		
		// Filled by exactly one of the two branches below. The write step after them needs it to
		// be non-null, and each branch returns null before that point if it cannot supply it.
		File file = null;
		
		// Auto-save never shows a dialog. It builds a name such as "<14-digit stamp> Autosave
		// Template.xml" inside directoryPath, joined with a backslash.
		if (isAutoSave) {
			String fileName = String.format("%s Autosave Template.xml", getCurrentDateTime());
			String filePath = String.format("%s\\%s", directoryPath, fileName);
			File directory = new File(directoryPath);

			file = new File(filePath);
			
			// Two auto-saves within the same second would give the same name, so a unique temp
			// file with prefix "ast" in the same directory is used instead of overwriting the
			// first.
			if (file.exists()) {
				try {
					file = File.createTempFile("ast", ".xml", directory);
				} catch (IOException e) {
					LOGGER.error("Could not create temp file for an auto-saved template", e);
					return null;
				}
			}
			
			// Records the real auto-save path, which may be the temp-file name, so other code can
			// find the file just written.
			CCTContext.getContext().setString("AutosaveTemplateFile", file.getAbsolutePath());
		} 
		else {
			StringBuilder filePath = new StringBuilder();
			try {
				// The chooser starts at the last template path. An ".xml" suffix is forced so the
				// chooser pre-selects a matching file name.
				filePath.append(CCTContext.getContext().getString("DownloadMultipleTemplateFile"));
				if (!filePath.toString().endsWith(".xml")) {
					filePath.append(".xml");
				}
			}
			catch(Exception e) {
				// Runs only when the context lookup throws. The chooser then defaults to
				// DownloadMultipleTemplate.xml in the folder given by the
				// application.upload.file.path system property.
				filePath.append(System.getProperty("application.upload.file.path"));
				filePath.append("\\"); 
				filePath.append("DownloadMultipleTemplate.xml");
			}
			file = new File(filePath.toString());

			JFileChooser fc = new JFileChooser(file);
			fc.setFileHidingEnabled(false);
			fc.setSelectedFile(file);

			FileNameExtensionFilter filter = new FileNameExtensionFilter("Download Template", "xml");
			fc.setFileFilter(filter);

			int returnVal = fc.showSaveDialog(parent);
			if (returnVal != JFileChooser.APPROVE_OPTION){
				return null;
			}

			file = fc.getSelectedFile();
			// Typing "site1" yields "site1.xml", so the saved file always matches the chooser's
			// xml filter on the next import.
			if (!file.getAbsolutePath().endsWith(".xml")) {
				file = new File(file.getAbsolutePath() + ".xml");
			}
			// Stored before the overwrite prompt, so the next chooser opens on this path even if
			// the user declines to overwrite.
			CCTContext.getContext().setString("DownloadMultipleTemplateFile", file.toString());

			if (file.exists()) {
				String message = null;
				StringBuilder msg = new StringBuilder(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.one"));
				msg.append("  {0}  ");
				msg.append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.two"));
				Object[] args = {file.getName()};
				// The file name is inserted between the two resource strings through the {0}
				// placeholder.
				message = MessageFormat.format(msg.toString(),  args);
				
				DialogOption action = Dialogs.displayConfirm(
						JOptionPane.getRootFrame(),
						message,
						ResourceManager.getInstance().getString("SystemControl.confirmSaveTitle"));

				if (action != DialogOption.YES) {
					return null;
				}
			}
		}

		try {
			// directoryPath is passed on here because it also controls how each row's application
			// file path is derived, not only where an auto-save goes.
			Document doc = createPageTemplate(directoryPath, tableModel, cafFilePath);
			if (doc != null) {
				Source source = new DOMSource(doc);
				// The URI path form is used as the output target for the transformer.
				Result result = new StreamResult(file.toURI().getPath());
				Transformer xformer = TransformerFactory.newInstance().newTransformer();
				// Keeps the XML declaration and indents the output, so the template stays readable
				// when opened in a text editor.
				xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
				xformer.setOutputProperty(OutputKeys.INDENT, "yes");
				xformer.transform(source, result);
			}
			else {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoexport"));
			}
			// Returns the saved file path to the caller, which is the value the auto-save branch
			// also stored in the context.
			return file.toString();
		} 
		catch (Exception ex) {
			LOGGER.error(ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoexport"), ex);
			Dialogs.displayError(parent, ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoexport"));
		}

		return null;
	} 

	/**
	 * Get formatted date/time (needed for AutoSave file)
	 * 
	 * @return
	 */
	public static String getCurrentDateTime() {
		Date currentDateTime = new Date();
		// Formats the current time as fourteen digits with no separators: four for the year, then
		// two each for month, day, hour (24-hour clock), minute and second.
		return String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", currentDateTime);
	}
	
	/**
	 * Create template file model (xml).
	 * 
	 * @return
	 */
	private Document createPageTemplate(final String directoryPath,  
										final ControllerTableModel tableModel,
										final String cafFilePath) {
		// Any exception while building the tree is logged and turned into a null return.
		// exportPageTemplate then shows its "unable to export" dialog.
		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			Document doc = docBuilder.newDocument(); 

			String namespace = "http://controls.example/MetasysIII/2002/3/Core";
			// Only the root element carries the namespace. The child elements are created without
			// one, and on import readPageTemplate finds them by plain tag name.
			Element template = doc.createElementNS(namespace, "DownloadMultipleTemplate");
			doc.appendChild(template);

			Element devices = doc.createElement("Devices");
			template.appendChild(devices);

			// Writes one Device element per table row, in row order, whether or not the row is
			// selected. The Selected attribute records the row's check state.
			for (int i=0; i < tableModel.getRowCount(); i++) {
				
				Boolean selected = tableModel.getSelected(i);
				String deviceName = tableModel.getName(i);
				Short macAddress = tableModel.getMacAddress(i);
				Integer instanceNumber = tableModel.getInstance(i);
				String appFile = "";
				// directoryPath must be non-null. A non-empty value overrides the table's own
				// file: for example "D:\\out", device "AHU1" and MAC 12 give
				// "D:\\out\\AHU1_12.caf".
				if (!directoryPath.isEmpty()) {
					appFile = String.format("%s\\%s_%s.%s", directoryPath, deviceName, macAddress, "caf");
				}
				else {
					appFile = tableModel.getAppFileName(i);
					
					// Only for DOWNLOAD_CONTROLLER rows with no application file. cafFilePath is
					// used when the row's known model matches the CAF's device model, and the row
					// is left empty otherwise.
					if (wizardType == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER &&
							appFile.isEmpty()) {
						
						String actualModel = tableModel.getModel(i);
						if (!actualModel.isEmpty()) {
							String cafDeviceModel = CAFUtil.getCAFDeviceModel(cafFilePath);
							if (mv.compareModelNumbers(actualModel, cafDeviceModel)) {
								appFile = cafFilePath;
							}
						}
					}
				}
				String paramFile = tableModel.getParameterFileName(i);

				Element deviceElement = doc.createElement("Device");
				devices.appendChild(deviceElement);

				deviceElement.setAttribute("Selected", selected.toString());
				deviceElement.setAttribute("Name", deviceName);
				deviceElement.setAttribute("Address", macAddress.toString());
				deviceElement.setAttribute("Instance", instanceNumber.toString());

				// ApplicationFile and AttributeFile are always written, even when empty, because
				// readPageTemplate reads item(0) of each without checking that it exists.
				Element appElement = doc.createElement("ApplicationFile");
				deviceElement.appendChild(appElement);
				if (appFile != null && appFile.length() > 0) {
					// Surrounding whitespace is trimmed so that the file check on import sees the
					// bare path.
					appElement.setTextContent(appFile.trim());
				}
				Element paramElement = doc.createElement("AttributeFile");
				deviceElement.appendChild(paramElement);
				if (paramFile != null && paramFile.length() > 0) {
					paramElement.setTextContent(paramFile.trim());
				}
			}

			return doc;
		}
		catch (Exception ex) {
			LOGGER.error("Exception during DownloadControllerPageTemplateUtilities.createPageTemplate", ex);
		}
		return null;
	}

	/**
	 * Import/Restore Page template: get from opened template file and populate model.
	 * 
	 * @param selectedFile
	 * @param tableModel
	 */
	public void importPageTemplate(JLabel selectedFile, ControllerTableModel tableModel) {
		// The chooser's starting path is worked out the same way as in a manual export, so both
		// open at the same remembered template.
		StringBuilder filePath = new StringBuilder();
		try {
			filePath.append(CCTContext.getContext().getString("DownloadMultipleTemplateFile"));
			if (!filePath.toString().endsWith(".xml")) {
				filePath.append(".xml");
			}
		}
		catch(Exception e) {
			filePath.append(System.getProperty("application.upload.file.path"));
			filePath.append("\\");
			filePath.append("DownloadMultipleTemplate.xml");
		}
		File file = new File(filePath.toString());

		JFileChooser fc = new JFileChooser(file);
		fc.setFileHidingEnabled(false);

		FileNameExtensionFilter filter = new FileNameExtensionFilter("Download Template", "xml");
		fc.setFileFilter(filter);
		fc.setSelectedFile(file);

		int returnVal = fc.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION){
			file = fc.getSelectedFile();
			if (!file.getAbsolutePath().endsWith(".xml")) {
				file = new File(file.getAbsolutePath() + ".xml");
			}

			// A name that does not exist is reported and the open dialog is shown again by calling
			// this method again. This repeats until the user picks an existing file or cancels.
			if (!file.exists()) {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("attributetemplate.filenotexist") +
						":  " + file.getAbsolutePath());
				importPageTemplate(selectedFile, tableModel);
			}
			else {
				importPageTemplate(selectedFile, file, tableModel);
			}
		}
	}

	/**
	 * Import/Restore Page template: get from opened template file and populate model.
	 * 
	 * @param fileLabel
	 * @param file
	 * @param tableModel
	 */
	private void importPageTemplate(JLabel fileLabel, File file, ControllerTableModel tableModel) {
		
		// The path is remembered before the read, so the next chooser starts here even if parsing
		// fails.
		CCTContext.getContext().setString("DownloadMultipleTemplateFile", file.toString());

		try {
			List<Vector<Object>> deviceData = new ArrayList<Vector<Object>>();
			// The table is changed only when the whole file parsed and every Device was read. A
			// failure partway through leaves the table as it was.
			if (readPageTemplate(file, deviceData)) {
				populatePageTemplateData(deviceData, tableModel);
				String fileName = file.toString();
				// The label shows the template path only after the table was filled from it.
				fileLabel.setText(fileName);
			}
		} 
		catch (Exception ex) {
			LOGGER.error(ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport"), ex);
			Dialogs.displayError(parent, ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport"));
		}
	}

	/**
	 * Read Page template file (xml) and save data into model.
	 * 
	 * @param file
	 * @param devicesData
	 * @return
	 */
	private boolean readPageTemplate(File file, List<Vector<Object>> devicesData) {
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the template file
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(file);

			// Tag lookup is done by name across the whole document at any depth, and ignores the
			// namespace that export puts on the root.
			NodeList deviceList = doc.getElementsByTagName("Device");
			// A file with no Device elements is treated as a failed import: an error is shown and
			// false is returned, so the table is left unchanged.
			if (deviceList.getLength() == 0) {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport"));
				return false;
			}

			for (int i=0; i < deviceList.getLength(); i++) {
				Element deviceElement = (Element) deviceList.item(i);

				NamedNodeMap nodeMap = deviceElement.getAttributes();
				// A Device without a Selected attribute is imported as selected.
				boolean selected = true;
				Node selectedNode = nodeMap.getNamedItem("Selected");
				if (selectedNode != null) {
					try {
						selected = Boolean.valueOf(selectedNode.getNodeValue());
					} catch(Exception e) { }
				}
					
				// Name, Address and Instance are required. A missing one throws, and the general
				// catch below reports it as an import failure. Address must fit in a short and
				// Instance in an int.
				String deviceName = nodeMap.getNamedItem("Name").getNodeValue();
				Short macAddress = new Short(nodeMap.getNamedItem("Address").getNodeValue());
				Integer instanceNumber = new Integer(nodeMap.getNamedItem("Instance").getNodeValue());

				NodeList nodeList = deviceElement.getElementsByTagName("ApplicationFile");
				// Uses the first matching child of each kind. A Device lacking either child also
				// ends up in the general catch.
				String appFile = nodeList.item(0).getTextContent();
				nodeList = deviceElement.getElementsByTagName("AttributeFile");
				String paramFile = nodeList.item(0).getTextContent();

				// Slot order is 0 selected, 1 MAC, 2 name, 3 instance, 4 application file, 5
				// attribute file. populatePageTemplateData and addDeviceRow read the vector by
				// these indices.
				Vector<Object> device = new Vector<Object>(6);
				device.add(selected);
				device.add(macAddress);
				device.add(deviceName);
				device.add(instanceNumber);
				device.add(appFile);
				device.add(paramFile);

				devicesData.add(device);
			}				
			return true;
		} 
		catch (SAXParseException err) {
			LOGGER.error("Exception during DownloadControllerPageTemplateUtilities.readPageTemplate", err);
			// Adds the parser's line number to the message so the user can find the bad spot in
			// the file.
			String message = "Line: " + err.getLineNumber() + " Parsing Error: " + err.getMessage();
			Dialogs.displayError(parent,
					ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport") +
					"\r\n" + message);
		} 
		catch (SAXException e) {
			LOGGER.error("Exception during DownloadControllerPageTemplateUtilities.readPageTemplate", e);
			Dialogs.displayError(parent,
					ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport") +
					"\r\n" + e.getMessage());
		} 
		catch (Exception ex) {
			LOGGER.error(ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport"), ex);
			Dialogs.displayError(parent,
					ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.unabletoimport") +
					"\r\n" + ex.getMessage());
		}
		return false;
		
	}

	/**
	 * Use previously read model data to populate page.
	 * 
	 * @param devicesData
	 * @param tableModel
	 */
	private void populatePageTemplateData(List<Vector<Object>> devicesData, ControllerTableModel tableModel) {
		
		// Collects MAC addresses whose CAF model does not match the row's model. They are reported
		// together in one dialog after the loop.
		List<String> macAddrs = new ArrayList<String>(devicesData.size());
		// Collects MAC addresses whose CAF file exists but is not mapped. These are also reported
		// in one dialog after the loop.
		List<String> notMappedmacAddrs = new ArrayList<String>(devicesData.size());
		
		for (int i=0; i < devicesData.size(); i++) {
			
			Vector<Object> device = devicesData.get(i);
			// Vectors with fewer than six slots are skipped without notice.
			if (device != null && device.size() >= 6) {
			
				Short macAddress = (Short) device.get(1);
				// The template's MAC, as text, is used as the key to the table row. -1 means no
				// row has it, so the device is added as a new row.
				int rowIndex = tableModel.getMacAddressIndex(macAddress.toString());
				
				File appFile = null;
				String appFileValue = (String)device.get(4);
				String paramFileName = "";

				// Only DOWNLOAD_MULTIPLE checks the file references. Other wizard types take the
				// vector as read.
				if (wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
					
					if (appFileValue == null) {
						appFileValue = "";
					}
					// The application file is kept only if it exists on disk and is mapped. A
					// missing file is cleared silently, while an unmapped one is cleared and its
					// MAC is reported.
					if (!appFileValue.equals("")) {
		                appFile = new File(appFileValue);
		                if (appFile.exists()) {
		                	// verify it is mapped
		                	if (!CAFUtil.isCAFMapped(appFile.getAbsolutePath())) {
				        		notMappedmacAddrs.add(macAddress.toString());
		                        appFileValue = "";
		                	}
		                } 
		                else {
		                    appFileValue = "";
		                }
					}
	                // Writes the checked value back into the vector, so a newly added row also
	                // gets the cleared value.
	                device.set(4, appFileValue);
	                
	                String paramFileValue = (String)device.get(5);
					if (paramFileValue == null) {
						paramFileValue = "";
					}
					
					// The attribute file is kept only when it parses as a document whose root is
					// named Template (case-insensitive), has a Devices child, and that child holds
					// a Device whose Address equals this MAC. Otherwise the slot becomes empty.
					if (!paramFileValue.equals("")) {
		                File file = new File(paramFileValue);
		                if (file.exists()) {
		        			Node devices = null;
		        			Document doc = readXmlTemplate(file, null);
		        			if (doc != null) {
		        				try {
		        					if (doc.getDocumentElement().getNodeName().equalsIgnoreCase("Template")) {
		        						devices = loadTemplateDevices(doc.getDocumentElement());
		        		    		}
			        			}
			        			catch(Exception ex) {
			        				devices = null;
			        			}
		        			}

		    				// Ensure the attribute template file has an entry for this device address
		    				try {
		    					if (devices != null) {
		    						if (loadTemplateDevice(devices, macAddress) != null) {
		    							paramFileName = paramFileValue;
		    						}
		    					}
		        			}
		        			catch(Exception e) { }
		                } 
					}
	                // paramFileName starts out empty, so every failed check above leaves an empty
	                // value here.
	                device.set(5, paramFileName);
				}

				if (rowIndex == -1) {
					tableModel.addDeviceRow(device);
				}
				else {
					// An existing row keeps its MAC and gets selection, name and instance from the
					// template. Its status is cleared so that the result of an earlier run is not
					// shown next to the new data.
					tableModel.setSelected((Boolean)device.get(0), rowIndex);
					tableModel.setName((String)device.get(2), rowIndex, ControllerDataSource.DOWNLOAD_TEMPLATE);
					tableModel.setInstance(((Integer)device.get(3)).toString(), rowIndex, ControllerDataSource.DOWNLOAD_TEMPLATE);
					tableModel.setStatus("", rowIndex);
					if (wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
						String actualModel = "";
						// The model is compared only for existing rows whose model is already
						// known. New rows and rows with an empty model keep the application file
						// without this check.
						if (!appFileValue.equals("")) {
							actualModel = tableModel.getModel(rowIndex);
							if (!actualModel.isEmpty()) {
								String cafDeviceModel = CAFUtil.getCAFDeviceModel(appFile.getAbsolutePath());
								if (!mv.compareModelNumbers(actualModel, cafDeviceModel)) {
									macAddrs.add(tableModel.getMacAddressString(rowIndex));
									appFileValue = "";
								}
							}
						}
						// For DOWNLOAD_MULTIPLE the checked file names replace whatever the row
						// held before, including with empty values.
						tableModel.setAppFileName(appFileValue, rowIndex);
						tableModel.setParameterFileName(paramFileName, rowIndex);
					}
				}
			}
		}
		
		// Mismatch errors are reported before not-mapped errors. The isEmpty checks mean
		// showFormattedErrorMessage always receives at least one address.
		if (!macAddrs.isEmpty()) {
			showFormattedErrorMessage(macAddrs, ResourceManager.getInstance().getString("common.trunkutilities.downloadtemplate.modelmismatch"));
		}

		if (!notMappedmacAddrs.isEmpty()) {
			showFormattedErrorMessage(notMappedmacAddrs, ResourceManager.getInstance().getString("common.trunkutilities.downloadtemplate.notmapped"));
		}

	}
	
	/**
	 * Used to show error messages for caf file issue.
	 * 
	 * @param macAddrs
	 * @param initial
	 */
	private void showFormattedErrorMessage(List<String> macAddrs, String initial) {
		String adds="";
		for(int i=0;i<macAddrs.size();i++){
			// For addresses 4 and 12 this builds "4,12,". The substring below removes the trailing
			// comma, giving "4,12".
			adds = adds + macAddrs.get(i) + ",";
		}
		String message = null;
		StringBuilder msg = new StringBuilder(initial);
		msg.append(":");
		// The message becomes the initial text, a colon, then the list in place of {0}. For
		// example, "mismatch:  4,12  ".
		msg.append("  {0}  ");
		
		Object[] args = {adds.substring(0, adds.length()-1)};
		message = MessageFormat.format(msg.toString(),  args);
		
		Dialogs.displayError(parent, message);
	}

	
	/**
	 * Get the Device element from a Device Template. 
	 * 
	 * @param node
	 * @param macAdd
	 * @return Device element
	 * @throws XPathExpressionException
	 */
	public Element loadTemplateDevice(Node node, Short macAdd) throws XPathExpressionException {
		Element device = null;
		if (node != null) {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			// For MAC 5 the expression is ./Device[@Address='5']. It searches only direct Device
			// children of node and compares the attribute as exact text.
			String xstring = "./Device[@Address='" + macAdd.toString() + "']";
			XPathExpression expr = xpath.compile(xstring);

			NodeList nodes = (NodeList)expr.evaluate(node, XPathConstants.NODESET);
			if (nodes.getLength() > 0) {
				// When several Device children share the address, only the first one in document
				// order is returned.
				device = (Element)nodes.item(0);
			}
		}
		// Returns null when node is null or no child matches. populatePageTemplateData reads null
		// as "this template has no entry for the device".
		return device;
	}

	/**
	 * Get the Devices collection from a Device Template. 
	 * 
	 * @param obj
	 * @return Devices collection Node
	 * @throws XPathExpressionException
	 */
	public Node loadTemplateDevices(Object obj) throws XPathExpressionException {
		Node node = null;
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		// Relative path: only a Devices element that is a direct child of obj is found, not one
		// nested deeper.
		String xstring = "./Devices";
		XPathExpression expr = xpath.compile(xstring);

		NodeList nodes = (NodeList)expr.evaluate(obj, XPathConstants.NODESET);
		if (nodes != null) {
			if (nodes.getLength() > 0) {
				node = nodes.item(0);
			}
		}
		// null means obj has no Devices child.
		return node;
	}

	/**
	 * Read template file(xml) and return the document for processing. 
	 * 
	 * @return Document
	 */
	public Document readXmlTemplate(File file, StringBuilder errorMessage) {
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Namespace-unaware parsing makes getNodeName return the name exactly as written,
			// which is what the root-name check in populatePageTemplateData compares against.
			docBuilderFactory.setNamespaceAware(false);
			// Do not resolve external entities or DTDs from the template file
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(file);

			return doc;
		} 
		catch (SAXParseException err) {
			LOGGER.error("Exception during DownloadControllerPageTemplateUtilities.readXmlTemplate", err);
			String message = "Line: " + err.getLineNumber() + ": " + err.getMessage();
			// A caller that passes a StringBuilder gets the error text added to it with no dialog.
			// A null builder shows the error at once. The three catch blocks follow this same
			// rule.
			if (errorMessage != null) {
				errorMessage.append(ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" + 
						file.getName() + "\r\n" +
						message);
			}
			else {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" +
						file.getName() + "\r\n" +
						message);
			}
		} 
		catch (SAXException e) {
			LOGGER.error("Exception during DownloadControllerPageTemplateUtilities.readXmlTemplate", e);
			if (errorMessage != null) {
				errorMessage.append(ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" +
						file.getName() + "\r\n" +
						e.getMessage());
			}
			else {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" +
						file.getName() + "\r\n" +
						e.getMessage());
			}
		} 
		catch (Exception ex) {
			LOGGER.error(ResourceManager.getInstance().getString("attributetemplate.unabletoimport"), ex);
			if (errorMessage != null) {
				errorMessage.append(ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" +
						file.getName() + "\r\n" +
						ex.getMessage());
			}
			else {
				Dialogs.displayError(parent,
						ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" +
						file.getName() + "\r\n" +
						ex.getMessage());
			}
		}
		
		// Reached only after one of the catches above has recorded or shown the error. Callers
		// must check for null before using the result.
		return null;
	}

}
