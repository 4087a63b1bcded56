package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.ContextContainerWrapper;
import com.rennovio.cct.ui.util.ComponentUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listen for any property changes that may occur via clicking checkboxes, etc.
 * If any property changes occur, make sure to update state of the menu.
 */
class UpdateMenuEnabledStateListener implements PropertyChangeListener {

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Events from other sources are ignored. The menu state is derived from the wrapped
    // component's descendants.
    if (evt.getSource() instanceof ContextContainerWrapper) {
      ComponentUtil.setMenuEnabledFromDescendants(((ContextContainerWrapper) evt.getSource()).getComponent());
    }
  }
}
