package com.torsavel.userlib.data.entity;

/**
 * A coupon. An unclaimed one carries valid_days, a claimed one overdue_date.
 */
public class UlCoupon {
    public int id;
    public int status;
    public int channel;
    public String coupon_name;
    public String coupon_desc;
    public int vip_type;
    public float satisfy_price;
    public float price;
    public int valid_days;
    public String overdue_date;
}
