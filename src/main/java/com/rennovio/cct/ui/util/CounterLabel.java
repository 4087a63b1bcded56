/*
 * Swing label showing an integer count; its text is set only by increment or decrement, not by the
 * constructor.
 */
package com.rennovio.cct.ui.util;

import javax.swing.JLabel;

public class CounterLabel extends JLabel {
    private int value;

    public CounterLabel(int initialValue) {
        value = initialValue;
    }

    public void decrement() {
        setText(String.valueOf(--value));
    }

    public void increment() {
        setText(String.valueOf(++value));
    }
}
