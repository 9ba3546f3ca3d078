/* Stand-in for the protector native library "apk-protect": empty; System.loadLibrary only needs it to exist. */
