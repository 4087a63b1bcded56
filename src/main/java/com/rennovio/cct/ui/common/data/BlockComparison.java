/*
 * Orders diagram blocks alphabetically by the text BlockUtils gives for each block, ignoring case,
 * so blocks whose texts differ only in case compare equal.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.ui.common.utils.BlockUtils;

import java.util.Comparator;

public class BlockComparison implements Comparator<Block> {
	@Override
	public int compare(Block block1, Block block2) {
		String block1Text = BlockUtils.getBlockText(block1);
		String block2Text = BlockUtils.getBlockText(block2);
		return block1Text.compareToIgnoreCase(block2Text);
	}
}
