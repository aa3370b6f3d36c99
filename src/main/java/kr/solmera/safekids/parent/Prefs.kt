/*
 * Keeps the push token, its registration time, the server base URL and a left_at time in the
 * private parent_app preferences. A registered_at of 0 means not registered, and setToken resets
 * it, so a changed token reads as unregistered until markRegistered runs.
 */
package kr.solmera.safekids.parent

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences 헬퍼: 등록 토큰 · 접속 URL */
object Prefs {
    private fun p(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences("parent_app", Context.MODE_PRIVATE)

    fun token(ctx: Context): String = p(ctx).getString("fcm_token", "") ?: ""
    fun setToken(ctx: Context, t: String) =
        p(ctx).edit().putString("fcm_token", t).putLong("registered_at", 0).apply()
    fun registeredAt(ctx: Context): Long = p(ctx).getLong("registered_at", 0)
    fun markRegistered(ctx: Context) =
        p(ctx).edit().putLong("registered_at", System.currentTimeMillis()).apply()
    fun clearRegistered(ctx: Context) =
        p(ctx).edit().putLong("registered_at", 0).apply()

    fun baseUrl(ctx: Context): String {
        // 저장된 주소가 비어 있거나 옛 빌드의 서버 주소이면 기본 서버 주소를 쓴다.
        val raw = p(ctx).getString("base_url", "") ?: ""
        val legacy = raw.trimEnd('/').equals("https://legacy-app.example", ignoreCase = true)
        val clean = if (!legacy && raw.isNotEmpty()) raw
        else "https://parent-app.example/"
        return if (clean.endsWith("/")) clean else "$clean/"
    }
    fun setBaseUrl(ctx: Context, url: String) =
        p(ctx).edit().putString("base_url", url.trimEnd('/') + "/").apply()

    // 마지막으로 떠난 시각(left_at) 저장/조회
    fun leftAt(ctx: Context): Long = p(ctx).getLong("left_at", 0L)
    fun setLeftAt(ctx: Context, t: Long) { p(ctx).edit().putLong("left_at", t).apply() }
}
