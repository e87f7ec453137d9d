// Stand-in for the channel SDK's payment parameters: not the channel's own code.
package com.t.common;

public class PaymentParam {
	private final String serverId;
	private final String serverName;
	private final String roleId;
	private final String roleName;
	private final String itemName;
	private final String desc;
	private final float amount;
	private final String currency;
	private final String billNo;

	public PaymentParam(String serverId, String serverName, String roleId, String roleName,
			String itemName, String desc, float amount, String currency, String billNo) {
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.itemName = itemName;
		this.desc = desc;
		this.amount = amount;
		this.currency = currency;
		this.billNo = billNo;
	}

	public String getItemName() {
		return itemName;
	}

	public float getAmount() {
		return amount;
	}

	public String getBillNo() {
		return billNo;
	}

	@Override
	public String toString() {
		return "PaymentParam [serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", itemName=" + itemName + ", desc=" + desc + ", amount=" + amount
				+ ", currency=" + currency + ", billNo=" + billNo + "]";
	}
}
