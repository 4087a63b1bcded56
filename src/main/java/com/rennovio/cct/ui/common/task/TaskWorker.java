package com.rennovio.cct.ui.common.task;

import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.exception.ExceptionManager;

/**
 * The Class TaskWorker.
 */
public class TaskWorker extends AbstractWorker {

	/**
	 * Instantiates a new task worker.
	 */
	public TaskWorker() {
		super();
	}

	/** The task. */
	private Task task;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.ui.common.task.Worker#performLater(com.rennovio.cct.ui.common
	 * .task.Task)
	 */
	@Override
	synchronized public void performLater(Task t) {
		// A null task would leave run waiting forever, so it is rejected here.
		Verifier.verifyArgNotNull("task cannot be null", t);
		setTask(t);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rennovio.cct.ui.common.task.Worker#performNow(com.rennovio.cct.ui.common.task
	 * .Task)
	 */
	@Override
	public void performNow(Task t) {
		// Runs on the caller's thread without the monitor and leaves the stored task untouched.
		// Exceptions reach the caller.
		Verifier.verifyArgNotNull("task cannot be null", t);
		t.perform();
		finishTask(t);
	}

	/**
	 * Waits until a task is set, then performs and finishes it.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	synchronized public void run() {

		try {
			// This loops because wait can return before a task is set. The task runs while the
			// monitor is held, so performLater blocks until it ends.
			while (null == task) {
				wait();
			}
			task.perform();
			finishTask(task);

			// Only one task is handled. If perform or finish throws, the task is not cleared.
			task = null;
		} catch (Exception ex) {
			ExceptionManager.instance().handle(ex);
		}
	}

	/**
	 * Finish task.
	 * 
	 * @param t
	 *            the task
	 */
	protected void finishTask(Task t) {
		t.finish();
	}

	/**
	 * Sets the task.
	 * 
	 * @param t
	 *            the new task
	 */
	public void setTask(Task t) {
		// The caller must hold this worker's monitor, as performLater does, because notify
		// requires it.
		task = t;
		notify();
	}

}
