/*
 * Shows the signed-in client's profile as read-only widgets and routes every edit to a separate
 * screen. onCreate starts the profile load; its completion callback runs initViews, which finds
 * the widgets, configures them, collects them into allInputs and makes this activity their shared
 * click handler. Each onResume waits for that load, then binds text from the app-wide profile
 * model and loads small selfie and document images. Each image arrives through a
 * SmallImageLoadedCallback that stores it in images or supervisionImages and sets the matching
 * preview's picture and click behaviour. Edit screens report back through onActivityResult, and
 * every click path first checks blockedFunctionality.
 */
package org.dorvorix.core.activity.profile

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.show
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.activity.documents.FullRegistrationActivity
import org.dorvorix.core.activity.documents.MyDocumentsActivity
import org.dorvorix.core.activity.profile.converter.toOldLanguage
import org.dorvorix.core.activity.profile.converter.toOldLanguages
import org.dorvorix.core.activity.profile.edit.EditCardholderNameActivity
import org.dorvorix.core.activity.profile.edit.EditEmailActivity
import org.dorvorix.core.activity.profile.edit.EditMailingAddressActivity
import org.dorvorix.core.activity.profile.edit.EditMobilePhoneActivity
import org.dorvorix.core.api.RxCallbackWrapper
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.extension.view.loadImage
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.client.converter.toLanguagePresentation
import org.dorvorix.core.clean.feature.ui.language.extension.restart
import org.dorvorix.core.clean.feature.ui.profile.view.viewmodel.ProfileViewModel
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
import org.dorvorix.core.components.dropdown.DropdownBase
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.components.dropdown.language.LanguageDropdown
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.managers.ProfileInfoManager
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.model.Address
import org.dorvorix.core.model.ImageTypeModel
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.model.converters.ImageModel
import org.dorvorix.core.model.converters.ImageModel.ImageModelState
import org.dorvorix.core.model.enums.CardholderNameState
import org.dorvorix.core.model.enums.DocumentScanType
import org.dorvorix.core.model.enums.FaceMode
import org.dorvorix.core.model.enums.ProfileMode
import org.dorvorix.core.model.mydocuments.DocumentType
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.core.utils.BitmapUtils
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.utils.communicationtile.CommunicationTileActions
import org.dorvorix.core.utils.text.PhoneNumberFormattingTextWatcher
import org.dorvorix.core.utils.validation.PhoneValidationUtils
import org.dorvorix.core.views.AvatarUpdateDropdown
import org.dorvorix.core.views.CompoundAddressView
import org.dorvorix.core.views.ProfileDocumentPreview
import org.dorvorix.core.views.ProgressBarOverDocumentPreview
import org.dorvorix.core.views.ProgressBarOverSelfieView
import org.dorvorix.core.views.cropimage.Crop
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.dorvorix.ui.listener.ClickListenerWrapper
import org.dorvorix.ui.view.imageview.MaskedImageView
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase
import org.dorvorix.widget.floatinglabel.datepicker.FloatingLabelDatePicker
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener so that setWidgetsListener can register this single onClick as
 * the handler for every form widget, and onClick then branches on the clicked view's id and tag.
 */
class MyProfileActivity : BaseToolbarActivity(), View.OnClickListener {

    /**
     * The widget fields stay null until initWidgets runs inside the profile-load callback, so code
     * that can run earlier reaches them through safe calls.
     */
    private var nameEditText: FloatingLabelEditText? = null
    private var surnameEditText: FloatingLabelEditText? = null
    private var cardholderNameEditText: FloatingLabelEditText? = null
    private var phoneEditText: FloatingLabelEditText? = null
    private var birthDatePicker: FloatingLabelDatePicker? = null
    private var emailEditText: FloatingLabelEditText? = null
    private var currencyDropdown: CurrencyDropdown? = null
    private var languageDropdown: LanguageDropdown? = null
    private var addressView: CompoundAddressView? = null
    private var mailingAddressView: CompoundAddressView? = null
    private var mailingAddressCheckbox: MirroredCheckBox? = null
    private var avatarImageView: MaskedImageView? = null
    private var straightSelfieText: FrameLayout? = null
    private var smilingSelfieText: FrameLayout? = null
    private var documentContainer: LinearLayout? = null

    /**
     * Assigned in onCreate. onResume joins it so that text and images are bound only after the
     * profile load has finished and initViews has created the widgets.
     */
    private lateinit var updateProfileJob: Job
    /**
     * Filled by initSelfieViews with the straight and smiling selfie views, and used to show the
     * selfie images and their progress bars.
     */
    private val selfieViews = HashMap<FaceMode, ProgressBarOverSelfieView>()
    /**
     * Holds only the document previews that the profile's image list actually contains.
     * initProfileDocumentPreviewList clears it and refills it on each call.
     */
    private val documentViews = HashMap<DocumentType, ProgressBarOverDocumentPreview>()
    /**
     * Keyed by the childId of each proof-of-relationship entry, because several such documents can
     * exist and each one gets its own view created at runtime.
     */
    private val supervisionDocumentViews = HashMap<Long, ProgressBarOverDocumentPreview>()

    /**
     * The last loaded image per typeId, for both selfies and fixed document types. The
     * configureWidget overloads read it to decide whether a preview is clickable and which screen
     * it opens.
     */
    private val images = HashMap<Int, ImageModel>()
    /**
     * Proof-of-relationship images keyed by childId rather than typeId, because all of these
     * documents share one typeId.
     */
    private val supervisionImages = HashMap<Long, ImageModel>()

    /**
     * May hold nulls for views the layout lacks. setWidgetsListener skips them because a null
     * entry matches no branch of its when.
     */
    private lateinit var allInputs: List<IFormInput<*>?>

    /**
     * Updated only by onBlockingStatusChanged. Every click handler reads it at click time, so a
     * status change takes effect without rebinding any listener.
     */
    private var blockedFunctionality = false

    /**
     * Set once the language listener is attached, so later configureWidgets calls do not add it again.
     */
    private var isLanguageListenerAdded = false

    /**
     * Configured with the camera permission and its request and rationale texts. The avatar
     * dropdown receives its launcher through a lambda, so the launcher is read only when the
     * dropdown needs it.
     */
    private val cameraPermissionObserver = PermissionRequestLifecycleObserver(this) {
        setPermission(Manifest.permission.CAMERA)
        setRequestMessage(
            RequestMessage.RequestMessage(this@MyProfileActivity, R.string.android_permission_avatar_camera)
        )
        setRationaleMessage(
            RationaleMessage.RationaleMessage(this@MyProfileActivity, R.string.android_permission_avatar_camera_denied)
        )
    }

    private val viewModel by viewModel<ProfileViewModel>()

    /**
     * The avatar view is found and given its click handler right away, outside the profile-load
     * callback, so the avatar can be changed before the other widgets exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // Keeps the global loader visible for exactly as long as the view model reports that the
        // profile is loading.
        observe(viewModel.isProfileLoading) { isLoading ->
            if (isLoading) LoaderManager.show(this) else LoaderManager.hide()
        }
        // The returned Job is kept so that onResume can wait on it. initViews runs as the
        // completion callback.
        updateProfileJob = viewModel.updateProfile { initViews() }

        avatarImageView = findViewById(R.id.avatar)
        configureAvatarView()
    }

    /**
     * The order matters. configureWidgets dereferences views found by initWidgets, fillWidgetsList
     * reads the same fields, and setWidgetsListener iterates allInputs, which is lateinit and must
     * already be assigned by fillWidgetsList.
     */
    private fun initViews() {
        initWidgets()
        configureWidgets()
        fillWidgetsList()
        setWidgetsListener()
    }

    /**
     * Re-runs widget configuration when the activity is reused for a new intent.
     * isLanguageListenerAdded stops the language listener from being attached twice.
     */
    override fun onNewIntent(intent: Intent?) {
        configureWidgets()
        super.onNewIntent(intent)
    }

    /**
     * Runs on every resume, including the return from an edit screen. The coroutine suspends until
     * the profile load completes and then refreshes the text and images, asking for the image type
     * ids to be fetched again first.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            updateProfileJob.join()
            bindTextData()
            refreshImage(true)
        }
    }

    /**
     * Loads the avatar from the cached profile, looks up every form view and fills the mailing
     * address. It then sets up the selfie and document sections.
     */
    private fun initWidgets() {
        bindImageToAvatar(ApplicationWrapper.getApp().profileInfoModel)

        findViewById<View>(R.id.personal_data_header_you).visibility = View.GONE
        nameEditText = findViewById(R.id.edit_name)
        surnameEditText = findViewById(R.id.edit_surname)
        cardholderNameEditText = findViewById(R.id.edit_cardholder_name)
        birthDatePicker = findViewById(R.id.edit_birth_date)
        phoneEditText = findViewById(R.id.edit_phone)
        emailEditText = findViewById(R.id.edit_email)
        currencyDropdown = findViewById(R.id.choose_currency)
        languageDropdown = findViewById(R.id.choose_language)

        mailingAddressCheckbox = findViewById(R.id.profile_mailing_address_checkbox)
        addressView = findViewById(R.id.registered_address_view)
        mailingAddressView = findViewById(R.id.mailing_address_view)
        initMailingLayout()

        initSelfieViews()
        initDocumentViews()
    }

    /**
     * Tags every descendant depth-first, and tags groups as well as leaves. For example, a postal
     * code field nested two layouts deep inside the registered address view ends up tagged
     * REGISTERED. onClick reads this tag to tell the mailing address from the registered address,
     * since both share the same view ids.
     */
    private fun initTagForAddressFields(tag: Address.AddressType, viewGroup: ViewGroup) {
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            if (child is ViewGroup) {
                initTagForAddressFields(tag, child)
            }
            child.tag = tag
        }
    }

    /**
     * Returns without changes if no profile is cached. Only non-empty mailing values are written,
     * so empty ones leave the fields as the layout defined them.
     */
    private fun initMailingLayout() {
        val profile = ApplicationWrapper.getApp().profileInfoModel ?: return
        if (mailingAddressView != null) {
            profile.mailingCountry?.let { mailingAddressView!!.countryDropdown.setSelectedItem(it) }
            profile.mailingCity?.takeIf { it.isNotEmpty() }?.let { mailingAddressView!!.cityEditText?.setValue(it) }
            profile.mailingPostalCode?.takeIf { it.isNotEmpty() }?.let { mailingAddressView!!.postalCodeEditText.setValue(it) }
            profile.mailingAddress?.takeIf { it.isNotEmpty() }?.let { mailingAddressView!!.line1AddressEditText.setValue(it) }
            profile.mailingAddressLine2?.takeIf { it.isNotEmpty() }?.let { mailingAddressView!!.line2AddressEditText.setValue(it) }

            // A null flag counts as true. The checkbox is then checked and the mailing block
            // hidden, while false unchecks the box and shows the mailing fields.
            val isAddressRegisteredAsMail = profile.isAddressRegisteredAsMail ?: true
            mailingAddressCheckbox?.isChecked = isAddressRegisteredAsMail
            mailingAddressView!!.visibility = if (isAddressRegisteredAsMail.not()) View.VISIBLE else View.GONE
        }
    }

    private fun initSelfieViews() {
        straightSelfieText = findViewById(R.id.straight_selfie_text)
        smilingSelfieText = findViewById(R.id.smiling_selfie_text)
        selfieViews[FaceMode.STRAIGHT] = findViewById<View>(R.id.straight_selfie_image) as ProgressBarOverSelfieView
        selfieViews[FaceMode.SMILING] = findViewById<View>(R.id.smiling_selfie_image) as ProgressBarOverSelfieView
    }

    /**
     * There are three outcomes. If any non-selfie image exists, the placeholder is hidden and one
     * preview per document is built. Otherwise, if a full-registration request tile exists, a
     * start placeholder is shown. Otherwise the whole documents header is hidden. For example, a
     * list holding only the two selfies falls through to the second or third case.
     */
    private fun initDocumentViews() {
        documentContainer = findViewById(R.id.document_container)
        if (excludeSelfiesFromImages().isNotEmpty()) {
            findViewById<ProfileDocumentPreview>(R.id.scan_docs_placeholder)?.visibility = View.GONE
            initProfileDocumentPreviewList(ApplicationWrapper.getApp().profileInfoModel?.clientImageList ?: listOf<ImageTypeModel>())
        } else if (CommunicationTileActions.isHasFddRequestTile()) {
            initScanDocumentsPlaceholder()
        } else {
            findViewById<LinearLayout>(R.id.documents_header)?.hide()
        }
    }

    /**
     * Switches the placeholder to START_FDD mode. A click must pass secret-answer verification
     * before the full registration screen opens.
     */
    private fun initScanDocumentsPlaceholder(): ProfileDocumentPreview? {
        return findViewById<ProfileDocumentPreview>(R.id.scan_docs_placeholder)?.apply {
            show()
            setMode(ProfileDocumentPreview.Mode.START_FDD)
            setOnClickListener(object : ClickListenerWrapper() {
                override fun onClickWrapped(v: View) {
                    verifySecretAnswer {
                        startActivity(Intent(this@MyProfileActivity, FullRegistrationActivity::class.java))
                    }
                }
            })
        }
    }

    /**
     * Each known typeId maps to its fixed preview in the layout, which is recorded in
     * documentViews. Each proof-of-relationship entry instead gets a new preview appended to
     * documentContainer, keyed by childId. Entries whose typeId DocumentType.byTypeId does not
     * recognise produce no view, and a null typeId throws.
     */
    private fun initProfileDocumentPreviewList(imageTypeList: List<ImageTypeModel>) {
        documentViews.clear()
        imageTypeList.forEach { imageTypeModel ->
            val documentView = DocumentType.byTypeId(imageTypeModel.typeId!!)?.let { documentType ->
                when (documentType) {
                    DocumentType.ID -> findViewById<ProgressBarOverDocumentPreview>(R.id.id_scan_image).apply {
                        documentViews[DocumentType.ID] = this
                    }
                    DocumentType.PROOF_OF_ADDRESS -> findViewById<ProgressBarOverDocumentPreview>(R.id.proof_address_scan_image).apply {
                        documentViews[DocumentType.PROOF_OF_ADDRESS] = this
                    }
                    DocumentType.PESEL -> findViewById<ProgressBarOverDocumentPreview>(R.id.proof_pesel_scan_image).apply {
                        documentViews[DocumentType.PESEL] = this
                    }
                    DocumentType.SECOND_ID -> findViewById<ProgressBarOverDocumentPreview>(R.id.second_id_scan_image).apply {
                        documentViews[DocumentType.SECOND_ID] = this
                    }
                    DocumentType.RESIDENCE_VISA_TYPE_D -> findViewById<ProgressBarOverDocumentPreview>(R.id.residence_permit_visa_scan_image).apply {
                        documentViews[DocumentType.RESIDENCE_VISA_TYPE_D] = this
                    }
                    DocumentType.PROOF_OF_RELATIONSHIP -> {
                        val progressBarOverDocumentPreview = ProgressBarOverDocumentPreview(this)
                        supervisionDocumentViews[imageTypeModel.childId!!] = progressBarOverDocumentPreview
                        documentContainer?.addView(progressBarOverDocumentPreview)
                        progressBarOverDocumentPreview
                    }
                }
            }
            documentView?.show()
        }
    }

    /**
     * Builds a new list from the profile's image list and removes the straight and smiling selfie
     * entries through the iterator. The profile's own list is left as it was.
     */
    private fun excludeSelfiesFromImages(): List<ImageTypeModel> {
        val resultList: MutableList<ImageTypeModel> = mutableListOf<ImageTypeModel>().apply { addAll(ApplicationWrapper.getApp().profileInfoModel?.clientImageList ?: emptyList<ImageTypeModel>()) }
        val listIterator: MutableListIterator<ImageTypeModel> = resultList.listIterator()
        while (listIterator.hasNext()) {
            val nextTypeModel = listIterator.next()
            if ((nextTypeModel.typeId == FaceMode.STRAIGHT.typeId) || (nextTypeModel.typeId == FaceMode.SMILING.typeId)) {
                listIterator.remove()
            }
        }

        return resultList
    }

    /**
     * Several steps here use !! on address views, so this must run only after initWidgets has
     * assigned them.
     */
    private fun configureWidgets() {
        currencyDropdown?.setArrowIconVisible(false)
        if (!isLanguageListenerAdded && languageDropdown != null) {
            isLanguageListenerAdded = true
            // A language choice marks the current intent with ProfileMode.EDIT and saves the
            // language through the locale view model. Only when that save calls back are the
            // resources updated, the analytics event sent and the screen restarted.
            languageDropdown?.addOnSelectedItemChangedListener { language ->
                intent.putExtra(ProfileMode::class.java.simpleName, ProfileMode.EDIT)
                language.toLanguagePresentation().also { languagePresentation ->
                    localeViewModel.updateClientLanguage(languagePresentation) {
                        localeController.updateResources(this, languagePresentation)
                        getKoin().get<AnalyticsFacade>().userChangedProfileLanguage(languagePresentation.code)
                        restart()
                    }
                }
            }
        }
        phoneEditText?.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        configureCardholderNameEditText()
        configureAddressCheckbox()
        initTagForAddressFields(Address.AddressType.REGISTERED, addressView!!)
        initTagForAddressFields(Address.AddressType.MAILING, mailingAddressView!!)
    }

    /**
     * A picked image URI is cropped to a square of at most 800 by 800 pixels. The output goes into
     * one fixed file in the cache directory, which each new avatar overwrites. A null URI does
     * nothing. onActivityResult handles the crop result under REQUEST_CROP.
     */
    private fun configureAvatarView() {
        val updateDropdown = AvatarUpdateDropdown(this, { cameraPermissionObserver.launcher }) { uri: Uri? ->
            if (uri != null) {
                val destination = Uri.fromFile(File(cacheDir, "cropped_avatar.jpg"))
                Crop.of(uri, destination)
                    .asSquare()
                    .withMaxSize(800, 800)
                    .start(ApplicationWrapper.getApp().currentActivity)
            }
        }

        avatarImageView!!.setOnClickListener { updateDropdown.showDropdownPopup() }
    }

    /**
     * A click first checks the block flag. It then asks the view model whether the residence
     * country allows a mailing address. If it does, the mailing editor opens. If it does not, a
     * popup names the country. With no cached profile nothing happens.
     */
    private fun configureAddressCheckbox() {
        mailingAddressCheckbox!!.setOnClickListener(object : ClickListenerWrapper() {
            override fun onClickWrapped(v: View) {
                if (blockedFunctionality) {
                    PopupManager.showBlockFunctionalityPopup()
                    return
                }
                val profile = ApplicationWrapper.getApp().profileInfoModel ?: return
                val residenceCountry = profile.countryOfResidence
                viewModel.isCountryMailing(residenceCountry.id) { isMailingCountry ->
                    if (isMailingCountry) {
                        startEditMailingAddressActivity()
                    } else {
                        PopupManager.showNotificationPopup(getString(R.string.not_mailing_country, residenceCountry.name))
                    }
                }
            }
        })
    }

    /**
     * When the checkbox is unchecked or missing, the editor is pre-filled with the registered
     * address, flagged as registered-as-mail. When the box is checked, no address extra is sent.
     * The result comes back under REQUEST_CODE.
     */
    internal fun startEditMailingAddressActivity() {
        val mailingAddressIntent = Intent(this, EditMailingAddressActivity::class.java)
        if ((mailingAddressCheckbox?.isChecked == true).not()) {
            val address = ProfileInfoManager.extractAddressFromClientInfo(Address.AddressType.REGISTERED)
            address?.isRegisteredAddressAsMail = true
            mailingAddressIntent.putExtra(Address::class.java.simpleName, address as Parcelable?)
        }

        startActivityForResult(mailingAddressIntent, REQUEST_CODE)
    }

    /**
     * The field is always made visible. A VERIFIED name is drawn fully opaque, TOO_LONG gets the
     * theme's error colour, and every other state, including a missing profile, which counts as
     * NOT_VERIFIED, is drawn at half opacity.
     */
    private fun configureCardholderNameEditText() {
        cardholderNameEditText!!.visibility = View.VISIBLE
        findViewById<View>(R.id.cardholdername_separator).visibility = View.VISIBLE
        val cardholderNameState = ApplicationWrapper.getApp().profileInfoModel?.cardholderNameState ?: CardholderNameState.NOT_VERIFIED
        when {
            cardholderNameState == CardholderNameState.VERIFIED -> cardholderNameEditText!!.alpha = 1.0f
            cardholderNameState == CardholderNameState.TOO_LONG -> {
                val textColor = AndroidUtils.resolveThemeColorRes(this, R.attr.colorError)
                cardholderNameEditText!!.setInputWidgetTextColor(textColor)
            }
            else -> cardholderNameEditText!!.alpha = 0.5f
        }

        // The content description is set only for the TOO_LONG state and is cleared to an empty
        // string otherwise.
        cardholderNameEditText!!.contentDescription =
            if (cardholderNameState == CardholderNameState.TOO_LONG) "21+" else ""
    }

    /**
     * For each image entry with a typeId, this requests the small image and shows a progress bar
     * on the matching view. The callback later hides it. If the view or mode lookup fails,
     * return@forEach skips only the progress bar for that entry. The request itself has already
     * been sent.
     */
    internal fun loadSmallImages() {
        ApplicationWrapper.getApp().profileInfoModel?.clientImageList?.forEach { imageTypeModel ->
            val typeId = imageTypeModel.typeId ?: return@forEach
            val childId = imageTypeModel.childId
            ProfileInfoManager.getClientSmallImageByTypeId(
                    typeId,
                    childId,
                    SmallImageLoadedCallback(imageTypeModel)
                )
            when (typeId) {
                FaceMode.STRAIGHT.typeId, FaceMode.SMILING.typeId -> {
                    selfieViews[FaceMode.byTypeId(typeId) ?: return@forEach]?.showProgressBar()
                }
                DocumentType.PROOF_OF_RELATIONSHIP.typeId -> {
                    supervisionDocumentViews[imageTypeModel.childId ?: return@forEach]?.showProgressBar()
                }
                else -> {
                    documentViews[DocumentType.byTypeId(typeId) ?: return@forEach]?.showProgressBar()
                }
            }
        }
    }

    /**
     * Runs on the UI thread because callers may be on other threads. With true, it first requests
     * the client's image type ids and loads the small images only when that call succeeds. With
     * false, it loads them straight from the cached list.
     */
    fun refreshImage(refreshTypeIds: Boolean) {
        runOnUiThread {
            if (refreshTypeIds) {
                ProfileInfoManager.getClientImageTypeIds(object : RxDefaultCallback<List<ImageTypeModel>>() {
                        override fun success(result: List<ImageTypeModel>) = loadSmallImages()
                    })
            } else {
                loadSmallImages()
            }
        }
    }

    /**
     * Does nothing without a cached profile. The birth date is parsed with DATE_PATTERN. A value
     * in any other format logs the parse exception and selects Date(0), the zero timestamp,
     * instead.
     */
    private fun bindTextData() {
        val profile = ApplicationWrapper.getApp().profileInfoModel ?: return

        bindDataToEditTexts(profile)
        bindDataToDropdowns(profile)

        if (profile.birthDateAsDate != null) {
            @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat(DATE_PATTERN)
            var date: Date? = null
            try {
                date = sdf.parse(profile.birthDateAsDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            birthDatePicker?.setSelectedValue(date ?: Date(0), false)
        }
    }

    /**
     * The early return skips loadImage entirely when the profile or avatar URL is missing, so the
     * current avatar picture stays in place.
     */
    private fun bindImageToAvatar(profileInfoModel: ProfileInfoModel?) {
        avatarImageView?.loadImage(profileInfoModel?.avatar?.imageUrl ?: return, R.drawable.ic_ava)
    }

    /**
     * Only non-empty values are written, so an empty profile field never clears what a widget
     * already shows. The cardholder name has its apostrophes transformed, and the phone number is
     * formatted before display.
     */
    private fun bindDataToEditTexts(profileInfoModel: ProfileInfoModel) {
        if (!TextUtils.isEmpty(profileInfoModel.name)) nameEditText?.setValue(profileInfoModel.name)
        if (!TextUtils.isEmpty(profileInfoModel.surname)) surnameEditText?.setValue(profileInfoModel.surname)
        if (!TextUtils.isEmpty(profileInfoModel.cardholderName)) cardholderNameEditText?.setValue(StringUtils.transformApostrophes(profileInfoModel.cardholderName))
        if (!TextUtils.isEmpty(profileInfoModel.phone)) phoneEditText?.setValue(PhoneValidationUtils.formattedPhoneNumber(profileInfoModel.phone))
        if (!TextUtils.isEmpty(profileInfoModel.email)) emailEditText?.setValue(profileInfoModel.email)
        if (!TextUtils.isEmpty(profileInfoModel.postalCode)) addressView?.postalCodeEditText?.setValue(profileInfoModel.postalCode)
        if (!TextUtils.isEmpty(profileInfoModel.city)) addressView?.cityEditText?.setValue(profileInfoModel.city)
        if (!TextUtils.isEmpty(profileInfoModel.address)) addressView?.line1AddressEditText?.setValue(profileInfoModel.address)
        if (!TextUtils.isEmpty(profileInfoModel.addressLine2)) addressView?.line2AddressEditText?.setValue(profileInfoModel.addressLine2)
    }

    /**
     * The currency and residence country are set only when present. The language list arrives
     * asynchronously from the locale view model and is converted to the item type that
     * LanguageDropdown uses before the list and current selection are set.
     */
    private fun bindDataToDropdowns(profile: ProfileInfoModel) {
        if (profile.currency != null) {
            currencyDropdown?.setSelectedItem(profile.currency)
        }

        localeViewModel.getAvailableLanguages { languages, currentLanguage ->
            languageDropdown?.run {
                setItemList(languages.toOldLanguages())
                setSelectedItem(currentLanguage.toOldLanguage())
            }
        }

        if (profile.countryOfResidence != null) {
            addressView?.countryDropdown?.setSelectedItem(profile.countryOfResidence)
        }
    }

    /**
     * A null image is ignored. The base64 data is decoded into a bitmap scaled to the view's
     * current width.
     */
    private fun setSelfieImage(faceMode: FaceMode, selfie: ImageModel?) {
        selfie?.let {
            with(selfieViews[faceMode]!!) {
                imageView.setImageBitmap(BitmapUtils.getInstance().base64StringToScaledAndRotatedBitmap(selfie.base64Image, imageView.width, 0))
            }
        }
    }

    /**
     * Covers fixed document types that need no childId.
     */
    private fun setDocumentImage(documentType: DocumentType, imageModel: ImageModel?) = setDocumentImage(documentType, null, imageModel)

    /**
     * Proof-of-relationship previews are looked up by childId, and all others by type. With image
     * data, NEW shows the picture as NOT_VERIFIED and APPROVED as VERIFIED. REJECTED and RESCAN
     * switch to NO_DOCUMENT and hide the preview. Other states keep the picture without changing
     * the mode. Without data the preview shows NO_DOCUMENT but stays visible.
     */
    private fun setDocumentImage(documentType: DocumentType, childId: Long?, imageModel: ImageModel?) {
        imageModel?.let {
            val profileDocumentPreview =
                if (documentType == DocumentType.PROOF_OF_RELATIONSHIP) {
                    supervisionDocumentViews[childId]!!.profileDocumentPreview
                } else {
                    documentViews[documentType]!!.profileDocumentPreview
                }
            val base64Image = imageModel.base64Image
            val imageState = imageModel.state
            if (base64Image != null) {
                val preview: ProfileDocumentPreview = profileDocumentPreview
                preview.setPicture(BitmapUtils.getInstance().base64StringToScaledAndRotatedBitmap(base64Image, preview.width, 0))
                when (imageState) {
                    ImageModelState.NEW -> {
                        preview.setMode(ProfileDocumentPreview.Mode.NOT_VERIFIED)
                    }
                    ImageModelState.APPROVED -> {
                        preview.setMode(ProfileDocumentPreview.Mode.VERIFIED)
                    }
                    ImageModelState.REJECTED, ImageModelState.RESCAN -> {
                        profileDocumentPreview.setMode(ProfileDocumentPreview.Mode.NO_DOCUMENT)
                        profileDocumentPreview.visibility = View.GONE
                    }
                    else -> {}
                }
            } else {
                profileDocumentPreview.setMode(ProfileDocumentPreview.Mode.NO_DOCUMENT)
            }
        }
    }

    /**
     * Includes both address blocks and the checkbox so that one loop in setWidgetsListener can
     * attach the shared click handler. Missing views stay in the list as nulls.
     */
    private fun fillWidgetsList() {
        allInputs = listOf<IFormInput<*>?>(
            nameEditText,
            surnameEditText,
            cardholderNameEditText,
            birthDatePicker,
            phoneEditText,
            emailEditText,
            currencyDropdown,
            addressView?.countryDropdown,
            addressView?.postalCodeEditText,
            addressView?.cityEditText,
            addressView?.line1AddressEditText,
            addressView?.line2AddressEditText,
            mailingAddressView?.countryDropdown,
            mailingAddressView?.postalCodeEditText,
            mailingAddressView?.cityEditText,
            mailingAddressView?.line1AddressEditText,
            mailingAddressView?.line2AddressEditText,
            mailingAddressCheckbox
        )
    }

    /**
     * A blocked account pre-empts every branch. Name, surname and birth date only explain that
     * they cannot be edited here. The cardholder name opens its editor unless it is still
     * NOT_VERIFIED. The phone editor requires a verified email. Email always opens its editor.
     */
    override fun onClick(v: View) {
        when {
            blockedFunctionality -> PopupManager.showBlockFunctionalityPopup()
            v.id == R.id.edit_name || v.id == R.id.edit_surname || v.id == R.id.edit_birth_date -> PopupManager.showNotificationPopup(R.string.personal_info_edit_popup)
            v.id == R.id.edit_cardholder_name -> {
                if (ApplicationWrapper.getApp().profileInfoModel.cardholderNameState != CardholderNameState.NOT_VERIFIED) {
                    startActivityForResult(Intent(this, EditCardholderNameActivity::class.java), REQUEST_CODE)
                } else {
                    PopupManager.showNotificationPopup(R.string.cardholder_is_verifying)
                }
            }
            v.id == R.id.edit_phone -> {
                if (ApplicationWrapper.getApp().profileInfoModel.isEmailVerified) {
                    startActivityForResult(Intent(this, EditMobilePhoneActivity::class.java), REQUEST_CODE)
                } else {
                    PopupManager.showNotificationPopup(R.string.phone_edit_email_unverif)
                }
            }
            v.id == R.id.edit_email -> startActivityForResult(Intent(this, EditEmailActivity::class.java), REQUEST_CODE)

            v.id == R.id.choose_country
                || v.id == R.id.edit_postal_code
                || v.id == R.id.edit_city
                || v.id == R.id.edit_address_line1
                || v.id == R.id.edit_address_line2 -> {
                // The ids are shared by both address blocks, so the tag from
                // initTagForAddressFields decides. MAILING opens the editor with the current
                // mailing address, REGISTERED shows a popup, and an untagged view does nothing.
                if (v.tag == Address.AddressType.MAILING) {
                    val startIntent = Intent(this, EditMailingAddressActivity::class.java)
                    startIntent.putExtra(
                        Address::class.java.simpleName,
                        ProfileInfoManager.extractAddressFromClientInfo(Address.AddressType.MAILING) as Parcelable?
                    )
                    startActivityForResult(startIntent, REQUEST_CODE)
                } else if (v.tag == Address.AddressType.REGISTERED) {
                    PopupManager.showNotificationPopup(R.string.registered_adress_edit_popup)
                }
            }
        }
    }

    /**
     * The three request codes are distinct, so at most one branch runs. For REQUEST_CODE, only
     * RESULT_DATA_UPDATED matters. It finishes this instance and starts a fresh one, so every
     * widget is rebuilt from the updated profile. All other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == REQUEST_CODE -> {
                if (resultCode == RESULT_DATA_UPDATED) {
                    finish()
                    startActivity(Intent(this, MyProfileActivity::class.java))
                }
            }
            requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null -> {
                try {
                    val croppedUri = Crop.getOutput(data)
                    // ImageDecoder is used from Android P onwards, and MediaStore.getBitmap on
                    // older releases.
                    val croppedBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val source = ImageDecoder.createSource(contentResolver, croppedUri)
                        ImageDecoder.decodeBitmap(source)
                    } else {
                        MediaStore.Images.Media.getBitmap(this.contentResolver, croppedUri)
                    }
                    val bitmapInByte = BitmapUtils.getInstance().bitmapToJpegByteArray(croppedBitmap)
                    // Flag 0 is Base64.DEFAULT. The JPEG bytes are encoded as text for the avatar
                    // upload.
                    val base64Image = Base64.encodeToString(bitmapInByte, 0)

                    // The cropped bitmap is shown immediately, before the upload finishes. An
                    // IOException while reading the crop is only logged, leaving both the avatar
                    // and the server untouched.
                    avatarImageView?.setImageBitmap(croppedBitmap)
                    ProfileInfoManager.updateAvatar(base64Image, RxDefaultCallback())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // After a successful result the avatar is reloaded from the cached profile.
            requestCode == REQUEST_CODE_PIN_CODE -> {
                if (resultCode == RESULT_OK) {
                    bindImageToAvatar(ApplicationWrapper.getApp().profileInfoModel)
                }
            }
        }
    }

    /**
     * Floating-label widgets become read-only, with this activity as their click listener.
     * Dropdowns get it as their global click listener. The currency dropdown is then set read-only
     * explicitly.
     */
    private fun setWidgetsListener() {
        allInputs.forEach {
            when (it) {
                is FloatingLabelWidgetBase<*, *> -> it.setReadOnlyWithClickListener(false, this)
                is DropdownBase -> it.setGlobalClickListener(this)
            }
        }
        currencyDropdown!!.setReadOnly(true, true)
    }

    override val isRestrictedScreen = false

    override fun getActivityLabel() = R.string.my_profile_title

    /**
     * Only the flag changes. The listeners that are already attached read it on their next click.
     */
    override fun onBlockingStatusChanged(blockingStatus: BlockingStatus) {
        blockedFunctionality = BlockingStatus.isBlocked(blockingStatus)
    }

    /**
     * Fixed document types get one of three outcomes. An image with data in state NEW returns
     * early, so no listener is set. Any other loaded image opens the preview screen. A type with
     * no loaded image gets a listener that opens the document upload screen. For example, an
     * APPROVED ID opens the preview, while a NEW ID with data is not clickable.
     */
    private fun configureWidget(documentType: DocumentType) {
        images[documentType.typeId]?.apply {
            if (base64Image != null && state == ImageModelState.NEW) return
            documentViews[documentType]!!.profileDocumentPreview.setOnClickListener(DocumentClickListener(documentType, false))
            documentViews[documentType]!!.profileDocumentPreview.setDocumentType(documentType)
        } ?: with(documentViews[documentType]!!.profileDocumentPreview) {
            setOnClickListener(DocumentClickListener(documentType, true))
            setDocumentType(documentType)
        }
    }

    /**
     * Both selfie captions are shown first and hidden again as soon as either selfie is clickable.
     * An image that is missing its data or is not NEW becomes clickable. RESCAN clears the bitmap,
     * which overrides the picture that the callback set just before this call.
     */
    private fun configureWidget(faceMode: FaceMode) {
        straightSelfieText!!.visibility = View.VISIBLE
        smilingSelfieText!!.visibility = View.VISIBLE
        images[faceMode.typeId]?.run {
            if (base64Image == null || state != ImageModelState.NEW) {
                selfieViews[faceMode]!!.imageView.setOnClickListener(SelfieClickListener(faceMode))
                straightSelfieText!!.visibility = View.GONE
                smilingSelfieText!!.visibility = View.GONE
                if (state == ImageModelState.RESCAN) {
                    selfieViews[faceMode]!!.imageView.setImageBitmap(null)
                }
            }
        }
    }

    /**
     * Applies the same NEW rule to one proof-of-relationship preview and passes its childId on as
     * the link id. A childId that has no loaded image is left unconfigured.
     */
    private fun configureWidget(childId: Long?) {
        supervisionImages[childId]?.apply {
            if (base64Image == null || state != ImageModelState.NEW) {
                supervisionDocumentViews[childId]!!.profileDocumentPreview.setDocumentType(DocumentType.PROOF_OF_RELATIONSHIP)
                supervisionDocumentViews[childId]!!.profileDocumentPreview.setOnClickListener(DocumentClickListener(DocumentType.PROOF_OF_RELATIONSHIP, false, childId))
            }
        }
    }

    /**
     * Opens a document screen only after secret-answer verification. isNoDocument chooses the
     * upload screen, and otherwise the preview screen, which also receives the verified answer.
     * Both screens get the document type and RESCAN_FROM_PROFILE as strings, plus the link id when
     * one exists.
     */
    private inner class DocumentClickListener(private val documentType: DocumentType, private val isNoDocument: Boolean, private val linkId: Long? = null) : ClickListenerWrapper() {

        override fun onClickWrapped(v: View) {
            when {
                blockedFunctionality -> PopupManager.showBlockFunctionalityPopup()
                else -> {
                    SecretAnswerVerificationManager(ApplicationWrapper.getApp().profileInfoModel.secretQuestion).startSecretAnswerVerification { secretAnswer ->
                        val intent = if (isNoDocument) {
                            Intent(this@MyProfileActivity, MyDocumentsActivity::class.java)
                        } else {
                            Intent(this@MyProfileActivity, MyDocumentsPreviewActivity::class.java).also {
                                it.putExtra("secretAnswer", secretAnswer)
                            }
                        }
                        intent.putExtra(DocumentType::class.java.simpleName, documentType.toString())
                        intent.putExtra(DocumentScanType::class.java.simpleName, DocumentScanType.RESCAN_FROM_PROFILE.toString())
                        linkId?.let { intent.putExtra("keyLinkId", it) }
                        this@MyProfileActivity.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Unlike documents, selfies open the preview screen without secret-answer verification,
     * passing the face mode as a string.
     */
    private inner class SelfieClickListener(private val faceMode: FaceMode) : ClickListenerWrapper() {
        override fun onClickWrapped(v: View) {
            when {
                blockedFunctionality -> PopupManager.showBlockFunctionalityPopup()
                else -> Intent(this@MyProfileActivity, MyDocumentsPreviewActivity::class.java).also {
                    it.putExtra(FaceMode::class.java.simpleName, faceMode.toString())
                }.let { startActivity(it) }
            }
        }
    }

    /**
     * One instance exists per image entry. loadSmallImages creates it only after checking that the
     * typeId is not null, so the !! below holds. Each branch stores the model before configuring,
     * because the configureWidget overloads read it back from images or supervisionImages. Each
     * branch ends by hiding the progress bar that loadSmallImages showed.
     */
    private inner class SmallImageLoadedCallback(private val imageTypeModel: ImageTypeModel) : RxCallbackWrapper<ImageModel>() {
        override fun success(imageModel: ImageModel) {
            when (val typeId = imageTypeModel.typeId!!) {
                FaceMode.STRAIGHT.typeId, FaceMode.SMILING.typeId -> {
                    images[typeId] = imageModel
                    FaceMode.byTypeId(typeId)?.let { faceMode ->
                        setSelfieImage(faceMode, imageModel)
                        configureWidget(faceMode)
                        selfieViews[faceMode]!!.hideProgressBar()
                    }
                }
                // Proof-of-relationship images are stored and looked up by childId. An entry
                // without a childId is dropped, so its progress bar stays visible.
                DocumentType.PROOF_OF_RELATIONSHIP.typeId -> {
                    imageTypeModel.childId?.let { linkId ->
                        supervisionImages[linkId] = imageModel
                        configureWidget(linkId)
                        setDocumentImage(DocumentType.PROOF_OF_RELATIONSHIP, linkId, imageModel)
                        supervisionDocumentViews[linkId]!!.hideProgressBar()
                    }
                }
                else -> {
                    images[typeId] = imageModel
                    DocumentType.byTypeId(typeId)?.let { documentType ->
                        configureWidget(documentType)
                        setDocumentImage(documentType, imageModel)
                        documentViews[documentType]!!.hideProgressBar()
                    }
                }
            }
        }
    }

    /**
     * REQUEST_CODE is shared by every edit screen started for result, so onActivityResult cannot
     * tell which editor returned. It rebuilds the whole screen on RESULT_DATA_UPDATED.
     */
    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val REQUEST_CODE = 100
        private const val RESULT_DATA_UPDATED = 200
        private const val REQUEST_CODE_PIN_CODE = 410
        private const val REQUEST_CROP = 6709
    }
}
