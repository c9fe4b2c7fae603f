/*
 * Factory whose input is a Forbidden failure, suited as a plus step.
 */
package org.dorvorix.base.domain.failure

interface ForbiddenFailureFactory : Failure.Factory<Failure.Forbidden>
