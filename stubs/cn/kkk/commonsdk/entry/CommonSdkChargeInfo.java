package cn.kkk.commonsdk.entry;

/** Stand-in for the 3K common SDK's charge: what the charge view shows and posts. */
public class CommonSdkChargeInfo {
	private String callBackInfo;
	private int amount;
	private String productId;
	private String callbackURL;
	private String serverId;
	private String roleName;
	private String roleId;
	private int rate;
	private String timesTamp;
	private String serverName;
	private String clientSecret;

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	@Override
	public String toString() {
		return "amount " + amount + " (cents), rate " + rate + ", product " + productId + ", server "
				+ serverId + " " + serverName + ", role " + roleId + " " + roleName + ", order "
				+ callBackInfo + ", time " + timesTamp + ", callback " + callbackURL
				+ (clientSecret == null ? ", no client secret" : "");
	}
}
