/*
 * Reports the total once when built, then refills a buffer each time it is used up and reports the
 * running byte count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream in chunks and tells its listener the total and the bytes read so far.
 */
public final class ProgressInputStream extends InputStream {

	private InputStream in;
	private ProgressListener listener;
	private byte[] buffer;
	private int chunk;
	private int pos = 0;
	private int end = 0;
	private int read = 0;

	public ProgressInputStream(InputStream in, int total, ProgressListener listener, byte[] buffer, int chunk) {
		this.in = in;
		this.listener = listener;
		this.chunk = chunk;
		// A buffer given by the caller is reused; each refill asks for min(chunk, buffer.length)
		// bytes.
		this.buffer = buffer != null ? buffer : new byte[chunk];
		listener.reportBytesTotal(total);
	}

	public int read() throws IOException {
		if (pos == end) {
			end = in.read(buffer, 0, Math.min(chunk, buffer.length));
			pos = 0;
			// End of stream or a zero-byte read gives -1 and resets end, so the next call reads
			// again.
			if (end <= 0) {
				end = 0;
				return -1;
			}
			read += end;
			listener.reportBytesRead(read);
		}
		return buffer[pos++] & 0xff;
	}

	public void close() throws IOException {
		in.close();
	}
}
