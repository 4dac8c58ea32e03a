package com.galbevel.oteweemerchant.entity;

import java.io.Serializable;

/**
 * One day's opening hours of a store; the times come as HH:mm:ss.
 */
public class OpenStore implements Serializable {

    private String id;
    private String day;
    private String time_open;
    private String time_close;

    public String getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getTime_open() {
        return time_open;
    }

    public String getTime_close() {
        return time_close;
    }
}
