/*
 * Response carrying a BrokerCust object and an ImageService string on top of the BaseResponse
 * content.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.BrokerCust;
import com.calvator.fangtoo1.parser.ApiField;

public class GetRegResponse extends BaseResponse{

	/**
	 * Tagged "Cust" but stored as Broker, so the key differs from both the field and accessor
	 * names.
	 */
	@ApiField("Cust")
	private BrokerCust Broker;
	
	@ApiField("ImageService")
	private String ImageService;

	public BrokerCust getBroker() {
		return Broker;
	}

	public void setBroker(BrokerCust broker) {
		Broker = broker;
	}

	public String getImageService() {
		return ImageService;
	}

	public void setImageService(String imageService) {
		ImageService = imageService;
	}
	
}
