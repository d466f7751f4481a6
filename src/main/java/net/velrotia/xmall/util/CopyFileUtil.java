/*
 * Copies one file's bytes to another path through a 1444-byte buffer, printing the running byte
 * total after each chunk. A missing source copies nothing, and any exception is caught and
 * reported by printing a fixed message and the stack trace.
 */
package net.velrotia.xmall.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CopyFileUtil {
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);

            if (oldfile.exists()) {
                // The destination is created or truncated, and both streams are closed even when a
                // read or write throws.
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];

                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                }
            }


        } catch (Exception e) {

            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }
}
