/*
 * Groups four values about one related role. The constructor sets them all at once, but the fields
 * are public and non-final, so any code can change them later.
 */
package cn.dalvotor.commonsdk.entry;

public class RoleFriend {

	public int roleid;
	public int intimacy;
	public int nexusid;
	public String nexusName;

	public RoleFriend(int roleid, int intimacy, int nexusid, String nexusName) {
		this.roleid = roleid;
		this.intimacy = intimacy;
		this.nexusid = nexusid;
		this.nexusName = nexusName;
	}

	public String toString() {
		return "RoleFriend [roleid=" + roleid + ", intimacy=" + intimacy
				+ ", nexusid=" + nexusid + ", nexusName=" + nexusName + "]";
	}

}
