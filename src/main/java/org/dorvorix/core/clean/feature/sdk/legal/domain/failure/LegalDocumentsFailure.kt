/*
 * Failures of the legal documents flow, neither of which carries any data beyond Unit.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class LegalDocumentsFailure : Failure.FeatureFailure<Unit>(Unit) {
    class UnverifiedEmail : LegalDocumentsFailure()
    class AnyDocumentSelected : LegalDocumentsFailure()
}
