/*
 * Builds the simulation part of the control bar: a play/pause button with a status label, a
 * card-switched area holding the debug step buttons and a short-lived step indicator, and buttons
 * for adding and viewing break conditions. The boolean isSimulationPaused is the shared state,
 * written by the system-change, observer, mode-change and pause-command callbacks. Each of those
 * callbacks then redraws the button through updatePlayPauseButtons and the label through
 * updateSimulationStatus. The step buttons send a command, re-read commissioning data, fire
 * refresh events and then flash an indicator. Elapsed time is read off the event thread by a
 * SwingWorker and formatted as days:hours:minutes:seconds.
 */
package com.rennovio.cct.ui.controlbarpanel;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.ExecutableAction;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler;
import com.rennovio.cct.ui.commissioning.PauseCommandListener;
import com.rennovio.cct.ui.commissioning.SystemNodeCommissioningDataReader;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialog;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogDataCache;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.system.BreakConditionDataType;
import com.rennovio.cct.ui.view.tabs.system.BreakConditionDetailsPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * A panel for containing the play/pause buttons, and status description text to show if the simulation is playing or paused.
 */
public class SimulationControlPanel extends JPanel implements LocaleChangeListener, ModeChangeEventListener, Observer,  PauseCommandListener{

    /**
     * Swaps between simulationBreakAction and simulationGoAction, and between the pause and play
     * icons, depending on isSimulationPaused.
     */
    private JButton playButton;
    private JLabel simulationStatusLabel = new JLabel();

    private JButton singleStep;

    private JButton advanceOneSecond;
    
    /**
     * Shown for MILLISECONDS_TO_SHOW_STEP_INDICATOR after each debug step, then hidden by
     * switching its card back to the placeholder.
     */
    private JLabel debugStepIndicator = new JLabel();
    
    /**
     * Card panel whose DEBUG_INDICATOR card holds the step buttons and indicator and whose
     * DEBUG_PLACEHOLDER card is empty; it starts on the placeholder.
     */
    private JPanel debugPanel;
    
    /**
     * Inner card panel that switches between the indicator label (card DEBUG_STEP_BUTTONS) and an
     * empty placeholder of the same preferred size.
     */
    private JPanel debugStepPanel;
    
    /**
     * Context key read for the speed shown in the running status text; SPEED_INIT is the value
     * used when the key is not set.
     */
    final static String SPEED_KEY = "simulation.speed";
    final static int SPEED_INIT = 5;


    final static Logger LOGGER = Logger.getLogger(SimulationControlPanel.class);
    final static Icon PLAY_ICON = ResourceManager.getInstance().getIcon("play.png");
    
    final static Icon PAUSE_ICON = ResourceManager.getInstance().getIcon("pause.png");
    
    final static int BUTTONS_GAP = 5;
    
    final static int PLAY_PAUSE_GAP = 20;
    
    final static int STEP_INDICATION_GAP = 170;
    
    final static Dimension SIMULATION_STATUS_SIZE = new Dimension(190, 25);
    
    final static int MILLISECONDS_TO_SHOW_STEP_INDICATOR = 500;
    
    /**
     * Card names used by the two CardLayouts; show() must use the same string the component was
     * added under.
     */
    final static String DEBUG_INDICATOR = "Indicator";
    
    final static String DEBUG_STEP_BUTTONS = "Buttons";
    
    final static String DEBUG_PLACEHOLDER = "Placeholder";
    
    final static String DEBUG_STEP_PLACEHOLDER = "StepPlaceholder";
    
    final static Dimension DEBUG_PANEL_DIMENSION = new Dimension(170, 50);
    
    final static Dimension DEBUG_STEP_DIMENSION = new Dimension(100, 50);
    
    private JPanel debugButtonsPanel;
    
    private JPanel breakConditionsPanel;
    
    private JButton addBreakConditionsButton;
    
    private JButton viewBreakConditionsButton;

    private SystemChangeListener systemChangeListener;

    /**
     * Shared between the listener callbacks and GetSimulationTimeWorker.done(), which reads it to
     * choose the paused or running status text.
     */
    private boolean isSimulationPaused = false;

    /**
     * Formatted elapsed time, replaced on every updateSimulationStatus call; the initial value
     * matches the worker's format for zero seconds.
     */
    private String simulationTime = "00:00:00:00";
    
    /**
     * Each action wraps one command object and is reused; the play button is pointed at the break
     * or go action instead of getting new listeners.
     */
    private ExecutableAction simulationBreakAction = new ExecutableAction(new SimulationBreakCommand());
    
    private ExecutableAction simulationSingleStepAction = new ExecutableAction(new SimulationSingleStepCommand());
    
    private ExecutableAction simulationAdvanceOneSecondAction = new ExecutableAction(new SimulationAdvanceOneSecondCommand());
    
    private ExecutableAction simulationGoAction = new ExecutableAction(new SimulationGoCommand());
    
    /**
     * Registers with four event sources before building the components, then builds and localizes
     * the widgets.
     */
    public SimulationControlPanel() {
    	systemChangeListener = new SystemChangeListener();
    	SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);
    	LocaleManager.getInstance().addLocaleChangeListener(this);
    	AppContext.getDefault().addObserver(this);
    	ModeSupport.getDefault().addModeChangeEventListener(this);
        PauseCommandHandler.getInstance().addPauseCommandListener(this);
        setupComponents();
    }
    /**
     * Setup the components for the panel.
     */
    private void setupComponents() {
        // Three columns, one each for the play/status panel, the debug panel and the break
        // condition buttons, laid out by packComponents.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[]{0, 0, 0};
        gridBagLayout.rowHeights = new int[]{0};
        gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0};
        gridBagLayout.rowWeights = new double[]{Double.MIN_VALUE};
        setLayout(gridBagLayout);
        this.setBackground(ControlBarPanel.BAR_COLOR);

    	
        // The step buttons and break condition panel must exist before createSimulationDebugPanel
        // and packComponents add them, and applyLocaleChanges sets their text last.
        createPlayPauseButton();
        simulationStatusLabel.setPreferredSize(SIMULATION_STATUS_SIZE);
        createDebugStepButtons();
        createBreakConditionsPanel();
        createSimulationDebugPanel();
        packComponents();
        applyLocaleChanges();
    }
    
    /**
     * Sizes the indicator to the wider of its two possible messages so switching between them does
     * not resize the layout; the font is set first so the metrics match what is drawn.
     */
    private Dimension getStepIndicationDimension() {
    	
    	debugStepIndicator.setFont(new Font("monospace", Font.PLAIN, 12));
    	FontMetrics fm = debugStepIndicator.getFontMetrics(debugStepIndicator.getFont());
    	
    	int w1 = fm.stringWidth(ResourceManager.getInstance().getString("CCTControlBar.simulation.debug.advanceonestep"));
    	int w2 = fm.stringWidth(ResourceManager.getInstance().getString("CCTControlBar.simulation.debug.advanceonesecond"));
    	return new Dimension(Math.max(w1, w2), fm.getHeight());
    }
    
      
    private void createSimulationDebugPanel() {
    	
    	// Both CardLayouts use BUTTONS_GAP as horizontal and vertical gap around each card.
    	CardLayout layout = new CardLayout(BUTTONS_GAP, BUTTONS_GAP);
    	debugPanel = new JPanel(layout);
    	debugPanel.setOpaque(false);
    	debugPanel.setMinimumSize(DEBUG_PANEL_DIMENSION);
    	debugPanel.setPreferredSize(DEBUG_PANEL_DIMENSION);
    	
    	JPanel debugPlaceHolder = new JPanel(new BorderLayout());
    	debugPlaceHolder.setOpaque(false);
    	
    	CardLayout debugStepLayout = new CardLayout(BUTTONS_GAP, BUTTONS_GAP);
    	debugStepPanel = new JPanel(debugStepLayout);
    	debugStepPanel.setPreferredSize(DEBUG_STEP_DIMENSION);
    	debugStepPanel.setOpaque(false);
    	
    	Dimension size = getStepIndicationDimension();
    	debugStepIndicator.setMinimumSize(size);
    	debugStepIndicator.setPreferredSize(size);
    	debugStepIndicator.setHorizontalAlignment(SwingConstants.LEFT);
    	// The indicator label is registered under DEBUG_STEP_BUTTONS; updateDebugStepIndicator
    	// shows that card and the clear worker shows DEBUG_STEP_PLACEHOLDER.
    	debugStepPanel.add(debugStepIndicator, DEBUG_STEP_BUTTONS);
    	
    	JPanel debugStepPlaceHolder = new JPanel(new BorderLayout());
    	debugStepPlaceHolder.setOpaque(false);
    	debugStepPlaceHolder.setPreferredSize(DEBUG_STEP_DIMENSION);
    	
    	debugStepPanel.add(debugStepPlaceHolder, DEBUG_STEP_PLACEHOLDER);
    	
    	debugButtonsPanel = new JPanel();
    	debugButtonsPanel.setLayout(new BoxLayout(debugButtonsPanel, BoxLayout.X_AXIS));
    	debugButtonsPanel.setOpaque(false);
    	
    	// Left to right: indicator area, gap, single-step button, gap, advance-one-second button.
    	debugButtonsPanel.add(debugStepPanel);
    	debugButtonsPanel.add(Box.createHorizontalStrut(BUTTONS_GAP));
        debugButtonsPanel.add(singleStep);
        debugButtonsPanel.add(Box.createHorizontalStrut(BUTTONS_GAP));
        debugButtonsPanel.add(advanceOneSecond);
        
        debugPanel.add(debugButtonsPanel, DEBUG_INDICATOR);
    	debugPanel.add(debugPlaceHolder, DEBUG_PLACEHOLDER);
        
        // Starts with the debug controls hidden, matching the initial running state of the play
        // button.
        layout.show(debugPanel, DEBUG_PLACEHOLDER);
    }
    
    private void createPlayPauseButton() {
        
        playButton = new JButton();
        playButton.setOpaque(false);
        playButton.setBorderPainted(false);
    	playButton.setFocusPainted(false);
    	playButton.setBackground(ControlBarPanel.BAR_COLOR);

        // Sized to the pause icon, the icon shown first.
        playButton.setPreferredSize(new Dimension(PAUSE_ICON.getIconWidth(), PAUSE_ICON.getIconHeight()));
        
        // setAction configures the button from the action, so the icon and tooltip are set
        // afterwards to take precedence.
        playButton.setAction(simulationBreakAction);
        playButton.setIcon(PAUSE_ICON);
        playButton.setToolTipText(ResourceManager.getInstance().getString("CCTControlBar.simulation.pause"));
    }
    
    private void createDebugStepButtons() {
        
    	singleStep = new JButton();
    	simulationSingleStepAction.setEnabled(true);
    	singleStep.setAction(simulationSingleStepAction);
    	// Only the first character of the localized string is used as the mnemonic.
    	singleStep.setMnemonic(ResourceManager.getInstance().getString(
    			"menu.simulationdebug.single.mnemonic").charAt(0));
        singleStep.setFocusPainted(false);
        singleStep.setText(ResourceManager.getInstance().getString(
    			"menu.simulationdebug.single"));
        singleStep.setToolTipText(singleStep.getText());
        
        
        advanceOneSecond = new JButton();
    	simulationAdvanceOneSecondAction.setEnabled(true);
    	advanceOneSecond.setAction(simulationAdvanceOneSecondAction);
    	advanceOneSecond.setMnemonic(ResourceManager.getInstance().getString(
    			"menu.simulationdebug.advance.mnemonic").charAt(0));
    	advanceOneSecond.setFocusPainted(false);
    	advanceOneSecond.setText(ResourceManager.getInstance().getString(
    			"menu.simulationdebug.advance"));
    	advanceOneSecond.setToolTipText(advanceOneSecond.getText());
    }
    
  private void createBreakConditionsPanel(){
      
      breakConditionsPanel = new JPanel();
      breakConditionsPanel.setOpaque(false);
      breakConditionsPanel.setLayout(new BoxLayout(breakConditionsPanel,
        BoxLayout.X_AXIS));
      
      addBreakConditionsButton = new JButton();
      addBreakConditionsButton.setFocusable(false);
      
      viewBreakConditionsButton = new JButton();
      viewBreakConditionsButton.setFocusable(false);
      
      breakConditionsPanel.add(addBreakConditionsButton);
        breakConditionsPanel.add(Box.createHorizontalStrut(BUTTONS_GAP));
        breakConditionsPanel.add(viewBreakConditionsButton);
      
      addBreakConditionsButton.addActionListener(new ActionListener(){
  
        @Override
        public void actionPerformed(ActionEvent e) {
          BreakConditionDetailsPanel breakConditionDetailsDialog =
            new BreakConditionDetailsPanel();
          // Opens the details dialog in Add mode on an empty condition; its result is read right
          // after setVisible(true) returns.
          breakConditionDetailsDialog.setData(new BreakConditionDataType(null),
            BreakConditionDetailsPanel.ConditionMode.Add);
          breakConditionDetailsDialog.setVisible(true);
          // The condition is stored only if the dialog was not cancelled and its BACoid is
          // specified; otherwise nothing happens.
          if(!breakConditionDetailsDialog.isCancelled()){
            BreakConditionDataType data = breakConditionDetailsDialog.getData();
            if (!data.isBACoidUnspecified()) {
              SimulationDebugDialogDataCache.getInstance()
                .addBreakCondition(data);
              try {
                // Here this is the anonymous ActionListener, so it becomes the event source. A
                // failure while firing is only logged, and the break condition dialog still opens.
                SystemSupport.getDefault().fireEvent(new SystemChangeEvent(
                  this,
                  SystemChangeEvent.SystemChangeEventType.SIMULATION_BREAK_CONDITION_ADDED));
              } catch (Exception exp) {
                LOGGER
                  .error(
                    "Exception occurred while adding simulation break condition status",
                    exp);
              }
              SimulationDebugDialog.showSimulationBreakConditionDialog();
            }
          }
        }
      });
      viewBreakConditionsButton.addActionListener(new ActionListener(){
  
        @Override
        public void actionPerformed(ActionEvent e) {
          SimulationDebugDialog.showSimulationBreakConditionDialog();
        }
      });
    }
    
    private void packComponents() {
    
    	GridBagLayout leftPanelLayout = new GridBagLayout();
    	leftPanelLayout.columnWidths = new int[]{0, 0};
		leftPanelLayout.rowHeights = new int[]{0};
		leftPanelLayout.columnWeights = new double[]{0.0, 0.0};
		leftPanelLayout.rowWeights = new double[]{Double.MIN_VALUE};
    	
    	JPanel leftPanel = new JPanel(leftPanelLayout);
    	
    	// Room for the play icon, the fixed status label width and one gap; for example a 25-pixel
    	// icon gives 25 + 190 + 5 = 220.
    	int width = PLAY_ICON.getIconWidth() + SIMULATION_STATUS_SIZE.width + BUTTONS_GAP;
    	leftPanel.setMinimumSize(new Dimension(width, 50));
    	leftPanel.setPreferredSize(new Dimension(width, 50));
    	
    	leftPanel.add(playButton);
    	leftPanel.add(Box.createHorizontalStrut(BUTTONS_GAP));
    	leftPanel.add(simulationStatusLabel);
    	leftPanel.setOpaque(false);
    	leftPanel.setAlignmentX(0.5f);
    	
    	GridBagConstraints gbc = new GridBagConstraints();
    	
    	gbc.gridx = 0;
    	// ipadx adds internal width to each cell: PLAY_PAUSE_GAP on the left panel, the full debug
    	// panel width on the middle cell and 5 on the last.
    	gbc.ipadx = PLAY_PAUSE_GAP;
    	gbc.anchor = GridBagConstraints.WEST;
    	add(leftPanel, gbc);
    	
    	gbc.gridx = 1;
    	gbc.anchor = GridBagConstraints.CENTER;
    	gbc.fill = GridBagConstraints.NONE;
    	gbc.ipadx = DEBUG_PANEL_DIMENSION.width;
    	add(debugPanel, gbc);
    	
    	gbc.gridx = 2;
    	// gbc is reused, so fill NONE and anchor CENTER carry over from the debug panel cell.
    	gbc.ipadx = 5;
    	gbc.gridwidth = GridBagConstraints.REMAINDER;
    	add(breakConditionsPanel, gbc);
    }
    
    /**
     * Starts a GetSimulationTimeWorker and waits for its result with get(). The label text itself
     * is set in the worker's done(), which reads simulationTime and isSimulationPaused. On
     * interruption or a worker failure the error is logged and simulationTime keeps its previous
     * value.
     */
    private void updateSimulationStatus() {
    	
    	GetSimulationTimeWorker worker = new GetSimulationTimeWorker();
    
    	worker.execute();
    	
    	try {
			simulationTime = worker.get();
		} catch (InterruptedException e) {
			LOGGER.error("An error occurred while calculating elapsed time", e);
		} catch (ExecutionException e) {
			LOGGER.error("An error occurred while calculating elapsed time", e);
		}
    }
    
    
    private class SystemChangeListener extends SystemChangeEventAdapter {

        public SystemChangeListener() {
        }

        /**
         * Outside simulation mode the refresh is ignored. Otherwise the pause flag is taken as the
         * opposite of the handler's running state before the button and label are redrawn.
         */
        @Override
        public void refreshForCommissioning(SystemChangeEvent e) {
        	if (CCTContext.getContext().isSimulationMode()){
        		
        		isSimulationPaused = !PauseCommandHandler.getInstance().isSimulationRunning();
        		updatePlayPauseButtons();
        		updateSimulationStatus();
        	}
        }
        /**
         * Unlike the refresh above, this forces the paused state with no simulation mode check.
         */
        @Override
        public void breakConditionActivated(SystemChangeEvent e){
          isSimulationPaused = true;
          updatePlayPauseButtons();
          updateSimulationStatus();
        }
    }

    /**
     * Also refreshes the status label, since its text comes from localized format strings.
     */
    private void applyLocaleChanges() {
    	
        updateSimulationStatus();
        addBreakConditionsButton.setText(ResourceManager.getInstance().getString(
              "Breakconditiondialog.addbreakpointbutton"));
        addBreakConditionsButton.setMnemonic(ResourceManager.getInstance().getString(
            "Breakconditiondialog.addbreakpointbutton.mnemonic").charAt(0));
        viewBreakConditionsButton.setText(ResourceManager.getInstance().getString(
              "CCTControlBar.simulation.viewbreakconditions"));
        viewBreakConditionsButton.setMnemonic(ResourceManager.getInstance().getString(
            "CCTControlBar.simulation.viewbreakconditions.mnemonic").charAt(0));
        singleStep.setText(ResourceManager.getInstance().getString("menu.simulationdebug.single"));
    	advanceOneSecond.setText(ResourceManager.getInstance().getString("menu.simulationdebug.advance"));
    }

    
    /**
     * Running shows the break action, pause icon and hidden debug controls; paused shows the go
     * action, play icon and the step buttons. In both cases the step indicator is reset to its
     * placeholder so a stale indicator is not left visible.
     */
    private void updatePlayPauseButtons() {
        
        if (! isSimulationPaused) {
        	
            playButton.setAction(simulationBreakAction);
            playButton.setToolTipText(ResourceManager.getInstance().getString("CCTControlBar.simulation.pause"));
            ((CardLayout)debugPanel.getLayout()).show(debugPanel, DEBUG_PLACEHOLDER);
            playButton.setIcon(PAUSE_ICON);
            
        } else {
            playButton.setAction(simulationGoAction);
            playButton.setToolTipText(ResourceManager.getInstance().getString("CCTControlBar.simulation.play"));
            
            ((CardLayout)debugPanel.getLayout()).show(debugPanel, DEBUG_INDICATOR);
            playButton.setIcon(PLAY_ICON);
        }
        ((CardLayout)debugStepPanel.getLayout()).show(debugStepPanel, DEBUG_STEP_PLACEHOLDER);
    }

    @Override
    public void localeChanged(LocaleChangeEvent e) {
       applyLocaleChanges();
    }
    
/**
 * Shows the indicator card, sets the message for the two known commands, and leaves the previous
 * text for any other command. A clear worker is then started to switch the card back after the
 * delay.
 */
private void updateDebugStepIndicator(String command) {
    	
    	((CardLayout)debugStepPanel.getLayout()).show(debugStepPanel, DEBUG_STEP_BUTTONS);

    	debugStepIndicator.setVisible(true);
    	// "494" advances one second, "493" executes one step
    	if(command.equals("494")){
    		debugStepIndicator.setText(ResourceManager.getInstance().getString("CCTControlBar.simulation.debug.advanceonesecond"));       	
    	}else if(command.equals("493")){
    		debugStepIndicator.setText(ResourceManager.getInstance().getString("CCTControlBar.simulation.debug.advanceonestep"));
    	}
    	// Each call starts its own worker, so every step schedules its own return to the
    	// placeholder.
    	ClearSimulationDebugIndicator clearStepIndicator = new ClearSimulationDebugIndicator();
    	clearStepIndicator.execute();
    }

    /**
     * A worker for clearing the debug step indicator.
     */
    public class ClearSimulationDebugIndicator extends SwingWorker<Void, Void> {
    	
		/**
		 * Runs on the event thread once the background sleep finishes, whether or not it was
		 * interrupted.
		 */
		@Override
		protected void done() {

			((CardLayout)debugStepPanel.getLayout()).show(debugStepPanel, DEBUG_STEP_PLACEHOLDER);
		}

        @Override
        protected Void doInBackground() {
        	
        	try {
				// Sleeping off the event thread keeps the UI responsive while the indicator is
				// shown; an interruption is logged and the indicator is cleared early.
				Thread.sleep(MILLISECONDS_TO_SHOW_STEP_INDICATOR);
			} catch (InterruptedException e) {
				LOGGER.error("Error occurred while clearing debug step indicator", e);
			}
			return null;
        }
    }
    
    /**
     * A worker to update simulation status.
     */
    public class GetSimulationTimeWorker extends SwingWorker<String, Void> {
        
    	 /**
         * Reads the Control Sequence's elapsed time counter (property 64021)
         * while in simulation mode.
         * @return The number of seconds counted by the Control Sequence's
         * simulation counter, or 0 if it is not available.
         */
        private long getControlSequenceElapsedDebugTime() {
        	if(CCTContext.getContext().isSimulationMode()){
            	Data timeElapsed = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(),
            			String.valueOf(64021));
            	// Returns the counter only when both the property value and its unsigned long part
            	// are present, otherwise falls through to 0.
            	if (timeElapsed != null && timeElapsed.getUnsignedLong() != null) {
            		return timeElapsed.getUnsignedLong().getValue();
            	}
            }
        	return 0;
        	
        }
        
    	@Override
		protected void done() {

    		String statusMessage;
    		
    		// The paused format takes the time only, while the running format takes the speed
    		// (default SPEED_INIT) followed by the time.
    		if (isSimulationPaused){
    			statusMessage = String.format(
    					ResourceManager.getInstance().getString("CCTControlBar.simulation.status.pause"), simulationTime);
    		} else {
    			statusMessage = String.format(
    					ResourceManager.getInstance().getString("CCTControlBar.simulation.status.play"), 
    					CCTContext.getContext().getInt(SPEED_KEY, SPEED_INIT),
    					simulationTime);
    		}
    		simulationStatusLabel.setText(statusMessage);
		}

        @Override
        protected String doInBackground() {
        	
        	// Reads the property in the background so the service call does not run in done(),
        	// which runs on the event thread.
        	long secondsElapsed = getControlSequenceElapsedDebugTime();
			
			// Splits seconds into days, hours, minutes and seconds. For example 90061 gives days
			// 1, remainder 3661 gives hours 1, 90061 % 3600 = 61 gives minutes 1, and seconds 1,
			// so "01:01:01:01".
			long days = secondsElapsed / 86400;
			long hours = (secondsElapsed % 86400) / 3600;
			long minutes = (secondsElapsed % 3600) / 60;
			long seconds = secondsElapsed % 60;
			
			// Each part is padded to two digits; days above 99 simply print with more digits.
			return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
        }
    }
    
	private void refreshUI() {

		// Bumps the fading cycle before reading so the newly read data is associated with the new
		// cycle. A non-null return from getCommissioningData is an error message and is only
		// logged.
		SystemNodeCommissioningDataReader dataReader = new SystemNodeCommissioningDataReader();
        CommissioningDataCache.getInstance().incrementFadingCycle();
        String errorMessage = dataReader.getCommissioningData(false, true);
        if (errorMessage != null) {
            LOGGER.error("Error occurred while reading commissioning data in SimulationControlPanel.refreshUI. " + errorMessage);
        }
		
		// The two events are fired in separate try blocks so a failure in the commissioning
		// refresh does not stop the fading refresh.
		try {
			SystemSupport.getDefault().fireEvent(
					new SystemChangeEvent(this,
							SystemChangeEvent.SystemChangeEventType.COMMISSIONING_REFRESH_DETAILS));
			
		} catch (Exception e) {
			LOGGER.error("Exception occurred while refreshing details", e);
		}
        
		try {
			SystemSupport.getDefault().fireEvent(
					new SystemChangeEvent(this,
							SystemChangeEvent.SystemChangeEventType.FADING_REFRESH_DETAILS));
			
		} catch (Exception e) {
			LOGGER.error("Exception occurred while fading details", e);
		}

	}    

    /**
     * Resumes data refresh under the BREAK_COMMAND owner. The panel state is not changed here; the
     * button and label change only through callbacks such as pauseModeChanged.
     */
    private class SimulationGoCommand extends CommandBase {
    	
        public SimulationGoCommand() {
        }

        @Override
        public void execute() {

            // The wait cursor brackets the blocking call so the user sees the application is busy.
            CCTApplication.getFrame().startWaitCursor();
            PauseCommandHandler.getInstance().resumeDataRefresh(PauseCommandHandler.CommandOwner.BREAK_COMMAND);
            CCTApplication.getFrame().stopWaitCursor();
           
        }
    }

    /**
     * Pauses data refresh under the same BREAK_COMMAND owner used by SimulationGoCommand.
     */
    private class SimulationBreakCommand extends CommandBase {

        public SimulationBreakCommand() {
        }

        @Override
        public void execute() {
            CCTApplication.getFrame().startWaitCursor();
			PauseCommandHandler.getInstance().pauseDataRefresh(PauseCommandHandler.CommandOwner.BREAK_COMMAND);
			CCTApplication.getFrame().stopWaitCursor();

        }
    }
    
    
    /**
     * Both step commands share processDebugStep and differ only in the command string passed.
     */
    private class SimulationSingleStepCommand extends CommandBase {

        public SimulationSingleStepCommand() {
        }

        @Override
        public void execute() {
        	processDebugStep("493");
        }

    }
    
    private class SimulationAdvanceOneSecondCommand extends CommandBase {

        public SimulationAdvanceOneSecondCommand() {
        }

        @Override
        public void execute() {
        	processDebugStep("494");
        }

    }
    
    /**
     * Order matters: the command is sent first, then data is re-read and refresh events fired so
     * views show the result of the step, and only after the wait cursor is cleared is the
     * indicator flashed.
     */
    void processDebugStep(String command) {
        CCTApplication.getFrame().startWaitCursor();

		ServiceUtil.sendControlSequenceSimulationCommand(command);
		
		// Refresh the commissioning and fading data.
		refreshUI();

        CCTApplication.getFrame().stopWaitCursor();

        // Shows a labeled indication of the command that was executed
        updateDebugStepIndicator(command);
	}
				
	/**
	 * Reacts only to the "isEditing" key while in simulation mode. Editing counts as paused and
	 * disables the play button, but the icon and action are not redrawn here.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if ("isEditing".equals(arg) && CCTContext.getContext().isSimulationMode()) {
			isSimulationPaused = ((Boolean) AppContext.getDefault().get("isEditing"));
			playButton.setEnabled(!isSimulationPaused);
		}		
	}

	@Override
	public void modeChanged(ModeChangeEvent e) {
		
		// Resets to running only when switching into simulation mode from an existing mode, not
		// when the previous mode is null.
		if (e.getNewMode() == Mode.SIMULATION && e.getCurrentMode() != null) {
			
			isSimulationPaused = false;
			updatePlayPauseButtons();		
			updateSimulationStatus();	
		}
	}
	
	/**
	 * Called by PauseCommandHandler. Outside simulation mode the flag and UI are left untouched.
	 */
	@Override
	public void pauseModeChanged(boolean isPaused) {
		
		if (CCTContext.getContext().isSimulationMode()) {
			
			isSimulationPaused = isPaused;
			updatePlayPauseButtons();
			updateSimulationStatus();
		}
	}

}
