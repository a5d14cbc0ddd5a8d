/*
 * Callback contract for the dialog's two buttons, receiving the clicked dialog.
 */
package com.ec.union.ecdialog.lib;

/**
 * Called when the confirm or cancel button of an EcAlertDialog is clicked.
 */
public interface ButtonListener {
    void onButtonClick(EcAlertDialog dialog);
}
