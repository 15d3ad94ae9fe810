package cn.kkk.commonsdk.entry;

/** Stand-in for the 3K common SDK's init settings. */
public class CommonSdkInitInfo {
	String fromId;
	String gameId;

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setLocation(int location) {
	}

	public void setLandScape(boolean landScape) {
	}

	public String getFromId() {
		return fromId;
	}

	public String getGameId() {
		return gameId;
	}
}
