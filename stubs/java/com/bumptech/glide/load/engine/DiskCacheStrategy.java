/* Stand-in (stubs/) for Glide's disk cache choice; the stand-in keeps no cache. */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE
}
