/*
 * Stand-in for libcryptotool, the native library behind obbelix.zbk.cryptodemo.CryptoTool.
 * Only GetCryptoKey is implemented (GetCryptoKeyD is never called).
 * Token, agreed with the backend stand-in: lowercase hex (16 digits, zero padded) of the 64-bit
 * FNV-1a hash over the UTF-8 bytes of str, one '|' byte, then the UTF-8 bytes of str1.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

#define FNV_OFFSET 0xcbf29ce484222325ULL
#define FNV_PRIME 0x100000001b3ULL

static uint64_t fnv1a(uint64_t h, const jbyte *data, jsize len) {
	jsize i;
	for (i = 0; i < len; i++) {
		h ^= (uint8_t) data[i];
		h *= FNV_PRIME;
	}
	return h;
}

/* Hashes the real UTF-8 bytes of s (String.getBytes("UTF-8")), not JNI's modified UTF-8. */
static int hash_string(JNIEnv *env, jstring s, uint64_t *h) {
	jclass cls;
	jmethodID getBytes;
	jstring charset;
	jbyteArray bytes;
	jbyte *data;
	jsize len;

	if (s == NULL) {
		jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
		if (npe != NULL) {
			(*env)->ThrowNew(env, npe, "GetCryptoKey: null argument");
		}
		return 0;
	}
	cls = (*env)->GetObjectClass(env, s);
	getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	if (getBytes == NULL) {
		return 0;
	}
	charset = (*env)->NewStringUTF(env, "UTF-8");
	if (charset == NULL) {
		return 0;
	}
	bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
	if ((*env)->ExceptionCheck(env) || bytes == NULL) {
		return 0;
	}
	len = (*env)->GetArrayLength(env, bytes);
	data = (*env)->GetByteArrayElements(env, bytes, NULL);
	if (data == NULL) {
		return 0;
	}
	*h = fnv1a(*h, data, len);
	(*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
	(*env)->DeleteLocalRef(env, bytes);
	(*env)->DeleteLocalRef(env, charset);
	return 1;
}

JNIEXPORT jstring JNICALL
Java_obbelix_zbk_cryptodemo_CryptoTool_GetCryptoKey(JNIEnv *env, jclass clazz,
		jstring str, jstring str1, jobject context) {
	const jbyte bar = '|';
	uint64_t h = FNV_OFFSET;
	char out[17];

	(void) clazz;
	(void) context;
	if (!hash_string(env, str, &h)) {
		return NULL;
	}
	h = fnv1a(h, &bar, 1);
	if (!hash_string(env, str1, &h)) {
		return NULL;
	}
	snprintf(out, sizeof(out), "%016llx", (unsigned long long) h);
	return (*env)->NewStringUTF(env, out);
}
