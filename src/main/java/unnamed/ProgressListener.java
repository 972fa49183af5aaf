/*
 * Told a stream's total size once, then each running count.
 */
package unnamed;

public interface ProgressListener {

	void reportBytesRead(int bytes);

	void reportBytesTotal(int bytes);
}
