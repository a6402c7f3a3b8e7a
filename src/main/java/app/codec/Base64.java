package app.codec;

import java.io.UnsupportedEncodingException;

/**
 * Static helpers for Base64 encoding; not instantiable.
 */
public class Base64 {

    /**
     * Base64-encode the given data and return a newly allocated
     * String with the result.
     *
     * @param inputBuffer the input buffer
     * @param flags unused; the encoder is always created with flags 2
     * @return base64-encoded string
     */
    public static String encode(byte[] inputBuffer, int flags) {
        try {
            int inputOffset = 0;
            int inputLength = inputBuffer.length;
            boolean flush = true;
            // The flags argument is ignored; the encoder's own doPadding, doNewline and doCr
            // settings decide the layout and the size below.
            Base64Encoder encoder = new Base64Encoder(2, null);
            // 57 input bytes make one output line
            int output_len= ((inputLength / 3) * 4) +
                (encoder.doPadding ? (inputLength % 3 > 0 ? 4 : 0) :
                        (
                         (inputLength % 3 == 1  ?  2  :
                          (inputLength % 3 == 2  ?  3  :  0)
                        ))
                )
                + (encoder.doNewline && inputLength > 0 ?
                            (((inputLength - 1) / 57) + 1)
                                * (encoder.doCr ? 2 : 1) : 0);

            encoder.output = new byte[output_len];
            encoder.process(inputBuffer, inputOffset, inputLength, flush);

            // Checks the size formula against what the encoder actually wrote, but only when
            // assertions are enabled.
            assert encoder.op == output_len;

            // US-ASCII is a charset every JVM must support, so the catch below cannot be reached.
            return new String(encoder.output, "US-ASCII");
        } catch (UnsupportedEncodingException uee) {
            throw new AssertionError(uee);
        }
    }

    /**
     * Don't let anyone instantiate this class.
     */
    private Base64() {}
}
