/*
 * buildPostParams turns the three fields into POST pairs in the order platform, picSize, partner.
 * Partner is optional: unless setPartner is called before building, it stays null and put leaves
 * it out.
 */
package com.talnora.game.http.request.bean;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** The home data (request type 3): the area's platform, the picture size and the partner. */
public class ReqAppInfoBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String platform;
	private String picSize;
	private String partner;

	public ReqAppInfoBean(String platform, String picSize) {
		this.platform = platform;
		this.picSize = picSize;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public List<NameValuePair> buildPostParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		put(params, "platform", platform);
		put(params, "picSize", picSize);
		put(params, "partner", partner);
		return params;
	}
}
