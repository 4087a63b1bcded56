package com.rennovio.cct.ui.view.tabs.logicview.resources;

/**
 * Interface that defines the methods through which a user can read the Parameters
 * 
 */
public interface ExParameterReader {

    /**
     * Returns the String value for a given key name
     * 
     * @param keyName
     * @return keyValue
     */
    String getParameter(String keyName);

}
