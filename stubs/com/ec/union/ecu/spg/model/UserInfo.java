/* Stand-in for the EC Union sign-in SDK (not served by any registry): the signed-in user. */
package com.ec.union.ecu.spg.model;

public class UserInfo {
    public final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }
}
