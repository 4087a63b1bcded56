/*
 * Wraps a GBDVPanel view in a dialog with a single Close button and keeps the window's bounds
 * between openings. The constructor registers the window listener and F1 help, then calls
 * prepareForShow, which builds the content, restores the bounds and shows the dialog. Both the
 * window close box and the Close button go through prepareForHide; it saves the bounds under the
 * view's key and hides the dialog only if the view allows it. removeAllSelectables detaches the
 * view from refresh and mode events, lets it prepare for deletion and disposes the dialog.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPanel;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DialogDetailsContainer extends ModeListeningDialog {

	private JButton closeButton;

	private GBDVPanel view;

	private JPanel buttonPanel;

	private WindowAdapter windowAdapter=null;

	public DialogDetailsContainer(String title, GBDVPanel view) {
		super(CCTApplication.getFrame(), title, true);
		this.view = view;
		// Closing is left to the windowClosing handler, which calls prepareForHide, so the view
		// can refuse to be hidden.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		windowAdapter =new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
					prepareForHide();
				}
			@Override
			public void windowOpened(WindowEvent e) {
				addButtonFocus();
			}
			};
		addWindowListener(windowAdapter);
		registerHelpKey();
		// Shows the dialog as the last step of construction, after the listener and help key are
		// in place.
		prepareForShow();
	}

	public void registerHelpKey() {
		/**  Allow the dialog to show help if the HELP key is pressed. */
		Action helpAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this,view.getGBDV(),HelpCommandEvent.HelpCommandEventType.SHOW));
				} catch (EventVetoException ex) {
					ExceptionManager.instance().handle(ex);
				}
			}
		};
		getRootPane().getActionMap().put("help", helpAction);
		// F1 triggers help whenever any component in this window has focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
	}

	/**
	 * This method sets default focus on buttons
	 */
	private void addButtonFocus() {
		closeButton.requestFocusInWindow();
		getRootPane().setDefaultButton(closeButton);
	}

	public void prepareForHide() {
		// Bounds are saved before the canHide check, so they are stored even when the view keeps
		// the dialog open.
		saveFrameBoundsString();
		if(view.getGBDV().canHide()){
			view.getGBDV().prepareForHide();
			setVisible(false);
		}
	}

	public void prepareForShow() {
		// With a null view nothing is built and the dialog is never shown.
		if (view != null) {
			JPanel dialogPanel = new JPanel(new BorderLayout());
			dialogPanel.add(view, BorderLayout.CENTER);
			dialogPanel.add(createButtonPanel(), BorderLayout.SOUTH);
			add(dialogPanel);
			view.getGBDV().prepareForShow();
			MinorRefreshSupport.getDefault().addMinorRefreshEventListener(view);
			setFrameBounds();
			// closeButton is only non-null once createButtonPanel has run in the line above.
			addButtonFocus();
			setVisible(true);
		}
	}

	public void removeAllSelectables() {
		MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(view);
		ModeSupport.getDefault().removeModeChangedEventListener(view);
		view.getGBDV().prepareForDelete();
		dispose();
	}

	private void setFrameBounds() {
		// Uses the bounds saved at the last close if there are any; otherwise the view's default
		// bounds, centred on screen.
		String frameBoundsString = getFrameBoundsString();
		if (frameBoundsString != null) {
			UserInterfaceUtility.setBounds(this, frameBoundsString);
			UserInterfaceUtility.ensureWindowVisibility(this);
		}
		else {
			UserInterfaceUtility.setBounds(this, view.getGBDV().getDefaultFrameBoundsString());
			UserInterfaceUtility.centerWindow(this);
		}
	}

	private void saveFrameBoundsString() {
		Rectangle rect = getBounds();
		// getX and the other getters return doubles, so a 800 by 600 window at 100,50 is stored as
		// "100.0,50.0,800.0,600.0".
		String bounds = rect.getX()+","+rect.getY()+","+rect.getWidth()+","+rect.getHeight();
		CCTContext.getContext().setString(view.getGBDV().getFrameBoundsStringKey(), bounds);
	}

	private String getFrameBoundsString() {
		String frameBoundsString = null;
		try {
			frameBoundsString = CCTContext.getContext().getString(view.getGBDV().getFrameBoundsStringKey());
		}
		catch (Exception ex) {
			frameBoundsString = null;
		}
		return frameBoundsString;
	}

	private JPanel createButtonPanel() {
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		closeButton = ButtonUtils.createCloseButton();
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				prepareForHide();
			}
		});

		buttonPanel.add(closeButton);
		return buttonPanel;
	}

	@Override
	public void dispose() {
		// Also drops the window listener, the button panel and the view, so a later prepareForShow
		// builds nothing.
		super.dispose();
		removeWindowListener(windowAdapter);
		if(buttonPanel!=null){
			buttonPanel.removeAll();
			buttonPanel =null;
		}
		getContentPane().removeAll();
		view=null;
	}

}
