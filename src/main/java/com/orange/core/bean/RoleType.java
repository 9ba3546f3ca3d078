package com.orange.core.bean;

/**
 * 角色信息上报类型
 * loginServer	角色登录服务器
 * levelUp	    角色升级
 * createRole	角色创建
 * exitServer	角色退出服务器
 */
public enum RoleType {
    /**
     * 角色登录服务器
     */
    LOGIN_SERVER("loginServer"),
    /**
     * 角色升级
     */
    ROLE_LEVELUP("levelUp"),
    /**
     * 角色创建
     */
    ROLE_CREATED("createRole"),
    /**
     * 角色退出服务器
     */
    ROLE_EXIT("exitServer");

    /**
     * typeName is the text reported for each role event, as returned by getTypeName and printed by
     * RoleInfo.toString.
     */
    private String typeName;

    RoleType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

}
