/*
 * Fixed table that pairs each channel constant with a short lowercase name and a code string,
 * which callers read through the two getters.
 */
package com.orange.core.common;

public enum ChannelEnum {
    /**
     * Names are not unique: ALI_GW and ALI_NP both report alipay, and WX_GW and WX_NP both report
     * wxpay, so only the code tells each pair apart.
     */
    ALI_GW("alipay", "S00003"),
    WX_GW("wxpay", "S00004"),
    ALI_NP("alipay", "S00006"),
    WX_NP("wxpay", "S00005"),
    DOUYIN("douyin", "S00007"),
    XIAOMI("xiaomi", "S00008"),
    VIVO("vivo", "S00009"),
    OPPO("oppo", "S00010"),
    UC("uc", "S00011"),
    HONOR("honor", "S00012"),
    HMS("huawei", "S00013"),
    QUICK("quick", "S00014"),
    YYB("yyb", "S00015"),
    MUMU("mumu", "S00016"),
    LEIDIAN("leidian", "S00017"),
    LENOVO("lenovo", "S00018"),
    MEIZU("meizu", "S00019"),
    YW("yw", "S00021"),
    GUOPAN("gp", "S00022"),
    /**
     * Fallback constant whose code is 0 rather than the S-prefixed form.
     */
    UNKNOW("unknow", "0");
    private String channelName;
    private String channelCode;

    ChannelEnum(String channelName, String channelCode) {
        this.channelName = channelName;
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

}
