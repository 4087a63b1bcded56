/*
 * Writes a plain-text configuration printout, using one buffered writer that the constructor opens
 * on the given path and dispose closes. generateHeader writes the project details, the system
 * selection tree and a fixed sideloop section, pulling values from the application context,
 * services and property data. Point sections follow: writeTableHeader prints a title and column
 * headings, writeTable then lists one point type from the analog and binary tables, and
 * writeSubtable lists every row of a single table. Row text is built with one shared format and
 * emitted per table in ascending address order; the caller decides the sequence of calls.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SelectedSystemSelectionNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Generate a summary PRN file (a text document that can then be converted into
 * Print format) for a given system configuration.
 *
 */
public class GeneratePRNFile
    implements Disposable
{

    private static final int IP_INDEX = 0;

    private static final Logger logger = Logger.getLogger(GeneratePRNFile.class);

    private BufferedWriter bufferedWriter = null;

    /**
     * The pattern gives month/day/four-digit year with 24-hour time and is used for the
     * configuration date line.
     */
    private static final String DATE_FORMAT_NOW = "MM/dd/yyyy HH:mm"; // date format

    /**
     * This path is printed in the header as the configuration file.
     */
    private String currentFile;

    public GeneratePRNFile(String filename)
        throws IOException
    {
        this.currentFile = filename;
        // FileWriter creates the file or truncates an existing one; on an IOException the
        // constructor fails and no writer exists.
        bufferedWriter = new BufferedWriter(new FileWriter(currentFile));
    }

    @Override
    public void dispose()
    {
        try {
            if (this.bufferedWriter != null) {
                // Closing flushes the buffer; text written earlier may not reach the file before
                // this point.
                this.bufferedWriter.close();
            }

        } catch (IOException e) {
            // A close failure is only logged; the fields are cleared anyway, so a repeated dispose
            // does nothing.
            logger.error("GeneratePRNFile error", e);
        }

        this.bufferedWriter = null;
        this.currentFile = null;
    }

    /**
     * Generate header information.
     *
     * @throws IOException
     */
    public void generateHeader(String deviceType)
        throws IOException
    {
        // The system supplies the controller model, the MAC address and the application name used
        // below.
        DefaultSystem system = CCTContext.getContext().getSystem();

        bufferedWriter.write("STANDARD CONFIGURATION PRINT - LONG FORM");
        bufferedWriter.newLine();
        bufferedWriter.write("-----------------------------------------");
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.write("PROJECT INFORMATION");
        bufferedWriter.newLine();
        // A missing version property is concatenated as the text null rather than causing a
        // failure.
        bufferedWriter.write(String.format("   %s Version          : ",
            CCTContext.getContext().getApplicationName())
            + System.getProperty("application.cctVersion"));
        bufferedWriter.newLine();
        bufferedWriter.write("   Configuration File   : " + this.currentFile);
        bufferedWriter.newLine();
        bufferedWriter.write("   Configuration Date   : " + getTodaysDate());
        bufferedWriter.newLine();
        // The operator, job, contract, frequency and application group lines are written with
        // empty values.
        bufferedWriter.write("   Operator Name        : ");
        bufferedWriter.newLine();
        bufferedWriter.write("   Job Name             : ");
        bufferedWriter.newLine();
        bufferedWriter.write("   Contract Number      : ");
        bufferedWriter.newLine();
        bufferedWriter.write("   Frequency            : ");
        bufferedWriter.newLine();
        // getUnits reads property data and throws if either property is absent or not numeric,
        // which aborts the rest of the header.
        bufferedWriter.write("   Engineering Units    : " + getUnits());
        bufferedWriter.newLine();
        bufferedWriter.write("   Device Group         : " + deviceType);
        bufferedWriter.newLine();
        // For model M and MAC text A, this gives M (A).
        bufferedWriter.write("   Device Name          : " + String.format("%s (%s)",
            system.getSystemInfo().getControllerModelName(),
            system.getSystemInfo().getMACAddress()));
        bufferedWriter.newLine();
        bufferedWriter.write("   Application Group    : ");
        bufferedWriter.newLine();
        bufferedWriter.write("   Application Name     : " + system.getName());
        bufferedWriter.newLine();
        bufferedWriter.write("   Configuration History:");
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.write("QUESTION AND ANSWER SESSION");
        bufferedWriter.newLine();
        bufferedWriter.write("---------------------------");
        bufferedWriter.newLine();
        // getSystemSelectionText returns NONE on a service error instead of throwing, so a service
        // failure does not stop the header.
        bufferedWriter.write(getSystemSelectionText());
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.newLine();
        bufferedWriter.write("SIDELOOP DEFINITION");
        bufferedWriter.newLine();
        bufferedWriter.write("-------------------");
        bufferedWriter.newLine();
        // The sideloop section is fixed text; no sideloop data is read.
        bufferedWriter.write("(NONE)");
        bufferedWriter.newLine();
    }

    /**
     * Returns the text of the current system selection tree.
     *
     * @return The system selection text.
     *
     */
    private String getSystemSelectionText()
    {
        try {
            // Each returned node carries a level that is used as its tab indentation.
            List<SelectedSystemSelectionNode> nodes = ServiceFactory.getInstance().getSystemTreeServices().getSystemSelectionTreeForPrinting();

            StringBuilder stringBuilder = new StringBuilder();
            // With no selections, this prints the configuration root label and then, on an
            // indented next line, the no-selection message from resources.
            if (nodes.isEmpty()) {
                // This relies on an active PSystemConfiguration stored under this key; its two ids
                // select the cached tree configuration.
                PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
                SystemTreeConfiguration systemTreeConfiguration = SystemTreeConfigurationCache.getInstance().getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(),
                    systemConfiguration.getSystemConfigurationId());

                stringBuilder.append(systemTreeConfiguration.getConfigurationNodeLabel());
                stringBuilder.append("\r\n\t"); //$NON-NLS-0$
                stringBuilder.append(ResourceManager.getInstance().getString("SystemSelectionPanel.noSelectionsText"));
            } else {
                // Nodes at levels 0 and 1 labelled A and B give A, CRLF, tab, B; no line break
                // follows the last node, because generateHeader adds its own.
                for (int i = 0; i < nodes.size(); i++) {
                    SelectedSystemSelectionNode node = nodes.get(i);
                    for (int t = 0; t < node.getLevel(); t++) {
                        stringBuilder.append('\t');
                    }
                    stringBuilder.append(node.getLabel());
                    if (i < nodes.size() - 1) {
                        stringBuilder.append("\r\n"); //$NON-NLS-0$
                    }
                }
            }
            return stringBuilder.toString();
        } catch (ServiceException se) {
            // Only ServiceException is caught, and it becomes the text NONE.
            return "NONE";
        }
    }

    /**
     * Display units
     *
     * @return
     */
    private String getUnits()
    {
        // This reads properties 3503 and 63262 of the current system's control sequence item; both
        // must be present in the returned map, or the lookups below fail with a
        // NullPointerException.
        Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(
            CCTContext.getContext().getSystem().getControlSequenceItemId(), Integer.valueOf(3503), Integer.valueOf(63262));

        Data unitData = dataMap.get(3503);
        Data languageData = dataMap.get(63262);
        // The language text is the enum item whose index is the integer content of property 63262;
        // non-numeric content throws NumberFormatException.
        String language = DictionaryUtil.getEnumItem(languageData.getEnum().getSet(),
            Integer.parseInt(languageData.getEnum().getContent()));
        int unitSet = Integer.parseInt(unitData.getEnum().getContent());
        // Content 0 means Degrees F and any other value means Degrees C, so language L with
        // content 1 yields L(Degrees C), with no space before the parenthesis.
        String unit = unitSet == 0 ? "Degrees F" : "Degrees C";
        return language + "(" + unit + ")";
    }

    /**
     * Get today's date
     *
     * @return
     */
    private String getTodaysDate()
    {
        Calendar cal = Calendar.getInstance();
        // A new formatter is built on each call, and it uses the default time zone and locale
        // through Calendar and SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(cal.getTime());
    }

    /**
     * Table header
     *
     * @param title
     * @throws IOException
     */
    public void writeTableHeader(String title)
        throws IOException
    {
        // Two blank lines separate the section from what came before; the headings label the six
        // fields of each row written by writeTable and writeParameterSubtable.
        this.bufferedWriter.newLine();
        this.bufferedWriter.newLine();
        this.bufferedWriter.write(title);
        this.bufferedWriter.newLine();
        this.bufferedWriter.write("  Point  Point");
        this.bufferedWriter.newLine();
        this.bufferedWriter.write("  Type   Address   Long Name                  Short Name     Value      Units");
        this.bufferedWriter.newLine();
        this.bufferedWriter.write("  -----  -------   ------------------------   ----------   ----------   ------");
        this.bufferedWriter.newLine();
    }

    /**
     * Write table
     *
     * @throws IOException
     */
    public void writeTable(HashMap<String, MappingTable> mappingTables,
                           int typeId)
        throws IOException
    {
        // Make sure table null check is done before this method is called
        for (MappingTable table : mappingTables.values()) {
            // Only tables whose folder key is one of the four analog or binary input/output keys
            // are scanned; rows of typeId in other tables are skipped.
            String i18nFolder = table.getI18nFolder();
            // Do for Analog/Binary Mapping tables only
            if (i18nFolder.equalsIgnoreCase("n2.folder.analog_outputs")
                || i18nFolder.equalsIgnoreCase("n2.folder.analog_inputs")
                || i18nFolder.equalsIgnoreCase("n2.folder.binary_outputs")
                || i18nFolder.equalsIgnoreCase("n2.folder.binary_inputs")) {
                JTable realTable = table.getTable();
                // Rows are keyed by address, so within one table a later row with the same address
                // replaces an earlier one and only one line prints.
                Map<Integer, String> rowMap = new TreeMap<Integer, String>(); // Sorted map
                // Get number of rows
                for (int row = 0; row < realTable.getRowCount(); row++) {
                    // Column 11 holds the point type id; a null value fails on intValue.
                    Integer pointTypeId = (Integer) realTable.getValueAt(row, 11);

                    if (pointTypeId.intValue() == typeId) {
                        /* Get attributes for each point in this table */
                        Integer address = Integer.valueOf(((DefaultIntegerDataType) realTable.getValueAt(row, 1)).getData());
                        String longName = (String) realTable.getValueAt(row, 5);
                        String shortName = (String) realTable.getValueAt(row, 4);
                        String defaultValue = (String) realTable.getValueAt(row, 6);
                        String units = (String) realTable.getValueAt(row, 7);
                        String pointTypeName = MappingTablePanel.PointTypeIdToEnglishText.get(pointTypeId);
                        StringBuilder sb = new StringBuilder();
                        sb.append("  ");
                        // The type name is left-justified in 5 characters, the address
                        // right-justified in 4, the long name in 24, the short name in 12, the
                        // value right-justified in 10 and the units in 7; longer values are not
                        // cut. Address 7 prints as three spaces followed by 7.
                        sb.append(String.format("%-5s %4d       %-24s   %-12s %10s   %-7s",
                            pointTypeName,
                            address,
                            longName,
                            shortName,
                            defaultValue,
                            units));
                        rowMap.put(address, sb.toString());
                    }
                }
                SortedSet<Integer> keys = new TreeSet<Integer>(rowMap.keySet());
                // Each table's rows print in ascending address order, but the tables follow
                // HashMap iteration order, so the output is sorted only within a table.
                for (Integer key : keys) {
                    this.bufferedWriter.write(rowMap.get(key));
                    this.bufferedWriter.newLine();
                }
            }
        }
    }

    /**
     * Write parameters data
     *
     * @param table
     * @throws IOException
     */
    public void writeParameterSubtable(MappingTable table)
        throws IOException
    {
        // Unlike writeTable, this prints every row regardless of type and looks up the type name
        // directly with the column 11 value.
        JTable realTable = table.getTable();
        Map<Integer, String> rowMap = new TreeMap<Integer, String>(); // Sorted map
        // Get number of rows
        for (int row = 0; row < realTable.getRowCount(); row++) {
            /* Get attributes for each point in this table */
            Integer address = Integer.valueOf(((DefaultIntegerDataType) realTable.getValueAt(row, 1)).getData());
            String longName = (String) realTable.getValueAt(row, 5);
            String shortName = (String) realTable.getValueAt(row, 4);
            String defaultValue = (String) realTable.getValueAt(row, 6);
            String units = (String) realTable.getValueAt(row, 7);
            String pointTypeName = MappingTablePanel.PointTypeIdToEnglishText.get(realTable.getValueAt(row, 11));
            StringBuilder sb = new StringBuilder();
            sb.append("  ");
            sb.append(String.format("%-5s %4d       %-24s   %-12s %10s   %-7s",
                pointTypeName,
                address,
                longName,
                shortName,
                defaultValue,
                units));
            // When addresses repeat, only the last row read is kept.
            rowMap.put(address, sb.toString());
        }
        SortedSet<Integer> keys = new TreeSet<Integer>(rowMap.keySet());
        for (Integer key : keys) {
            this.bufferedWriter.write(rowMap.get(key));
            this.bufferedWriter.newLine();
        }
    }

    /**
     * Output the sub table
     *
     * @param subTitle
     * @param table
     * @throws IOException
     */
    public void writeSubtable(MappingTable table,
                              String subTitle)
        throws IOException
    {
        // This writes the subtitle, then the rows without column headings, then two blank lines.
        this.bufferedWriter.write(subTitle);
        this.bufferedWriter.newLine();
        writeParameterSubtable(table);
        this.bufferedWriter.newLine();
        this.bufferedWriter.newLine();
    }
}
