/*
 * Receives the signed spin amount that GestureHandler produces for each fling.
 */
package com.talvato.spinner.input;

public interface SwipeSpinnerAction {
    void perform(float amount);
}
