/*
 * Holds the order data passed when a payment starts: order id, product code, name and description,
 * current and original price, the currency choice and a pass-through string. Values are set on
 * Builder and copied once into the object. The object has only getters, so a built instance cannot
 * be changed. Prices are kept as the strings given, and this class neither checks nor parses any
 * field.
 */
package com.orange.core.bean;

/**
 * 调用支付时传递的支付信息对象。
 * gameOrderId:游戏生成的支付订单号
 * gameExt:透传字段
 */
public class PayParameterInfo {

    /**
     * 游戏订单号
     */
    private String gameOrderId;
    /**
     * 商品代码
     */
    private String productCode;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 现价
     */
    private String amount;
    /**
     * 原价
     */
    private String originalAmount;
    /**
     * true 游戏币购买；false 元宝购买
     */
    private boolean buyGameCurrency;
    /**
     * 透传字段
     */
    private String gameExt;

    private PayParameterInfo() {
    }

    /**
     * Public, so it can be called with a Builder directly as well as through build. Any field
     * never set stays null, or false for buyGameCurrency.
     */
    public PayParameterInfo(final Builder builder) {
        this.gameOrderId = builder.gameOrderId;
        this.productCode = builder.productCode;
        this.productName = builder.productName;
        this.productDesc = builder.productDesc;
        this.buyGameCurrency = builder.buyGameCurrency;
        this.amount = builder.amount;
        this.originalAmount = builder.originalAmount;
        this.gameExt = builder.gameExt;
    }

    public String getGameOrderId() {
        return this.gameOrderId;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getOriginalAmount() {
        return this.originalAmount;
    }

    /**
     * True selects game-currency purchase; false, the Builder's default, selects the other
     * purchase mode described on the field.
     */
    public boolean isBuyGameCurrency() {
        return this.buyGameCurrency;
    }

    /**
     * Returned exactly as the game set it, or null if it was never set.
     */
    public String getGameExt() {
        return this.gameExt;
    }

    /**
     * 对象Builder，采用builder模式构建对象。
     */
    public static final class Builder {
        private String gameOrderId;
        private String productCode;
        private String productName;
        private String productDesc;
        private String amount;
        private String originalAmount;
        /**
         * The explicit false matches the field default, so a game-currency purchase needs a call
         * to buyGameCurrency(true).
         */
        private boolean buyGameCurrency = false;
        private String gameExt;


        /**
         * 设置游戏订单号
         *
         * @param gameOrderId 游戏订单号
         * @return Builder 返回Builder对象本身
         */
        public Builder gameOrderId(final String gameOrderId) {
            this.gameOrderId = gameOrderId;
            return this;
        }

        /**
         * 设置商品代码，即计费代码
         *
         * @param productCode 商品代码（计费代码）
         * @return Builder 返回Builder对象本身
         */
        public Builder productCode(final String productCode) {
            this.productCode = productCode;
            return this;
        }

        /**
         * 设置商品名称
         *
         * @param productName 商品名称
         * @return Builder 返回Builder对象本身
         */
        public Builder productName(final String productName) {
            this.productName = productName;
            return this;
        }

        /**
         * 设置商品描述
         *
         * @param productDesc 商品描述
         * @return Builder 返回Builder对象本身
         */
        public Builder productDesc(final String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        /**
         * 设置本次支付需要支付的现价
         *
         * @param amount 现价
         * @return Builder 返回Builder对象本身
         */
        public Builder amount(final String amount) {
            // No rounding or format check is done; a value such as "6.00" is passed on unchanged.
            this.amount = amount;
            return this;
        }

        /**
         * 设置本次支付的原价
         *
         * @param originalAmount 原价
         * @return Builder 返回Builder对象本身
         */
        public Builder originalAmount(final String originalAmount) {
            this.originalAmount = originalAmount;
            return this;
        }

        /**
         * true 游戏币购买
         * false 元宝购买，默认false
         *
         * @param buyGameCurrency true 游戏币购买
         * @return Builder
         */
        public Builder buyGameCurrency(final boolean buyGameCurrency) {
            this.buyGameCurrency = buyGameCurrency;
            return this;
        }

        /**
         * 设置透传字段，游戏自定义
         *
         * @param gameExt 透传字段
         * @return Builder
         */
        public Builder gameExt(final String gameExt) {
            this.gameExt = gameExt;
            return this;
        }

        /**
         * Each call makes a new instance from the current Builder values, so one Builder can
         * produce several orders that share fields.
         */
        public PayParameterInfo build() {
            return new PayParameterInfo(this);
        }

    }
}
