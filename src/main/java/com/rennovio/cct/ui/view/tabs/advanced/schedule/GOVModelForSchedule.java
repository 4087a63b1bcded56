/*
 * Extends the Swing TableModel contract for schedule tables. It adds loading a View's data,
 * reporting invalid field names and modified data, a reference string, a view id and a configuring
 * flag. It also has a prepare-for-delete step returning a boolean, and getters and setters for the
 * cell editor and cell renderer component maps.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;

public interface GOVModelForSchedule extends javax.swing.table.TableModel
{
    public void setViewData(View view);
    public String[] getInvalidFieldNames();
    public Object getModifiedData();
    public void setReference(String ref);
    public String getReference();
    public void setViewId(int viewId);
    public int getViewId();
    public void setConfiguring(boolean configuring);
    public boolean prepareForDelete();
    public void setDataTypeCellEditorComponentMap(DataTypeCellEditorComponentMap componentMap);
    public void setDataTypeCellRendererComponentMap(DataTypeCellRendererComponentMap componentMap);
    public DataTypeCellEditorComponentMap getDataTypeCellEditorComponentMap();
    public DataTypeCellRendererComponentMap getDataTypeCellRendererComponentMap();
}
