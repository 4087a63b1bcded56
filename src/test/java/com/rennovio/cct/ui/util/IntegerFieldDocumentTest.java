/*
 * Checks IntegerFieldDocument with a limit of 3 on a plain JTextField, inserting straight into the
 * document so every insert goes through its filtering without a keyboard.
 */
package com.rennovio.cct.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class IntegerFieldDocumentTest {

	@Test
	void refusesLettersAndDigitsBeyondTheLimit() throws Exception {
		JTextField port = new JTextField();
		port.setDocument(new IntegerFieldDocument(3));

		port.setText("12");
		port.getDocument().insertString(2, "a", null);
		assertEquals("12", port.getText());

		port.getDocument().insertString(2, "3", null);
		assertEquals("123", port.getText());
		// A fourth digit would make the length 4, over the limit of 3, so it is dropped.
		port.getDocument().insertString(3, "4", null);
		assertEquals("123", port.getText());

		// A paste that would pass the limit is dropped whole, not cut.
		port.setText("");
		port.getDocument().insertString(0, "1234", null);
		assertEquals("", port.getText());
	}
}
