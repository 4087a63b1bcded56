/*
 * Draws a state block as a header box followed by one inset box per option of the block's first
 * port, with option labels and an optional icon for referenced blocks. The box layout, label
 * positions and getSelectedID hit testing all divide the node height by the statesCount field.
 * That field starts at 1 and changes only when getStatesCount is called, so getStatesCount should
 * run before drawing or hit testing. draw also sets the inherited spacingBwStates field, which
 * drawString then uses to space the option labels.
 */
package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.logicview.LogicViewConstants;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class JCStateNodeUI extends JCPolygonNodeUI {
	private static final double ICON_RATIO = 0.5;
	public static final double TOP_HEIGHT = 10;
	public static final double BOTTOM_HEIGHT = 10;
	public static final double ARROW_HEIGHT = 8;
	public static final double ARROW_MARGIN = 2;
	public static final double ARROW_WIDTH = 24;
	public static final double NODE_WIDTH = 100;
	public static final double SIDE_MARGIN = 4;
	/**
	 * Counts the header plus one row per enum entry; the value 1 means header only.
	 */
	private int statesCount = 1;
	public JCStateNodeUI() {
		super();
		reset();
		
		// set polygon for hit canvas
		setPolygon();
	}
	
	public void draw(TSEGraphics graphics) {
		if (getOwnerJCNode() == null) {
			return;
		}
		//Getting the bounds of the block
		TSConstRect bounds = getOwnerJCNode().getBounds();
		TSDeviceRectangle devRect = graphics.getTSTransform().
						boundsToDevice(bounds);
		Rectangle rect = new Rectangle();
		rect.setRect(devRect.getX(), devRect.getY(), devRect.getWidth(),
				devRect.getHeight());
		// Rows share the device height equally; for example, a height of 120 with statesCount 3
		// gives rows of 40.
		int intBoxHeight = (int)Math.round(rect.height/(double)statesCount);
		// setting the color for highlighting the current active swimlane
		if(getOwnerJCNode().getCurrentVisibleSwimLane() == 0) {
			graphics.setColor(LogicViewConstants.SELECTED_STATE_COLOR);
			graphics.fill3DRect(rect.x , rect.y , rect.width ,
				intBoxHeight , true);
		}

		graphics.setColor(getBorderColor().getColor());
		
		int ypos = rect.y + intBoxHeight;
		// State rows are inset 4 world units on the left and 8 in total, so they sit inside the
		// header's width.
		int xpos = rect.x + graphics.getTSTransform().widthToDevice(4.0);
            
		graphics.draw3DRect(rect.x, rect.y, rect.width , intBoxHeight , true);
		
		// Drawing the rects for the available states
		ArrayList<Port> ports = getOwnerJCNode().getBlock().getPorts();
		// Like drawText, a block without ports has no options; otherwise a matching system node is assumed.
		Option[] options = new Option[0];
		if (!ports.isEmpty()) {
			Port port = ports.get(0);
			SystemNode node =SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
			options = node.getDefaultValue().getOptions();
		}
		// Row i shows option i-1, because row 0 is the header; the active fill is painted after
		// the selection fill so it covers it.
		for(int i=1; i < statesCount ; i++) {
			if(getOwnerJCNode().getCurrentVisibleSwimLane() == i) {
				graphics.setColor(LogicViewConstants.SELECTED_STATE_COLOR);
				graphics.fill3DRect(xpos, ypos, rect.width - graphics.getTSTransform().widthToDevice(8.0) , intBoxHeight , true);
				graphics.setColor(getBorderColor().getColor());
			}
			if (!CCTContext.getContext().isConfigMode())
			{
				Option currentActiveSwimlane = getOwnerJCNode().getSystemNode().getCurrentValue().getOptionData();
				if(currentActiveSwimlane.equals(options[i-1])) {
					graphics.setColor(LogicViewConstants.ACTIVE_STATE_COLOR);
					graphics.fill3DRect(xpos, ypos, rect.width - graphics.getTSTransform().widthToDevice(8.0) , intBoxHeight , true);
					graphics.setColor(getBorderColor().getColor());
				}
			}
			graphics.draw3DRect(xpos, ypos, rect.width - graphics.getTSTransform().widthToDevice(8.0) , intBoxHeight , true);
			ypos += intBoxHeight;
		}
		// Set before drawText so the inherited computeLineBottom places each following label one
		// row height below the previous one.
		spacingBwStates = intBoxHeight; 
		if (isReferenced()) {
			ImageIcon icon = getAdvancedIcon();
			int iconWidth = graphics.getTSTransform().widthToDevice(icon.getIconWidth() * ICON_RATIO);
			int iconHeight = graphics.getTSTransform().heightToDevice(icon.getIconHeight() * ICON_RATIO);
			// Centers the icon horizontally, with its bottom edge on the bottom of the last row.
			int x = (int)Math.round(rect.x + rect.width /2.0 - iconWidth / 2.0);
			drawIconOnDevice(graphics, icon, x, ypos - iconHeight, getZoomLevel() * ICON_RATIO);
		}
		
		drawText(graphics);
		drawCommon(graphics);
	}
	
	public void drawText(TSEGraphics graphics) {
		//Get the user string
		String userString = getOwnerJCNode().getText();
		int multiplier = statesCount-1;
		// Places the title in the middle of the header row; for example, a height of 80 with
		// statesCount 4 gives top minus 10.
		double yCenterPos =getOwnerJCNode().getTop()-
											getOwnerJCNode().getHeight()/(2*statesCount);
		int deviceWidth = graphics.getTSTransform().widthToDevice(getWidth());
		drawString(graphics, userString, getOwnerJCNode().getCenterX(),
				yCenterPos, false, deviceWidth);
        // Draw the name of the switch option 
		double boxHeight = getOwnerJCNode().getHeight()/ statesCount;
        // Starts one row below the top, with a 5-unit downward offset.
        double y = getOwnerJCNode().getTop() - 5.0 - boxHeight;
        if(getOwnerJCNode().getBlock() == null) {
        	return;
        }
        ArrayList<Port> ports = getOwnerJCNode().getBlock().getPorts();
        if(ports.isEmpty()) {
        	return;
        }
		Port port = ports.get(0);
		SystemNode node =SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
		Option[] options = node.getDefaultValue().getOptions();
        for(int i =0 ; i < options.length ; i++) {
        	String enumString = options[i].getDisplayValue();
	        // With statesCount 3 and a row height of 30, multiplier is 2, so the first label's y
	        // is top minus 5, minus 30, minus 5, which is top minus 40.
	        double yCoord = y - TOP_HEIGHT/multiplier;
	        double leadin = 8.0;
	        drawString(graphics, enumString, getOwnerJCNode().getLeft()+leadin, yCoord, 
			     		true, deviceWidth - graphics.getTSTransform().widthToDevice(12.0));
	        y -= boxHeight;
        }
	}
	public int getSelectedID(TSConstPoint mousePoint) {
		double boxHeight = this.getHeight()/ statesCount;
		double y = this.getTop() - mousePoint.getY();
		// World y decreases downward, so top minus mouse y is the depth into the node; for
		// example, top 100, mouse 55 and row height 20 give floor(2.25), which is row 2.
		int value = (int)Math.floor(y/boxHeight);  
		// A point just above the top gives floor of a small negative, -1, which the absolute value
		// turns into row 1; larger indices are clamped to the last row.
		int currentSwimLane = Math.abs(value);
		if(currentSwimLane > (statesCount-1)) {
			currentSwimLane = statesCount-1;
		}
		return currentSwimLane;
	}

	public int getStatesCount() {
		
		if(getOwnerJCNode() != null) {
			ArrayList<Port> ports = getOwnerJCNode().getBlock().getPorts();
			if (ports.size() > 0) {
				Port port = ports.get(0);
				int dictSize = DictionaryUtil.getEnumDictionary(port.getEnumSetId().intValue()).size();
				// Updates the cached field as a side effect; if there are no ports, the previous
				// count is kept.
				statesCount= dictSize +1;
			}
		}
		return statesCount;
	}
	private void setPolygon() {
		JCNode node = getOwnerJCNode();
		if(node != null) {
			List<TSConstPoint> pointList = new LinkedList<TSConstPoint>();
			int base =0;
			pointList.add(new TSConstPoint(base, base));
			// Uses a square of side statesCount times 40 as the hit shape, so a count of 1 gives a
			// 40 by 40 square.
			pointList.add(new TSConstPoint(base, statesCount*40));
			pointList.add(new TSConstPoint(statesCount*40, statesCount*40));
			pointList.add(new TSConstPoint(statesCount*40, base));
			TSPolygonShape polygonShape = new TSPolygonShape(pointList);
			node.setShape(polygonShape);
		}
		
	}
	
}
