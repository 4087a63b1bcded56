/*
 * Calls spu_UpdateDatabaseSynonyms with a single database name taken at construction. It returns
 * an Integer through a ResultCodeExecutor labelled SystemServices.updateDatabaseSynonyms, built
 * with false as its second argument.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateDatabaseSynonymsCommand extends JdbcCommand<Integer>
{
	private static final String DATABASE_NAME_COLUMN = "DatabaseName";

	/**
	 * One named input, DatabaseName; the index-1 out parameter is outside this count.
	 */
	private static final int PARAMETER_COUNT = 1;

	private final String synonymDatabaseName;

	public UpdateDatabaseSynonymsCommand(String synonymDatabaseName)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.updateDatabaseSynonyms", false));

		this.synonymDatabaseName = synonymDatabaseName;
	}

	@Override
	protected String getCommandName()
	{
		return "spu_UpdateDatabaseSynonyms";
	}

	@Override
	protected int getCommandParameterCount()
	{
		return PARAMETER_COUNT;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		statement.registerOutParameter(1, Types.INTEGER);
		// The field is called synonymDatabaseName but is bound to the procedure's DatabaseName
		// parameter.
		statement.setNString(DATABASE_NAME_COLUMN, synonymDatabaseName);
	}
}
