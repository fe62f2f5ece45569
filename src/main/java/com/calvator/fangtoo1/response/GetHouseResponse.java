/*
 * Response bundling a BrokerCust, a House and two separate HouseImg lists, one tagged for trade
 * images and one for lease images. The single objects use ApiField and the lists use ApiListField,
 * each keyed by its own field name.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.BrokerCust;
import com.calvator.fangtoo1.model.House;
import com.calvator.fangtoo1.model.HouseImg;
import com.calvator.fangtoo1.parser.ApiField;
import com.calvator.fangtoo1.parser.ApiListField;

import java.util.List;

public class GetHouseResponse extends BaseResponse{

	@ApiField("Broker")
	private BrokerCust Broker;
	
	/**
	 * The field shares its name with its type. In type positions, House still resolves to the
	 * model class, while in expressions the bare name refers to this field.
	 */
	@ApiField("House")
	private House House;
	
	@ApiListField("TradeHouseImgs")
	private List<HouseImg> TradeHouseImgs;

	@ApiListField("LeaseHouseImgs")
	private List<HouseImg> LeaseHouseImgs;

	public BrokerCust getBroker() {
		return Broker;
	}

	public void setBroker(BrokerCust broker) {
		Broker = broker;
	}

	public House getHouse() {
		return House;
	}

	public void setHouse(House house) {
		House = house;
	}

	public List<HouseImg> getTradeHouseImgs() {
		return TradeHouseImgs;
	}

	public void setTradeHouseImgs(List<HouseImg> tradeHouseImgs) {
		TradeHouseImgs = tradeHouseImgs;
	}

	public List<HouseImg> getLeaseHouseImgs() {
		return LeaseHouseImgs;
	}

	public void setLeaseHouseImgs(List<HouseImg> leaseHouseImgs) {
		LeaseHouseImgs = leaseHouseImgs;
	}
}
