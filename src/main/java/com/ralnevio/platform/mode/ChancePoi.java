package com.ralnevio.platform.mode;

/**
 * A point of interest near the user: its name, address and city.
 */
public class ChancePoi {

	private String name;

	private String address;

	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
