/*
 * Plain holder for a facility's name and database location, each null until its setter runs and
 * replaced outright by every later call.
 */
package com.rennovio.cct.dataaccess.session;

/**
 * The facility a session connects to: its name and the location of its database.
 */
public class Facility {

	private String name;
	private String location;

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The database location, e.g. the JDBC connection path; null until set.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
