/*
 * Unmaps system points by sending a session id and an XML port document to spu_SystemPointsUnMap.
 * Along with the inputs it registers an integer slot 1 and an ErrorMessage output. Its executor is
 * built with only a label, unlike the commands here that also pass false.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UnMapSystemPointsCommand extends JdbcCommand<Integer>
{
    private static final String XML_PORT_DOC_COLUMN = "XMLPortDoc";

    private final String sessionId;
    private final String xml;

    public UnMapSystemPointsCommand(String sessionId, String xml)
    {
        super();

        setStatementExecutor(
            new ResultCodeExecutor("HardwareServices.unMapSystemPoints"));

        this.sessionId = sessionId;
        this.xml = xml;
    }

	@Override
	protected String getCommandName() {
		return "spu_SystemPointsUnMap";
	}

	@Override
	protected int getCommandParameterCount() {
		// Three named parameters: SessionId, XMLPortDoc and ErrorMessage.
		return 3;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString("SessionId", sessionId);
		statement.setNString(XML_PORT_DOC_COLUMN, xml);
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
	}
}
