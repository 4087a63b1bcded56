/*
 * Prepares a stored-procedure command for spu_RemoveN2SlaveObject that takes no inputs. It binds
 * only an integer output in slot 1, and its result type is Integer.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class RemoveN2SlaveObjectCommand extends JdbcCommand<Integer>
{
   public RemoveN2SlaveObjectCommand()
    {
        super();
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.removeN2SlaveObject", false));
    }

	@Override
	protected String getCommandName() {
		return "spu_RemoveN2SlaveObject";
	}

	@Override
	protected int getCommandParameterCount() {
		// Zero because no named parameters are bound. As in every command in this package, slot 1
		// is not counted.
		return 0;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);		
	}

}
