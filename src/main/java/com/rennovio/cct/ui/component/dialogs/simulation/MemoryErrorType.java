package com.rennovio.cct.ui.component.dialogs.simulation;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Each constant pairs a raw prefix that is matched against controller error lines with a localized
 * label used when reporting.
 */
public enum MemoryErrorType {
  /**
   * Indicate that the upper limit of controller OIDs is reached.
   */
  CONTROLLER_OBJECTS_OUT_OF_LIMIT {
    @Override
    protected String getNameResource() {
      return ResourceManager.getInstance().getString("SimulationDlg.MemoryError.ControllerOID");
    }

    @Override
    protected String getText() {
      return "Controller OID count limit reached:";
    }
  },
  /**
   * Indicate that you have too many Bacnet OID
   */
  BACNET_OID_COUNT {
    @Override
    protected String getNameResource() {
      return ResourceManager.getInstance().getString("SimulationDlg.MemoryError.BacnetOID");
    }

    @Override
    protected String getText() {
      return "Bacnet OID count:";
    }
  },
  /**
   * Too many objects in memory
   */
  OBJECT_MEMORY_SIZE {
    @Override
    protected String getNameResource() {
      return ResourceManager.getInstance().getString("SimulationDlg.MemoryError.MemorySize");
    }

    @Override
    protected String getText() {
      return "Object Memory Size:";
    }
  };

  /**
   * @return The error resource name that will prefix the error
   */
  protected abstract String getNameResource();

  /**
   * @return The error text that will be tested
   */
  protected abstract String getText();

  /**
   * Test if a the full message error contains and error of this type.
   *
   * @param error The message error array
   * @return {@code true} if an error was found, {@code false} otherwise.
   */
  public static boolean hasMemoryErrors(String[] error) {
    // Returns false for an empty array; one matching line of any type is enough.
    for (String partialError : error) {
      for (MemoryErrorType errorType : values()) {
        if (partialError.startsWith(errorType.getText())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @param allErrors The message error array to translate
   * @return An translated message error.
   */
  public static String getReportableError(String[] allErrors) {
    StringBuilder reportableMessage = new StringBuilder();
    for (String partialError : allErrors) {
      for (MemoryErrorType errorType : values()) {
        if (partialError.startsWith(errorType.getText())) {
          // Every prefix ends with a colon, so the value is the text after the first colon;
          // anything after a second colon is dropped. For example, "Bacnet OID count: 1200"
          // becomes "- <label> 1200".
          String[] partial = partialError.split(":", -1);
          reportableMessage.append("- ").append(errorType.getNameResource()).append(' ').
                  append(partial[1].trim()).append('\n');
          // Stops at the first matching type, so a line is reported at most once.
          break;
        }
      }
    }
    return reportableMessage.toString();
  }
}
