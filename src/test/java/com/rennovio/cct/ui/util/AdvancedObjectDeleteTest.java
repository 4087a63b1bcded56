/*
 * Seeds one object in configuration mode by saving a single property through ServiceUtil, switches
 * the shared context to simulation, then calls DeleteUtility.checkReferencesAndDelete and checks
 * its effects. The engine's received list records every request sent, so its size before the call
 * is kept and exactly one new request must follow. That request's id, name, reference and mode
 * attributes are matched as text, and a final read shows the property is gone from configuration
 * data.
 */
package com.rennovio.cct.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Deleting an advanced object (calendar, schedule, trend or notification class) as the advanced
 * tree's delete action saves it: the object's references are looked up in the database, and an
 * object nothing refers to is deleted in the engine (the native stand-in).
 */
class AdvancedObjectDeleteTest {

	@Test
	@Timeout(60)
	void unreferencedObjectIsDeletedInTheEngine() throws Exception {
		StartedApplication.session();
		String schedule = "5c4ed01e0000400080000000000000a1";
		// The schedule as the engine holds it.
		ViewProperty name = new ViewProperty();
		name.setId(2390);
		Data data = new Data();
		data.setString("Schedule 1");
		name.setData(data);
		// The save uses class 263 in configuration mode, so the object exists in the database
		// before the delete looks up its references.
		ServiceUtil.saveProperties(new ViewProperty[] { name }, new GUIDIdentifier(schedule), 263, Mode.CONFIGURATION);
		// Switching to simulation only after the save is what gives the mode check below its
		// meaning.
		CCTContext.getContext().setMode(Mode.SIMULATION);
		// The baseline count excludes requests sent while the session started and while saving.
		int sent = DataAccessEngine.received().size();

		boolean deleted = DeleteUtility.checkReferencesAndDelete(new GUIDIdentifier(schedule), "Schedule 1",
				ResourceManager.getInstance().getString("application.cannotDeleteObjectMessage"));

		assertTrue(deleted);
		List<String> received = DataAccessEngine.received();
		// Exactly one new request: the size grows by one, and received.get(sent) is that request,
		// the list being zero-based.
		assertEquals(sent + 1, received.size());
		String last = received.get(sent);
		assertTrue(last.startsWith("<Request Id=\"8\"") && last.contains("Name=\"Delete\""), last);
		assertTrue(last.contains("Ref=\"" + schedule + "\""), last);
		// Delete always goes out offline (mode 1), even while simulating.
		assertTrue(last.contains("Mode=\"1\""), last);
		// A null read means the property no longer exists in configuration data after the delete.
		assertNull(ServiceUtil.readPropertyValue(Mode.CONFIGURATION, schedule, "2390"));
	}
}
