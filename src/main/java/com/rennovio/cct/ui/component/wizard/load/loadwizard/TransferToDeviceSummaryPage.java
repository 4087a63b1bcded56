/*
 * Wizard page that turns a device load into an ordered list of transfer tasks, shows each task's
 * panel and an HTML summary of intended actions, and on Finish runs the tasks one after another on
 * a worker thread. Entering the page (moveOn) looks up firmware metadata and device data, then
 * builds the tasks; Finish validates them, gives each a share of a 100-point progress scale and
 * starts two threads: runJob, which executes the tasks, and runProgressUpdates, which polls
 * progress. Both threads share the task state under _jobLock, and a non-null _currentTaskIterator
 * marks a running job. When the job ends, endJob re-enables navigation on the Swing thread, and
 * done applies any tree refresh and post-wizard actions.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoChangeListener;
import com.rennovio.cct.ui.component.wizard.load.DeviceValidationResult;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class TransferToDeviceSummaryPage extends SummaryPage {
	private static final Logger LOGGER = Logger.getLogger(TransferToDeviceSummaryPage.class);

	// Used for displaying the intended operation
	private TransferTask _closeTask;
	/**
	 * Set by runJob when any task modified the system tree; done then refreshes the tree once.
	 */
	private boolean _doSystemTreeRefresh;
	/**
	 * Filled from successful tasks in execution order and run by done; emptied on any failure so
	 * no partial follow-up runs.
	 */
	private List<Runnable> _postWizardRunnables = new ArrayList<Runnable>(1);
	/**
	 * Set when any task touched the device; once true, a failed job cannot be retried from this
	 * page.
	 */
	private boolean _deviceChanged;
	private JPanel _taskPanel = new JPanel();
	private JPanel _outerPanel = new JPanel();
	private JPanel _summaryPanel = new JPanel();
	private JTextPane _taskSummaryArea = new JTextPane();

	// Used for running the transfer operation
	private String _deviceType;
	/**
	 * Execution order built by initializeTasks; read and iterated only while holding _jobLock.
	 */
	private List<TransferTask> _tasks;
	/**
	 * Receives all progress weight left over after the other tasks' fixed shares.
	 */
	private FileTransferTask _transferTask;
	private StartCommissioningAfterTransferTask _startCommissioningTask = null;
	private DeviceInfoChangeListener _deviceInfoChangeListener;
	private TransferTask _currentTask;
	private Iterator<TransferTask> _currentTaskIterator;
	/**
	 * Sum of job weights of the tasks that have finished successfully so far, on a 0 to 100 scale.
	 */
	private int _currentProgressBase;
	/**
	 * True only after initializeTasks succeeded; until then updateFinishEnabledStatus does
	 * nothing, so Finish stays disabled.
	 */
	private boolean _ready;
	/**
	 * Written by the device info listener and folded into the Finish check.
	 */
	boolean _deviceInfoValid = true;
	private Lock _jobLock = new ReentrantLock();
	/**
	 * runJob waits on this while a task runs; both the task callback and the progress poller
	 * signal it.
	 */
	private Condition _taskCompleteCondition = _jobLock.newCondition();

	/**
	 * Keyed by BACoid, so a radio entry with the same BACoid as a device entry replaces it.
	 */
	private Map<BACoid, TransferMetadata> _transferMetadata;
	private Integer _dmcsVersion;
	/**
	 * Null when no version could be determined; initializeTasks then falls back to any cached
	 * device version.
	 */
	private Integer _acsVersion;

	@Override
	public void initializeUI() {

		// Two status rows leave room for the longer failure messages built in runJob.
		statusBarPnl.setStatusAreaRows(2);

		createGUI();

		GridBagLayout summaryLayout = new GridBagLayout();
		_summaryPanel.setLayout(summaryLayout);
		_summaryPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(getBackground()),
				ResourceManager.getInstance().getString(
						"summaryPage.transferSummary.intendedActions"), TitledBorder.LEFT,
				TitledBorder.TOP, LnFUtil.boldLabelFont));

		// Non-editable HTML pane; honoring display properties makes the HTML use the component's
		// own font and colors.
		_taskSummaryArea.setPreferredSize(new Dimension(370, 180));
		_taskSummaryArea.setOpaque(false);
		_taskSummaryArea.setBorder(null);
		_taskSummaryArea.setEditable(false);
		_taskSummaryArea.setContentType("text/html");
		_taskSummaryArea.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

		GridBagLayout layout = new GridBagLayout();
		layout.rowWeights = new double[] { 1.0 };
		_taskPanel.setLayout(layout);
		_taskPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getBackground()),
				ResourceManager.getInstance().getString("common.transferOperation"), TitledBorder.LEFT,
				TitledBorder.TOP, LnFUtil.boldLabelFont));

		GridBagLayout outerLayout = new GridBagLayout();
		outerLayout.rowWeights = new double[] { 1.0, 1.0 };
		_outerPanel.setLayout(layout);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		_outerPanel.add(_taskPanel, constraints);

		// Same row, next column: the summary sits to the right of the task panel.
		constraints.gridx = 1;
		_outerPanel.add(_summaryPanel, constraints);
	}

	@Override
	public boolean finish(StepTransitionEvent stepTransitionEvent) {
		_jobLock.lock();
		try {
			if (_currentTaskIterator != null) {
				LOGGER.error("Attempted to start transfer job when one was already running");
				return false;
			}

			if (!deviceInfoPanel.stopEditingAndValidate()) {
				LOGGER.error("Can't start transfer job: Device info panel returned false for validation");
				return false;
			}

			if (_tasks.isEmpty()) {
				LOGGER.error("Can't start transfer job: There are no tasks");
				return false;
			}

			for (TransferTask task : _tasks) {
				String error = task.validateForJobBegin();
				if (error != null) {
					LOGGER.error("Can't start transfer job: Task failed validation: " + error);
					Dialogs.displayError(error);
					return false;
				}
			}

			for (TransferTask task : _tasks) {
				if (!task.lastChanceInput()) {
					LOGGER.info("Did not start transfer job: User canceled when task offered a last chance to back out");
					return false;
				}
			}

			updateStatus(-1, ResourceManager.getInstance().getString("summaryPage.DeterminingTransferActions"));
			_currentProgressBase = 0;

			// Editing and all navigation are locked so the job's inputs and page cannot change
			// while it runs.
			deviceInfoPanel.disableEditing();

			fireFinishTransitionChange(false);
			firePreviousTransitionChange(false);
			fireCancelTransitionChange(false);
			setSubmitInProgress(true);

			// Weights add up to 100. Example: incompatibility check, CAF update and attribute
			// update each take 5, close and start-commissioning take 0, so the transfer task gets
			// 100 - 15 = 85. Any no-op task gets 0 in the loop; the transfer task's weight is set
			// after the loop in every case.
			int remainingJobWeight = 100;
			for (TransferTask task : _tasks) {
				if (task.isNoOp() || (task == _closeTask) || (task == _startCommissioningTask)) {
					task.setJobWeight(0);
				} else if (task != _transferTask) {
					task.setJobWeight(5);
					remainingJobWeight -= 5;
				}
				task.prepareForJobBegin();
			}

			// Give the bulk of progress updates to the transfer task
			_transferTask.setJobWeight(remainingJobWeight);

			// The iterator is set before either thread starts, so the poller sees a running job;
			// runJob can only take the lock after this method releases it.
			ExecutorService jobService = Executors.newCachedThreadPool();
			_currentTaskIterator = _tasks.iterator();
			jobService.execute(new Runnable() {
				@Override
				public void run() {
					runJob();
				}

			});

			jobService.execute(new Runnable() {
				@Override
				public void run() {
					// Poll period in milliseconds, 5000 unless the system property overrides it.
					long waitTime = Long.parseLong(System.getProperty("Java.CommandStatus.RefreshRate", "5000"));
					runProgressUpdates(waitTime);
				}
			});

			return false;
		} finally {
			_jobLock.unlock();
		}
	}

	@Override
	public boolean done(StepTransitionEvent event) {
		if (_doSystemTreeRefresh) {
			SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
			refresher.refresh(null, null);
		}

		for (Runnable runnable : _postWizardRunnables) {
			runnable.run();
		}

		return true;
	}

	@Override
	public DeviceValidationResult validateDeviceOperationDelegate() {
		// Block the operation while the device is still starting up
		if (deviceInfoPanel.getSystemStatus().equals(DictionaryUtil.getMemberResourceString(5, 25))) {
			return new DeviceValidationResult("device is starting up");
		} else
			return new DeviceValidationResult();
	}

	@Override
	public JPanel getOperationalInfoPanel() {
		return _outerPanel;
	}

	@Override
	public void moveOn(StepTransitionEvent event) {
		super.moveOn(event);
		deviceInfoPanel.setLoadType(true, false);
		showDeviceInfo();

		if (deviceInfoPanel.firesDeviceInfoChanges()) {
			_deviceInfoChangeListener = new DeviceInfoChangeListener() {
				@Override
				public void deviceInfoValidationChanged(boolean isValid) {
					_deviceInfoValid = isValid;
					updateFinishEnabledStatus();
				}
			};
			deviceInfoPanel.registerListener(_deviceInfoChangeListener);
		}

		// Must be read before initializeTasks, which looks up cache entries and firmware by this
		// type.
		_deviceType = deviceInfoPanel.getModelNumberFromDevice();

		_ready = false;
		_deviceChanged = false;

		fireFinishTransitionChange(false);

		_taskPanel.removeAll();
		_summaryPanel.removeAll();

		if (isFinishEnabled) {
			try {
				_ready = initializeTasks();
			} catch (Exception ex) {
				LOGGER.error("No tasks created for transfer, due to exception", ex);
			}
			updateFinishEnabledStatus();
		}

	}

	@Override
	public void moveOff(StepTransitionEvent event) {
		if (deviceInfoPanel.firesDeviceInfoChanges()) {
			deviceInfoPanel.unregisterListener(_deviceInfoChangeListener);
		}
	}

	/**
	 * The first task message in execution order wins, and an invalid device info message is used
	 * only when no task blocks. The message goes to the status bar with progress 0, and Finish is
	 * enabled only when no message remains.
	 */
	void updateFinishEnabledStatus() {
		if (!_ready) {
			return;
		}

		String blockerMessage = null;

		_jobLock.lock();
		try {
			for (TransferTask task : _tasks) {
				blockerMessage = task.validateForJobBegin();
				if (blockerMessage != null) {
					break;
				}
			}
		} finally {
			_jobLock.unlock();
		}

		if (blockerMessage == null && !_deviceInfoValid) {
			blockerMessage = ResourceManager.getInstance().getString("transferwizard.error.deviceInfo");
		}

		updateStatus(0, blockerMessage);
		isFinishEnabled = (blockerMessage == null);
		fireFinishTransitionChange(isFinishEnabled);
	}

	/**
	 * Joins every task's summary lines into one bulleted list, e.g. ["A","B"] becomes
	 * <html><ul><li>A</li><li>B</li></ul></html>. An empty list clears the pane rather than
	 * drawing an empty bullet.
	 */
	void updateTaskSummaryPanel() {
		List<String> summaryList = new ArrayList<String>();
		for (TransferTask task : _tasks) {
			summaryList.addAll(task.getTaskSummaryList());
		}

		if (summaryList.isEmpty()) {
			_taskSummaryArea.setText("");
		} else {
			_taskSummaryArea.setText(String.format("<html><ul><li>%s</li></ul></html>",
					String.join("</li><li>", summaryList)));
		}
	}

	/**
	 * Holds _jobLock for the whole loop; await releases it while a task runs, which lets the
	 * callback and the poller take it. Tasks run strictly in list order, no-op tasks are skipped,
	 * and the first failure or interruption stops the job.
	 */
	void runJob() {
		boolean failure = false;
		_jobLock.lock();

		try {
			LOGGER.info("Beginning transfer job");

			_currentProgressBase = 0;

			while (_currentTaskIterator.hasNext()) {
				_currentTask = _currentTaskIterator.next();

				if (_currentTask.isNoOp()) {
					continue;
				}

				updateStatusLater(_currentProgressBase, _currentTask.getInitialStatusMessage());
				_currentTask.startTask(new TransferTask.TaskCompleteCallback() {
					@Override
					public void onComplete() {
						notifyTaskComplete();
					}
				});

				updateStatusLater(_currentProgressBase, _currentTask.getStatusMessage());

				try {
					// isComplete is rechecked because wake-ups can come from the poller or
					// spuriously. If a task completes inside startTask on this thread, the
					// reentrant lock lets the callback signal with nobody waiting, and this check
					// skips the wait.
					while (!_currentTask.isComplete()) {
						LOGGER.debug("Awaiting task completion");

						_taskCompleteCondition.await();
					}

					if (_currentTask.requestedToKeepConnectionOpen()) {
						setKeepConnectionOpenState(true);
					}

					if (_currentTask.modifiedSystemTree()) {
						_doSystemTreeRefresh = true;
					}

					if (_currentTask.modifiedDevice()) {
						_deviceChanged = true;
					}

					if (_currentTask.wasSuccessful()) {
						// Example: with the CAF update at 5 done, the base goes from 5 to 90 once
						// the 85-weight transfer succeeds.
						_currentProgressBase += _currentTask.getJobWeight();
						updateStatusLater(_currentProgressBase, _currentTask.getStatusMessage());

						Runnable runnable = _currentTask.getPostWizardRunnable();
						if (runnable != null) {
							_postWizardRunnables.add(runnable);
						}
					} else {
						updateStatusLater(0,
								String.format(ResourceManager.getInstance().getString("transferwizard.error.failure"),
										_currentTask.getStatusMessage()));

						setKeepConnectionOpenState(false);
						_postWizardRunnables.clear();
						failure = true;
						LOGGER.info("Job ended due to task failure: " + _currentTask.getStatusMessage());
						// The finally block still runs and reports the job as not completed.
						return;
					}
				} catch (InterruptedException e) {
					setKeepConnectionOpenState(false);
					LOGGER.info("Job was interrupted");
					return;
				}
			}
		} finally {
			// Clearing the iterator marks the job as ended: finish can start again, and the poller
			// exits at its next tick.
			_currentTask = null;
			_currentTaskIterator = null;

			LOGGER.info("Job complete");

			// Example: if a task fails after one that modified the device, completed is false and
			// allowTryAgain is false, so only Done is offered. An interruption leaves failure
			// false, but the base stays below 100, so it also counts as not completed.
			final boolean completed = _currentProgressBase >= 100 && !failure;
			final boolean allowTryAgain = !completed && !_deviceChanged;
			// Released before posting, because endJob runs later on the Swing thread and takes the
			// lock itself.
			_jobLock.unlock();

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					endJob(completed, allowTryAgain);
				}
			});
		}
	}

	/**
	 * On success the status reads complete, with the commission-after note when
	 * start-commissioning was selected and succeeded; in that case Previous stays disabled. On
	 * failure the collected runnables are dropped. A retryable job re-enables Finish and editing
	 * and resets every task; otherwise Done is enabled.
	 */
	void endJob(boolean completed, boolean allowTryAgain) {
		boolean enablePrevious = false;

		fireCancelTransitionChange(true);
		// Since we're not a step, we need to manually enable/disable extra buttons
		setSubmitInProgress(false);

		if (completed) {
			StringBuilder status = new StringBuilder(
					ResourceManager.getInstance().getString("transferwizard.complete"));
			if ((_startCommissioningTask != null) && _startCommissioningTask.getStartCommissioningState()
					&& _startCommissioningTask.wasSuccessful()) {
				status.append(" - ");
				String moreStatus = ResourceManager.getInstance()
						.getString("transferwizard.complete.commissionAfter");
				status.append(moreStatus);
			} else {
				enablePrevious = true;
			}
			updateStatusLater(100, status.toString());
		} else {
			_postWizardRunnables.clear();
			enablePrevious = true;
		}

		if (enablePrevious) {
			firePreviousTransitionChange(true);
		}
		if (allowTryAgain) {
			fireFinishTransitionChange(true);
			if (deviceInfoPanel.firesDeviceInfoChanges()) {
				deviceInfoPanel.enableEditing();
			}
			// Clean up the tasks so the job can be tried again
			_jobLock.lock();
			try {
				for (TransferTask task : _tasks) {
					task.cleanUpAfterJobEnd();
				}
			} finally {
				_jobLock.unlock();
			}
		} else {
			fireDoneTransitionChange(true);
		}
	}

	/**
	 * Status changes come from worker threads, so they are queued to the Swing thread, where they
	 * apply in the order posted.
	 */
	void updateStatusLater(final int progress, final String statusMessage) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateStatus(progress, statusMessage);
			}
		});
	}

	/**
	 * Task completion callback; it wakes runJob's wait and may run on any thread.
	 */
	void notifyTaskComplete() {
		_jobLock.lock();
		_taskCompleteCondition.signalAll();
		_jobLock.unlock();
	}

	/**
	 * Each tick shows the base plus the current task's share. Example: base 10, progress 300 of
	 * granularity 1000 gives 30; with weight 85 that is 10 + 30*85/100 = 35 after integer
	 * division. It also signals completion as a backup to the callback. It stops only after a
	 * sleep finds no running job, so it can outlive the job by up to one period.
	 */
	void runProgressUpdates(long waitTime) {
		try {
			while (true) {
				Thread.sleep(waitTime);
				LOGGER.debug("Refreshing job status");

				_jobLock.lock();
				try {
					if (_currentTaskIterator == null) {
						return;
					}

					if (_currentTask != null) {
						_currentTask.refreshProgress();
						int jobWeight = _currentTask.getJobWeight();
						int progress = _currentProgressBase;
						if (jobWeight > 0) {
							long unweightedProgress = (int) (_currentTask.getProgress() * 100L
									/ _currentTask.getProgressGranularity());
							progress += unweightedProgress * jobWeight / 100L;
						}
						updateStatusLater(progress, _currentTask.getStatusMessage());
						if (_currentTask.isComplete()) {
							_taskCompleteCondition.signalAll();
						}
					}
				} finally {
					_jobLock.unlock();
				}
			}

		} catch (InterruptedException ex) {
			LOGGER.info("Job progress updates were interrupted", ex);
		}
	}

	/**
	 * Returns false when no cached device data fits the versions or the transfer type is
	 * unsupported. Otherwise it builds _tasks in run order: the optional incompatibility check,
	 * then the CAF and attribute updates when a system with editable attributes exists, then the
	 * transfer, optional start-commissioning and close. A separate display list puts the transfer
	 * first and leaves out the check and attribute tasks.
	 */
	private boolean initializeTasks() {
		determinePossibleFirmwareTransfers();

		_jobLock.lock();
		try {
			_tasks = new ArrayList<TransferTask>(5);
			List<TransferTask> taskDisplayList = new ArrayList<TransferTask>(4);

			FieldControllerData deviceData;

			// Exact version match is tried first, falling back to any cached version of the same
			// device type.
			if ((_acsVersion == null) || (_dmcsVersion == null)) {
				deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion(_deviceType);
			} else {
				deviceData = FieldControllerCache.getInstance().getDevice(_acsVersion, _dmcsVersion, _deviceType);
				if (deviceData == null) {
					deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion(_deviceType);
				}
			}

			if (deviceData == null) {
				LOGGER.error("Could not find enough device data to determine how to do the transfer");
				return false;
			}

			_closeTask = new FinishLoadWizardTask("loadsummary.download.close", multiStepController);

			// Start-commissioning is created only with a loaded system and a router MAC of 0xff;
			// otherwise it is null and the transfer task receives null.
			if (CCTContext.getContext().hasSystem() && getWizardData().getRouterMacAddress() == 0xff) {
				_startCommissioningTask = new StartCommissioningAfterTransferTask(
						"loadsummary.download.startcommissioning", deviceInfoPanel);
			} else {
				_startCommissioningTask = null;
			}

			switch (deviceData.getTransferToDeviceType()) {
				case FIXED_FILES:
					_transferTask = new LegacyTransferTask(getWizardData(), deviceInfoPanel, _transferMetadata,
							_startCommissioningTask);
					break;
				case BACKGROUND_AND_SWITCH:
					_transferTask = new BackgroundTransferTask(getWizardData(), deviceInfoPanel, _transferMetadata,
							deviceData, _startCommissioningTask);
					break;
				default:
					LOGGER.error(
							"Unsupported transfer-to-device-type: " + deviceData.getTransferToDeviceType().toString());
					return false;
			}

			if (_transferTask.isApplicationAvailable()) {
				TransferTask incompatibilitiesTask = new CheckIncompatibilitiesTask(deviceInfoPanel, _transferTask);
				_tasks.add(incompatibilitiesTask);
			}

			if (CCTContext.getContext().hasSystem()) {
				if (deviceInfoPanel.hasEditableAttributes()) {
					UpdateCAFTask cafTask = new UpdateCAFTask(deviceInfoPanel, _startCommissioningTask);
					_tasks.add(cafTask);
					taskDisplayList.add(cafTask);

					UpdateDeviceAttributesTask deviceTask = new UpdateDeviceAttributesTask(getWizardData(),
							deviceInfoPanel, _transferTask);
					deviceTask.getUIPanel()
							.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
					_tasks.add(deviceTask);
				}
			}

			if (_acsVersion != null) {
				_transferTask.setMainCodeTargetAcsVersion(_acsVersion);
			}

			_tasks.add(_transferTask);
			// Shown first in the panel, although in _tasks it runs after the CAF and attribute
			// updates.
			taskDisplayList.add(0, _transferTask);

			if (_startCommissioningTask != null) {
				_tasks.add(_startCommissioningTask);
				taskDisplayList.add(_startCommissioningTask);
			}

			_tasks.add(_closeTask);
			taskDisplayList.add(_closeTask);

			// Any subtask change can change what blocks Finish and what the summary lists, so both
			// are recomputed.
			_transferTask.addAllSubtaskListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					updateFinishEnabledStatus();
					updateTaskSummaryPanel();
				}
			});

			// TODO: Find a place to put this which gets freed more cleanly
			deviceInfoPanel.addDeviceAttrChangeObserver(new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					updateTaskSummaryPanel();
				}
			});

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.fill = GridBagConstraints.NONE;

			// Come up with something like this
			// TASK
			// Subtasks
			//
			// TASK
			// Subtasks
			// (Centered GridBagLayout)
			// Spacer
			int taskCount = taskDisplayList.size();
			double[] layoutRowWeights = new double[taskCount];
			// Only the last row takes extra height, so the tasks stay packed at the top. Example
			// with 3 tasks: {0, 0, 1.0}. The transfer and close tasks guarantee at least two rows,
			// so the index is valid.
			layoutRowWeights[taskCount - 1] = 1.0;

			GridBagLayout layout = (GridBagLayout) _taskPanel.getLayout();
			layout.rowWeights = layoutRowWeights;

			for (int row = 0; row < taskCount; ++row) {
				constraints.gridy = row;
				TransferTask task = taskDisplayList.get(row);

				task.setInitialSubtaskStatus();

				_taskPanel.add(task.getUIPanel(), constraints);

				// Special handling of background transfer task for local display
				if (deviceData.getDeviceType().equals("LocalDisplay") && task.getClass().equals(
						BackgroundTransferTask.class)) {
					BackgroundTransferTask btTask = (BackgroundTransferTask) task;
					btTask.setSwitchAfterTransferVisible(false);
					btTask.setSwitchAfterTransferSelected(true);
				}
			}

			_summaryPanel.add(_taskSummaryArea);
		} finally {
			_jobLock.unlock();
		}

		return true;
	}

	/**
	 * Versions come from the loaded system unless the device model is ZFR or no system is loaded.
	 * If the device query finds nothing, versions are known and the router MAC is not 0xff, the
	 * query is repeated with the installed device's versions, and those versions are adopted only
	 * if that succeeds. A ServiceAccessException is logged and can leave the map partly filled or
	 * empty.
	 */
	private void determinePossibleFirmwareTransfers() {
		_transferMetadata = new HashMap<BACoid, TransferMetadata>(4);

		// There are 3 cases we care about here
		// 1. Database cache is being used and has an entry for current CAF
		// 2. Database cache is being used and has no entry for current CAF (use what we had the
		// last time)
		// 3. Not using cache and (ENTs or BMCs)

		_dmcsVersion = null;
		_acsVersion = null;
		try {
			if (!FieldControllerCache.getInstance().isZFRDeviceModel(_deviceType)
					&& CCTContext.getContext().hasSystem()) {
				SystemInfo cafInfo = CCTContext.getContext().getSystem().getSystemInfo();
				_dmcsVersion = cafInfo.getDmcsVersion();
				_acsVersion = cafInfo.getAcsVersion();
			}

			List<ListElement> devicePackageFileList = queryDeviceFirmwareInformation(_dmcsVersion, _acsVersion);

			// We don't have firmware metadata. If we have a database to check, try repeating this check
			// with what we used the
			// last
			// time. If that fails, we have nothing to do
			if (devicePackageFileList == null) {
				if ((_acsVersion != null) && (getWizardData().getRouterMacAddress() != 0xff)) {
					// Our cache says we can use it
					FieldControllerData fcData = FieldControllerCache.getInstance().getInstalledDevice(_deviceType);

					Integer fcDataAcs = fcData.getAcsVersion();
					Integer fcDataDmcs = fcData.getDmcsVersion();
					devicePackageFileList = queryDeviceFirmwareInformation(fcDataDmcs, fcDataAcs);

					// If the second attempt worked these are our useful values
					if (devicePackageFileList != null) {
						_acsVersion = fcDataAcs;
						_dmcsVersion = fcDataDmcs;
					}
				}
			}

			if (devicePackageFileList != null) {
				List<TransferMetadata> tempList = TransferMetadata.parseDataAccessResult(devicePackageFileList,
						_dmcsVersion, _acsVersion);
				for (TransferMetadata item : tempList) {
					LOGGER.info("queryDeviceFirmwareInformation returned " + item.toString());
					_transferMetadata.put(item.getBACoid(), item);
				}
			} else {
				LOGGER.error("Load API returned no BACoids for transfer, from device package");
			}

			// The radio metadata is added after the device metadata, so it wins on duplicate
			// BACoids.
			if (deviceInfoPanel.isDeviceWireless()) {
				List<ListElement> radioPackageFileList = queryRadioFirmwareInformation();

				if (radioPackageFileList != null) {
					List<TransferMetadata> tempList = TransferMetadata.parseDataAccessResult(radioPackageFileList,
							_dmcsVersion, _acsVersion);
					for (TransferMetadata item : tempList) {
						LOGGER.info("queryRadioFirmwareInformation returned " + item.toString());
						_transferMetadata.put(item.getBACoid(), item);
					}
				} else {
					LOGGER.error("Load API returned no BACoids for transfer, from radio package");
				}

			}
		} catch (ServiceAccessException ex) {
			LOGGER.error("Error while determining BACoids for transfer", ex);
		}
	}

	/**
	 * The service answers with a CCTList, whose elements are returned, or a StatusResult, which is
	 * logged; anything else also yields null, which callers treat as no metadata.
	 */
	private List<ListElement> queryDeviceFirmwareInformation(Integer dmcsVersion, Integer acsVersion)
			throws ServiceAccessException {
		Object devicePackageResult = ServiceFactory.getInstance().getSyncService().getDevicePackageFileInformation(
				_deviceType, dmcsVersion, acsVersion, deviceInfoPanel.getDeviceMainCodeVersion());
		if (devicePackageResult instanceof CCTList) {
			CCTList deviceBACoidList = (CCTList) devicePackageResult;
			return deviceBACoidList.getListElement();
		} else if (devicePackageResult instanceof StatusResult) {
			LOGGER.error("Load API could not determine possible BACoids for transfer, from device package:"
					+ devicePackageResult.toString());
		}

		return null;
	}

	private List<ListElement> queryRadioFirmwareInformation() throws ServiceAccessException {

		// Any exception here is logged and turns into null, so radio lookup failures never abort
		// the device metadata already gathered.
		try {
			Object radioPackageResult = ServiceFactory.getInstance().getSyncService()
					.getRadioPackageFileInformation(_deviceType, deviceInfoPanel.getDeviceRadioCodeVersion());
			if (radioPackageResult instanceof CCTList) {
				CCTList deviceBACoidList = (CCTList) radioPackageResult;
				return deviceBACoidList.getListElement();
			} else if (radioPackageResult instanceof StatusResult) {
				LOGGER.error("Load API could not determine possible BACoids for transfer, from radio package:"
						+ radioPackageResult.toString());
			}
		} catch (Exception ex) {
			LOGGER.error("Error occured when trying to obtain Radio Code Version", ex);
		}

		return null;
	}

	@Override
	public void submitNewCommand(DefaultWizardContext context) {
	}

	@Override
	public void updateCommandStatusResult(Object[] rowData, DefaultWizardContext context) {
	}
}
