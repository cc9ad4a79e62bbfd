/*
 * Plain data holder for a sales transaction: seller, payment method and platform, fee amounts as
 * long values, state, dates, sync flag, discount mode and member details. Each field has a getter
 * and a setter that return or store it unchanged. No method computes or checks the relations
 * between fees given in the field comments, so code that changes one fee must update the related
 * ones itself. Primitive fields start at 0 or false and object fields at null until set.
 */
package com.pelrirex.meet.order.bean;

import java.util.Date;

public class Trade {
    private String id;    //主键  交易单号
    private int sellerId;  //所属营业部id
    private String sellerMemo;  //所属营业部名称
    /**
     * Unset, payType reads 0, which its code list maps to WeChat, so this field alone cannot tell
     * a default Trade from a WeChat one.
     */
    private int payType;   //支付方式   0微信，1支付宝，2银联刷卡，3现金
    /**
     * Held as a String while payType is an int, so its codes are text such as "1" rather than
     * numbers.
     */
    private String payPlatform;   //支付平台    0非平台支付，1微信，2支付宝
    private String payPlatformNO;   //第三方支付单号
    private long originFee ;    //原总价，不能修改，为销售总价
    /**
     * Following the field comments, an originFee of 10000 with a changeFee of 500 gives a totalFee
     * of 9500; this class leaves keeping these sums to its callers.
     */
    private long changeFee ;    //折让（差价） + totalFee = originFee   totalFee
    private long totalFee ;    //手动修改总价  应收总价  totalFee + discountFee = costFee
    private long payment ;    //销售实际总价 ,会员优惠后总价
    private long receivedFee ;    //收款总价(折让后应收总价）= 实际总价(payment) + 优惠劵金额（打折为0） + 欠款金额（0）
    private long costFee ;    //应收总价（会员优惠前金额） = actualFee + discountFee
    private long realCostFee ;    //实际总价（付款总价，包含优惠劵，打折等）
    private long discountFee ;    //折让（差价） + 优惠劵 + 打折
    private long realDiscountFee ;   //差价
    /**
     * Stored as an int; the three states named in its comment are not mapped to numbers in this
     * class.
     */
    private int state ;    //状态  未标账、未收款、已收款
    private Date createDate ;    //操作时间
    private Date payDate ;    //操作时间
    private Date finishDate ;      //完成时间
    private Date updateDate ;    //更新到Dealer的时间
    /**
     * Defaults to false until setSync is called.
     */
    private boolean  sync ;   //是否需要同步
    private int createId ;    //创建人
    /**
     * Defaults to 0, the current-price mode in its code list.
     */
    private int preferentialWay ;    //优惠方式 0现价（不打折），1满减，2折扣
    private long mjjPrice ;    //满减价
    //会员编号
    private String vipId;
    //会员昵称
    private String vipName;
    //会员等级
    private String vipCardName;
    //会员折扣类型
    private String vipDiscountType;
    //会员折扣率，例如折扣类型为打9折，则此处为0.9
    private String vipDiscountRate;
    //会员卡ID
    private String vipCardNumber;
    //会员手机号
    private String vipPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerMemo() {
        return sellerMemo;
    }

    public void setSellerMemo(String sellerMemo) {
        this.sellerMemo = sellerMemo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getPayPlatformNO() {
        return payPlatformNO;
    }

    public void setPayPlatformNO(String payPlatformNO) {
        this.payPlatformNO = payPlatformNO;
    }

    /**
     * setOriginFee accepts any value; the no-change rule in the field comment is left to callers.
     */
    public long getOriginFee() {
        return originFee;
    }

    public void setOriginFee(long originFee) {
        this.originFee = originFee;
    }

    public long getChangeFee() {
        return changeFee;
    }

    public void setChangeFee(long changeFee) {
        this.changeFee = changeFee;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getPayment() {
        return payment;
    }

    public void setPayment(long payment) {
        this.payment = payment;
    }

    public long getReceivedFee() {
        return receivedFee;
    }

    public void setReceivedFee(long receivedFee) {
        this.receivedFee = receivedFee;
    }

    public long getCostFee() {
        return costFee;
    }

    public void setCostFee(long costFee) {
        this.costFee = costFee;
    }

    public long getRealCostFee() {
        return realCostFee;
    }

    public void setRealCostFee(long realCostFee) {
        this.realCostFee = realCostFee;
    }

    public long getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public long getRealDiscountFee() {
        return realDiscountFee;
    }

    public void setRealDiscountFee(long realDiscountFee) {
        this.realDiscountFee = realDiscountFee;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The getters and setters for the dates pass the same mutable Date object in and out, so
     * changing a returned Date changes this trade.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Named isSync rather than getSync, following the JavaBeans convention for boolean fields.
     */
    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public int getPreferentialWay() {
        return preferentialWay;
    }

    public void setPreferentialWay(int preferentialWay) {
        this.preferentialWay = preferentialWay;
    }

    public long getMjjPrice() {
        return mjjPrice;
    }

    public void setMjjPrice(long mjjPrice) {
        this.mjjPrice = mjjPrice;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipCardName() {
        return vipCardName;
    }

    public void setVipCardName(String vipCardName) {
        this.vipCardName = vipCardName;
    }

    public String getVipDiscountType() {
        return vipDiscountType;
    }

    public void setVipDiscountType(String vipDiscountType) {
        this.vipDiscountType = vipDiscountType;
    }

    /**
     * Returns the raw text; no parsing or range check happens here.
     */
    public String getVipDiscountRate() {
        return vipDiscountRate;
    }

    public void setVipDiscountRate(String vipDiscountRate) {
        this.vipDiscountRate = vipDiscountRate;
    }

    public String getVipCardNumber() {
        return vipCardNumber;
    }

    public void setVipCardNumber(String vipCardNumber) {
        this.vipCardNumber = vipCardNumber;
    }

    public String getVipPhone() {
        return vipPhone;
    }

    /**
     * Member fields stay null until set, so code reading them must handle null.
     */
    public void setVipPhone(String vipPhone) {
        this.vipPhone = vipPhone;
    }
}
