/*
 * Runs the spu_AddMissingReleaseInformation procedure with no input values, through a
 * ResultCodeExecutor installed at construction.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

public class AddMissingReleaseInformationCommand extends JdbcCommand<Integer> {
    static final Logger LOGGER = Logger.getLogger(AddMissingReleaseInformationCommand.class);

    private static final String METHOD_NAME = "SystemServices.addMissingReleaseInformation";

    public AddMissingReleaseInformationCommand() {
        setStatementExecutor(new ResultCodeExecutor(METHOD_NAME));
    }

    @Override
    protected String getCommandName() {
        return "spu_AddMissingReleaseInformation";
    }

    @Override
    protected int getCommandParameterCount() {
        // No named parameters are bound; buildStatement registers only the integer output at index
        // 1.
        return 0;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
    }

}
