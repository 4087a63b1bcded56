/*
 * Passes release database details to spu_UpdateReleaseDatabase: a database name, a file path, a
 * backup file name and three version strings. The constructor stores them and rewrites the path
 * into the running platform's form. buildStatement later binds all six by name, after registering
 * the INTEGER out parameter at index 1.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateReleaseDatabaseVersionCommand extends JdbcCommand<Integer>
{
	private static final String DATABASE_NAME_COLUMN = "DatabaseName";
	private static final String FILE_PATH_COLUMN = "FilePath";
	private static final String BACKUP_FILE_NAME_COLUMN = "BackupFileName";
	private static final String VERSION_COLUMN = "Version";
	private static final String ACS_VERSION_COLUMN = "AcsVersion";
	private static final String DMCS_VERSION_COLUMN = "DmcsVersion";

	/**
	 * Equals the six named inputs bound in buildStatement; the index-1 out parameter is not
	 * counted.
	 */
	private static final int PARAMETER_COUNT = 6;

	private final String databaseName;
	private final String fdcPath;
	private final String backupFileName;
	private final String version;
	private final String acsVersion;
	private final String dmcsVersion;

	public UpdateReleaseDatabaseVersionCommand(String databaseName, String fdcPath, String backupFileName, String version, String acsVersion, String dmcsVersion)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.updateReleaseDatabaseVersion", false));

		this.databaseName = databaseName;
		// Paths.get normalises separators for the running platform, so on Windows C:/data//fdc/ is
		// stored as C:\data\fdc. A null path throws NullPointerException, and a string the file
		// system rejects throws InvalidPathException, both here in the constructor before any
		// database call.
		this.fdcPath = Paths.get(fdcPath).toString();
		this.backupFileName = backupFileName;
		this.version = version;
		this.acsVersion = acsVersion;
		this.dmcsVersion = dmcsVersion;
	}

	@Override
	protected String getCommandName()
	{
		// The procedure name drops the Version suffix that the class name and the executor label
		// carry.
		return "spu_UpdateReleaseDatabase";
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
		statement.setNString(DATABASE_NAME_COLUMN, databaseName);
		statement.setNString(FILE_PATH_COLUMN, fdcPath);
		statement.setNString(BACKUP_FILE_NAME_COLUMN, backupFileName);
		statement.setNString(VERSION_COLUMN, version);
		statement.setNString(ACS_VERSION_COLUMN, acsVersion);
		statement.setNString(DMCS_VERSION_COLUMN, dmcsVersion);
	}
}
