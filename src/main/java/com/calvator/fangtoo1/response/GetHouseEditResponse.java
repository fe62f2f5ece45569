/*
 * Response holding several related fields: one ListHouse tagged "Trade", a list of ListHouse
 * entries tagged "Lease", a list of HouseImg, an ImageService string, and four Dictionary lists.
 * Field names and annotation keys differ in places: TradeHouse carries "Trade", LeaseHouseList
 * carries "Lease" and LeaseWays carries "LeaseWay". Searching by field name alone will therefore
 * miss some keys. Every field stays null until its setter runs, and each getter hands back the
 * stored reference without copying.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.Dictionary;
import com.calvator.fangtoo1.model.HouseImg;
import com.calvator.fangtoo1.model.ListHouse;
import com.calvator.fangtoo1.parser.ApiField;
import com.calvator.fangtoo1.parser.ApiListField;

import java.util.List;

public class GetHouseEditResponse extends BaseResponse {

	/**
	 * A single object tagged with ApiField, while the lease entries below are a list tagged with
	 * ApiListField.
	 */
	@ApiField("Trade")
	private ListHouse TradeHouse;

	@ApiField("ImageService")
	private String ImageService;

	@ApiListField("Lease")
	private List<ListHouse> LeaseHouseList;

	@ApiListField("Images")
	private List<HouseImg> Images;

	/**
	 * Deck, HouseKinds, Direct and LeaseWays share the Dictionary element type and differ only by
	 * key.
	 */
	@ApiListField("Deck")
	private List<Dictionary> Deck;

	@ApiListField("HouseKinds")
	private List<Dictionary> HouseKinds;

	@ApiListField("Direct")
	private List<Dictionary> Direct;

	@ApiListField("LeaseWay")
	private List<Dictionary> LeaseWays; // 租房方式

	public ListHouse getTradeHouse() {
		return TradeHouse;
	}

	public void setTradeHouse(ListHouse tradeHouse) {
		TradeHouse = tradeHouse;
	}

	public List<ListHouse> getLeaseHouseList() {
		return LeaseHouseList;
	}

	public void setLeaseHouseList(List<ListHouse> leaseHouseList) {
		LeaseHouseList = leaseHouseList;
	}

	public List<HouseImg> getImages() {
		return Images;
	}

	public void setImages(List<HouseImg> images) {
		Images = images;
	}

	public List<Dictionary> getDeck() {
		return Deck;
	}

	public void setDeck(List<Dictionary> deck) {
		Deck = deck;
	}

	public List<Dictionary> getHouseKinds() {
		return HouseKinds;
	}

	public void setHouseKinds(List<Dictionary> houseKinds) {
		HouseKinds = houseKinds;
	}

	public List<Dictionary> getDirect() {
		return Direct;
	}

	public void setDirect(List<Dictionary> direct) {
		Direct = direct;
	}

	public String getImageService() {
		return ImageService;
	}

	public void setImageService(String imageService) {
		ImageService = imageService;
	}

	public List<Dictionary> getLeaseWays() {
		return LeaseWays;
	}

	public void setLeaseWays(List<Dictionary> leaseWays) {
		LeaseWays = leaseWays;
	}

}
