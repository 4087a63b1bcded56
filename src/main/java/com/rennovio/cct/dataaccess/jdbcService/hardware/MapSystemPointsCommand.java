/*
 * Sends a session's XML port document to the system-points mapping procedure, with an Integer
 * result through a ResultCodeExecutor. buildStatement registers position 1 as an INTEGER output,
 * binds SessionId and XMLPortDoc, then registers ErrorMessage as an NVARCHAR output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class MapSystemPointsCommand extends JdbcCommand<Integer> {
    private static final String XML_PORT_DOC_COLUMN = "XMLPortDoc";
    
    private final String sessionId;
    private final String xml;
    
    /**
     * Instantiates a new map system points command.
     *
     * @param sessionId
     *            the session id
     * @param xml
     *            the xml
     */
    public MapSystemPointsCommand(String sessionId, String xml) {
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.mapSystemPoints"));
        this.sessionId = sessionId;
        this.xml = xml;
    }

    @Override
    protected String getCommandName() {
        return "spu_SystemPointsMap";
    }

    @Override
    protected int getCommandParameterCount() {
        // SessionId, XMLPortDoc and ErrorMessage; position 1 is not counted.
        return 3;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        // The XML is passed through as one string; this class does not build or check it.
        statement.setNString(XML_PORT_DOC_COLUMN, this.xml);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
}
