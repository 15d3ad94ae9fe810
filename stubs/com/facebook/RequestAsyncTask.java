package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x RequestAsyncTask: runs Graph requests in the background and
 * gives each callback its response on the main thread.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	@Override
	protected List<Response> doInBackground(Void... params) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			responses.add(request.answer());
		}
		return responses;
	}

	@Override
	protected void onPostExecute(List<Response> responses) {
		for (Response response : responses) {
			if (response.getRequest().getCallback() != null) {
				response.getRequest().getCallback().onCompleted(response);
			}
		}
	}
}
