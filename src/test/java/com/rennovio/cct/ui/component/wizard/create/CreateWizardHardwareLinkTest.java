/*
 * Writes a small system file: a controller with an AHU from the library, a state selector, and a
 * sensor with its analog input. It opens the file and runs CreateAction for the inputs node, which
 * opens the create wizard. It then reports an activation of the first link in the wizard's HTML
 * text and checks that the wizard closes and the Hardware definition dialog opens. It closes that
 * dialog and waits for the action to end.
 */
package com.rennovio.cct.ui.component.wizard.create;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefineHardwareDialog;
import com.rennovio.cct.ui.component.perspective.CreateAction;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The create wizard's text about hardware is a link: following it closes the wizard and opens
 * Hardware definition.
 */
class CreateWizardHardwareLinkTest {

	@Test
	@Timeout(90)
	void theHardwareLinkOpensHardwareDefinition() throws Exception {
		StartedApplication.startForSystemFiles();
		// An AHU of the library (type and configuration) on the FC-200 controller, with a sensor.
		String caf = "<objects>" + cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-200") + cafProperty(4128, "unsignedByte", "70")
						+ cafProperty(4129, "unsignedByte", "65") + cafProperty(77, "string", "FC-1001"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0") + cafProperty(77, "string", "AHU-1")
						+ cafProperty(3900, "unsignedShort", "2201") + cafProperty(3899, "unsignedShort", "1"))
				+ cafObject("8-1/575_1/540_1", 540, 1, cafProperty(77, "string", "State Selector"))
				+ cafObject("8-1/575_1/556_1", 556, 1, cafProperty(77, "string", "DA-T")
						+ "<property id=\"3670\"><data><enum set=\"433\">103</enum></data></property>")
				+ cafObject("8-1/575_1/556_1/240_1", 240, 1, cafProperty(77, "string", "DA-T Analog Input")) + "</objects>";
		// A fresh temporary directory keeps the file name fixed without clashing with other runs.
		Path file = Files.createTempDirectory("cct-link").resolve("link.caf");
		Files.write(file, caf.getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(file);
		SystemNode inputs = SystemNodeCollection.getInstance().getInputsNode();
		// The action runs through later because its wizard is modal and would block the calling
		// thread. The supplier always offers the inputs node.
		CompletableFuture<Void> create = later(() -> new CreateAction(() -> Optional.of(inputs))
				.actionPerformed(new ActionEvent(inputs, 0, CreateAction.ACTION_COMMAND)));
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, create);

		// What the text pane reports when the user clicks its link.
		onEdt(() -> {
			JEditorPane text = find(wizard, JEditorPane.class);
			HTMLDocument document = (HTMLDocument) text.getDocument();
			// The iterator starts at the first A element. isValid() is false when the text has no
			// link, and the assertion message then shows the whole text.
			HTMLDocument.Iterator link = document.getIterator(HTML.Tag.A);
			assertTrue(link.isValid(), "no link in " + text.getText());
			// fireHyperlinkUpdate notifies the pane's listeners directly. The event carries the
			// href as its description, no URL, and the character element at the link's start as
			// its source element.
			text.fireHyperlinkUpdate(new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED, null,
					(String) link.getAttributes().getAttribute(HTML.Attribute.HREF),
					document.getCharacterElement(link.getStartOffset())));
		});

		// The pending action is handed to waitFor along with the dialog's class.
		DefineHardwareDialog hardware = waitFor(DefineHardwareDialog.class, create);
		TestWindows.waitUntilClosed(wizard);
		// The dialog's Close button is found by its resource label.
		TestWindows.press(hardware, ResourceManager.getInstance().getString("menu.close"));
		// Waits for the create action's call to finish, which it does only after the dialog is
		// closed.
		TestWindows.await(create);
	}
}
