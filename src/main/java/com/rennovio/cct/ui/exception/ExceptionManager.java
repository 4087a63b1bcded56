/*
 * Routes each exception to the handler registered for its exact class, and passes unmatched ones
 * up the parent chain to the default handler of the top manager. A static root manager with no
 * parent exists from class load. newInstance creates named children of that root and records them
 * in a static map that getManager reads.
 */
package com.rennovio.cct.ui.exception;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The ExceptionManager
 */
public class ExceptionManager implements IExceptionManager {


    private String name;

    private IExceptionHandler defaultHandler;

    private IExceptionManager parent;

    /**
     * Lookup is by exact class, so a handler registered for a superclass does not catch its
     * subclasses.
     */
    private Map handlerMap = new Hashtable();

    /**
     * The root is never put in MANAGER_MAP, so getManager cannot return it by name.
     */
    private static final IExceptionManager INSTANCE = new ExceptionManager("JCI-ExceptionManager", null);

    private static final Map MANAGER_MAP = new HashMap();

    protected ExceptionManager(String name, IExceptionManager parent) {
        super();

        this.name = name;
        this.parent = parent;
        this.defaultHandler = new DefaultExceptionHandler();


    }


    public static IExceptionManager getManager(String name) {
        return (IExceptionManager)MANAGER_MAP.get(name);
    }


    public static IExceptionManager instance() {
        return INSTANCE;
    }


    public static IExceptionManager newInstance(String name) {
        IExceptionManager manager = new ExceptionManager(name, INSTANCE);

        // A repeated name replaces the earlier map entry; the earlier manager keeps working but
        // getManager no longer finds it.
        MANAGER_MAP.put(name, manager);

        return manager;

    }

    @Override
    public void setDefaultHandler(IExceptionHandler exceptionHandler) {
        this.defaultHandler = exceptionHandler;
    }

    @Override
    public IExceptionHandler getDefaultHandler() {
        return this.defaultHandler;
    }

    @Override
    public IExceptionHandler getHandler(Class exceptionClass) {
        return (IExceptionHandler)handlerMap.get(exceptionClass);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setParent(IExceptionManager exceptionManagerParent) {
        this.parent = exceptionManagerParent;
    }

    @Override
    public IExceptionManager getParent() {
        return this.parent;
    }

    @Override
    public void addHandler(Class exceptionClass, IExceptionHandler exceptionHandler) {
        this.handlerMap.put(exceptionClass, exceptionHandler);
        
    }

    @Override
    public void handle(Exception exception) {

        IExceptionHandler handler = (IExceptionHandler)this.handlerMap.get(exception.getClass());

        // A manager that has a parent never uses its own defaultHandler here; only a parentless
        // manager falls back to its default.
        if (handler == null) {
            if (this.parent != null) {
                this.parent.handle(exception);
            } else {
                this.defaultHandler.handle(exception);
            }
        } else {
            handler.handle(exception);
        }

    }



}
