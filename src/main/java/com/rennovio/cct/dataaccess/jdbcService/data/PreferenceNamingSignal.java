/*
 * Mutable holder for one naming record: an application name, object name parts with id, prefix and
 * suffix, an expanded id prefix and suffix, a port function name, a preference id, both a signal
 * name and a default signal name, and an inherited flag. Each field is written only by its setter
 * and read by its getter, with no validation. All strings start as null and inherited starts as
 * false until a caller fills them.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

public class PreferenceNamingSignal {
	
		private String applicationName;
		private String expandedIdPrefix;
		private String expandedIdSuffix;
		/**
		 * Primitive, so a record whose flag was never set reads as not inherited rather than as
		 * null.
		 */
		private boolean inherited;
		private String objectName;
		private String objectNameId;
		private String objectNamePrefix;
		private String objectNameSuffix;
		private String portFunctionName;
		private String preferenceId;
		private String signalName;
		/**
		 * Kept apart from signalName, and no method here falls back from one to the other, so a
		 * caller that wants the default when signalName is null must choose it itself.
		 */
		private String defaultSignalName;
		public String getDefaultSignalName() {
			return defaultSignalName;
		}
		public void setDefaultSignalName(String defaultSignalName) {
			this.defaultSignalName = defaultSignalName;
		}
		public String getApplicationName() {
			return applicationName;
		}
		public String getExpandedIdPrefix() {
			return expandedIdPrefix;
		}
		public String getExpandedIdSuffix() {
			return expandedIdSuffix;
		}
		public String getObjectName() {
			return objectName;
		}
		public String getObjectNameId() {
			return objectNameId;
		}
		public String getObjectNamePrefix() {
			return objectNamePrefix;
		}
		public String getObjectNameSuffix() {
			return objectNameSuffix;
		}
		public String getPortFunctionName() {
			return portFunctionName;
		}
		public String getPreferenceId() {
			return preferenceId;
		}
		public String getSignalName() {
			return signalName;
		}
		public boolean isInherited() {
			return inherited;
		}
		public void setApplicationName(String applicationName) {
			this.applicationName = applicationName;
		}
		public void setExpandedIdPrefix(String expandedIdPrefix) {
			this.expandedIdPrefix = expandedIdPrefix;
		}
		public void setExpandedIdSuffix(String expandedIdSuffix) {
			this.expandedIdSuffix = expandedIdSuffix;
		}
		public void setInherited(boolean inherited) {
			this.inherited = inherited;
		}
		public void setObjectName(String objectName) {
			this.objectName = objectName;
		}
		public void setObjectNameId(String objectNameId) {
			this.objectNameId = objectNameId;
		}
		public void setObjectNamePrefix(String objectNamePrefix) {
			this.objectNamePrefix = objectNamePrefix;
		}
		public void setObjectNameSuffix(String objectNameSuffix) {
			this.objectNameSuffix = objectNameSuffix;
		}
		public void setPortFunctionName(String portFunctionName) {
			this.portFunctionName = portFunctionName;
		}
		public void setPreferenceId(String preferenceId) {
			this.preferenceId = preferenceId;
		}
		public void setSignalName(String signalName) {
			this.signalName = signalName;
		}

	


}
