package com.kernal.lisence;

/**
 * Stand-in for the kernal OCR SDK's licence-file reader (vendor SDK, not served).
 * No licence file is ever read as valid: the result it hands back refuses every check.
 */
public class ModeAuthFileOperate {

    public ModeAuthFileResult ReadAuthFile(String content) {
        return new ModeAuthFileResult();
    }
}
