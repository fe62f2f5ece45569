/*
 * Fetches one broker by city and id; the reply is parsed straight into the Broker model.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.model.Broker;

public class GetBrokerRequest extends BaseRequest<Broker> {

	public GetBrokerRequest() {
		super("common", "getbrokerinfo", Broker.class);
	}

	public void setCity(String city) {
		put("city", city);
	}

	public void setId(long id) {
		put("id", id);
	}
}
