/*
 * Combo box key selection that compares the typed character, ignoring case, with the first
 * character of a string that a function supplies for each item. The search starts after the
 * current selection and wraps around, so pressing the same key repeatedly steps through every
 * matching item.
 */
package com.rennovio.cct.ui.component.common;

import java.util.function.Function;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.eclipse.jdt.annotation.NonNull;

public class ProvidedKeySelectionManager<T> implements JComboBox.KeySelectionManager {

    private final @NonNull Function<? super T, String> provider;

    public ProvidedKeySelectionManager(@NonNull  Function<? super T, String> provider) {
        this.provider = provider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int selectionForKey(char aKey, ComboBoxModel aModel) {

        final int modelCount = aModel.getSize();
        int currentSelection = -1;
        Object selectedItem = aModel.getSelectedItem();
        char lowerKey = Character.toLowerCase(aKey);
        if (selectedItem != null) {
            for (int i = 0; i < modelCount; ++i) {
                // The position is found by identity, not equals; if the selected item is not in
                // the model, currentSelection stays -1 and the search starts at index 0.
                if (selectedItem == aModel.getElementAt(i)) {
                    currentSelection = i;
                    break;
                }
            }
        }
        currentSelection++;

        for (int i = currentSelection; i < modelCount; ++i) {
            Object element = aModel.getElementAt(i);
            final String providedString = provideString(element);
            if(null == element || null == providedString) {
                continue;
            }
            String lowerElementString = providedString.toLowerCase();

            if(!lowerElementString.isEmpty() && lowerElementString.charAt(0) == lowerKey) {
                return i;
            }
        }

        // Wrap-around pass: with items "Apple", "Banana" and "avocado" and "avocado" selected, key
        // 'A' finds nothing after index 2 and returns 0 here. Null elements, null strings and
        // empty strings are skipped, and -1 means no match.
        for (int i = 0; i < currentSelection; ++i) {
            Object element = aModel.getElementAt(i);
            final String providedString = provideString(element);

            if(null == element|| null == providedString) {
                continue;
            }

            String v = providedString.toLowerCase();
            if(!v.isEmpty() && v.charAt(0) == lowerKey) {
                return i;
            }
        }

        return -1;
    }

    private String provideString(Object element) {
        String providedString = null;
        if (null != element){
            providedString = provider.apply((T)element);
        }
        return providedString;
    }
}
