/*
 * Pairs a diagram block with its data type and carries a default element id. That id stays 0 until
 * setDefaultElementId is called, for example by DefaultElementAttributeReader.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.diagram.Block;

public class DefaultElementDataTypeItem {

	private final Block block;
	private final DataType dataType;
	private int defaultElementId;

	public DefaultElementDataTypeItem(Block block, DataType dataType) {

		super();
		this.block = block;
		this.dataType = dataType;
	}

	public Block getBlock() {

		return block;
	}

	public DataType getDataType() {

		return dataType;
	}

	public void setDefaultElementId(int elementId) {

		this.defaultElementId = elementId;
	}

	public int getDefaultElementId() {

		return defaultElementId;
	}
}
