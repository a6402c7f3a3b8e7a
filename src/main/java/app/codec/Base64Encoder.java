package app.codec;

/**
 * Base64 encoder into a caller-sized output array. Flags: 1 no padding, 2 no line breaks, 4 CRLF
 * line breaks. Lines hold 76 characters (57 input bytes), and every line, the last one included,
 * ends with a break.
 */
final class Base64Encoder {

	private static final byte[] STANDARD =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final int LINE_GROUPS = 19;

	final boolean doPadding;
	final boolean doNewline;
	final boolean doCr;
	byte[] output;
	int op;

	private final byte[] tail = new byte[2];
	private int tailLength;
	private int groups;

	Base64Encoder(int flags, byte[] output) {
		this.output = output;
		this.doPadding = (flags & 1) == 0;
		this.doNewline = (flags & 2) == 0;
		this.doCr = (flags & 4) != 0;
	}

	/**
	 * Encodes len bytes of input from offset. Without finish, up to two trailing bytes are kept
	 * for the next call. Returns true.
	 */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] bytes = new byte[tailLength + len];
		System.arraycopy(tail, 0, bytes, 0, tailLength);
		System.arraycopy(input, offset, bytes, tailLength, len);
		int whole = bytes.length - bytes.length % 3;
		for (int i = 0; i < whole; i += 3) {
			int v = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8) | (bytes[i + 2] & 0xff);
			write(v, 4);
		}
		tailLength = bytes.length - whole;
		System.arraycopy(bytes, whole, tail, 0, tailLength);
		if (finish) {
			if (tailLength == 1) {
				write((tail[0] & 0xff) << 16, 2);
			} else if (tailLength == 2) {
				write(((tail[0] & 0xff) << 16) | ((tail[1] & 0xff) << 8), 3);
			}
			tailLength = 0;
			if (doNewline && groups > 0) {
				newline();
			}
		}
		return true;
	}

	// Writes the first count characters of the 24-bit group v, padded to four when asked.
	private void write(int v, int count) {
		for (int i = 0; i < 4; i++) {
			if (i < count) {
				output[op++] = STANDARD[(v >> (18 - 6 * i)) & 0x3f];
			} else if (doPadding) {
				output[op++] = '=';
			}
		}
		if (doNewline && ++groups == LINE_GROUPS) {
			newline();
		}
	}

	private void newline() {
		if (doCr) {
			output[op++] = '\r';
		}
		output[op++] = '\n';
		groups = 0;
	}
}
