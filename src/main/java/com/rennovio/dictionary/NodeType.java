/*
 * Lists node types, from 0 for unknown through 21 for zone, and resolves a type to text by passing
 * it with set id 2696 to the engine from TranslationEngineFactory.
 */
package com.rennovio.dictionary;

/**
 * Values run from 0 to 21 with no gaps, so ZONE_NODE_TYPE is the highest and there are 22 types; 0
 * stands for an unknown type.
 */
public final class NodeType {
	public static final int UNKNOWN_NODE_TYPE = 0;
	public static final int SYSTEM_NODE_TYPE = 1;
	public static final int NETWORK_NODE_TYPE = 2;
	public static final int DEVICE_NODE_TYPE = 3;
	public static final int ORGANIZATIONAL_NODE_TYPE = 4;
	public static final int AREA_NODE_TYPE = 5;
	public static final int EQUIPMENT_NODE_TYPE = 6;
	public static final int POINT_NODE_TYPE = 7;
	public static final int COLLECTION_NODE_TYPE = 8;
	public static final int PROPERTY_NODE_TYPE = 9;
	public static final int FUNCTIONAL_NODE_TYPE = 10;
	public static final int OTHER_NODE_TYPE = 11;
	public static final int SUBSYSTEM_NODE_TYPE = 12;
	public static final int BUILDING_NODE_TYPE = 13;
	public static final int FLOOR_NODE_TYPE = 14;
	public static final int SECTION_NODE_TYPE = 15;
	public static final int MODULE_NODE_TYPE = 16;
	public static final int TREE_NODE_TYPE = 17;
	public static final int MEMBER_NODE_TYPE = 18;
	public static final int PROTOCOL_NODE_TYPE = 19;
	public static final int ROOM_NODE_TYPE = 20;
	public static final int ZONE_NODE_TYPE = 21;

	private NodeType() {}

	/**
	 * Set id 2696 selects this class's strings, one below EntityRelationship's 2697.
	 */
	private static final int _setId = 2696;

	public static int getSetId()
	{
		return _setId;
	}

	/**
	 * Passes the type unchanged with no range check, so a value above 21 still reaches the engine,
	 * and the engine decides what it returns.
	 */
	public static String getString(int ordinalValue)
	{
		return TranslationEngineFactory.getEngineInstance().getString(_setId, ordinalValue);
	}
}
