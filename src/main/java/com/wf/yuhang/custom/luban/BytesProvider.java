package com.wf.yuhang.custom.luban;

/**
 * Supplies the bytes of an image for Luban.
 */
public interface BytesProvider {

  byte[] getBytes();
}
