/*
 * Stand-in for the weather SDK's missing native library libWeatherSDK.so: the five native methods
 * of com.zalrevio.classes.GetData. Each calls GetData's own Java method for that request, with the
 * URLs built from the "weather.server" setting (the stand-in server); with the setting unset
 * nothing is requested. The area id goes into the template's "zhangsan" token.
 */
#include <jni.h>
#include <stdio.h>

/* The setting's value followed by path, or NULL when the setting is unset. */
static jstring url(JNIEnv *env, const char *path) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring server = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "weather.server"));
	if (server == NULL)
		return NULL;
	const char *base = (*env)->GetStringUTFChars(env, server, NULL);
	char buffer[1024];
	snprintf(buffer, sizeof buffer, "%s%s", base, path);
	(*env)->ReleaseStringUTFChars(env, server, base);
	return (*env)->NewStringUTF(env, buffer);
}

static void call(JNIEnv *env, jobject self, const char *name, const char *signature, jobject first, jobject second) {
	jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, signature);
	if (second != NULL)
		(*env)->CallVoidMethod(env, self, method, first, second);
	else
		(*env)->CallVoidMethod(env, self, method, first);
}

#define WEATHER "/weather/zhangsan"
#define LOCATION "/weather/location"
#define TWO "(Ljava/lang/String;Ljava/lang/String;)V"

JNIEXPORT void JNICALL Java_com_zalrevio_classes_GetData_getAreaData(JNIEnv *env, jobject self, jstring areaId) {
	jstring weather = url(env, WEATHER);
	if (weather != NULL)
		call(env, self, "requestData", TWO, areaId, weather);
}

JNIEXPORT void JNICALL Java_com_zalrevio_classes_GetData_getLocationArea(JNIEnv *env, jobject self) {
	jstring location = url(env, LOCATION);
	if (location != NULL)
		call(env, self, "requestLocationData", TWO, location, url(env, WEATHER));
}

JNIEXPORT void JNICALL Java_com_zalrevio_classes_GetData_getChangeData(JNIEnv *env, jobject self, jstring areaId) {
	jstring weather = url(env, WEATHER);
	if (weather != NULL)
		call(env, self, "requestChangeCity", TWO, areaId, weather);
}

JNIEXPORT void JNICALL Java_com_zalrevio_classes_GetData_getCityData(JNIEnv *env, jobject self, jstring areaId) {
	jstring weather = url(env, WEATHER);
	if (weather != NULL)
		call(env, self, "getOneAreaData", TWO, areaId, weather);
}

JNIEXPORT void JNICALL Java_com_zalrevio_classes_GetData_getLocationData(JNIEnv *env, jobject self) {
	jstring location = url(env, LOCATION);
	if (location != NULL)
		call(env, self, "getLocationCityData", "(Ljava/lang/String;)V", location, NULL);
}
