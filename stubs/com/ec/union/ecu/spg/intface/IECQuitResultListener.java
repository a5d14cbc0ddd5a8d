/* Stand-in for the EC Union SDK (not served by any registry): the answer of the quit dialog. */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
