/*
 * Stand-in for the game platform SDK: the role that SDKupRoleInfo uploads.
 */
package com.el.sdk.bean;

public class SdkRoleBean {
    public int type, role_level, power, last_login_time, vip_level;
    public String role_id, server_id, role_name, sname, party_name;

    public void setType(int v) { type = v; }
    public void setRole_id(String v) { role_id = v; }
    public void setRole_level(int v) { role_level = v; }
    public void setServer_id(String v) { server_id = v; }
    public void setRole_name(String v) { role_name = v; }
    public void setSname(String v) { sname = v; }
    public void setParty_name(String v) { party_name = v; }
    public void setPower(int v) { power = v; }
    public void setLast_login_time(int v) { last_login_time = v; }
    public void setVip_level(int v) { vip_level = v; }
}
