/*
 * Holds a city's id and name, set from parsed data and read through getters.
 */
package unnamed;

public class CityInfo {
	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
