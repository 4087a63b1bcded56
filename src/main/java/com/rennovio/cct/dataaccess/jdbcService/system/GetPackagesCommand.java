/*
 * Lists installed packages by calling spu_GetPackages with no inputs and mapping each row to a
 * PackageInfo through CreatePackageInfoFunction. The package id and the install state must be read
 * first, because PackageInfo's constructor takes both. The remaining columns are set afterwards,
 * and a build date that fails to parse is logged without dropping the row.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class GetPackagesCommand extends JdbcCommand<Collection<PackageInfo>> {

	public GetPackagesCommand() {
		setStatementExecutor(new ResultSetExecutor<PackageInfo>("SystemServices.getPackages", new CreatePackageInfoFunction(), false));
	}

	@Override
	protected String getCommandName() {
		return "spu_GetPackages";
	}

	@Override
	protected int getCommandParameterCount() {
		return 0;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		// Only the integer output at index 1 is registered; getCommandParameterCount reports no
		// named parameters.
		statement.registerOutParameter(1, Types.INTEGER);
	}

	/**
	 * Builds one PackageInfo from the current row without moving the cursor; its own logger
	 * records rows whose build date cannot be parsed.
	 */
	static class CreatePackageInfoFunction implements ExFunction<ResultSet, PackageInfo, SQLException> {

        private static final Logger LOGGER = Logger.getLogger(CreatePackageInfoFunction.class);

		private static final String PACKAGE_ID_COLUMN = "PackageId";
		private static final String PACKAGE_NAME_COLUMN = "PackageName";
		private static final String HASH_COLUMN = "Hash";
		private static final String PACKAGE_TYPE_COLUMN = "PackageType";
		private static final String DESCRIPTION_COLUMN = "Description";
		private static final String IS_REMOVEABLE_COLUMN = "IsRemoveable";
		private static final String BUILD_DATE_TIME_COLUMN = "BuildDateTime";
		private static final String BUILD_NUMBER_COLUMN = "BuildNumber";
		private static final String INSTALL_STATE_COLUMN = "InstallState";
		private static final String FILE_PATTERN_COLUMN = "FilePattern";

		@Override
		public PackageInfo apply(ResultSet resultSet) throws SQLException {
		    String packageId = resultSet.getString(PACKAGE_ID_COLUMN);
		    // The stored state is upper-cased before Enum.valueOf, so a value that differs from a
		    // constant name only in letter case still maps to it. A null column throws
		    // NullPointerException, and a name that matches no constant throws
		    // IllegalArgumentException, which is not caught here.
		    PackageInstallState packageInstallState = PackageInstallState.valueOf(resultSet.getString(INSTALL_STATE_COLUMN).toUpperCase());

		    PackageInfo result = new PackageInfo(packageId, packageInstallState);
			result.setName(resultSet.getString(PACKAGE_NAME_COLUMN));
		    result.setHash(resultSet.getString(HASH_COLUMN));
		    result.setType(resultSet.getString(PACKAGE_TYPE_COLUMN));
		    result.setDescription(resultSet.getString(DESCRIPTION_COLUMN));
		    // getBoolean yields false for an SQL NULL, so a missing flag reads as not removable.
		    result.setRemoveable(resultSet.getBoolean(IS_REMOVEABLE_COLUMN));
		    // Only the ParseException raised by setBuildDateTimeString is caught. The row is still
		    // returned with the fields read so far, and the log message reads the column a second
		    // time to show the text that failed.
		    try {
		    	result.setBuildDateTimeString(resultSet.getString(BUILD_DATE_TIME_COLUMN));
		    }
		    catch (ParseException e) {
		    	LOGGER.error("Could not parse package build date/time '" + resultSet.getString(BUILD_DATE_TIME_COLUMN) + "'", e);
		    }
		    result.setBuildNumberString(resultSet.getString(BUILD_NUMBER_COLUMN));
		    result.setFilePattern(resultSet.getString(FILE_PATTERN_COLUMN));
		    return result;
		}
	}
}
