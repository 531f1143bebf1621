/*
 * Stand-in for the absent native game core, libcabs.
 *
 * This is not the game: it exports every native method of uk.co.pellatra.android so that the
 * Java shell can load and bind to it, returns the values the Java side needs (ES version 2,
 * screen size 0 x 0 so the device size is used, multi-touch on, keys unhandled, frames drawn),
 * prints one line per call with its arguments, and keeps a record of the calls that a test reads
 * back through uk.co.pellatra.android.NativeCalls (a test-side class).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

static pthread_mutex_t record_lock = PTHREAD_MUTEX_INITIALIZER;
static char *record = NULL;
static size_t record_len = 0, record_cap = 0;
static jboolean draw_frame_result = JNI_TRUE;

/* Prints one call and appends it, as one line, to the record. */
static void note(const char *fmt, ...)
{
    char line[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    printf("libcabs: %s\n", line);
    fflush(stdout);

    size_t n = strlen(line);
    pthread_mutex_lock(&record_lock);
    if (record_len + n + 2 > record_cap) {
        record_cap = (record_len + n + 2) * 2;
        record = realloc(record, record_cap);
    }
    memcpy(record + record_len, line, n);
    record_len += n;
    record[record_len++] = '\n';
    record[record_len] = '\0';
    pthread_mutex_unlock(&record_lock);
}

static void note_string(const char *name, JNIEnv *env, jstring s)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    note("%s %s", name, c ? c : "null");
    if (c)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

#define BIND(cls) \
    JNIEXPORT void JNICALL Java_uk_co_pellatra_android_##cls##_bindModule(JNIEnv *env, jobject o) \
    { note(#cls ".bindModule"); }

BIND(PellatraSettingsModule)
BIND(PellatraInputModule)
BIND(PellatraAudioModule)
BIND(PellatraTimeModule)
BIND(PellatraSaveDataUtilityModule)
BIND(PellatraFlurryModule)
BIND(PellatraOpenFeintModule)
BIND(PellatraEvsaVioModule)
BIND(PellatraAdMobModule)
BIND(PellatraIxbeRoModule)
BIND(PellatraFuhuModule)
BIND(PellatraInfinitGameModule)

/* Settings */
JNIEXPORT jint JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getEsVersion(JNIEnv *env, jobject o)
{ note("getEsVersion"); return 2; }
JNIEXPORT jint JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getNativeScreenWidth(JNIEnv *env, jobject o)
{ note("getNativeScreenWidth"); return 0; }
JNIEXPORT jint JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getNativeScreenHeight(JNIEnv *env, jobject o)
{ note("getNativeScreenHeight"); return 0; }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getNativeUsePortraitMode(JNIEnv *env, jobject o)
{ note("getNativeUsePortraitMode"); return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getNativeUseAccelerometer(JNIEnv *env, jobject o)
{ note("getNativeUseAccelerometer"); return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_getNativeUseMultiTouch(JNIEnv *env, jobject o)
{ note("getNativeUseMultiTouch"); return JNI_TRUE; }
JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraSettingsModule_registerSystemLanguage(JNIEnv *env, jobject o, jstring lang)
{ note_string("registerSystemLanguage", env, lang); }

/* Input: the arguments follow the call positions (action, keyCode, unicodeChar) and
   (action, x, y, pointerId). */
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraInputModule_touchEvent(JNIEnv *env, jobject o,
        jint action, jfloat x, jfloat y, jint pointer, jobject ev)
{ note("touchEvent %d %.3f %.3f %d", action, x, y, pointer); return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraInputModule_keyEvent(JNIEnv *env, jobject o,
        jint action, jint keyCode, jint unicodeChar, jobject ev)
{ note("keyEvent %d %d %d", action, keyCode, unicodeChar); return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraInputModule_accelerometerEvent(JNIEnv *env, jobject o,
        jfloat x, jfloat y, jfloat z)
{ note("accelerometerEvent %.2f %.2f %.2f", x, y, z); return JNI_TRUE; }

static jint int_field(JNIEnv *env, jobject o, jclass c, const char *name)
{ return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, name, "I")); }
static jboolean bool_field(JNIEnv *env, jobject o, jclass c, const char *name)
{ return (*env)->GetBooleanField(env, o, (*env)->GetFieldID(env, c, name, "Z")); }
static jfloat float_field(JNIEnv *env, jobject o, jclass c, const char *name)
{ return (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, name, "F")); }

JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraInputModule_ixriliaControllerEvent(JNIEnv *env, jobject o,
        jobject ev)
{
    jclass c = (*env)->GetObjectClass(env, ev);
    note("ixriliaControllerEvent type=%d id=%d battery=%d button=%d connected=%d expected=%d x=%.0f y=%.0f",
        int_field(env, ev, c, "EVENT_TYPE"), int_field(env, ev, c, "IXRILIA_ID"),
        int_field(env, ev, c, "BATTERY_LEVEL"), bool_field(env, ev, c, "BUTTON"),
        bool_field(env, ev, c, "IS_CONNECTED"), bool_field(env, ev, c, "EXPECTED_DISCONNECT"),
        float_field(env, ev, c, "JOYSTICK_X"), float_field(env, ev, c, "JOYSTICK_Y"));
    return JNI_TRUE;
}

/* Lifecycle */
#define LIFE(m) \
    JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraLifecycleModule_##m(JNIEnv *env, jobject o) \
    { note("Lifecycle." #m); }
LIFE(onCreate)
LIFE(onStart)
LIFE(onRestart)
LIFE(onResume)
LIFE(onPause)
LIFE(onStop)
LIFE(onDestroy)
LIFE(onSurfaceCreated)

JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraLifecycleModule_onFocusChange(JNIEnv *env, jobject o, jboolean gain)
{ note("Lifecycle.onFocusChange %d", gain); }
JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraLifecycleModule_onSurfaceChange(JNIEnv *env, jobject o, jint w, jint h)
{ note("Lifecycle.onSurfaceChange %d %d", w, h); }
JNIEXPORT jboolean JNICALL Java_uk_co_pellatra_android_PellatraLifecycleModule_onDrawFrame(JNIEnv *env, jobject o)
{ note("Lifecycle.onDrawFrame"); return draw_frame_result; }

/* Time, RamPak */
JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraTimeModule_setTimeOffset(JNIEnv *env, jobject o, jdouble s)
{ note("setTimeOffset %.3f", s); }

JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraRamPakLoaderModule_setRamPakFile(JNIEnv *env, jobject o,
        jobject fd, jlong offset, jlong length, jlong crc)
{
    jint handle = -1;
    if (fd) {
        jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fd), "fd", "I");
        if (f)
            handle = (*env)->GetIntField(env, fd, f);
        else
            (*env)->ExceptionClear(env);
    }
    note("setRamPakFile fd=%d offset=%lld length=%lld crc=%lld", handle, (long long) offset, (long long) length,
        (long long) crc);
}

/* Social gaming results */
#define FEINT(m) \
    JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraOpenFeintModule_##m(JNIEnv *env, jobject o) \
    { note(#m); }
FEINT(jniScoreBlobUploadSuccess)
FEINT(jniScoreBlobUploadFailed)
FEINT(jniScoreSubmitFailed)
FEINT(jniUnlockFailed)
JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraOpenFeintModule_jniScoreSubmitSuccess(JNIEnv *env, jobject o, jboolean b)
{ note("jniScoreSubmitSuccess %d", b); }
JNIEXPORT void JNICALL Java_uk_co_pellatra_android_PellatraOpenFeintModule_jniUnlockSuccess(JNIEnv *env, jobject o, jboolean b)
{ note("jniUnlockSuccess %d", b); }

/* The record, read by the test-side class uk.co.pellatra.android.NativeCalls. */
JNIEXPORT jstring JNICALL Java_uk_co_pellatra_android_NativeCalls_record(JNIEnv *env, jclass c)
{
    pthread_mutex_lock(&record_lock);
    jstring s = (*env)->NewStringUTF(env, record ? record : "");
    pthread_mutex_unlock(&record_lock);
    return s;
}

JNIEXPORT void JNICALL Java_uk_co_pellatra_android_NativeCalls_clear(JNIEnv *env, jclass c)
{
    pthread_mutex_lock(&record_lock);
    record_len = 0;
    if (record)
        record[0] = '\0';
    pthread_mutex_unlock(&record_lock);
}

JNIEXPORT void JNICALL Java_uk_co_pellatra_android_NativeCalls_setDrawFrameResult(JNIEnv *env, jclass c, jboolean b)
{ draw_frame_result = b; }
