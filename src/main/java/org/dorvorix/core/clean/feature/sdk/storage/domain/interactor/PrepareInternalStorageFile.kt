package org.dorvorix.core.clean.feature.sdk.storage.domain.interactor

import java.io.File

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * Prepares a file in the specified storage location.
 */
class PrepareInternalStorageFile : UseCase<File, PrepareInternalStorageFile.Params>() {

    /**
     * Returns internal storage File object. Creates all the directories so the
     * returned file is ready to be written.
     *
     * It does not overwrite existing files.
     *
     * IMPORTANT: the caller must check if the space is enough, since
     * this function does not check that.
     */
    override suspend fun run(params: Params): Either<Failure<*>, File> {
        val storageDir = File(params.internalStoragePath)
        val toBeCreatedFile = File(storageDir, params.fileName)
        // A fileName containing separators gets its subfolders created too. The mkdirs result is
        // ignored, so folders that already exist are fine.
        toBeCreatedFile.parentFile?.mkdirs()
        // Only the folders exist at this point; the file itself is not created, and the result is
        // always a success.
        return toBeCreatedFile.success()
    }

    suspend operator fun invoke(internalStoragePath: String, fileName: String): Either<Failure<*>, File> =
        invoke(Params(internalStoragePath, fileName))

    /**
     * Parameter object to provide all the parameter the Interactor needs for
     * its operation.
     *
     * @property internalStoragePath path to a folder on the internal storage
     * @property fileName name of the file
     */
    class Params(
        val internalStoragePath: String,
        val fileName: String
    )
}
