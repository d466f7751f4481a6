package net.velrotia.xmall.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * Deletes only the direct children. File.delete fails on a non-empty subdirectory, so nested
     * content stays, and the boolean results are ignored.
     */
    public static void clearDir(String dir) {
        if (dir != null) {
            try {
                File file = new File(dir);
                if (file.exists() ) {
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length != 0) {
                            for (File f : files) {
                                f.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the source to the destination in 1024-byte chunks. A missing source copies nothing,
     * and errors are caught here, so callers never see them.
     */
    private static void copyFile(String path, String filePath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(path);

            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(path);
                     FileOutputStream fs = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[1024];

                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;

                    fs.write(buffer, 0, byteread);
                }

                }
            }


        } catch (Exception e) {

            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Names come from the current time in milliseconds, so two saves in the same millisecond get
     * the same name and the later one overwrites the earlier.
     */
    public static String createName() {
        return System.currentTimeMillis() + ".jpg";
    }

    public static String saveImage(String path, String dir) {
        String fileName = null;
        File file = new File(dir);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (path != null && dir != null) {
            try {
                fileName = dir + "/" + createName();
                copyFile(path, fileName);
                // The URI form is returned even when copyFile copied nothing, because it reports
                // no failure.
                fileName = "file://" + fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    public static String saveImage(String dir, Bitmap bmp) {
        String fileName = null;
        if (dir != null && bmp != null) {
            try {
                File appDir = new File(dir);

                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                fileName = createName();
                File file = new File(appDir, fileName);

                if (!file.exists()) {
                    file.createNewFile();
                }

                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    // Quality 100 is the highest JPEG setting, but the compression is still lossy.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                }
                fileName = file.getPath();
                fileName = "file://" + fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return fileName;
    }


}
