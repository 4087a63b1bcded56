/*
 * Maps the node returned by a wrapped supplier to one PUIColumn value by asking the shared
 * SystemNodeCollection what kind of node it is. The checks run in a fixed order and the first
 * match decides the column, so a node matching several checks gets the earliest one. With no node,
 * or a node no check recognises, get returns null.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.perspective.PUIColumn;

import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Computes the {@link PUIColumn} for a SystemNode.
 *
 *
 */
public class UIColumnFromSystemNodeSupplier implements Supplier<PUIColumn> {

    /**
     * Queried on every get call, so the result follows whatever the supplier holds at that moment.
     */
    private final @NonNull Supplier<Optional<SystemNode>> systemNodeSupplier;

    public UIColumnFromSystemNodeSupplier(@NonNull Supplier<Optional<SystemNode>> supplier) {
        this.systemNodeSupplier = supplier;
    }

    @Override
    public PUIColumn get() {
        PUIColumn column = null;
        if(!systemNodeSupplier.get().isPresent()) {
        	return null;
        }
        // The supplier is asked a second time here; the presence check above is what lets the bare
        // get on the Optional succeed.
        SystemNode node = systemNodeSupplier.get().get();

        // TODO: What is the best way to avoid this sequential check?
        if (SystemNodeCollection.getInstance().isInputsNode(node)) {
            column = PUIColumn.SENSORS;
        } else if (SystemNodeCollection.getInstance().isNetworkInputsNode(node)) {
            column = PUIColumn.NETWORK_INPUTS;
        } else if (SystemNodeCollection.getInstance().isNetworkOutputsNode(node)) {
            column = PUIColumn.NETWORK_OUTPUTS;
        } else if (SystemNodeCollection.getInstance().isOutputControllerNode(node)) {
            column = PUIColumn.OUTPUT_CONTROLLERS;
        } else if (SystemNodeCollection.getInstance().isOutputsNode(node)) {
            column = PUIColumn.CONTROL_POINTS;
        } else if (SystemNodeCollection.getInstance().isSetpointNode(node)) {
            column = PUIColumn.SETPOINT_DETERMINATION;
        } else if (SystemNodeCollection.getInstance().isStateGenerationNode(node)) {
            column = PUIColumn.STATE_GENERATION;
        }

        return column;
    }
}
