/*
 * Handler that also holds per-class handlers, a default handler and a parent, so managers can be
 * chained through handle.
 */
package com.rennovio.cct.ui.exception;

/**
 * The IExceptionManager
 */
public interface IExceptionManager extends IExceptionHandler {
    public void setDefaultHandler(IExceptionHandler exceptionHandler);


    public IExceptionHandler getDefaultHandler();


    public IExceptionHandler getHandler(Class exceptionClass);


    public String getName();


    public void setParent(IExceptionManager exceptionManagerParent);


    public IExceptionManager getParent();


    public void addHandler(Class exceptionClass, IExceptionHandler exceptionHandler);

}
