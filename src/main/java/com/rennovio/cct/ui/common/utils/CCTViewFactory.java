/*
 * Singleton that creates a view by reflection from a class name and initializes it with a view
 * context for the item, in the default session, before handing it back.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.DefaultViewContext;

import org.apache.log4j.Logger;

/**
 * Creates views by the name of their class.
 */
public class CCTViewFactory
{
	private static final Logger LOGGER = Logger.getLogger(CCTViewFactory.class);

	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static final CCTViewFactory INSTANCE = new CCTViewFactory();

	private CCTViewFactory()
	{
	}

	public static CCTViewFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Creates a view with its no-argument constructor and initializes it for the item, in the
	 * default session.
	 *
	 * @param className the name of a class that extends ViewBase
	 * @param item the item the view shows
	 * @param viewId the id of the view
	 * @return the initialized view, or null if the class cannot be instantiated as a view
	 */
	public ViewBase createViewInstanceFromClassName(String className, Item item, int viewId)
	{
		ViewBase view;
		try
		{
			// This needs an accessible no-argument constructor. ClassNotFoundException,
			// instantiation and access errors, and a ClassCastException when the class is not a
			// ViewBase are all caught below, whereas Errors such as a failed static initializer
			// propagate.
			view = (ViewBase) Class.forName(className).newInstance();
		}
		catch (Exception e)
		{
			LOGGER.error("Unable to create view " + className, e);
			return null;
		}
		// The session lookup sits outside the try, so a failure here reaches the caller instead of
		// producing null.
		Object sessionKey = AppSessionManager.instance().getDefaultSession().getKey();
		// The view receives the item and the default session's key through the context, with
		// viewId passed separately.
		view.initialize(new DefaultViewContext(item, sessionKey), viewId);
		return view;
	}
}
