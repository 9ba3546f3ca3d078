/* Stand-in (stubs/) for Glide's load priorities. */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
