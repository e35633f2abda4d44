/*
 * Builds case-insensitive regexes that filter file paths by extension, by characters unsafe in
 * names, by hidden segments and by app-data locations under external storage.
 */
package app.filelib.sync

import android.os.Environment
import java.io.File
import java.util.regex.Pattern

class PathPatterns {
    companion object {
        private val storageDir: File = Environment.getExternalStorageDirectory()

        fun extensionPattern(extSet: Set<String>): Pattern {
            val builder = StringBuilder()
            extSet.forEach {
                // For {jpg, png} the builder holds |\.jpg$|\.png$. Dropping the leading bar gives
                // .*(\.jpg$|\.png$)$, which matches /a/B.JPG. An empty set gives .*()$, which
                // matches every path.
                builder.append("|\\." + it + "$")
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(0)
            }
            val str = String.format(".*(%s)$", builder.toString())
            return Pattern.compile(str, Pattern.CASE_INSENSITIVE)
        }

        fun unsafeCharPattern(): Pattern {
            // /, \, :, *, ?, ", >, <, |
            return Pattern.compile(".*([\\\\/:*?\"<>|]).*", Pattern.CASE_INSENSITIVE)
        }

        // .System, /.Trash etc
        fun hiddenFilePattern(): Pattern {
            // Matches any path that contains a segment starting with a dot.
            return Pattern.compile("^(.*/\\..*).*$", Pattern.CASE_INSENSITIVE)
        }

        /** Anything under <storage>/Android/obb (appDataPattern covers it too). */
        fun obbPattern(): Pattern {
            return Pattern.compile("^" + storageDir + "/Android/obb(/.*)?$", Pattern.CASE_INSENSITIVE)
        }

        fun appDataPattern(): Pattern {
            return Pattern.compile("^((" + storageDir + "/Android)|(/data)|(" + storageDir + "/tencent/micromsg/[0-9a-z]{32})).*", Pattern.CASE_INSENSITIVE)
        }
    }
}
