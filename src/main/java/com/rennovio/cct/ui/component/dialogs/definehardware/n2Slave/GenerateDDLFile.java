/*
 * Exports the point rows of a set of mapping tables as a DDL text file, using one buffered writer
 * that the constructor opens on the given path and dispose closes. writeFile drives the output:
 * writeHeader runs first, then each of seven point groups gets a section title from
 * writeTableHeader and its matching rows from writeTableParam. Rows past a group's limit are still
 * written, but with a leading "* " and after a single block of notes from writeMaxExceededNote.
 * Every write method uses the shared writer, so calls belong between construction and dispose.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * This class will export the current configuration into a textual 'DDL' file.
 */
public class GenerateDDLFile
    implements Disposable
{

    /**
     * The Constant LOGGER.
     */

    private static final Logger logger = Logger.getLogger(GenerateDDLFile.class);

    /**
     * These per-group row limits are passed to writeTableParam by writeFile; rows counted at or
     * past the limit are written commented out rather than dropped.
     */
    public static final int MAX_DDL_AI = 16;

    public static final int MAX_DDL_AO = 16;

    public static final int MAX_DDL_BI = 16;

    public static final int MAX_DDL_BO = 16;

    public static final int MAX_DDL_AD = 32;

    public static final int MAX_DDL_BD = 32;

    /**
     * The multistate limit is only 2, so a third multistate row already triggers the exceeded
     * note.
     */
    public static final int MAX_DDL_MS = 2;

    /**
     * writeHeader compares the device type with this value, ignoring case, to decide whether to
     * write the multistate title line.
     */
    public static final String STDOBJ_DEVICE = "VND"; // device

    /**
     * Every write method uses this writer; it is null after dispose, so a write after dispose
     * fails with a NullPointerException.
     */
    private BufferedWriter bufferedWriter = null;

    /**
     * Kept so writeHeader can print the target path on the first line.
     */
    private String currentFile;

    public GenerateDDLFile(String filename)
        throws IOException
    {
        this.currentFile = filename;
        // FileWriter creates the file or truncates an existing one; an IOException here
        // propagates, so no instance exists without a writer.
        this.bufferedWriter = new BufferedWriter(new FileWriter(this.currentFile));
    }

    @Override
    public void dispose()
    {
        try {
            if (this.bufferedWriter != null) {
                // Closing flushes the buffered text; output written earlier may still sit in the
                // buffer until this point.
                this.bufferedWriter.close();
            }

        } catch (IOException e) {
            // A close failure is only logged; the fields are still cleared below, and a second
            // dispose call skips the close.
            logger.error("GenerateDdlFile error", e);
        }

        this.bufferedWriter = null;
        this.currentFile = null;
    }

    /**
     * Write to file
     *
     * @throws IOException
     */
    public void writeFile(HashMap<String, MappingTable> mappingTables, String deviceType)
        throws IOException
    {
        // Groups are written in the order AI, AO, BI, BO, AD, BD, MS, which uses the type ids 1,
        // 3, 2, 4, 5, 7, 6 rather than numeric order. The multistate section is written for every
        // device type; only its header title line depends on deviceType.
        writeHeader(deviceType);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.AnalogInputs"));
        writeTableParam(mappingTables, 1, MAX_DDL_AI);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.AnalogOutputs"));
        writeTableParam(mappingTables, 3, MAX_DDL_AO);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.BinaryInputs"));
        writeTableParam(mappingTables, 2, MAX_DDL_BI);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.BinaryOutputs"));
        writeTableParam(mappingTables, 4, MAX_DDL_BO);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.AnalogData"));
        writeTableParam(mappingTables, 5, MAX_DDL_AD);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.BinaryData"));
        writeTableParam(mappingTables, 7, MAX_DDL_BD);
        writeTableHeader(ResourceManager.getInstance().getString("ddl.file.MultistatePoints"));
        writeTableParam(mappingTables, 6, MAX_DDL_MS);
    }

    /**
     * Write header information
     *
     * @param deviceType
     * @throws IOException
     */
    public void writeHeader(String deviceType)
        throws IOException
    {
        // The controller model name for the CSMODEL line comes from the system held in the
        // application context.
        DefaultSystem system = CCTContext.getContext().getSystem();

        // Format output String
        String version = String.format("* CCT (Version %s) %s %s",
            System.getProperty("application.cctVersion"),
            ResourceManager.getInstance().getString("ddl.file.source"),
            this.currentFile);
        // The first line starts with "*", the same marker used for commented-out rows, and holds
        // the version system property, a resource label and the output path.
        this.bufferedWriter.write(version);
        this.bufferedWriter.newLine();

        this.bufferedWriter.write("@MODEL+");
        this.bufferedWriter.newLine();
        // With model name M and device type VND, this writes CSMODEL  "M","VND" on the line after
        // @MODEL+.
        String model = String.format("CSMODEL  \"%s\",\"%s\"",
            system.getSystemInfo().getControllerModelName(),
            deviceType);
        this.bufferedWriter.write(model);

        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.groupTitles"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.AITitle"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.AOTitle"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.ADTitle"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.BITitle"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.BOTitle"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.BDTitle"));
        this.bufferedWriter.newLine();
        // deviceType must not be null here; the multistate title line is added only for the VND
        // device group.
        if (deviceType.equalsIgnoreCase(STDOBJ_DEVICE)) {
            this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MSTitle"));
            this.bufferedWriter.newLine();
        }
    }

    /**
     * Write table header
     *
     * @param title
     * @throws IOException
     */
    public void writeTableHeader(String title)
        throws IOException
    {
        // %-15s left-justifies the title and pads it to at least 15 characters; a longer title is
        // not cut and pushes the trailing asterisks to the right.
        this.bufferedWriter.write(String.format("********  %-15s  ********************************",
            title));
        this.bufferedWriter.newLine();
    }

    /**
     * Write table parameter information
     *
     * @throws IOException
     */
    public void writeTableParam(HashMap<String, MappingTable> mappingTables,
                                int typeId,
                                int maxType)
        throws IOException
    {
        // typeName labels each point; for ids 5 and 6 the record keyword uses the fixed letters AD
        // and MS instead, while the point label still uses typeName.
        String typeName = MappingTablePanel.PointTypeIdToEnglishText.get(typeId);
        String ddlType = "";
        if (typeId == 5) {
            ddlType = String.format("CS%-2s", "AD");
        } else if (typeId == 6) {
            ddlType = String.format("CS%-2s", "MS");
        } else {
            // %-2s pads a one-character name to two characters, so the keyword is CS plus at least
            // two characters, such as CSAB for the name AB.
            ddlType = String.format("CS%-2s", typeName);
        }
        // The count runs across all tables in the map, so the limit applies to the group's
        // combined rows, and HashMap iteration order decides which rows fall past it.
        int count = 0;

        // Make sure table null check is done before this method is called
        for (MappingTable table : mappingTables.values()) {
            JTable realTable = table.getTable();
            for (int row = 0; row < realTable.getRowCount(); row++) {
                // Column 11 holds the point type id; a null value here fails on unboxing.
                int pointTypeId = (Integer) realTable.getValueAt(row, 11);

                if (pointTypeId == typeId) {
                    /* Get attributes for each point in this table */
                    Integer address = Integer.valueOf(((DefaultIntegerDataType) realTable.getValueAt(row, 1)).getData());
                    String shortName = (String) realTable.getValueAt(row, 4);
                    Boolean isOverride = (Boolean) realTable.getValueAt(row, 12);
                    String override = isOverride.booleanValue() ? "Y" : "N";
                    Boolean isAdjust = (Boolean) realTable.getValueAt(row, 13);
                    String adjust = isAdjust.booleanValue() ? "Y" : "N";
                    // With maxType 16, rows counted 0 to 15 print normally; at count 16 the note
                    // is written once and then a commented row follows, and later rows are only
                    // commented.
                    if (count >= maxType) {
                        if (count == maxType) { // Write a max exceeded note
                            writeMaxExceededNote();
                        }
                        // Write out commented line
                        this.bufferedWriter.write("* ");
                    }

                    String units = "";

                    // Analog types 1, 3 and 5 append the units text from column 7 as one quoted
                    // field.
                    if (pointTypeId == 1
                        || pointTypeId == 3
                        || pointTypeId == 5) {
                        units = String.format(",\"%s\"",
                            (String) realTable.getValueAt(row, 7));

                    } else if (pointTypeId == 2
                        || pointTypeId == 4
                        || pointTypeId == 7) {
                        // Binary types 2, 4 and 7 append the state labels from column 14 in
                        // ascending key order, and a null map adds nothing; states {1:On, 0:Off}
                        // give ,"Off","On".
                        @SuppressWarnings("unchecked")
                        Map<Integer, String> states = (Map<Integer, String>) realTable.getValueAt(row, 14);

                        if (states != null) {
                            List<Integer> keys = new ArrayList<Integer>(states.keySet());
                            Collections.sort(keys);
                            for (Integer key : keys) {
                                units += String.format(",\"%s\"", states.get(key));
                            }
                        }

                    } else if (pointTypeId == 6) {
                        // Multistate points append each label followed by its key, so {2:High,
                        // 1:Low} gives ,"Low",1,"High",2.
                        @SuppressWarnings("unchecked")
                        Map<Integer, String> states = (Map<Integer, String>) realTable.getValueAt(row, 14);

                        if (states != null) {
                            List<Integer> keys = new ArrayList<Integer>(states.keySet());
                            Collections.sort(keys);
                            for (Integer key : keys) {
                                units += String.format(",\"%s\",%d", states.get(key), key);
                            }
                        }
                    }
                    // Now write the table row
                    this.bufferedWriter.write(String.format("%s  \"%s%d\",%s,%s,\"%s\"%s",
                        ddlType,
                        typeName,
                        address,
                        override,
                        adjust,
                        shortName,
                        units));
                    this.bufferedWriter.newLine();
                    // Commented rows also count, which keeps the note from repeating: it fires
                    // only when count equals maxType exactly.
                    count++;
                }
            }
        }
    }

    /**
     * Write max exceeded note
     *
     * @throws IOException
     */
    public void writeMaxExceededNote()
        throws IOException
    {

        // These eight note lines come from resources and are written once per group, just before
        // the first row past its limit.
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote1"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote2"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote3"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote4"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote5"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote6"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote7"));
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(ResourceManager.getInstance().getString("ddl.file.MaxNote8"));
        this.bufferedWriter.newLine();
    }
}
