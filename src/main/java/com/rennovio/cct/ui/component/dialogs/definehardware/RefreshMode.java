/*
 * Lists the refresh strategies, each with its own refresh method: NONE does nothing, NORMAL runs a
 * FullRefresher with null arguments, and CLEAN saves through a ControlSequenceDiagramSaveAction
 * built with true.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.ui.common.data.ControlSequenceDiagramSaveAction;
import com.rennovio.cct.ui.util.refresh.FullRefresher;

/**
 * Specifies the refresh mode.
 */
public enum RefreshMode {
  NONE {
    @Override
    public void refresh() {
      // do nothing
    }
  },
  NORMAL {
    @Override
    public void refresh() {
      FullRefresher<Object> refresher = new FullRefresher<Object>();
      refresher.refresh(null, null);
    }
  },
  CLEAN {
    @Override
    public void refresh() {
      ControlSequenceDiagramSaveAction darAction = new ControlSequenceDiagramSaveAction(true);
      darAction.save();
    }
  };
  
  public abstract void refresh();
}
