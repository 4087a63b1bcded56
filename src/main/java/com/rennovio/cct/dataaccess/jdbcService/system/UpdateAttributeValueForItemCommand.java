/*
 * Sends one attribute value update for an item to spu_UpdateAttributeValueForItem, holding the
 * five strings given to the constructor until buildStatement binds them by name. Its
 * ResultCodeExecutor is built with the one-argument constructor. Apart from
 * SetPreferenceSystemSelectionTreeCommand, it is the only command in this group that does both of
 * these: use that constructor and register an ErrorMessage out parameter.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateAttributeValueForItemCommand extends JdbcCommand<Integer>
{
	private static final String DESCRIBED_OBJECT_TYPE_COLUMN = "DescribedObjectType";
	private static final String ATTRIBUTE_VALUE_COLUMN = "AttributeValue";
	private static final String ATTRIBUTE_NAME_COLUMN = "AttributeName";
	private static final String ITEM_ID_COLUMN = "ItemId";

	private final String itemId;
	private final String attributeName;
	private final String attributeValue;
	private final String describedObjectType;
	private final String sessionId;

	public UpdateAttributeValueForItemCommand(String itemId, String attributeName, String attributeValue, String describedObjectType, String sessionId)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.updateAttributeValueForItem"));

		this.itemId = itemId;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.describedObjectType = describedObjectType;
		this.sessionId = sessionId;
	}

	@Override
	protected String getCommandName()
	{
		return "spu_UpdateAttributeValueForItem";
	}

	@Override
	protected int getCommandParameterCount()
	{
		// Counts only the named parameters: five inputs plus ErrorMessage make 6, and the index-1
		// out parameter is not included.
		return 6;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString(ITEM_ID_COLUMN, itemId);
		statement.setNString(ATTRIBUTE_NAME_COLUMN, attributeName);
		statement.setNString(ATTRIBUTE_VALUE_COLUMN, attributeValue);
		statement.setNString(DESCRIBED_OBJECT_TYPE_COLUMN, describedObjectType);
		statement.setNString("SessionId", sessionId);
		// ErrorMessage is registered as NVARCHAR output, so the procedure can return message text
		// alongside the INTEGER at index 1.
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
	}
}
