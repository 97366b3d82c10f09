package unnamed;

/** The data of a login reply. */
public class UserInfo {
	/**
	 * Stays null when the reply carries no customerId.
	 */
	public String customerId;

	public String getCustomerId() {
		return customerId;
	}
}
