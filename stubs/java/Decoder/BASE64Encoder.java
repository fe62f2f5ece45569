// Stand-in for the outside Base64 library's encoder (Decoder.BASE64Encoder), over java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
