/*
 * Drives PushService with built RemoteMessage data and inspects the notifications recorded by the
 * NotificationManager shadow. pressButton posts an approval-request push, fires one of its two
 * actions, and polls until the single card's title changes. Two tests run it against
 * PushDecideServer on a free local port, or against a port with nothing listening. The other tests
 * check the channel choice and content intents, the channel names, and that a new token is stored
 * and resets registration.
 */
package kr.solmera.safekids.parent

import PushDecideServer
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val nm = ctx.getSystemService(NotificationManager::class.java)!!
    private val shown get() = shadowOf(nm).allNotifications
    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /**
     * setupService creates a fresh service each time, so every push runs onMessageReceived on a
     * new instance.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(PushService::class.java)
            .onMessageReceived(RemoteMessage.Builder("parent").setData(mapOf(*data)).build())

    /** 승인 요청 푸시의 버튼을 누르고, 카드가 바뀐 뒤의 제목을 돌려준다. */
    private fun pressButton(baseUrl: String, button: Int): String {
        Prefs.setBaseUrl(ctx, baseUrl)
        push("title" to "외출 요청", "body" to "민수가 외출을 요청했어요", "link" to "https://host.test/req.php?id=3&token=abc")
        val card = shown.single()
        assertEquals(listOf("승인", "거부"), card.actions.map { it.title.toString() })
        card.actions[button].actionIntent.send()
        // The card is expected to change asynchronously, so each try idles the main looper and
        // sleeps 50 ms. 200 tries bound the wait at about ten seconds before the assertion fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Any title other than the request's means the card was replaced, and returning inside
            // the repeat lambda leaves pressButton at once.
            shown.singleOrNull()?.title?.takeIf { it != "외출 요청" }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("카드가 바뀌지 않음")
    }

    @Test fun approveButtonReachesServer() {
        // Port 0 lets the server choose a free port, and the pending token matches the token in
        // the pushed link.
        val server = PushDecideServer(0, "abc")
        try {
            assertEquals("승인했어요", pressButton("http://127.0.0.1:${server.port()}", 0))
            assertEquals(mapOf("abc" to "approve"), server.decided)
        } finally { server.stop() }
    }

    @Test fun unreachableServerShowsFallback() {
        // Binds a free port and closes it at once, leaving an address that refuses connections.
        val port = ServerSocket(0).use { it.localPort }
        assertEquals("처리하지 못했어요. 앱에서 직접 처리해 주세요.", pressButton("http://127.0.0.1:$port", 1))
    }

    @Test fun pushGoesToItsChannelAndOpensLink() {
        push("title" to "긴급", "body" to "SOS", "link" to "https://host.test/sos", "urgent" to "1")
        push("title" to "공지", "body" to "새 글")
        push("body" to "제목 없음")
        val byTitle = shown.associateBy { it.title }
        // A notification from the untitled push would add a null key, so this equality also shows
        // that push posts nothing.
        assertEquals(setOf("긴급", "공지"), byTitle.keys)
        val urgent = byTitle.getValue("긴급")
        assertEquals(Notifs.URGENT, urgent.channelId)
        assertEquals(NotificationCompat.CATEGORY_ALARM, urgent.category)
        assertEquals(Notification.PRIORITY_MAX, urgent.priority)
        assertNull(urgent.actions)
        val open = shadowOf(urgent.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("https://host.test/sos", open.getStringExtra("url"))
        val general = byTitle.getValue("공지")
        assertEquals(Notifs.GENERAL, general.channelId)
        // Without a link, the content intent carries the default base URL.
        assertEquals("https://parent-app.example/", shadowOf(general.contentIntent).savedIntent.getStringExtra("url"))
    }

    @Test fun channelsHaveNamesFromStrings() {
        Notifs.ensureChannels(ctx)
        assertEquals("긴급 알림" to "바로 확인해야 하는 알림", nm.getNotificationChannel(Notifs.URGENT).let { it.name to it.description })
        assertEquals("일반 알림" to "승인 요청 등 일반 알림", nm.getNotificationChannel(Notifs.GENERAL).let { it.name to it.description })
    }

    @Test fun newTokenIsStoredAndRegistrationReset() {
        Prefs.markRegistered(ctx)
        Robolectric.setupService(PushService::class.java).onNewToken("tok-2")
        assertEquals("tok-2", Prefs.token(ctx))
        assertEquals(0L, Prefs.registeredAt(ctx))
    }
}
