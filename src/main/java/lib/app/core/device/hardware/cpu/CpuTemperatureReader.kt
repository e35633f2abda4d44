/*
 * Reads a temperature from one sysfs thermal zone. It takes the first zone whose type names cpu or
 * soc, else the zone with the lowest name, and turns millidegree values into degrees. isValid then
 * screens out NaN and implausible results.
 */
package lib.app.core.device.hardware.cpu

import java.io.File

/** The CPU temperature in °C from the kernel's thermal zones (the "cpu"/"soc" zone, else zone 0); NaN when unreadable. */
object CpuTemperatureReader {

    @JvmStatic
    fun read(): Float {
        val zones = File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") } ?: return Float.NaN
        // minByOrNull compares names as strings, so thermal_zone10 sorts before thermal_zone2.
        val cpu = zones.firstOrNull { zone ->
            val type = runCatching { File(zone, "type").readText().trim().lowercase() }.getOrDefault("")
            type.contains("cpu") || type.contains("soc")
        } ?: zones.minByOrNull { it.name }
        val raw = cpu?.let { runCatching { File(it, "temp").readText().trim().toFloat() }.getOrNull() } ?: return Float.NaN
        // Most kernels report millidegrees.
        return if (raw > 1000f) raw / 1000f else raw
    }

    /** A plausible reading of a working sensor. */
    @JvmStatic
    fun isValid(temp: Float): Boolean = !temp.isNaN() && temp > 0f && temp < 120f
}
