/*
 * Checks that AirComponents.calculateAqi interpolates linearly inside a band: 24 gives about 76.1,
 * 12 gives 50 as the top of the lower band, and 0 and 500 give the ends of the scale.
 */
package app.weather

import org.junit.Assert.assertEquals
import org.junit.Test

class AirComponentsTest {

    @Test
    fun aqiInterpolatesInsideItsBandAndBoundariesTakeTheLowerBand() {
        assertEquals(76.1f, AirComponents(24f).calculateAqi(), 0.1f)
        assertEquals(50f, AirComponents(12f).calculateAqi(), 0.01f)
        assertEquals(0f, AirComponents(0f).calculateAqi(), 0.01f)
        assertEquals(500f, AirComponents(500f).calculateAqi(), 0.01f)
    }
}
