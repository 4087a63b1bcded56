/*
 * Builds the item models for a command view from CommandViewData. For each command it first fills
 * the internal parameters of test and restore commands and clears enum size data on
 * unique-property enum parameters. It then creates an AttributeCommandModel for the attribute
 * command id, or a DefaultCVItemModel otherwise, and drops any item whose command is invalid. If
 * no kept item starts selected, the first kept item is selected. The attribute model is kept for
 * getAttributeModel and dispose.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandViewData;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.Session;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultCVModel implements CVModel {

	/**
	 * Command user ids that get special handling, compared against Command.getUserId().
	 */
	private static final String COMMAND_ATTRIBUTE_COMMAND = "122";
	private static final String COMMAND_RESTORE = "135";
	private static final String COMMAND_TEST = "134";
	/**
	 * Stays an empty array, never null, when there is no data or the data has no commands.
	 */
	private CVItemModel[] itemModels = new CVItemModel[0];
	private AttributeCommandModel attributeModel;

	public DefaultCVModel(CommandViewData data) {
		this(data, null);
	}

	public DefaultCVModel(CommandViewData data, String attrId) {
		if (data != null) {
			Collection<Command> commands = data.getCommandList().getCommandDefns().getCommands();
			List<CVItemModel> commandItemList = new ArrayList<CVItemModel>(commands.size());
			if (commands.size() > 0) {
				String ref = data.getCommandList().getRef();
				boolean somethingSelected = false;
				for  (Command userCmd : commands) {
					updateCommandParameters(userCmd, attrId, ref);
					updateUniquePropEnumSize(userCmd);
	
					CVItemModel commandItemModel = createCVItemModel(userCmd, ref);
					if (commandItemModel != null) {
						// Selection is read before setCommand applies the command and reference to
						// the item.
						somethingSelected = somethingSelected || commandItemModel.isSelected();
						commandItemModel.setCommand(userCmd, ref);
						commandItemList.add(commandItemModel);
					}
				}

				// For example, with three kept items and none of them selected, the first item
				// becomes the selected one.
				if (!somethingSelected && commandItemList.size() > 0) {
					CVItemModel itemToSelect = commandItemList.get(0);
					itemToSelect.setSelected(true);
				}

				itemModels = new CVItemModel[commandItemList.size()];
				commandItemList.toArray(itemModels);
			}
		}
	}

	/**
	 * Clears the size property id and the size only where the enum, the unique property and its
	 * enum property are all non-null.
	 */
	private void updateUniquePropEnumSize(Command userCmd) {
		Collection<CommandParameter> parameters = userCmd.getParameters().getParameter();
		for (CommandParameter parameter : parameters) {
			if (parameter.getData().getEnum() != null && parameter.getData().getUniqueProp() != null && parameter.getData().getUniqueProp().getEnumProp() != null) {
				parameter.getData().getUniqueProp().getEnumProp().setSizePropId(null);
				parameter.getData().getUniqueProp().getEnumProp().setSize(null);
			}
		}
	}

	/**
	 * If several commands carry the attribute id, the field keeps the last model created, and it
	 * stays assigned even when isCommandValid drops that item.
	 */
	protected CVItemModel createCVItemModel(Command data, String reference) {
		CVItemModel commandItemModel = null;
		String userId = data.getUserId();
		if (COMMAND_ATTRIBUTE_COMMAND.equals(userId)) {
			attributeModel = new AttributeCommandModel(data);
			attributeModel.setReference(reference);
			
			commandItemModel = attributeModel;

		} else {
			commandItemModel = new DefaultCVItemModel(data);
		}
		if (!commandItemModel.isCommandValid()) {
			commandItemModel = null;
		}
		return commandItemModel;
	}

	/**
	 * Iterates a copy of the list, but the parameter objects are shared, so edits change the
	 * command itself. For test and restore commands, parameter 2 gets attrId as its enum content.
	 * Parameter 35 gets the default session id in commissioning mode, a fixed simulation label in
	 * simulation mode, and is left unchanged otherwise. Both parameters are marked internal.
	 */
	private void updateCommandParameters(Command userCmd, String attrId, String ref) {
		Collection<CommandParameter> params = new ArrayList<CommandParameter>(userCmd.getParameters().getParameter());
		if (userCmd.getUserId().equals(COMMAND_TEST) || userCmd.getUserId().equals(COMMAND_RESTORE)) {
			for (CommandParameter parameter: params) {
				if (parameter.getId() == 2) {
					parameter.getData().getEnum().setContent(attrId);
					parameter.setInternalParm(true);
				} else if (parameter.getId() == 35) {
					if (CCTContext.getContext().isCommissioningMode()) {
						Session sessionId = AppSessionManager.instance().getDefaultSession();
						parameter.getData().setString(sessionId.getId());
					} else if (CCTContext.getContext().isSimulationMode()) {
						parameter.getData().setString("Sim Session");
					}
					parameter.setInternalParm(true);
				}
			}
		}
	}

	public CVItemModel[] getCVItems() {
		return itemModels;
	}

	/**
	 * Returns the first selected item, or null if none is selected; the cast assumes every item
	 * extends AbstractCVItemModel.
	 */
	public AbstractCVItemModel getSelectedModel() {
		AbstractCVItemModel model = null;

		for (int i = 0; i < itemModels.length; i++) {
			if (itemModels[i].isSelected()) {
				model = (AbstractCVItemModel) itemModels[i];
				break;
			}
		}

		return model;
	}

	/**
	 * Only the attribute model is disposed; the other items have nothing released here.
	 */
	public void dispose() {
		if (attributeModel != null) {
			attributeModel.dispose();
			attributeModel = null;
		}
	}

	public AttributeCommandModel getAttributeModel() {
		return attributeModel;
	}

	

	
	
}
