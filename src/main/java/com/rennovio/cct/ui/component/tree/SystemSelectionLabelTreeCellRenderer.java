/*
 * Exposes setters for DefaultTreeCellRenderer's protected focus and selection flags, so callers
 * can set them directly.
 */
package com.rennovio.cct.ui.component.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

public class SystemSelectionLabelTreeCellRenderer extends DefaultTreeCellRenderer
{

   public void setFocus(boolean hasFocus)
   {
      this.hasFocus = hasFocus;
   }

   public void setSelected(boolean selected)
   {
      this.selected = selected;
   }

}
