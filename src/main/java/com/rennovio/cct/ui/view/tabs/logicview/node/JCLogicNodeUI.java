/*
 * Draws a logic block: a white or activity-coloured body inset by SIDE_MARGIN on each side, a
 * title band TOP_HEIGHT tall whose colour can show reliability, arrow-shaped connectors with
 * labels, an optional advanced icon near the bottom, the block text, then the common decorations.
 * draw refreshes cached maximum connector widths per side whenever the connector count changes,
 * then paints back to front so outlines, connectors and text sit over the fills. drawConnectors
 * turns each connector's world position into device pixels, picks a colour from its side, its
 * edges, any edge being built and its reliability, then fits its label between the arrow start and
 * the icon or arrow tip.
 */
package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.logicview.LogicViewConstants;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDevicePoint;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.swing.editing.tool.TSEBuildEdgeTool;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * JCLogicNodeUI 
 */
public class JCLogicNodeUI extends JCPolygonNodeUI {

    /**
     * Scale for the icon drawn in the block, half its pixel size.
     */
    private static final double ICON_RATIO = 0.5;
    public static final double TOP_HEIGHT = 11;
    public static final double BOTTOM_HEIGHT = 11;
    public static final double ARROW_HEIGHT = 8;
    public static final double ARROW_MARGIN = 2;
    public static final double ARROW_WIDTH = 40;
    public static final double NODE_WIDTH = 80;
    public static final double SIDE_MARGIN = 4;
    int[] xCoords;
    int[] yCoords;

    /**
     * Connector count at the last width refresh; -1 makes the first draw compute the widths.
     */
    private int conCount = -1;
    /**
     * Largest width among connectors with a negative proportional x offset; conWidthRight covers
     * positive offsets, and connectors at offset 0 count toward neither.
     */
    private double conWidthLeft = 0;
    private double conWidthRight = 0;

    public void draw(TSEGraphics graphics) {

        // Lets make sure the cached left and right connection widths are calculated
        if (getOwnerJCNode().connectors().size() != conCount) {
            conWidthRight = 0;
            conWidthLeft = 0;
            conCount = 0;
            List<JCConnector> clist = getOwnerJCNode().connectors();
            Iterator<JCConnector> iter = clist.iterator();
            while (iter.hasNext()) {
                conCount++;
                JCConnector con = iter.next();
                if (con.getProportionalXOffset() > 0 && con.getWidth() > conWidthRight) {
                    conWidthRight = con.getWidth();
                }
                if (con.getProportionalXOffset() < 0 && con.getWidth() > conWidthLeft) {
                    conWidthLeft = con.getWidth();
                }
            }
        }

        TSConstRect bounds = getOwnerJCNode().getBounds();
        // Insets the body 4 world units from each side of the node bounds while keeping its full
        // height.
        TSConstRect newBounds = new TSConstRect(bounds.getLeft() + SIDE_MARGIN, bounds.getTop(),
                                                bounds.getRight() - SIDE_MARGIN, bounds.getBottom());

        // block
        TSDeviceRectangle devRect = graphics.getTSTransform().boundsToDevice(newBounds);
        Rectangle rect = new Rectangle();
        rect.setRect(devRect.getX(), devRect.getY(), devRect.getWidth(), devRect.getHeight());

        // Title block
        devRect = graphics.getTSTransform().boundsToDevice(new TSConstRect(newBounds.getLeft(), newBounds.getTop(), newBounds.getRight(),
                                                                           newBounds.getTop() - TOP_HEIGHT));
        Rectangle trect = new Rectangle();
        trect.setRect(devRect.getX(), devRect.getY(), devRect.getWidth(), devRect.getHeight());

        // background
        graphics.setColor(Color.white);
        // Node type 3 replaces the white background with the activity colour.
        if (getOwnerJCNode().getNodeType() == 3){
            graphics.setColor(LogicViewConstants.ACTIVITY_COLOR);
        }
        graphics.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);

        // Red trim color is used to indicate an unreliable block outside of config mode
        if ((getOwnerJCNode().getNodeType() == 2)
                && (!CCTContext.getContext().isConfigMode())) {
            if (getOwnerJCNode().isReliable())
                graphics.setColor(LogicViewConstants.BLOCK_HEADER_COLOR);
            else
                graphics.setColor(Color.RED);
        } else {
            graphics.setColor(LogicViewConstants.BLOCK_HEADER_COLOR);
        }

        graphics.fill3DRect(trect.x, trect.y, trect.width, trect.height, true);

        graphics.setColor(getBorderColor().getColor());
        graphics.draw3DRect(trect.x, trect.y, trect.width, trect.height, true);
        // Both the title band and the body are outlined in the border colour.
        graphics.draw3DRect(rect.x, rect.y, rect.width, rect.height, true);

        drawConnectors(graphics);
        
        // The icon is centred on the full node bounds, not the inset body, and its top sits one
        // scaled icon height above the bottom edge.
        if (this.isReferenced()) {
            ImageIcon icon = getAdvancedIcon();
            double iconWidth = (icon.getIconWidth() * ICON_RATIO);
            double iconHeight = (icon.getIconHeight() * ICON_RATIO);
            double x = (bounds.getLeft() + (bounds.getWidth() / 2)) - (iconWidth / 2);
            double y = (bounds.getBottom() + (iconHeight));

            drawIconOnWorld(graphics, icon, x, y, ICON_RATIO);
        }
        
        // Text and common decorations come last so they paint over the fills and connectors.
        drawText(graphics);

        drawCommon(graphics);
    }

    public void drawConnectors(TSEGraphics graphics) {
        List<JCConnector> list = getOwnerJCNode().connectors();

        Iterator<JCConnector> connectorIter = list.iterator();

        Font font = graphics.getFont();
        // Label size follows the zoom: 5 world units times the transform's x scale, so at scale 2
        // labels use a 10 point font.
        Font newfont = font.deriveFont(Font.PLAIN, (float) (graphics.getTSTransform().getScaleX() * 5.0));
        graphics.setFont(newfont);
        FontMetrics fm = graphics.getFontMetrics();

        ImageIcon icon = getAdvancedIcon();

        // Arrow size in device pixels, fixed in world units at 40 wide and 8 high.
        int connectorWidth = graphics.getTSTransform().widthToDevice(ARROW_WIDTH);
        int connectorHeight = graphics.getTSTransform().heightToDevice(ARROW_HEIGHT);

        // The icon scales to half the arrow height and the margin leaves room for it plus half an
        // arrow height; an 8 pixel arrow with a 16 by 16 icon gives ratio 0.25 and a margin of 4 +
        // 4 = 8 pixels.
        double iconRatio = connectorHeight / ((double) 2 * icon.getIconHeight());
        double rightMargin = (icon.getIconWidth() * iconRatio) + (connectorHeight / 2.0);

        while (connectorIter.hasNext()) {
            JCConnector connector = connectorIter.next();

            // World position is the owner centre plus the constant offset plus the proportional
            // offset times the owner size; offset -0.5 on a width 80 node lands 40 units left of
            // centre.
            double x = this.getOwnerNode().getCenter().getX() + connector.getConstantXOffset()
                    + connector.getProportionalXOffset() * this.getOwnerNode().getWidth();
            double y = this.getOwnerNode().getCenter().getY() + connector.getConstantYOffset()
                    + connector.getProportionalYOffset() * this.getOwnerNode().getHeight();

            int connectorLeft = graphics.getTSTransform().xToDevice(x);
            String text = "";
            if (connector.getLabel() != null) {
                text = connector.getLabel();
            }

            boolean isInput = true;

            // We need to adjust the drawPoint for output connectors.
            if (connector.getProportionalXOffset() > 0) {
                connectorLeft = graphics.getTSTransform().xToDevice(x - ARROW_WIDTH);
                isInput = false;
            }

            // Device top of the arrow, half the arrow height above the connector's y in world
            // units.
            int connectorTop = graphics.getTSTransform().yToDevice(y + (ARROW_HEIGHT / 2.0));

            // Default color for inputs/outputs
            Color color;
            if (connector.getProportionalXOffset() > 0) {
                color = Color.cyan;
            } else {  // if there's edges the input is yellow, otherwise the unconnected input color
                // Only inputs change colour with connection state; outputs are cyan before the
                // overrides below.
                if (connector.hasInEdges()) {
                    color = new Color(0xff, 0xff, 0);
                } else {
                    color = LogicViewConstants.UNCONNECTED_INPUT_COLOR;
                }
            }

            // Highlight matching datatypes on free inputs while building an edge.
            if (getOwnerJCNode().getTomahawk().getSwingCanvas().getToolManager().getActiveTool() instanceof TSEBuildEdgeTool) {
                TSEBuildEdgeTool stateTool = (TSEBuildEdgeTool) getOwnerJCNode().getTomahawk().getSwingCanvas()
                        .getToolManager().getActiveTool();
                if (stateTool.getSourceNode() != null) {
                    JCNode sourceNode = (JCNode) stateTool.getSourceNode();
                    if (!sourceNode.getBlock().getReference().equals(getOwnerJCNode().getBlock().getReference())) {
                        JCConnector sourceCon = (JCConnector) stateTool.getSourceConnector();
                        if (sourceCon != null && (sourceCon.getDataType() == connector.getDataType())
                                && !connector.hasInEdges() && isInput) {
                            color = LogicViewConstants.MATCHING_DATATYPE_COLOR;
                        }
                    }
                }
            }

            //Highlight Unreliable values when in commissioning or read only mode
            if (ViewUtils.isSystemReadOnly() && (connector.getReliability() != 0))
                color = Color.red;

            graphics.setColor(color);

            Polygon p = new Polygon();
            // Five points trace a box with a pointed right end: flat for the width minus the arrow
            // height, then a tip at mid height.
            p.addPoint(connectorLeft, connectorTop);
            p.addPoint(connectorLeft + connectorWidth - connectorHeight, connectorTop);
            p.addPoint(connectorLeft + connectorWidth, connectorTop + (connectorHeight / 2));
            p.addPoint(connectorLeft + connectorWidth - connectorHeight, connectorTop + connectorHeight);
            p.addPoint(connectorLeft, connectorTop + connectorHeight);

            graphics.fillPolygon(p);

            // Falls back to the default border colour when none is set.
            if (getBorderColor().getColor() == null)
                graphics.setColor(getDefaultBorderColor().getColor());
            else
                graphics.setColor(getBorderColor().getColor());
            graphics.drawPolygon(p);

            boolean isIconShowing = false;
            if (connector.isReferenced()) {
                // The icon sits rightMargin in from the arrow's right end and a quarter arrow
                // height below its top.
                int iconX = (int) Math.round((connectorLeft + connectorWidth - rightMargin));
                int iconY = (int) Math.round(connectorTop + connectorHeight / 4.0);
                drawIconOnDevice(graphics, icon, iconX, iconY, iconRatio);
                isIconShowing = true;
            }

            // Text
            if (text != null) {
                TSDevicePoint point = graphics.getTSTransform().pointToDevice(x, y);
                int leadin = 3;
                int posx = connectorLeft + leadin;
                int posy = (int) point.getY();
                // Moves the baseline down from the connector's centre line by about half the glyph
                // height so the label sits near the middle of the arrow.
                posy += (fm.getAscent() - fm.getLeading() - fm.getDescent() / 2) / 2;

                // Label space ends at the icon when one is drawn, otherwise half an arrow height
                // before the right end.
                double tempRightMargin = isIconShowing ? rightMargin : connectorHeight / 2.0;

                // getFitTitle gets the pixel width left after the 3 pixel lead-in and that right
                // margin.
                String title = getFitTitle(fm, text, (int) Math.round((connectorWidth - leadin) - tempRightMargin));

                graphics.drawString(title, posx, posy);
            }
        }
    }

    public void drawText(TSEGraphics graphics) {
        TSEFont oldFont = getFont();
        setFont(new TSEFont(oldFont.getFont().deriveFont(Font.PLAIN, 10.0f)));
        int deviceWidth = graphics.getTSTransform().widthToDevice(getWidth());

        // Centres the block text horizontally at 5.5 units below the top, half of the 11 unit
        // title band.
        drawString(graphics, getOwnerJCNode().getText(), getOwnerJCNode().getCenterX(),
                   getOwnerJCNode().getTop() - 5.5, false, deviceWidth);
        setFont(oldFont);
    }

}
