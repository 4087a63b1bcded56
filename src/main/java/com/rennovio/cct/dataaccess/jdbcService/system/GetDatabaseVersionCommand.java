/*
 * Reads database version information by calling spu_GetVersionForUI with no inputs. Each returned
 * row is mapped by CreateDatabaseVersionFunction to a DatabaseVersion holding the tool name, build
 * and schema versions, description, build timestamp and ACS and DMCS values.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.DatabaseVersion;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

public class GetDatabaseVersionCommand extends JdbcCommand<Collection<DatabaseVersion>> {

    public GetDatabaseVersionCommand() {
        // The executor is given the row-mapping function and false, the same pattern the other
        // read commands use.
        setStatementExecutor(new ResultSetExecutor<DatabaseVersion>("SystemServices.getDatabaseVersion", new CreateDatabaseVersionFunction(), false));
    }

    @Override
    protected String getCommandName() {
        return "spu_GetVersionForUI";
    }

    @Override
    protected int getCommandParameterCount() {
        return 0;
    }

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
	}

    /**
     * Copies seven columns of the current row into a new DatabaseVersion. Every column except
     * BuildDateTime is read as a string, so the ACS and DMCS values keep their stored text instead
     * of being converted to numbers.
     */
    static class CreateDatabaseVersionFunction implements ExFunction<ResultSet, DatabaseVersion, SQLException> {

        private static final String TOOL_NAME_COLUMN = "ToolName";
        private static final String BUILD_VERSION_COLUMN = "Version";
        private static final String SCHEMA_VERSION_COLUMN = "SchemaVersion";
        private static final String DESCRIPTION_COLUMN = "Description";
        private static final String BUILD_DATE_COLUMN = "BuildDateTime";
        private static final String ACS_COLUMN = "ACS";
        private static final String DMCS_COLUMN = "DMCS";

        @Override
		public DatabaseVersion apply(ResultSet resultSet) throws SQLException {
            DatabaseVersion result = new DatabaseVersion();
            result.setToolName(resultSet.getString(TOOL_NAME_COLUMN));
            result.setBuildVersion(resultSet.getString(BUILD_VERSION_COLUMN));
            result.setSchemaVersion(resultSet.getString(SCHEMA_VERSION_COLUMN));
            result.setDescription(resultSet.getString(DESCRIPTION_COLUMN));
            // getTimestamp returns null for an SQL NULL, so the build date can be null even when
            // the other fields are set.
            result.setBuildDate(resultSet.getTimestamp(BUILD_DATE_COLUMN));
            result.setAcsVersion(resultSet.getString(ACS_COLUMN));
            result.setDmcsVersion(resultSet.getString(DMCS_COLUMN));
            return result;
        }
    }
}
