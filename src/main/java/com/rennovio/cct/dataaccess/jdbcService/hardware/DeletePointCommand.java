/*
 * Deletes a sensor or control point item by calling the item-deletion procedure with fixed action
 * and UI-update settings, and reports an Integer through a ResultCodeExecutor. Only the session,
 * item and control sequence ids come from the caller; the constructor stores them. buildStatement
 * adds the two constants and registers the ErrCode and ErrorMessage outputs.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The Class DeletePointCommand.
 */
public class DeletePointCommand extends JdbcCommand<Integer> {

    /**
     * Fixed values sent as IsUIUpdate and DeleteAction on every call; the constructor offers no
     * way to change them.
     */
    private static final int IS_UI_UPDATE_DEFAULT = 0;
    private static final int ONLY_DELETE_ASSOCIATED_INFO = 1;
    private static final String ITEM_ID_COLUMN = "ItemId";
    private static final String DELETE_ACTION_COLUMN = "DeleteAction";
    private static final String CONTROL_SEQUENCE_ID_COLUMN = "ControlSequenceId";
    private static final String ERROR_CODE_COLUMN = "ErrCode";
    private static final String IS_UI_UPDATE_COLUMN = "IsUIUpdate";
    private final String sessionId;
    private final String itemId;
    private final String controlSeqId;
    
    /**
     * Instantiates a new delete point command.
     *
     * @param sessionId
     *            the session id
     * @param id
     *            the id
     * @param cId
     *            the c id
     */
    public DeletePointCommand(String sessionId, String id, String cId) {
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.deleteSensorOrControlPointData"));
        this.sessionId = sessionId;
        // id becomes the ItemId parameter and cId becomes the ControlSequenceId parameter.
        this.itemId = id;
        this.controlSeqId = cId;
    }

    @Override
    protected String getCommandName() {
        return "spuDeleteItems";
    }

    @Override
    protected int getCommandParameterCount() {
        // Seven named parameters: five inputs (SessionId, ItemId, DeleteAction, ControlSequenceId,
        // IsUIUpdate) and two outputs (ErrCode, ErrorMessage); position 1 is extra.
        return 7;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        statement.setNString(ITEM_ID_COLUMN, this.itemId);
        statement.setInt(DELETE_ACTION_COLUMN, ONLY_DELETE_ASSOCIATED_INFO);
        statement.setNString(CONTROL_SEQUENCE_ID_COLUMN, this.controlSeqId);
        statement.setInt(IS_UI_UPDATE_COLUMN, IS_UI_UPDATE_DEFAULT);
        // ErrCode is an INTEGER output separate from the integer at position 1; nothing in this
        // class reads it.
        statement.registerOutParameter(ERROR_CODE_COLUMN, Types.INTEGER);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
}
