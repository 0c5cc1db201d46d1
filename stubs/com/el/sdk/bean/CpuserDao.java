/*
 * Stand-in for the game platform SDK: the signed-in user.
 */
package com.el.sdk.bean;

public class CpuserDao {
    private final String uid;
    private final String token;

    public CpuserDao(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
