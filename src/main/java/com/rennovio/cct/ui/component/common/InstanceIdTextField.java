/*
 * Text field that accepts only whole numbers from 0 to 4194303, or empty text. A document filter
 * rejects any edit whose resulting text would fall outside that range, the input verifier checks
 * again when focus leaves, and the formatter turns the text into a Number, or into an empty string
 * when the field was built to allow empty input.
 */
package com.rennovio.cct.ui.component.common;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NumberFormatter;

public class InstanceIdTextField extends JFormattedTextField {
    /**
     * 4194303, the largest allowed value, has seven digits, so the field is wide enough for any
     * valid id.
     */
    private static final int MAX_INSTANCE_DIGITS = 7;
    private static final int MIN_INSTANCE_ID_VALUE = 0;
    private static final int MAX_INSTANCE_ID_VALUE = 0x3fffff; // 4 * 1024 * 1024 - 1
    
    public InstanceIdTextField(boolean isEmptyValid) {
        super(new InstanceIdFormatter(isEmptyValid));
        setColumns(MAX_INSTANCE_DIGITS);
        setInputVerifier(new InstanceIdInputVerifier());
    }
    
    /**
     * Empty or null text passes here whatever isEmptyValid says. "4194304" and "-3" parse but fall
     * outside the range; "12a" and "-" throw NumberFormatException; all give false.
     */
    private static boolean isValidInstanceId(String s) {
        if (s == null || s.isEmpty()) {
            return true;
        }
        try {
            final int i = Integer.parseInt(s);
            return ((i >= MIN_INSTANCE_ID_VALUE) && (i <= MAX_INSTANCE_ID_VALUE));
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    private static NumberFormat getInstanceIdFormat() {
        final NumberFormat format = NumberFormat.getIntegerInstance();
        // Without grouping, 1234 appears as "1234"; a separator in the text would make
        // Integer.parseInt fail and block every later edit.
        format.setGroupingUsed(false);
        return format;
    }
    
    private static class InstanceIdFormatter extends NumberFormatter {
        private InstanceIdDocumentFilter documentFilter;
        private boolean isEmptyValid;
        
        public InstanceIdFormatter(boolean isEmptyValid) {
            super(InstanceIdTextField.getInstanceIdFormat());
            this.isEmptyValid = isEmptyValid;
        }
        
        /** {@inheritDoc} */
        @Override
        public void install(JFormattedTextField ftf) {
            final JFormattedTextField oldField = getFormattedTextField();
            final int oldLength = ftf.getDocument().getLength();
            final int oldPosition = ftf.getCaretPosition();
            super.install(ftf);
            // When the formatter is reinstalled on the same field and the text length has not
            // changed, the caret is put back where it was.
            if (oldField == ftf && oldLength == ftf.getDocument().getLength()) {
                ftf.setCaretPosition(oldPosition);
            }
        }
        
        /** {@inheritDoc} */
        @Override
        protected DocumentFilter getDocumentFilter() {
            if (documentFilter == null) {
                documentFilter = new InstanceIdDocumentFilter();
            }
            return documentFilter;
        }

        /** {@inheritDoc} */
        @Override
        public Object stringToValue(String string) throws ParseException {
            // Empty input becomes the value "" only when allowed; otherwise it goes to the number
            // parser, which rejects it with ParseException.
            if (isEmptyValid && (string == null || string.isEmpty())) {
                return "";
            }
            return super.stringToValue(string);
        }

        /** {@inheritDoc} */
        @Override
        public String valueToString(Object value) throws ParseException {
            // Non-numeric values, such as the "" returned for empty input, are formatted as null,
            // so a String never reaches the number format.
            if (value instanceof Number) {
                return super.valueToString(value);
            } else {
                return super.valueToString(null);
            }
        }
    }
    
    private static class InstanceIdInputVerifier extends InputVerifier {
        /** {@inheritDoc} */
        @Override
        public boolean verify(JComponent input) {
            if (input instanceof JTextComponent) {
                return isValidInstanceId(((JTextComponent) input).getText());
            } else {
                return true;
            }
        }
    }

    private static class InstanceIdDocumentFilter extends DocumentFilter {
        /** {@inheritDoc} */
        public void insertString(FilterBypass fb, int offset, String string,
                AttributeSet attr) throws BadLocationException {
            final Document document = fb.getDocument();
            final StringBuilder stringBuilder = new StringBuilder();
            // The whole candidate text is built before the document changes: with "419430"
            // present, inserting "3" at offset 6 gives "4194303" and is accepted, while inserting
            // "9" gives "4194309" and is dropped.
            stringBuilder.append(document.getText(0, document.getLength()));
            stringBuilder.insert(offset, string);
            if (isValidInstanceId(stringBuilder.toString())) {
                super.insertString(fb, offset, string, attr);
            }
        }

        /** {@inheritDoc} */
        public void replace(FilterBypass fb, int offset, int length, String text,
                AttributeSet attrs) throws BadLocationException {
            final Document document = fb.getDocument();
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(document.getText(0, document.getLength()));
            // Typing over a selection and pasting arrive here; the replaced range is removed from
            // the candidate first. Plain deletions go through remove, which this filter does not
            // check.
            stringBuilder.replace(offset, offset + length, text);
            if (isValidInstanceId(stringBuilder.toString())) {
                super.replace(fb, offset, length, text, attrs);
            }
        }
    }
}
