/*
 * Edits calendar objects of a new system through the advanced panel. Each test creates a calendar,
 * opens the editor for its date list, works the entries dialog or the month view on the event
 * thread, then saves the list and applies the panel. Each dialog is paired with a future from
 * modify or press, and the test awaits that future before going on. The calendar view is closed
 * with Save, the entries dialog with OK, and the panel is applied last. The first test also saves
 * and reopens the file, then reads the kept list back.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import static com.rennovio.cct.ui.TestWindows.await;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanels;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A calendar of a system made with File > New: its entries dialog lists a date, a date range and a
 * week and day (told by its month, week and day), which the calendar's Date List keeps (the sheet
 * shows the list) after Save and Open.
 */
class CalendarJobTest {

	/**
	 * The timeout bounds the dialog waits, so a dialog that never opens or closes fails the test
	 * instead of hanging it.
	 */
	@Test
	@Timeout(150)
	void dateAndDateRangeAreKept() throws Exception {
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.CALENDARS, 161);
		DetailsPanel sheet = find(panel, DetailsPanel.class);
		AdvancedPanels.type(sheet, 2390, "Holidays");

		// The calendar opens local (no global calendar is defined); its entries dialog.
		CompletableFuture<Void> dates = AdvancedPanels.modify(sheet, 23);
		CalendarView view = waitFor(CalendarView.class, dates);
		CompletableFuture<Void> detail = press(view, text("schedule.EntryDetail"));
		GenericDialog detailDialog = waitFor(GenericDialog.class, d -> find(d, CalendarDefnDialog.class) != null, detail);
		CalendarDefnDialog entries = find(detailDialog, CalendarDefnDialog.class);
		// The three entries are added in this order: a single date, a range, and a week and day.
		// Each one starts with New and is committed with Apply. The reopened list is checked at
		// indexes 0, 1 and 2 in that same order.
		onEdt(() -> {
			entries.jNewButton.doClick();
			entries.jExMonthComboBox.setSelectedItem(text("schedule.December"));
			entries.jExDayComboBox.setSelectedItem("25");
			entries.jExYearComboBox.setSelectedItem("2026");
			entries.jApplyButton.doClick();
			entries.jNewButton.doClick();
			// The range radio button is chosen before the combos, and both the from and the To
			// combos are set; the kept entry carries them as its start and end date.
			entries.jDateRangeRadioButton.doClick();
			entries.jExMonthComboBox.setSelectedItem(text("schedule.July"));
			entries.jExDayComboBox.setSelectedItem("20");
			entries.jExYearComboBox.setSelectedItem("2026");
			entries.jExToMonthComboBox.setSelectedItem(text("schedule.July"));
			entries.jExToDayComboBox.setSelectedItem("31");
			entries.jExToYearComboBox.setSelectedItem("2026");
			entries.jApplyButton.doClick();
			entries.jNewButton.doClick();
			// The week-and-day entry is set with its own month, week and day combos, not the date
			// combos used above.
			entries.jWeekNDayRadioButton.doClick();
			entries.jMonthComboBox.setSelectedItem(text("schedule.November"));
			entries.jWeekofMonthComboBox.setSelectedItem("4");
			entries.jDayofWeekComboBox.setSelectedItem(text("schedule.Thursday"));
			entries.jApplyButton.doClick();
			// The entries list tells the week-and-day entry by its month, week and day.
			ListModel<String> listed = entries.jCalendarEntryList.getModel();
			assertEquals("Week and day where month is November, week of month is 4 and day of week is Thursday",
					listed.getElementAt(listed.getSize() - 1));
		});
		// The closes run from the inside out: OK ends the entries dialog and its future, Save ends
		// the calendar view and its future, and only then is the panel applied.
		press(detailDialog, text("menu.ok"));
		await(detail);
		press(view, text("menu.save"));
		await(dates);
		AdvancedPanels.apply(panel);

		// A fresh panel comes back for the reopened file, so the calendar is selected again by its
		// class before its sheet is read.
		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, node -> node.isClass(161));
		sheet = find(panel, DetailsPanel.class);
		assertTrue(AdvancedPanels.value(sheet, 23) instanceof ListOfDataType);
		CompletableFuture<Void> viewing = AdvancedPanels.modify(sheet, 23);
		CalendarView kept = waitFor(CalendarView.class, viewing);
		// The list is taken before Close, and the close is awaited, so a failing assert leaves no
		// view open.
		List<?> list = kept.getModel().getEntryArrayList();
		press(kept, text("menu.close"));
		await(viewing);
		assertEquals(3, list.size());
		// The single date's start ends in "*"; the range keeps both its start and end; the
		// week-and-day entry is checked by its description.
		assertEquals("2026.12.25.*", ((CalendarEntry) list.get(0)).getStartDate());
		assertEquals("2026.7.20.1", ((CalendarEntry) list.get(1)).getStartDate());
		assertEquals("2026.7.31.5", ((CalendarEntry) list.get(1)).getEndDate());
		assertEquals("Week and day where month is November, week of month is 4 and day of week is Thursday",
				((CalendarEntry) list.get(2)).getDescription());
	}

	@Test
	@Timeout(150)
	void changeAfterApplyIsKeptByOk() throws Exception {
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.CALENDARS, 161);
		DetailsPanel sheet = find(panel, DetailsPanel.class);
		CompletableFuture<Void> dates = AdvancedPanels.modify(sheet, 23);
		CalendarView view = waitFor(CalendarView.class, dates);
		CompletableFuture<Void> detail = press(view, text("schedule.EntryDetail"));
		GenericDialog detailDialog = waitFor(GenericDialog.class, d -> find(d, CalendarDefnDialog.class) != null, detail);
		CalendarDefnDialog entries = find(detailDialog, CalendarDefnDialog.class);
		onEdt(() -> {
			entries.jNewButton.doClick();
			entries.jExMonthComboBox.setSelectedItem(text("schedule.December"));
			entries.jExDayComboBox.setSelectedItem("25");
			entries.jExYearComboBox.setSelectedItem("2026");
			entries.jApplyButton.doClick();
			// The applied entry shows again; its day is changed and OK is pressed without Apply.
			entries.jExDayComboBox.setSelectedItem("26");
		});
		press(detailDialog, text("menu.ok"));
		await(detail);
		// The entries dialog is read after it has closed; a start day of 26 shows that OK kept the
		// edit made after Apply.
		assertEquals("2026.12.26.*", entries.getEntryList().get(0).getStartDate());
		press(view, text("menu.save"));
		await(dates);
		AdvancedPanels.apply(panel);
	}

	@Test
	@Timeout(150)
	void aDateTheDayAfterTheShownMonthsIsKept() throws Exception {
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.CALENDARS, 161);
		DetailsPanel sheet = find(panel, DetailsPanel.class);
		CompletableFuture<Void> dates = AdvancedPanels.modify(sheet, 23);
		CalendarView view = waitFor(CalendarView.class, dates);
		CalendarYear year = find(view, CalendarYear.class);
		onEdt(() -> {
			// The first day of the first shown month a year on: the day after the twelve shown months.
			CalendarMonth first = (CalendarMonth) year.getComponent(0);
			// The string is built from the first shown month's year plus one and month value plus
			// one, ending in ".1.".
			String day = (first.getYearInt() + 1) + "." + (first.getMonthInt() + 1) + ".1.";
			CalendarEntry entry = new CalendarEntry("date");
			entry.setStartDate(day + "*");
			year.setEntryList(new ArrayList<CalendarEntry>(Arrays.asList(entry)));
			// a selection made in the months, then the next month shown
			year.selectionChanged(null);
			year.incrementAllMonths();
			List<CalendarEntry> kept = year.getEntryList();
			assertEquals(1, kept.size());
			assertTrue(kept.get(0).getStartDate().startsWith(day));
		});
		press(view, text("menu.save"));
		await(dates);
		AdvancedPanels.apply(panel);
	}

	/**
	 * Labels are looked up by key, so buttons and combo items match the locale the application
	 * runs in.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
