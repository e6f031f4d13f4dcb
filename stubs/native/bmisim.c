/*
 * Stand-in for the meter vendor's native BMI library: the JNI side of com.jalnenor.bmi.Bmi.
 * It simulates one blood-glucose meter (device id 7) whose identity, settings and readings are
 * kept in a text file. The file is the one the init string of StartSystem names:
 * definition_path + master_def_file, that is ./<bmi_meter_def_dir>/<bmi_meter_def_file> from
 * the global settings, relative to the working directory. The meter counts as plugged in while
 * that file exists: a monitor thread, running between StartMonitor and StopMonitor, checks it
 * twice a second and sends DEVICE_CONNECT (3) or DEVICE_DISCONNECT (4) when that changes.
 *
 * On Linux BmiHardwarePlatform loads no library; load this one as an agent (Agent_OnLoad below
 * does nothing), which also makes its Java_* symbols visible to the JVM:
 *   java -agentpath:/abs/path/libbmisim.so ...
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *            -o libbmisim.so bmisim.c -lpthread
 *
 * Data file, one entry a line; lines starting with # and empty lines are skipped:
 *   item <Name>=<Value>[|<attribute>=<value>]...
 *       An item of the meter information that GetDeviceDetails returns, e.g.
 *       item PersonalOverallHigh=180|access=RW  gives
 *       <item name="PersonalOverallHigh" value="180" access="RW"/>.
 *       DeviceType (a display name of gui/people/MeterType), Family (a part of the PCBarrConfig
 *       or ApolloBarrConfig setting), Type, Serial_Number, GlucoseUnits and ReferenceMethod are
 *       needed. Date, Time (the meter clock) and ResultCount (the number of readings) are added.
 *   reading <yyyyMMdd> <HHmmss> <value> <units> [<marker>|-] [<MeasurementType>]
 *       One result, sent by ReadDevice in file order. The marker is sent as ApolloMarkers
 *       (B before meal, A after meal, F fasting, C control, ...); the type defaults to Glucose.
 *   clock <seconds>
 *       How far the meter clock is ahead of this computer's (default 0).
 * SetDeviceDetails and SetDeviceFeature write into the file: Date and Time set the clock line,
 * any other name replaces the value of the item with that name (ignoring case) or adds one.
 * Example:
 *   item DeviceType=<MeterType display name>
 *   item Family=SIM
 *   item Type=GLUCOSE
 *   item Serial_Number=SIM0000001
 *   item GlucoseUnits=mg/dL
 *   item ReferenceMethod=plasma
 *   item PersonalOverallHigh=180|access=RW
 *   item PersonalOverallLow=70|access=RW
 *   reading 20240130 071500 112 mg/dL F
 *   reading 20240130 140000 188 mg/dL A
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <unistd.h>

#define DEVICE_ID 7
#define RC_OK 0
#define RC_NOTCONNECTED 3
#define RC_NOTSUPPORTED 8

static JavaVM *jvm;
static jobject bmi;                 /* the Bmi object, for the callbacks */
static char dataFile[2048];
static pthread_t monitor;
static volatile int monitoring, readStopped;
static int connected;               /* kept across monitor restarts */

/* growing text buffer */
typedef struct { char *s; size_t len, cap; } Buf;

static void add(Buf *b, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
    va_start(ap, fmt);
    vsnprintf(b->s + b->len, n + 1, fmt, ap);
    va_end(ap);
    b->len += n;
}

static void addAttr(Buf *b, const char *name, const char *value) {
    add(b, " %s=\"", name);
    for (; *value; value++) {
        switch (*value) {
        case '&': add(b, "&amp;"); break;
        case '<': add(b, "&lt;"); break;
        case '>': add(b, "&gt;"); break;
        case '"': add(b, "&quot;"); break;
        default: add(b, "%c", *value);
        }
    }
    add(b, "\"");
}

static void addItem(Buf *b, const char *name, const char *value, const char *attrs) {
    add(b, "<item");
    addAttr(b, "name", name);
    addAttr(b, "value", value);
    if (attrs) add(b, "%s", attrs);
    add(b, "/>");
}

/* The data file split into lines (NULL when the meter is unplugged). */
static char **readLines(int *count) {
    FILE *f = fopen(dataFile, "r");
    if (!f) return NULL;
    char **lines = NULL, line[4096];
    *count = 0;
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        lines = realloc(lines, (*count + 1) * sizeof *lines);
        lines[(*count)++] = strdup(line);
    }
    fclose(f);
    return lines ? lines : calloc(1, sizeof *lines);
}

static void freeLines(char **lines, int count) {
    for (int i = 0; i < count; i++) free(lines[i]);
    free(lines);
}

/* "item Name=Value|k=v": copies the name, returns the value part (up to | or end) */
static const char *itemOf(const char *line, char *name, size_t size) {
    if (strncmp(line, "item ", 5)) return NULL;
    const char *eq = strchr(line + 5, '=');
    if (!eq || (size_t)(eq - line - 5) >= size) return NULL;
    memcpy(name, line + 5, eq - line - 5);
    name[eq - line - 5] = 0;
    return eq + 1;
}

/* "reading <date> <time> <value> <units> [marker] [type]"; the fields need 16/16/64/32/256/256 chars */
static int readingOf(const char *line, char *date, char *time_, char *result, char *units, char *marker, char *type) {
    strcpy(marker, "-");
    strcpy(type, "Glucose");
    return sscanf(line, "reading %15s %15s %63s %31s %255s %255[^\n]", date, time_, result, units, marker, type) >= 4;
}

static long clockOffset(char **lines, int count) {
    for (int i = 0; i < count; i++)
        if (!strncmp(lines[i], "clock ", 6)) return atol(lines[i] + 6);
    return 0;
}

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

static char *utf(JNIEnv *env, jstring s) {
    if (!s) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static void append(JNIEnv *env, jobject buffer, const char *text) {
    jclass cls = (*env)->GetObjectClass(env, buffer);
    jmethodID m = (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    jstring s = str(env, text);
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, buffer, m, s));
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

static void setHandle(JNIEnv *env, jobject handle, int id) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, handle), "SetHandle", "(I)V");
    (*env)->CallVoidMethod(env, handle, m, id);
}

/* Calls Bmi.BmiEventCallback or Bmi.BmiResultCallback */
static void callback(JNIEnv *env, const char *method, int id, const char *value) {
    jclass cls = (*env)->GetObjectClass(env, bmi);
    jmethodID m = (*env)->GetMethodID(env, cls, method, "(SLjava/lang/String;)V");
    jstring s = str(env, value);
    (*env)->CallVoidMethod(env, bmi, m, (jshort)id, s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

static void *monitorLoop(void *unused) {
    JNIEnv *env;
    char event[128];
    (*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **)&env, NULL);
    while (monitoring) {
        int present = access(dataFile, F_OK) == 0;
        if (present != connected) {
            connected = present;
            snprintf(event, sizeof event, "<bmi_data><collection name=\"DeviceEvent\">"
                     "<item name=\"device_id\" value=\"%d\"/></collection></bmi_data>", DEVICE_ID);
            callback(env, "BmiEventCallback", present ? 3 : 4, event);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
                (*env)->ExceptionClear(env);
            }
        }
        usleep(500000);
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static jshort stopMonitor(void) {
    if (monitoring) {
        monitoring = 0;
        pthread_join(monitor, NULL);
    }
    return RC_OK;
}

/* value of the attribute NAME="..." in the init string */
static void initValue(const char *init, const char *name, char *out, size_t size) {
    char key[64];
    snprintf(key, sizeof key, "name=\"%s\"", name);
    const char *p = strstr(init, key);
    p = p ? strstr(p, "value=\"") : NULL;
    out[0] = 0;
    if (p) {
        p += 7;
        size_t n = strcspn(p, "\"");
        if (n >= size) n = size - 1;
        memcpy(out, p, n);
        out[n] = 0;
    }
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return 0;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_PrvStartSystem(JNIEnv *env, jobject self, jstring args, jobject sys) {
    char *init = utf(env, args), dir[1024], file[1024];
    initValue(init, "definition_path", dir, sizeof dir);
    initValue(init, "master_def_file", file, sizeof file);
    free(init);
    snprintf(dataFile, sizeof dataFile, "%s%s", dir, file);
    (*env)->GetJavaVM(env, &jvm);
    if (bmi) (*env)->DeleteGlobalRef(env, bmi);
    bmi = (*env)->NewGlobalRef(env, self);
    setHandle(env, sys, 1);
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_StopSystem(JNIEnv *env, jobject self, jobject sys) {
    return stopMonitor();
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_StartMonitor(JNIEnv *env, jobject self, jobject sys, jstring event, jstring config) {
    if (!monitoring) {
        monitoring = 1;
        pthread_create(&monitor, NULL, monitorLoop, NULL);
    }
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_StopMonitor(JNIEnv *env, jobject self, jobject sys, jstring config) {
    return stopMonitor();
}

/* The simulated meter is not on a serial port: no ports to list. */
JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_Enumerate(JNIEnv *env, jobject self, jobject sys, jstring filter, jstring context, jobject buffer) {
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_GetDeviceDetails(JNIEnv *env, jobject self, jobject sys, jobject dev, jstring filter, jobject buffer) {
    int count, readings = 0;
    char **lines = readLines(&count), name[256], date[16], time_[16], r[4][256];
    if (!lines) return RC_NOTCONNECTED;
    Buf b = {0}, items = {0};
    add(&b, "<bmi_data><collection name=\"DeviceInformation\">");
    for (int i = 0; i < count; i++) {
        const char *value = itemOf(lines[i], name, sizeof name);
        readings += readingOf(lines[i], date, time_, r[0], r[1], r[2], r[3]);
        if (!value || !strcasecmp(name, "Date") || !strcasecmp(name, "Time") || !strcasecmp(name, "ResultCount"))
            continue;
        /* value|k=v|k=v */
        char *copy = strdup(value), *save, *part = strtok_r(copy, "|", &save);
        Buf attrs = {0};
        add(&attrs, "");
        for (char *a = strtok_r(NULL, "|", &save); a; a = strtok_r(NULL, "|", &save)) {
            char *eq = strchr(a, '=');
            if (!eq) continue;
            *eq = 0;
            addAttr(&attrs, a, eq + 1);
        }
        /* DeviceType goes first: the parser reads it while handling later items */
        addItem(strcasecmp(name, "DeviceType") ? &items : &b, name, part ? part : "", attrs.s);
        free(attrs.s);
        free(copy);
    }
    time_t now = time(NULL) + clockOffset(lines, count);
    struct tm tm;
    localtime_r(&now, &tm);
    strftime(date, sizeof date, "%Y%m%d", &tm);
    strftime(time_, sizeof time_, "%H%M%S", &tm);
    if (items.s) add(&b, "%s", items.s);
    addItem(&b, "Date", date, " access=\"RW\" min=\"20000101\" max=\"20991231\"");
    addItem(&b, "Time", time_, " access=\"RW\"");
    add(&b, "<item name=\"ResultCount\" value=\"%d\"/></collection></bmi_data>", readings);
    append(env, buffer, b.s);
    free(b.s);
    free(items.s);
    freeLines(lines, count);
    return RC_OK;
}

/* Writes the items of <bmi_data>...<item name="N" value="V"/>... into the data file. */
static jshort store(const char *xml) {
    int count;
    char **lines = readLines(&count), name[256], newName[256], newValue[1024];
    if (!lines) return RC_NOTCONNECTED;
    long offset = clockOffset(lines, count);
    time_t meter = time(NULL) + offset;
    struct tm tm;
    localtime_r(&meter, &tm);
    int clockSet = 0;
    for (const char *p = strstr(xml, "<item"); p; p = strstr(p + 5, "<item")) {
        if (sscanf(p, "<item name=\"%255[^\"]\" value=\"%1023[^\"]\"", newName, newValue) != 2)
            continue;
        if (!strcasecmp(newName, "Date")) {
            sscanf(newValue, "%4d%2d%2d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday);
            tm.tm_year -= 1900;
            tm.tm_mon -= 1;
            clockSet = 1;
            continue;
        }
        if (!strcasecmp(newName, "Time")) {
            sscanf(newValue, "%2d%2d%2d", &tm.tm_hour, &tm.tm_min, &tm.tm_sec);
            clockSet = 1;
            continue;
        }
        int found = 0;
        for (int i = 0; i < count && !found; i++) {
            const char *value = itemOf(lines[i], name, sizeof name);
            if (!value || strcasecmp(name, newName)) continue;
            Buf b = {0};
            add(&b, "item %s=%s%s", name, newValue, value + strcspn(value, "|"));
            free(lines[i]);
            lines[i] = b.s;
            found = 1;
        }
        if (!found) {
            Buf b = {0};
            add(&b, "item %s=%s", newName, newValue);
            lines = realloc(lines, (count + 1) * sizeof *lines);
            lines[count++] = b.s;
        }
    }
    char tmp[2100];
    snprintf(tmp, sizeof tmp, "%s.tmp", dataFile);
    FILE *f = fopen(tmp, "w");
    if (!f) {
        freeLines(lines, count);
        return RC_NOTCONNECTED;
    }
    for (int i = 0; i < count; i++)
        if (!clockSet || strncmp(lines[i], "clock ", 6)) fprintf(f, "%s\n", lines[i]);
    if (clockSet) {
        tm.tm_isdst = -1;
        fprintf(f, "clock %ld\n", (long)(mktime(&tm) - time(NULL)));
    }
    fclose(f);
    rename(tmp, dataFile);
    freeLines(lines, count);
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_SetDeviceDetails(JNIEnv *env, jobject self, jobject sys, jobject dev, jstring parameter, jstring value) {
    char *xml = utf(env, value);
    jshort rc = store(xml);
    free(xml);
    return rc;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_SetDeviceFeature(JNIEnv *env, jobject self, jobject inst, jobject dev, jstring featureName, jstring value) {
    return Java_com_jalnenor_bmi_Bmi_SetDeviceDetails(env, self, inst, dev, featureName, value);
}

/* Sends each reading as READ_RESULT (6), then READ_COMPLETE (7), or READ_CANCELLED (8) when
   EndRead came first. */
JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_PrvReadDevice(JNIEnv *env, jobject self, jobject sys, jobject dev, jstring filter, jboolean callbackIsNull, jobject buffer, jobject reader) {
    int count, sequence = 0;
    char **lines = readLines(&count), name[256], refMethod[256] = "";
    if (!lines) return RC_NOTCONNECTED;
    if (reader) setHandle(env, reader, 1);
    for (int i = 0; i < count; i++) {
        const char *value = itemOf(lines[i], name, sizeof name);
        if (value && !strcasecmp(name, "ReferenceMethod"))
            snprintf(refMethod, sizeof refMethod, "%.*s", (int)strcspn(value, "|"), value);
    }
    readStopped = 0;
    for (int i = 0; i < count && !readStopped && !callbackIsNull; i++) {
        char date[16], time_[16], result[64], units[32], marker[256], type[256];
        if (!readingOf(lines[i], date, time_, result, units, marker, type))
            continue;
        char seq[16];
        snprintf(seq, sizeof seq, "%d", ++sequence);
        Buf b = {0};
        add(&b, "<bmi_data><collection name=\"Result\">");
        addItem(&b, "MeasurementType", type, NULL);
        addItem(&b, "MeasurementValue", result, NULL);
        addItem(&b, "Units", units, NULL);
        addItem(&b, "TestDate", date, NULL);
        addItem(&b, "TestTime", time_, NULL);
        addItem(&b, "SequenceNumber", seq, NULL);
        addItem(&b, "ReferenceMethod", refMethod, NULL);
        if (strcmp(marker, "-")) addItem(&b, "ApolloMarkers", marker, NULL);
        add(&b, "</collection></bmi_data>");
        callback(env, "BmiResultCallback", 6, b.s);
        free(b.s);
        if ((*env)->ExceptionCheck(env)) break;
        usleep(2000);   /* the Java event queue holds at most 1000 events */
    }
    freeLines(lines, count);
    if (!(*env)->ExceptionCheck(env) && !callbackIsNull)
        callback(env, "BmiResultCallback", readStopped ? 8 : 7, "");
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_EndRead(JNIEnv *env, jobject self, jobject sys, jobject reader) {
    readStopped = 1;
    return RC_OK;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_DeviceLockUnlock(JNIEnv *env, jobject self, jobject sys, jobject dev, jbyte op) {
    return RC_OK;
}

/* Not used by the program. */
JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_Message(JNIEnv *env, jobject self, jobject inst, jshort type, jobject params, jobject result) {
    return RC_NOTSUPPORTED;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_GetDeviceFeature(JNIEnv *env, jobject self, jobject inst, jobject dev, jstring featureName, jobject value) {
    return RC_NOTSUPPORTED;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_SetSystemFeature(JNIEnv *env, jobject self, jobject inst, jstring featureName, jstring value) {
    return RC_NOTSUPPORTED;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_GetSystemFeature(JNIEnv *env, jobject self, jobject inst, jstring featureName, jobject value) {
    return RC_NOTSUPPORTED;
}

JNIEXPORT jshort JNICALL Java_com_jalnenor_bmi_Bmi_SetDLLPath(JNIEnv *env, jobject self, jstring dllPath, jstring meterDefDir, jstring programDataPath) {
    return RC_NOTSUPPORTED;
}
