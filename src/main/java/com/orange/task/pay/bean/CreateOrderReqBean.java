/*
 * Request body for order creation, holding account, payment type and server, role, product, game
 * order, risk-control info and ids, all as strings.
 */
package com.orange.task.pay.bean;

import com.orange.core.bean.BaseRequestBody;

public class CreateOrderReqBean extends BaseRequestBody {
    public String accountId;
    public String pay_type;
    public String pay_server;
    public String server_name;
    public String risk_control_info;
    public String roleid;
    public String rolename;
    public String productid;
    public String product_name;
    public String product_desc;
    public String gameOrderId;
    public String game_ext;
    public String uid;
    public String ptid;
}
