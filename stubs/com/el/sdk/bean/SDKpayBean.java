/*
 * Stand-in for the game platform SDK: one order as the game hands it to SDKpay.
 */
package com.el.sdk.bean;

public class SDKpayBean {
    public String server_id, money, sname, role_id, role_name, product_dest, product_id,
            product_name, product_num, cp_order_no, role_level, vip_level, cp_ext;

    public void setServer_id(String v) { server_id = v; }
    public void setMoney(String v) { money = v; }
    public void setSname(String v) { sname = v; }
    public void setRole_id(String v) { role_id = v; }
    public void setRole_name(String v) { role_name = v; }
    public void setProduct_dest(String v) { product_dest = v; }
    public void setProduct_id(String v) { product_id = v; }
    public void setProduct_name(String v) { product_name = v; }
    public void setProduct_num(String v) { product_num = v; }
    public void setCp_order_no(String v) { cp_order_no = v; }
    public void setRole_level(String v) { role_level = v; }
    public void setVip_level(String v) { vip_level = v; }
    public void setCp_ext(String v) { cp_ext = v; }
}
