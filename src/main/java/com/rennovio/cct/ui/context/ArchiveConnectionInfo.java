/*
 * Mutable holder for the details of one archive connection: its name, a CAF reference and path,
 * credentials that arrive already SCT-encrypted, engine and site addresses and hostnames, and
 * supervisor and controller references. It does no validation or copying. Every String field
 * starts null and the commissioning flag starts false until a setter runs.
 */
package com.rennovio.cct.ui.context;

public class ArchiveConnectionInfo {

	/* Name of the archive */
	private String archiveName;

	/* Archive CAF DeviceReference */
	private String archiveCafReference;

	/* Path to CAF config */
	private String cafPath;

	/* SCT-encrypted username and password */
	private String sctEncryptedUsername;

	/**
	 * Holds the SCT-encrypted password exactly as given; it pairs with sctEncryptedUsername, and
	 * nothing in this class decrypts either value.
	 */
	private String sctEncryptedPassword;

	/* IP addresses and hostnames of the engine and the site */
	private String engineIpAddress;

	/**
	 * Each address and hostname field is set on its own, so a caller may fill only the IP form or
	 * only the hostname form.
	 */
	private String siteIpAddress;

	private String engineHostname;

	private String siteHostname;

	/* Reference to supervisor device */
	private String supervisorDeviceReference;

	/* Reference to controller device */
	private String controllerDeviceReference;

	/**
	 * False by default; it is read through getOpenCommissioningMode and written through
	 * setOpenCommisioningMode.
	 */
	private boolean openCommissioningMode;

	/**
	 * The accessors below return and store values unchanged, and null is accepted for every
	 * String.
	 */
	public String getArchiveName() {
		return archiveName;
	}

	public void setArchiveName(final String archiveName) {
		this.archiveName = archiveName;
	}

	public String getArchiveCafReference() {
		return archiveCafReference;
	}

	public void setArchiveCafReference(final String archiveCafReference) {
		this.archiveCafReference = archiveCafReference;
	}

	public String getCafPath() {
		return cafPath;
	}

	public void setCafPath(final String cafPath) {
		this.cafPath = cafPath;
	}

	public String getSctEncryptedUsername() {
		return sctEncryptedUsername;
	}

	public void setSctEncryptedUsername(final String sctEncryptedUsername) {
		this.sctEncryptedUsername = sctEncryptedUsername;
	}

	public String getSctEncryptedPassword() {
		return sctEncryptedPassword;
	}

	public void setSctEncryptedPassword(final String sctEncryptedPassword) {
		this.sctEncryptedPassword = sctEncryptedPassword;
	}

	public String getEngineIpAddress() {
		return engineIpAddress;
	}

	public void setEngineIpAddress(final String engineIpAddress) {
		this.engineIpAddress = engineIpAddress;
	}

	public String getSiteIpAddress() {
		return siteIpAddress;
	}

	public void setSiteIpAddress(final String siteIpAddress) {
		this.siteIpAddress = siteIpAddress;
	}

	public String getEngineHostname() {
		return engineHostname;
	}

	public void setEngineHostname(final String engineHostname) {
		this.engineHostname = engineHostname;
	}

	public String getSiteHostname() {
		return siteHostname;
	}

	public void setSiteHostname(final String siteHostname) {
		this.siteHostname = siteHostname;
	}

	/**
	 * Supervisor and controller references are plain strings; nothing here checks that they point
	 * to existing devices.
	 */
	public String getSupervisorDeviceReference() {
		return supervisorDeviceReference;
	}

	public void setSupervisorDeviceReference(final String supervisorDeviceReference) {
		this.supervisorDeviceReference = supervisorDeviceReference;
	}

	public String getControllerDeviceReference() {
		return controllerDeviceReference;
	}

	public void setControllerDeviceReference(final String controllerDeviceReference) {
		this.controllerDeviceReference = controllerDeviceReference;
	}

	public boolean getOpenCommissioningMode() {
		return openCommissioningMode;
	}

	public void setOpenCommisioningMode(final boolean openCommissioningMode) {
		this.openCommissioningMode = openCommissioningMode;
	}
}
