/*
 * Handles FCM events. A new token is saved through Prefs, which marks it unregistered. Each data
 * message with a title becomes a notification that opens MainActivity at the message's link, or at
 * the base URL if there is none. When the link carries a token parameter, approve and deny buttons
 * are added; they broadcast to DecideReceiver with the same notification id.
 */
package kr.solmera.safekids.parent

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** FCM 이벤트 처리 (토큰 갱신 + 푸시 표시) */
class PushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Prefs.setToken(this, token)
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        val d = msg.data
        // Messages without a title are dropped and show nothing.
        val title = d["title"] ?: return
        val body = d["body"] ?: ""
        val link = d["link"] ?: Prefs.baseUrl(this)
        val urgent = d["urgent"] == "1"
        Notifs.ensureChannels(this)

        val open = Intent(this, MainActivity::class.java)
            .putExtra("url", link)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Because the id comes from title plus body, an identical repeat replaces the earlier
        // notification instead of stacking. The id is also the request code for the open intent.
        val id = (title + body).hashCode()
        val piFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pi = PendingIntent.getActivity(this, id, open, piFlags)

        // 승인 요청 푸시 → link 에서 토큰을 뽑아 승인/거부 버튼 부착
        val tok = Regex("[?&]token=([^&#]+)").find(link)?.groupValues?.get(1)
        val builder = NotificationCompat
            .Builder(this, if (urgent) Notifs.URGENT else Notifs.GENERAL)
            .setSmallIcon(R.drawable.ic_notification_brand)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pi)
            .setAutoCancel(true)
            .setPriority(if (urgent) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_HIGH)
            .setCategory(if (urgent) NotificationCompat.CATEGORY_ALARM else NotificationCompat.CATEGORY_MESSAGE)

        // tok is the raw text after token= up to the next & or #, passed on without URL-decoding.
        // For example, '?a=1&token=abc#x' yields 'abc'.
        if (tok != null) {
            listOf("approve" to "승인", "deny" to "거부").forEachIndexed { i, (dec, lbl) ->
                val decIntent = Intent(this, DecideReceiver::class.java)
                    .putExtra("token", tok).putExtra("decision", dec).putExtra("notif_id", id)
                // Request codes id+1 and id+2 keep the two actions apart. The intents differ only
                // in extras, so with one shared code FLAG_UPDATE_CURRENT would merge them into one
                // PendingIntent carrying the last decision.
                val decPi = PendingIntent.getBroadcast(this, id + 1 + i, decIntent, piFlags)
                builder.addAction(0, lbl, decPi)
            }
        }
        // Without notification permission, posting throws SecurityException and the message is
        // dropped silently.
        try { NotificationManagerCompat.from(this).notify(id, builder.build()) }
        catch (_: SecurityException) { /* 알림 권한 미허용 */ }
    }
}
