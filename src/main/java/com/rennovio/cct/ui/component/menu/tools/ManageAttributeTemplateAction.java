/*
 * Menu action that opens the attribute template dialog, preparing it under a wait cursor and
 * showing it afterward. It is unavailable only while an archive is connected.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTemplateDialog;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;

public class ManageAttributeTemplateAction extends AbstractProcessableAction {
	
	public ManageAttributeTemplateAction() {
		super("menu.attributetemplate", 
			"menu.attributetemplate.mnemonic");
		// The tooltip is set once, at construction, from the archive state at that time.
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		// When no system is open, the static info cache is set to the current database version
		// before the dialog is built and prepared.
		if(!CCTContext.getContext().hasSystem()){
			StaticInfoCache.setCurrentDatabaseVersion();
		}
		AttributeTemplateDialog dialog = new AttributeTemplateDialog();
		dialog.prepareForShow();
		CCTApplication.getFrame().stopWaitCursor();
		dialog.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().isArchiveConnected();
	}
}
