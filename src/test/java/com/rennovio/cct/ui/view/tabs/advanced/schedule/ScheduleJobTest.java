/*
 * Tests schedules of class 263 in a new system. The first test adds today's weekly event (07, 21),
 * an effective period for the whole current year and an exception on the proposed date with an
 * event (08, 18). It applies, saves and reopens, checks the model, then starts simulation and
 * reads today's time-value pairs. The second test checks that an effective period changed after
 * Apply is kept by OK. Dialogs are opened through later or modify, which return futures that
 * complete when the dialog closes, so each dialog is closed before its future is awaited. Tests
 * run in method-name order, so "anEffective…" runs before the simulating test.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import static com.rennovio.cct.ui.TestWindows.await;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.findAll;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanels;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * A schedule of a system made with File > New, edited in the Advanced tab: Edit (which reads the
 * schedule's States Text), a weekly event, the effective period and an exception with its event
 * are applied, and kept after Save and Open; simulated, today's view lists today's weekly event
 * and, from its time on, today's exception.
 */
// by name: the case that leaves the system simulated runs last
@TestMethodOrder(MethodOrderer.MethodName.class)
class ScheduleJobTest {

	@Test
	@Timeout(150)
	void weeklyEventEffectivePeriodAndExceptionAreKept() throws Exception {
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.SCHEDULES, 263);
		ScheduleView view = find(panel, ScheduleView.class);
		AdvancedPanels.type(view, 2390, "Occupancy");
		LocalDate today = LocalDate.now();
		// The English full day name matches the suffix of the resource keys used for the day
		// checkboxes; Wednesday gives "schedule.Wednesday".
		String weekday = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		event(view, "schedule.WeeklyNewButton", "schedule." + weekday, "07", "21");

		// The effective period: this year, from 1 January (the upper row's months, days and years
		// chosen alike) to 31 December (the lower row's).
		String year = String.valueOf(today.getYear());
		// Property 32 opens the effective period dialog; its value is read back below as an
		// EffectivePeriodDataType.
		CompletableFuture<Void> period = AdvancedPanels.modify(view, 32);
		EffectivePeriodDialog periodDialog = waitFor(EffectivePeriodDialog.class, period);
		onEdt(() -> {
			List<JComboBox> boxes = findAll(periodDialog, JComboBox.class, b -> true);
			// The start row is every box above the lowest one, found by the largest y. Each box is
			// offered all three values in turn; a non-editable JComboBox ignores an item its list
			// lacks, so each box ends on the one value it lists.
			int endRow = boxes.stream().mapToInt(JComboBox::getY).max().getAsInt();
			for (JComboBox<?> box : boxes) {
				for (String item : (box.getY() < endRow) ? new String[] { text("schedule.January"), "1", year }
						: new String[] { text("schedule.December"), "31", year }) {
					box.setSelectedItem(item);
				}
			}
		});
		press(periodDialog, text("menu.ok"));
		await(period);

		// An exception on the date the dialog proposes, with an event at 08:00.
		onEdt(() -> find(view, JComboBox.class, b -> b.isShowing() && ((JComboBox<?>) b).getItemCount() > 1
				&& String.valueOf(((JComboBox<?>) b).getItemAt(1)).equals(ScheduleConstants.getExceptionSchedule()))
				.setSelectedIndex(1));
		CompletableFuture<Void> adding = later(() -> button(view, "schedule.ExceptionNewExceptionButton").doClick());
		ExcepDialog exception = waitFor(ExcepDialog.class, adding);
		press(exception, text("menu.ok"));
		await(adding);
		// A null day skips the day checkboxes, which the exception event dialog does not use.
		event(view, "schedule.ExceptionNewEventButton", null, "08", "18");
		AdvancedPanels.apply(panel);

		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, node -> node.isClass(263));
		ScheduleModel model = find(panel, ScheduleView.class).getModel();
		List<TimeValuePair> weekly = model.getWeeklyTVPairsFromModel();
		assertEquals(1, weekly.size());
		// getDay counts from 0 for Monday, while DayOfWeek.getValue counts from 1, so a Wednesday
		// (3) is stored as day 2.
		assertEquals(today.getDayOfWeek().getValue() - 1, weekly.get(0).getDay());
		assertEquals("07", weekly.get(0).getHours());
		// The typed value "21" reads back with one decimal place, as "21.0".
		assertEquals("21.0", weekly.get(0).getValue());
		assertTrue(AdvancedPanels.value(find(panel, ScheduleView.class), 32).getData().contains(year));
		List<SchedException> exceptions = model.getExceptionsFromModel();
		assertEquals(1, exceptions.size());
		assertEquals("18.0", exceptions.get(0).getTVPArrayList().get(0).getValue());

		// Simulated, the schedule (its commissioning view) shows today's schedule first: the
		// schedule default from midnight, the weekly event, then the exception (on today's date)
		// from 08:00.
		AnsweredDialogs.run(() -> {
			// The simulate command runs through later because it raises a dialog, which the
			// enclosing AnsweredDialogs run answers with the start-simulation button.
			await(later(() -> new SimulateCommand().execute()));
			return null;
		}).pressing(text("SimulationDlg.startSimulation"));
		// A new panel is taken after simulation starts, and the schedule node is selected in it
		// again.
		panel = AdvancedPanels.panel();
		AdvancedPanels.select(panel, node -> node.isClass(263));
		DefaultScheduleModel simulated = (DefaultScheduleModel) find(panel, ScheduleView.class).getModel();
		// When simulated, today's schedule comes first among the display modes.
		assertEquals(ScheduleConstants.getTodaysSchedule(), simulated.getDisplayModeOptions().get(0));
		assertEquals("[00 0.0, 07 21.0, 08 18.0]", simulated.getTodaysTVPairsFromModel().stream()
				.map(pair -> pair.getHours() + " " + pair.getValue()).collect(Collectors.toList()).toString());
	}

	@Test
	@Timeout(150)
	void anEffectivePeriodEditedAfterApplyIsKeptOnOk() throws Exception {
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.SCHEDULES, 263);
		ScheduleView view = find(panel, ScheduleView.class);
		String year = String.valueOf(LocalDate.now().getYear());
		CompletableFuture<Void> period = AdvancedPanels.modify(view, 32);
		EffectivePeriodDialog periodDialog = waitFor(EffectivePeriodDialog.class, period);
		// 1 January to 31 December applied, then the end moved to 30 November before OK.
		dates(periodDialog, "schedule.December", "31", year);
		// Apply is pressed and its press awaited while the dialog stays open, so the later edit
		// comes after a real Apply.
		await(press(periodDialog, text("menu.apply")));
		dates(periodDialog, "schedule.November", "30", year);
		press(periodDialog, text("menu.ok"));
		await(period);
		// Element 1 of the dates is the period's end; it is read before the panel is applied.
		BacnetDate end = new BacnetDate(((EffectivePeriodDataType) AdvancedPanels.value(view, 32)).getDates()[1]);
		AdvancedPanels.apply(panel);
		// Month 11 and day 30 show that OK stored the edit made after Apply, not the applied 31
		// December.
		assertEquals(11, end.getAsInt(BacnetDate.MONTH));
		assertEquals(30, end.getAsInt(BacnetDate.DAY_OF_MONTH));
	}

	/** The effective period dialog's rows: the upper from 1 January, the lower to the month, day and year. */
	private static void dates(EffectivePeriodDialog dialog, String endMonth, String endDay, String year) throws Exception {
		onEdt(() -> {
			List<JComboBox> boxes = findAll(dialog, JComboBox.class, b -> true);
			int endRow = boxes.stream().mapToInt(JComboBox::getY).max().getAsInt();
			for (JComboBox<?> box : boxes) {
				for (String item : (box.getY() < endRow) ? new String[] { text("schedule.January"), "1", year }
						: new String[] { text(endMonth), endDay, year }) {
					box.setSelectedItem(item);
				}
			}
		});
	}

	/** The card's new-event button (by its tool tip) and the event dialog: the day (if any), hour and value. */
	private static void event(ScheduleView view, String buttonTip, String day, String hour, String value) throws Exception {
		// Modal dialogs block, so the button is clicked through later and the test waits for the
		// InputDialog.
		CompletableFuture<Void> adding = later(() -> button(view, buttonTip).doClick());
		InputDialog dialog = waitFor(InputDialog.class, adding);
		onEdt(() -> {
			if (day != null) {
				find(dialog, JCheckBox.class, c -> text(day).equals(c.getText())).doClick();
			}
			// The hour combo is the one with 24 items, one per hour, so "07" and "08" select
			// hours.
			find(dialog, JComboBox.class, c -> c.getItemCount() == 24).setSelectedItem(hour);
			JTextField field = find(dialog, JTextField.class, JTextField::isShowing);
			field.setText(value);
			// the release of the last key the user typed
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
		});
		press(dialog, text("menu.ok"));
		await(adding);
	}

	private static AbstractButton button(ScheduleView view, String tipKey) {
		// Matched by localised tool tip and only among showing buttons, so a hidden card's button
		// with the same tip is not chosen.
		return find(view, AbstractButton.class, b -> text(tipKey).equals(b.getToolTipText()) && b.isShowing());
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
