/*
 * Builds the text of a controller's diagnostic report and shows it in one scrollable monospaced
 * text area, serving as the content, title and OK button of a GenericDialog. initialize does all
 * the work in sequence: it creates the button and text area, appends the caller's header, reads a
 * list property from the device and prints it twice, once decoded and once as raw fields, then
 * sends a trace list command and appends its reply. Each datapoint is decoded by picking one of
 * two field layouts and then choosing an error formatter by its error code.
 */
package com.rennovio.cct.ui.component.dialogs.diagnostics;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Date;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiagnosticLogPanel extends JPanel implements DialogDelegate {
    /**
     * Command id sent to the device to ask for its trace list.
     */
    private static final String GET_TRACE_LIST_COMMAND = "499";
    /**
     * Error codes that get their own formatting in generateErrorInfoString: the startup code shows
     * only its code and name, while the create-fail detail decodes its two extra values as a
     * BACoid.
     */
    private static final int LOG_SYSTEM_STARTUP = 0x4d;
    private static final int LOG_CREATEFAIL_DETAIL2 = 0x5e;
	   
    private JButton okButton;
    private String title;

    private String deviceName;
    private String headerText;
    private transient CommunicationInfo commInfo;
    
    private JTextArea logArea;
    
    /**
     * Owning dialog, set through setContainer; the OK button disposes it, so it must be set before
     * the button is pressed.
     */
    GenericDialog dialog;

    /**
     * Only stores its arguments; layout, text and device reads all happen in initialize, so the
     * panel is empty until that runs.
     */
    public DiagnosticLogPanel(final String name, String header, CommunicationInfo commInfo) {
        super();

        this.deviceName = name;
        this.headerText = header;
        this.commInfo = commInfo;
    }

    private void initButtons() {
        okButton = ButtonUtils.createOKButton();
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            	dialog.dispose();
            }
        });
    }
    
    public void setContainer(GenericDialog dialog) {
    	this.dialog = dialog;
    }

    /**
     * okButton stays null until initialize has run initButtons, so calling this earlier yields an
     * array holding null.
     */
    public JButton[] getButtons() {
        return new JButton[]{okButton};    	
    }

    public JComponent getContent() {
        return this;
    }

    public String getDescription() {
        return null;  // Not Used
    }

    public void setDescription(String description) {
        // Not Used
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * The button and text area are created first because every later step appends to logArea. The
     * property read and the command are made directly in this method, so it takes as long as both
     * device calls take.
     */
    public void initialize() {
        setLayout(new GridBagLayout());
        setTitle(ResourceManager.getInstance().getString("controllerinfo.action.diagnosticlog") + " - " + this.deviceName);
        initButtons();
        initLogField();

        // Header is not pulled from the controller; it is the text passed in by the caller.
        printHeader();
        
        // Get the diagnostic log
        Identifier ref = this.commInfo.toMstpReference((short)0xFF, 1);
        // The same reference built from commInfo is used for this read and for the trace list
        // command below. A null result prints the not-found message and skips both the decoded and
        // the raw log sections.
        Data diagnosticLog = ServiceUtil.readPropertyValue(Mode.ONLINE, ref, 742);
        if (diagnosticLog != null) {
        	CCTList diagnosticLogList = diagnosticLog.getList();
        	printDiagnosticLog(diagnosticLogList);
        	printRawDiagnosticLog(diagnosticLogList);
        } else {
        	logArea.append(ResourceManager.getInstance().getString("controllerinfo.action.diagnosticlog.notfound"));
        }
        
        // Send a "get trace list" command
        Command command = new Command();
        // The command carries only its id and an empty parameter list; the parameters of the reply
        // are read back in printTraceList.
        command.setUserId(GET_TRACE_LIST_COMMAND);
        command.setParameters(new CommandParameterList());
        Command traceList = null;
        logArea.append("----- TRACE LIST BEGINS -----\n");
        try {
        		// A ServiceException is swallowed so the dialog still opens; the begin and end
        		// markers are then printed with nothing between them. Other exception types are
        		// not caught here.
        		traceList = ServiceFactory.getInstance().getSystemService().sendCommand(ref, command, ServiceUtil.createRequestHeader(Mode.ONLINE));
        		printTraceList(traceList);
        } catch (ServiceException e) {
            // An error doesn't really matter for us; it just means we couldn't send the command
        }
        logArea.append("----- TRACE LIST ENDS -----\n");
        
        // Always display log from the top
        logArea.setCaretPosition(0);
    }

    private void printHeader() {
        logArea.append("---- HEADER STARTS ----\n");
        // The caller's text is appended as is, so the end marker only starts on its own line when
        // that text ends with a newline.
        logArea.append(this.headerText);
        logArea.append("----- HEADER ENDS -----\n");
	}

	/**
	 * Expects a non-null list; each element's own list is one datapoint and yields exactly one
	 * line, gathered in a builder before a single append to the text area.
	 */
	private void printDiagnosticLog(CCTList diagnosticLogList) {
        logArea.append("---- LOG STARTS ----\n");
        StringBuilder builder = new StringBuilder();
        for (ListElement element : diagnosticLogList.getListElement()) {
            // Each element is one datapoint of the diagnostic log
        	CCTList datapoint = element.getList();
    		// We need to do the work of datapoint parsing
        	builder.append(generateDatapointString(datapoint));
        }
        logArea.append(builder.toString());
        logArea.append("----- LOG ENDS -----\n");
    }

	/**
	 * Returns one line of the form date | time | Task ID: n | error info, with NULL for any
	 * missing part. The first layout needs at least six fields and the second at least eight; a
	 * shorter list makes List.get throw, and that exception leaves initialize.
	 */
	private String generateDatapointString(CCTList datapoint) {
        List<ListElement> datapointList = datapoint.getListElement();
		Date datapointDate;
		Time datapointTime;
		LongPointer taskId;
		CCTEnum errorEnum;
		LongPointer extraInfo1;
		LongPointer extraInfo2;
		
        // Two datapoint layouts exist: if element 3 is an enum the fields are at indices 0-5,
        // otherwise the task id, error code and extra info are found at shifted indices.
        if (datapointList.get(3).getCurVal() instanceof CCTEnum) {
        	datapointDate = datapointList.get(0).getDate();
        	datapointTime = datapointList.get(1).getTime();
        	taskId = datapointList.get(2).getUnsignedLong();
        	errorEnum = datapointList.get(3).getEnum();
        	extraInfo1 = datapointList.get(4).getUnsignedLong();
        	extraInfo2 = datapointList.get(5).getUnsignedLong();
        } else {
        	datapointDate = datapointList.get(0).getDate();
        	datapointTime = datapointList.get(1).getTime();
        	taskId = datapointList.get(3).getUnsignedLong();
        	// In the second layout the error code arrives as an unsigned number, so it is wrapped
        	// in a new CCTEnum through its text form, for example a value 12 becomes content "12".
        	LongPointer errorEnumPtr = datapointList.get(5).getUnsignedLong();
        	errorEnum = new CCTEnum();
			errorEnum.setContent(errorEnumPtr.getValue().toString());
        	extraInfo1 = datapointList.get(6).getUnsignedLong();
        	extraInfo2 = datapointList.get(7).getUnsignedLong();
        }
    		
		StringBuilder builder = new StringBuilder();
		builder.append(datapointDate != null? datapointDate.getDate() : "NULL");
		builder.append(" | ");
		builder.append(datapointTime != null? datapointTime.getTime() : "NULL");
		builder.append(" | ");
		builder.append(taskId != null ? "Task ID: " + taskId.getValue() : "NULL");
		builder.append(" | ");
		builder.append(generateErrorInfoString(errorEnum, extraInfo1, extraInfo2));
		builder.append('\n');
		return builder.toString();
	}
	
    /**
     * Picks a formatter by the numeric error code; a missing enum or code yields NULL without
     * looking at the extra values at all.
     */
    private String generateErrorInfoString(CCTEnum errorEnum, LongPointer extraInfo1, LongPointer extraInfo2) {
        if (errorEnum == null || errorEnum.getInteger() == null) return "NULL";
        
        StringBuilder builder = new StringBuilder();
		switch(errorEnum.getInteger()) {
		case LOG_SYSTEM_STARTUP:
			builder.append(generateErrorInfoString(errorEnum));
			break;
		case LOG_CREATEFAIL_DETAIL2:
			builder.append(generateErrorBacoidInfoString(errorEnum, extraInfo1, extraInfo2));
			break;
		default:
			builder.append(generateGenericErrorExtraInfoString(errorEnum, extraInfo1, extraInfo2));
		}
		return builder.toString();
	}
    
    /**
     * Formats as "(content) name", with the name looked up in the dictionary by the enum's integer
     * value; callers reach this only after that integer has been checked for null.
     */
    private String generateErrorInfoString(CCTEnum errorEnum) {
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        builder.append(errorEnum.getContent());
        builder.append(") ");
        builder.append(DictionaryUtil.getEnumItem(472, errorEnum.getInteger().intValue()));
    	return builder.toString();
    }
    
	/**
	 * Adds the extra values after a dash, the second only when the first is present: values 3 and
	 * 7 give "(code) name - 3, 7", while 3 with no second value gives "(code) name - 3".
	 */
	private Object generateGenericErrorExtraInfoString(CCTEnum errorEnum, LongPointer extraInfo1, LongPointer extraInfo2) {
		StringBuilder builder = new StringBuilder();
	   	builder.append(generateErrorInfoString(errorEnum));
 	   	if (extraInfo1 != null) {
 	   		builder.append(" - ");
	   		builder.append(extraInfo1.getValue());
	   		if (extraInfo2 != null) {
 	 	   		builder.append(", ");
	   			builder.append(extraInfo2.getValue());
	   		}
	   	}
		return builder.toString();
	}

	/**
	 * A missing or nil extra value replaces the whole entry, error name included, with NULL.
	 */
	private String generateErrorBacoidInfoString(CCTEnum errorEnum, LongPointer extraInfo1, LongPointer extraInfo2) {
		// Note: Unfortunately, there doesn't seem to be a known way to figure out which of extraInfo1/2 is the MSB and which is the LSB.
		// We will simply display a BACoid assuming that extraInfo1 is MSB and 2 is LSB as well as vice versa.
		if (extraInfo1 == null || extraInfo1.isNil() || extraInfo2 == null || extraInfo2.isNil()) return "NULL";
		
		StringBuilder builder = new StringBuilder();
		builder.append(generateErrorInfoString(errorEnum));
		builder.append(" - ");
		// Prints both readings, first with extraInfo2 as the high part and then with extraInfo1 as
		// the high part.
		builder.append(generateBacoidStringFromLongPointers(extraInfo2, extraInfo1));
		builder.append(" OR ");
		builder.append(generateBacoidStringFromLongPointers(extraInfo1, extraInfo2));
		return builder.toString();
	}

	/**
	 * Places the high value 16 bits above the low one and splits the sum into class and instance.
	 * For example high 128 and low 5 give 5 + 128 * 65536 = 8388613; its remainder by 4194304 is
	 * instance 5, and shifting right by 22 gives class 2, so the result is "2:5".
	 */
	private String generateBacoidStringFromLongPointers(LongPointer highPointer, LongPointer lowPointer) {
		StringBuilder builder = new StringBuilder();
		long lsb = lowPointer.getValue();
		long msb = highPointer.getValue();
		long combinedValue = lsb + (msb << 16);
		
		// BACoid = 10 bit class and 22 bit instance
		long instance = combinedValue % (1 << 22);
		long classId = combinedValue >> 22;
		builder.append(classId);
		builder.append(":");
		builder.append(instance);
		
		return builder.toString();
	}
	
    /**
     * Walks the same list as printDiagnosticLog but emits each datapoint's fields undecoded, so
     * both sections have one line per datapoint in the same order.
     */
    private void printRawDiagnosticLog(CCTList diagnosticLogList) {
        logArea.append("---- RAW LOG STARTS ----\n");
        StringBuilder builder = new StringBuilder();
        for (ListElement element : diagnosticLogList.getListElement()) {
            // Each element is a datapoint of the diagnostic log
        	CCTList datapoint = element.getList();
    		builder.append(generateRawDatapointString(datapoint));
        }
        logArea.append(builder.toString());
        logArea.append("----- RAW LOG ENDS -----\n");
    }
    
	/**
	 * Uses the same two layouts as generateDatapointString but writes six pipe-separated fields
	 * with no Task ID label and no dictionary lookup, printing the error's content instead of its
	 * name.
	 */
	private Object generateRawDatapointString(CCTList datapoint) {
        List<ListElement> datapointList = datapoint.getListElement();
		Date datapointDate;
		Time datapointTime;
		LongPointer taskId;
		CCTEnum errorEnum;
		LongPointer extraInfo1;
		LongPointer extraInfo2;

        // Two datapoint layouts exist: if element 3 is an enum the fields are at indices 0-5,
        // otherwise the task id, error code and extra info are found at shifted indices.
        if (datapointList.get(3).getCurVal() instanceof CCTEnum) {
        	datapointDate = datapointList.get(0).getDate();
        	datapointTime = datapointList.get(1).getTime();
        	taskId = datapointList.get(2).getUnsignedLong();
        	errorEnum = datapointList.get(3).getEnum();
        	extraInfo1 = datapointList.get(4).getUnsignedLong();
        	extraInfo2 = datapointList.get(5).getUnsignedLong();
        } else {
        	datapointDate = datapointList.get(0).getDate();
        	datapointTime = datapointList.get(1).getTime();
        	taskId = datapointList.get(3).getUnsignedLong();
        	LongPointer errorEnumPtr = datapointList.get(5).getUnsignedLong();
    		errorEnum = new CCTEnum();
			errorEnum.setContent(errorEnumPtr.getValue().toString());
        	extraInfo1 = datapointList.get(6).getUnsignedLong();
        	extraInfo2 = datapointList.get(7).getUnsignedLong();
        }
		
		StringBuilder builder = new StringBuilder();
		builder.append(datapointDate != null? datapointDate.getDate() : "NULL");
		builder.append(" | ");
		builder.append(datapointTime != null? datapointTime.getTime() : "NULL");
		builder.append(" | ");
		builder.append(taskId != null? taskId.getValue() : "NULL");
		builder.append(" | ");
		builder.append(errorEnum != null? errorEnum.getContent() : "NULL");
		builder.append(" | ");
		builder.append(extraInfo1 != null? extraInfo1.getValue() : "NULL");
		builder.append(" | ");
		builder.append(extraInfo2 != null? extraInfo2.getValue() : "NULL");
		builder.append('\n');

		return builder.toString();
	}
	
    /**
     * A null reply, an error code or a missing parameter list each end the output early. Otherwise
     * each time parameter starts a line and each unsigned value after it is added after a comma,
     * so time t1, values 3 and 7, then time t2 and value 9 print as "t1, 3, 7" and "t2, 9" on two
     * lines.
     */
    private void printTraceList(Command traceListCommand) { 
    	if (traceListCommand == null) {
    		logArea.append("Trace List unavailable");
    		return;
    	}

    	if (traceListCommand.getError() != null) {
    		logArea.append("Error " + traceListCommand.getError().getCode() + "\n");
    		return;
    	}
    	
    	if (traceListCommand.getParameters() == null) {
    		// Nothing to do if there is no parameter list
    		return;
    	}

    	int count = 0;
    	StringBuilder builder = new StringBuilder();
    	for (CommandParameter parameter : traceListCommand.getParameters().getParameter()) {
    		if (parameter.getData().getTime() != null) {
    			// The counter only keeps a newline from being written before the first time entry.
    			if (count++ > 0) {
    				builder.append('\n');
    			}
    			builder.append(parameter.getData().getTime().getTime());
    		} else if (parameter.getData().getUnsignedLong() != null) {
    			builder.append(", ");
    			builder.append(parameter.getData().getUnsignedLong().getValue().toString());
    		}
    		
    		// If neither of the above, we will ignore this data
    	}
    	// Ends the last line so the end marker appended by initialize begins on a new line.
    	builder.append('\n');
    	logArea.append(builder.toString());
	}
	
    /**
     * Puts the text area, wrapped in a scroll pane, in the panel's single grid cell with full
     * weight in both directions and BOTH fill, so it grows with the dialog.
     */
    private void initLogField() {
        // add log text field
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(5, 0, 2, 0);
        
        logArea = new JTextArea();
        // A fixed-width font gives every character the same width, so fields of equal length line
        // up across lines.
        logArea.setFont(new Font("Monospaced", Font.PLAIN, 12));

        JScrollPane scrollPane = new JScrollPane(logArea);
        this.add(scrollPane, c);
    }
    
}
