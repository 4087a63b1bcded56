/*
 * Runs the spu_RemoveNotInstalledPackages stored procedure with no inputs and yields an Integer
 * through a ResultCodeExecutor labelled SystemServices.removeNotInstalledPackages, built with
 * false as its second argument.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class RemoveNotInstalledPackagesCommand extends JdbcCommand<Integer>
{
	public RemoveNotInstalledPackagesCommand()
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.removeNotInstalledPackages", false));
	}

	@Override
	protected String getCommandName()
	{
		return "spu_RemoveNotInstalledPackages";
	}

	@Override
	protected int getCommandParameterCount()
	{
		return 0;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		// The INTEGER out parameter at index 1 is the only parameter registered, so
		// getCommandParameterCount returns 0.
		statement.registerOutParameter(1, Types.INTEGER);
	}
}
