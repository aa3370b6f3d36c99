package kr.solmera.safekids.parent

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/** 앱 시작 화면: 부모 사이트를 WebView 로 보여준다 (알림에서 열리면 그 링크). */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val web = findViewById<WebView>(R.id.web)!!
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()       // 페이지 이동은 앱 안에서
        web.loadUrl(intent.getStringExtra("url") ?: Prefs.baseUrl(this))

        // Android 13+ 알림 권한 요청 (거부해도 PushService 가 처리)
        if (Build.VERSION.SDK_INT >= 33 &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
    }
}
