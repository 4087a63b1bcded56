/*
 * Calls spu_CreateAdvancedObject for a session and a class id, binding both by parameter name
 * after registering the integer output at index 1.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CreateAdvancedObjectCommand extends JdbcCommand<Integer> {

	private static final String CLASS_ID_COLUMN = "ClassId";
	private final String sessionId;
	private final int classId;
	
	public CreateAdvancedObjectCommand(String sessionId, int classId) {
		setStatementExecutor(new ResultCodeExecutor("SystemServices.createAdvancedObject", false));
		this.sessionId = sessionId;
		this.classId = classId;
	}

	@Override
	protected String getCommandName() {
		return "spu_CreateAdvancedObject";
	}

	@Override
	protected int getCommandParameterCount() {
		// Two named inputs follow the output at index 1: SessionId as a national-character string
		// and ClassId as an int.
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", sessionId);
        statement.setInt(CLASS_ID_COLUMN, classId);
	}

}
