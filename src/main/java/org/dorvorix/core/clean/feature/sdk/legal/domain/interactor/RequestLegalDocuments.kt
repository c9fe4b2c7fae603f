/*
 * Checks a legal-documents request before sending it. It loads the client profile, requires a
 * verified email, keeps only selected single documents and passes them to the repository. The
 * first failure it meets is returned instead.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.legal.data.LegalDocsRepository
import org.dorvorix.core.clean.feature.sdk.legal.domain.failure.LegalDocumentsFailure
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.either.Either
import org.dorvorix.either.map

class RequestLegalDocuments internal constructor(
    private val legalDocsRepository: LegalDocsRepository,
    private val getClientProfile: GetClientProfile
) : UseCase<UseCase.None, List<Document>>() {

    override suspend fun run(params: List<Document>): Either<Failure<*>, UseCase.None> {
        // Drops unselected entries and the "All" entry, so a list where only "All" is selected
        // ends up empty.
        val selectedDocuments = params.filter { it.isSelected && it.isSingle }

        val verified = getClientProfile(UseCase.None)
            .map { it.isEmailVerified }

        // Checks run in order: a profile failure passes through, then an unverified email wins
        // over an empty selection, and only after both is the repository called.
        return when (verified) {
            is Either.Left ->
                Either.Left(verified.a)
            is Either.Right ->
                when {
                    not(verified.b) ->
                        Either.Left(LegalDocumentsFailure.UnverifiedEmail())
                    selectedDocuments.isEmpty() ->
                        Either.Left(LegalDocumentsFailure.AnyDocumentSelected())
                    else ->
                        legalDocsRepository.requestDocuments(selectedDocuments)
                }
        }
    }
}
