/*
 * Adds a device package by calling the spu_AddDevicePackage procedure with the package XML, an
 * optional primitives XML and an optional id of a package to replace. The constructor fixes these
 * inputs and installs a ResultCodeExecutor. buildStatement wraps each XML string in an SQLXML
 * object created by the statement's connection and binds it by parameter name. The two SQLXML
 * fields are shared between buildStatement and execute, so that execute can free whichever objects
 * the latest build created once the inherited execution has run.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;
import java.util.Objects;

import org.apache.log4j.Logger;

public class AddDevicePackageCommand extends JdbcCommand<Integer> {

    private static final Logger LOGGER = Logger.getLogger(AddDevicePackageCommand.class);

    private static final String METHOD_NAME = "SystemServices.addDevicePackage";
    private static final String PACKAGE_XML_COLUMN = "PackageXml";
    private static final String PRIMITIVES_XML_COLUMN = "PrimitivesXml";
    private static final String PACKAGE_ID_COLUMN = "PackageId";
    private final String xml;
    private final String primitivesXml;
    private final String packageId;
    private SQLXML packageSqlXml;
    private SQLXML primitivesSqlXml;

    public AddDevicePackageCommand(String packageXml, String primitivesDataXml, String packageIdToReplace) {
        // The package XML is mandatory, so a null fails here with NullPointerException rather than
        // later during the build; the primitives XML and the replaced package id may both be null.
        this.xml = Objects.requireNonNull(packageXml);
        this.primitivesXml = primitivesDataXml;
        this.packageId = packageIdToReplace;
        setStatementExecutor(new ResultCodeExecutor(METHOD_NAME));
    }

    @Override
    protected String getCommandName() {
        return "spu_AddDevicePackage";
    }

    @Override
    protected int getCommandParameterCount() {
        // Four matches the named parameters bound in buildStatement: PackageXml, PrimitivesXml,
        // PackageId and the ErrorMessage output; the integer output at index 1 is registered
        // separately.
        return 4;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {

        statement.registerOutParameter(1, Types.INTEGER);
        // The SQLXML objects are recreated on each call to buildStatement()
        packageSqlXml = statement.getConnection().createSQLXML();
        // Declare the XML as UTF-16 instead of UTF-8
        packageSqlXml.setString(xml.replaceFirst("(?i)UTF-8", "UTF-16"));
        if (primitivesXml != null) {
            primitivesSqlXml = statement.getConnection().createSQLXML();
            // Only the first case-insensitive match changes, so encoding="utf-8" in the
            // declaration becomes encoding="UTF-16"; a string with no match is stored unchanged.
            primitivesSqlXml.setString(primitivesXml.replaceFirst("(?i)UTF-8", "UTF-16"));
        }
        else {
            // Clearing the field stops an object left from an earlier build from being bound again
            // or freed twice, and setSQLXML then receives null for PrimitivesXml.
            primitivesSqlXml = null;
        }

        statement.setSQLXML(PACKAGE_XML_COLUMN, packageSqlXml);
        statement.setSQLXML(PRIMITIVES_XML_COLUMN, primitivesSqlXml);
        statement.setString(PACKAGE_ID_COLUMN, packageId);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }

    @Override
    public void execute() throws ServiceException {
        super.execute();

        // The fields still hold the objects from the latest build; if freeing one fails, the error
        // is logged and rethrown as ServiceException naming the method.
        if (packageSqlXml != null) {
            try {
                packageSqlXml.free();

            } catch (SQLException ex) {
                String message = "Exception during " + METHOD_NAME;
                LOGGER.error(message, ex);
                throw new ServiceException(message, ex);
            }
        }
        if (primitivesSqlXml != null) {
            try {
                primitivesSqlXml.free();

            } catch (SQLException ex) {
                String message = "Exception during " + METHOD_NAME;
                LOGGER.error(message, ex);
                throw new ServiceException(message, ex);
            }
        }
    }
}
