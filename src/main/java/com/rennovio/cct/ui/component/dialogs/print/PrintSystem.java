/*
 * Builds a multi-section system report as a landscape PDF with iText and then asks the desktop to
 * open it. Everything runs from the constructor. It shows PrintSystemDialog, copies the chosen
 * sections into the show* flags, pre-fetches the data those sections need and calls processPrint,
 * which adds one table per chosen section in a fixed order. The point and network sections fill
 * the inherited view with loadView before reading its rows through getBasicRowCount and
 * getValueAt. processedHardwareObjects carries state from createHardwarePointAssignments into
 * createNetSensorInputs, which it calls.
 */
package com.rennovio.cct.ui.component.dialogs.print;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BitsDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.UByteDataType;
import com.rennovio.cct.dataaccess.datatype.ULongDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SelectedSystemSelectionNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreePreference;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.JobInfoUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.SubGroupText;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.connections.ComponentConnectionPanel;
import com.rennovio.cct.ui.view.tabs.connections.ComponentConnectionsTable;
import com.rennovio.cct.ui.view.tabs.connections.ConnectionPortData;
import com.rennovio.cct.ui.view.tabs.connections.ConnectionsPanel;
import com.rennovio.cct.ui.view.tabs.connections.laf.ColumnGroup;
import com.rennovio.cct.ui.view.tabs.connections.laf.GroupableTableHeader;
import com.rennovio.cct.ui.view.tabs.parameter.BlockText;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterPanel;
import com.rennovio.cct.ui.view.tabs.parameter.PortText;
import com.rennovio.cct.ui.view.tabs.parameter.UIColumnText;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;
import com.rennovio.cct.ui.view.tabs.statetables.TablePanel;
import com.rennovio.cct.ui.view.tabs.statetables.table.StateTable;
import com.rennovio.dictionary.ObjectType;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Builds the system report as a PDF file and opens it.
 */
public class PrintSystem extends PrintSystemUtilities {
    private static final Logger LOGGER = Logger.getLogger(PrintSystem.class);
    /**
     * Rows from getNetworkSettings, fetched only when the controllers or project information
     * section is printed; a failed fetch leaves an empty list. createHardwareNetworkingSettings
     * removes rows from this collection. createProjectInformation runs before it in processPrint,
     * so it still sees every row; moving that section later would shorten its controller list.
     */
    private Collection<NetworkSettingRow> addressingDataSet;
    /**
     * Stays null when neither I/O section is chosen or both fetches fail;
     * createHardwarePointAssignments treats null as an empty list.
     */
    private Collection<ControllerPointsRow> pointAssignmentDataSet;
    /**
     * Set whenever showSystemSelections is true, either to the service result or to an empty list
     * on failure, so createSystemSelections can call isEmpty on it.
     */
    private Collection<SelectedSystemSelectionNode> selectionDataSet;
    /**
     * Class id compared with SystemTreePreference.getClassId in createProjectInformation; only
     * matching preferences get an indented row with their own naming preference.
     */
    private static final int SYSTEM_SELECTION_NODE = 2999;
    /**
     * Taken from a ParameterPanel that the constructor loads even when parameters are not printed;
     * createParameters reads its headers and values, and the panel is disposed only after
     * processPrint returns.
     */
    private JTable parameterTable = null;
    /**
     * Background for section titles and column-header rows, always paired with fonts[2] so the
     * text is white on this colour.
     */
    private Color TITLE_SHADING = Color.BLUE;
    /**
     * Lighter background for the per-item header rows inside the point and network sections.
     */
    private Color HEADER_SHADING = new Color(153, 204, 255);
    /**
     * Created anew in each processPrint call and closed there after the sections are added.
     */
    private Document document = null;
    /**
     * The show* flags are copied from the dialog in the constructor and decide which sections
     * processPrint adds; showProjectInformation is also forced on when no other checked section is
     * chosen.
     */
    private boolean showProjectInformation = false;
    private boolean showJobInformation = false;
    private boolean showSystemSelections = false;
    private boolean showControllers = false;
    private boolean showInputsOutputs = false;
    private boolean showNetworkInputsOutputs = false;
    private boolean showParameters = false;    
    private boolean showStateTable = false;
    private boolean showConnection = false;
    private boolean showInputsOutputsSummary = false;
    /**
     * Not part of the all-unselected check in the constructor, so choosing only modules still adds
     * the project information section as well.
     */
    private boolean showModules = false;
    private boolean showUnitValidation = false;
    private boolean showDuplicateNameObjects = false;
    /**
     * Padding for ordinary cells; PADDING_5 is used for titles and blank cells, so a blank row
     * adds visible vertical space.
     */
    private static float PADDING_2 = 2f;
    private static float PADDING_5 = 5f;

    /**
     * Passed as border width so the report's cells draw no borders; the blue border colour set in
     * addPhraseCell therefore shows only when a caller passes a non-zero width.
     */
    private static int NO_BORDER_WIDTH = 0;
    /**
     * null background: the seven-argument addPhraseCell skips setBackgroundColor when it gets this
     * value.
     */
    private static Color NO_COLOR = null;

    /**
     * Block class ids compared with Block.getClassId to pick the blocks that carry a hardware
     * point, whose getPoint() is then read.
     */
    private static int SENSOR = 556;
    private static int CONTROL_POINT = 555;    
    
    /**
     * Must stay declared above the static block: it is a non-final static, so the block reads
     * whatever value it has been given by then, and declaring it later would build the fonts with
     * size 0.
     */
    private static int FONT_SIZE = 8;

    // column span size when lining up labels and values.
    private static int COL_SPAN_2 = 2;
    /**
     * Span for title and controller rows of the five-column point tables; addTableCell also uses
     * it so a nested table fills a whole row.
     */
    private static int COL_SPAN_5 = 5;
    private static int COL_SPAN_4 = 5;

    /**
     * Relative widths for the five columns, summing to 100; the outer point table and every nested
     * point table share them, so nested rows line up under the outer column headers.
     */
    private float[] hardwarePointAssignmentWidths = {15f, 15f, 30f, 25f, 15f};
    //Keep track of all the sensors/controlpoints that have been processed to prevent Reference Points from printing out
    private Vector<String> processedHardwareObjects = new Vector<String>();
    // set up font types
    private static final Font[] fonts = new Font[3];
    static {
        // fonts[0] is the normal body font, fonts[1] bold for headings and block names, fonts[2]
        // white text meant for TITLE_SHADING cells.
        fonts[0] = FontFactory.getFont("Helvetica", FONT_SIZE, Font.NORMAL);
        fonts[1] = FontFactory.getFont("Helvetica", FONT_SIZE, Font.BOLD);
        fonts[2] = FontFactory.getFont("Helvetica", FONT_SIZE, Font.NORMAL, Color.WHITE);
    }

    /**
     * Default constructor
     */
    public PrintSystem() {
        // The report is produced only when a root frame exists and the user confirms the dialog;
        // constructing this object is the whole print action, and nothing happens if the dialog is
        // cancelled.
        Frame owner = JOptionPane.getRootFrame();
        if (owner != null) {
                PrintSystemDialog print = new PrintSystemDialog(owner);
                print.showDialog();
                // The dialog results are read after showDialog returns, so each flag reflects the
                // user's final choices.
                if (print.okSelected()) {
                    // Started before the data fetches; processPrint stops it after the document is
                    // closed, whether or not a section failed.
                    CCTApplication.getFrame().startWaitCursor();
                    showProjectInformation = print.getProjectInfo();
                    showJobInformation = print.getJobInfo();
                    showSystemSelections = print.getQaSummary();
                    showControllers = print.getControllerSummary();
                    showInputsOutputs = print.getIoSummary();
                    showInputsOutputsSummary = print.getIoShortSummary();
                    showNetworkInputsOutputs = print.getIoNetwork();
                    showParameters = print.getParameter();
                    showStateTable = print.getStateTable();
                    showConnection = print.getConnection();
                    showModules = print.getModules();
                    showUnitValidation = print.getUnitValidation();
                    showDuplicateNameObjects = print.getDuplicateObjectNames();
                    // One hardware service instance serves the point-assignment and
                    // network-settings fetches below.
                    IHardwareServices hardwareServices = ServiceFactory.getInstance().getHardwareServices();
                    // The parameter table is loaded here, before any section is built, and kept in
                    // parameterTable for createParameters.
                    ParameterPanel parameterPanel = new ParameterPanel();
                    parameterPanel.loadData();
                    parameterTable = parameterPanel.getTable();
                    // When no checked section is chosen the report would be empty, so project
                    // information is printed instead. For example, with every dialog box cleared
                    // only the project table appears.
                    if (!showJobInformation && !showSystemSelections && !showControllers && !showInputsOutputs
                        && !showInputsOutputsSummary && !showNetworkInputsOutputs && !showParameters && !showStateTable
                        && !showConnection && !showUnitValidation && !showDuplicateNameObjects) {
                        showProjectInformation = true;
                    }
                    // get objects needed for the program.
                    if (showSystemSelections) {
                        // A failed selection fetch becomes an empty list, which
                        // createSystemSelections prints as the "no selections" text instead of
                        // failing on null.
                        try {
                            selectionDataSet = ServiceFactory.getInstance().getSystemTreeServices().getSystemSelectionTreeForPrinting();
                        } catch (ServiceException se) {
                            LOGGER.error("Unable to get selection tree", se);
                            selectionDataSet = Collections.emptyList();
                        }
                    }
                    if (showInputsOutputs) {
                        // On failure the field stays null; the summary branch below then tries the
                        // same fetch once more.
                        try {
                            pointAssignmentDataSet = hardwareServices.getControllerPointsForPrinting();
                        } catch (ServiceException ex) {
                            LOGGER.error("Unable to obtain point assignments for print. ", ex);
                        }
                    }
                    
                    if (showInputsOutputsSummary) {
                        try {
                            // Both I/O sections use the same rows, so the summary reuses the
                            // detailed fetch and only calls the service if that fetch was skipped
                            // or failed.
                            if (pointAssignmentDataSet == null) {
                               pointAssignmentDataSet = hardwareServices.getControllerPointsForPrinting();                            
                            }                            
                        } catch (ServiceException ex) {
                            LOGGER.error("Unable to obtain point assignments for print. ", ex);
                        }
                    }                    
                    
                    // for controllers
                    if (showControllers || showProjectInformation) {
                        try {
                            addressingDataSet = hardwareServices.getNetworkSettings(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
                        } catch (ServiceException ex) {
                            LOGGER.error("Unable to obtain hardware addressing for print. ", ex);
                            addressingDataSet = Collections.emptyList();
                        }
                    }                   
                    // process the report print
                    processPrint(); 
                    // Disposed only after processPrint, because createParameters reads
                    // parameterTable while the PDF is built.
                    parameterPanel.dispose();
                }
            }
    }

    /**
     * Writes the PDF section by section and then opens it. The sections follow a fixed order
     * regardless of dialog order. Any IOException, DocumentException or RuntimeException stops
     * adding sections, but the document is still closed and the file is still opened.
     */
    private void processPrint() {

        // build a PDF file to display on the print page.
        String pdfFilePath = ConfigFileLocationUtil.getConfigFileLocation();
        try {
            
            document = new Document();
            // The writer streams to a file named after the current system in the
            // configuration-file directory, replacing any earlier report of the same name; opening
            // the stream can throw the IOException caught below.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath + "//" + CCTContext.getContext().getSystem().getName() + ".pdf"));
            // Rotated letter size gives landscape pages, which the wide five-column tables rely
            // on.
            document.setPageSize(PageSize.LETTER.rotate());
            // Header without page numbering; the footer below passes true, so iText appends the
            // page number after the "report.page" text and its trailing space.
            HeaderFooter header = new HeaderFooter(new Phrase(ResourceManager.getInstance().getString("report.title"), fonts[1]), false);
            header.setAlignment(Element.ALIGN_CENTER);
            HeaderFooter footer = new HeaderFooter(new Phrase(ResourceManager.getInstance().getString("report.page") + " ", fonts[1]), true);
            footer.setAlignment(Element.ALIGN_CENTER);
            // Header and footer are attached before open(), so they are in place when the first
            // page starts.
            document.setHeader(header);
            document.setFooter(footer);
            document.open();
            // build project information here
            if (showProjectInformation) {
                // Each section is preceded by an empty paragraph to separate it from the previous
                // table.
                document.add(new Paragraph("\n"));
                document.add(createProjectInformation());
            }
            if (showJobInformation) {
                document.add(new Paragraph("\n"));
                document.add(createJobInformation());
            }
            if (showSystemSelections) {
                document.add(new Paragraph("\n"));
                document.add(createSystemSelections());
            }
            if (showControllers) {
                document.add(new Paragraph("\n"));                
                document.add(createHardwareNetworkingSettings());
            }
            if (showInputsOutputs) {
                document.add(new Paragraph("\n"));                
                document.add(createHardwarePointAssignments(false));
            }            
            if (showInputsOutputsSummary) {
                document.add(new Paragraph("\n"));                
                document.add(createHardwarePointAssignments(true));
            }       
            
            if (showNetworkInputsOutputs) {
                document.add(new Paragraph("\n"));                
                document.add(createNetworkInputsOutputs());
            }              
            if (showParameters) {
                document.add(new Paragraph("\n"));                 
                document.add(createParameters());
            } 
            
            // Connections start on a fresh page; state tables and duplicate names do the same
            // below.
            if (showConnection) {   // start on a new page first
                document.newPage();
                document.add(new Paragraph("\n"));                 
                document.add(createConnectionTables());
            }  
            if (showModules) {
                document.add(new Paragraph("\n")); 
                document.add(createModules());
            } 
            
            if (showStateTable) { // start on a new page first
                document.newPage();
                document.add(new Paragraph("\n")); 
                document.add(createStateTables());
            }             
            if (showUnitValidation) {
                document.add(new Paragraph("\n")); 
                document.add(createUnitValidation());           
            }
            if (showDuplicateNameObjects) {
                document.newPage();
                document.add(new Paragraph("\n")); 
                document.add(createDuplicateObjectNames());
            }            
            
        } catch (IOException ioe) {
            // An exception thrown by any section lands here, and every later section is skipped;
            // createProjectInformation raises IllegalStateException when controller usage cannot
            // be read, which the RuntimeException branch logs.
            LOGGER.error("Unable to obtain process print. ",ioe);
        } catch (DocumentException de) {
             LOGGER.error("Unable to obtain process print. ",de);
        } catch (RuntimeException re) {
             LOGGER.error("Unable to obtain process print. ",re);
        }
        // close() sits outside the try, so sections added before an exception are still
        // written out.
        document.close();
        // Runs after close whether or not the try block completed, so the cursor set in the
        // constructor is always reset once printing is attempted.
        CCTApplication.getFrame().stopWaitCursor();
        // display the pdf report
        if (Desktop.isDesktopSupported()) {
           String str;
           Desktop desktop = Desktop.getDesktop();
           try {
               // Builds the report path again from the configuration directory and system name and
               // hands its file URI to Desktop.browse, which opens it in the platform's default
               // handler.
               str = pdfFilePath + "\\" + CCTContext.getContext().getSystem().getName() + ".pdf";
               File file = new File(str);
               URI uri = file.toURI();
               desktop.browse(uri);
           } 
           catch(Exception e)                 
           {
               LOGGER.error("Unable to process print. ",e);               
           }
        }
        else {
           LOGGER.error("Unable to process print - Desktop Not Supported.");           
        }
    }
    
    /**
     * Builds a two-column label/value table about the open system file, application version,
     * units, assigned controllers, controller usage and naming preferences. Each label must be
     * followed by exactly one value cell; an odd cell would shift every later label into the value
     * column.
     */
    private PdfPTable createProjectInformation() {
        // get a date instance
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
        // File.lastModified returns 0L when the time cannot be read, for example when the file
        // does not exist yet, so the current time is shown instead.
        long fileDate = CCTContext.getContext().getSystem().getFile().lastModified();
        if (fileDate == 0L) {
            fileDate = new Date().getTime();
        }
        Date date = new Date(fileDate);
        String formattedDate = formatter.format(date);
        // setSplitLate(false) lets a row that does not fit start on the current page and split,
        // and header row 1 repeats the title on each page the table covers.
        PdfPTable table = new PdfPTable(2);
        table.setSplitLate(false);
        table.setHorizontalAlignment( Element.ALIGN_LEFT );
        table.setWidthPercentage(100);
        table.setHeaderRows(1);
        // 25 and 75 are relative widths, giving labels a quarter of the page width.
        float [] widths = new float[2];
        widths[0] = 25f;
        widths[1] = 75f;
        try {     
            table.setWidths(widths);
        } catch (DocumentException ex) { 
            LOGGER.error("Unable to set project widths print. ",ex);
        }
        // The title spans both columns, so the next cells start a fresh row.
        addPhraseCell( table, ResourceManager.getInstance().getString("report.project.information"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_2);
        // empty cells to put space after header.
        addBlankCell(table);
        addBlankCell(table);
        // Label and value cells are added in pairs; each pair fills one row of the two-column
        // table.
        addPhraseCell( table, getString("common.cct.version"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, System.getProperty("application.cctVersion"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("report.configuration.file"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, CCTContext.getContext().getSystem().getFile().getName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("report.configuration.date"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, formattedDate, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("report.engineering.units"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // The units text comes from the context with "Imperial" as the fallback value when no
        // setting is found.
        addPhraseCell( table, CCTContext.getContext().getString("newsystemdlg.system.of.units","Imperial"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // get the application name
        addPhraseCell( table, ResourceManager.getInstance().getString("common.applicationName"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, CCTContext.getContext().getSystem().getName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);      
        // controller assigned
        addPhraseCell( table, ResourceManager.getInstance().getString("report.assigned"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // Collects each distinct device name whose port type is exactly "FCB Trunk" or
        // "IOM_ON_FCB", comma-separated in first-seen order. Rows A (FCB Trunk), B (IOM_ON_FCB), A
        // (IOM_ON_FCB) give "A,B". The comparison is case-sensitive here, unlike
        // findInDataByPortType.
        StringBuilder controllerText = new StringBuilder();
        // make sure controllers are unique
        Vector<String>controllers = new Vector<String>();
        // addressingDataSet is non-null here because the constructor fetches it whenever project
        // information is printed, falling back to an empty list.
        for (NetworkSettingRow row : addressingDataSet) {
            // make sure only the controllers are listed - weed out node's attached to controllers.
            if (row.getPortType().equals("FCB Trunk") || row.getPortType().equals("IOM_ON_FCB")) {
                String controllerName= row.getDeviceName();
                if (!controllers.contains(controllerName)) {
                    // A comma goes before every name except the first, so the text has no leading
                    // or trailing separator.
                    if (!controllers.isEmpty()) {
                        controllerText.append(",");     
                    }
                    controllerText.append(controllerName);
                    controllers.add(controllerName);
                }
            }
        }
        addPhraseCell( table, controllerText.toString(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // get the system capacity
        addPhraseCell( table, ResourceManager.getInstance().getString("common.systemcapacity"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // The discovery request is flagged as configuration mode before asking for controller
        // usage.
        RequestHeader discoveryHeader = ServiceUtil.createRequestHeader();
        discoveryHeader.setMode(Mode.CONFIGURATION);
        DiscoveryService discoveryService = null;
		StringBuilder percentUsageString = null;
        // Unlike the other lookups in this method, failure here is rethrown unchecked rather than
        // logged and skipped. processPrint catches it, so no further sections are added.
        try {
            discoveryService = ServiceFactory.getInstance().getDiscoverService();            
        } catch (ServiceAccessException ex) {
            LOGGER.error("Unable to obtain Discovery Service. ", ex);
            throw new IllegalStateException("Unable to obtain Discovery Service");
        }
        try {
            // The usage is truncated, not rounded, by intValue: 42.9 becomes "42%".
            Float usage = discoveryService.getControllerUsage(discoveryHeader, CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
            int percentUsage = usage.intValue();
            percentUsageString = new StringBuilder(String.valueOf(percentUsage));
            percentUsageString.append("%");
        } catch (ServiceException ex) {
            LOGGER.error("Unable to get controller usage", ex);
            throw new IllegalStateException("Unable to obtain Discovery Service");
        }
        addPhraseCell(table, percentUsageString.toString(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // empty cells to put space after header.
        addBlankCell(table);
        addBlankCell(table);
        // add naming preferences
        addPhraseCell( table, ResourceManager.getInstance().getString("report.namingPreference"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        // Default text shown when the preference cannot be read or parsed; any exception in the
        // block below falls back to it.
        String prefFile = getString("common.systemDefaults");
        try{
            PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
            // The stored title is trimmed twice at the hyphen string, keeping what follows one
            // character past each match, and for imported preferences also after the first colon.
            // With a one-character hyphen, "A-B-C" becomes "B-C" and then "C". When no match is
            // found indexOf returns -1 and substring(0) keeps the text unchanged.
            prefFile = prefService.getUserPreference("Preference_Title");
            int start = prefFile.indexOf(getString("common.hyphen"));
            prefFile = prefFile.substring(start+1);
            start = prefFile.indexOf(getString("common.hyphen"));
            prefFile = prefFile.substring(start+1);
            if(prefFile.contains(getString("common.imported"))) {
            	start = prefFile.indexOf(":");
            	prefFile = prefFile.substring(start+1);
            }
        } catch (Exception ex){
        	prefFile = getString("common.systemDefaults");
        }        
        addPhraseCell( table, prefFile, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);    
        // system tree preference
        addPhraseCell( table, ResourceManager.getInstance().getString("report.systemPreference"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);     
        addBlankCell(table);
        try{
            // if node is system selections, put in an indentation.
            Collection<SystemTreePreference> systemTreeDataSet = ServiceFactory.getInstance().getSystemTreeServices().printSystemTreePreferences();
            for (SystemTreePreference system : systemTreeDataSet) {
               // Each matching preference gets its label indented by four spaces and its own
               // preference title, looked up under the label plus
               // "_SystemSelection_Preference_Title" and trimmed the same way as the main title.
               if (system.getClassId() == SYSTEM_SELECTION_NODE) {
                    addPhraseCell( table, "    " + system.getLabel(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    prefFile = getString("common.systemDefaults");
                    try{
                        PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
                        prefFile = prefService.getUserPreference(system.getLabel() + "_SystemSelection_Preference_Title");
                        int start = prefFile.indexOf(getString("common.hyphen"));
                        prefFile = prefFile.substring(start+1);
                        start = prefFile.indexOf(getString("common.hyphen"));
                        prefFile = prefFile.substring(start+1);
                        if(prefFile.contains(getString("common.imported"))) {
                            start = prefFile.indexOf(":");
                            prefFile = prefFile.substring(start+1);
                        }
                    } catch (Exception ex){
                            prefFile = getString("common.systemDefaults");
                    }                     
                    addPhraseCell( table, prefFile, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                }            
            }
        } catch (ServiceException se){
            LOGGER.error("Unable to get Preference Service", se);
        }
        return table;
    }
    
    /**
     * Same two-column label/value layout as project information, filled with operator, job name,
     * contract number and history from the current job information.
     */
    private PdfPTable createJobInformation()  {
        JobInformation jobInfo = JobInfoUtils.getJobInformation();
        PdfPTable table = new PdfPTable(2);
        table.setSplitLate(false);
        table.setHorizontalAlignment( Element.ALIGN_LEFT );
        table.setWidthPercentage(100);
        table.setHeaderRows(1);
        float [] widths = new float[2];
        widths[0] = 25f;
        widths[1] = 75f;
        try {
            table.setWidths(widths);
        } catch (DocumentException ex) { 
            LOGGER.error("Unable to set job info widths print. ",ex);
        }
        addPhraseCell( table, ResourceManager.getInstance().getString("report.job.information"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_2);
        // empty cells to put space after header.
        addBlankCell(table);
        addBlankCell(table);
        addPhraseCell( table, ResourceManager.getInstance().getString("JobInfoDlg.OperatorNameLabel"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, jobInfo.getOperator(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("JobInfoDlg.JobNameLabel"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, jobInfo.getJobName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("JobInfoDlg.ContractNumberLabel"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, jobInfo.getContractNumber(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, ResourceManager.getInstance().getString("JobInfoDlg.HistoryLabel"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        addPhraseCell( table, jobInfo.getHistory(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        return table;
    }

    /**
     * Builds the five-column hardware point section. For each point row it adds a controller
     * heading when the controller changes, then a nested table with the point's header and signal
     * rows. Unless summary is true, it adds the attribute rows of the matching diagram block.
     * Sensor and control-point blocks not matched to any row are then appended by
     * createNetSensorInputs. A DocumentException returns null.
     */
    private PdfPTable createHardwarePointAssignments(boolean summary) {

        PdfPTable table = new PdfPTable(5);
        try {
            table.setSplitLate(false);
            table.setWidthPercentage(100);
            // Two header rows, the title and the column names, repeat on each page; the five blank
            // cells after them form a spacer row that does not repeat.
            table.setHeaderRows(2);
            table.setWidths(hardwarePointAssignmentWidths);

            // put table header in
            if (summary) {
               addPhraseCell( table, ResourceManager.getInstance().getString("report.hardwarepoint.assignment.summary"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_5);
            }
            else {
               addPhraseCell( table, ResourceManager.getInstance().getString("report.hardwarepoint.assignment"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_5);
            }
            addPhraseCell( table, ResourceManager.getInstance().getString("common.label"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, ResourceManager.getInstance().getString("common.name"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.attribute"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.value"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.units"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            // empty cells to put space after header.
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            
            // used to sort out controller headers
            String previousControllerTag = "none";
            String currentControllerTag = "none";
            PdfPTable pointTable = null;
 
            // add a title and add each point as a table.
            for (ControllerPointsRow row : pointAssignmentDataSet != null ? pointAssignmentDataSet : Collections.<ControllerPointsRow>emptyList()) {
                // Each point gets its own nested five-column table with the same widths, later
                // added to the outer table as one full-width cell.
                pointTable = new PdfPTable(5); 
                pointTable.setWidthPercentage(100f);
                pointTable.setHeaderRows(1);
                pointTable.setWidths(hardwarePointAssignmentWidths);
                           
                // add controller header
                currentControllerTag = ResourceManager.getInstance().getString("report.controller") + "  " + row.getControllerName();
                if (!currentControllerTag.equals(previousControllerTag)) {
                    addPhraseCell( table, currentControllerTag, fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING, COL_SPAN_5);
                    previousControllerTag = currentControllerTag;
                }
                // add hardware point header
                try {
                    String label = null;  
                    String hardwareObjectItemId = null;
                   
                    label = row.getLabel();
                    hardwareObjectItemId = row.getHardwareObjectItemId();

                    // Five shaded cells make the point header row: label, object name, description
                    // caption, description and a blank.
                    addPhraseCell( pointTable, label, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addPhraseCell( pointTable, row.getObjectName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addPhraseCell( pointTable, getString("common.description"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addPhraseCell( pointTable, row.getDescription(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addPhraseCell( pointTable, "", fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    // empty cells to put space after header.
                    addBlankCell(pointTable);
                    addBlankCell(pointTable);

                    //signal row information
                    addPhraseCell( pointTable, ResourceManager.getInstance().getString("common.signal"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    addPhraseCell( pointTable, row.getSignals(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    addPhraseCell( pointTable, "", fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);                   
                    // Every diagram block is scanned for every point row, so the work grows with
                    // rows times blocks.
                    List<Block> blocks = DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
                    for (Block block : blocks) {
                        if(block.getClassId() == SENSOR || block.getClassId() == CONTROL_POINT) {
                            String blockHardwareReference = block.getPoint().getReference();
                            // The reference match ignores case, and the processed check stops a
                            // second row with the same item id from printing the block's
                            // attributes again; the id is also what createNetSensorInputs later
                            // skips.
                            if (blockHardwareReference.equalsIgnoreCase(hardwareObjectItemId) && !processedHardwareObjects.contains(hardwareObjectItemId)) {
                                processedHardwareObjects.add(hardwareObjectItemId);                            
                                // Loads the block's point into the inherited view using the
                                // point's class id and reference, and the rows read below come
                                // from this load.
                                loadView(block, getViewId(), false,
                                        AppSessionManager.instance().getDefaultSession().getKey(),
                                        block.getPoint().getClassId(),
                                        new DefaultIdentifier(block.getPoint().getReference()));
                                if (!summary) {
                                    int basicRowCount = getBasicRowCount();
                                    // Each attribute row is two blank cells under label and name,
                                    // then columns 1 to 3 of the loaded view: attribute, value and
                                    // units.
                                    for (int row2 = 0; row2 < basicRowCount; row2++) {
                                        addBlankCell(pointTable);
                                        addBlankCell(pointTable);                               
                                        addCellDataByType(pointTable, getValueAt(row2, 1, true));
                                        addCellDataByType(pointTable, getValueAt(row2, 2, true));
                                        addCellDataByType(pointTable, getValueAt(row2, 3, true));
                                    }
                                }                              
                            }
                        }
                    }
                } catch (Exception ex) {
                    LOGGER.error("Unable to addHardwareAttributes for print. ",ex);
                }  
                // add internal table to parent table.
                addTableCell(table, pointTable);
            }
            // add network inputs
            createNetSensorInputs(table, summary);
            
        } catch (DocumentException ex) {
           LOGGER.error("Unable to createHardwarePointAssignments for print. ",ex);
           return null;
        }
         return table;
    }
    
    /**
     * Adds to the given outer table a header and signal row for each sensor or control-point block
     * not already printed from the point assignments. In detailed mode it also adds a nested
     * attribute table. Returns the same table, or null after a DocumentException.
     */
    private PdfPTable createNetSensorInputs(PdfPTable table, boolean summary) {
        try { 
            List<Block> blocks = DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
            PdfPTable pointTable;
            for (Block block : blocks) {
                pointTable = null;
                if (block.getClassId() == SENSOR || block.getClassId() == CONTROL_POINT) {  
                    // processedHardwareObjects uses case-sensitive contains, so the reference is
                    // upper-cased before the lookup and matches only ids that were stored in upper
                    // case.
                    if (!processedHardwareObjects.contains(block.getPoint().getReference().toUpperCase())) {
                        // Unlike the point-assignment pass, this load uses the block's own class
                        // id and reference; the description read below comes from this view.
                        loadView(block, getViewId(), false,
                            AppSessionManager.instance().getDefaultSession().getKey(),
                            block.getClassId(),
                            new DefaultIdentifier(block.getReference()));
                            pointTable = new PdfPTable(5); 
                            pointTable.setWidthPercentage(100f);
                            pointTable.setHeaderRows(1);
                            pointTable.setWidths(hardwarePointAssignmentWidths);                             
                            String label;
                            // Control-point blocks are labelled as outputs and every other block
                            // reaching here as an input.
                            if (block.getClassId() == CONTROL_POINT) {
                               label = getString("common.output");  
                            } else{
                               label = getString("common.input");  
                            }
                            addPhraseCell( table, label, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                            addPhraseCell( table, block.getName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                            addPhraseCell( table, getString("common.description"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                            // The description is read from a fixed row, 2 in configuration mode
                            // and 4 otherwise, in column 2, and cast to StringDataType. A
                            // different type throws ClassCastException, which neither this method
                            // nor createHardwarePointAssignments catches, so processPrint stops
                            // adding sections.
                            if (CCTContext.getContext().isConfigMode()) {
                                addPhraseCell( table, ((StringDataType)getValueAt(2, 2, true)).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);                            
                            } else {
                                addPhraseCell( table, ((StringDataType)getValueAt(4, 2, true)).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                            }                               
                            // Label, name, description caption, description and this shaded blank
                            // fill one shaded five-column header row in the outer table.
                            addShadedBlankCell(table, HEADER_SHADING);
                            // Two blanks plus the signal caption, signal and a blank make the next
                            // five-cell row.
                            addBlankCell(table);
                            addBlankCell(table); 
                            //signal information
                            addPhraseCell( table, ResourceManager.getInstance().getString("common.signal"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                            addPhraseCell( table, block.getPoint().getSignal(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                            addBlankCell(table);   
                            // In summary mode no nested table is built, so only the header and
                            // signal rows appear.
                            if (!summary) {
                                addNetworkInputAttributes(pointTable, block);  
                                addTableCell(table, pointTable);
                            }                            
                    }
                }
            }
        } catch (DocumentException ex) {
             LOGGER.error("Unable to createNetSensorInputs for print. ",ex);
            return null;
        }
        
       return table;
    }    
    
    /**
     * Builds the network inputs and outputs section: a five-column table with a shaded header row
     * per block that passes BlockUtils.isInputOutputNode, each followed by a nested table of its
     * attributes. Returns null after a DocumentException.
     */
    private PdfPTable createNetworkInputsOutputs() {

        PdfPTable table = new PdfPTable(5);
        try {  
            table.setSplitLate(false);
            table.setWidthPercentage(100);
            table.setHeaderRows(2);
            table.setWidths(hardwarePointAssignmentWidths);                
            // put table header in
            addPhraseCell( table, ResourceManager.getInstance().getString("common.networkInputsOutputs").toUpperCase(), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_5);
            addPhraseCell( table, ResourceManager.getInstance().getString("common.label"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, ResourceManager.getInstance().getString("common.name"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.attribute"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.value"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.units"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            // empty cells to put space after header.
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            addBlankCell(table);
            List<Block> blocks = DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
            PdfPTable pointTable;
            for (Block block : blocks) {
                pointTable = null;
                if (BlockUtils.isInputOutputNode(block)) {
                    pointTable = new PdfPTable(5); 
                    pointTable.setWidthPercentage(100f);
                    pointTable.setHeaderRows(1);
                    pointTable.setWidths(hardwarePointAssignmentWidths);  
                    String label = null;
                    // Float, enum and boolean input classes share one label and the matching
                    // output classes another; any other class id passing the check is labelled
                    // "Unknown".
                    switch (block.getClassId()){
                        case ObjectType.INPUT_FLOAT_BLOCK_CLASS:
                        case ObjectType.INPUT_ENUM_BLOCK_CLASS:
                        case ObjectType.INPUT_BOOL_BLOCK_CLASS:
                            label = ResourceManager.getInstance().getString("report.network.input");
                            break;
                        case ObjectType.OUTPUT_FLOAT_BLOCK_CLASS:
                        case ObjectType.OUTPUT_ENUM_BLOCK_CLASS:
                        case ObjectType.OUTPUT_BOOL_BLOCK_CLASS:
                            label = ResourceManager.getInstance().getString("report.network.output");
                            break;
                        default:
                            label = "Unknown";
                    }
                    // Label, name and three shaded blanks fill the block's five-column header row.
                    addPhraseCell( table, label, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addPhraseCell( table, block.getName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
                    addShadedBlankCell(table, HEADER_SHADING);
                    addShadedBlankCell(table, HEADER_SHADING);
                    addShadedBlankCell(table, HEADER_SHADING);

                    addNetworkInputAttributes(pointTable, block);  
                    addTableCell(table, pointTable);                    
                }
            }  
        } catch (DocumentException ex) {
             LOGGER.error("Unable to createNetworkInputs for print. ",ex);
            return null;
        } 
        return table;
    }

    /**
     * Loads the block into the inherited view and appends one five-cell row per attribute to
     * internalTable: two blanks, then columns 1 to 3. Sensor and control-point blocks are loaded
     * through their point's reference and class id, other blocks through their own identifier,
     * which must be a DefaultIdentifier or the cast throws.
     */
    private void addNetworkInputAttributes(PdfPTable internalTable, Block block) {
        DefaultIdentifier reference = null;
        int classId = 0;   
        if(block.getClassId() == SENSOR || block.getClassId() == CONTROL_POINT) { 
           reference = new DefaultIdentifier(block.getPoint().getReference());
           classId = block.getPoint().getClassId();
        } else {
          reference = (DefaultIdentifier) block.getIdentifier();
          classId = block.getClassId();
        }
        loadView(block, getViewId(), false,
                AppSessionManager.instance().getDefaultSession().getKey(),
                classId,
                reference);
        int basicRowCount = getBasicRowCount();
        for (int row = 0; row < basicRowCount; row++) {              
            // check for no names
            if ((hideProperty(getValueAt(row, 1, true))) && (hideProperty(getValueAt(row, 2, true)))) {
                continue;
            }                                    
            addBlankCell(internalTable);
            addBlankCell(internalTable);
            addCellDataByType(internalTable, getValueAt(row, 1, true));
            addCellDataByType(internalTable, getValueAt(row, 2, true));
            addCellDataByType(internalTable, getValueAt(row, 3, true));              
        }          
    }
    
    /**
     * Builds the four-column controller addressing table: device, address, type and BACnet number.
     * The first "FCB Trunk" row, or failing that the first "IOM_ON_FCB" row, prints first as the
     * field device with its BACnet number. The remaining rows follow with their own device type
     * and an empty BACnet cell. Any exception returns null.
     */
    private PdfPTable createHardwareNetworkingSettings() {
        try {
            PdfPTable table = new PdfPTable(4);
            table.setSplitLate(false);
            table.setWidthPercentage(100);
            table.setHeaderRows(1);
            addPhraseCell( table, ResourceManager.getInstance().getString("report.hardward.settings"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, COL_SPAN_4);
            addPhraseCell( table, ResourceManager.getInstance().getString("common.device"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.address"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, getString("common.type"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            addPhraseCell( table, ResourceManager.getInstance().getString("report.bacnet"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
            // print the primary controller first
            NetworkSettingRow row = findInDataByPortType("FCB Trunk");
            // The primary controller is looked up case-insensitively, trying "FCB Trunk" first;
            // when neither port type exists the table holds only its title and header rows.
            if (row == null) {
                row = findInDataByPortType("IOM_ON_FCB");
            }           
            if (row != null) {
                addPhraseCell( table, row.getDeviceName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                addPhraseCell( table, row.getAddressList(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                addPhraseCell( table, ResourceManager.getInstance().getString("report.field.device"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                addPhraseCell( table, row.getFecBacoidNumber(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                // remove the already printed primary controller
                if (addressingDataSet.size() > 1) {
                    addressingDataSet.remove(row);
                }
                 // also remove the name of the SAB Trunk
                row = findInDataByPortType("SAB Trunk");
                if (row != null) {
                    addressingDataSet.remove(row);
                }                 
                for(NetworkSettingRow newRow : addressingDataSet) {
                    addPhraseCell( table, newRow.getDeviceName(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    addPhraseCell( table, newRow.getAddressList(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    addPhraseCell( table, newRow.getDeviceType(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                    addPhraseCell( table, "", fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
                }
            }
            return table;
        } catch (Exception ex) {
            LOGGER.error("Unable to createHardwareNetworkingSettings for print. ",ex);
            return null;
        }
    }

    /**
     * Copies parameterTable into a PDF table, skipping column 0. getColumnCount() - 1 is both the
     * PDF column count and the last index printed: with 4 Swing columns the PDF has 3 columns
     * holding columns 1, 2 and 3. Any exception returns null.
     */
    private PdfPTable createParameters() {
        try {
            // don't print object column values
             int columnCount = parameterTable.getColumnCount() - 1;
             PdfPTable table = new PdfPTable(columnCount);
             table.setWidthPercentage(100);
             table.setHeaderRows(2);
             // The title spans all columns, and headerRows(2) repeats it with the column-name row
             // on each page.
             addPhraseCell( table, ResourceManager.getInstance().getString("Widget.PARAMETERS_PANEL.name").toUpperCase(), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, columnCount);

             // print the columns and data
             // skip the first column
             for (int column = 1; column <= columnCount; column++) {
                 addPhraseCell(table, (String)parameterTable.getTableHeader().getColumnModel().getColumn(column).getHeaderValue(), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
             }
             // add the table rows to the data
             for (int row = 0; row < parameterTable.getRowCount(); row++) {
                 // add the table columns to the data 
                 for (int column = 1; column <= columnCount; column++) {
                     // Values go through convertObject, so block and column text prints bold,
                     // float values get their property suffix, and unrecognised types print empty.
                     PdfPCell cell = new PdfPCell(convertObject(parameterTable.getValueAt(row, column)));
                     cell.setPadding(PADDING_2);
                     cell.setBorderWidth(NO_BORDER_WIDTH);
                     table.addCell(cell);
                 }
             }
             return table;
        } 
        catch (Exception ex) {
            LOGGER.error("Unable to createParameters for print. ",ex);
            return null;
        }
    }
    
    /**
     * Lists the chosen system selections in a one-column table, indenting each by its tree level.
     * When there are none, it prints the active configuration's label followed by the "no
     * selections" text.
     */
    private PdfPTable createSystemSelections() {
           PdfPTable table = new PdfPTable(1);
           table.setWidthPercentage(100);
           table.setHeaderRows(1);
           addPhraseCell( table, ResourceManager.getInstance().getString("report.selection.summary"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING);
           // empty cells to put space after header.
            addBlankCell(table);           
            if (selectionDataSet.isEmpty()) {
                // The active configuration is read from the application context by key, and its
                // two ids pick the cached tree configuration whose label heads the empty-selection
                // text.
                PSystemConfiguration systemConfiguration = (PSystemConfiguration)AppContext.getDefault().get("Active System Configuration");
                SystemTreeConfiguration systemTreeConfiguration = SystemTreeConfigurationCache.getInstance().getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(),
                        systemConfiguration.getSystemConfigurationId());
                PdfPCell systemTreeConfigurationCell = new PdfPCell(new Phrase(systemTreeConfiguration.getConfigurationNodeLabel(), fonts[0]));
                systemTreeConfigurationCell.setHorizontalAlignment(Element.ALIGN_TOP);
                systemTreeConfigurationCell.setPadding(2f);
                systemTreeConfigurationCell.setBorderWidth(0f);
                systemTreeConfigurationCell.setIndent(0f);
                table.addCell(systemTreeConfigurationCell);

                PdfPCell noSelectionTextCell = new PdfPCell(new Phrase(ResourceManager.getInstance().getString("SystemSelectionPanel.noSelectionsText"), fonts[0]));
                noSelectionTextCell.setHorizontalAlignment(Element.ALIGN_TOP);
                noSelectionTextCell.setPadding(2f);
                noSelectionTextCell.setBorderWidth(0f);
                noSelectionTextCell.setIndent(10f);
                table.addCell(noSelectionTextCell);
            } else {
                for (SelectedSystemSelectionNode node : selectionDataSet) {
                    PdfPCell cell = new PdfPCell(new Phrase(node.getLabel(), fonts[0]));
                    cell.setHorizontalAlignment(Element.ALIGN_TOP);
                    cell.setPadding(2f);
                    cell.setBorderWidth(0f);
                    // Indent is level times ten points: a node at level 2 is indented 20.
                    cell.setIndent(node.getLevel() * 10);
                    table.addCell(cell);
                }
            }
            return table;
    }

    /**
     * Gathers the state tables from a StateSelectionDetail and nests each one as a cell of a
     * one-column table, adding the title only when a table list exists. The detail is disposed
     * after the tables are read; with no list the section is an empty table.
     */
    private PdfPTable createStateTables() {

        PdfPTable table = new PdfPTable(1);
        table.setSplitLate(false);
        table.setWidthPercentage(100);
        table.setHeaderRows(1);
        // get the stateTable objects
        StateSelectionDetail detail = new StateSelectionDetail(true);
        List<TablePanel> theTableList = detail.getTableList();
        if (theTableList != null) {
           addPhraseCell(table, ResourceManager.getInstance().getString("Widget.STATE_TABLES_PANEL.name").toUpperCase(), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING);
           addBlankCell(table);
           for (int i = 0; i < theTableList.size(); i++) {
                table.addCell(createStateTableInstance(theTableList.get(i)));
           }
        }
        detail.dispose();
        
        return table;
    }
    
    /**
     * Copies one state table into a PDF table with the same column count: panel title across all
     * columns, bold shaded column names, then every cell. Each cell value is cast to Option and
     * printed by its display value; any other type throws ClassCastException.
     */
    private PdfPTable createStateTableInstance(TablePanel panel) {
        // process the state table information for each state table
        StateTable theTable = panel.getStateTable();
        PdfPTable table = new PdfPTable(theTable.getColumnCount());
        table.setSplitLate(false);
        table.setWidthPercentage(100);
        table.setHeaderRows(2);
        // add the group title
        addPhraseCell(table, panel.getTitle(), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, theTable.getColumnCount());
        // add the column headers
        for (int col = 0; col < theTable.getColumnCount(); col++) {
            addPhraseCell(table, theTable.getColumnName(col), fonts[1], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, HEADER_SHADING);
        }
        // add the table information
        for (int row = 0; row < theTable.getRowCount(); row++) {
           for (int col = 0; col < theTable.getColumnCount(); col++) {
                addPhraseCell(table, ((Option)theTable.getValueAt(row, col)).getDisplayValue(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
           }
        }
        return table;       
    }
    
    private PdfPTable createModules() {
        PdfPTable table = new PdfPTable(1);
        table.setSplitLate(false);
        table.setWidthPercentage(100);
        table.setHeaderRows(1);
        return table;
    }

    /**
     * Builds the units table through the inherited buildUnitsTable and copies every column,
     * headers and values, into a PDF table under the unit-validation title; any exception returns
     * null.
     */
    private PdfPTable createUnitValidation() {
        // build the data from the jtable
        JTable unitTable = buildUnitsTable();

        try {
             int columnCount = unitTable.getColumnCount();
             PdfPTable table = new PdfPTable(columnCount);
             table.setWidthPercentage(100);
             table.setHeaderRows(2);
             addPhraseCell( table, getString("common.unitValidation"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, columnCount);

             // print the column headers.
             for (int column = 0; column < columnCount; column++) {
                 addPhraseCell(table, (String)unitTable.getTableHeader().getColumnModel().getColumn(column).getHeaderValue(), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
             }
             // add the rows to the data
             for (int row = 0; row < unitTable.getRowCount(); row++) {
                 // add the columns to the data 
                 for (int column = 0; column < columnCount; column++) {
                     PdfPCell cell = new PdfPCell(convertObject(unitTable.getValueAt(row, column)));
                     cell.setPadding(PADDING_2);
                     cell.setBorderWidth(NO_BORDER_WIDTH);
                     table.addCell(cell);
                 }
             }
           return table;
        } catch (Exception ex) {
            LOGGER.error("Unable to createUnitValidate for print. ",ex);
            return null;
        }  
    }
    
    /**
     * Lists BACnet-exposed system nodes whose labels clash when case is ignored, in a name and
     * type table. With no clashes it prints one row with the "no duplicates" text.
     */
    private PdfPTable createDuplicateObjectNames () {
    	PdfPTable table = new PdfPTable(2);
        table.setSplitLate(false);
        table.setHorizontalAlignment( Element.ALIGN_LEFT );
        table.setWidthPercentage(100);
        table.setHeaderRows(2);
    	
        addPhraseCell( table, ResourceManager.getInstance().getString("report.duplicatenames"), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING, 3);
        addPhraseCell( table, ResourceManager.getInstance().getString("common.name"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
        addPhraseCell( table, ResourceManager.getInstance().getString("common.type"), fonts[2], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, TITLE_SHADING);
        addBlankCell(table);
        addBlankCell(table);
    	
    	List<SystemNode> nodes = Collections.emptyList();
       // Get the Block Nodes with BACnet exposure
        nodes = SystemNodeCollection.getInstance().findNodes(new Predicate<SystemNode>() {
            @Override
            public boolean test(SystemNode o) {
                return o.getClassId() != -1 &&
                        o.isBACnetExposed();
            }
        });
        ArrayList<SystemNode> blockNames= new ArrayList<SystemNode>();
        ArrayList<SystemNode> duplicateNodes= new ArrayList<SystemNode>();
        // Each node is compared with every earlier node by upper-cased label, and both members of
        // a clash are added once. Labels "Fan", "FAN", "fan" give FAN and Fan at the second node,
        // then fan at the third, so the list is FAN, Fan, fan; the work grows with the square of
        // the node count.
        for (SystemNode node : nodes) {
           for (int i=0; i < blockNames.size(); i++) {
               SystemNode existingNode = blockNames.get(i);
               if (existingNode.getLabel().toUpperCase().equals(node.getLabel().toUpperCase())) {
                   if (!duplicateNodes.contains(node)) {
                    duplicateNodes.add(node);
                   }
                    if (!duplicateNodes.contains(existingNode)) {
                    duplicateNodes.add(existingNode);
                    }
               }
           }
           blockNames.add(node);
        }
        if (duplicateNodes.isEmpty()) {
            // The message and an empty cell fill the single two-column row.
            PdfPCell noCell = new PdfPCell(convertObject(ResourceManager.getInstance().getString("report.noduplicate")));
            noCell.setPadding(PADDING_2);
            noCell.setBorderWidth(NO_BORDER_WIDTH);
            table.addCell(noCell);
            PdfPCell empty1Cell = new PdfPCell(convertObject(""));
            empty1Cell.setPadding(PADDING_2);
            empty1Cell.setBorderWidth(NO_BORDER_WIDTH);
            table.addCell(empty1Cell);
        } else {
            for (int i=0; i < duplicateNodes.size(); i++) {
                SystemNode node = duplicateNodes.get(i);
                // Each duplicate is printed by its fully qualified name, which tells apart nodes
                // with the same label.
                PdfPCell nameCell = new PdfPCell(convertObject(node.getFullyQualifiedName()));
                nameCell.setPadding(PADDING_2);
                nameCell.setBorderWidth(NO_BORDER_WIDTH);
                table.addCell(nameCell);
                // The type column comes from climbing getParent from the node until hasParent is
                // false and printing the label of the ancestor reached.
                SystemNode parentNode = (SystemNode) node.getParent();
                while (parentNode.hasParent()) {
                    parentNode = (SystemNode) parentNode.getParent();
                }
                if (parentNode.getClassId() != -1) {
                    parentNode = (SystemNode) parentNode.getParent();
                }
                PdfPCell classTypeCell = new PdfPCell(convertObject(parentNode.getLabel()));
                classTypeCell.setPadding(PADDING_2);
                classTypeCell.setBorderWidth(NO_BORDER_WIDTH);
                table.addCell(classTypeCell);
            }
        }
    	return table;
    }

    /**
     * Returns "" for a null name. For a positive stdName it returns the value looked up in enum
     * dictionary 433, or "" when the dictionary is missing or the lookup throws. Otherwise it
     * returns the given name: stdName 0 with "AHU" gives "AHU".
     */
    protected String getStandardName(int stdName, String Name) {
        String standardName = "";
        if (Name != null) {
            if (stdName > 0) {
                EnumDictionary componentNames = DictionaryUtil.getEnumDictionary(433);
                if (componentNames != null) {
                    try {
                        standardName = componentNames.getUnCheckedStringValue(stdName);
                    } catch (Exception e) {
                        LOGGER.error("Unable to get standard element name", e);
                    }
                }
            } else {
                standardName = Name;
            }
        }
        return standardName;
    }
    
    /**
     * Builds a ConnectionsPanel showing all connections and nests each component connection table
     * as a cell of a one-column table, adding the title only when a list exists. The panel is
     * disposed once the tables have been copied.
     */
    private PdfPTable createConnectionTables() {

        PdfPTable table = new PdfPTable(1);
        table.setSplitLate(false);
        table.setWidthPercentage(100);
        table.setHeaderRows(1);
        // get the connection panels
        ConnectionsPanel connPnl = new ConnectionsPanel();
        connPnl.displayAllConnections();
        ArrayList<ComponentConnectionPanel> theTableList = connPnl.getCompPanel().getConnPanels();
        if (theTableList != null) {
           addPhraseCell(table, ResourceManager.getInstance().getString("Widget.CONNECTIONS_PANEL.name").toUpperCase(), fonts[2], PADDING_5, NO_BORDER_WIDTH, Element.ALIGN_CENTER, TITLE_SHADING);
           addBlankCell(table);
           for (int i = 0; i < theTableList.size(); i++) {
                table.addCell(createConnectionTableInstance(theTableList.get(i)));
           }
        }
        connPnl.dispose();
        
        return table;
    }

    /**
     * Copies one component connection table into a PDF table with the same column count. It adds a
     * row of group titles, then the column names, then every cell, with ConnectionPortData printed
     * through its display string and any other value through toString.
     */
    private PdfPTable createConnectionTableInstance(ComponentConnectionPanel panel) {
        // process the connection information for each connection table
        ComponentConnectionsTable theTable = panel.getConnections();
        PdfPTable table = new PdfPTable(theTable.getColumnCount());
        table.setSplitLate(false);
        table.setWidthPercentage(100);
        table.setHeaderRows(2);
        
        //create the top header column names with grouping
        Vector<String> topHeader = new Vector<String>();
        Enumeration<TableColumn> enumeration = ((GroupableTableHeader)theTable.getTableHeader()).getColumnModel().getColumns();
           // Each pass takes two columns and looks up the groups of the second, so one group title
           // is collected per pair of columns; each title then spans COL_SPAN_2 columns to sit
           // over its pair.
           while(enumeration.hasMoreElements()) {
               TableColumn aColumn = enumeration.nextElement();
               aColumn = enumeration.nextElement();
               Enumeration<ColumnGroup> cGroups = ((GroupableTableHeader)theTable.getTableHeader()).getColumnGroups(aColumn);
               if (cGroups != null) {
                   // Only the first group of a column is used for its title.
                   ColumnGroup cGroup = cGroups.nextElement();
                   topHeader.addElement(cGroup.getHeaderValue().toString());
               }
           }
           for (int col = 0; col < topHeader.size(); col++) {
               addPhraseCell(table, topHeader.elementAt(col).toString(), fonts[1], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_CENTER, HEADER_SHADING, COL_SPAN_2);
           }
        // add the column headers
        for (int col = 0; col < theTable.getColumnCount(); col++) {
            addPhraseCell(table, theTable.getColumnName(col), fonts[1], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_CENTER, HEADER_SHADING);
        }
        // add the table information
        for (int row = 0; row < theTable.getRowCount(); row++) {
           for (int col = 0; col < theTable.getColumnCount(); col++) {
                Object value = theTable.getValueAt(row, col);
                String displayText = null;
                if (value instanceof ConnectionPortData) {
                    displayText = ((ConnectionPortData)value).getDisplayString();
                } else {
                    displayText = value.toString();
                }
                 
                addPhraseCell(table, displayText, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
           }
        }
        return table;       
    }    
    
   /**
    * Search addressingDataSet for a node with specific portType
    * @return the first matching row, or null if none
    */
    private NetworkSettingRow findInDataByPortType(String portType) {

        // Returns the first row whose port type matches ignoring case, or null when none matches
        // or the set was never fetched.
        if (addressingDataSet != null) {
            for (NetworkSettingRow row : addressingDataSet) {
                if (row.getPortType().equalsIgnoreCase(portType)) {
                    return row;
                }
            }   
        }
        return null;
    }   
    
    /**
     * Convert the object to a Phrase
     * @param data 
     * @return the Phrase
     */
    private Phrase convertObject(Object data) {
        
        // BlockText and UIColumnText print bold and PortText normal. Float values get their
        // formatted data, a space and getProp, so 21.5 with "°C" becomes "21.5 °C". Null or any
        // other type yields an empty Phrase with iText's default font.
        if (data != null) {
            if (data instanceof BlockText) {
                BlockText b = (BlockText)data;
                return new Phrase(b.getText(), fonts[1]);
            }
             else if (data instanceof PortText) {
                PortText p = (PortText)data;
                return new Phrase(p.getText(), fonts[0]);
            }
            else if (data instanceof UIColumnText) {
                UIColumnText ui = (UIColumnText)data;
                return new Phrase(ui.getText(), fonts[1]);
            }
            else if (data instanceof FloatDataType) {
                FloatDataType temp = (FloatDataType)data;
                return new Phrase(temp.getFormatedData() + " " + temp.getProp(), fonts[0]);
            }
            else if (data instanceof EnumDataType) {
                return new Phrase(((EnumDataType)data).getData(), fonts[0]);
            }
            else if (data instanceof BooleanDataType) {
                return new Phrase(((BooleanDataType)data).getData(), fonts[0]);
            }
            else if (data instanceof String) {
                return new Phrase(((String)data), fonts[0]);
            }
            else {
                return new Phrase("");            
            }
            
        }
        return new Phrase("");
        
        
     }
     
    /**
     * hide the property name dataColumn if needed
     * @param obj
     * @return 
     */
    private boolean hideProperty(Object obj) {

        // Anything that is not SubGroupText or PropertyText counts as hidden. The text types are
        // hidden only when their trimmed text equals the "common.object" or "common.name" caption.
        boolean answer = true;
        if (obj instanceof SubGroupText) {
            SubGroupText data = (SubGroupText) obj;
            answer = data.getText().trim().equals(getString("common.object"));

        } else if (obj instanceof PropertyText) {
            PropertyText data = (PropertyText) obj;
            answer = data.getText().trim().equals(getString("common.name"));
        }
        return answer;
    } 
             
    /**
     * Adds exactly one cell for obj, choosing its text by runtime type. The first matching
     * instanceof branch wins, so if one listed type extends another the order decides which text
     * is printed. Values matching no branch print the "report.unknown.datatype" text, keeping the
     * row's cell count intact.
     */
    private void addCellDataByType(PdfPTable table, Object obj) {
     
        if (obj instanceof SubGroupText) {
            addPhraseCell( table, ((SubGroupText)obj).getText(), fonts[1], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof PropertyText) {
            addPhraseCell( table, ((PropertyText)obj).getText(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof PropertyDataType) {
            String unitData = ((PropertyDataType)obj).getData();
            addPhraseCell( table, unitData, fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof DefaultDataType) {
            addPhraseCell( table, ((DefaultDataType)obj).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
         else if (obj instanceof EnumDataType) {
            addPhraseCell( table, ((EnumDataType)obj).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof StringDataType) {
            addPhraseCell( table, ((StringDataType)obj).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof BooleanDataType) {
            addPhraseCell( table, ((BooleanDataType)obj).getData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof FloatDataType) {
            addPhraseCell( table, ((FloatDataType)obj).getFormatedData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof ULongDataType) {
            addPhraseCell( table, ((ULongDataType)obj).getFormatedData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof BACoidDataType) {
            addPhraseCell( table, ((BACoidDataType)obj).getFormatedData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof UByteDataType) {
            addPhraseCell( table, ((UByteDataType)obj).getFormatedData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else if (obj instanceof UShortDataType) {
            addPhraseCell( table, ((UShortDataType)obj).getFormatedData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        // PROCESS THE BITS DATA TYPE
        else if (obj instanceof BitsDataType) {
             // Prints one "label = value" line per bit, such as "A = true" and "B = false" for
             // labels A, B and values true, false. The labels array must be at least as long as
             // the bit values list.
             String[] options = ((BitsDataType)obj).getLabels();
             List<Boolean> values = ((BitsDataType)obj).getBitValues();
             StringBuilder output = new StringBuilder();
             for (int i=0; i < values.size(); i++){
                output.append(options[i]);
                output.append(" = ");
                output.append(values.get(i));
                // put a line feed in
                output.append("\n");
            }
            addPhraseCell( table, output.toString(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);           
        }

        // print out STRUCT data
        else if (obj instanceof StructDataType) {
            StructDataType newObj = (StructDataType)obj;
            String[] options = newObj.getElementLabels();
            DataType[] values = newObj.getDataTypes();
            // swap the Object_Identifier Instance and Object Type numbers
            if (newObj.getPropertyId() == 748) {                
                String tempOption;
                // swap object instance and object type
                DataType tempValue = values[1];
                // swap the labels
                tempOption = options[1];
                options[1] = options[3];
                options[3] = tempOption;
                // swap the values
                values[1] = values[3];
                values[3] = tempValue;
                // set labels
                options[0] = getString("common.instanceNumber");
                options[1] = getString("common.objectidentifier");
            }
            StringBuilder output = new StringBuilder();
            // One "label = value" line per element label; BACoid values use their formatted text
            // and others go through StringBuilder.append(Object), that is their toString or
            // "null".
            for (int i=0; i < options.length; i++){
               output.append(options[i]);
               output.append(" = ");
               // special processing for the label objectidentifier
               if(values[i] instanceof BACoidDataType){
                  BACoidDataType data = (BACoidDataType)values[i];
                  output.append(data.getFormatedData());
               }
               else {
                  output.append(values[i]);
               }
               // put a line feed in
               output.append("\n");
            }
            addPhraseCell( table, output.toString(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        } 
        
        // For List Of Data Types - print data as string
        else if (obj instanceof ListOfDataType) {
            // List values are printed through getDefaultData as a single string.
            addPhraseCell( table, ((ListOfDataType) obj).getDefaultData(), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
        else {
            addPhraseCell( table, ResourceManager.getInstance().getString("report.unknown.datatype"), fonts[0], PADDING_2, NO_BORDER_WIDTH, Element.ALIGN_TOP, NO_COLOR);
        }
    } 

    /**
     * Add a cell to the parent table with a phrase
     * @param table the parent table
     * @param phrase the phrase to display 
     * @param font the phrase font
     * @param padding
     * @param borderWidth
     * @param align
     * @param color
     */
    private void addPhraseCell(PdfPTable table, String phrase, Font font, float padding, float borderWidth, int align, Color color) {
        // The cell gets the caller's alignment, padding and border width; the border colour is
        // always blue but shows only with a non-zero width. The background is set only for a
        // non-null colour.
        PdfPCell cell = new PdfPCell(new Phrase(phrase, font));
        cell.setHorizontalAlignment(align);
        cell.setPadding(padding);
        cell.setBorderWidth(borderWidth);
        cell.setBorderColor(Color.BLUE);        
        if (color != null) {
           cell.setBackgroundColor(color);
        }
        table.addCell(cell);
    }

    /**
     * Add a blank cell to the parent table
     * @param table the parent table
     */
    private void addBlankCell(PdfPTable table) {
        // Blank cells use the larger padding, so a row of them works as vertical spacing between
        // header and data.
        PdfPCell cell = new PdfPCell(new Phrase("", fonts[0]));
        cell.setPadding(PADDING_5);
        cell.setBorderWidth(NO_BORDER_WIDTH);
        table.addCell(cell);
    }
    /**
     * Add a shaded blank cell to the parent table
     * @param table the parent table
     * @param color the background color
     */
    private void addShadedBlankCell(PdfPTable table, Color color) {
        // Same as addBlankCell but filled with the given colour, used to complete shaded header
        // rows.
        PdfPCell cell = new PdfPCell(new Phrase("", fonts[0]));
        cell.setPadding(PADDING_5);
        cell.setBorderWidth(NO_BORDER_WIDTH);
        cell.setBackgroundColor(color);
        table.addCell(cell);
    }    
    private int getViewId() {
        // The current mode's view id is passed to each loadView, so the attributes printed follow
        // the mode active when the report runs.
        return CCTContext.getContext().getCurrentModeViewId();
    }      
   /**
    * Add a table cell containing a phrase
    * @param table the parent table
    * @param phrase the phrase to display 
    * @param font the phrase font
    * @param padding
    * @param borderWidth
    * @param align
    * @param color
    * @param colSpan - columns to span
    */
    private void addPhraseCell(PdfPTable table, String phrase, Font font, float padding, float borderWidth, int align, Color color, int colSpan) {
            // Unlike the seven-argument form, this sets the background colour unconditionally and
            // sets no border colour; colSpan lets one cell cover a whole title row.
            PdfPCell cell = new PdfPCell(new Phrase(phrase, font));
            cell.setColspan(colSpan);
            cell.setHorizontalAlignment(align);
            cell.setBackgroundColor(color);
            cell.setPadding(padding);
            cell.setBorderWidth(borderWidth);
            table.addCell(cell);
     }   
   /**
    * Add a table cell containing a table
    * @param table the parent table
    * @param internalTable the internal table
    */
    private void addTableCell(PdfPTable table, PdfPTable internalTable) {
           // The nested table goes into one cell spanning COL_SPAN_5 columns, so it fills a full
           // row of the five-column outer tables.
           PdfPCell cell = new PdfPCell(internalTable);
           cell.setColspan(COL_SPAN_5);
           cell.setPadding(PADDING_2);
           cell.setBorderWidth(NO_BORDER_WIDTH);
           table.addCell(cell);  
    }    
}
