/*
 * Stand-in for the game's C++ engine (not rebuilt here). It holds one JNI function for each
 * native method of the Java layer; each one only reports its call, with its arguments, as one
 * line on stderr and, when ENGINE_LOG names a file, appended to that file. It holds no key:
 * getEncodedPublicKey gives "" and getSALT 20 zero bytes.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t report_lock = PTHREAD_MUTEX_INITIALIZER;

static void report(const char *fmt, ...)
{
	char line[2048];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(line, sizeof line, fmt, ap);
	va_end(ap);
	pthread_mutex_lock(&report_lock);
	fprintf(stderr, "engine: %s\n", line);
	fflush(stderr);
	const char *path = getenv("ENGINE_LOG");
	FILE *log = path ? fopen(path, "a") : NULL;
	if (log) {
		fprintf(log, "%s\n", line);
		fclose(log);
	}
	pthread_mutex_unlock(&report_lock);
}

/* A Java value as text: strings quoted, string arrays as [..], byte arrays by length, other
 * objects through toString(). */
static const char *text(JNIEnv *env, jobject value, char *buf, size_t size)
{
	if (value == NULL)
		return "null";
	jclass string_class = (*env)->FindClass(env, "java/lang/String");
	jclass strings_class = (*env)->FindClass(env, "[Ljava/lang/String;");
	jclass bytes_class = (*env)->FindClass(env, "[B");
	if ((*env)->IsInstanceOf(env, value, string_class)) {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(buf, size, "\"%s\"", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	} else if ((*env)->IsInstanceOf(env, value, strings_class)) {
		jsize n = (*env)->GetArrayLength(env, value);
		size_t used = 0;
		buf[used++] = '[';
		for (jsize i = 0; i < n && used < size - 1; i++) {
			char item[256];
			jobject element = (*env)->GetObjectArrayElement(env, value, i);
			used += snprintf(buf + used, size - used, "%s%s", i ? ", " : "", text(env, element, item, sizeof item));
			(*env)->DeleteLocalRef(env, element);
		}
		if (used < size - 1)
			buf[used++] = ']';
		buf[used < size ? used : size - 1] = 0;
	} else if ((*env)->IsInstanceOf(env, value, bytes_class)) {
		snprintf(buf, size, "byte[%d]", (int) (*env)->GetArrayLength(env, value));
	} else {
		jclass object_class = (*env)->FindClass(env, "java/lang/Object");
		jmethodID to_string = (*env)->GetMethodID(env, object_class, "toString", "()Ljava/lang/String;");
		jstring string = (*env)->CallObjectMethod(env, value, to_string);
		const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
		snprintf(buf, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, string, chars);
	}
	return buf;
}

JNIEXPORT void JNICALL Java_com_galvarex_DeviceOrientation_nativeUpdateOrientation(JNIEnv *env, jobject thiz, jlong a0, jfloat a1, jfloat a2, jfloat a3)
{
	report("DeviceOrientation.nativeUpdateOrientation(%lld, %g, %g, %g)", (long long) a0, (double) a1, (double) a2, (double) a3);
}

JNIEXPORT jstring JNICALL Java_com_galvarex_MabActivity_getEncodedPublicKey(JNIEnv *env, jclass cls)
{
	report("MabActivity.getEncodedPublicKey()");
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jbyteArray JNICALL Java_com_galvarex_MabActivity_getSALT(JNIEnv *env, jclass cls)
{
	report("MabActivity.getSALT()");
	return (*env)->NewByteArray(env, 20);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabActivity_initApplication(JNIEnv *env, jobject thiz, jobject a0)
{
	char b0[512];
	report("MabActivity.initApplication(%s)", text(env, a0, b0, sizeof b0));
}

JNIEXPORT void JNICALL Java_com_galvarex_MabAlertView_AlertResponse(JNIEnv *env, jobject thiz, jlong a0, jint a1)
{
	report("MabAlertView.AlertResponse(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabAssertView_AssertResponse(JNIEnv *env, jobject thiz, jlong a0, jint a1)
{
	report("MabAssertView.AssertResponse(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabInput_nativeTouchCancel(JNIEnv *env, jclass cls, jint a0, jfloat a1, jfloat a2, jdouble a3)
{
	report("MabInput.nativeTouchCancel(%d, %g, %g, %g)", a0, (double) a1, (double) a2, a3);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabInput_nativeTouchDown(JNIEnv *env, jclass cls, jint a0, jfloat a1, jfloat a2, jdouble a3)
{
	report("MabInput.nativeTouchDown(%d, %g, %g, %g)", a0, (double) a1, (double) a2, a3);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabInput_nativeTouchMove(JNIEnv *env, jclass cls, jint a0, jfloat a1, jfloat a2, jdouble a3)
{
	report("MabInput.nativeTouchMove(%d, %g, %g, %g)", a0, (double) a1, (double) a2, a3);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabInput_nativeTouchUp(JNIEnv *env, jclass cls, jint a0, jfloat a1, jfloat a2, jdouble a3)
{
	report("MabInput.nativeTouchUp(%d, %g, %g, %g)", a0, (double) a1, (double) a2, a3);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabPushNotifications_nativeOnDeviceRegistration(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("MabPushNotifications.nativeOnDeviceRegistration(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeApplicationFocusChanged(JNIEnv *env, jclass cls, jboolean a0)
{
	report("MabRenderer.nativeApplicationFocusChanged(%s)", a0 ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeApplicationPaused(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeApplicationPaused()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeApplicationRestarted(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeApplicationRestarted()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeApplicationResumed(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeApplicationResumed()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeApplicationStopped(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeApplicationStopped()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeDone(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeDone()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeGenericMessage(JNIEnv *env, jclass cls, jobject a0, jint a1)
{
	char b0[512];
	report("MabRenderer.nativeGenericMessage(%s, %d)", text(env, a0, b0, sizeof b0), a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeInitGraphics(JNIEnv *env, jclass cls, jint a0, jint a1)
{
	report("MabRenderer.nativeInitGraphics(%d, %d)", a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeNetworkStateChanged(JNIEnv *env, jclass cls, jboolean a0)
{
	report("MabRenderer.nativeNetworkStateChanged(%s)", a0 ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeOnBackButtonPressed(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeOnBackButtonPressed()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeOnGraphicsContextAquired(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeOnGraphicsContextAquired()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeOnGraphicsContextLost(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeOnGraphicsContextLost()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeOnOFDashboardAppear(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeOnOFDashboardAppear()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeOnOFDashboardDisappear(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeOnOFDashboardDisappear()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeRender(JNIEnv *env, jclass cls)
{
	report("MabRenderer.nativeRender()");
}

JNIEXPORT void JNICALL Java_com_galvarex_MabRenderer_nativeResize(JNIEnv *env, jclass cls, jint a0, jint a1)
{
	report("MabRenderer.nativeResize(%d, %d)", a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabSensors_nativeUpdateOrientation(JNIEnv *env, jobject thiz, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4)
{
	report("MabSensors.nativeUpdateOrientation(%lld, %g, %g, %g, %g)", (long long) a0, (double) a1, (double) a2, (double) a3, (double) a4);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabUIEditableTextField_nativeTextChanged(JNIEnv *env, jobject thiz, jlong a0, jobject a1, jobject a2)
{
	char b1[512];
	char b2[512];
	report("MabUIEditableTextField.nativeTextChanged(%lld, %s, %s)", (long long) a0, text(env, a1, b1, sizeof b1), text(env, a2, b2, sizeof b2));
}

JNIEXPORT void JNICALL Java_com_galvarex_MabUIEditableTextField_nativeTextDone(JNIEnv *env, jobject thiz, jlong a0)
{
	report("MabUIEditableTextField.nativeTextDone(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabUIEditableTextField_nativeTextGotoNext(JNIEnv *env, jobject thiz, jlong a0)
{
	report("MabUIEditableTextField.nativeTextGotoNext(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabUIEditableTextField_nativeTextGotoPrevious(JNIEnv *env, jobject thiz, jlong a0)
{
	report("MabUIEditableTextField.nativeTextGotoPrevious(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabWebDownloader_OnConnectionSuccess(JNIEnv *env, jobject thiz, jlong a0)
{
	report("MabWebDownloader.OnConnectionSuccess(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_MabWebDownloader_OnDownloadComplete(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("MabWebDownloader.OnDownloadComplete(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_MabWebDownloader_OnDownloadError(JNIEnv *env, jobject thiz, jlong a0)
{
	report("MabWebDownloader.OnDownloadError(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerClicked(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobBannerProvider.nativeBannerClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerError(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
	report("SIFAdMobBannerProvider.nativeBannerError(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerHidden(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobBannerProvider.nativeBannerHidden(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerNotFilled(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobBannerProvider.nativeBannerNotFilled(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerReady(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobBannerProvider.nativeBannerReady(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobBannerProvider_nativeBannerShown(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobBannerProvider.nativeBannerShown(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialClicked(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialClosed(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialError(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialError(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialNoFill(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialNoFill(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialReady(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialReady(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialRequested(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialRequested(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAdMobInterstitialProvider_nativeInterstitialShown(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFAdMobInterstitialProvider.nativeInterstitialShown(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAlertView_nativeAlertViewResponse(JNIEnv *env, jclass cls, jint a0, jobject a1)
{
	char b1[512];
	report("SIFAlertView.nativeAlertViewResponse(%d, %s)", a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFAlertView_nativeAssertAlertViewResponse(JNIEnv *env, jclass cls, jint a0)
{
	report("SIFAlertView.nativeAssertAlertViewResponse(%d)", a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFApplifierManager_nativeApplifierImpactClosed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFApplifierManager.nativeApplifierImpactClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFApplifierManager_nativeApplifierImpactOpened(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFApplifierManager.nativeApplifierImpactOpened(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFApplifierManager_nativeApplifierImpactVideoCompleted(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFApplifierManager.nativeApplifierImpactVideoCompleted(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFChartboostInterstitialProvider_nativeInterstitialCached(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFChartboostInterstitialProvider.nativeInterstitialCached(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFChartboostInterstitialProvider_nativeInterstitialClicked(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFChartboostInterstitialProvider.nativeInterstitialClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFChartboostInterstitialProvider_nativeInterstitialClosed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFChartboostInterstitialProvider.nativeInterstitialClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFChartboostInterstitialProvider_nativeInterstitialFailed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFChartboostInterstitialProvider.nativeInterstitialFailed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFChartboostInterstitialProvider_nativeInterstitialShown(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFChartboostInterstitialProvider.nativeInterstitialShown(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFFacebook_nativeOnFacebookDialogComplete(JNIEnv *env, jobject thiz, jboolean a0)
{
	report("SIFFacebook.nativeOnFacebookDialogComplete(%s)", a0 ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFFacebook_nativeOnFacebookFriendsListRecieved(JNIEnv *env, jobject thiz, jobject a0, jobject a1)
{
	char b0[512];
	char b1[512];
	report("SIFFacebook.nativeOnFacebookFriendsListRecieved(%s, %s)", text(env, a0, b0, sizeof b0), text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFFacebook_nativeOnFacebookLogIn(JNIEnv *env, jobject thiz)
{
	report("SIFFacebook.nativeOnFacebookLogIn()");
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFFacebook_nativeOnFacebookUserDetailRecieved(JNIEnv *env, jobject thiz, jobject a0, jobject a1)
{
	char b0[512];
	char b1[512];
	report("SIFFacebook.nativeOnFacebookUserDetailRecieved(%s, %s)", text(env, a0, b0, sizeof b0), text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFKiipInterstitialProvider_nativeKiipContentAwarded(JNIEnv *env, jobject thiz, jlong a0, jobject a1, jint a2)
{
	char b1[512];
	report("SIFKiipInterstitialProvider.nativeKiipContentAwarded(%lld, %s, %d)", (long long) a0, text(env, a1, b1, sizeof b1), a2);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFKiipInterstitialProvider_nativeKiipDismissed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFKiipInterstitialProvider.nativeKiipDismissed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFKiipInterstitialProvider_nativeKiipPresented(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFKiipInterstitialProvider.nativeKiipPresented(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFKiipInterstitialProvider_nativeKiipSwarmStarted(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFKiipInterstitialProvider.nativeKiipSwarmStarted(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerClicked(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubBannerProvider.nativeBannerClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerError(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
	report("SIFMoPubBannerProvider.nativeBannerError(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerHidden(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubBannerProvider.nativeBannerHidden(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerNotFilled(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubBannerProvider.nativeBannerNotFilled(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerReady(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubBannerProvider.nativeBannerReady(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubBannerProvider_nativeBannerShown(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubBannerProvider.nativeBannerShown(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialClicked(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialClosed(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialError(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialError(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialNoFill(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialNoFill(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialReady(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialReady(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialRequested(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialRequested(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFMoPubInterstitialProvider_nativeInterstitialShown(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFMoPubInterstitialProvider.nativeInterstitialShown(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenContentReceived(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenContentReceived(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenContentRequested(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenContentRequested(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenDidDisplay(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenDidDisplay(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenDismissed(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenDismissed(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenFailed(JNIEnv *env, jobject thiz, jlong a0, jobject a1, jint a2)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenFailed(%lld, %s, %d)", (long long) a0, text(env, a1, b1, sizeof b1), a2);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenIAPRequest(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenIAPRequest(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenNoContent(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenNoContent(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenWillDismiss(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenWillDismiss(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFPlayHavenInterstitialProvider_nativePlayHavenWillDisplay(JNIEnv *env, jobject thiz, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFPlayHavenInterstitialProvider.nativePlayHavenWillDisplay(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFTapJoyOfferwall_nativeOfferwallClosed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFTapJoyOfferwall.nativeOfferwallClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFTapJoyOfferwall_nativeTapPointsEarned(JNIEnv *env, jobject thiz, jlong a0, jint a1)
{
	report("SIFTapJoyOfferwall.nativeTapPointsEarned(%lld, %d)", (long long) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebDownloader_OnConnectionSuccess(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFWebDownloader.OnConnectionSuccess(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebDownloader_OnDownloadComplete(JNIEnv *env, jclass cls, jlong a0, jobject a1)
{
	char b1[512];
	report("SIFWebDownloader.OnDownloadComplete(%lld, %s)", (long long) a0, text(env, a1, b1, sizeof b1));
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebDownloader_OnDownloadError(JNIEnv *env, jclass cls, jlong a0)
{
	report("SIFWebDownloader.OnDownloadError(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebView_nativeWebViewOnClicked(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFWebView.nativeWebViewOnClicked(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebView_nativeWebViewOnClosed(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFWebView.nativeWebViewOnClosed(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebView_nativeWebViewOnError(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFWebView.nativeWebViewOnError(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_SIFWebView_nativeWebViewOnLoaded(JNIEnv *env, jobject thiz, jlong a0)
{
	report("SIFWebView.nativeWebViewOnLoaded(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_fkf2_play_FKF2SwrveWrapper_nativeResourcesOnLoaded(JNIEnv *env, jobject thiz, jlong a0)
{
	report("FKF2SwrveWrapper.nativeResourcesOnLoaded(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_iapgoogle_MabIAPManager_onPurchaseFinished(JNIEnv *env, jclass cls, jint a0, jint a1, jobject a2)
{
	char b2[512];
	report("MabIAPManager.onPurchaseFinished(%d, %d, %s)", a0, a1, text(env, a2, b2, sizeof b2));
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_DownloadCompleteCallback(JNIEnv *env, jclass cls, jint a0)
{
	report("MabAndroidStorePayloadDownloaderImpl.DownloadCompleteCallback(%d)", a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_DownloadFailedCallback(JNIEnv *env, jclass cls, jobject a0, jint a1)
{
	char b0[512];
	report("MabAndroidStorePayloadDownloaderImpl.DownloadFailedCallback(%s, %d)", text(env, a0, b0, sizeof b0), a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_PayloadInstallCompletedCallback(JNIEnv *env, jclass cls, jint a0)
{
	report("MabAndroidStorePayloadDownloaderImpl.PayloadInstallCompletedCallback(%d)", a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_PayloadInstallFailedCallback(JNIEnv *env, jclass cls, jobject a0, jint a1)
{
	char b0[512];
	report("MabAndroidStorePayloadDownloaderImpl.PayloadInstallFailedCallback(%s, %d)", text(env, a0, b0, sizeof b0), a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_PayloadInstallProgressCallback(JNIEnv *env, jclass cls, jfloat a0, jint a1)
{
	report("MabAndroidStorePayloadDownloaderImpl.PayloadInstallProgressCallback(%g, %d)", (double) a0, a1);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_PayloadInstallStartedCallback(JNIEnv *env, jclass cls, jint a0)
{
	report("MabAndroidStorePayloadDownloaderImpl.PayloadInstallStartedCallback(%d)", a0);
}

JNIEXPORT void JNICALL Java_com_galvarex_mabstore_MabAndroidStorePayloadDownloaderImpl_UpdateDownloadProgressCallback(JNIEnv *env, jclass cls, jfloat a0, jint a1)
{
	report("MabAndroidStorePayloadDownloaderImpl.UpdateDownloadProgressCallback(%g, %d)", (double) a0, a1);
}
