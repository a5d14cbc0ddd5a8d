/*
 * Animation listener that reacts only to the end of the dialog's out animation, posting a
 * DismissRunnable built from itself onto the dialog's content view.
 */
package com.ec.union.ecdialog.lib;

import android.view.animation.Animation;

/**
 * Listens to the dialog's out animation; when it ends, the dialog is closed by a DismissRunnable.
 */
class ModalOutListener implements Animation.AnimationListener {
    final EcAlertDialog dialog;

    ModalOutListener(EcAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the close to the content view's message queue instead of running it
        // inside the animation callback.
        dialog.contentView.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
