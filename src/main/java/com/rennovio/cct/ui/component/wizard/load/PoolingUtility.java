/*
 * Runs a command over and over on a background thread named "Pooling", sleeping the given interval
 * after each run, until stopped. startPooling creates and starts a fresh thread. stopPooling sets
 * that thread's stop flag, and isPoolingStopped reports the flag, or true when no thread was ever
 * started.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.command.Command;
import com.rennovio.cct.ui.command.CommandExecutionException;

public class PoolingUtility {

	private Command poolingCmd;
	private long timeInMilliSecs;
	private PoolingThread poolingThread;

	public PoolingUtility(Command poolingCmd,long timeInMilliSecs){
		
		this.poolingCmd = poolingCmd;
		this.timeInMilliSecs = timeInMilliSecs;
	}

	public void startPooling(){

		poolingThread = new PoolingThread();
		poolingThread.start();
	}
	public void stopPooling(){
		if(poolingThread!=null){
			poolingThread.stopPooling();
			poolingCmd = null;
		}
		
	}

	public boolean isPoolingStopped(){
		if(poolingThread!=null){
			return poolingThread.getPoolingStatus();
		}
		return true;
	}

	private class PoolingThread extends Thread{
		private boolean isPoolingStopped;

		public PoolingThread(){
			super("Pooling");
			isPoolingStopped = false;
		}

		@Override
		public void run() {
			// The flag is checked only at the top of each pass, so a stop takes effect after the
			// current execute and sleep finish; exceptions from either are swallowed and looping
			// continues.
			while(!isPoolingStopped){
				try {
					poolingCmd.execute();
					sleep(timeInMilliSecs);
				} catch (InterruptedException ie) {
				}
				catch(CommandExecutionException e){
					
				}
			}
		}

		public synchronized void stopPooling(){
			isPoolingStopped = true;
		}

		public synchronized boolean getPoolingStatus(){
			return isPoolingStopped;
		}

	}
}
