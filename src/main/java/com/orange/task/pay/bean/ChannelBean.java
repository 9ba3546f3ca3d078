/*
 * Plain holder for one channel entry: two ints and two strings.
 */
package com.orange.task.pay.bean;

public class ChannelBean {
    public int id;
    public int gid;
    public String flag;
    public String channel;
}
