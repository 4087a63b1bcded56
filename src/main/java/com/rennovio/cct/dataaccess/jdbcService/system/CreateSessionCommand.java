/*
 * Opens a session by calling spu_CreateSession with a locale code and a host name. The constructor
 * installs a ResultSetExecutor that is given GetSessionIdFunction, and the command's declared
 * result is a collection of strings. buildStatement registers the integer output at index 1 and
 * then binds LocaleCode and HostName as national-character strings.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

public class CreateSessionCommand extends JdbcCommand<Collection<String>> {

    private static final String LOCALE_CODE_COLUMN = "LocaleCode";
    private static final String HOST_COLUMN = "HostName";

    private final String localeCode;

    private final String host;

    public CreateSessionCommand(String localeCode, String host) {
        setStatementExecutor(new ResultSetExecutor<String>("SystemServices.createSession", new GetSessionIdFunction(), false));
        this.localeCode = localeCode;
        this.host = host;
    }

    @Override
    protected String getCommandName() {
        return "spu_CreateSession";
    }

    @Override
    protected int getCommandParameterCount() {
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString(LOCALE_CODE_COLUMN, localeCode);
        statement.setNString(HOST_COLUMN, host);
    }

    /**
     * Maps the current row to its SessionId value without moving the cursor; getString returns
     * null for SQL NULL and throws SQLException if the column is absent.
     */
    static class GetSessionIdFunction implements ExFunction<ResultSet, String, SQLException> {
        @Override
        public String apply(ResultSet resultSet) throws SQLException {
            return resultSet.getString("SessionId");
        }
    }
}
