/*
 * Clears a PatternLockView's drawn pattern: a new empty path, no line pairs, and every KeyPoint
 * back to state 0, followed by a redraw. Touch is re-enabled last, so input resumes only after the
 * state is cleared.
 */
package com.brimelix.app.view;

import com.brimelix.app.model.KeyPoint;

import java.util.List;

final class ResetRunnable implements Runnable {
    final PatternLockView owner;

    ResetRunnable(PatternLockView PatternLockView) {
        this.owner = PatternLockView;
    }

    @Override
    public void run() {
        this.owner.pathBuilder = new StringBuilder();
        this.owner.linePairs.clear();
        this.owner.drawAllLines();
        for (KeyPoint keyPoint : (List<KeyPoint>) this.owner.nodes) {
            keyPoint.setState(0);
        }
        this.owner.invalidate();
        this.owner.touchEnabled = true;
    }
}
