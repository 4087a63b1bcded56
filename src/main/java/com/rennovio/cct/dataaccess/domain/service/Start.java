/*
 * Contract for starting a component from string configuration pairs, returning a result string.
 */
package com.rennovio.cct.dataaccess.domain.service;

import java.util.Map;

public interface Start
{

    String start(Map<String, String> configurationParams)
        throws ServiceException;
}
