/*
 * Defines the two clock sources the control bar can show, each giving a localized label and a
 * formatted date-time string. COMPUTER_TIME formats the local clock in the default time zone.
 * DEVICE_TIME reads the zone, date and time properties from the device node in one call. It maps
 * the device's zone value to a Java zone id through system properties, then joins the weekday,
 * time of day, zone abbreviation and date from separately parsed parts. The control bar calls
 * getFormattedDateTime from a background worker, so device reads stay off the event thread.
 */
package com.rennovio.cct.ui.controlbarpanel;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public enum CommissioningTimeType {
	COMPUTER_TIME {
		@Override
		public String getNameResource() {
			return ResourceManager.getInstance().getString("CCTControlBar.computertime");
		}

		/*
		 * format=(EEEE hh:mm:ss a zzz, MM/dd/yyyy)
		 * 
		 * Sample output: Monday 01:33:09 PM PST, 05/03/2011
		 **/
		@Override
		public String getFormattedDateTime() {
			// The quoted comma is a literal in the pattern, so the output has a comma between the
			// zone name and the date.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE hh:mm:ss a zzz',' MM/dd/yyyy");
			formatter.setTimeZone(TimeZone.getDefault());
			return formatter.format(Calendar.getInstance().getTime());
		}
	},
	DEVICE_TIME {
		@Override
		public String getNameResource() {
			return ResourceManager.getInstance().getString("CCTControlBar.devicetime");
		}

		// Finds the node of the device class and reads three properties of it in one call; the
		// returned map is keyed by those same property numbers, which getFormattedDateTime uses to
		// pick each value.
		private Map<Integer, Data> readDeviceDateTimeAttributes() {
			SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(ObjectType.BACDEVICE_CLASS);
			return ServiceUtil.readPropertyValues(deviceNode.getItemId(), Integer.valueOf(32583),
				Integer.valueOf(56), Integer.valueOf(57));
		}

		// Returns the enum content of the cached static property, or "53" when the property, its
		// enum, or the enum's content is null.
		private String getDefaultTimeZone() {
			final String DEFALT_TIME_ZONE = "53";
			ViewProperty property = StaticInfoCache.getProperty(
				String.valueOf(8), Integer
					.valueOf(32583));
			if (property != null) {
				if ((property.getEnum() != null)
					&& (property.getEnum().getContent() != null)) {
					return property.getEnum().getContent();
				}
			}
			return DEFALT_TIME_ZONE;
		}

		/*
		 * This method fetches the Date, Time, and Time Zone from the Device
		 * individually and creates this format=(EEEE hh:mm:ss a z, MM/dd/yyyy)
		 * 
		 * Sample output: Monday 01:33:09 PM PST, 05/03/2011
		 **/
		@Override
		public String getFormattedDateTime() {
			// The value from getDefaultTimeZone is used as a system property name; the value found
			// there is the fallback zone id used when the device's own zone has no mapping.
			String defaultTimeZone = System.getProperty(getDefaultTimeZone());
			Map<Integer, Data> dataRetrieved = readDeviceDateTimeAttributes();

			Data timeZoneInformation = dataRetrieved
				.get(32583);
			Data dateInformation = dataRetrieved.get(56);
			Data timeInformation = dataRetrieved.get(57);

			// If any of the three values is missing, an empty string is returned; the control bar
			// shows it as is, because it is not null.
			if ((timeZoneInformation == null) || (dateInformation == null)
				|| (timeInformation == null)) {
				return "";
			}

			// Get the time zone of the device
			String jciZone = timeZoneInformation.getEnum().getContent();
			// The device's zone content is likewise a system property name whose value is expected
			// to be a Java zone id.
			String zoneId = System.getProperty(jciZone);
			TimeZone timeZoneInfo = TimeZone.getTimeZone((zoneId == null)
				? defaultTimeZone
				: zoneId);

			// get current date of the device
			String date = dateInformation.getDate().getDate();
			Date datePart = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.M.d");

			// Drops the text after the last dot before parsing; for example "2011.5.3.1" becomes
			// "2011.5.3" for the "yyyy.M.d" pattern. The string must contain at least one dot, or
			// substring throws.
			date = date.substring(0, date.lastIndexOf("."));
			try {
				// If parsing fails, datePart keeps the computer's current date from the line
				// above, so the weekday and date shown come from the local clock.
				datePart = formatter.parse(date);
			}
			catch (ParseException e) {
				LOGGER.error("An error occurred while parsing the current date of the device", e);
			}

			Calendar calDate = Calendar.getInstance(timeZoneInfo);
			calDate.setTime(datePart);

			// get current time of the device
			String time = timeInformation.getTime().getTime();
			SimpleDateFormat timeFormatter = new SimpleDateFormat("HH.mm.ss");

			time = time.substring(0, time.lastIndexOf("."));
			Date timePart = new Date();
			try {
				timePart = timeFormatter.parse(time);
			}
			catch (ParseException e) {
				LOGGER.error("An error occurred while parsing the current time of the device", e);
			}

			// Only the time-of-day fields of this calendar are formatted; the weekday and date
			// come from calDate.
			Calendar calTime = Calendar.getInstance();
			calTime.setTime(timePart);

			// The zone text asks for the daylight-saving short name, whatever the date shown.
			return new SimpleDateFormat("EEEE").format(calDate.getTime()) + " "
				+ new SimpleDateFormat("hh:mm:ss a").format(calTime.getTime()) + " "
				+ (timeZoneInfo.getDisplayName(true, TimeZone.SHORT)) + ", "
				+ new SimpleDateFormat("MM/dd/yyyy").format(calDate.getTime());
		}
	};
	/**
	 * Declared after the constants, as enum syntax requires, and shared by both of them for parse
	 * errors.
	 */
	private static final Logger LOGGER = Logger
		.getLogger(CommissioningTimeType.class);

	public abstract String getNameResource();

	public abstract String getFormattedDateTime();
}
