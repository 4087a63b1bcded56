/*
 * Declares the calls a view handler answers: setup with a context and an instance number, current
 * and pristine view data, modification and validity checks, pending changes as Function objects,
 * hide checks and disposal.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.context.ViewContext;

import java.util.List;

public interface ViewDelegate {
     
    public void initialize(ViewContext viewContext, int macroReferenceInstance);
    
    public void prepareForHide();
    
    public boolean canHide();
    
    public Function[] getChanges();
    
    public boolean isModified();

    public boolean isDataValid();

    public void setViewData(View current, View pristine, List<View> potentialItemSources);
    
    public void dispose();
}
