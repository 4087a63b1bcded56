/*
 * Builds a five-block diagram by hand, writes it to the engine under one activity reference, and
 * runs the show-involvement action on block 3. The session and system are set directly in the
 * context instead of opening a file. The helpers tie each block to a tree node: block registers a
 * SystemNode in SystemNodeCollection under the block's item reference, and id gives the block id
 * that connection uses. This lets the action walk from connection block ids back to tree items.
 * The involved list is read from AppContext under InvolvementUtils' key, and hide involvement
 * removes it again.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Show involvement on a block: every block that feeds it, directly or through other blocks, in the
 * activity's diagram as the engine (the native stand-in) holds it, is marked involved, with at most
 * one block of the sequence column (9); hide involvement clears the marks.
 */
class ShowInvolvementActionTest {

	/**
	 * Every node and the diagram name this reference as their parent.
	 */
	private static final String ACTIVITY = "ac7100000000400080000000000000e1";
	/**
	 * All blocks share one class number, which also forms the high bits of every block id.
	 */
	private static final int CLASS = 5;

	@Test
	@Timeout(60)
	void feedingBlocksAreInvolvedWithOneSequenceBlock() throws Exception {
		StartedApplication.registerSession();
		CCTContext.getContext().setSystem(new DefaultSystem(
				new DefaultItem(new GUIDIdentifier("0123456789abcdef0123456789abcdef")), new File("ahu.caf"), "AHU", false));
		// The flag is set false before the action runs, so the result is read from the context and
		// no dialog needs answering.
		CCTContext.getContext().setBoolean(InvolvementUtils.USE_INVOLVEMENT_DIALOG_CONTEXT_KEY, false);

		// b1 -> b2 -> b3, with a sequence-column block feeding b3 and another one feeding b1.
		ArrayList<Block> blocks = new ArrayList<Block>();
		ArrayList<Connection> connections = new ArrayList<Connection>();
		for (int i = 1; i <= 5; i++) {
			// Blocks 4 and 5 get column 9, the sequence column, and blocks 1 to 3 get column 0.
			blocks.add(block(i, i >= 4 ? 9 : 0));
		}
		// Walking upstream from block 3: blocks 4 and 2 feed it, block 1 feeds 2, and block 5
		// feeds 1, so two sequence-column blocks are reachable.
		connections.add(connection(4, 3));
		connections.add(connection(2, 3));
		connections.add(connection(1, 2));
		connections.add(connection(5, 1));
		Diagram diagram = new Diagram();
		diagram.setParentRef(ACTIVITY);
		diagram.setBlocks(blocks);
		diagram.setConnections(connections);
		// The diagram must be written before the action runs, because the action reads it from the
		// engine.
		ServiceUtil.writeDiagram(diagram);

		// node(3, 0) registers block 3's node again, replacing the earlier entry, and hands it to
		// the action as the selection.
		ShowInvolvementAction show = new ShowInvolvementAction(() -> Optional.of(node(3, 0)));
		show.actionPerformed(null);

		// The expected order is block 3, its direct feeders in connection order (4, then 2), then
		// 1. Block 5 is absent because block 4 already fills the one sequence-column place.
		assertEquals(Arrays.asList(item(3), item(4), item(2), item(1)),
				new ArrayList<Object>((Collection<?>) AppContext.getDefault().get(
						InvolvementUtils.INVOLVED_LIST_CONTEXT_KEY)));

		// Hide takes no selection; after it runs, the key reads back null.
		new HideInvolvementAction().actionPerformed(null);
		assertNull(AppContext.getDefault().get(InvolvementUtils.INVOLVED_LIST_CONTEXT_KEY));
	}

	/**
	 * The reference is a fixed prefix followed by i, so blocks 1 to 5 get distinct references that
	 * both the node map and the diagram use.
	 */
	private static String item(int i) {
		return "b10c00000000400080000000000000f" + i;
	}

	/** The block's node of the system tree, as the tree refresh reads it from the database. */
	private static SystemNode node(int i, int uiColumn) {
		// Both class arguments are CLASS and i is the instance; the parent is ACTIVITY, and
		// uiColumn sets the node's column.
		SystemNode node = new SystemNode(CLASS, CLASS, i, new GUIDIdentifier(item(i)), "Block " + i, ACTIVITY, false,
				false, false, false, false, false, false, false, uiColumn, false, -1, -1, null);
		// The node is put in the map keyed by item reference, which is how a diagram block finds
		// its tree node; a later put for the same i replaces the earlier node.
		SystemNodeCollection.getInstance().getDataByItemId().put(item(i), node);
		return node;
	}

	private static Block block(int i, int uiColumn) {
		// The node is registered first, so every block written to the diagram has a tree node.
		node(i, uiColumn);
		ArrayList<Port> ports = new ArrayList<Port>();
		// Port 1 takes input and port 2 gives output, matching connection, which always runs from
		// port 2 to port 1.
		ports.add(port(1, 526));
		ports.add(port(2, 527));
		Block block = new Block();
		block.setReference(item(i));
		block.setBlockId(id(i));
		block.setBlockLabel("Block " + i);
		block.setClassId(CLASS);
		block.setUiColumn(uiColumn);
		block.setSource("library");
		block.setBlockChange(Boolean.FALSE);
		block.setDeleteBlock(Boolean.FALSE);
		block.setNewBlock(Boolean.FALSE);
		block.setPortChange(Boolean.FALSE);
		block.setPorts(ports);
		return block;
	}

	private static Port port(int id, int classId) {
		Port port = new Port();
		port.setPortId(id);
		port.setClassId(classId);
		return port;
	}

	/** Output port 2 of one block to input port 1 of the other. */
	private static Connection connection(int from, int to) {
		Source source = new Source();
		source.setBlockId(id(from));
		source.setPortId(2);
		Destination destination = new Destination();
		destination.setBlockId(id(to));
		destination.setPortId(1);
		Connection connection = new Connection();
		connection.setSource(source);
		connection.setDestination(destination);
		return connection;
	}

	/** A block's id is its node's object id (class and instance). */
	private static long id(int i) {
		// The class is shifted left 22 bits and the instance goes in the low bits: block 3 is 5 <<
		// 22 | 3 = 20971520 + 3 = 20971523. Ids stay distinct while i is below 2^22.
		return ((long) CLASS << 22) | i;
	}
}
