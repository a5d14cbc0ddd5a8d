/*
 * Holder for a ProgressWheel reference, handed in through setProgressWheel after the wheel exists.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;

/**
 * Holds the dialog's progress wheel once the dialog has built its views.
 */
public class ProgressWheelHelper {
    /**
     * Null until setProgressWheel runs.
     */
    private ProgressWheel progressWheel;

    public ProgressWheelHelper(Context context) {
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
    }
}
