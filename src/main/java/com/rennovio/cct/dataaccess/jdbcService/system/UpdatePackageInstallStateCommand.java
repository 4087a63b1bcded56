/*
 * Records a package's install state by calling spu_UpdatePackageInstallState with the package id
 * string and int state kept from the constructor. The Integer result comes back through a
 * ResultCodeExecutor labelled SystemServices.updatePackageInstallState.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdatePackageInstallStateCommand extends JdbcCommand<Integer>
{
	private static final String PACKAGE_ID_COLUMN = "PackageId";
	private static final String INSTALL_STATE_COLUMN = "InstallState";

	private final String packageId;
	private final int installState;

	public UpdatePackageInstallStateCommand(String packageId, int installState)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.updatePackageInstallState", false));

		this.packageId = packageId;
		this.installState = installState;
	}

	@Override
	protected String getCommandName()
	{
		return "spu_UpdatePackageInstallState";
	}

	@Override
	protected int getCommandParameterCount()
	{
		// Two named inputs, PackageId and InstallState; index 1 is not part of the count.
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString(PACKAGE_ID_COLUMN, packageId);
		// The state is bound as a plain int with no range check here, so whatever the caller
		// passed reaches the procedure unchanged.
		statement.setInt(INSTALL_STATE_COLUMN, installState);
	}
}
