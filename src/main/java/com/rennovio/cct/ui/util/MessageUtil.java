package com.rennovio.cct.ui.util;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Message Utility abstract base class.
 */
public abstract class MessageUtil {
	// Logging handle
	private static final Logger LOGGER =  Logger.getLogger(MessageUtil.class);
	
	/**
	 * Loaded reflectively in the static block. If it cannot be loaded, instance stays null and
	 * every static helper below does nothing.
	 */
	private static String DEFAULT_INSTANCE_CLASS_NAME = null;

	/**
	 * Static message utility instance.
	 */
	private static MessageUtil instance;
	
	// Get an instance of the message utility class
	static {
		DEFAULT_INSTANCE_CLASS_NAME="com.rennovio.framework.opentools.util.JBuilderMessageUtil";
		try {
			Class clazz = Class.forName(DEFAULT_INSTANCE_CLASS_NAME);
			try {
				// A static getInstance() accessor is preferred over the constructor.
				Method method = clazz.getMethod("getInstance", (Class[])null);
				try {
					// The target argument is ignored when invoking a static method.
					instance = (MessageUtil)method.invoke(clazz, (Object[])null);
				}
				catch(Throwable thrown) {
					// A failing getInstance leaves instance null; the constructor is not tried in
					// that case.
					LOGGER.error("Failed to get static instance of singleton.",thrown);
				}
			}
			catch(NoSuchMethodException nsme) {
				// No singleton accessor, so create an instance directly
				instance = (MessageUtil)clazz.newInstance();
			}

		}
		catch (ClassNotFoundException cnfe) {
			// A missing class is logged only at debug level, unlike the other load failures.
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug("Unable to find instance class: " + DEFAULT_INSTANCE_CLASS_NAME);
			}
		}
		catch (Exception ex) {
			LOGGER.error("Unable to get instance of message utility class", ex);

		}
		catch (Throwable ttt) {
			LOGGER.error("Failure to load class.",ttt);
		}
	}

	/**
	 * Constructor.
	 */
	protected MessageUtil() {
        // Purposefully blank.
    }

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
	public abstract void debug(String message);

	/**
	 * Log a message.
	 * @param throwable The exception to log.
	 */
	public abstract void debug(Throwable throwable);

	/**
	 * Log a message to the designer message pane. This is appropriate when user
	 * interaction with the designer is explicit and they have a right to know.
	 * @param message The message to log.
	 */
	public abstract void designer(String message);

	/**
	 * Log an exception in the event that an exception is thrown in response to
	 * explicit user action with the designer. At the very the minimum this
	 * should include a message of some sort.
	 * @param throwable The exception to log.
	 */
	public abstract void designer(Throwable throwable);

	/**
	 * Log a message to the designer message pane with an exception stack trace.
	 * This is appropriate when user interaction with the designer is explicit
	 * and they have a right to know.
	 * @param message The message to log.
	 * @param throwable The exception to log.
	 */
	public abstract void designer(String message, Throwable throwable);

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
	public abstract void error(String message);

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
	public abstract void error(Throwable throwable);

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
	public abstract void info(String message);

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
	public abstract void info(Throwable throwable);

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
	public abstract void warn(String message);

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
	public abstract void warn(Throwable throwable);

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
    public static void debugMessage(String message) {
        // Every static helper is a no-op when no instance was loaded.
        if (null != instance) {
            instance.debug(message);
        }
    }

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
    public static void debugMessage(Throwable throwable) {
        if (null != instance) {
            instance.debug(throwable);
        }
    }

	/**
	 * Log a message to the designer message pane. This is appropriate when user
	 * interaction with the designer is explicit and they have a right to know.
	 * @param message The message to log.
	 */
    public static void designerMessage(String message) {
        if (null != instance) {
            instance.designer(message);
        }
    }

	/**
	 * Log an exception in the event that an exception is thrown in response to
	 * explicit user action with the designer. At the very the minimum this
	 * should include a message of some sort.
	 * @param throwable The exception to log.
	 */
    public static void designerMessage(Throwable throwable) {
        if (null != instance) {
            instance.designer(throwable);
        }
    }

	/**
	 * Log a message to the designer message pane with an exception stack trace.
	 * This is appropriate when user interaction with the designer is explicit
	 * and they have a right to know.
	 * @param message The message to log.
	 * @param throwable The exception to log.
	 */
    public static void designerMessage(String message, Throwable throwable) {
        if (null != instance) {
            instance.designer(message, throwable);
        }
    }

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
    public static void errorMessage(String message) {
        if (null != instance) {
            instance.error(message);
        }
    }

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
    public static void errorMessage(Throwable throwable) {
        if (null != instance) {
            instance.error(throwable);
        }
    }

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
    public static void infoMessage(String message) {
        if (null != instance) {
            instance.info(message);
        }
    }

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
    public static void infoMessage(Throwable throwable) {
        if (null != instance) {
            instance.info(throwable);
        }
    }

	/**
	 * Log a message.
	 * @param message The message to log.
	 */
    public static void warningMessage(String message) {
        if (null != instance) {
            instance.warn(message);
        }
    }

	/**
	 * Log an exception.
	 * @param throwable The exception to log.
	 */
    public static void warningMessage(Throwable throwable) {
        if (null != instance) {
            instance.warn(throwable);
        }
    }
}
