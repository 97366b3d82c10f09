/*
 * Input stream wrapper whose skip keeps going until n bytes are skipped or the stream ends.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipFullyInputStream extends FilterInputStream {

	public SkipFullyInputStream(InputStream in) {
		super(in);
	}
	
	
	@Override
	public long skip(long n) throws IOException {

		long skipped = 0;
		while(skipped < n) {
			long actualSkipped = in.skip(n - skipped);
			// A zero skip falls back to reading one byte, and a read of -1 ends the loop with
			// fewer than n skipped.
			if(actualSkipped == 0) {
				if(read() < 0) {
					break;
				}
				actualSkipped = 1;
			}
			skipped += actualSkipped;
		}
		
		return skipped;
	}
}
