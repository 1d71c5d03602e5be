/*
 * Stand-in for the maker's utility library (com.avocent.utilities), which no registry serves:
 * a number spinner model whose next value after the maximum is the minimum and whose previous
 * value before the minimum is the maximum.
 */
package com.avocent.utilities.model;

import javax.swing.SpinnerNumberModel;

public class CyclingSpinnerNumberModel extends SpinnerNumberModel {

    public CyclingSpinnerNumberModel(Integer value, int minimum, int maximum, int stepSize) {
        super(value.intValue(), minimum, maximum, stepSize);
    }

    public Object getNextValue() {
        Object next = super.getNextValue();
        return next != null ? next : getMinimum();
    }

    public Object getPreviousValue() {
        Object previous = super.getPreviousValue();
        return previous != null ? previous : getMaximum();
    }
}
