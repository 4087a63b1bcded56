/*
 * Static helpers for the workflow that replaces the system's field controller: they build the
 * selector dialog, text field and button, check whether a chosen device supports the primitives
 * already in use, apply the change and refresh the system state that depends on it.
 * constructSelectFieldDeviceDialog narrows the cached installed devices to licensed ones.
 * confirmPrimitivesSupportForNewFieldDevice blocks or confirms a change before it is made.
 * changeFieldDevice adds the device through the hardware services, then updates the mapped flag,
 * save flag, controller model name, advanced-controller flag and the local display's part id. All
 * state lives in the CCTContext system, SystemNodeCollection and the caches; the class keeps none.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.datatype.HexBinaryDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.HexBinary;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerSoftwareMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class ChangeFieldDeviceWorkflow {
  
  private static final Logger LOGGER = Logger.getLogger(ChangeFieldDeviceWorkflow.class);

  /** The text field dimension. */
  private static final Dimension TEXT_FIELD_DIMENSION = new Dimension(375, 25);

  /**
   * The private constructor keeps this static-only holder from being instantiated.
   */
  private ChangeFieldDeviceWorkflow() {
    //No code needed
  }

  /**
   * Shows a view for selecting a new field controller.
   *
   * @return the part dialog
   */
  public static PartDialog constructSelectFieldDeviceDialog() {
    // The mapping is looked up by the current system's identifier. On a service failure the error
    // is logged and null is returned instead of a dialog, so callers must handle null.
    ControllerSoftwareMappingRow unMappedSystem = null;
    try {
      unMappedSystem = ServiceFactory.getInstance().getHardwareServices()
          .getSoftwareMapping(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
    } catch (ServiceException ex) {
      LOGGER.error("Could not retrieve model list", ex);
      return null;
    }
    
    return constructSelectFieldDeviceDialog(unMappedSystem);
    
  }

  /**
   * The device list depends on the mapping's definition name. "MonitoringOnly" gets every
   * installed field bus device, and any other name gets only those the cache returns as FEC
   * devices. Either way, only licensed devices reach the PartDialog, so an unlicensed device
   * cannot be picked. unMappedSystem must be non-null because its name is read at once.
   */
  public static PartDialog constructSelectFieldDeviceDialog(ControllerSoftwareMappingRow unMappedSystem) {
    Collection<FieldControllerData> devices;
    if (unMappedSystem.getSystemItemDefinitionName().equals("MonitoringOnly")) {
      devices = FieldControllerCache.getInstance().getInstalledFieldBusDevices();
    } else {
      devices = FieldControllerCache.getInstance().getInstalledFieldBusDevicesThatAreFecDevices();
    }

    Collection<FieldControllerData> licensedFieldBusDevices = new ArrayList<>(devices.size());
    
    for (FieldControllerData fieldController : devices) {
      if (fieldController.isLicensed()) {
        licensedFieldBusDevices.add(fieldController);
      }
    }

    // The dialog is only configured here; showing it is left to the caller.
    PartDialog partDialog = new PartDialog(licensedFieldBusDevices);
    partDialog.setTitle(ResourceManager.getInstance().getString("report.field.device"));
    partDialog.setHelpTarget("partselector");
    return partDialog;
  }

  /**
   * Builds text field to display new field controller selected.
   *
   * @return text field to display new field controller selected
   */
  public static JTextField constructFieldDeviceTextArea() {
    // Read-only, so the user cannot type into it. Both maximum and preferred size are pinned to
    // 375 by 25 pixels so a layout will not grow it.
    JTextField controllerTextField = new JTextField();
    controllerTextField.setEditable(false);
    controllerTextField.setMaximumSize(TEXT_FIELD_DIMENSION);
    controllerTextField.setPreferredSize(TEXT_FIELD_DIMENSION);
    return controllerTextField;
  }

  /**
   * Builds control for changing field controller.
   *
   * @return control for changing field controller
   */
  public static JButton constructFieldDeviceSelectButton() {
    JButton controllerButton = new JButton();
    controllerButton.setFocusPainted(false);
    // Sized like ControllerSelectionPanel's buttons so the controls line up.
    controllerButton.setPreferredSize(ControllerSelectionPanel.BUTTON_DIMENSION);
    controllerButton.setMaximumSize(ControllerSelectionPanel.BUTTON_DIMENSION);
    controllerButton.setText(ResourceManager.getInstance().getString("menu.select")
        + ResourceManager.getInstance().getString("common.elipsis"));
    // The mnemonic is the first character of its resource string, which must be non-empty or
    // charAt(0) throws.
    controllerButton.setMnemonic(ResourceManager.getInstance().getString("menu.select.mnemonic")
        .charAt(0));
    return controllerButton;
  }
  
  /**
   * Returns true when switching to item itemId may go ahead. The service returns either an empty
   * list, meaning proceed, or a list whose first element names unsupported primitives and whose
   * second names items that would be auto-deleted. Any unsupported name blocks the change with an
   * error listing both groups. Otherwise, auto-deleted names need a Yes answer only when
   * showDeleteWarning finds matching nodes. A service failure is logged and returns false.
   */
  public static boolean confirmPrimitivesSupportForNewFieldDevice(String itemId, String itemName, Component parent) {
    try {
      @SuppressWarnings("unchecked")
      List<List<String>> list = ServiceFactory.getInstance().getHardwareServices().getUnsupportedPrimtives(itemId, itemName);
      if (list.isEmpty()) {
        return true;
      }
      // Both indexes are read without a size check, so a non-empty result must hold at least two
      // lists.
      List<String> unsupportedNames = list.get(0);
      List<String> autoDeletedNames = list.get(1);
      // Example: unsupported [A] with auto-deleted [B] shows one error with A, a blank line, the
      // auto-delete heading and B, then returns false without asking anything.
      if (!unsupportedNames.isEmpty()) {
        StringBuilder message = new StringBuilder(ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.unsupportedPrimitives"));
        message.append("\n\n");
        for (String row : unsupportedNames) {
          message.append(row);
          message.append("\n");
        }
        if (!autoDeletedNames.isEmpty()) {
          message.append("\n");
          message.append(ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.autoDelete"));
          message.append("\n\n");
          for (String row : autoDeletedNames) {
            message.append(row);
            message.append("\n");
          }
        }
        Dialogs.displayError(parent, message.toString(), ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.title"));
        return false;
      }
      if (autoDeletedNames.isEmpty()) {
        return true;
      }
      // When no node of the checked class ids exists, the change proceeds without a question.
      if (!showDeleteWarning()) {
        return true;
      }
      StringBuilder message = new StringBuilder(ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.autoDelete"));
      message.append("\n\n");
      for (String row : autoDeletedNames) {
        message.append(row);
        message.append("\n");
      }
      DialogOption dialogResult = Dialogs.displayWarningQuestion(parent, message.toString(),
          ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.title"));
      // Any answer other than YES returns false.
      return dialogResult == DialogOption.YES;
    } catch (ServiceException se) {
      LOGGER.error("Exception during ControllerSelectionPanel.allPrimitivesSupportedByDevice", se);
      return false;
    }
  }
  
  /**
   * True if the node collection holds at least one node for any of the five class ids; each id
   * gets its own findNodes call.
   */
  private static boolean showDeleteWarning() {
    List<SystemNode> notificationNode = getExistingNode(313);
    List<SystemNode> eventLogNode = getExistingNode(218);
    List<SystemNode> trendLogNode = getExistingNode(155);
    List<SystemNode> scheduleNode = getExistingNode(263);
    List<SystemNode> calendarNode = getExistingNode(161);
    return !notificationNode.isEmpty() || !eventLogNode.isEmpty() || !trendLogNode.isEmpty()
        || !scheduleNode.isEmpty() || !calendarNode.isEmpty();
  }

  /**
   * The predicate matches nodes by exact class id.
   */
  private static List<SystemNode> getExistingNode(final int classId) {
    return SystemNodeCollection.getInstance().findNodes(new Predicate<SystemNode>() {
      @Override
      public boolean test(SystemNode t) {
        return t.getClassId() == classId;
      }
    });
  }
  
  /**
   * Replaces the field controller with item itemId. The device is added under the label of the
   * node found for instance class 8, and an IllegalStateException is raised if there is none. The
   * mapped and save-required flags are then refreshed. The first tree row with port type "FCB
   * Trunk" or "IOM_ON_FCB" sets the model name, address and BACnet instance, the advanced flag and
   * the local display part id. Any exception shows an error dialog, is logged and returns false.
   */
  public static boolean changeFieldDevice(String itemId) {

    try {
      SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
      if (deviceNode == null) {
        throw new IllegalStateException("No device node found");
      }
      ServiceFactory.getInstance().getHardwareServices()
          .addMultipleDevices(deviceNode.getLabel(), itemId, 1, 1, 
              false);
      // Runs after the add, so the unmapped-point check and the tree read below are made on the
      // updated hardware.
      updateSystemMappedFlag();
      CCTContext.getContext().getSystem().setSaveRequired(true);
      
      Collection<ControllerTreeRow> controllerTree = ServiceFactory.getInstance()
          .getHardwareServices().getTreeStructure();
      for (ControllerTreeRow row : controllerTree) {

        // Port types are compared exactly, and the loop returns on the first match, so only one
        // row is applied.
        if ((row.getPortType().equals("FCB Trunk"))
            || (row.getPortType().equals("IOM_ON_FCB"))) {
          

          // The address is cast to short, so a value outside the short range would wrap.
          CCTContext.getContext 
              ().getSystem().setControllerModelName(row.getDisplayName(), (short) row.getAddress(), row.getBACnetInstance());
                           
          // The installed device is looked up by the row's code number and used directly, so it
          // must be in the cache. Its real-time clock setting decides the advanced-controller
          // flag.
          boolean isAdvancedController = FieldControllerCache.getInstance()
              .getInstalledDevice(row.getCodeNumber()).isRealTimeClockEnabled();
          CCTContext.getContext().getSystem().getSystemInfo()
              .setAdvancedController(isAdvancedController);
          updateLocalDisplayDeviceData(row.getCodeNumber());
          return true;
        }
     
      }
    } catch (Exception ex) {
      Dialogs.displayError(null, ex.getLocalizedMessage());
      LOGGER.error(String.format("Exception while changing field device [itemId=%s]", itemId), ex);
      return false;
    }
    
    // Reached when no row has either port type; the add and flag updates stay in place.
    return true;
  }
  
  /**
   * Marks the system as mapped when no unmapped system points remain.
   *
   * @throws ServiceException if the unmapped system points cannot be retrieved
   */
  public static void updateSystemMappedFlag() throws ServiceException {
    Collection<SystemPointsRow> list = ServiceFactory.getInstance().getHardwareServices().getUnmappedSystemPoints();
    // An empty result sets mapped to true, and any remaining point sets it back to false.
    CCTContext.getContext().getSystem().setMapped(list.isEmpty());
  }
  
  /**
   * Returns the default controller corresponding to the active system configuration.
   * @return the default controller corresponding to the active system configuration.
   */
  public static DefaultControllerRow getDefaultController() {
    // Maps the active configuration's system type node to a tree item id, then returns the first
    // default-controller row with that id. It returns null when either lookup finds nothing or the
    // service fails.
    try {
      String systemTreeItemId = null;
      PSystemConfiguration systemConfiguration = (PSystemConfiguration) (AppContext.getDefault()
          .get("Active System Configuration"));
      Collection<SystemTreeConfiguration> systemTreeConfigurations = SystemTreeConfigurationCache
          .getInstance().getSystemTreeConfigurations();

      // There is no break, so if several configurations share the node id, the last match wins.
      for (SystemTreeConfiguration systemTreeConfig : systemTreeConfigurations) {
        if (systemTreeConfig.getSystemNavTreeNodeId() == systemConfiguration
            .getSystemTypeNodeId()) {
          systemTreeItemId = systemTreeConfig.getSystemNavTreeItemId();
        }
      }

      if (systemTreeItemId == null) {
        return null;
      }

      Collection<DefaultControllerRow> defaults = ServiceFactory.getInstance()
          .getHardwareServices().getControllerDefault();
      for (DefaultControllerRow row : defaults) {
        if ((row.getSystemTreeItemId().equals(systemTreeItemId))) {
          return row;
        }
      }
      return null;

    } catch (ServiceException ex) {
      LOGGER.error("Unable to retrieve default controller information", ex);
      return null;
    }

  }
  
  /**
   * Writes the library id of the display device tied to fcCode into the cached part-id property
   * and saves it offline to the diagram's local display object. Nothing is written when there is
   * no display device, it has no library id, or the property is not cached. Save failures, null
   * responses and non-zero status codes are logged, not thrown.
   */
  public static void updateLocalDisplayDeviceData(String fcCode) {
    List<ViewProperty> updatedProperties = new ArrayList<>(1);
    FieldControllerData displayDevice = FieldControllerCache.getInstance().getLocalDisplayDevice(fcCode);
    if (displayDevice != null && displayDevice.getLibraryId() != null) {
      ViewProperty partIdProp = StaticInfoCache.getProperty(640, 3925); //part id
      if (partIdProp != null) {
        Data data = new Data();
        HexBinary h = new HexBinary();
        h.setHexBinary(HexBinaryDataType.cleanDataString(displayDevice.getLibraryId()));
        data.setHexBinary(h);
        partIdProp.setData(data);
        updatedProperties.add(partIdProp);
      }
    }
    // The list holds at most the one part-id property, so this runs only when it was set above.
    if (!updatedProperties.isEmpty()) {
      ViewProperty[] properties = updatedProperties.toArray(new ViewProperty[updatedProperties.size()]);
      WritePropertyMultipleResponseData resData = null;
      
      Identifier localDisplayReference = new DefaultIdentifier(
          DiagramCache.getInstance().getControlSequenceDiagram().getLocalDisplayRef());
      if (!localDisplayReference.getIdentifier().equals("00000000-0000-0000-0000-000000000000")) {
        try {
          resData = ServiceUtil.saveProperties(properties, 
              localDisplayReference, Integer.valueOf(640), Mode.OFFLINE);
          if (resData == null) {
            LOGGER.error("Unable to update the attribute of new Local Display device object");
          } else {
            // A non-zero status means the write failed, and its note is logged.
            if (resData.getStatusCode() != 0) {
              LOGGER.error("Unable to update the attribute of new Local Display device object : " + resData.getNote());
            }
          }
        } catch (Exception ex1) {
          LOGGER.error("Exception during writing properties.Unable to update Display Object", ex1);
        }
      }
    }
  }

}
