/* Stand-in for the EC Union sign-in SDK (not served by any registry): the result of a login. */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {
    void onSuccess(UserInfo userInfo);

    void onFailure(String reason);
}
