/*
 * Describes one navigation tree item paired with a configuration, whose identity comes only from
 * the configuration id and the tree node id. getSystemTypeInstance produces a variant of the same
 * item whose configuration id is always NO_CONFIGURATION, so it compares equal to any instance of
 * that node whose configuration id is also NO_CONFIGURATION.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

public class SystemTreeConfiguration {
	private String systemNavTreeItemId;
	private String systemNavTreeName; 
	private int systemNavTreeNodeId;
	private int systemNavTreeSequenceId;
	private String configurationName;
	private int configurationId;
	private String configurationNodeLabel;
	public static final int NO_CONFIGURATION=-1;

	public String getSystemNavTreeItemId() {
		return systemNavTreeItemId;
	}
	public void setSystemNavTreeItemId(String systemNavTreeItemId) {
		this.systemNavTreeItemId = systemNavTreeItemId;
	}
	public String getSystemNavTreeName() {
		return systemNavTreeName;
	}
	public void setSystemNavTreeName(String systemNavTreeName) {
		this.systemNavTreeName = systemNavTreeName;
	}
	public int getSystemNavTreeNodeId() {
		return systemNavTreeNodeId;
	}
	public void setSystemNavTreeNodeId(int systemNavTreeNodeId) {
		this.systemNavTreeNodeId = systemNavTreeNodeId;
	}
	public int getSystemNavTreeSequenceId() {
		return systemNavTreeSequenceId;
	}
	public void setSystemNavTreeSequenceId(int systemNavTreeSequenceId) {
		this.systemNavTreeSequenceId = systemNavTreeSequenceId;
	}
	public String getConfigurationName() {
		return configurationName;
	}
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}
	public int getConfigurationId() {
		return configurationId;
	}
	public void setConfigurationId(int configurationId) {
		this.configurationId = configurationId;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the same two ids that equals compares, through their getters, so subclasses that
		// override them keep hashCode and equals consistent; for configuration 5 on node 7 the
		// result is 31 * (31 + 5) + 7 = 1123.
		result = prime * result + getConfigurationId();
		result = prime * result + getSystemNavTreeNodeId();
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof admits subclasses, including the anonymous one from getSystemTypeInstance,
		// and names, sequence id and labels play no part in equality.
		if (!(obj instanceof SystemTreeConfiguration))
			return false;
		SystemTreeConfiguration other = (SystemTreeConfiguration) obj;
		if (getConfigurationId() != other.getConfigurationId())
			return false;
		if (getSystemNavTreeNodeId() != other.getSystemNavTreeNodeId())
			return false;
		return true;
	}
	// returns a view of this tree item that carries no configuration
	public SystemTreeConfiguration getSystemTypeInstance()
	{
		// The anonymous subclass reads the item id, name, node id and sequence id live from this
		// object, so later setter calls on the original show through; configurationName and
		// configurationNodeLabel are not overridden and read the new object's own fields, which
		// start as null.
		return new SystemTreeConfiguration(){
			@Override
			public String getSystemNavTreeItemId() {
				return SystemTreeConfiguration.this.getSystemNavTreeItemId();
		    }
			@Override
			public String getSystemNavTreeName() {
				return SystemTreeConfiguration.this.getSystemNavTreeName();
		    }
			@Override
			public int getSystemNavTreeNodeId() {
				return SystemTreeConfiguration.this.getSystemNavTreeNodeId();
		    }
			@Override
			public int getSystemNavTreeSequenceId() {
				return SystemTreeConfiguration.this.getSystemNavTreeSequenceId();
		    }
			@Override
			public int getConfigurationId() {
				return NO_CONFIGURATION;
			}
			
		};
	}
	public String getConfigurationNodeLabel() {
		return configurationNodeLabel;
	}
	public void setConfigurationNodeLabel(String configurationNodeLabel) {
		this.configurationNodeLabel = configurationNodeLabel;
	}


}
