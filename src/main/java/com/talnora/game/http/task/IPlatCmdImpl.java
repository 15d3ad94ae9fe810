/*
 * Command that wraps one Request; execute sends it through a new IPlatformDao and stores the
 * returned Response, which getResponse hands back.
 */
package com.talnora.game.http.task;

import com.talnora.game.http.dao.IPlatformDao;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.response.Response;

public class IPlatCmdImpl extends IPlatCmd {

	private static final long serialVersionUID = 1L;

	private Request mRequest;
	private Response mResponse;

	public IPlatCmdImpl(Request request) {
		mRequest = request;
	}

	@Override
	public void execute() throws Exception {
		mResponse = new IPlatformDao().request(mRequest);
	}

	@Override
	public Response getResponse() {
		return mResponse;
	}

}
