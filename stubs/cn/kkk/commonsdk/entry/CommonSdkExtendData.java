package cn.kkk.commonsdk.entry;

/** Stand-in for the 3K common SDK's role data. */
public class CommonSdkExtendData {
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String servceId;
	private String servceName;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	@Override
	public String toString() {
		return "role " + roleId + " " + roleName + " lv " + roleLevel + ", server " + servceId + " "
				+ servceName;
	}
}
