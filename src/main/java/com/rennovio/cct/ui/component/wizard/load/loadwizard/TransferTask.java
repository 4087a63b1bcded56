package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <p>
 * This class represents a task that runs during a transfer wizard.
 * </p>
 */
public abstract class TransferTask {

	/**
	 * These are volatile, so any thread that reads them sees the latest write.
	 */
	private volatile boolean _complete;
	private volatile boolean _success;
	private volatile boolean _systemTreeChanged;
	private volatile boolean _deviceChanged;
	private volatile String _statusMessage;
	private volatile boolean _keepConnectionOpenState;
	private List<TransferSubtask> _subtasks = new ArrayList<TransferSubtask>();

	private int _jobWeight = 100;
	private TaskCompleteCallback _endTaskCallback;
	private JPanel _uiPanel;

	public boolean isComplete() {
		return _complete;
	}

	public boolean wasSuccessful() {
		// Success counts only once the task has been marked complete.
		return _complete && _success;
	}

	public boolean modifiedSystemTree() {
		return _systemTreeChanged;
	}

	public boolean modifiedDevice() {
		return _deviceChanged;
	}

	public abstract String getInitialStatusMessage();

	/**
	 * Gets a more informative status message.
	 * 
	 * @return a status message to display during execution
	 */
	public String getStatusMessage() {
		return _statusMessage;
	}
	
	public long getProgressGranularity() {
		return 1;
	}

	/**
	 * @return progress in the range 0 to {@link #getProgressGranularity()}
	 */
	public long getProgress() {
		// Jumps from 0 to the granularity when the task completes. Subclasses override this to
		// report steps in between.
		return _complete ? getProgressGranularity() : 0;
	}

	public int getJobWeight() {
		return _jobWeight;
	}

	/**
	 * Sets the job weight, clamped to a number between 0 and 100.
	 * 
	 * @param weight
	 */
	public void setJobWeight(int weight) {
		// For example, 150 becomes 100 and -5 becomes 0.
		if (weight < 0) {
			_jobWeight = 0;
		} else if (weight > 100) {
			_jobWeight = 100;
		} else {
			_jobWeight = weight;
		}
	}

	protected JPanel constructUIPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

		for (TransferSubtask subtask : _subtasks) {
			result.add(subtask.getPanel());
		}

		return result;
	}

	/**
	 * This gets a cached UI panel, call {@link #constructUIPanel()} directly to
	 * guarantee construction of a fresh one.
	 * 
	 * @return {@link JPanel} that should be displayed during wizard
	 */
	public JPanel getUIPanel() {
		// Built on first use and then reused, so subtasks registered later do not appear in it.
		if (_uiPanel == null) {
			_uiPanel = constructUIPanel();
		}
		return _uiPanel;
	}

	/**
	 * @return true if this job doesn't actually do anything
	 */
	public boolean isNoOp() {
		return false;
	}

	/**
	 * Checks for any impediments to running the task.
	 * 
	 * @return a user-readable message indicating the issue with the job that is
	 *         trying to begin, or null if the job is okay to begin with
	 */
	public String validateForJobBegin() {
		return null;
	}

	/**
	 * Gets any last minute input from the user. Content must be implemented in
	 * subclasses.
	 * 
	 * @return true if user accepted terms
	 */
	public boolean lastChanceInput() {
		return true;
	}

	/**
	 * Resets the task state and freezes all subtasks before execution.
	 */
	public void prepareForJobBegin() {
		// Clears the results of any earlier run so that a repeated job starts clean. Freezing
		// stops the user from changing options during execution.
		_success = _complete = _systemTreeChanged = _deviceChanged = _keepConnectionOpenState = false;
		_statusMessage = null;

		for (TransferSubtask subtask : _subtasks) {
			subtask.freeze();
		}
	}

	public void cleanUpAfterJobEnd() {
		for (TransferSubtask subtask : _subtasks) {
			// Enables the subtasks again unless a status provider still locks them.
			subtask.refreshStatus();
		}
	}

	public void setInitialSubtaskStatus() {
	}

	/**
	 * Adds the listener to every registered subtask.
	 */
	public void addAllSubtaskListener(ItemListener listener) {
		for (TransferSubtask subtask : _subtasks) {
			subtask.addItemListener(listener);
		}
	}

	public void refreshProgress() {
	}

	/**
	 * This function starts actual execution of the transfer wizard task.
	 * Subclasses should implement {@link #execute()} for their functionality
	 * but should not override this.
	 * 
	 * @param endTaskCallback
	 */
	public void startTask(TaskCompleteCallback endTaskCallback) {
		// Stored before execute, because execute may call markComplete straight away, as
		// StartCommissioningAfterTransferTask does.
		_endTaskCallback = endTaskCallback;
		setStatusMessage(getInitialStatusMessage());
		execute();
	}

	/**
	 * Use at construction time to register subtasks.
	 * 
	 * @param subtask
	 */
	protected void registerSubtask(TransferSubtask subtask) {
		// A null subtask is ignored.
		if (subtask == null) {
			return;
		}

		_subtasks.add(subtask);
	}

	protected List<TransferSubtask> getSubtasks() {
		// Returns the live list, not a copy.
		return _subtasks;
	}

	protected List<String> getTaskSummaryList() {
		return Collections.emptyList();
	}

	/**
	 * Sets a status message for what the task is doing.
	 * 
	 * @param message
	 */
	protected void setStatusMessage(String message) {
		_statusMessage = message;
	}

	/**
	 * The flags are set before the callback runs, so the callback already sees the final
	 * isComplete and wasSuccessful values.
	 */
	protected void markComplete(boolean success) {
		_complete = true;
		_success = success;
		if (_endTaskCallback != null) {
			_endTaskCallback.onComplete();
		}
	}

	protected void markSystemTreeChanged() {
		_systemTreeChanged = true;
	}

	protected void markDeviceChanged() {
		_deviceChanged = true;
	}

	protected void requestKeepConnectionOpen() {
		_keepConnectionOpenState = true;
	}

	/**
	 * @return true if this task requests that the connection be kept open after
	 *         the wizard.
	 */
	public boolean requestedToKeepConnectionOpen() {
		return _keepConnectionOpenState;
	}

	public Runnable getPostWizardRunnable() {
		return null;
	}

	protected abstract void execute();

	public interface TaskCompleteCallback {
		/**
		 * Called when the task has been marked complete.
		 */
		void onComplete();
	}
}
