/*
 * Exercises the profile and settings flows end to end under Robolectric. Each test seeds or reads
 * the client record held by StandInServer, logs in through AppDriver, works the screens with
 * clicks and typed values, and then checks both what the screens show and what the server stored.
 * The helpers share the lateinit main activity, so logIn (or a direct AppDriver.logIn into main)
 * has to run before drawerItem, openProfile or any lookup on main. The seed helpers write to the
 * server before the login, so the app loads the seeded data. Edit screens started for a result
 * finish on their own, and the test hands their result to the profile itself through the activity
 * shadow.
 */
package org.dorvorix.core

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.dorvorix.core.clean.feature.sdk.biometric.data.OptionsStorageService
import org.dorvorix.core.views.CompoundAddressView
import org.dorvorix.core.views.popup.PhoneVerificationPopup
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.answerSecretQuestion
import org.dorvorix.test.AppDriver.findView
import org.dorvorix.test.AppDriver.takeAndConfirmPhoto
import org.dorvorix.test.AppDriver.tapText
import org.dorvorix.test.AppDriver.toolbarTitle
import org.dorvorix.test.AppDriver.waitForText
import org.dorvorix.test.DeviceCamera
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Profile and settings: the profile and its edits, password and secret question, language, legal documents, consents, links, event log. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class, DeviceCamera.Reader::class, DeviceCamera.Session::class])
class ProfileTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @After
    fun stopApp() {
        AppDriver.end()
        // Stopping Koin lets the next test start the app with a new graph.
        stopKoin()
    }

    /**
     * The main activity after login. It is set by logIn or by a test that calls AppDriver.logIn
     * itself, and it is read by every drawer helper and by the profile and string lookups.
     */
    private lateinit var main: Activity

    /** Logs in as Anna Nowak and waits for home with her main account. */
    private fun logIn() {
        main = AppDriver.logIn()
    }

    private fun drawerItem(id: Int) {
        // Runs the drawer menu item's action with flag 0, as a tap on it would, without opening
        // the drawer first.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
    }

    /**
     * The first client in the server's state. merge("{}") serves as a read here: its returned JSON
     * is parsed anew on each call, so every call sees the latest stored values rather than a copy
     * taken earlier.
     */
    private fun client() = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").getJSONObject(0)

    /**
     * Waits for the field rather than reading it once, so a test can type into a screen that is
     * still laying out its inputs.
     */
    private fun field(activity: Activity, id: Int) = AppDriver.waitFor { activity.findViewById<FloatingLabelEditText>(id) }

    @Test
    fun `the profile shows the client's data, and a new e-mail is saved after the secret answer`() {
        logIn()
        main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0).performClick()
        val profile = AppDriver.waitForActivity("MyProfileActivity")
        // The language comes from a load of its own, after the profile's other fields are filled.
        AppDriver.waitFor { AppDriver.texts(profile.window.decorView).takeIf { "anna.nowak@example.com" in it && "English" in it } }
        // The texts are read again after the wait, once both the profile's fields and its language
        // are in.
        val texts = AppDriver.texts(profile.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Anna", "Nowak", "ANNA NOWAK", "PLN", "English")))
        // Only the year of the birth date is checked, so the assert does not depend on how the
        // date is formatted.
        assertTrue(texts.toString(), texts.any { "1990" in it })
        // Each field is labelled, and so is the mailing address checkbox.
        val labels = listOf(R.string.name_caption, R.string.surname_caption, R.string.edit_cardholder_name_title, R.string.profile_birth_date, R.string.phone_number,
            R.string.edit_email_title, R.string.currency_caption, R.string.language_caption, R.string.profile_mailing_address_same).map { main.getString(it) }
        assertTrue(texts.toString(), texts.containsAll(labels))
        // The field opens its editor when its input widget is clicked, not when the field itself
        // is.
        profile.findViewById<FloatingLabelEditText>(R.id.edit_email).inputWidget.performClick()
        val edit = AppDriver.waitForActivity("EditEmailActivity")
        field(edit, R.id.newEmail).setValue("anna@nowak.example", true)
        edit.findViewById<View>(R.id.confirmButton).performClick()
        // The secret-answer popup is found among all views and cast. Its password field carries
        // the secret-answer label, which the next line checks.
        val secret = AppDriver.waitFor { findView { it is ScaInputPopup } as ScaInputPopup? }
        assertEquals(main.getString(R.string.secret_answer_label), secret.findViewById<FloatingLabelEditText>(R.id.password).labelText?.toString())
        answerSecretQuestion()
        // The edit screen's result goes back to the profile, as the system hands it over.
        AppDriver.waitFor { edit.takeIf { it.isFinishing } }
        shadowOf(profile).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The e-mail field is looked for in every window, not only in the old profile, because the
        // profile shows itself anew. The wait ends at the first field that holds the new address.
        val reopened = AppDriver.waitFor {
            AppDriver.findViews { it.id == R.id.edit_email }.firstOrNull()
                ?.let { it as FloatingLabelEditText }?.takeIf { it.value?.toString() == "anna@nowak.example" }
        }
        assertTrue(reopened.isShown)
        // The server's stored profile must hold the new address too, not only the screen.
        assertEquals("anna@nowak.example", client().getJSONObject("profile").getString("email"))
    }

    /** Opens the profile from the drawer's header and waits until its fields are filled. */
    private fun openProfile(): Activity {
        main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0).performClick()
        val profile = AppDriver.waitForActivity("MyProfileActivity")
        // Waiting for the e-mail text means that the profile's data has arrived, not just its
        // layout.
        AppDriver.waitFor { AppDriver.texts(profile.window.decorView).takeIf { "anna.nowak@example.com" in it } }
        return profile
    }

    /** Hands [edit]'s result back to [profile], as the system does, and gives the profile that reopens on it. */
    private fun backToProfile(profile: Activity, edit: Activity): Activity {
        // Returns once the edit activity is finishing, when its result code and result intent are
        // already set.
        AppDriver.waitFor { edit.takeIf { it.isFinishing } }
        shadowOf(profile).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // A profile activity is waited for again because receiving the result reopens it; the
        // checks after an edit use this one.
        val reopened = AppDriver.waitForActivity("MyProfileActivity")
        // Any text with an at sign means the e-mail is back, so the reopened profile's data has
        // loaded.
        AppDriver.waitFor { AppDriver.texts(reopened.window.decorView).takeIf { texts -> texts.any { "@" in it } } }
        return reopened
    }

    @Test
    fun `a new phone number is kept after the code texted to it, and the profile shows it`() {
        logIn()
        val profile = openProfile()
        profile.findViewById<FloatingLabelEditText>(R.id.edit_phone).inputWidget.performClick()
        val edit = AppDriver.waitForActivity("EditMobilePhoneActivity")
        field(edit, R.id.newPhone).setValue("+48600300400", true)
        // Both password fields must hide their input: their input type is the text class OR'ed
        // with the password variation.
        for (id in listOf(R.id.password, R.id.reenterPassword)) assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field(edit, id).inputType)
        field(edit, R.id.password).setValue("Secret123", true)
        field(edit, R.id.reenterPassword).setValue("Secret123", true)
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion()
        // The code popup's token is set directly and its second button confirms it; the assert
        // below expects the number to be stored, so the server takes this code.
        val popup = AppDriver.waitFor { findView { it is PhoneVerificationPopup } as PhoneVerificationPopup? }
        popup.token = "123456"
        popup.button2.performClick()
        val reopened = backToProfile(profile, edit)
        // The server keeps the number without its plus sign: typed as +48600300400, it is stored
        // as 48600300400.
        assertEquals("48600300400", client().getString("phone"))
        val phone = reopened.findViewById<FloatingLabelEditText>(R.id.edit_phone).value.toString()
        // The screen may format the number, so only its digits are compared; the whole shown value
        // serves as the failure message.
        assertEquals(phone, "48600300400", phone.filter { it.isDigit() })
    }

    @Test
    fun `a new cardholder name is kept as not yet verified, and is not editable until the bank verifies it`() {
        logIn()
        val profile = openProfile()
        profile.findViewById<FloatingLabelEditText>(R.id.edit_cardholder_name).inputWidget.performClick()
        val edit = AppDriver.waitForActivity("EditCardholderNameActivity")
        // The name is typed in mixed case; the asserts below expect the server to store it in
        // upper case.
        field(edit, R.id.newCardholderName).setValue("Anna M Nowak", true)
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion()
        val reopened = backToProfile(profile, edit)
        assertEquals("ANNA M NOWAK", client().getJSONObject("profile").getString("cardholderName"))
        // A changed cardholder name is stored in the NOT_VERIFIED state until the bank checks it.
        assertEquals("NOT_VERIFIED", client().getJSONObject("profile").getString("cardholderNameState"))
        val name = AppDriver.waitFor { reopened.findViewById<FloatingLabelEditText>(R.id.edit_cardholder_name).takeIf { it.value?.toString() == "ANNA M NOWAK" } }
        // Tapping the unverified name shows the verifying message instead of opening an editor.
        name.inputWidget.performClick()
        waitForText(main.getString(R.string.cardholder_is_verifying))
    }

    /** Gives the client a mailing address of its own in London. */
    private fun seedLondonMailingAddress() {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        val profile = clients.getJSONObject(0).getJSONObject("profile")
        // Turning off registeredAddrAsmail separates the mailing address from the registered one,
        // which is why the profile then shows its own mailing fields with London.
        profile.put("registeredAddrAsmail", false)
        // Type 0 is the mailing address, which mailingAddress picks out; the country id 826 is
        // later checked to be unchanged by the edit.
        profile.getJSONArray("addresses").put(JSONObject(mapOf("typeId" to 0, "streetLine1" to "1 Baker Street", "streetLine2" to "", "city" to "London", "zip" to "NW1 6XE", "countryId" to 826)))
        // The edited clients array is written back by merging it under the clients key.
        StandInServer.merge(JSONObject().put("clients", clients).toString())
    }

    /** The client's mailing address (type 0) as the bank keeps it. */
    private fun mailingAddress() = client().getJSONObject("profile").getJSONArray("addresses")
        .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }.single { it.getInt("typeId") == 0 }

    /** Taps the mailing city London on the profile and types Manchester in the editor it opens; gives the profile and the editor. */
    private fun editMailingCity(): Pair<Activity, Activity> {
        val profile = openProfile()
        val mailing = profile.findViewById<ViewGroup>(R.id.mailing_address_view)
        // The city field must be both shown and filled with London before it is tapped, so that
        // the tap opens the editor on the seeded address.
        AppDriver.waitFor { mailing.findViewById<FloatingLabelEditText>(R.id.edit_city).takeIf { it.isShown && it.value?.toString() == "London" } }.inputWidget.performClick()
        val edit = AppDriver.waitForActivity("EditMailingAddressActivity")
        val address = edit.findViewById<ViewGroup>(R.id.mailing_address_view)
        // The editor starts with the current city; Manchester is typed over it only once it reads
        // London.
        AppDriver.waitFor { address.findViewById<FloatingLabelEditText>(R.id.edit_city).takeIf { it.value?.toString() == "London" } }.setValue("Manchester", true)
        // Both activities are returned: the caller confirms in the editor, and the profile later
        // receives its result.
        return profile to edit
    }

    @Test
    fun `a mailing address tapped on the profile is changed after the secret answer`() {
        seedLondonMailingAddress()
        logIn()
        val (profile, edit) = editMailingCity()
        val address = edit.findViewById<ViewGroup>(R.id.mailing_address_view)
        address.findViewById<FloatingLabelEditText>(R.id.edit_address_line1).setValue("2 Deansgate", true)
        address.findViewById<FloatingLabelEditText>(R.id.edit_postal_code).setValue("M3 2BW", true)
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion()
        val reopened = backToProfile(profile, edit)
        val saved = mailingAddress()
        // All four stored values are compared at once: the three typed ones and the country id,
        // which the edit keeps at 826.
        assertEquals(listOf("Manchester", "2 Deansgate", "M3 2BW", 826), listOf(saved.getString("city"), saved.getString("streetLine1"), saved.getString("zip"), saved.getInt("countryId")))
        // The reopened profile must show the new city as well, in a shown mailing address view.
        AppDriver.waitFor { reopened.findViewById<ViewGroup>(R.id.mailing_address_view).findViewById<FloatingLabelEditText>(R.id.edit_city).takeIf { it.isShown && it.value?.toString() == "Manchester" } }
    }

    @Test
    fun `a wrong secret answer is refused and the mailing address stays`() {
        seedLondonMailingAddress()
        // The seeded client's secret answer is set to Rex, so the answer Max given below is wrong.
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").apply { getJSONObject(0).put("secretAnswer", "Rex") }
        StandInServer.merge(JSONObject().put("clients", clients).toString())
        logIn()
        val (_, edit) = editMailingCity()
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion("Max")
        // A refused answer brings up the general error message, the editor stays open, and the
        // server keeps London.
        waitForText(edit.getString(R.string.other_error_type))
        assertTrue(!edit.isFinishing)
        assertEquals("London", mailingAddress().getString("city"))
        // The refused answer is not kept: confirming again asks the question again, and the right answer saves.
        (PopupManager.getTopPopup() as Popup).button1.performClick()
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion("Rex")
        AppDriver.waitFor { edit.takeIf { it.isFinishing } }
        // Only the second confirm, the one with the right answer, stores Manchester.
        assertEquals("Manchester", mailingAddress().getString("city"))
    }

    @Test
    fun `a separate mailing address, asked for on the profile, is saved in the chosen country and shown`() {
        logIn()
        val profile = openProfile()
        // On a client without a separate mailing address, the checkbox opens the mailing address
        // editor.
        profile.findViewById<View>(R.id.profile_mailing_address_checkbox).performClick()
        val edit = AppDriver.waitForActivity("EditMailingAddressActivity")
        val address = edit.findViewById<CompoundAddressView>(R.id.mailing_address_view)
        // The country list loads after the editor opens, and the dropdown is opened only once it
        // has items; opening it earlier would show nothing to tap.
        AppDriver.waitFor { address.countryDropdown.itemList?.takeIf { it.isNotEmpty() } }
        address.countryDropdown.showDropdownPopup()
        // Hungary is tapped. The server is expected to store it as country id 348, and the profile
        // to show the dropdown with that id.
        tapText("Hungary")
        address.cityEditText.setValue("Budapest", true)
        address.findViewById<FloatingLabelEditText>(R.id.edit_address_line1).setValue("Andrássy út 22", true)
        edit.findViewById<View>(R.id.confirmButton).performClick()
        answerSecretQuestion()
        val reopened = backToProfile(profile, edit)
        assertEquals(listOf("Budapest", "Andrássy út 22", 348), mailingAddress().let { listOf(it.getString("city"), it.getString("streetLine1"), it.getInt("countryId")) })
        val shown = reopened.findViewById<CompoundAddressView>(R.id.mailing_address_view)
        AppDriver.waitFor { shown.takeIf { it.isShown && it.countryDropdown.value?.id == 348L && it.cityEditText.value?.toString() == "Budapest" } }
    }

    /** A small JPEG picture in one [color], Base64-encoded as the bank keeps its images. */
    private fun jpeg(color: Int): String {
        // A 60 by 80 bitmap filled with one colour and compressed as JPEG at quality 90. NO_WRAP
        // keeps the Base64 text on a single line.
        val bitmap = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val bytes = java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }

    /** Gives the client images of the types in [states] (type id to the bank's state), each in its own colour. */
    private fun seedImages(states: Map<Int, String>) {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        val client = clients.getJSONObject(0)
        val status = org.json.JSONArray()
        val images = JSONObject()
        // Each entry's link id is its index plus one, in the map's insertion order: types 1, 2, 3
        // and 5 get links 1 to 4.
        states.entries.forEachIndexed { index, (typeId, state) ->
            status.put(JSONObject(mapOf("typeId" to typeId, "linkId" to index + 1, "status" to state)))
            // Images are keyed typeId/linkId, so type 5 at index 3 becomes "5/4". The red part is
            // 40 times the type id, so type 5 gives rgb(200, 90, 160) and each seeded type has its
            // own colour.
            images.put("$typeId/${index + 1}", JSONObject(mapOf("base64Image" to jpeg(android.graphics.Color.rgb(40 * typeId, 90, 160)), "state" to state)))
        }
        // The status list goes into the profile, while the image bodies go onto the client itself.
        client.getJSONObject("profile").put("imagesStatus", status)
        client.put("images", images)
        StandInServer.merge(JSONObject().put("clients", clients).toString())
    }

    /**
     * The picture inside the selfie view with this id; both selfie views use the same inner id,
     * selfie_image.
     */
    private fun selfieImage(profile: Activity, id: Int) =
        profile.findViewById<ViewGroup>(id).findViewById<android.widget.ImageView>(R.id.selfie_image)

    @Test
    fun `the profile shows the registered address, the selfies and each document with its state`() {
        // Types 1 and 2 fill the two selfie views, the NEW type 3 is shown as the not-verified ID
        // scan, and the APPROVED type 5 as the verified proof of address, as the waits below
        // check.
        seedImages(mapOf(1 to "APPROVED", 2 to "APPROVED", 3 to "NEW", 5 to "APPROVED"))
        logIn()
        val profile = openProfile()
        // Each selfie is waited on until its picture has a drawable, because the images load after
        // the profile's fields.
        AppDriver.waitFor { selfieImage(profile, R.id.smiling_selfie_image).drawable }
        AppDriver.waitFor { selfieImage(profile, R.id.straight_selfie_image).drawable }
        val id = AppDriver.waitFor { profile.findViewById<View>(R.id.id_scan_image).takeIf { it.isShown && main.getString(R.string.document_preview_not_verified) in AppDriver.texts(it) } }
        val address = AppDriver.waitFor { profile.findViewById<View>(R.id.proof_address_scan_image).takeIf { it.isShown && main.getString(R.string.document_preview_verified) in AppDriver.texts(it) } }
        for (preview in listOf(id, address)) assertTrue(preview.findViewById<android.widget.ImageView>(R.id.document_preview_picture).drawable != null)
        // No second ID image was seeded, so its preview stays hidden.
        assertTrue(!profile.findViewById<View>(R.id.second_id_scan_image).isShown)
        val texts = AppDriver.texts(profile.findViewById(R.id.registered_address_view))
        // The registered address comes from the server's own client data, not from a seed.
        assertTrue(texts.toString(), texts.containsAll(listOf("Poland", "00-850", "Warszawa", "ul. Prosta 12")))
        val phone = profile.findViewById<FloatingLabelEditText>(R.id.edit_phone).value.toString()
        assertEquals(phone, "48600100200", phone.filter { it.isDigit() })
    }

    @Test
    fun `the selfies are taken again from the profile's selfie preview and sent to the bank`() {
        seedImages(mapOf(1 to "APPROVED", 2 to "APPROVED"))
        // DeviceCamera is installed on the application before the login, so the camera screens
        // opened later can take pictures.
        DeviceCamera.install(org.robolectric.RuntimeEnvironment.getApplication())
        logIn()
        val profile = openProfile()
        // The selfie is tapped only once it has both a picture and a click listener; before that,
        // a tap would do nothing.
        AppDriver.waitFor { selfieImage(profile, R.id.straight_selfie_image).takeIf { it.drawable != null && it.hasOnClickListeners() } }.performClick()
        val preview = AppDriver.waitForActivity("MyDocumentsPreviewActivity")
        AppDriver.waitFor { preview.findViewById<android.widget.ImageView>(R.id.preview).drawable }
        preview.findViewById<View>(R.id.rescanButton).performClick()
        val camera = AppDriver.waitForActivity("UpdateSelfieActivity")
        // The selfie screen takes two photos, one for each selfie type, as the two keys checked
        // below show.
        repeat(2) { takeAndConfirmPhoto(camera) }
        waitForText(main.getString(R.string.we_are_verifying_your_selfies))
        val images = client().getJSONObject("images")
        // Image keys are typeId/linkId. Mapping by the part before the slash gives one entry per
        // type, and a later key of the same type replaces an earlier one in the map.
        val sent = images.keys().asSequence().map { it.substringBefore("/") to images.getJSONObject(it) }.toMap()
        assertEquals(setOf("1", "2"), sent.keys)
        // The bank judged the seeded selfies (APPROVED); the new ones wait for it.
        assertEquals(listOf("NEW", "NEW"), sent.values.map { it.getString("state") })
    }

    @Test
    fun `a document is scanned again from its preview on the profile and sent to the bank`() {
        seedImages(mapOf(5 to "APPROVED"))
        DeviceCamera.install(org.robolectric.RuntimeEnvironment.getApplication())
        logIn()
        val profile = openProfile()
        val document = profile.findViewById<org.dorvorix.core.views.ProgressBarOverDocumentPreview>(R.id.proof_address_scan_image)
        // The document preview's tap asks for the secret answer before its preview screen opens.
        AppDriver.waitFor { document.profileDocumentPreview.takeIf { it.hasOnClickListeners() } }.performClick()
        answerSecretQuestion()
        val preview = AppDriver.waitForActivity("MyDocumentsPreviewActivity")
        AppDriver.waitFor { preview.findViewById<android.widget.ImageView>(R.id.preview).drawable }
        preview.findViewById<View>(R.id.rescanButton).performClick()
        // One photo is taken, on the documents screen that the rescan opens.
        takeAndConfirmPhoto(AppDriver.waitForActivity("MyDocumentsActivity"))
        waitForText(main.getString(R.string.my_documents_sent))
        val images = client().getJSONObject("images")
        // single fails if the server holds no type-5 image or more than one, so the rescan must
        // replace the seeded image rather than add another.
        val sent = images.getJSONObject(images.keys().asSequence().single { it.startsWith("5/") })
        assertEquals("NEW", sent.getString("state"))
    }

    @Test
    fun `a photo taken for the avatar is sent to the bank and shown on the profile`() {
        DeviceCamera.install(org.robolectric.RuntimeEnvironment.getApplication())
        // The camera permission is granted before the tap, so the app finds it already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        logIn()
        val profile = openProfile()
        val avatar = profile.findViewById<android.widget.ImageView>(R.id.avatar)
        // The drawable before the change, kept so that the new avatar can be told apart from it by
        // identity.
        val placeholder = avatar.drawable
        avatar.performClick()
        tapText(main.getString(R.string.avatar_camera))
        val camera = AppDriver.waitForActivity("UpdateAvatarActivity")
        takeAndConfirmPhoto(camera)
        answerSecretQuestion()
        AppDriver.waitFor { camera.takeIf { it.isFinishing } }
        // The avatar screen's result goes to the profile by hand, like the edit screens' results.
        shadowOf(profile).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        val url = client().getJSONObject("profile").getJSONObject("avatar").getString("imageURL")
        // The stored URL must contain the avatar path with 1001, and the raw image must be stored
        // as well.
        assertTrue(url, url.contains("/clientProfile/avatar/1001/"))
        assertTrue(client().getString("avatarImage").isNotEmpty())
        // !== compares identity, so any new drawable object ends the wait.
        AppDriver.waitFor { avatar.drawable?.takeIf { it !== placeholder } }
    }

    @Test
    fun `a picture chosen from the gallery and cropped becomes the avatar`() {
        logIn()
        val profile = openProfile()
        val avatar = profile.findViewById<android.widget.ImageView>(R.id.avatar)
        avatar.performClick()
        tapText(main.getString(R.string.avatar_gallery))
        // The gallery and the crop screen are other apps: the test answers for them with a picture file.
        val picked = java.io.File(profile.cacheDir, "picked.jpg").apply { writeBytes(android.util.Base64.decode(jpeg(android.graphics.Color.RED), 0)) }
        // The gallery request is the last GET_CONTENT intent in AppDriver.otherIntents; the picked
        // file's URI goes back to the profile as the result's data.
        val gallery = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == Intent.ACTION_GET_CONTENT } }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        val crop = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == "com.android.camera.action.CROP" } }
        assertEquals(android.net.Uri.fromFile(picked), crop.data)
        // The crop request names its output URI, and the test writes the picked bytes there as a
        // crop app would.
        val output = crop.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        java.io.File(output.path!!).writeBytes(picked.readBytes())
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output))
        // optString gives empty text until the server has the image, so the wait ends once the
        // image is stored.
        val image = AppDriver.waitFor { client().optString("avatarImage").takeIf { it.isNotEmpty() } }
        val sent = android.util.Base64.decode(image, 0).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        val pixel = sent.getPixel(sent.width / 2, sent.height / 2)
        // The centre pixel of the stored image must still be red. Red above 200 and green below 60
        // leave room for JPEG loss.
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 200 && android.graphics.Color.green(pixel) < 60)
        val shown = (avatar.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The shown bitmap has the same width as the stored image, so the stored one is what the
        // profile shows.
        assertEquals(sent.width, shown.width)
    }

    /**
     * Changes the password or PIN in [activity] from [old] to [new] with the SMS code, and waits for the login
     * screen that the log-out after it opens.
     */
    private fun changeWithSmsCode(activity: String, old: String, new: String) {
        // The first login screen's window may outlive it here: the login screen waited for is a new one.
        val firstLogin = AppDriver.findViews { it.id == R.id.phone }.map { it.rootView }
        // The same menu item opens either change screen; the caller names the activity it expects.
        drawerItem(R.id.mi_change_password)
        answerSecretQuestion()
        val change = AppDriver.waitForActivity(activity)
        field(change, R.id.oldPassword).setValue(old, true)
        field(change, R.id.newPassword).setValue(new, true)
        field(change, R.id.reenterPassword).setValue(new, true)
        change.findViewById<View>(R.id.confirmButton).performClick()
        val popup = AppDriver.waitFor { findView { it is PhoneVerificationPopup } as PhoneVerificationPopup? }
        popup.token = "123456"
        popup.button2.performClick()
        // A new login screen is a window with both a confirm button and a phone field that was not
        // among the login windows seen before the change.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.confirmButton && it.rootView.findViewById<View>(R.id.phone) != null && it.rootView !in firstLogin }.firstOrNull() }
    }

    @Test
    fun `the password is changed with the code from the SMS and the client logs in again`() {
        logIn()
        changeWithSmsCode("PasswordChangeActivity", "Secret123", "Summer2027")
        // After the SMS code, the server stores the new password.
        assertEquals("Summer2027", client().getString("password"))
    }

    @Test
    fun `a client who logs in with a PIN changes it with the code from the SMS`() {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").apply { getJSONObject(0).put("password", "2468") }
        // loginType PIN in the app config makes the app log in with a PIN, which is stored as the
        // client's password.
        StandInServer.merge(JSONObject().put("clients", clients).put("appConfig", JSONObject().put("params", JSONObject().put("loginType", "PIN"))).toString())
        // The PIN is passed to the login, and main is set here instead of through logIn.
        main = AppDriver.logIn("2468")
        changeWithSmsCode("PinChangeActivity", "2468", "1357")
        assertEquals("1357", client().getString("password"))
    }

    @Test
    fun `a new password typed differently the second time is refused and the old one stays`() {
        logIn()
        drawerItem(R.id.mi_change_password)
        answerSecretQuestion()
        val change = AppDriver.waitForActivity("PasswordChangeActivity")
        field(change, R.id.oldPassword).setValue("Secret123", true)
        field(change, R.id.newPassword).setValue("Summer2027", true)
        // The repeat differs from the new password, so the screen shows the mismatch error and the
        // server keeps the old password.
        field(change, R.id.reenterPassword).setValue("Summer2072", true)
        change.findViewById<View>(R.id.confirmButton).performClick()
        waitForText(change.getString(R.string.validation_error_pins_not_match))
        assertEquals("Secret123", client().getString("password"))
    }

    @Test
    fun `the secret question and answer are changed`() {
        logIn()
        drawerItem(R.id.mi_change_secret_answer)
        answerSecretQuestion()
        val change = AppDriver.waitForActivity("ChangeSecretQuestionActivity")
        // The question chooser is waited for and its input tapped, which opens a popup where a
        // question of the client's own is typed.
        AppDriver.waitFor { change.findViewById<org.dorvorix.widget.floatinglabel.itemchooser.FloatingLabelItemChooser<*>>(R.id.secretQuestionChooser) }.inputWidget.performClick()
        val popup = AppDriver.waitFor { findView { it is Popup && it.findViewById<View>(R.id.secretQuestionInput) != null } as Popup? }
        popup.findViewById<FloatingLabelEditText>(R.id.secretQuestionInput).setValue("My first bike?", true)
        popup.button2.performClick()
        field(change, R.id.secretAnswer).setValue("Romet", true)
        change.findViewById<View>(R.id.confirmButton).performClick()
        // The screen finishing marks the save; only then is the server read.
        AppDriver.waitFor { change.takeIf { it.isFinishing } }
        val profile = client().getJSONObject("profile")
        assertEquals("My first bike?", profile.getString("secQuestion"))
        assertEquals("Romet", client().getString("secretAnswer"))
    }

    @Test
    fun `turning on biometric login asks for the password and refuses a wrong one`() {
        logIn()
        // The phone gets its fingerprint sensor after the password login, which would otherwise offer biometric login.
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Biometric login reads as on until switched off: this phone had it switched off.
        org.koin.core.context.GlobalContext.get().get<OptionsStorageService>().setBiometricOption(false)
        drawerItem(R.id.mi_biometric_settings)
        answerSecretQuestion()
        // The switch is the checkbox with id checkBox; ticking it asks for the password on the
        // same screen.
        AppDriver.waitFor { findView { it is CheckBox && it.id == R.id.checkBox } }.performClick()
        assertEquals(main.getString(R.string.drawer_biometric_settings), toolbarTitle(main))
        val password = AppDriver.waitFor { findView { it.id == R.id.password } as FloatingLabelEditText? }
        assertEquals(main.getString(R.string.password), password.labelText?.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        password.setValue("Wrong123", true)
        // The confirm button is looked up in main, since the settings screen is shown inside the
        // main activity.
        main.findViewById<View>(R.id.confirmButton).performClick()
        waitForText(main.getString(R.string.wrong_pass))
    }

    @Test
    fun `chosen legal documents are sent to the client's e-mail`() {
        logIn()
        drawerItem(R.id.mi_legal)
        // The checkbox is found by its visible text.
        val box = AppDriver.waitFor { findView { it is CheckBox && it.text?.toString() == "Privacy policy" } as CheckBox? }
        // The drawer's header opens the profile from home only; away from home its tap leaves this screen as it is.
        main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0).performClick()
        // The title shows that the screen stayed in place after the header tap.
        assertEquals(main.getString(R.string.drawer_legal_documents), toolbarTitle(main))
        box.performClick()
        // The e-mail button is enabled only once a document is ticked; the wait ends when it is.
        AppDriver.waitFor { findView { it.id == R.id.emailButton }?.takeIf { it.isEnabled } }.performClick()
        // After sending, the app returns home, where the account's text shows.
        waitForText("Main PLN")
        val sent = JSONObject(StandInServer.merge("{}")).getJSONArray("sentLegalDocuments").getJSONObject(0)
        assertEquals("anna.nowak@example.com", sent.getString("email"))
        // Only the ticked document is sent, under the name PRIVACY.
        assertEquals("[\"PRIVACY\"]", sent.getJSONArray("documents").toString())
    }

    @Test
    fun `a consent given on the consents screen is kept by the bank`() {
        logIn()
        drawerItem(R.id.mi_manage_consents)
        val title = AppDriver.waitFor { findView { it is TextView && it.text?.toString() == "Marketing" } }
        // Going up from the title's parent, the first ancestor that holds a checkbox is the
        // consent row, so its checkbox belongs to this title.
        val row = generateSequence(title.parent as View) { it.parent as? View }.first { it.findViewById<View>(R.id.checkBox) != null }
        assertEquals(main.getString(R.string.drawer_manage_consents), toolbarTitle(main))
        row.findViewById<View>(R.id.checkBox).performClick()
        // optJSONObject and optBoolean give null and false until the server stores the answer, so
        // the wait ends once MARKETING is true.
        AppDriver.waitFor { client().optJSONObject("consentAnswers")?.takeIf { it.optBoolean("MARKETING") } }
    }

    @Test
    fun `an open-banking consent, opened from the consents screen, is kept by the bank`() {
        logIn()
        drawerItem(R.id.mi_manage_consents)
        tapText(main.getString(R.string.ob_header))
        // The activity title changing to the open-banking header marks the switch to that screen.
        AppDriver.waitFor { main.title?.toString()?.takeIf { it == main.getString(R.string.ob_header) } }
        val title = AppDriver.waitFor { findView { it is TextView && it.text?.toString() == "Profiling" } }
        val row = generateSequence(title.parent as View) { it.parent as? View }.first { it.findViewById<View>(R.id.checkBox) != null }
        row.findViewById<View>(R.id.checkBox).performClick()
        AppDriver.waitFor { client().optJSONObject("consentAnswers")?.takeIf { it.optBoolean("PROFILING") } }
    }

    @Test
    fun `the hidden link of the about popup opens the event log, whose entry's details are shared`() {
        logIn()
        drawerItem(R.id.mi_version)
        val version = AppDriver.waitFor { findView { it is TextView && it.text.startsWith("Current version:") } as TextView? }
        val text = version.text as android.text.Spanned
        // The version text must hold exactly one clickable span; single fails if there is none or
        // more than one.
        val link = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single()
        // The link is hidden: it opens the log at the tenth tap.
        repeat(10) { link.onClick(version) }
        // The navigation host is read only for the failure message below, which names the current
        // destination.
        val nav = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        // runCatching keeps waitFor's failure, so the check can report where the app is and what
        // it shows.
        val opened = runCatching { AppDriver.waitFor { findView { it.id == R.id.failures } as androidx.recyclerview.widget.RecyclerView? } }
        check(opened.isSuccess) { "no log: at ${nav.navController.currentDestination}, ${AppDriver.visibleTexts()}" }
        val list = opened.getOrThrow()
        // The list may be empty at first; the wait ends at its first row.
        AppDriver.waitFor(5_000) { list.takeIf { it.childCount > 0 } }
        // The log holds what the run did so far: the login's events among them.
        assertTrue(AppDriver.texts(list).toString(), "LoginEvent.Success" in AppDriver.texts(list))
        // An entry opens its details (name, payload, stack trace), which are shared from there.
        tapText("LoginEvent.Success")
        val header = AppDriver.waitFor { findView { it.id == R.id.header && it.rootView.findViewById<View>(R.id.stackTrace) != null } as TextView? }
        assertEquals("LoginEvent.Success", header.text.toString())
        // The share item is clicked through the activity's shadow; the app then sends a chooser
        // that wraps a SEND intent.
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.mi_share)
        val chooser = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == Intent.ACTION_CHOOSER } }
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!, shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("LoginEvent.Success"))
        // Turning the phone keeps the entry's details on the screen.
        main.recreate()
        // After recreate the header is a new view, hence it !== header, but it must show the same
        // entry.
        AppDriver.waitFor { findView { it.id == R.id.header && it !== header && (it as TextView).text.toString() == "LoginEvent.Success" } }
    }

    @Test
    fun `a language chosen on the profile is kept by the bank and the app restarts in it`() {
        logIn()
        main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0).performClick()
        val profile = AppDriver.waitForActivity("MyProfileActivity")
        AppDriver.waitFor { AppDriver.texts(profile.window.decorView).takeIf { "English" in it } }
        // The last child of the language dropdown that has a click listener opens its list.
        val dropdown = profile.findViewById<ViewGroup>(R.id.choose_language)
        (0 until dropdown.childCount).map { dropdown.getChildAt(it) }.last { it.hasOnClickListeners() }.performClick()
        tapText("Polski")
        // Choosing Polski makes the server store langId 2.
        AppDriver.waitFor { client().getJSONObject("profile").takeIf { it.getInt("langId") == 2 } }
        // The language view is looked up again across all windows, because the app restarts and
        // the old profile's view is no longer current.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.choose_language }.firstOrNull()?.let { AppDriver.texts(it) }?.takeIf { "Polski" in it } }
    }

    @Test
    fun `after an account is renamed, home asks the client for a review`() {
        // Review prompts are turned on in the app config, with daysForReview 1.0, before the
        // login.
        StandInServer.merge("""{"appConfig":{"params":{"engagingConfig":{"isReviewEnabled":true,"daysForReview":1.0}}}}""")
        logIn()
        // The accounts pager's second page holds the Holidays EUR account.
        main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.accountsPager).currentItem = 1
        waitForText("Holidays EUR")
        // The shown account's settings icon asks for the secret answer, then offers renaming.
        main.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        tapText(main.getString(R.string.account_settings_rename))
        val popup = AppDriver.waitFor { findView { it is Popup && it.findViewById<View>(R.id.accountName) != null } as Popup? }
        popup.findViewById<FloatingLabelEditText>(R.id.accountName).setValue("Summer EUR", true)
        popup.button2.performClick()
        waitForText("Summer EUR")
        // Going back home after the rename brings up the review question.
        main.onBackPressed()
        waitForText(main.getString(R.string.love_it))
    }

    @Test
    fun `the FAQ, contact and privacy policy items open the bank's pages`() {
        logIn()
        for (id in listOf(R.id.mi_faq, R.id.mi_contact_us, R.id.mi_policy)) drawerItem(id)
        // The test waits for three intents, one per item, then compares their view URLs as a set,
        // so their order does not matter.
        AppDriver.waitFor { AppDriver.otherIntents.takeIf { it.size >= 3 } }
        assertEquals(
            setOf("https://www.paywallet.example/faq", "https://www.paywallet.example/contact", "https://www.paywallet.example/privacy"),
            AppDriver.otherIntents.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString }.toSet()
        )
    }
}
