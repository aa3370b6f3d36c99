/*
 * Creates the two notification channels that the push and decision code post to: URGENT with
 * vibration, and GENERAL. Both are high importance. Repeated calls are harmless, because creating
 * a channel with an existing id only updates its name and description.
 */
package kr.solmera.safekids.parent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** 알림 채널 (긴급 / 보통) */
object Notifs {
    const val URGENT = "safekids_parent_urgent"
    const val GENERAL = "safekids_parent_general"

    fun ensureChannels(ctx: Context) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(NotificationChannel(
            URGENT, ctx.getString(R.string.channel_urgent),
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = ctx.getString(R.string.channel_urgent_desc)
            enableVibration(true)
        })
        nm.createNotificationChannel(NotificationChannel(
            GENERAL, ctx.getString(R.string.channel_general),
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = ctx.getString(R.string.channel_general_desc)
        })
    }
}
