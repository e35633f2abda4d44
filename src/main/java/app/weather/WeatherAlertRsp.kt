/*
 * Gson response for a location's alerts. It carries the location's version and id, an optional
 * alert list and the location, and compares by value on all four fields.
 */
package app.weather

import com.google.gson.annotations.SerializedName

class WeatherAlertRsp {
    @SerializedName(value = "location_version")
    var locationVersion: Int = 0

    @SerializedName(value = "location_id")
    var locationId: Int = 0

    @SerializedName(value = "alerts")
    var alerts: List<WeatherAlert>? = null

    @SerializedName(value = "location")
    var location: WeatherLocation? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherAlertRsp) return false

        if (locationVersion != other.locationVersion) return false
        if (locationId != other.locationId) return false
        // List equality checks the alerts pairwise through WeatherAlert.equals, so order matters
        // and a null list equals only null.
        if (alerts != other.alerts) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationVersion.hashCode()
        result = 31 * result + locationId.hashCode()
        // A null list or location hashes as 0, which stays consistent with equals treating null as
        // equal only to null.
        result = 31 * result + (alerts?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeatherAlertRsp(version=$locationVersion, id=$locationId, alerts=$alerts, location=$location)"
    }

}
