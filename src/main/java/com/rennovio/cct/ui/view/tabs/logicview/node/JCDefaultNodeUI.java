/*
 * Paints a node as a rectangle over its local bounds, filled unless transparent and outlined when
 * the border is on, then adds text, a child graph mark, a hide mark and the constraint badge in
 * that order, so each later mark paints over the earlier ones. Nothing is drawn while there is no
 * owner node, and the default fill colour is yellow.
 */
package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.tomsawyer.graphicaldrawing.TSESolidObject;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

/**
 * Default Node UI
 */
public class JCDefaultNodeUI extends TSENodeUI {

    public void draw(TSEGraphics graphics) {
        if (getOwnerNode() != null) {

            TSESolidObject owner = getOwnerNode();

            if (!isTransparent()) {
                graphics.setColor(getFillColor());
                graphics.fillRect(owner.getLocalBounds());
            }

            if (isBorderDrawn()) {
                graphics.setColor(getBorderColor());
                graphics.drawRect(owner.getLocalBounds());
            }

            if (getOwner().getText() != null) {
                drawText(graphics);
            }

            if (this.getOwnerNode().getChildGraph() != null) {
                drawChildGraphMark(graphics);
            }

            if (hasHideMark()) {
                drawHideMark(graphics);
            }
            
            drawConstraintBadge(graphics);
        }
    }

    public TSEColor getDefaultFillColor() {
        return TSEColor.yellow;
    }
}
