/*
 * Asks the database whether a default controller is present for a session, and returns a
 * collection of Boolean values, one per result-set row. A ResultSetExecutor is given
 * CreateWillBeCreatedRowFunction, which reads the DefaultControllerPresent column of a row.
 * buildStatement binds only the session id and registers the ErrorMessage output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * The Class CheckDefaultControllerCommand.
 */
public class CheckDefaultControllerCommand extends JdbcCommand<Collection<Boolean>> {

    private final String sessionId;
    
    /**
     * Instantiates a new check default controller command.
     *
     * @param sessionId
     *            the session id
     */
    public CheckDefaultControllerCommand(String sessionId) {
        super.setStatementExecutor(new ResultSetExecutor<>("ControllerSelectionPanel.getControllerTreeStructure",
                new CreateWillBeCreatedRowFunction()));
        this.sessionId = sessionId;
    }

    @Override
    protected String getCommandName() {
        return "sp_CheckDefaultController";
    }

    @Override
    protected int getCommandParameterCount() {
        // SessionId and ErrorMessage; the integer at position 1 is not counted.
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);        
    }

    /**
     * Maps the current row to one Boolean; it only reads the row and never moves the cursor.
     */
    static class CreateWillBeCreatedRowFunction implements ExFunction<ResultSet, Boolean, SQLException> {

        private static final String DEFAULT_CONTROLLER_PRESENT_COLUMN = "DefaultControllerPresent";
        
        @Override
        public Boolean apply(ResultSet resultSet) throws SQLException {
            // getBoolean yields false for SQL NULL, so callers cannot tell a missing value from an
            // explicit false.
            return resultSet.getBoolean(DEFAULT_CONTROLLER_PRESENT_COLUMN);
        }
    }
}
