/*
 * Wraps the Play services reCAPTCHA client behind ReCaptchaApi. init creates a client and starts
 * its setup with the stored API key. execute and close need that client and a non-null handle, and
 * close clears the client once closing succeeds. One mutex serializes the three calls, but only
 * while each returns its Task, not until the Task completes.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.data

import android.content.Context
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaClient
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.exception.UninitializedException

class ReCaptchaService(private val apiKey: String) : ReCaptchaApi {
	/**
	 * Null until init runs. It is cleared by close's success listener, which runs outside the
	 * mutex.
	 */
	private var client: RecaptchaClient? = null

	private val mutex = Mutex()

	override suspend fun init(context: Context) = mutex.withLock {
		val client = Recaptcha.getClient(context)
		this.client = client
		client.init(apiKey)
	}

	override suspend fun execute(
		handle: RecaptchaHandle?, action: RecaptchaAction?
	) = mutex.withLock {
		val client = client ?: throw UninitializedException("ReCaptchaClient is not initialized")
		if (handle == null) throw UninitializedException("ReCaptchaHandle is not initialized")
		client.execute(handle, action)
	}

	override suspend fun close(handle: RecaptchaHandle?): Task<Boolean> = mutex.withLock {
		val client = client ?: throw UninitializedException("ReCaptchaClient is not initialized")
		if (handle == null) throw UninitializedException("ReCaptchaHandle is not initialized")
		// After the close succeeds, execute and close throw UninitializedException until init runs
		// again.
		client.close(handle).addOnSuccessListener { this.client = null }
	}
}
