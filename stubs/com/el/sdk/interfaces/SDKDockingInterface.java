/*
 * Stand-in for the game platform SDK: the callbacks through which it answers the game.
 */
package com.el.sdk.interfaces;

import com.el.sdk.bean.CpuserDao;

public interface SDKDockingInterface {
    void sdk_initOnSuccess(int state);

    void sdk_loginOnSuccess(CpuserDao cpUser);

    void sdk_loginoutOnsuccess(int x);

    void sdk_payOnsuccess(int state, String orderid, String monery);

    void sdk_releOnsuccess(int x);
}
