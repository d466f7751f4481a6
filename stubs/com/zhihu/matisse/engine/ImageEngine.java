// Stand-in for Matisse 0.5.x (com.zhihu.matisse), the image picker, which no registry serves:
// the selection chain is kept, and forResult opens the system picker for images
// (ACTION_GET_CONTENT, several allowed); obtainResult reads the picked Uris back.
package com.zhihu.matisse.engine;

/** Loads the picker's thumbnails. */
public interface ImageEngine {
}
