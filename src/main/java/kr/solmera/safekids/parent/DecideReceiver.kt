/*
 * Handles the approve or deny buttons on a push notification. It posts the token and decision as a
 * form to push_decide.php on a background thread. It then replaces the original request card with
 * a short result card titled with the server's message. goAsync keeps the broadcast alive until
 * the thread calls finish.
 */
package kr.solmera.safekids.parent

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 푸시 액션 버튼 탭 처리 — 승인/거부를 백그라운드에서 서버로 전달.
 * (POST /api/push_decide.php, 폼 본문에 decision=approve|deny)
 */
class DecideReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Without a token there is nothing to decide, so the broadcast ends before any request is
        // made.
        val tok = intent.getStringExtra("token") ?: return
        // A missing decision is sent as deny, never as approve.
        val decision = intent.getStringExtra("decision") ?: "deny"
        // This is the id of the request card, used below both to cancel it and to post the result
        // under the same id.
        val notifId = intent.getIntExtra("notif_id", 0)
        val pending = goAsync()
        Thread {
            // Fallback title, kept if the request throws or the reply has no message field.
            var msg = "처리하지 못했어요. 앱에서 직접 처리해 주세요."
            try {
                val base = Prefs.baseUrl(ctx).trimEnd('/')
                val url = URL("$base/api/push_decide.php")
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    connectTimeout = 10000; readTimeout = 15000; doOutput = true
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                }
                val body = "token=${URLEncoder.encode(tok, "UTF-8")}&decision=${URLEncoder.encode(decision, "UTF-8")}"
                conn.outputStream.use { it.write(body.toByteArray()) }
                // Non-2xx replies are read from errorStream so the server's message still reaches
                // the card; if that stream is null, txt is empty, JSONObject throws, and the
                // fallback stays.
                val resp = if (conn.responseCode in 200..299) conn.inputStream else conn.errorStream
                val txt = resp?.bufferedReader()?.use { it.readText() } ?: ""
                msg = JSONObject(txt).optString("message", msg)
                conn.disconnect()
            } catch (_: Exception) { }
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(notifId)                       // 기존 승인 요청 카드 닫기
            Notifs.ensureChannels(ctx)
            nm.notify(notifId, NotificationCompat
                .Builder(ctx, Notifs.GENERAL)
                .setSmallIcon(R.drawable.ic_notification_brand)
                .setContentTitle(msg)
                .setAutoCancel(true)
                .setTimeoutAfter(15000)
                .build())
            pending.finish()
        }.start()
    }
}
