package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSDevicePoint;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEShapeNodeUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * Base UI for logic-view nodes. It draws titles, icons and error text. It keeps prevLineBottom
 * between drawString calls so that later lines can be spaced spacingBwStates apart.
 */
public class JCPolygonNodeUI extends TSEShapeNodeUI {
	/**
	 * the y position of the previous line were we draw the text
	 */
	private int prevLineBottom = 0;
	/**
	 * ratio of the space and font height taken by one state 
	 */
	public int spacingBwStates =0 ;
	
	/**
	 * Zoom level at which prevLineBottom was recorded. When the zoom changes, the stored device
	 * position is stale and spacing restarts.
	 */
	private double prevZoomLevel =0;
	/**
	 * Draws the owner's error text, if any, centered over the node.
	 */
	public void drawCommon(TSEGraphics graphics) {
		String errorMsg = ((JCNode)getOwner()).getErrorText();
		if (errorMsg != null) {
			JCNode node = (JCNode) getOwner();
			Color oldColor = graphics.getColor();
			Font oldFont = graphics.getFont();
			// Alpha 128 makes the red text half transparent, so the node underneath stays visible.
			graphics.setColor(new Color(255, 0, 0, 128));
			// Size is 18 world units scaled to the device. The scale is taken absolute because a
			// flipped transform has a negative scale; at scale 0.5 this gives 9 points.
			graphics.setFont(this.getFont().getFont().deriveFont(
					(float) Math.abs(18.0 * graphics.getTSTransform()
							.getScaleX())));
			FontMetrics fm = graphics.getFontMetrics();
			// Ascent minus leading and descent approximates cap height. Adding half of it to the
			// center y centers the text vertically.
			int deviceTextHeight = fm.getAscent() - fm.getLeading()
					- fm.getDescent();
			TSDevicePoint center = graphics.getTSTransform().pointToDevice(
					node.getCenter());
			graphics.drawString(node.getErrorText(), (int)(center
					.getX() - fm.stringWidth(node.getErrorText()) / 2), (int)(center
					.getY() + deviceTextHeight / 2));
			graphics.setFont(oldFont);
			graphics.setColor(oldColor);
		}
	}
	
	/* (non-Javadoc)
	 * Hide marks are not drawn for these nodes.
	 * @see com.tomsawyer.drawing.ui.simple.TSSimpleNodeUI#drawHideMark(com.tomsawyer.graphicaldrawing.awt.TSEGraphics)
	 */
	public void drawHideMark(TSEGraphics graphics) {
		
	}
	
	/* (non-Javadoc)
	 * @see com.tomsawyer.drawing.ui.simple.TSSimpleNodeUI#getBorderColor()
	 */
	public TSEColor getBorderColor() {
		if(getOwnerJCNode() != null) {
			Tomahawk tom = getOwnerJCNode().getTomahawk();
			// Magenta only while trace mode is on and this node is in the trace set.
			if (tom != null && tom.isTraceMode() && tom.getTraceSet() != null && tom.getTraceSet().contains(getOwnerJCNode())) {
				return TSEColor.magenta;
			} 
		}
		return TSEColor.black;
	}
	/**
	 * Returns the connector nearest to the given point, or null if it is
	 * on the wrong side of the node for an input or output connection.
	 */
	public TSConnector getNodeConnector(boolean input, TSConstPoint point) {
		JCNode node = (JCNode) getOwner();
		Iterator<TSConnector> iter = node.connectors().iterator();
		// implementing a KNN(K Nearest Neighbor = 1 algorithm to get the
		// nearest connector. The method used over here for calculation is
		// the shortest euclidean distance between two points - the mouse 
		// pointer and the center of the connector
		TSConnector connector = null;
		double dist = 0.0;
		// The first connector is always taken (connector == null), so 5.0 never limits the search.
		// The result is the nearest connector at any distance, or null when the node has none.
		double distance = 5.0;
		double x = 0.0;
		double y = 0.0;
		while (iter.hasNext()) {
		       TSConnector conn = iter.next();
		       x = conn.getCenterX();
		       y = conn.getCenterY();
		       dist = point.distance(x, y);
		       if (dist < distance || connector == null) {
		    	   distance = dist;
		    	   connector = conn;
		       }
		}
		// Reject connectors that are on the wrong side of the block
		if (connector != null && ((connector.getProportionalXOffset() < 0 && !input) || (connector.getProportionalXOffset() > 0  && input))) {
			connector = null;
		}
		if (!input && connector != null) {
			// Fraction of the node width left of the point. With left 0 and width 100, x = 85
			// gives 0.85 and is kept, while x = 70 gives 0.7 and is rejected.
			double ratio = (point.getX() - node.getBounds().getLeft())/node.getBounds().getWidth();
			// Output connectors are only used near the right edge of the node
			if (ratio < 0.8) {
				connector = null;
			}
		}

		return connector;
	}
	
	/**
	 * Returns null for a non-JCNode owner, where the direct casts elsewhere would throw
	 * ClassCastException.
	 */
	public JCNode getOwnerJCNode() {
		JCNode node = null;
		if (getOwner() instanceof JCNode) {
			node = (JCNode) getOwner();
		}
		return node;
	}
	
	/**
	 * Check to see if block is referenced
	 */
	protected boolean isReferenced() {
		boolean referenced = false;
		JCNode owner = getOwnerJCNode();
		if (owner != null && owner.getSystemNode() != null) {
			referenced = (owner.getSystemNode().isSelfOrDescendantReferenced());
		}
		return referenced;
	}
	
	public double getTightWidth() {

		JCNode node = (JCNode) getOwnerNode();
		String value;
		// Minimum width of 50, also returned when there is no owner or no font metrics.
		double sw = 50;
		if (node != null) {
			value = (String) node.getTag();
			if (value == null) {
				value = "";
			}
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
					this.getFont().getFont());
			if (fm != null) {
				// Set the width to be the width of the string, plus a
				// compensation for the slant, plus a margin to the left
				// and the right.
				sw = 1.05 * fm.stringWidth(value) + 15;
				if (sw < 50) {
					sw = 50;
				}
			}
		}
		return sw;
	}
	
	@Override
	public boolean isResizable() {
		return false;
	}
	
	protected void drawString(TSEGraphics graphics, String title, double x,
			double y, boolean fitTitle, int maxWidth) {
		drawString(graphics, title, x, y, fitTitle, true, maxWidth);
	}
	
	/**
	 * Draws the title at the given world point, optionally centered and
	 * optionally shortened to fit within maxWidth device units.
	 */
	protected void drawString(TSEGraphics graphics, String title, double x,
			double y, boolean fitTitle, boolean centerText, int maxWidth) {

		// A null or blank title draws nothing and leaves prevLineBottom untouched.
		if (title == null || title.trim().isEmpty()) {
			return;
		}
		TSDevicePoint target = graphics.getTSTransform().pointToDevice(x, y);
		Font oldFont = graphics.getFont();
		Font f = this.getFont().getFont();
		
		// Font size follows the y scale so text zooms with the drawing, for example size 12 at
		// scale 2 gives 24.
		TSEFont tseFont = new TSEFont(f.deriveFont(Font.PLAIN, (float)Math.abs(f.getSize() * graphics.getTSTransform().getScaleY())));
		
		graphics.setFont(tseFont.getFont());
		FontMetrics fm = graphics.getFontMetrics();
		int deviceTextWidth = fm.stringWidth(title);
		int deviceTextLeft = (int)target.getX();
		if (centerText) {
			deviceTextLeft = (int)target.getX() - deviceTextWidth / 2;
		}
		if (fitTitle) {
			if (maxWidth < 0) {
				// A negative maxWidth means the node width in device units, which is width times
				// zoom.
				maxWidth = (int)Math.round(this.getWidth() * getZoomLevel());
			}
			title = getFitTitle(fm, title, (maxWidth));
			// A fitted title is always left-aligned at x, even when centerText is set.
			deviceTextLeft = (int)target.getX();
		}
		// Find the actual height as established by the current font.
		// This is the distance between the top of a capital letter and the descent.
		// To center the height between the two, the two are subtracted  and divided by 2.
		int ascent = fm.getAscent() - fm.getLeading() - fm.getDescent();
		int deviceTextTop = (int) target.getY() - ascent / 2;
		// ascent*2/2 equals ascent, so the baseline sits at target y plus ascent/2 (integer
		// division).
		int lineBottom = deviceTextTop + ascent*2 / 2;
		//bottom stuff is added in order to space the lines 
		if(prevZoomLevel != getZoomLevel()) {
			prevZoomLevel = getZoomLevel();
			resetPrevLineBottom();
		}
		lineBottom = computeLineBottom(lineBottom);
		Color oldColor = graphics.getColor();
		// White text is used only for default elements whose UI is a JCIONodeUI.
		if (getOwnerJCNode() != null && getOwnerJCNode().isDefaultElement() && getOwnerJCNode().getUI() instanceof JCIONodeUI ){
			graphics.setColor(Color.white);
		} else {
			graphics.setColor(Color.black);
		}

		graphics.drawString(title, deviceTextLeft, lineBottom);
		graphics.setColor(oldColor);
		graphics.setFont(oldFont);
	}
	
	/**
	 * Returns the title unchanged if it fits. Otherwise it returns the longest prefix that still
	 * fits with ".." appended, plus "..". If the first character alone reaches maxWidth, it
	 * returns an empty string. If no prefix fits with the dots, the result is just "..".
	 */
	public static String getFitTitle(FontMetrics fm, String title, int maxWidth) {
		// Get a title that fits in the available maxWidth
		String rtnTitle = "";
		String appendString = "..";
		StringBuilder newTitle = new StringBuilder();
		int lastGoodIndex = -1;
		for (int i = 0; i < title.length(); i++) {
			newTitle.append(title.charAt(i));
			int width = fm.stringWidth(newTitle.toString());

			if (width >= maxWidth) {
				if(i == 0) {
					rtnTitle = "";
				}
				else {
					rtnTitle = title.substring(0, lastGoodIndex + 1) + appendString;
				}
				return rtnTitle;
			}
			else {
				int appendedWidth = fm.stringWidth(newTitle.toString() + appendString);
				// lastGoodIndex advances only while prefix plus ".." is strictly narrower than
				// maxWidth, so the truncated result never overflows.
				if (appendedWidth < maxWidth)
					lastGoodIndex = i;
			}
		}
		
		// if title fits in namebox display the whole thing
		return title;
	}
	//computing the line bottom in order to space the lines 
	//bottom stuff is added in order to space the lines
	private int computeLineBottom(int _lineBottom) {
		int retValue = _lineBottom;
		// Right after a reset (prevLineBottom 0), or when spacing is 0, the computed bottom is
		// kept. Otherwise a line below the previous one is placed exactly one spacing lower:
		// previous 100 and spacing 20 give 120. Every result is stored for the next call.
		if(0 != spacingBwStates && 0 != prevLineBottom) {
			if(_lineBottom > prevLineBottom) {
				retValue = prevLineBottom + spacingBwStates;
			}
		}
		prevLineBottom = retValue;
		return retValue;
	}
	//reseting the prev line bottom 
	//bottom stuff is added in order to space the lines
	public void resetPrevLineBottom() {
		prevLineBottom=0;
	}
	
	/**
	 * @return return the JCSwingCanvas zoom level;
	 */
	protected double getZoomLevel() {
		// Assumes the owner is a JCNode; getOwnerJCNode returns null otherwise and this throws
		// NullPointerException.
		return getOwnerJCNode().getTomahawk().getSwingCanvas().getZoomLevel();
	}
	
	protected static ImageIcon getAdvancedIcon() {
		return (ImageIcon) ResourceManager.getInstance().getIcon("advanced.gif");
	}


	
	protected void drawIconOnWorld(TSEGraphics graphics, ImageIcon icon,
			double x, double y, double iconRatio) {
		TSDevicePoint target = graphics.getTSTransform().pointToDevice(x, y);
		int dx = (int)Math.round(target.getX());
		int dy = (int)Math.round(target.getY());
		drawIconOnDevice(graphics, icon, dx, dy, getZoomLevel() * iconRatio);		
	}
	
	protected void drawIconOnDevice(TSEGraphics graphics, ImageIcon icon,
			int x, int y, double iconRatio) {
		// Icon size is scaled by iconRatio; a size rounding to 0 or less is skipped below.
		int width = (int)Math.round(icon.getIconWidth() * iconRatio);
		int height = (int)Math.round(icon.getIconHeight() * iconRatio);
		if((width <=0) || (height <=0)) {
			return;
		}
		// to draw high res images
		
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
		
		// on black nodes, draw the icon over a white background
		if(this.getFillColor().equals(TSEColor.black))
		{
			// The white background colour fills transparent icon pixels so the icon stays visible
			// on a black node.
			graphics.drawImage(icon.getImage(), x, y, x+width, y+height, 
					0, 0,
					(icon.getIconWidth()),(icon.getIconHeight()) , java.awt.Color.white ,(ImageObserver) graphics.getCanvas());
		}
		else
		{
			graphics.drawImage(icon.getImage(), x, y, x+width, y+height, 
					0, 0,
					(icon.getIconWidth()),(icon.getIconHeight()),(ImageObserver) graphics.getCanvas());
		}
	}	
}
