package com.ralnevio.platform.mode;

/**
 * An address in the parts that the map service gives, from country down to street number. Any
 * part may be null.
 */
public class ChinaMapAddrMode {

	private String country;

	private String province;

	private String city;

	private String district;

	private String town;

	private String village;

	private String street;

	private String streetNum;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	/** The parts that are set, from country to street number, joined without separator. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { country, province, city, district, town, village, street, streetNum }) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
