/*
 * Starts MainActivity through Robolectric's full setup lifecycle and reads the last URL loaded by
 * the WebView shadow. It checks that a url extra takes precedence over the stored base URL, and
 * that the notification permission is requested on every start.
 */
package kr.solmera.safekids.parent

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun loaded(intent: Intent): String? {
        val a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // single() fails unless exactly one permission was requested.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
            shadowOf(a).lastRequestedPermission.requestedPermissions.single())
        return shadowOf(a.findViewById<WebView>(R.id.web)).lastLoadedUrl
    }

    @Test fun loadsUrlExtraElseBaseUrl() {
        assertEquals("https://host.test/req?token=t", loaded(Intent().putExtra("url", "https://host.test/req?token=t")))
        assertEquals("https://parent-app.example/", loaded(Intent()))
    }
}
