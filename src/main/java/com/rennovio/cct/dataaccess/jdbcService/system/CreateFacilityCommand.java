/*
 * Calls spu_CreateFacility with a facility name and a system of units, both passed as
 * national-character strings after the integer output at index 1 is registered.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CreateFacilityCommand extends JdbcCommand<Integer> {

    /**
     * These hold the procedure's parameter names used in buildStatement; they are per-instance
     * fields, not static constants.
     */
    final String FACILITY_NAME = "FacilityName";
    final String UNIT = "Unit";

    private static final int PARAMETER_COUNT = 2;

    private final String facilityName;
    private final String systemOfUnits;

    public CreateFacilityCommand(String facilityName, String systemOfUnits) {
        setStatementExecutor(new ResultCodeExecutor("SystemServices.createFacility", false));
        this.facilityName = facilityName;
        this.systemOfUnits = systemOfUnits;
    }

    @Override
    protected String getCommandName() {
        return "spu_CreateFacility";
    }

    @Override
    protected int getCommandParameterCount() {
        // Two matches the FacilityName and Unit inputs; the output at index 1 is not counted.
        return PARAMETER_COUNT;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString(FACILITY_NAME, facilityName);
        statement.setNString(UNIT, systemOfUnits);
    }

}
