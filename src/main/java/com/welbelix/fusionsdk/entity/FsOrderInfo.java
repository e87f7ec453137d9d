/*
 * Holds one order's details as a serializable value object, filled either by the full constructor
 * or left at field defaults. From the payment in yuan it derives three values: a rounded amount in
 * fen, a string formatted by MoneyFormatter, and a goods name prefixed with the in-game currency
 * count. Only privateKey, cpExt, isSandbox, exchangeGoldRate and goodsCount have setters; the
 * other fields can be set only through the constructor.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.MoneyFormatter;

import java.io.Serializable;

public class FsOrderInfo implements Serializable{
	
	/**
	 * 商品ID
	 */
	private String goodsId = "";

	/**
	 * 购买商品数量，默认值为1
	 */
	private int goodsCount = 1;

	/**
	 * 订单号
	 */
	private String usBillNo = "";

	/**
	 * 用户提交的游戏服务器通知地址
	 */
	private String usNotifyUrl = "";

	/**
	 * 用户提交的游戏扩展信息
	 */
	private String cpExt = "";
	
	/**
	 * 沙盒标记，默认值为0
	 */
	private int isSandbox = 0;
	
	/**
	 * 游戏币兑换汇率,默认=10
	 */
	private int exchangeGoldRate = 10;
	
	/**
	 * 秘钥
	 */
	private String privateKey = "";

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
	 * Leaves payMoney at 0.0 and goodsName and goodsDesc null. The other strings stay empty, with
	 * goodsCount 1, isSandbox 0 and exchangeGoldRate 10.
	 */
	public FsOrderInfo() {
		
	}

	/**
	 * Overwrites every default, the empty strings included, so a null argument becomes a null
	 * field.
	 */
	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc,
			String goodsId, int goodsCount, String usBillNo,
			String usNotifyUrl, String cpExt, int isSandbox, int exchangeGoldRate,String privateKey) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.usBillNo = usBillNo;
		this.usNotifyUrl = usNotifyUrl;
		this.cpExt = cpExt;
		this.isSandbox = isSandbox;
		this.exchangeGoldRate = exchangeGoldRate;
		this.privateKey = privateKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * 获取实付人民币，单位：元
	 */
	public double getPayMoney() {
		return payMoney;
	}
	
	/**
	 * 获取实付人民币，单位：分
	 */
	public long getPayMoneyLong() {
		// Scales yuan to fen and rounds instead of truncating, since 0.29 * 100 in double
		// arithmetic is 28.999999999999996. Rounding returns 29, where a cast would give 28.
		return Math.round(payMoney * 100d);
	}
	
	/**
	 * 获取格式化后的实付人民币
	 */
	public String getPayMoneyString() {
		return MoneyFormatter.format(payMoney);
	}

	/**
	 * 获取商品名称
	 */
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * 获取完整商品名称
	 */
	public String getGoodsFullName() {
		// Multiplies payMoney by the rate, truncates toward zero and prepends the result to
		// goodsName. For example 6.0 yuan at rate 10 with name "Gold" gives "60Gold", and 0.99 at
		// rate 10 gives 9 because 9.9 is truncated. A null goodsName yields "60null".
		return ((int)(payMoney*exchangeGoldRate)) + goodsName;
	}
	
	/**
	 * 获取商品描述
	 */
	public String getGoodsDesc() {
		return goodsDesc;
	}

	/**
	 * 获取商品ID
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * 获取订单号
	 */
	public String getUsBillNo() {
		return usBillNo;
	}

	/**
	 * 获取游戏服务器通知地址
	 */
	public String getUsNotifyUrl() {
		return usNotifyUrl;
	}

	/**
	 * 获取用户提交的游戏扩展信息
	 */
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
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UsOrderInfo [payMoney=");
		builder.append(payMoney);
		builder.append(", goodsName=");
		builder.append(goodsName);
		builder.append(", goodsDesc=");
		builder.append(goodsDesc);
		builder.append(", goodsId=");
		builder.append(goodsId);
		builder.append(", goodsCount=");
		builder.append(goodsCount);
		builder.append(", fsBillNo=");
		builder.append(usBillNo);
		builder.append(", fsNotifyUrl=");
		builder.append(usNotifyUrl);
		builder.append(", cpExt=");
		builder.append(cpExt);
		builder.append(", exchangeGoldRate=");
		builder.append(exchangeGoldRate);
		builder.append(", privateKey=");
		builder.append(privateKey);
		builder.append("]");
		return builder.toString();
	}
}
