/*
 * Links each kind of settings text field to the resource key of its error message and shows that
 * message in an error dialog. Both show methods look up the text when they are called and pass a
 * null parent to Dialogs.displayError.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

/**
 * The text field types (computer name, controller number, etc), each with the
 * resource key of the error message shown for an invalid value.
 * 
 */
public enum TextFieldType {
  COMPUTER_NAME("definehardwaredialog.networksetting.error.computername"),
  CONTROLLER_NUMBER("definehardwaredialog.networksetting.error.controllernumber_range"),
  BACOID_NUMBER("definehardwaredialog.networksetting.error.bacoid"),
  FIELD_CONTROLLER_NAME("definehardwaredialog.networksetting.error.name"),
  FIELD_CONTROLLER_ADDRESS("definehardwaredialog.networksetting.error.address"),
  IP_ADDRESS("definehardwaredialog.networksetting.error.ipaddress"),
  IP_MASK("definehardwaredialog.networksetting.error.ipmask"),
  ROUTER_IP("definehardwaredialog.networksetting.error.routerip"),
  ;
  
  private String resourceKey;
  private TextFieldType(String resourceKey) {
    this.resourceKey = resourceKey;
  }
  
  public void showErrorDialog() {
    Dialogs.displayError(null, ResourceManager.getInstance().getString(resourceKey));
  }
  
  /**
   * The message is passed through String.format with the two bounds, so a resource text "Enter %d
   * to %d" with (1, 99) becomes "Enter 1 to 99".
   */
  public void showErrorDialog(int minValue, int maxValue) {
    String message = String.format(ResourceManager.getInstance().getString(resourceKey), minValue, maxValue);
    Dialogs.displayError(null, message);
  }
}
