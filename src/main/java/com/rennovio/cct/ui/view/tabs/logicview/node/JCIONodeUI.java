/*
 * Draws a node as an arrow-shaped polygon with one line of text, filled black for default elements
 * and otherwise yellow for type 0 or cyan for any other type. When the node is referenced, draw
 * reserves a right margin wide enough for the scaled advanced icon, stores it in device units and
 * draws the icon there. drawText reads the margin stored by the latest draw to narrow the text
 * width. The constructor calls reset, which rebuilds the polygon shape.
 */
package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

import java.awt.Font;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * JCIONodeUI 
 */
public class JCIONodeUI extends JCPolygonNodeUI {

    public static final int ARROW_WIDTH = 10;
    public static final double TEXT_LOCATION = 8;
    public static final int NODE_HEIGHT = 15;
    public static final int NODE_WIDTH = 100;
    /**
     * 0 selects a yellow fill and any other value cyan; changed through setType.
     */
    private int type = 0;

    /**
     * Device width kept free at the right of the text; written in draw and read in drawText.
     */
    private double rightMargin;

    public JCIONodeUI() {
        reset();
    }

    public void draw(TSEGraphics graphics) {

        if (getOwnerJCNode() != null && getOwnerJCNode().isDefaultElement()) {
            setFillColor(TSEColor.black);
        } else {
            if (type == 0)
                setFillColor(TSEColor.yellow);
            else
                setFillColor(TSEColor.cyan);
        }
        
        //First we determine the margin that needed to be set.
        double rightMarginInWorld = 5.0;
        ImageIcon icon = null;
        double iconRatio = 0;
        if (this.isReferenced()) {
            icon = getAdvancedIcon();
            // Scales the icon to half the node height: with NODE_HEIGHT 15 and a 30 pixel tall
            // icon the ratio is 0.25, and the margin grows by a quarter of the icon width.
            iconRatio = (NODE_HEIGHT) / ((double) 2 * icon.getIconHeight());
    
            rightMarginInWorld += icon.getIconWidth() * iconRatio;
        }
        rightMargin = graphics.getTSTransform().widthToDevice(rightMarginInWorld);
        
        super.draw(graphics);
        
        if (icon != null) {
            //Let's get the left top of the icon
            double x = getRight() - rightMarginInWorld;
            // Centres the icon vertically by lowering its top by half the height the scaled icon
            // leaves free in the node.
            double y = getTop() - ((getHeight() - icon.getIconHeight() * iconRatio) / 2.0);
            drawIconOnWorld(graphics, icon, x, y, iconRatio);

        }
    }

    public void drawText(TSEGraphics graphics) {
        TSEFont oldFont = getFont();
        setFont(new TSEFont(oldFont.getFont().deriveFont(Font.PLAIN, 10.0f)));
        int leadin = 3;
        int deviceWidth = graphics.getTSTransform().widthToDevice(getWidth() - leadin);
        // Text starts 3 units in from the left and 8 below the top; its width drops by the lead-in
        // and by the stored right margin.
        drawString(graphics, getOwnerJCNode().getText(), getLeft() + leadin, getTop() - TEXT_LOCATION, true, 
                                (int) Math.round(deviceWidth - rightMargin));
        setFont(oldFont);
    }
    
    public TSEFont getDefaultFont() {
        TSEFont retval;
        // Reference objects use a fixed 8 point sans serif font; other owners use the superclass
        // default.
        if (this.getOwner() != null && (((JCNode) this.getOwner()).isReferenceObject()))
            retval = TSEFont.SANS_SERIF_8;
        else
            retval = super.getDefaultFont();
        return retval;
    }
    
    public void reset() {
        super.reset();
        setPolygon();
    }

    public void setType(int _type) {
        this.type = _type;
    }
    
    // This node doesn't need Hide mark
    public void updateHideMark() {}
    
    /**
     * Points use a 0 to 100 range across the node: a box over the left 90 with a tip at the middle
     * of the right side, x 100 and y 50. Nothing is set while there is no owner node.
     */
    public void setPolygon() {
        JCNode node = this.getOwnerJCNode();
        if (node != null) {
            int base = 0;
            List<TSConstPoint> pointList = new LinkedList<TSConstPoint>();
            pointList.add(new TSConstPoint(0, base));
            pointList.add(new TSConstPoint(90, base));
            pointList.add(new TSConstPoint(100, ((100 - base) / 2) + base));
            pointList.add(new TSConstPoint(90, 100));
            pointList.add(new TSConstPoint(0, 100));
            TSPolygonShape polygonShape = new TSPolygonShape(pointList);
            node.setShape(polygonShape);
        }
    }
}
