package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

/**
 * Interface for implementing anything that views samples
 *
 */
public interface SampleViewer<T extends Item> extends Disposable {

  /**
   * Method to refresh samples without loading entire page
   */
  public void refreshSamples();
  
}
