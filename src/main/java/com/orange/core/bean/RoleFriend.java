/*
 * Describes one friend or relation of a role: the friend id, intimacy, and a relation id with its
 * name. It is built through Builder, whose nexus method fixes the names for relation ids 1 to 5.
 * Built instances have only getters.
 */
package com.orange.core.bean;

import android.util.Log;

public class RoleFriend {
    /**
     * 好友id
     */
    private long roleid;
    /**
     * 好友亲密度
     */
    private long intimacy;
    /**
     * 关系id:1夫妻,2结拜,3情侣,4师徒,5仇人
     */
    private int nexusid;
    /**
     * 关系名:夫妻,结拜,情侣,师徒,仇人
     */
    private String nexusname;

    private RoleFriend() {
    }


    /**
     * A Builder without a nexus call yields nexusid 0 and a null nexusname.
     */
    private RoleFriend(final Builder builder) {
        this.roleid = builder.roleid;
        this.intimacy = builder.intimacy;
        this.nexusid = builder.nexusid;
        this.nexusname = builder.nexusname;
    }


    public long getRoleid() {
        return roleid;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public int getNexusid() {
        return nexusid;
    }

    public String getNexusname() {
        return nexusname;
    }

    public static class Builder {
        private long roleid;
        private long intimacy;
        private int nexusid;
        private String nexusname;

        /**
         * 好友id
         */
        public Builder roleid(long roleid) {
            this.roleid = roleid;
            return this;
        }


        /**
         * 好友亲密度
         */
        public Builder intimacy(long intimacy) {
            this.intimacy = intimacy;
            return this;
        }


        /**
         * 关系id必须是大于0的数，1为夫妻，2为结拜，3为情侣，4为师徒，5为仇人，其它值由游戏自定义。
         * 使用1到5时关系名自动填写，其它关系id使用传入的关系名。
         */
        public Builder nexus(int nexusid, String nexusname) {
            // This check only logs; a zero or negative id is still stored by the else branch
            // below.
            if (nexusid <= 0)
                Log.e("gamelog", "nexusid must be an integer greater than 0 >> http://open.quicksdk.net/help/detail/aid/190");
            // For ids 1 to 5 the given name is ignored, so nexus(2, "abc") stores the fixed name
            // for id 2.
            if (nexusid == 1) {
                this.nexusid = nexusid;
                this.nexusname = "夫妻";
            } else if (nexusid == 2) {
                this.nexusid = nexusid;
                this.nexusname = "结拜";
            } else if (nexusid == 3) {
                this.nexusid = nexusid;
                this.nexusname = "情侣";
            } else if (nexusid == 4) {
                this.nexusid = nexusid;
                this.nexusname = "师徒";
            } else if (nexusid == 5) {
                this.nexusid = nexusid;
                this.nexusname = "仇人";
            } else {
                // A custom id paired with one of the five reserved names is logged as an error but
                // still stored, so nexus(7, "夫妻") keeps both values.
                if ("夫妻".equals(nexusname) || "结拜".equals(nexusname) || "情侣".equals(nexusname) || "师徒".equals(nexusname) || "仇人".equals(nexusname)) {
                    Log.e("gamelog", "nexusname is error >> http://open.quicksdk.net/help/detail/aid/190");
                }
                this.nexusid = nexusid;
                this.nexusname = nexusname;
            }
            return this;
        }

        public RoleFriend build() {
            return new RoleFriend(this);
        }

    }


}
