/*
 * View table model that registers no renderers and always allows deletion.
 */
package com.rennovio.cct.ui.component.common;

import javax.swing.JTable;

public class DefaultViewTableModel extends AbstractViewTableModel {

    @Override
    public void setRenderers(JTable table) {

    }

    @Override
    public boolean prepareForDelete() {
        return true;
    }

}
