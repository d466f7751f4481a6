/*
 * Sends messages to Android logcat under one tag, and for some calls also appends a timestamped
 * line to a per-day text file. init() builds the folder path and must run before any file write;
 * until then each write logs an error and returns. i and json stay silent until setDebug(true),
 * while d and e ignore the flag. Only i and the one-argument d call writeToFile; writeToFileError
 * appends to a separate error file and also echoes through i.
 */
package net.velrotia.http.logger;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Xcr Log
 */
public final class Logger {

    private static final String TAG = "XMALL";
    private static final int JSON_INDENT = 4;
    /**
     * False by default, so i and json produce nothing until setDebug(true) is called.
     */
    private static boolean isDebug = false;
    //文件的绝对路径文件夹
    private static String logPath = null;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static SimpleDateFormat dateFormatD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // no instance
    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        Logger.isDebug = isDebug;
    }

    public static void i(String msg) {
        if ((msg != null) && isDebug) {
            Log.i(TAG, msg);
            writeToFile(TAG,msg);
        }
    }

    /**
     * Logcat gets the formatted text, but writeToFile receives msg as passed, so the file holds
     * the template rather than the args.
     */
    public static void i(String msg, Object... args) {
        if ((msg != null) && isDebug) {
            Log.i(TAG, createMessage(msg, args));
            writeToFile(TAG, msg);
        }
    }


    /**
     * Same as i(String): callers that import the log class under other names call it log.
     */
    public static void log(String msg) {
        i(msg);
    }

    /**
     * Logs and appends to the file without checking isDebug.
     */
    public static void d(String msg) {
        if (msg != null) {
            Log.d(TAG, msg);
            writeToFile(TAG,msg);
        }
    }

    public static void d(String msg, Object... args) {
        if (msg != null) {
            Log.d(TAG, createMessage(msg, args));
        }
    }


    public static void e(String msg) {
        if (msg != null) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Object... args) {
        if (msg != null) {
            Log.e(TAG, createMessage(msg, args));
        }
    }


    public static void json(String msg) {
        if(isDebug){
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "Empty/Null json content");
                return;
            }
            Log.i(TAG,msg);
        }

    }

    /**
     * Creates a message for logging.
     */
    private static String createMessage(String msg, Object... args) {
        // With no args the message is returned as is, so a lone trailing '%' as in "100%" never
        // reaches String.format, which would throw on it.
        return args.length == 0 ? msg : String.format(msg, args);
    }


    /**
     * Xcr Log 初始化
     */
    public static void init() {
        // For example, with storage mounted the folder is <external root>/velrotia/xmall/Logs. The
        // value is fixed at call time, so a later mount change is seen only after init() runs
        // again.
        logPath = getFilePath() + "/Logs";
    }


    public static String getFilePath() {
        return getSdCardPath() + "/velrotia/xmall";
    }

    public static String getSdCardPath(){
        // When storage is not mounted the literal is returned, so paths built from it are relative
        // rather than on external storage.
        return isSdCardExist() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "不适用";
    }

    public static boolean isSdCardExist(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 把普通的tag 和文本内容 写入文件
     */
    private static void writeToFile(String tag,String msg) {
        if (logPath == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        String level = "log";
        Date currentDate = new Date();
        // One file per day, log_<yyyy-MM-dd>.log; the stream below opens it in append mode so
        // earlier lines stay.
        String fileName = logPath+"/"+level+"_"+dateFormatD.format(new Date())+".log";
        String time = dateFormat.format(currentDate);
        String wt=time+" "+tag+" "+msg+"\n";
        File dirFile = new File(logPath);
        // The mkdirs result is not checked; a missing folder shows up as the FileNotFoundException
        // caught below.
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        BufferedWriter bufferedWriter = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName,true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bufferedWriter.write(wt);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing flushes the buffered line to the file; I/O errors are only printed, not
            // thrown to the caller.
            if(bufferedWriter!=null){
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Also needs init(). Echoes msg and the target file name through i, so in debug mode both also
     * land in the day's log_ file, then appends the tagged line to error_<yyyy-MM-dd>.log.
     */
    public static void writeToFileError(String tag,String msg) {
        if (logPath == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        i(msg);

        String level = "error";
        Date currentDate = new Date();
        String fileName = logPath+"/"+level+"_"+dateFormatD.format(new Date())+".log";
        String time = dateFormat.format(currentDate);
        String wt=time+" "+tag+" "+msg+"\n";
        i("-----"+fileName);
        File dirFile = new File(logPath);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        BufferedWriter bufferedWriter = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName,true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bufferedWriter.write(wt);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(bufferedWriter!=null){
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
