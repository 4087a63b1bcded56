/*
 * Base for workers that run as Runnables; start runs each call on a new thread named after the
 * concrete class.
 */
package com.rennovio.cct.ui.common.task;

/**
 * The base of the workers: a worker that runs on its own thread once started.
 */
public abstract class AbstractWorker implements Worker, Runnable {

	/**
	 * Instantiates a new abstract worker.
	 */
	public AbstractWorker() {
		super();
	}

	/**
	 * Starts a new thread that calls {@link #run()}.
	 */
	public void start() {
		// Each call starts another thread, so calling start twice runs run twice at the same time.
		new Thread(this, getClass().getSimpleName()).start();
	}
}
