/*
 * Stand-in for the native data-access library that DataAccessBridge loads with System.load
 * (the engine that talks to the field controllers and keeps the open system).
 *
 * It exports the six JNI functions DataAccessBridge declares and hands each call, unchanged, to a
 * static method of a Java class in stubs/java:
 *   RequestWrapper, EchoWrapper, StartWrapper, GetDBConnectionInfoWrapper, GetProductUpdateWrapper
 *     -> stub.dataaccess.DataAccessEngine
 *   GetFeatureLicensesWrapper -> stub.dataaccess.LicenseServer (always refuses)
 * An exception thrown by the Java side stays pending and reaches the caller of the native method.
 */
#include <jni.h>
#include <stdarg.h>

#define ENGINE_CLASS  "stub/dataaccess/DataAccessEngine"
#define LICENSE_CLASS "stub/dataaccess/LicenseServer"

static jobject forward(JNIEnv *env, const char *className, const char *method, const char *signature, ...)
{
    jclass target = (*env)->FindClass(env, className);
    if (target == NULL)
    {
        return NULL; /* NoClassDefFoundError is pending */
    }
    jmethodID id = (*env)->GetStaticMethodID(env, target, method, signature);
    if (id == NULL)
    {
        (*env)->DeleteLocalRef(env, target);
        return NULL; /* NoSuchMethodError is pending */
    }
    va_list args;
    va_start(args, signature);
    jobject result = (*env)->CallStaticObjectMethodV(env, target, id, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, target);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_RequestWrapper(JNIEnv *env, jobject self,
                                                                                      jstring xmlRequest)
{
    return (jstring) forward(env, ENGINE_CLASS, "request", "(Ljava/lang/String;)Ljava/lang/String;", xmlRequest);
}

JNIEXPORT jstring JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_EchoWrapper(JNIEnv *env, jobject self,
                                                                                   jstring initial)
{
    return (jstring) forward(env, ENGINE_CLASS, "echo", "(Ljava/lang/String;)Ljava/lang/String;", initial);
}

JNIEXPORT jstring JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_StartWrapper(JNIEnv *env, jobject self,
                                                                                    jobjectArray configParams)
{
    return (jstring) forward(env, ENGINE_CLASS, "start", "([Ljava/lang/String;)Ljava/lang/String;", configParams);
}

JNIEXPORT jobject JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_GetDBConnectionInfoWrapper(JNIEnv *env,
                                                                                                  jobject self,
                                                                                                  jstring dbInfoPath)
{
    return forward(env, ENGINE_CLASS, "dbConnectionInfo", "(Ljava/lang/String;)Ljava/util/HashMap;", dbInfoPath);
}

JNIEXPORT jobject JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_GetFeatureLicensesWrapper(JNIEnv *env,
                                                                                                 jobject self,
                                                                                                 jobjectArray features)
{
    return forward(env, LICENSE_CLASS, "featureLicenses", "([Ljava/lang/String;)Ljava/util/List;", features);
}

JNIEXPORT jobject JNICALL
Java_com_rennovio_cct_dataaccess_requestManagement_com_DataAccessBridge_GetProductUpdateWrapper(JNIEnv *env,
                                                                                               jobject self,
                                                                                               jstring productName,
                                                                                               jstring productVersion)
{
    return forward(env, ENGINE_CLASS, "productUpdate", "(Ljava/lang/String;Ljava/lang/String;)Ljava/util/HashMap;",
                   productName, productVersion);
}
