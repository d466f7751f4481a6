// Stand-in for Matisse 0.5.x (com.zhihu.matisse), the image picker, which no registry serves:
// the selection chain is kept, and forResult opens the system picker for images
// (ACTION_GET_CONTENT, several allowed); obtainResult reads the picked Uris back.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The picker's Glide thumbnail loader. */
public class GlideEngine implements ImageEngine {
}
