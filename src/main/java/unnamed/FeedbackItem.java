package unnamed;

/** One feedback message and the service's reply. */
public class FeedbackItem {
	/**
	 * All three are kept as text. time is not parsed here.
	 */
	public String time;
	public String msg;
	public String reply;

	public String getTime() {
		return time;
	}

	public String getMsg() {
		return msg;
	}

	public String getReply() {
		return reply;
	}
}
