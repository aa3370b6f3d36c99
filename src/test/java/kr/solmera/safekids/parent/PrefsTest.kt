/*
 * Checks, through Robolectric and the application context, that Prefs reads back what it stores.
 * The base URL falls back to a default, refuses one other host and gains exactly one trailing
 * slash, and the registration and leave times round-trip.
 */
package kr.solmera.safekids.parent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun baseUrlFallsBackToDefaultAndKeepsOneSlash() {
        assertEquals("https://parent-app.example/", Prefs.baseUrl(ctx))
        // Storing a URL does not always take effect: after this value is set, the default is still
        // expected.
        Prefs.setBaseUrl(ctx, "https://legacy-app.example")
        assertEquals("https://parent-app.example/", Prefs.baseUrl(ctx))
        Prefs.setBaseUrl(ctx, "http://host.test/")
        assertEquals("http://host.test/", Prefs.baseUrl(ctx))
        Prefs.setBaseUrl(ctx, "http://host.test")
        assertEquals("http://host.test/", Prefs.baseUrl(ctx))
    }

    @Test fun registrationAndLeftTimes() {
        Prefs.markRegistered(ctx)
        assertTrue(Prefs.registeredAt(ctx) > 0)
        Prefs.clearRegistered(ctx)
        assertEquals(0L, Prefs.registeredAt(ctx))
        Prefs.setLeftAt(ctx, 1234L)
        assertEquals(1234L, Prefs.leftAt(ctx))
    }
}
