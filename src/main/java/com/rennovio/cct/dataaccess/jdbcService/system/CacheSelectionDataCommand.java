/*
 * Runs the spu_SystemSelectionFinishPreCache procedure with no inputs and registers only its
 * integer output at index 1.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CacheSelectionDataCommand extends JdbcCommand<Integer> {

    public CacheSelectionDataCommand() {
        // Unlike the add-package and release-information commands, this executor is built with a
        // second argument of false.
        setStatementExecutor(new ResultCodeExecutor("SystemServices.cacheSelectionData", false));
    }

    @Override
    protected String getCommandName() {
        return "spu_SystemSelectionFinishPreCache";
    }

    @Override
    protected int getCommandParameterCount() {
        return 0;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
    }
}
