/*
 * Runs the dialog's final close step, calling plain cancel or plain dismiss as the owner dialog's
 * dismissAsCancel flag says.
 */
package com.ec.union.ecdialog.lib;

class DismissRunnable implements Runnable {
    final ModalOutListener owner;

    DismissRunnable(ModalOutListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog.dismissAsCancel)
            owner.dialog.superCancel();
        else owner.dialog.superDismiss();
    }
}
