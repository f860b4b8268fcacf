/* Stands in for the missing native library libmmSip (natives of PeerConnectionClient, MainActivity, VedioChattingActivity). */
#include <jni.h>
#include <stdarg.h>

/* Each native hands on to the static method of the same job in com.mm.sip.SipRelay. */

static jclass relayClass(JNIEnv *env)
{
	return (*env)->FindClass(env, "com/mm/sip/SipRelay");
}

static jmethodID relayMethod(JNIEnv *env, jclass relay, const char *name, const char *sig)
{
	if (relay == NULL) {
		return NULL;
	}
	return (*env)->GetStaticMethodID(env, relay, name, sig);
}

static jint callInt(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass relay = relayClass(env);
	jmethodID method = relayMethod(env, relay, name, sig);
	va_list args;
	jint result;

	if (method == NULL) {
		return -1;
	}
	va_start(args, sig);
	result = (*env)->CallStaticIntMethodV(env, relay, method, args);
	va_end(args);
	return result;
}

static void callVoid(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass relay = relayClass(env);
	jmethodID method = relayMethod(env, relay, name, sig);
	va_list args;

	if (method == NULL) {
		return;
	}
	va_start(args, sig);
	(*env)->CallStaticVoidMethodV(env, relay, method, args);
	va_end(args);
}

JNIEXPORT jint JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmInitService(JNIEnv *env, jclass cls)
{
	return callInt(env, "initService", "()I");
}

JNIEXPORT jint JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmInitSip(JNIEnv *env, jclass cls, jstring sipHost)
{
	return callInt(env, "initSip", "(Ljava/lang/String;)I", sipHost);
}

JNIEXPORT jint JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmRegist(JNIEnv *env, jclass cls, jstring sipAddress, jstring sipPassword)
{
	return callInt(env, "regist", "(Ljava/lang/String;Ljava/lang/String;)I", sipAddress, sipPassword);
}

JNIEXPORT jint JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmUnRegist(JNIEnv *env, jclass cls)
{
	return callInt(env, "unRegist", "()I");
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmCloseSip(JNIEnv *env, jclass cls)
{
	callVoid(env, "closeSip", "()V");
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmHangupCall(JNIEnv *env, jclass cls)
{
	callVoid(env, "hangupCall", "()V");
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmSetClientState(JNIEnv *env, jclass cls, jint state)
{
	callVoid(env, "setClientState", "(I)V", state);
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmSetCanReceiveCall(JNIEnv *env, jclass cls, jstring address)
{
	callVoid(env, "setCanReceiveCall", "(Ljava/lang/String;)V", address);
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmSipCalling(JNIEnv *env, jobject client, jstring address)
{
	callVoid(env, "sipCalling", "(Ljava/lang/String;)V", address);
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_PeerConnectionClient_mmSendMessage(JNIEnv *env, jobject client, jbyteArray message, jint length)
{
	callVoid(env, "sendMessage", "([BI)V", message, length);
}

JNIEXPORT void JNICALL Java_com_mm_main_MainActivity_mmMainObjInit(JNIEnv *env, jobject activity)
{
	callVoid(env, "mainObjInit", "(Ljava/lang/Object;)V", activity);
}

JNIEXPORT void JNICALL Java_com_mm_mianmian_VedioChattingActivity_mmVideoChatObjInit(JNIEnv *env, jobject activity)
{
	callVoid(env, "videoChatObjInit", "(Ljava/lang/Object;)V", activity);
}
