/*
 * Carries the parameters of a payment request as a serializable bean with a getter and setter for
 * each field. It derives a fen amount and a formatted string from payMoney in the same way as the
 * order entity. Unlike the order object, its string fields start as null. It adds payType and the
 * CP notify URL and third-party SDK fields, which only setters can fill.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.MoneyFormatter;

import java.io.Serializable;

public class FsPayParams implements Serializable {

	/**
	 * CP的支付通知接口
	 */
	private String cpNotifyUrl;

	/**
	 * CP的第三方支付SDK
	 */
	private String cp3rdPaySdk;

	/**
	 * 购买商品数量，默认值为1
	 */
	private int goodsCount = 1;
	
	/**
	 * 沙盒标记，默认值为0
	 */
	private int isSandbox = 0;

	/**
	 * 指定支付类型
	 */
	private int payType = 0;
	
	/**
	 * 游戏币兑换汇率,默认=10
	 */
	private int exchangeGoldRate = 10;
	
	/**
	 * 实付人民币，单位：元
	 */
	private double payMoney;

	/**
	 * 商品名称
	 */
	private String goodsName;

	/**
	 * 商品描述
	 */
	private String goodsDesc;

	/**
	 * 商品ID
	 */
	private String goodsId;

	/**
	 * cp订单号
	 */
	private String cpOrderId;

	/**
	 * 用户提交的游戏扩展信息
	 */
	private String cpExt;
	
	/**
	 * Leaves every string null and payMoney 0.0, with goodsCount 1, isSandbox 0, payType 0 and
	 * exchangeGoldRate 10.
	 */
	public FsPayParams(){}
	
	/**
	 * Sets seven fields only. cpNotifyUrl and cp3rdPaySdk stay null, and goodsCount, isSandbox and
	 * payType keep their defaults until their setters are called.
	 */
	public FsPayParams(double payMoney, String goodsName, String goodsDesc,
			String goodsId, String cpOrderId,
			String cpExt, int exchangeGoldRate) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.cpOrderId = cpOrderId;
		this.cpExt = cpExt;
		this.exchangeGoldRate = exchangeGoldRate;
	}
	
	public double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	/**
	 * Rounds to the nearest fen rather than casting. For example 6.0 gives 600, and 0.29 gives 29
	 * even though 0.29 * 100 is slightly below 29 as a double.
	 */
	public long getPayMoneyLong() {
		return Math.round(payMoney * 100d);
	}
	/**
	 * Formatting is delegated entirely to MoneyFormatter.format, so the output shape depends on
	 * that helper.
	 */
	public String getPayMoneyString() {
		return MoneyFormatter.format(payMoney);
	}

	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}
	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}

	public String getCp3rdPaySdk() {
		return cp3rdPaySdk;
	}
	public void setCp3rdPaySdk(String cp3rdPaySdk) {
		this.cp3rdPaySdk = cp3rdPaySdk;
	}

	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getCpExt() {
		return cpExt;
	}
	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public int getIsSandbox() {
		return isSandbox;
	}
	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}
	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}
