package com.rennovio.cct.ui.view.tabs.logicview.edge;

import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSExpTransform;
import com.tomsawyer.drawing.geometry.shared.TSTransform;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEPolylineEdgeUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Draws edges without arrowheads. Continuation edges are drawn as two short stubs, each with a
 * labelled pill, instead of the full polyline.
 */
public class JCEdgeUI extends TSEPolylineEdgeUI {
	// Guards against re-entering resetBendPoints from draw.
	private boolean insideBend = false;

	// Records current source and target points on Edge.
	private TSConstPoint prevSource = null;
	private TSConstPoint prevTarget = null;

	public JCEdgeUI() {
		super();
		setArrowType(0);
		setArrowHeight(0);
		setArrowWidth(0);
	}

	/**
	 * draw the interwoven color setting into the normal draw.
	 */
	@Override
	public void draw(final TSEGraphics graphics) {
		// The flag is cleared right after the call, so only nested draw calls skip the reset.
		if (!insideBend) {
			insideBend = true;
			resetBendPoints();
			insideBend = false;
		}
		// Reset the line style and width before drawing.
		setLineStyle(0);
		setLineWidth(0);
		TSEColor lineColor = this.getLineColor();

		// In trace mode only traced edges are drawn, in magenta.
		Tomahawk tom = ((JCEdge) getOwner()).getTomahawk();
		// A null trace set hides every edge while trace mode is on.
		if (tom.isTraceMode()) {
			if ((tom.getTraceSet() == null)
					|| (!tom.getTraceSet().contains(this.getOwner()))) {
				return;
			} else {
				lineColor = TSEColor.magenta;
			}
		} else {
			// Outside trace mode the color is forced to black on every draw, overriding any color
			// set elsewhere.
			lineColor = TSEColor.black;
		}
		this.setLineColor(lineColor);
		if (isHidden()) {
			drawHidden(graphics);
		} else {
			super.draw(graphics);
		}
	}

	/**
	 * Draw polyline selected.
	 */
	@Override
	public void drawSelected(final TSEGraphics graphics) {
		if (isHidden()) {
			drawHidden(graphics);
		} else {
			resetBendPoints();
			super.drawSelected(graphics);
		}
	}

	/**
	 * Return bounds as rect; hidden edges use the owner edge's bounds.
	 */
	@Override
	public TSConstRect getBounds() {
		if (isHidden()) {
			// Hidden edges use the full edge bounds for repaint and hit testing, even though only
			// stubs are drawn.
			return this.getOwnerEdge().getBounds();

		} else {
			return super.getBounds();
		}
	}

	@Override
	public TSConstRect getInvalidRegion(final TSTransform transform,
			final TSExpTransform local2root) {

		return super.getInvalidRegion(transform, local2root);
	}

	// Make geometry work with the ui. Record source and target.
	private void resetBendPoints() {
		JCEdge ownerEdge = (JCEdge) getOwnerEdge();

		// If no bends or source or target nodes moved then reset the bend
		// points.
		if (prevSource == null || prevTarget == null) {
			// On the first call there are no recorded points yet, so the bends are always rebuilt.
			ownerEdge.setBendPoints();
		} else {
			if (!ownerEdge.getSourcePoint().equals(prevSource)
					|| !ownerEdge.getTargetPoint().equals(prevTarget)) {
				ownerEdge.setBendPoints();
			}
		}

		// Recorded after every call, so the next draw rebuilds the bends only when an end point
		// has moved.
		prevSource = ownerEdge.getSourcePoint();
		prevTarget = ownerEdge.getTargetPoint();

	}

	// Intersects with the owner edge if hidden, else with super.
	@Override
	public boolean intersects(final TSConstRect rect) {
		if (isHidden()) {
			return this.getOwnerEdge().intersects(rect);
		} else {
			return super.intersects(rect);
		}
	}

	@Override
	public boolean intersects(final double xMin, final double yMin,
			final double xMax, final double yMax) {
		if (isHidden()) {
			return this.getOwnerEdge().intersects(xMin, yMin, xMax, yMax);
		} else {
			return super.intersects(xMin, yMin, xMax, yMax);
		}
	}

	// Draws a wire with little circles on the back.
	private void drawHidden(final TSEGraphics graphics) {
		Color oldColor = graphics.getColor();
		graphics.setColor(new Color(204, 204, 204));

		// The stub runs 5 units right of the source; the target stub below runs 5 units left of
		// the target.
		double xStart = 5;

		final int intArrowBodyWidth = 5;

		TSConstPoint source = this.getOwnerEdge().getSourcePoint();
		TSConstPoint target = this.getOwnerEdge().getTargetPoint();

		// Note: flipped locations
		TSConstPoint beginOfArrowBody;
		TSConstPoint endOfArrowBody;

		// Note: these are switched from the usual nomenclature
		beginOfArrowBody = new TSConstPoint(source.getX() + xStart,
				source.getY());
		drawHiddenSegment(graphics, source, beginOfArrowBody);

		endOfArrowBody = new TSConstPoint(target.getX() - intArrowBodyWidth,
				target.getY());
		drawHiddenSegment(graphics, target, endOfArrowBody);

		graphics.setColor(oldColor);
	}

	// Draw a segment on a hidden edge
	private void drawHiddenSegment(final TSEGraphics graphics,
			final TSConstPoint pSource, final TSConstPoint pTarget) {

		JCEdge edge = (JCEdge) this.getOwnerEdge();

		Graphics2D g2d = (Graphics2D) graphics;
		Stroke aStroke = g2d.getStroke();
		this.convertGraphics(graphics);

		// Shows the hidden ID unless the continuation text is non-empty.
		String strData = Integer.toString(edge.getHiddenID());
		if (edge.getContinuationText() != null
				&& edge.getContinuationText().length() > 0) {
			strData = edge.getContinuationText();
		}

		// Note: flipped locations
		double x1;
		double x2 = pTarget.getX() - 5 - getArrowHeight();
		double y1 = pSource.getY();
		double y2 = pTarget.getY();
		x1 = pSource.getX();

		Font fo = graphics.getFont();
		// Font height is 10 world units converted to device units, so the label scales with zoom.
		graphics.setFont(fo.deriveFont(Font.PLAIN, graphics.getTSTransform().heightToDevice(10)));

		// Note: diameter is 10
		final int intDiameter = 10;
		int drawRadius = graphics.getTSTransform().widthToDevice(
				intDiameter / 2);
		int multiDigitAdjustStringWidth = 0;

		FontMetrics fm = graphics.getFontMetrics();
		int stringWidth = fm.stringWidth(strData);
		// Used as the text's visual height; the baseline is placed height/2 below the pill's
		// centre.
		int height = fm.getAscent() - fm.getLeading() - fm.getDescent();

		// One character fits inside the circle. Longer text widens the pill by the full string
		// width.
		if (strData.length() > 1) {
			multiDigitAdjustStringWidth = stringWidth;
		}

		int startX = graphics.getTSTransform().xToDevice(
				pTarget.getX() - (intDiameter / 2));

		int startY = graphics.getTSTransform().yToDevice(
				pTarget.getY() + (intDiameter / 2));

		// When the target lies left of the source, the pill is shifted left by the text width. The
		// extra length is recorded in world units as the right length.
		if (pTarget.getX() < pSource.getX()) {
			x2 = pTarget.getX() + 5;
			x1 -= getArrowHeight();
			// is now pointing toward target so adjustment
			// is needed to move left since string
			// wants to anchor to left by default
			startX -= multiDigitAdjustStringWidth;
			edge.setHiddenRightLen(graphics.getTSTransform()
					.widthToWorld(multiDigitAdjustStringWidth));
		} else {
			// Display label text.
			if (edge.getHiddenCount() > 1) {
				// has continuation text, adjust text to adjust for ):2
				// or whatever the cont and count is
				strData += ":" + edge.getHiddenCount();
				stringWidth = fm.stringWidth(strData);

				final int intTwo = 2;
				// Adds the ":count" suffix and widens the pill by the text width less half its
				// height, never below 0. For example, width 30 and height 8 give 26.
				multiDigitAdjustStringWidth = Math.max(0, stringWidth - height
						/ intTwo);
			}
			edge.setHiddenLeftLen(graphics.getTSTransform().widthToWorld(
					multiDigitAdjustStringWidth));
		}
		g2d.setStroke(aStroke);

		drawHiddenSegmentOval(graphics, startX, startY, drawRadius,
				multiDigitAdjustStringWidth);

		graphics.drawLine(graphics.getTSTransform().xToDevice(x1), graphics
				.getTSTransform().yToDevice(y1), graphics.getTSTransform()
				.xToDevice(x2), graphics.getTSTransform().yToDevice(y2));

		final int intTwo = 2; // Note: Magic number
		// Centres the text in the pill. For example, radius 5, adjust 0 and text width 6 put the
		// text at startX + 2.
		graphics.drawString(strData, startX + drawRadius
				+ multiDigitAdjustStringWidth / 2 - stringWidth / intTwo, startY
				+ drawRadius + height / intTwo);

		graphics.setFont(fo);
	}

	// Draws circles.
	private void drawHiddenSegmentOval(final Graphics graphics, final int startX,
			final int startY, final int intDrawDiameter,
			final int multiDigitAdjustStringWidth) {
		JCNode sourceNode = (JCNode) this.getOwnerEdge().getSourceNode();

		// Note: is interwove on leaf node
		if (sourceNode.isInputNode()) {
			graphics.setColor(Color.yellow);
		} else {
			graphics.setColor(Color.LIGHT_GRAY);
		}

		// Fill shapes
		graphics.fillArc(startX, startY, intDrawDiameter * 2,
				intDrawDiameter * 2, 90, 180);
		graphics.fillArc(startX + multiDigitAdjustStringWidth, startY,
				intDrawDiameter * 2, intDrawDiameter * 2, 270, 180);

		graphics.fillRect(startX + intDrawDiameter, startY,
				multiDigitAdjustStringWidth, intDrawDiameter * 2);

		// Set color of the outline
		if (this.getOwnerEdge().isSelected()) {
			graphics.setColor(getSelectedColor().getColor());
		} else {
			graphics.setColor(getLineColor().getColor());
		}

		// Draw outlines of shapes. Note: Circles are same dia.
		graphics.drawArc(startX, startY, intDrawDiameter * 2,
				intDrawDiameter * 2, 90, 180);
		graphics.drawArc(startX + multiDigitAdjustStringWidth, startY,
				intDrawDiameter * 2, intDrawDiameter * 2, 270, 180);

		graphics.drawLine(startX + intDrawDiameter, startY, startX
				+ intDrawDiameter + multiDigitAdjustStringWidth, startY);

		graphics.drawLine(startX + intDrawDiameter, startY + intDrawDiameter
				* 2, startX + intDrawDiameter + multiDigitAdjustStringWidth,
				startY + intDrawDiameter * 2);

	}

	/**
	 * Only owners that are JCEdge continuations count as hidden.
	 */
	private boolean isHidden() {
		Object obj = this.getOwner();
		return (obj instanceof JCEdge && ((JCEdge) obj).isContinuation());
	}
}
