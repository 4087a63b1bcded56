package com.rennovio.cct.ui.controlbarpanel;

import com.rennovio.cct.ui.context.CCTContext;

/**
 * Utility class used to maintain state around Logic Builder Highlight Changes
 * toggle functionality.
 */
public final class HighlightChangeUtils {
	private static final String HIGHLIGHT_CHANGES_KEY = "highlight.changes"; //$NON-NLS-1$
	private static final boolean DEFAULT_HIGHLIGHT_CHANGE = true;

	private HighlightChangeUtils() {
	};

	public static void setHighlightChangeSelection(boolean isHighlightChangesOn) {
		CCTContext.getContext().setBoolean(HIGHLIGHT_CHANGES_KEY,
			isHighlightChangesOn);
	}

	/**
	 * DEFAULT_HIGHLIGHT_CHANGE (true) is handed to the context as the fallback when no selection
	 * is stored under the key.
	 */
	public static boolean getHighlightChangeSelection() {
		return CCTContext.getContext().getBoolean(HIGHLIGHT_CHANGES_KEY,
			DEFAULT_HIGHLIGHT_CHANGE);
	}
}
