/*
 * Runs real commands against a database reached through jdbc.connection.path and checks how their
 * failures are reported. The first test uses an unknown session id so that two procedures return
 * an error code, one with an error message and one without. The second test points a command at a
 * database name that does not exist. Each command gets its own JdbcConnectionSupplier before
 * execute, which is the call that fails.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.hardware.DeleteDeviceCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.GetDatabaseVersionCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateSessionCommand;
import com.rennovio.cct.ui.StartedApplication;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * How a command's failures reach its caller: a non-zero return code of the procedure becomes a
 * DatabaseException carrying the code and the procedure's ErrorMessage, and a failure of the
 * connection or statement becomes a ServiceException naming the method.
 */
class JdbcCommandErrorTest {

	private static String cctDb;

	@BeforeAll
	static void configure() throws Exception {
		StartedApplication.configure();
		// The database name is appended to the jdbc.connection.path system property, which is read
		// after configure has run.
		cctDb = System.getProperty("jdbc.connection.path") + "CCT_DB";
	}

	@Test
	void nonZeroReturnCodeBecomesDatabaseException() {
		// The procedures refuse a session id that spu_CreateSession never gave.
		DeleteDeviceCommand withMessage = new DeleteDeviceCommand("no-such-session", "port-1");
		withMessage.setConnectionSupplier(new JdbcConnectionSupplier(cctDb));
		DatabaseException e = assertThrows(DatabaseException.class, withMessage::execute);
		assertTrue(e.getResultCode() != 0);
		assertTrue(e.getMessage().contains("Invalid SessionId 'no-such-session'"), e.getMessage());
		// The result is kept although the code was not zero.
		assertEquals(Integer.valueOf(e.getResultCode()), withMessage.getResult());

		// A procedure without an ErrorMessage parameter gives the code alone.
		UpdateSessionCommand withoutMessage = new UpdateSessionCommand("no-such-session", "en_US");
		withoutMessage.setConnectionSupplier(new JdbcConnectionSupplier(cctDb));
		DatabaseException bare = assertThrows(DatabaseException.class, withoutMessage::execute);
		// Both procedures reject the same session id with the same code.
		assertEquals(e.getResultCode(), bare.getResultCode());
		// Without an ErrorMessage parameter, the exception carries no message.
		assertNull(bare.getMessage());
	}

	@Test
	void connectionFailureBecomesServiceException() {
		GetDatabaseVersionCommand command = new GetDatabaseVersionCommand();
		command.setConnectionSupplier(
				new JdbcConnectionSupplier(System.getProperty("jdbc.connection.path") + "NO_SUCH_DB"));

		ServiceException e = assertThrows(ServiceException.class, command::execute);
		// assertThrows also accepts subclasses, so this check rules out a DatabaseException for a
		// connection failure.
		assertFalse(e instanceof DatabaseException);
		assertEquals("Exception during SystemServices.getDatabaseVersion", e.getMessage());
		assertInstanceOf(SQLException.class, e.getCause());
	}
}
