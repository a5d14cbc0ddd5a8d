/*
 * Callback that gets an edit dialog's text and number fields together.
 */
package com.ec.union.ecdialog.lib;

/**
 * Receives the two inputs of an EDIT_TYPE dialog when its confirm button is clicked.
 */
public interface InputListener {
    void onInput(EcAlertDialog dialog, String str, String num);
}
