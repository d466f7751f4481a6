/*
 * Builds a part image URL from the stored imageUrl base, the template type and the resource path,
 * after turning backslashes into slashes; for example, a\b.jpg under template T becomes base +
 * Image/Location/T/a/b.jpg.
 */
package net.velrotia.xmall.util;

import android.content.Context;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.logger.Logger;

public class PartImageUrlUtil {
    public static String getImage(Context context, String resourceSrc, String templateType) {

        resourceSrc = resourceSrc.replaceAll("\\\\", "/");
        String url = (String) PreferenceUtils.getParam(context, "imageUrl", "") + "Image/Location/" + templateType + "/" + resourceSrc;
        Logger.i(url);
        return url;

    }
}
