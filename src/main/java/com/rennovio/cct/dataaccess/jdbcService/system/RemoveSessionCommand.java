/*
 * Runs spu_RemoveSession with no input parameters and yields an Integer through a
 * ResultCodeExecutor labelled SystemServices.removeSession; unlike UpdateSessionCommand, it passes
 * no session id.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class RemoveSessionCommand extends JdbcCommand<Integer>
{
	public RemoveSessionCommand()
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.removeSession", false));
	}

	@Override
	protected String getCommandName()
	{
		return "spu_RemoveSession";
	}

	@Override
	protected int getCommandParameterCount()
	{
		return 0;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		// Index 1 is the only parameter and is registered as INTEGER output, so the named
		// parameter count is 0.
		statement.registerOutParameter(1, Types.INTEGER);
	}
}
