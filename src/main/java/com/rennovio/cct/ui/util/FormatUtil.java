/*
 * Converts values to display strings and back, choosing a per-class Format from a static map
 * filled once in the static initializer. format(Object) and parse(String, Class) both find their
 * strategy through getFormatForClass, which tries the exact class first and then any mapped
 * supertype. The Calendar and Timestamp entries go through the shared dateFormatter via formatDate
 * and parseDate, which serialize access to it. The java.sql.Date and Time entries use their own
 * toString and valueOf forms instead. Parse failures surface as ParseException with offset -1,
 * while format failures in the date entries are logged and yield an empty string.
 */
package com.rennovio.cct.ui.util;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class FormatUtil {
	private FormatUtil() {
		//Not instantiable
	}

	private static final Logger LOGGER = Logger.getLogger(FormatUtil.class);
	/**
	 * Shared by the Calendar and Timestamp entries. The pattern has second precision
	 * and no zone, so milliseconds and nanoseconds are dropped when formatting.
	 */
	final static DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Locks the shared formatter because SimpleDateFormat keeps mutable state and is not
	 * thread-safe; both the Calendar and Timestamp entries call in here.
	 */
	private static String formatDate(java.util.Date date) {
		synchronized (dateFormatter) {
			return dateFormatter.format(date);
		}
	}

	/**
	 * Uses the same lock as formatDate, so a parse and a format never interleave on the formatter.
	 * The text must match yyyy-MM-dd'T'HH:mm:ss from its start, otherwise a ParseException reaches
	 * the caller's catch.
	 */
	private static java.util.Date parseDate(String valueStr) throws ParseException {
		synchronized (dateFormatter) {
			return dateFormatter.parse(valueStr);
		}
	}

	/**
	 * Keys are Class objects and values are Format instances; the map is written only during class
	 * initialization and only read afterwards, by getFormatForClass.
	 */
	private static Map classToFormatMap = new HashMap();
	static {
		classToFormatMap.put(BigDecimal.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				// NumberFormatException is rewrapped so callers of parse handle a single checked
				// type; the other numeric entries repeat this pattern.
				try {
					return new BigDecimal(valueStr);
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into BigDecimal: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(Boolean.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				// Never fails: any text other than "true" in any letter case, including null,
				// gives false.
				return Boolean.valueOf(valueStr);
			}
		});
		classToFormatMap.put(Byte.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					// The range is -128 to 127, so "200" raises NumberFormatException and becomes
					// a ParseException.
					return Byte.valueOf(valueStr);
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Byte: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(byte[].class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				throw new ParseException("Not yet implemented", -1);
			}
		});
		classToFormatMap.put(Calendar.class, new Format() {
			public String format(Object value) { 
				String valueStr = "";
				try {
					valueStr = formatDate(((Calendar) value).getTime());
				} catch (Exception e) {
					LOGGER.warn("Unable to format Calendar value: " + value, e);
				}
				return valueStr;
			}
			
			public Object parse(String valueStr) throws ParseException {
				try {
					// The returned Calendar uses the default zone and locale, the same zone in
					// which the formatter reads the text. Milliseconds come out as zero because
					// the pattern stops at seconds.
					Calendar cal = Calendar.getInstance();
					cal.setTime(parseDate(valueStr));
					return cal; 
				} catch (Exception e) {
					LOGGER.error("Unable to parse value into Calendar: " + valueStr, e);
				}
				throw new ParseException("Unable to parse value into Calendar: " + valueStr, -1);
			}
		});
		classToFormatMap.put(Date.class, new Format() {
			public String format(Object value) { 
				String valueStr = "";
				try {
					// java.sql.Date.toString yields yyyy-mm-dd, the same form valueOf accepts in
					// parse, so format and parse round-trip.
					valueStr = ((java.sql.Date) value).toString();
				} catch (Exception e) {
					LOGGER.warn("Unable to format Date value: " + value, e);
				}
				return valueStr;
			}
			public Object parse(String valueStr) throws ParseException {
				try {
					return java.sql.Date.valueOf(valueStr); 
				} catch (Exception e) {
					LOGGER.error("Unable to parse value into Date: " + valueStr, e);
				}
				throw new ParseException("Unable to parse value into Date: " + valueStr, -1);
			}
		});
		classToFormatMap.put(Double.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					return Double.valueOf(valueStr); 
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Double: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(Float.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					return Float.valueOf(valueStr);
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Float: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(InputStream.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				throw new ParseException("Not yet implemented", -1);
			}
		});
		classToFormatMap.put(Integer.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					return Integer.valueOf(valueStr); 
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Integer: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(Long.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					return Long.valueOf(valueStr);
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Long: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(Short.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				try {
					return Short.valueOf(valueStr);
				} catch (NumberFormatException nfe) {
					throw new ParseException("Unable to parse value into Short: " + valueStr, -1);
				}
			}
		});
		classToFormatMap.put(String.class, new Format() {
			public Object parse(String valueStr) throws ParseException {
				return valueStr;
			}
		});
		classToFormatMap.put(Time.class, new Format() {
			public String format(Object value) { 
				String valueStr = "";
				try {
					valueStr = ((Time) value).toString();
				} catch (Exception e) {
					LOGGER.warn("Unable to format Time value: " + value, e);
				}
				return valueStr;
			}
			
			public Object parse(String valueStr) throws ParseException {
				try {
					// Time.valueOf accepts only hh:mm:ss, which is also what Time.toString
					// produces in format.
					return Time.valueOf(valueStr);
				} catch (Exception e) {
					LOGGER.error("Unable to parse value into Time: " + valueStr, e);
				}
				throw new ParseException("Unable to parse value into Time: " + valueStr, -1);
			}
		});
		classToFormatMap.put(Timestamp.class, new Format() {
			public String format(Object value) { 
				String valueStr = "";
				try {
					// A Timestamp is a java.util.Date, so it goes through the shared
					// second-precision formatter and loses its nanoseconds; parsing the text back
					// yields a zero fraction.
					valueStr = formatDate((Timestamp) value);
				} catch (Exception e) {
					LOGGER.warn("Unable to format Timestamp value: " + value, e);
				}
				return valueStr;
			}
			public Object parse(String valueStr) throws ParseException {
				try {
					long timeMillis = parseDate(valueStr).getTime();
					return new Timestamp(timeMillis); 
				} catch (Exception e) {
					LOGGER.error("Unable to parse value into Timestamp: " + valueStr, e);
				}
				throw new ParseException("Unable to parse value into Timestamp: " + valueStr, -1);
			}
		});
	}
	
	/**
	 * One strategy per mapped class. Subclasses must supply parse, while format falls back to
	 * toString unless a date type overrides it.
	 */
	private static abstract class Format {
		public abstract Object parse(String value) throws ParseException;
		public String format(Object value) { return value.toString(); }
	}
	
	/**
	 * Null gives the empty string. A value of an unmapped class keeps its toString result, and a
	 * mapped one gets its formatter's output instead.
	 */
	public static String format(Object value) {
		String valueStr = "";
		if (null != value) {
			valueStr = value.toString();
			Format formatter = getFormatForClass(value.getClass());
			if (null != formatter) {
				valueStr = formatter.format(value);
			}
		}
		
		return valueStr;
	}
	
	/**
	 * A class with no exact or supertype entry raises ParseException naming the type; otherwise
	 * the input goes unchanged to that entry's parse.
	 */
	public static Object parse(String valueStr, Class clazz) throws ParseException {
		Format parser = getFormatForClass(clazz);
		if (null == parser) {
			throw new ParseException("Unable to find a suitable parser for type: " + clazz.getName(), -1);
		}
		return parser.parse(valueStr);
	}
	
	protected static Format getFormatForClass (Class clazz) {
		// The exact lookup comes first, so a class that is mapped and is also a subtype of another
		// key uses its own entry.
		Format formatter = (Format) classToFormatMap.get(clazz);
		Iterator iterator = classToFormatMap.keySet().iterator();
		// Falls back to the first key that is a supertype of clazz; for example, a
		// GregorianCalendar resolves to the Calendar entry. HashMap iteration order decides when
		// several keys qualify, and the loop stops at the first hit.
		while(formatter == null && iterator.hasNext()) {
			Class keyClazz = (Class)iterator.next();
			if(keyClazz.isAssignableFrom(clazz)) {
				formatter = (Format)classToFormatMap.get(keyClazz);
			}
		}
		return formatter;
	}
	
}
