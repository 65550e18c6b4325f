/*
 * Loads a native library when the class initializes, then a flag routes each key request to one of
 * two native methods.
 */
package obbelix.zbk.cryptodemo;

import android.content.Context;

public class CryptoTool {
	static {
		System.loadLibrary("cryptotool");
	}

	public native static String GetCryptoKey(String str, String str1, Context context);
	
	public native static String GetCryptoKeyD(String str, String str1, Context context);
	
	public final static String getCryptoKey(String key, String url, boolean isCrypto, Context context) {
		// True calls GetCryptoKeyD, false calls GetCryptoKey; both get the same three arguments.
		if (isCrypto) {
			return GetCryptoKeyD(key, url, context);
		} else {
			return GetCryptoKey(key, url, context);
		}
	}
}
