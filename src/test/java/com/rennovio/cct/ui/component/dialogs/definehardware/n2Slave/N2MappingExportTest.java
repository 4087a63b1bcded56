/*
 * Builds two mapping tables once, on the event thread, and writes them into temporary files
 * through GenerateDDLFile and GeneratePRNFile, then reads the text back line by line. Setup first
 * applies the locale and puts a DefaultSystem with system info into CCTContext; the DDL header's
 * model name FC-200 comes from that info. Both tests pass the same static TABLES map unchanged to
 * the writers, so each sees the same 17 analog inputs and one binary input.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The DDL and PRN files the N2 mapping tab exports, written from its mapping tables (the rows as
 * MappingTablePanel.refreshUI lays them out). The tab itself cannot be shown here: it stops the
 * main window's wait cursor, and the main window waits for the licence check.
 */
class N2MappingExportTest {

	/**
	 * Filled once by tables() and only read by the two tests.
	 */
	private static final HashMap<String, MappingTable> TABLES = new HashMap<String, MappingTable>();

	@BeforeAll
	static void tables() throws Exception {
		ResourceManager.getInstance().applyLocale();
		SystemInfo info = new SystemInfo();
		info.setSystemName("AHU-1");
		info.setControllerModelName("FC-200");
		Block item = new Block();
		item.setReference("sys:ahu1");
		DefaultSystem system = SystemFactory.createSystem(item, new File("AHU-1.caf"));
		system.setSystemInfo(info);
		// The system has to be in the context before the tables are written, since the DDL model
		// line is checked against its controller model name.
		CCTContext.getContext().setSystem(system);

		TestWindows.onEdt(() -> {
			// The shared cell renderers and editors the main window sets up.
			new CCTApplicationDataManager();
			MappingTable inputs = new MappingTable("AI", "n2.folder.analog_inputs");
			// 17 analog inputs, one more than a DDL file takes, added in reverse address order.
			for (int address = 17; address >= 1; address--) {
				// Each row has its address in two columns, the short name AI-n and units degF, and
				// no states map, which only the binary row uses.
				inputs.addRow(row(address, MappingTablePanel.AI_INDEX, "AI-" + address, "degF", null));
			}
			MappingTable binaries = new MappingTable("BI", "n2.folder.binary_inputs");
			// A TreeMap iterates by key, so the states come out as 0 Off and then 1 On, whatever
			// order they are put in.
			Map<Integer, String> states = new TreeMap<Integer, String>();
			states.put(1, "On");
			states.put(0, "Off");
			binaries.addRow(row(3, MappingTablePanel.BI_INDEX, "FAN-S", "", states));
			TABLES.put("inputs", inputs);
			TABLES.put("binaries", binaries);
		});
	}

	@Test
	@Timeout(60)
	void ddlFileTakesSixteenAnalogInputsAndCommentsOutTheRest() throws Exception {
		// The file is read back only after dispose, which ends the writer's use of it.
		File file = Files.createTempFile("ahu", ".ddl").toFile();
		GenerateDDLFile ddl = new GenerateDDLFile(file.getPath());
		ddl.writeFile(TABLES, "VND");
		ddl.dispose();

		List<String> lines = Files.readAllLines(file.toPath());
		// Index 2 is the third line of the file: the model and the vendor code, each quoted and
		// separated by a comma.
		assertEquals("CSMODEL  \"FC-200\",\"VND\"", lines.get(2));
		List<String> inputs = lines.stream().filter(l -> l.contains("CSAI")).collect(Collectors.toList());
		// All 17 analog points are written, commented out or not; the first 16 in file order are
		// plain and the 17th starts with an asterisk.
		assertEquals(17, inputs.size());
		assertTrue(inputs.contains("CSAI  \"AI1\",N,Y,\"AI-1\",\"degF\""), inputs.toString());
		assertTrue(inputs.subList(0, 16).stream().noneMatch(l -> l.startsWith("*")));
		assertTrue(inputs.get(16).startsWith("* CSAI  \"AI"), inputs.get(16));
		int note = lines.indexOf(ResourceManager.getInstance().getString("ddl.file.MaxNote1"));
		// The limit note must sit eight lines above the commented-out point; for example, with
		// that CSAI line at index 40 the note must be at index 32.
		assertEquals(lines.indexOf(inputs.get(16)) - 8, note);
		// Binary points list their states in the order of their values.
		assertTrue(lines.contains("CSBI  \"BI3\",N,Y,\"FAN-S\",\"Off\",\"On\""), lines.toString());
	}

	@Test
	@Timeout(60)
	void prnTableListsPointsByAddress() throws Exception {
		File file = Files.createTempFile("ahu", ".prn").toFile();
		GeneratePRNFile prn = new GeneratePRNFile(file.getPath());
		prn.writeTableHeader("ANALOG INPUTS");
		// writeTable gets the whole map with a point type, and only AI rows are expected in the
		// output.
		prn.writeTable(TABLES, MappingTablePanel.AI_INDEX);
		prn.dispose();

		// Table rows are the lines starting with two spaces and AI.
		List<String> rows = Files.readAllLines(file.toPath()).stream().filter(l -> l.startsWith("  AI "))
				.collect(Collectors.toList());
		assertEquals(17, rows.size());
		// Row 0 must be address 1 although rows were added from 17 down, so the table is listed by
		// address; the fields are the type padded to 5, the address in 4, the long name in 24, the
		// short name in 12, the value right-aligned in 10 and the units in 7.
		assertEquals(String.format("  %-5s %4d       %-24s   %-12s %10s   %-7s", "AI", 1, "long AI-1", "AI-1", "0.0", "degF"),
				rows.get(0));
		// Address 17 fills the four-wide field as two spaces and 17, giving six spaces after AI.
		assertTrue(rows.get(16).startsWith("  AI      17"), rows.get(16));
	}

	/** A row in the columns of MappingTablePanel.refreshUI. */
	private static Vector<Object> row(int address, int pointType, String shortName, String units,
			Map<Integer, String> states) {
		// Fifteen entries in column order: an enabled flag, the address as a
		// DefaultIntegerDataType, an empty column, the point type's text, the short and long
		// names, the value, the units, the system-qualified name, a zero, the address again, the
		// point type id, two flags and the states map.
		Vector<Object> row = new Vector<Object>();
		row.add(Boolean.TRUE);
		row.add(new DefaultIntegerDataType(String.valueOf(address), "", 0, 256));
		row.add(null);
		row.add(MappingTablePanel.PointTypeIdToEnglishText.get(pointType));
		row.add(shortName);
		// The long name is long followed by the short name, which is what the PRN row check
		// expects in the 24-wide column.
		row.add("long " + shortName);
		row.add("0.0");
		row.add(units);
		row.add("AHU-1." + shortName);
		row.add(Integer.valueOf(0));
		row.add(Integer.valueOf(address));
		row.add(Integer.valueOf(pointType));
		row.add(Boolean.FALSE);
		row.add(Boolean.TRUE);
		row.add(states);
		return row;
	}
}
