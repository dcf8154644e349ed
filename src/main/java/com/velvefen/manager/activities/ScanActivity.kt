package com.velvefen.manager.activities

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.velvefen.manager.R

/** Scans a QR code or barcode with the back camera; returns its text as "scan_result". */
open class ScanActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    protected open val layoutId = R.layout.activity_scan
    private var camera: Camera? = null
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        findViewById<View>(R.id.capture_btn_back).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        findViewById<SurfaceView>(R.id.capture_preview).holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera = Camera.open()?.apply {
            setDisplayOrientation(90)
            setPreviewDisplay(holder)
            setPreviewCallback(this@ScanActivity)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (isFinishing) return
        val size = camera.parameters.previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        } finally {
            reader.reset()
        }
        setResult(RESULT_OK, Intent().putExtra("scan_result", text))
        finish()
    }
}
