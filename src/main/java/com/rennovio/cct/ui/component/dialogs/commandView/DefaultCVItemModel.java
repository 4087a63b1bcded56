/*
 * Item model for ordinary commands; any additional command information is loaded as the command's
 * parameters, using the given reference.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.domain.command.Command;

public class DefaultCVItemModel extends AbstractCVItemModel {
	
	public DefaultCVItemModel(Command aCommand) {
		super(aCommand);
		
	}

	@Override
	public void setAdditionalCommandInformation(Command aCommand, String reference) {
		loadParameters(aCommand, reference);
	}

	
}
