/* Stands in for the missing native library libwebMethod (com.mm.web.WebClient.getFunction). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/*
 * Every key names its own URL under the server given by the environment variable MM_SERVER
 * (default http://127.0.0.1:18080): MM_SERVER/KEY, and MM_SERVER/KEY/ for the root keys
 * (WEB_ROOT...), which the app joins paths onto.
 */
JNIEXPORT jstring JNICALL Java_com_mm_web_WebClient_getFunction(JNIEnv *env, jclass cls, jstring key)
{
	const char *server = getenv("MM_SERVER");
	const char *name;
	char *url;
	size_t serverLen;
	size_t size;
	jstring result;

	if (key == NULL) {
		return NULL;
	}
	if (server == NULL || server[0] == '\0') {
		server = "http://127.0.0.1:18080";
	}
	serverLen = strlen(server);
	while (serverLen > 0 && server[serverLen - 1] == '/') {
		serverLen--;
	}
	name = (*env)->GetStringUTFChars(env, key, NULL);
	if (name == NULL) {
		return NULL;
	}
	size = serverLen + strlen(name) + 3;
	url = malloc(size);
	if (url == NULL) {
		(*env)->ReleaseStringUTFChars(env, key, name);
		return NULL;
	}
	snprintf(url, size, "%.*s/%s%s", (int) serverLen, server, name,
			strncmp(name, "WEB_ROOT", 8) == 0 ? "/" : "");
	(*env)->ReleaseStringUTFChars(env, key, name);
	result = (*env)->NewStringUTF(env, url);
	free(url);
	return result;
}
