/*
 * Receives a count of bytes written, a total, and whether writing is done.
 */
package net.velrotia.http;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalRequestBody,boolean done);
}
