package com.rennovio.cct.ui.wizard;

/** 
 * This class defines the interface which all listeners provided 
 * for use by the MultiStepController must adhere to in order 
 * to properly take part within the process.
 * 
 */
public interface CCTMultiStepControllerListener extends MultiStepControllerListener {
	
	/**
	 * This method will be called when help is requested on a multistep wizard
	 * 
	 * @return the listener's result for the help request
	 */
  public boolean requestHelp();
}
