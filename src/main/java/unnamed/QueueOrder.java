package unnamed;

/**
 * Defines queue order for collection or storage elements.
 * 
 */
public enum QueueOrder {
	/**
	 * FIFO takes the oldest element first, LIFO the newest.
	 */
	FIFO, LIFO
}
