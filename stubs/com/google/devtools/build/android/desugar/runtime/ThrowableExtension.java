// Stand-in for the desugar runtime class that the Android build tools add to desugared code. It is
// not published on any package registry this build can reach, so this copy keeps the one method
// the sources call.
package com.google.devtools.build.android.desugar.runtime;

/**
 * Prints a throwable's stack trace, as the desugar runtime does on current Java versions.
 */
public final class ThrowableExtension {

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
