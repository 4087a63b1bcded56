/*
 * Plain value holder whose three strings, a help context id, an item definition name and an item
 * name, start as null and are stored exactly as passed to the setters.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * @description: This class defines the structure for holding a Help Module definition.
 *
 */
public class SystemSelectionTreeHelpModule {

  private String helpContextId;

  private String itemDefinitionName;

  private String itemName;

  public String getHelpContextId() {
    return helpContextId;
  }

  public String getItemDefinitionName() {
    return itemDefinitionName;
  }

  public String getItemName() {
    return itemName;
  }

  /**
   * No check is made, so a null or empty id is kept as given.
   */
  public void setHelpContextId(final String iHelpContextId) {
    helpContextId = iHelpContextId;
  }

  public void setItemDefinitionName(final String iItemDefinitionName) {
    itemDefinitionName = iItemDefinitionName;
  }

  public void setItemName(final String iItemName) {
    itemName = iItemName;
  }
}
