/*
 * Records the XML requests that DataAccessBridge logs. record() forces the bridge's logger to
 * DEBUG and attaches a new recorder as an appender. Each logged message that contains "xmlRequest:
 * " is parsed, and its root element is kept in arrival order. Tests call record() before sending,
 * then read the requests back with named or names, and call clear between steps. The list is only
 * touched in synchronized methods, so the thread that logs and the test thread can both use it.
 */
package com.rennovio.cct.dataaccess.requestManagement.com;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The requests the project hands the native bridge, as the bridge logs them at debug level
 * (DataAccessBridge.processRequest), in the order they were sent.
 */
public final class BridgeRequests extends AppenderSkeleton {

	private static final String PREFIX = "xmlRequest: ";

	private final List<Element> requests = new ArrayList<Element>();

	/**
	 * Private so that instances come only from record(), which always attaches them to the logger.
	 */
	private BridgeRequests() {
	}

	/** Starts recording the requests sent from now on. */
	public static BridgeRequests record() {
		BridgeRequests recorder = new BridgeRequests();
		Logger logger = Logger.getLogger(DataAccessBridge.class);
		// Forcing DEBUG on this logger makes the bridge's request messages reach the appender
		// whatever level the logging setup configures.
		logger.setLevel(Level.DEBUG);
		// The appender is never detached, so each record() call adds another recorder and earlier
		// ones keep collecting.
		logger.addAppender(recorder);
		return recorder;
	}

	/** The requests of the function (its Name attribute, e.g. "SendCommand"). */
	public synchronized List<Element> named(String name) {
		List<Element> found = new ArrayList<Element>();
		for (Element request : requests) {
			if (name.equals(request.getAttribute("Name"))) {
				found.add(request);
			}
		}
		return found;
	}

	/** The function names of all requests, in order. */
	public synchronized List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Element request : requests) {
			names.add(request.getAttribute("Name"));
		}
		return names;
	}

	public synchronized void clear() {
		requests.clear();
	}

	@Override
	protected synchronized void append(LoggingEvent event) {
		String message = String.valueOf(event.getMessage());
		// Messages without the marker are skipped; the XML is everything after the first
		// occurrence of the marker.
		int start = message.indexOf(PREFIX);
		if (start < 0) {
			return;
		}
		try {
			requests.add(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(message.substring(start + PREFIX.length()))))
					.getDocumentElement());
		} catch (Exception e) {
			// A marked message that does not parse throws inside the logging call, so the request
			// being sent fails along with the test.
			throw new IllegalStateException("unreadable request: " + message, e);
		}
	}

	@Override
	public boolean requiresLayout() {
		// append reads the raw message object, so no layout is needed.
		return false;
	}

	@Override
	public void close() {
	}
}
