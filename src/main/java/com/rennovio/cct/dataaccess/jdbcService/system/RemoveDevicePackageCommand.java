/*
 * Removes a device package by calling spu_RemoveDevicePackage with the package XML and a target
 * install state. buildStatement wraps the XML in an SQLXML object from the statement's connection
 * and binds the state as its integer value. The SQLXML field carries that object from
 * buildStatement to execute, which frees it after the inherited execution has run.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;

import org.apache.log4j.Logger;

public class RemoveDevicePackageCommand extends JdbcCommand<Integer> {

    private static final Logger LOGGER = Logger.getLogger(RemoveDevicePackageCommand.class);

    private static final String METHOD_NAME = "SystemServices.removeDevicePackage";
    private static final String DEVICE_XML_COLUMN = "DeviceXml";
    private static final String INSTALL_STATE_COLUMN = "InstallState";
    private final String deviceXml;
    private final PackageInstallState state;
    /**
     * This object is set by each buildStatement call and read by execute, and it stays null until
     * a build has happened.
     */
    private SQLXML sqlXml;

    public RemoveDevicePackageCommand(String packageXml, PackageInstallState state) {
        setStatementExecutor(new ResultCodeExecutor(METHOD_NAME, false));
        this.deviceXml = packageXml;
        this.state = state;
    }

    @Override
    protected String getCommandName() {
        return "spu_RemoveDevicePackage";
    }

    @Override
    protected int getCommandParameterCount() {
        // Two matches the named DeviceXml and InstallState inputs; the integer output at index 1
        // is registered separately.
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {

        statement.registerOutParameter(1, Types.INTEGER);
        // The SQLXML object is recreated on each call to buildStatement()
        sqlXml = statement.getConnection().createSQLXML();
        // Declare the XML as UTF-16 instead of UTF-8
        sqlXml.setString(this.deviceXml.replaceFirst("(?i)UTF-8", "UTF-16"));

        statement.setSQLXML(DEVICE_XML_COLUMN, sqlXml);
        // The enum is sent as the number from getIntValue(), not by its name.
        statement.setInt(INSTALL_STATE_COLUMN, state.getIntValue());
    }

    @Override
    public void execute() throws ServiceException {
        super.execute();

        // The null check skips freeing when no build has created an object; if freeing fails, the
        // error is logged and rethrown as ServiceException naming the method.
        if (sqlXml != null) {
            try {
                sqlXml.free();

            } catch (SQLException ex) {
                String message = "Exception during " + METHOD_NAME;
                LOGGER.error(message, ex);
                throw new ServiceException(message, ex);
            }
        }
    }
}
