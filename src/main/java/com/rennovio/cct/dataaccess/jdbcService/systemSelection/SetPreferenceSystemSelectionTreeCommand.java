/*
 * Writes one selection tree node's preference state to spu_MaintainPreferencesSelectionTreeNode,
 * reading the preference id, the reference and two flags from the SystemSelectionTreeNode given to
 * the constructor. The node is kept by reference and read only when buildStatement runs. Changes
 * made to it after construction but before execution are therefore what get sent.
 */
package com.rennovio.cct.dataaccess.jdbcService.systemSelection;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SetPreferenceSystemSelectionTreeCommand extends JdbcCommand<Integer>
{
	private static final String PREFERENCE_ID_COLUMN = "preferenceId";
	private static final String REFERENCE_COLUMN = "Reference";
	private static final String IS_CHECKED_COLUMN = "isChecked";
	private static final String INHERITED_COLUMN = "inherited";

	private final SystemSelectionTreeNode data;

	public SetPreferenceSystemSelectionTreeCommand(SystemSelectionTreeNode data)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemSelectionTreeServices.setPreferenceSystemSelectionTree"));

		this.data = data;
	}

	@Override
	protected String getCommandName()
	{
		return "spu_MaintainPreferencesSelectionTreeNode";
	}

	@Override
	protected int getCommandParameterCount()
	{
		// Four inputs plus the ErrorMessage out parameter make 5; index 1 is excluded.
		return 5;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		statement.registerOutParameter(1, Types.INTEGER);
		// A null node is not caught in the constructor; it fails here with NullPointerException at
		// the first getter call.
		statement.setNString(PREFERENCE_ID_COLUMN, data.getPreferenceId());
		statement.setNString(REFERENCE_COLUMN, data.getReference());
		statement.setBoolean(IS_CHECKED_COLUMN, data.isChecked());
		statement.setBoolean(INHERITED_COLUMN, data.isInherited());
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
	}
}
