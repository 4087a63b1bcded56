package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The details dialog of a logic block of a system opened from its file: the block's view of the
 * release mode, with the values the engine gives for its object and for each of its ports.
 */
@Timeout(60)
class BlockDetailsJobTest {

	@Test
	void detailsDialogShowsTheBlocksViewWithItsPorts() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(StartedApplication.writeActivityCaf("details.caf"));
		SystemNode block = StartedApplication.node("Add");

		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(block, block.getParentItemId()));
		DialogDetailsContainer dialog = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		try {
			TestWindows.onEdt(() -> {
				assertEquals("Add", dialog.getTitle());
				// The object's own properties, and a row for each input and output port.
				assertTrue(TestWindows.showsText(dialog, "Add"));
				// The ports of each table (inputs, then outputs), each once.
				List<Integer> ports = new ArrayList<>();
				for (JTable table : TestWindows.findAll(dialog, JTable.class, t -> t.getModel() instanceof GBDVModel)) {
					GBDVModel model = (GBDVModel) table.getModel();
					Set<String> tablePorts = new TreeSet<>();
					for (int row = 0; row < model.getRowCount(); row++) {
						for (ViewProperty property : model.getViewObject(row).getProperty()) {
							if (property.getId() == 3365) {
								tablePorts.add(property.getData().getEnum().getContent());
							}
						}
					}
					ports.add(tablePorts.size());
				}
				assertEquals(Arrays.asList(2, 1), ports);
			});
		} finally {
			TestWindows.onEdt(() -> {
				dialog.prepareForHide();
				dialog.dispose();
			});
		}
	}
}
