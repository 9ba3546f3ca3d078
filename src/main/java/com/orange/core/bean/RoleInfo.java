/*
 * Holds a role's server, identity, level, time, guild, profession, currency, zone and friend data
 * for role reports. Builder collects the values, and build passes them to the private constructor,
 * which copies each field. The constructor also turns five time fields from milliseconds into
 * seconds when they have 13 digits. After building, only roleType and platformUId can change,
 * through their setters, and all other data is read through getters. getDataMap returns a string
 * map of ten fields, and toString renders every field for logs.
 */
package com.orange.core.bean;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户角色信息，由Builder构建。
 * 13位（毫秒）的时间戳会转换为秒。
 */
public class RoleInfo {
    /**
     * 服务器Id
     */
    private String serverId;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 服务器创建时间戳
     */
    private long serverCTime;
    /**
     * 角色平台用户Id
     */
    private String platformUId;
    /**
     * 角色Id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private int roleLevel;
    /**
     * vip等级
     * 如果废弃此字段请设置为0
     */
    private int vipLevel;
    /**
     * 角色经验
     */
    private long roleExp;
    /**
     * 角色创建时间戳
     * 没有时可填0
     */
    private long roleCTime;
    /**
     * 用户每次进入游戏时的系统时间。
     * 若不需要区分角色选择和进入游戏，可填0
     */
    private long loginTime;
    /**
     * 用户每次退出游戏时的系统时间。
     * 若不需要区分角色选择和进入游戏，可填0
     */
    private long logoutTime;
    /**
     * 角色在线时长,没有时可填0
     */
    private long onlineTime;
    /**
     * 游戏中的公会id；
     * 无公会id可设置为空
     * */
    private String guildId;
    /**
     * 游戏中的公会名称
     * */
    private String guildName;
    /**
     * 公会等级，如果不需要可填0
     * */
    private int guildLevel;
    /**
     * 战斗力,如果不需要可填0
     * */
    private long battleStrength;
    /**
     * 角色货币余额
     * 可填0
     * */
    private long roleBalance;
    /**
     * 角色信息上报类型
     * */
    private RoleType roleType;
    /**
     * 性别，0未知，1男，2女
     * 如果不需要可填0
     */
    private int roleGender;
    /**
     * 职业id
     * 如果不需要可填null
     */
    private String professionId;
    /**
     * 职业名称
     * 如果不需要可填null
     */
    private String professionName;
    /**
     * 职业称号id
     * 如果不需要可填null
     */
    private String professionRoleId;
    /**
     * 职业称号
     * 如果不需要可填null
     */
    private String professionRoleName;
    /**
     * 工会称号id
     * 没有可填null
     */
    private String guildRoleId;
    /***
     * 工会称号
     * 如果不需要可填null
     */
    private String guildRoleName;
    /**
     * 货币id
     * 如果不需要可填0
     */
    private int balanceId;
    /**
     * 货币名称
     * 如果不需要可填null
     */
    private String roleBalanceName;
    /**
     * zoneId为地图或者副本id。
     * 如果不需要可填null
     */
    private String zoneId;
    /**
     * zoneName为地图或者副本名称。
     * 如果不需要可填null
     */
    private String zoneName;

    /**
     * 一个存储每个好友信息的类的集合
     * 如果不需要可填null
     */
    private List<RoleFriend> roleFriendList;

    /**
     * roleType is not part of Builder, so this is the only way to set it; until it is called,
     * getRoleType returns null.
     */
    public void setRoleType(RoleType roleType) {
        this.roleType = roleType;
    }

    /**
     * Overwrites the value given to Builder.platformUId; this and setRoleType are the only members
     * that change a built object.
     */
    public void setPlatformUId(String userId) {
        this.platformUId = userId;
    }

    /**
     * Copies every Builder field and passes the five long time values through the same 13-digit
     * test.
     */
    private RoleInfo(final Builder builder) {
        this.serverId = builder.serverId;
        this.serverName = builder.serverName;
        // 13位的毫秒时间戳转换为秒
        if (Long.toString(builder.serverCTime).length() == 13) {
            this.serverCTime = builder.serverCTime / 1000;
        } else {
            this.serverCTime = builder.serverCTime;
        }
        this.platformUId = builder.platformUId;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.vipLevel = builder.vipLevel;
        this.roleExp = builder.roleExp;

        // Same rule as serverCTime; the unset default 0 has one digit and stays 0.
        if (Long.toString(builder.roleCTime).length() == 13) {
            this.roleCTime = builder.roleCTime / 1000;
        } else {
            this.roleCTime = builder.roleCTime;
        }

        // loginTime and, below, logoutTime follow the same rule; a seconds value such as
        // 1234567890 has 10 digits and is stored unchanged.
        if (Long.toString(builder.loginTime).length() == 13) {
            this.loginTime = builder.loginTime / 1000;
        } else {
            this.loginTime = builder.loginTime;
        }

        if (Long.toString(builder.logoutTime).length() == 13) {
            this.logoutTime = builder.logoutTime / 1000;
        } else {
            this.logoutTime = builder.logoutTime;
        }
        // onlineTime goes through the same test, so a 13-digit value is divided by 1000 and
        // shorter values are kept as given.
        if (Long.toString(builder.onlineTime).length() == 13) {
            this.onlineTime = builder.onlineTime / 1000;
        } else {
            this.onlineTime = builder.onlineTime;
        }

        this.zoneId = builder.zoneId;
        this.zoneName = builder.zoneName;
        this.guildId = builder.guildId;
        this.guildName = builder.guildName;
        this.guildLevel = builder.guildLevel;
        this.battleStrength = builder.battleStrength;
        this.roleBalance = builder.roleBalance;
        this.roleGender = builder.roleGender;
        this.professionId = builder.professionId;
        this.professionName = builder.professionName;
        this.professionRoleId = builder.professionRoleId;
        this.professionRoleName = builder.professionRoleName;
        this.guildRoleId = builder.guildRoleId;
        this.guildRoleName = builder.guildRoleName;
        this.balanceId = builder.balanceId;
        this.roleBalanceName = builder.roleBalanceName;
        // The list reference is kept, not copied, so later changes to the caller's list show here
        // and in toString's friend count.
        this.roleFriendList = builder.roleFriendList;


    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public long getServerCTime() {
        return serverCTime;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Null or empty names are returned as they are, without encoding. Otherwise "a b" becomes
     * "a+b". Every Java platform must support UTF-8, so the catch branch, which uses the platform
     * default encoding, is not expected to run.
     */
    public String getRoleNameURLEncode() {
        if (TextUtils.isEmpty(roleName)) {
            return roleName;
        }
        try {
            return URLEncoder.encode(roleName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(roleName);
        }
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getRoleExp() {
        return roleExp;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildLevel() {
        return guildLevel;
    }

    public long getBattleStrength() {
        return battleStrength;
    }

    public long getRoleBalance() {
        return roleBalance;
    }

    /**
     * Null until setRoleType has been called.
     */
    public RoleType getRoleType() {
        return roleType;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getProfessionRoleId() {
        return professionRoleId;
    }

    public String getProfessionRoleName() {
        return professionRoleName;
    }

    public String getGuildRoleId() {
        return guildRoleId;
    }

    public String getGuildRoleName() {
        return guildRoleName;
    }

    public int getBalanceId() {
        return balanceId;
    }

    public String getRoleBalanceName() {
        return roleBalanceName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    /**
     * Returns the same list given to Builder, or null if none was set.
     */
    public List<RoleFriend> getRoleFriendList() {
        return roleFriendList;
    }


    /**
     * Builds a fresh HashMap on each call with ten entries. Numbers become decimal strings,
     * roleCTime is already in seconds, and string fields never set map to null. roleName goes in
     * raw, not URL-encoded. Times other than roleCTime, guild, zone and profession data are left
     * out.
     */
    public Map<String, String> getDataMap() {
        Map<String, String> rets = new HashMap<>();

        // Key names differ from field names: serverId goes under serverCode, platformUId under
        // platformUserId and roleCTime under createRoleTimestape.
        rets.put("serverCode", this.getServerId());
        rets.put("serverName", this.getServerName());
        rets.put("platformUserId", this.getPlatformUId());
        rets.put("roleId", this.getRoleId());
        rets.put("roleName", this.getRoleName());
        rets.put("roleLevel", Integer.toString(this.getRoleLevel()));
        rets.put("vipLevel", Integer.toString(this.getVipLevel()));
        rets.put("battleStrength", Long.toString(getBattleStrength()));
        rets.put("roleBalance", Long.toString(getRoleBalance()));
        rets.put("createRoleTimestape", Long.toString(getRoleCTime()));

        return rets;
    }

    /**
     * Builds "name:[value]" pieces, with onlineTime printed after the zone fields. The friend list
     * appears only as its size, which is 0 when the list is null.
     */
    @Override
    public String toString() {
        // roleType stays null until setRoleType is called; until then it reads as null here.
        return "roleType:[" + (roleType == null ? null : roleType.getTypeName()) + "]"
                + " serverId:[" + serverId + "]"
                + " serverName:[" + serverName + "]"
                + " serverCTime:[" + serverCTime + "]"
                + " platformUId:[" + platformUId + "]"
                + " roleId:[" + roleId + "]"
                + " roleName:[" + roleName + "]"
                + " roleLevel:[" + roleLevel + "]"
                + " vipLevel:[" + vipLevel + "]"
                + " roleExp:[" + roleExp + "]"
                + " roleCTime:[" + roleCTime + "]"
                + " loginTime:[" + loginTime + "]"
                + " logoutTime:[" + logoutTime + "]"
                + " zoneId(地图或副本):[" + zoneId + "]"
                + " zoneName:[" + zoneName + "]"
                + " onlineTime:[" + onlineTime + "]"
                + " guildId:[" + guildId + "]"
                + " guildName:[" + guildName + "]"
                + " guildLevel:[" + guildLevel + "]"
                + " battleStrength(战斗力):[" + battleStrength + "]"
                + " roleGender(性别 0未知 1男 2女):[" + roleGender + "]"
                + " professionId(职业id):[" + professionId + "]"
                + " professionName(职业名称):[" + professionName + "]"
                + " professionRoleId(职业称号id):[" + professionRoleId + "]"
                + " professionRoleName(职业称号名称):[" + professionRoleName + "]"
                + " guildRoleId(工会称号id):[" + guildRoleId + "]"
                + " guildRoleName:[" + guildRoleName + "]"
                + " roleBalance(角色货币余额):[" + roleBalance + "]"
                + " balanceId(角色货币id):[" + balanceId + "]"
                + " roleBalanceName(货币名称):[" + roleBalanceName + "]"
                + "  好友数量：["
                + (roleFriendList == null ? 0 : roleFriendList.size()) + "]";
    }

    /**
     * All fields start at Java defaults: null strings, 0 numbers and a null friend list, so unset
     * times reach the constructor as 0 and stay 0. Setters may be called in any order and more
     * than once; the last value wins.
     */
    public static final class Builder {
        private String serverId;
        private String serverName;
        private long serverCTime;
        private String platformUId;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        private long roleExp;
        private long roleCTime;
        private long loginTime;
        private long logoutTime;
        private long onlineTime;
        private int balanceId;
        private String roleBalanceName;
        private String zoneId;
        private String zoneName;
        private String guildId;
        private String guildName;
        private int guildLevel;
        private long battleStrength;
        private long roleBalance;
        private int roleGender;
        private String professionId;
        private String professionName;
        private String professionRoleId;
        private String professionRoleName;
        private String guildRoleId;
        private String guildRoleName;
        private List<RoleFriend> roleFriendList;

        /**
         * Takes no arguments; every value comes from the setter calls that follow.
         */
        public Builder() {
        }

        /**
         * 区服ID
         */
        public Builder serverId(final String serverId) {
            this.serverId = serverId;
            return this;
        }


        /**
         * 区服名称
         */
        public Builder serverName(final String serverName) {
            this.serverName = serverName;
            return this;
        }

        /**
         * 区服创建时间戳，13位的毫秒时间戳会转换为秒
         */
        public Builder serverCTime(final long serverCTime) {
            // Stored as given; the conversion to seconds happens only when build runs the
            // constructor.
            this.serverCTime = serverCTime;
            return this;
        }

        /**
         * 角色所在平台用户ID
         */
        public Builder platformUId(final String platformUId) {
            this.platformUId = platformUId;
            return this;
        }

        /**
         * 玩家角色ID
         */
        public Builder roleId(final String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * 角色名称
         */
        public Builder roleName(final String roleName) {
            // Stored raw; getRoleNameURLEncode encodes it on demand, while getDataMap and toString
            // use it as is.
            this.roleName = roleName;
            return this;
        }

        /**
         * 角色等级
         */
        public Builder roleLevel(final int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        /**
         * vip等级，如果废弃此字段请设置为0
         *
         * @param vipLevel vip等级
         */
        public Builder vipLevel(final int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        /**
         * 角色经验
         *
         * @param roleExp 角色经验
         */
        public Builder roleExp(final long roleExp) {
            this.roleExp = roleExp;
            return this;
        }

        /**
         * 角色创建时间戳，没有时可填0
         *
         * @param roleCTime 角色创建时间戳
         */
        public Builder roleCTime(final long roleCTime) {
            // A value of 0 for an unknown creation time survives build as 0, since its text "0"
            // has one digit.
            this.roleCTime = roleCTime;
            return this;
        }

        /**
         * 用户每次进入游戏时的系统时间。
         *
         * @param loginTime 不需要区分角色选择和进入游戏时可填0
         */
        public Builder loginTime(final long loginTime) {
            this.loginTime = loginTime;
            return this;
        }

        /**
         * 用户每次退出游戏时的系统时间。
         *
         * @param logoutTime 不需要区分角色选择和进入游戏时可填0
         */
        public Builder logoutTime(final long logoutTime) {
            this.logoutTime = logoutTime;
            return this;
        }

        /**
         * 角色在线时长
         *
         * @param onlineTime 角色在线时长
         */
        public Builder onlineTime(final long onlineTime) {
            // Divided by 1000 in build when it has 13 digits, like the timestamp fields.
            this.onlineTime = onlineTime;
            return this;
        }


        /**
         * 游戏中的公会id；
         * 无公会id可设置为空
         *
         * @param guildId 游戏中的公会id
         */
        @Deprecated
        public Builder guildId(final String guildId) {
            // Deprecated in favour of the long overload; both write the same field, so whichever
            // is called later wins.
            this.guildId = guildId;
            return this;
        }

        /**
         * Stores the decimal text, so guildId(42L) gives "42", and a negative id keeps its minus
         * sign.
         */
        public Builder guildId(final long guildId) {
            this.guildId = Long.toString(guildId);
            return this;
        }

        /**
         * 游戏中的公会名称
         *
         * @param guildName 游戏中的公会名称
         */
        public Builder guildName(final String guildName) {
            this.guildName = guildName;
            return this;
        }

        /**
         * 公会等级，如果不需要可填0
         *
         * @param guildLevel 公会等级
         */
        public Builder guildLevel(final int guildLevel) {
            this.guildLevel = guildLevel;
            return this;
        }

        /**
         * 性别，0未知，1男，2女
         * 如果不需要可填0
         *
         * @param roleGender 性别，0未知，1男，2女
         */
        public Builder roleGender(final int roleGender) {
            this.roleGender = roleGender;
            return this;
        }

        /**
         * 职业id
         * 如果不需要可填null
         *
         * @param professionId 职业id
         */
        public Builder professionId(final String professionId) {
            this.professionId = professionId;
            return this;
        }

        /**
         * 职业名称
         * 如果不需要可填null
         *
         * @param professionName 职业名称
         */
        public Builder professionName(final String professionName) {
            this.professionName = professionName;
            return this;
        }

        /**
         * 职业称号id
         * 如果不需要可填null
         *
         * @param professionRoleId 职业称号id
         */
        public Builder professionRoleId(final String professionRoleId) {
            this.professionRoleId = professionRoleId;
            return this;
        }

        /**
         * 职业称号
         * 如果不需要可填null
         *
         * @param professionRoleName 职业称号
         */
        public Builder professionRoleName(final String professionRoleName) {
            this.professionRoleName = professionRoleName;
            return this;
        }

        /**
         * 角色战斗力,如果不需要可填0
         *
         * @param battleStrength 角色战斗力
         */
        public Builder battleStrength(final long battleStrength) {
            this.battleStrength = battleStrength;
            return this;
        }

        /**
         * 角色货币余额，可填0
         *
         * @param roleBalance 角色货币余额
         */
        public Builder roleBalance(final long roleBalance) {
            this.roleBalance = roleBalance;
            return this;
        }

        /**
         * 工会称号id
         * 没有可填null
         *
         * @param guildRoleId 工会称号id
         */
        public Builder guildRoleId(final String guildRoleId) {
            this.guildRoleId = guildRoleId;
            return this;
        }

        /**
         * 工会称号名称
         * 如果不需要可填null
         *
         * @param guildRoleName 工会称号名称
         */
        public Builder guildRoleName(final String guildRoleName) {
            this.guildRoleName = guildRoleName;
            return this;
        }

        /**
         * 货币id
         * 如果不需要可填0
         */
        public Builder balanceId(final int balanceId) {
            this.balanceId = balanceId;
            return this;
        }

        /**
         * 货币名称
         * 如果不需要可填null
         */
        public Builder roleBalanceName(final String roleBalanceName) {
            this.roleBalanceName = roleBalanceName;
            return this;
        }

        /**
         * zoneId为地图或者副本id。
         * 如果不需要可填null
         */
        public Builder zoneId(final String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        /**
         * zoneName为地图或者副本名称。
         * 如果不需要可填null
         */
        public Builder zoneName(final String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        /**
         * 一个存储每个好友信息的类的集合
         * 如果不需要可填null
         */
        public Builder roleFriendList(List<RoleFriend> roleFriendList) {
            // Accepts null, in which case toString reports 0 friends and getRoleFriendList returns
            // null.
            this.roleFriendList = roleFriendList;
            return this;
        }


        /**
         * Each call creates a new RoleInfo from the current values; roleType is not part of
         * Builder and has to be set on the result with setRoleType.
         */
        public RoleInfo build() {
            return new RoleInfo(this);
        }
    }

}
