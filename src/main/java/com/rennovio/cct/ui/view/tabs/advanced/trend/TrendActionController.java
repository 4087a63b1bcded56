package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.log4j.Logger;

/**
 * <p>
 * This is the controller of the action buttons of the toolbar. It will get updated by
 * events fired from the viewer class.
 * </p>
 *
 *
 */
public class TrendActionController implements Disposable {
	private static Logger logger = Logger.getLogger(TrendActionController.class);

	// Time during which further update requests are ignored.
	private static final int UPDATE_IGNORE_SECONDS = 3;

	/**
	 * This is an action id used by getAction and trendActionPerformed. It is independent of
	 * UPDATE_IGNORE_SECONDS, although both equal 3.
	 */
	public static final int ACTION_UPDATE_ALL = 3;
	
	private Action updateAction = null;

	private TrendViewer parentViewer = null;

	private IgnoreTimer ignoreTimer = new IgnoreTimer();

	/**
	 * Create a new controller with the given {@link TrendViewer} as a parent.
	 *
	 * @param v Cannot be <code>null</code>.
	 */
	public TrendActionController(TrendViewer v) {
		parentViewer = v;
		updateAction = new TrendAction("update.gif.key", ResourceManager.getInstance().getString("common.update.tooltip"), ACTION_UPDATE_ALL);
		// parentViewer must be assigned first, because this call dereferences it.
		setUpdateActionEnablement();
	}
	
	@Override
	public void dispose() {
		// After dispose the controller must not be used, since the other methods dereference these
		// fields.
		parentViewer = null;
		updateAction = null;
		ignoreTimer = null;
	}

	public void setUpdateActionEnablement() {
		// The action stays disabled unless the model exists and holds at least one item.
		updateAction.setEnabled(false);
		TrendItemsModel theItemsModel = parentViewer.getTrendItemsModel();
		if (theItemsModel != null && theItemsModel.getItemsCount() > 0) {
			updateAction.setEnabled(true);
			return;
		}
	}

	/**
	 * Get the {@link Action} that will be linked to the toolbar for the given id.
	 *
	 * @param eventId One of the ACTION_XXX constants.
	 * @return the {@link Action} to link.
	 */
	public Action getAction(int eventId) {
		switch (eventId) {
			case ACTION_UPDATE_ALL:
				return updateAction;
			default:
                logger.error("Unknown event fired. ignored: " + eventId);
		}
		return null;
	}

	/**
	 * A method for handling the events from the {@link TrendAction}s.
	 *
	 * @param eventId the event id. One of the ACTION_XXX constants.
	 */
	private void trendActionPerformed(int eventId) {
		switch (eventId) {
            case ACTION_UPDATE_ALL:
				handleTrendActionUpdate();
				break;

            default:
                logger.warn("Unknown event fired. ignored: " + eventId);
		}
	}

	/**
	 * Handle the update actions.
	 */
	private void handleTrendActionUpdate() {
		// A request arriving during a refresh, or during the 3 second quiet period after it, is
		// dropped rather than queued.
		if (ignoreTimer.inProgress()) {
			return;
		}

		// Reset the timer and start it.
		ignoreTimer = new IgnoreTimer();
		// The flag is set before refreshSamples so that a click arriving during a long refresh is
		// also ignored.
		ignoreTimer.setInProgress(true);

		try {
			parentViewer.refreshSamples();

			// Start it after the refresh so that the delay occurs after this
			// refresh has finished.
			ignoreTimer.start();
		} catch (Exception e) {
			// The timer was never started, so clearing the flag here lets the next click through
			// at once.
			ignoreTimer.setInProgress(false);
		}
	}

	/**
	 * <p>
	 * Simple class to keep track of the fact that another request is happening.
	 * </p>
	 */
	private class IgnoreTimer extends Thread {
		private boolean inProgress = false;

		public IgnoreTimer() {
			super();
			setName("Update Ignore Timer");
			// Daemon, so a pending timer never keeps the JVM alive.
			setDaemon(true);
		}

		public void run() {
			setInProgress(true);
			try {
				// 3 * 1000 = 3000 ms.
				sleep(UPDATE_IGNORE_SECONDS * 1000);
			} catch(Exception e) {
                // If the sleep is interrupted, the flag is cleared at once and the next request
                // goes through.
                logger.error("Failed to Sleep the Ignore Timer. Updates are not delayed.");
			}
			setInProgress(false);
		}

		public void setInProgress(boolean newValue) {
			inProgress = newValue;
		}

		public boolean inProgress() {
			return inProgress;
		}
	}


	/**
	 * <p>
	 * A simple listener of action performed.
	 * </p>
	 */
	private class TrendAction extends AbstractAction {
		int actionId = -1;

		public TrendAction(String iconName, String tooltip, int id) {
            putValue(SMALL_ICON, ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString(iconName)));
            putValue(SHORT_DESCRIPTION, tooltip);
			actionId = id;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			trendActionPerformed(actionId);
		}
	}
}
