package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.ui.view.tabs.logicview.LogicViewConstants;
import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.graphicaldrawing.TSESolidObject;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Free-text node whose box is resized to fit multi-line text. The first line is centered; later
 * lines are left-aligned and truncated to fit.
 */
public class JCTextNodeUI extends JCPolygonNodeUI {
	
	/**
	 * Sizes cached by the last updateTextWidthAndHeight(String) call that got past its null
	 * checks.
	 */
	int lineHeight;
	String longestLine;
	int numberOfLines;
	int textHeight;
	int textLength;
	int textWidth;
	
	public static final double NODE_WIDTH = 80;
	public static final double NODE_HEIGHT = 40;
	public static final double LEFT_MARGIN = 4;
	public static final double RIGHT_MARGIN = 4;
	public static final double TOP_HEIGHT = 11;
	public static final double BOTTOM_HEIGHT = 11;

	public void draw(TSEGraphics graphics) {
		// Resize node according to text that is drawn
		resizeToFitText(graphics);
		
		// Draw the box for this text node
		// Getting the bounds of the block, inset by the side margins
		TSConstRect bounds = getOwnerJCNode().getBounds();
		// Box is inset by the side margins horizontally only.
		TSConstRect newBounds= new TSConstRect(bounds.getLeft()+LEFT_MARGIN, bounds.getTop(), bounds.getRight()-RIGHT_MARGIN, bounds.getBottom());
		TSDeviceRectangle devRect = graphics.getTSTransform().
						boundsToDevice(newBounds);
		Rectangle rect = new Rectangle();
		rect.setRect(devRect.getX(), devRect.getY(), devRect.getWidth(),
				devRect.getHeight());

		graphics.setColor(LogicViewConstants.BLOCK_HEADER_COLOR);
		graphics.fill3DRect(rect.x , rect.y , rect.width ,
				rect.height , true);
		
		// Draw the text in the node box
		drawText(graphics);
	}
	
	/**
	 * Resizes the owner node to fit its formatted text.
	 * @param graphics
	 */
	private void resizeToFitText(TSEGraphics graphics) {
		   setFormattingEnabled(true);
		   getOwnerJCNode().setResizability(3);
		   String text = getFormattedText();
		   // Text is measured before resize() so the new size is available.
		   updateTextWidthAndHeight(text);

		getOwnerJCNode().resize();		
	}
	
	/**
	 * Draws the text into the node box. The text can have multiple lines.
	 * @param graphics
	 */
	public void drawText(TSEGraphics graphics) {
		// Set the font to be 10 Points.
		TSEFont oldFont = getFont();
		// drawString reads getFont(), so the 10-point font must be set first; the old font is
		// restored at the end.
		setFont(new TSEFont(oldFont.getFont().deriveFont(Font.PLAIN, 10.0F)));
		int deviceWidth = graphics.getTSTransform().widthToDevice(getWidth());
		int rightMargin = graphics.getTSTransform().widthToDevice(RIGHT_MARGIN);
		int maxWidth = deviceWidth;
		// Parse into lines of text
		//Get the user string
		String text = getOwnerJCNode().getText();

		// Draw each line of the logic text node...can be one or more lines...
		
		boolean centerText = true;
		boolean fitTitle = false;
		double leftX = getOwnerJCNode().getCenterX();
		double topY = getOwnerJCNode().getTop() - 5.5; 
		int lastIndex = 0;
		int index = 0;
	
		// textLength comes from the measurement in resizeToFitText, which draw calls first. Empty
		// text draws no lines.
		while (index < textLength) {

			index = text.indexOf('\n', lastIndex);
			if (index == -1)
				index = textLength;
			
			String currentLine = text.substring(lastIndex, index );
			lastIndex = index + 1;

			// The first line is centered, not fitted, and uses the full width. Later lines start
			// at left + margin + 2 and are fitted to the width minus the right margin.
			drawString(graphics, currentLine, leftX, topY, fitTitle, centerText, maxWidth);
			// Center only the first line. other lines are left justified.
			leftX= getOwnerJCNode().getLeft()+LEFT_MARGIN +2;
			topY -= lineHeight;
			maxWidth = Math.round(deviceWidth-rightMargin);
			centerText = false;
			fitTitle = true;
		}
		// Fix up the font
		setFont(oldFont);
	}
	
	protected void updateTextSize() {
		updateTextWidthAndHeight();
		if (getOwner() instanceof TSSolidGeometricObject) {
			((TSESolidObject)getOwner()).resize();
		}
	}
	
	public void updateTextWidthAndHeight() {
		super.updateTextWidthAndHeight();
	}
	
	public void updateTextWidthAndHeight(String q_text) {
		String text = q_text;
		// Null text leaves every cached size unchanged.
		if (text == null)
			return;
		
		textWidth = 0;
		textHeight = 0;

		lineHeight = 0;
		numberOfLines = 0;		
		longestLine = null;

		if (getFont() == null || getFont().getFont() == null) {
			return; // sufficient safeguard against null
		}
		FontMetrics fm = Toolkit.
				getDefaultToolkit().getFontMetrics(getFont().getFont());
		lineHeight = fm.getHeight();
		if (getOwner() == null) {
			return;
		}

		// textLength is updated only when a font and an owner exist.
		textLength = text.length();

		// Do longest line first to correctly set the outputWidth
		//
		longestLine = "";
		textWidth = 0;
		numberOfLines = 1;
		int index = 0;
		int lastIndex = 0;
		// Lines are newline count plus one, so "a\n" counts as two lines, the second empty.
		while (index < textLength) {
			index = text.indexOf('\n', lastIndex);
			if (index == -1)
				index = textLength;
			else
				numberOfLines++;
			String currentLine = text.substring(lastIndex, index );
			// Adds 2 px of padding to each line's width.
			int width = fm.stringWidth(currentLine)+2;
			if (width > textWidth) {
				textWidth  = width;
				longestLine = currentLine;
			}
			lastIndex = index + 1;
		}

		// Never narrower than NODE_WIDTH (80).
		if(textWidth < NODE_WIDTH) {
			textWidth = (int)NODE_WIDTH;
		}
		
		if (text.isEmpty()) {
			textHeight = 0;
		} else {
			// The last line's leading is dropped: line height 15, 3 lines and leading 1 give 44.
			textHeight = (lineHeight * numberOfLines) - fm.getLeading();
		}
		return;
	}

	public int getLineHeight() {
		return lineHeight;
	}
	
	public String getLongestLine() {
		if (longestLine == null) {
			return "";
		}
		return longestLine;
	}

	public int getNumberOfLines() {
		return numberOfLines;
	}

	public int getTextHeight() {
		return textHeight;
	}

	public int getTextWidth() {
		return textWidth;
	}

	public double getTightWidth() {
		updateTextWidthAndHeight();
		return this.getTextWidth();
	}
	
	public double getTightHeight() {
		updateTextWidthAndHeight();
		return this.getTextHeight();
	}
	
}
