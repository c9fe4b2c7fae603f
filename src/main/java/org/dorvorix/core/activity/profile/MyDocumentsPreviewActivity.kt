/*
 * Loads one profile image, chosen by a selfie mode or a document type from the intent, and shows
 * it scaled to the preview's width. Its rescan button replaces this screen with the matching
 * capture screen. The type id comes from the face mode first, then the document type, and the
 * activity finishes at once when neither extra is present. The link id is read and passed on under
 * the same key, so a rescanned linked document keeps its link.
 */
package org.dorvorix.core.activity.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.activity.documents.MyDocumentsActivity
import org.dorvorix.core.api.RxCallbackWrapper
import org.dorvorix.core.managers.ProfileInfoManager
import org.dorvorix.core.model.converters.ImageModel
import org.dorvorix.core.model.enums.DocumentScanType
import org.dorvorix.core.model.enums.FaceMode
import org.dorvorix.core.model.mydocuments.DocumentType
import org.dorvorix.core.utils.BitmapUtils

/**
 * Shows one image of the profile: a selfie (FaceMode extra) or a document (DocumentType extra, with
 * keyLinkId for a proof of relationship). "Scan again" opens the selfie camera for a selfie and the
 * document scan, with the extras MyProfileActivity passed, for a document.
 */
class MyDocumentsPreviewActivity : BaseToolbarActivity() {

    private val faceMode: FaceMode? by lazy { intent.getStringExtra(FaceMode::class.java.simpleName)?.let(FaceMode::valueOf) }
    private val documentType: DocumentType? by lazy {
        intent.getStringExtra(DocumentType::class.java.simpleName)?.let(DocumentType::valueOf)
    }
    /**
     * The hasExtra check keeps an absent link as null rather than 0, and only a present id goes to
     * the image call and to the rescan intent.
     */
    private val linkId: Long? by lazy { if (intent.hasExtra(KEY_LINK_ID)) intent.getLongExtra(KEY_LINK_ID, 0) else null }

    override fun getActivityLabel(): Int = R.string.my_documents_preview_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_documents_preview)
        // When both extras are set, the face mode wins. Returning through finish() skips the image
        // request and the rescan button setup.
        val typeId = faceMode?.typeId ?: documentType?.typeId ?: return finish()
        ProfileInfoManager.getClientSmallImageByTypeId(typeId, linkId, object : RxCallbackWrapper<ImageModel>() {
            override fun success(result: ImageModel) = showImage(result)
        })
        findViewById<View>(R.id.rescanButton).setOnClickListener { rescan() }
    }

    private fun showImage(imageModel: ImageModel) {
        val preview = findViewById<ImageView>(R.id.preview)
        imageModel.base64Image?.let {
            // An image model without Base64 data leaves the preview unchanged.
            preview.setImageBitmap(BitmapUtils.getInstance().base64StringToScaledAndRotatedBitmap(it, preview.width, 0))
        }
    }

    private fun rescan() {
        val scanIntent = if (faceMode != null) {
            Intent(this, UpdateSelfieActivity::class.java)
        } else {
            Intent(this, MyDocumentsActivity::class.java).also {
                it.putExtra(DocumentType::class.java.simpleName, documentType.toString())
                it.putExtra(DocumentScanType::class.java.simpleName, intent.getStringExtra(DocumentScanType::class.java.simpleName))
                linkId?.let { id -> it.putExtra(KEY_LINK_ID, id) }
            }
        }
        startActivity(scanIntent)
        // Finishing takes the preview off the back stack, so Back from the capture screen skips
        // it.
        finish()
    }

    companion object {
        private const val KEY_LINK_ID = "keyLinkId"
    }
}
