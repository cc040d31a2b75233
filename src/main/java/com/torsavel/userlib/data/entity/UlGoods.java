package com.torsavel.userlib.data.entity;

/**
 * A VIP product on the purchase page.
 */
public class UlGoods {
    public int id;
    public String goods_name;
    public float goods_price;
    public float original_price;
    public int vip_type;
}
